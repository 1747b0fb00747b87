package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.FaceLoginVerifyEntity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;

public class SelectFaceSchoolAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Held for the adapter's lifetime with no setter; since rows are read from it on each bind,
     * edits to its school list appear only after the caller notifies.
     */
    private final FaceLoginVerifyEntity mSchoolsEntity;

    public SelectFaceSchoolAdapter(Context context, FaceLoginVerifyEntity mSchoolsEntity) {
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

        // position is below getItemCount, which reads this same list, so the index stays in range
        // while the list is unchanged between notify calls.
        FaceLoginVerifyEntity.DataBean.SchoolListBean schoolsEntity =
                mSchoolsEntity.getData().getSchoolList().get(position);
        String url = "https://" + schoolsEntity.getSecondLevelDomain();
        //学校封面
        GlideUtils.load(mContext, url + schoolsEntity.getCover()).dontAnimate()
                .centerCrop()
                .into(selectViewHolder.iv_select_school_cover);
        //学校头像
        GlideUtils.load(mContext, url + schoolsEntity.getLogo()).dontAnimate()
                .error(R.drawable.ic_defaulit_school)
                .into(selectViewHolder.ivSchoolFace);
        //学生头像
        GlideUtils.load(mContext, url + schoolsEntity.getHeadPortrait()).dontAnimate()
                .into(selectViewHolder.iv_select_school_headportrait);

        //学校名字
        selectViewHolder.tvSchool.setText(schoolsEntity.getSchoolName());
        //创建学校时间
        selectViewHolder.iv_select_school_time.setText(StringUtils.timeStamTodate_(
                schoolsEntity.getCreateTimeStamp()));
        //学校介绍
        String introduce = schoolsEntity.getIntroduce();
        // A null introduction leaves the text view empty.
        selectViewHolder.tvProfit.setText(introduce);

        // Set again on each bind, replacing the previous row's listener and capturing this
        // position.
        selectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until setOnItemClickListener has been called.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Same chain as in onBindViewHolder, so a null data or school list fails here first.
        return mSchoolsEntity.getData().getSchoolList().size();
    }

    /**
     * Finds the card's views once at creation; the same layout and ids as the other school
     * adapters.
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
