/*
 * Lists schools from a search result, each row showing cover, face and head-portrait images, the
 * school name, its creation date and its introduction. Rows are read directly from the entity
 * passed to the constructor, whose data list gives both the row count and the item to bind, and
 * that entity cannot be replaced afterwards. Taps on the whole row and on the register text go to
 * separate callbacks of an optional OnItemClickListener.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.ListSchoolAllBySearchEntity;
import com.zaldarel.android.entity.SchoolDetailBean;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;

public class SearchSchool2Adapter extends RecyclerView.Adapter {

    /**
     * Fixed at construction, so the rows change only if the list inside this entity changes.
     */
    private final ListSchoolAllBySearchEntity mSchoolsEntity;
    private final LayoutInflater inflater;

    private Context mContext;

    public SearchSchool2Adapter(Context context, ListSchoolAllBySearchEntity SchoolsEntity) {
        this.mContext = context;
        this.mSchoolsEntity = SchoolsEntity;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_register_reselect_school, parent, false);
        return new SelectSchoolViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SelectSchoolViewHolder selectSchoolViewHolder = ((SelectSchoolViewHolder) holder);
        final SchoolDetailBean schoolDetailBean = mSchoolsEntity.getData().getList().get(position);

        String url = "https://" + schoolDetailBean.getSecondLevelDomain() ;
        // The same cover loads into two image views; only the face view has an error fallback
        // drawable.
        GlideUtils.load(mContext, url + schoolDetailBean.getCover())
                .dontAnimate()
                .centerCrop()
                .into(selectSchoolViewHolder.iv_select_school_cover);

        GlideUtils.load(mContext, url + schoolDetailBean.getCover())
                .dontAnimate()
                .error(R.drawable.ic_defaulit_school)
                .into(selectSchoolViewHolder.ivSchoolFace);
        // The head portrait loads with no placeholder or error image.
        GlideUtils.load(mContext, url + schoolDetailBean.getHeadPortrait())
                .dontAnimate()
                .into(selectSchoolViewHolder.iv_select_school_headportrait);

        selectSchoolViewHolder.tvSchool.setText(schoolDetailBean.getSchoolName());
        // The creation timestamp is formatted by StringUtils.timeStamTodate_.
        selectSchoolViewHolder.iv_select_school_time.setText(StringUtils.timeStamTodate_(schoolDetailBean.getCreateTimeStamp()));

        String briefIntroduction = schoolDetailBean.getIntroduce();

        selectSchoolViewHolder.tvProfit.setText(briefIntroduction);

        // Both taps are ignored when no OnItemClickListener is set; otherwise each callback
        // receives the position captured at bind time.
        selectSchoolViewHolder.ll_allitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onAllItemClickListener(position);
                }
            }
        });
        // A tap on the register text calls onItemClickListener, while a tap on the whole row calls
        // onAllItemClickListener.
        selectSchoolViewHolder.tv_school_search_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A missing entity, data or list at any level yields zero rows, so a partly empty search
        // result shows nothing.
        if (mSchoolsEntity == null) {
            return 0;
        } else {
            if (mSchoolsEntity.getData() == null) {
                return 0;
            } else {
                if (mSchoolsEntity.getData().getList() == null) {
                    return 0;
                }

                return mSchoolsEntity.getData().getList().size();
            }
        }
    }

    /**
     * Looks up the row views of item_register_reselect_school by id once, when the holder is
     * created.
     */
    class SelectSchoolViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSchoolFace;
        private TextView tvSchool;
        private TextView tvProfit;//简介
        private TextView iv_select_school_time;
        private TextView tv_school_search_register;
        private ImageView iv_select_school_cover;
        private ImageView iv_select_school_headportrait;
        private LinearLayout ll_allitem;

        public SelectSchoolViewHolder(View itemView) {
            super(itemView);
            ll_allitem = itemView.findViewById(R.id.ll_allitem);
            ivSchoolFace = itemView.findViewById(R.id.iv_select_school_face);
            iv_select_school_headportrait=itemView.findViewById(R.id.iv_select_school_headportrait);
            iv_select_school_cover=itemView.findViewById(R.id.iv_select_school_cover);
            tvSchool = itemView.findViewById(R.id.tv_school);
            tvProfit = itemView.findViewById(R.id.tv_profit);
            tv_school_search_register = itemView.findViewById(R.id.tv_school_search_register);
            iv_select_school_time = itemView.findViewById(R.id.iv_select_school_time);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position);

        void onAllItemClickListener(int position);
    }
}
