package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseByIdWaresEntity;
import com.zaldarel.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频课播放列表：目录为组、课件为子项。点击子项按课程是否顺序学习回调
 * onOrderPlayClickListener / onNoOrderPlayClickListener（组下标, 子项下标）
 */
public class AudioCourseListAdapter extends BaseExpandableListAdapter {
    private final Activity context;
    private LayoutInflater inflater;
    private List<GroupItem> items = new ArrayList<>();
    private List<CourseByIdWaresEntity.DataBean.ListBean> list = new ArrayList<>();
    private boolean isOrderStudy;
    private OnlittleitemClickListener onlittleitemClickListener;

    public AudioCourseListAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * items 为显示用的数据，list 为同下标的课件实体（getData 返回它）
     */
    public void setData(List<GroupItem> items, List<CourseByIdWaresEntity.DataBean.ListBean> list, boolean isOrderStudy) {
        this.items = items;
        this.list = list;
        this.isOrderStudy = isOrderStudy;
        notifyDataSetChanged();
    }

    public List<CourseByIdWaresEntity.DataBean.ListBean> getData() {
        return list;
    }

    public void setOnlittleitemClickListener(OnlittleitemClickListener onlittleitemClickListener) {
        this.onlittleitemClickListener = onlittleitemClickListener;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).items.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        GroupItem item = getGroup(groupPosition);
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_courselist_group, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.tv_courselist_course_number = (TextView) convertView.findViewById(R.id.tv_courselist_course_number);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(item.title);
        holder.tv_courselist_course_number.setText(item.course_numbers + "课时");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        ChildItem item = getChild(groupPosition, childPosition);
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_audio_playlist_child, parent, false);
            holder.iv_course_item = (ImageView) convertView.findViewById(R.id.iv_course_item);
            holder.tv_course_item_title = (TextView) convertView.findViewById(R.id.tv_course_item_title);
            holder.iv_course_item_content = (TextView) convertView.findViewById(R.id.iv_course_item_content);
            holder.iv_fg_photo = (ImageView) convertView.findViewById(R.id.iv_fg_photo);
            holder.tv_course_item_realname = (TextView) convertView.findViewById(R.id.tv_course_item_realname);
            holder.tv_popularityCount = (TextView) convertView.findViewById(R.id.tv_popularityCount);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.tv_course_item_title.setText(item.tv_course_item_title);
        holder.iv_course_item_content.setText(item.iv_course_item_content);
        holder.tv_course_item_realname.setText(item.course_item_realname);
        holder.tv_popularityCount.setText(item.popularityCount + "");
        GlideUtils.load(context, AppConstant.getBaseUrl(context) + item.course_item_cover)
                .placeholder(R.drawable.ic_default_audiocourse).dontAnimate().into(holder.iv_course_item);
        GlideUtils.load(context, AppConstant.getBaseUrl(context) + item.course_item_photo).dontAnimate().into(holder.iv_fg_photo);
        // 监听器每次绑定都重设，复用的行总是回调它当前显示的课件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onlittleitemClickListener == null) {
                    return;
                }
                if (isOrderStudy) {
                    onlittleitemClickListener.onOrderPlayClickListener(groupPosition, childPosition);
                } else {
                    onlittleitemClickListener.onNoOrderPlayClickListener(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnlittleitemClickListener {
        void onOrderPlayClickListener(int bigposition, int littleposition);

        void onNoOrderPlayClickListener(int bigposition, int littleposition);
    }

    private static class GroupHolder {
        TextView title;
        TextView tv_courselist_course_number;
    }

    private static class ChildHolder {
        ImageView iv_course_item, iv_fg_photo;
        TextView tv_course_item_title, iv_course_item_content, tv_course_item_realname, tv_popularityCount;
    }

    public static class GroupItem {
        public String title;
        public String course_numbers;
        public List<ChildItem> items = new ArrayList<ChildItem>();
    }

    public static class ChildItem {
        public String tv_course_item_title;
        public String course_item_photo;
        public String course_item_cover;
        public String course_item_realname;
        public String iv_course_item_content;
        public int popularityCount;
    }
}
