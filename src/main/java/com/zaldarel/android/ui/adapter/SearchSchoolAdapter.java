package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.SchoolDetailBean;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null.
     */
    private List<SchoolDetailBean> schoolDetailBeanList = new ArrayList<>();

    public SearchSchoolAdapter(Context context, List<SchoolDetailBean> schoolDetailBeanList) {
        this.mContext = context;
        // The caller's list is kept, not copied, so changes made to it outside show up after the
        // next notify.
        this.schoolDetailBeanList = schoolDetailBeanList;
        inflater = LayoutInflater.from(context);
    }

    public void setDatas(List<SchoolDetailBean> schoolDetailBeanList) {
        this.schoolDetailBeanList = schoolDetailBeanList;
        // Full refresh: every visible row is rebound, since no finer change event is sent.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_reselect_school, parent, false);
        return new SelectSchoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectSchoolViewHolder selectViewHolder = (SelectSchoolViewHolder) holder;
        // position is below getItemCount, so get stays in range while the list and the count
        // agree.
        SchoolDetailBean schoolDetailBean = schoolDetailBeanList.get(position);
        String url = "https://" + schoolDetailBean.getSecondLevelDomain();
        //学校头像
        GlideUtils.load(mContext, url + schoolDetailBean.getLogo()).dontAnimate()
                .error(R.drawable.ic_defaulit_school)
                .into(selectViewHolder.ivSchoolFace);
        //封面
        GlideUtils.load(mContext, url + schoolDetailBean.getCover()).dontAnimate()
                .into(selectViewHolder.iv_select_school_headportrait);
        //学校名字
        selectViewHolder.tvSchool.setText(schoolDetailBean.getSchoolName());
        //创建学校时间
        selectViewHolder.iv_select_school_time.setText(StringUtils.timeStamTodate_(
                schoolDetailBean.getGmtCreate()));
        //学校介绍
        String introduce = schoolDetailBean.getEnterpriseIntroduce();
        // The introduction is shown as given; a null value leaves the text view empty.
        selectViewHolder.tvProfit.setText(introduce);

        // Set on every bind, replacing the listener from the row's previous use, and it captures
        // this bind's position.
        selectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so taps before setOnItemClickListener do nothing.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClickListener(position);
            }
        });
    }

    public List<SchoolDetailBean> getdata() {
        return schoolDetailBeanList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return schoolDetailBeanList == null ? 0 : schoolDetailBeanList.size();
    }

    /**
     * Looks up the card's views once when the holder is created, so later binds don't search the
     * view tree again.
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
