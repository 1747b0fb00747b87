/*
 * Lists study records grouped by date in a RecyclerView. Each group row shows its date and an
 * inner RecyclerView of course items driven by StudyRecrodTwoAdapter. setDatas replaces the groups
 * and addDatas appends more, and both refresh the whole list. A tap on an inner item reaches the
 * listener from setOnClickListener as the pair of group position and item position.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.StudyRecordEntity;
import com.zaldarel.android.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordAdapter extends RecyclerView.Adapter<StudyRecordAdapter.ViewHolder> {
    /**
     * Starts empty so addDatas works before any setDatas. After setDatas, this is the caller's own
     * list.
     */
    protected List<StudyRecordEntity.DataBean> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    public StudyRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StudyRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // adds the view itself.
        View itemView = getInflater().inflate(R.layout.item_studyrecord, parent, false);
        return new StudyRecordAdapter.ViewHolder(itemView);
    }

    public List<StudyRecordEntity.DataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<StudyRecordEntity.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<StudyRecordEntity.DataBean> datas) {
        // Appends into the current list, which after setDatas is the caller's list, so the caller
        // sees these entries too.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final StudyRecordAdapter.ViewHolder holder, final int position) {
        // getDate carries only the date, so a fixed time is appended to hand
        // StudyRecordformatDateTime a date-time string.
        holder.tv_time.setText(( DateTimeUtils.StudyRecordformatDateTime(datas.get(position).getDate() + " 01:00")));
        // A fresh layout manager and inner adapter are built on every bind, so a recycled row
        // never keeps the previous group's items or click handler.
        LinearLayoutManager mGridLayoutManager2 = new LinearLayoutManager(context);
        mGridLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        StudyRecrodTwoAdapter studyRecordAdapter = new StudyRecrodTwoAdapter(context);
        holder.recyc_studyrecord_two.setLayoutManager(mGridLayoutManager2);
        holder.recyc_studyrecord_two.setAdapter(studyRecordAdapter);
        studyRecordAdapter.setDatas(datas.get(position).getList());
        studyRecordAdapter.setOnClickListener(new StudyRecrodTwoAdapter.OnClickListener() {
            @Override
            public void onLittleClickListener(int positions) {
                // position is the group index captured at bind and positions is the inner index,
                // so the third item of the first group reports (0, 2). The outer listener must be
                // set before any tap, since it is called without a null check.
                onClickListener.onClickListener(position, positions);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public StudyRecordAdapter.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(StudyRecordAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public class ViewHolder extends Baseviewholder {
        RecyclerView recyc_studyrecord_two;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            recyc_studyrecord_two = (RecyclerView) itemView.findViewById(R.id.recyc_studyrecord_two);
        }
    }

    public interface OnClickListener {
        /**
         * The first argument is the group index and the second is the item index within that
         * group.
         */
        void onClickListener(int positionss, int position);
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }
}
