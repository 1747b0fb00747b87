package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.LoginForSchoolsEntity;
import com.zaldarel.android.entity.SchoolDetailBean;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;

public class SelectSchoolAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Final and without a setter; the list inside it is read on each bind, so changes show only
     * after the caller notifies.
     */
    private final LoginForSchoolsEntity mSchoolsEntity;

    public SelectSchoolAdapter(Context context, LoginForSchoolsEntity mSchoolsEntity) {
        this.mContext = context;
        this.mSchoolsEntity = mSchoolsEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_reselect_school, parent, false);
        return new SelectSchoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectSchoolViewHolder selectViewHolder = (SelectSchoolViewHolder) holder;
        // position is below getItemCount, which reads this list, so the index is in range while
        // the list stays unchanged between notifies.
        SchoolDetailBean schoolDetailBean = mSchoolsEntity.getData().get(position);
        String url = "https://" + schoolDetailBean.getSecondLevelDomain();
        //学校背景
        GlideUtils.load(mContext, url + schoolDetailBean.getCover()).
                dontAnimate().centerCrop()
                .into(selectViewHolder.iv_select_school_cover);
        //学校头像
        Log.i("林","url + data.getLogo(): "+ url + schoolDetailBean.getLogo());
        // On a failed logo load the fallback ic_defaulit_school is shown instead.
        GlideUtils.load(mContext, url + schoolDetailBean.getLogo()).dontAnimate()
                .error(R.drawable.ic_defaulit_school)
                .into(selectViewHolder.ivSchoolFace);
        //学校名字
        selectViewHolder.tvSchool.setText(schoolDetailBean.getSchoolName());
        //创建学校时间
        selectViewHolder.iv_select_school_time.setText(StringUtils.timeStamTodate_(
                schoolDetailBean.getGmtCreate()));
        //学校介绍
        String introduce = schoolDetailBean.getEnterpriseIntroduce();
        // A null introduction leaves the text view empty.
        selectViewHolder.tvProfit.setText(introduce);

        // Replaced on each bind so a recycled card reports its current position, not the one from
        // its earlier use.
        selectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setOnItemClickListener are ignored.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list fails here, as in onBindViewHolder.
        return mSchoolsEntity.getData().size();
    }

    /**
     * Looks up the card's views once so each bind only assigns content.
     */
    class SelectSchoolViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivSchoolFace;
        private ImageView iv_select_school_headportrait;
        private TextView tvSchool;
        private TextView tvProfit;
        private ImageView iv_select_school_cover;
        private TextView iv_select_school_time;

        public SelectSchoolViewHolder(View itemView) {
            super(itemView);
            ivSchoolFace = (ImageView) itemView.findViewById(R.id.iv_select_school_face);
            iv_select_school_headportrait = (ImageView) itemView.findViewById(R.id.iv_select_school_headportrait);
            iv_select_school_cover = (ImageView) itemView.findViewById(R.id.iv_select_school_cover);
            tvSchool = (TextView) itemView.findViewById(R.id.tv_school);
            tvProfit = (TextView) itemView.findViewById(R.id.tv_profit);
            iv_select_school_time = (TextView) itemView.findViewById(R.id.iv_select_school_time);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }
}
