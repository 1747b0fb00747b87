/*
 * Backs a two-level expandable list of courses and their course wares, where groups and row text
 * come from the GroupItem list and permissions, type codes and times come from the entity list
 * passed with it to setData. Both lists are indexed by the same group and child positions. Each
 * row bind shows or hides the interact, live and edit buttons from the ware type and from whether
 * the current user (AppConstant.USERID) owns the ware or is its assistant teacher, and picks a
 * live or replay badge from timestamps. Every tap goes through one shared 1500 ms debounce. It
 * then opens a screen directly, or after fetching the ware's info over HTTP, with a Bundle
 * carrying courseId and cwid.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.ThCourseWareListEntity;
import com.zaldarel.android.ui.activity.AudioCourseActivity;
import com.zaldarel.android.ui.activity.DocCourseActivity;
import com.zaldarel.android.ui.activity.GrapTextCourseActivity;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.ShamCourseActivity;
import com.zaldarel.android.ui.activity.ThEditActivity;
import com.zaldarel.android.ui.activity.ThLiveCourseDetail2Activity;
import com.zaldarel.android.ui.activity.ThLiveCourseDetailActivity;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.widget.AnimatedExpandableListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Child rows are supplied through getRealChildView and getRealChildrenCount from the animated base
 * adapter; group rows use the standard getGroupView and getGroupCount.
 */
public class ThCourseListAdapter extends
        AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Used to inflate rows, to scope Glide image loads and to start every target screen, so the
     * adapter keeps the Activity for its whole lifetime.
     */
    private final Activity context;
    /**
     * Display model with one GroupItem per group holding its ChildItem rows; it supplies the group
     * and child counts, titles, covers and avatars.
     */
    private       List<GroupItem> items;
    private LayoutInflater            inflater;
    /**
     * Parallel to items: list.get(g).getCourseWares().get(c) must describe the same ware as
     * items.get(g).items.get(c), because a bind reads text from one list and type, owner and times
     * from the other.
     */
    private List<ThCourseWareListEntity.DataBean.ListBean> list;
    /**
     * Fixed at construction and forwarded only to the edit screen under the "price" key.
     */
    private final int price;

    /**
     * Time in ms of the last click isFastClick let through; it starts at 0, so the first click is
     * always accepted.
     */
    private long lastClickTime;

    public ThCourseListAdapter(Activity context, int price) {
        super();
        this.context=context;
        this.price=price;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the list asks for counts or views, since every getter dereferences
     * items and list; both lists are kept by reference, not copied.
     */
    public void setData(List<GroupItem> items, List<ThCourseWareListEntity.DataBean.ListBean> list) {
        this.items = items;
        this.list = list;
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves; getGroupId does the same for groups.
        return childPosition;
    }

    /**
     * Click handler for the live button; it keeps only positions and looks the ware up in list
     * when clicked, so it sees the entity current at click time.
     */
    private class OnClickListener implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;

        public OnClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;

        }

        @Override
        public void onClick(View v) {

            // Shares the debounce timestamp with the other handlers, so a tap on any row or button
            // blocks all of them for 1500 ms.
            if (isFastClick()) {
                return;
            }

            //只有助教或课件所属用户可以进入
            if (list.get(groupPosition).getCourseWares().get(childPosition).isIsAssistantTeacher() ||
                    list.get(groupPosition).getCourseWares().get(childPosition).getUserId() == AppConstant.USERID) {
                ThCourseWareListEntity.DataBean.ListBean.CourseWaresBean bean = list.get(groupPosition).getCourseWares().get(childPosition);
                Bundle bundle = new Bundle();
                bundle.putInt("courseId", list.get(groupPosition).getCourseWares().get(childPosition).getCourseId());
                bundle.putInt("cwid", list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId());
                String courseWareType = list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareType();
                // Maps type codes "1" to "5" onto 0 to 4; any other code leaves -1 and takes the
                // default branch.
                int i=-1;
                switch (courseWareType){
                    case "1"://音频
                        i=0;
                        break;
                    case "2"://视频
                        i=1;
                        break;
                    case "3"://互动直播
                        i=2;
                        break;
                    case "4"://单面直播
                        i=3;
                        break;
                    case "5"://小目标
                        i=4;
                        break;
                }
                // For types 1 to 4 only the owner is sent to ThLiveCourseDetailActivity, and an
                // assistant who passed the gate gets no screen. Type 5 opens ShamCourseActivity
                // for owner or assistant, and other codes fetch the details and route by the
                // server's answer.
                switch (i){
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (bean.getUserId() == AppConstant.USERID){
                            AppTools.startForwardActivity(context, ThLiveCourseDetailActivity.class, bundle, false);
                        }
                        break;
                    case 4:
                        AppTools.startForwardActivity(context, ShamCourseActivity.class, bundle, false);
                        break;
                    default:
                        getCourseWareDetail(list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId());
                        break;
                }
            } else {
                // Reached when the user is neither the assistant teacher nor the owner of the
                // ware.
                Toast.makeText(context, "无权进入该课堂", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * 设置防止连续点击
     */
    public  synchronized boolean isFastClick() {
        // Returns true, meaning ignore the tap, when less than 1500 ms have passed since the last
        // accepted click. A rejected click doesn't move lastClickTime: with a tap accepted at
        // 10000, taps at 11000 and 11400 are rejected and one at 11500 is accepted. Synchronized
        // keeps the read and the update together.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < 1500) {
            flag = true;
        }else {
            lastClickTime=curClickTime;
        }
        return flag;
    }


    /**
     * Handler for the interact button, with the same debounce and permission gate as the live
     * button but a different target screen.
     */
    private class OnInteractClickListener implements View.OnClickListener {

        private int groupPosition;
        private int childPosition;

        public OnInteractClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {

            if (isFastClick()) {
                return;
            }

            //只有助教或课件所属用户可以进入
            if (list.get(groupPosition).getCourseWares().get(childPosition).isIsAssistantTeacher() ||
                    list.get(groupPosition).getCourseWares().get(childPosition).getUserId() == AppConstant.USERID) {
                ThCourseWareListEntity.DataBean.ListBean.CourseWaresBean bean = list.get(groupPosition).getCourseWares().get(childPosition);
                Bundle bundle = new Bundle();
                bundle.putInt("courseId", list.get(groupPosition).getCourseWares().get(childPosition).getCourseId());
                bundle.putInt("cwid", list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId());
                String courseWareType = list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareType();
                int i=-1;
                switch (courseWareType){
                    case "1"://音频
                        i=0;
                        break;
                    case "2"://视频
                        i=1;
                        break;
                    case "3"://互动直播
                        i=2;
                        break;
                    case "4"://单面直播
                        i=3;
                        break;
                    case "5"://小目标
                        i=4;
                        break;
                }
               // The gate already required owner or assistant, so for types 1 to 5 one of the two
               // branches always runs and opens ThLiveCourseDetail2Activity.
               switch (i){
                   case 0:
                   case 1:
                   case 2:
                   case 3:
                   case 4:
                       if (bean.getUserId() == AppConstant.USERID){
                           AppTools.startForwardActivity(context, ThLiveCourseDetail2Activity.class, bundle, false);
                       }else if (bean.isIsAssistantTeacher()){
                           AppTools.startForwardActivity(context, ThLiveCourseDetail2Activity.class, bundle, false);
                       }
                       break;
                   default:
                       // Type codes outside "1" to "5" fall back to the server lookup.
                       getCourseWareDetail(list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId());
                       break;
               }
            } else {
                Toast.makeText(context, "无权进入该课堂", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //获取课件详情
    private void getCourseWareDetail(int courseware) {
        // GET with courseWareId sent as a string and a fixed projectid; the callback runs after
        // this method returns, and errors are only logged, so the user sees nothing on failure.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", courseware + "")
                .params("projectid", "14").execute(new SimpleCallBack<CourseWareInfoEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                // The whole response is serialized into the bundle under "courseDetailEntity" for
                // the target screen to read.
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseDetailEntity", courseWareInfoEntity);
                // Server type "10" opens the image-text screen; any other type is routed by the
                // file suffix.
                if (courseWareInfoEntity.getData().getCourseWareType().equals("10")){//图文
                    AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                }else {//文件
                    dealSuffix(bundle,courseWareInfoEntity.getData().getSourceSuffix());
                }
            }
        });
    }

    //获取课件详情
    private void getCourseWareDetail(int courseware, String type, ThCourseWareListEntity.DataBean.ListBean.CourseWaresBean bean) {

        // Viewers who are neither owner nor assistant may open the ware only once the time has
        // reached the end time, and get a toast before that. Zero means unset: time falls back to
        // the device clock and the end stamp to getGmtCourseEnd. With time 5000 and end 8000 the
        // tap is blocked; with time 9000 the request goes out.
        if(!bean.isIsAssistantTeacher()&& bean.getUserId() != AppConstant.USERID){
            long time=bean.getTimeStamp();
            if (time==0){
                time=System.currentTimeMillis();
            }
            long end=bean.getGmtCourseEndTimeStamp();
            if (end==0){
                end=bean.getGmtCourseEnd();
            }
            if (time<end){
                Toast.makeText(context,"无权进入该课堂", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Same request as the one-argument overload; here the screen is chosen from the caller's
        // type code, not from the response.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", courseware + "")
                .params("projectid", "14").execute(new SimpleCallBack<CourseWareInfoEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseDetailEntity", courseWareInfoEntity);

                int i=-1;
                // Callers pass "2", "4" or "5": "2" maps to 0 and opens LittleTalkActivity, "4"
                // maps to 3 and opens Live2CourseActivity, and "5" maps to 4 and opens
                // ShamCourseActivity. "1" and "3" would also reach Live2CourseActivity; any other
                // code opens nothing.
                switch (type){
                    case "1":
                        i=1;
                        break;
                    case "2":
                        i=0;
                        break;
                    case "3":
                        i=2;
                        break;
                    case "4":
                        i=3;
                        break;
                    case "5":
                        i=4;
                        break;
                }
                switch (i){
                    case 0:
                        AppTools.startForwardActivity(context,LittleTalkActivity.class,bundle,false);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        AppTools.startForwardActivity(context,Live2CourseActivity.class,bundle,false);
                        break;
                    case 4:
                        AppTools.startForwardActivity(context,ShamCourseActivity.class,bundle,false);
                        break;

                }

            }
        });
    }

    //根据文件后缀打开对应的课件界面
    private void dealSuffix(Bundle bundle, String sourceSuffix) {
        // A null or empty suffix becomes "" before the switch, because switching on a null String
        // throws NullPointerException. Matching is case-sensitive, so "MP4" opens the document
        // screen.
        switch (TextUtils.isEmpty(sourceSuffix) ? "" : sourceSuffix) {
            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                break;
            case "mp3":
                AppTools.startForwardActivity(context, AudioCourseActivity.class, bundle, false);
                break;
            default:
                // Any suffix not listed, including an empty one, is opened as a document.
                AppTools.startForwardActivity(context, DocCourseActivity.class, bundle, false);
                break;
        }
    }


    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled convertView brings its holder in the tag, so the views are looked up only on
        // inflation; everything below resets visibility and listeners, because a recycled row
        // still carries the previous row's state.
        ChildItem item = getChild(groupPosition, childPosition);
        ChildHolder holder;
        View view;
        if (convertView == null) {

            holder = new ChildHolder();
            // Inflated with attachToRoot false; the list view adds the row to the parent itself.
            view = inflater.inflate(R.layout.item_course_layout, parent,false);
            holder.tv_title_course_name = (TextView) view.findViewById(R.id.tv_title_course_name);
            holder.tv_test = (TextView) view.findViewById(R.id.tv_test);
            holder.tv_itm_interact = (TextView) view.findViewById(R.id.tv_itm_interact);
            holder.tv_itm_live = (TextView) view.findViewById(R.id.tv_itm_live);
            holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.iv_chat_item = (ImageView) view.findViewById(R.id.iv_chat_item);
            holder.ll_show_course_item = (LinearLayout) view.findViewById(R.id.ll_show_course_item);
            holder.iv_openButton = (ImageView) view.findViewById(R.id.iv_openButton);
            holder.ic_videoico = (ImageView) view.findViewById(R.id.ic_videoico);
            holder.tv_new_item_startState = (TextView) view.findViewById(R.id.tv_new_item_startState);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ChildHolder) view.getTag();
        }

        holder.tv_title_course_name.setText(item.tv_course_item_title);


        // The cover path is appended to the base URL from AppConstant.getBaseUrl, and the avatar
        // path to AppConstant.CDN; the cover shows a placeholder drawable until it loads.
        Glide.with(context).load(AppConstant.getBaseUrl(context) + item.course_item_cover).dontAnimate().centerCrop().placeholder(R.drawable.ic_course_default1).into(holder.iv_logo);
        Glide.with(context).load(AppConstant.CDN + item.headPortrait).dontAnimate().into(holder.iv_chat_item);


        // New listeners are made on each bind so they hold this row's positions, not those of the
        // row the view was recycled from.
        holder.iv_openButton.setOnClickListener(new OnEditClickListener(groupPosition, childPosition));
        holder.tv_itm_live.setOnClickListener(new OnClickListener(groupPosition, childPosition));
        holder.tv_itm_interact.setOnClickListener(new OnInteractClickListener(groupPosition, childPosition));

        ThCourseWareListEntity.DataBean.ListBean.CourseWaresBean bean = list.get(groupPosition).getCourseWares().get(childPosition);
        String courseWareType = bean.getCourseWareType();
        // Type "5" rows never show the live button.
        if (courseWareType.equals("5")) {
            //小目标课件类型，隐藏按钮
            holder.tv_itm_live.setVisibility(View.GONE);
        } else {
            holder.tv_itm_live.setVisibility(View.VISIBLE);
        }

        // Color 0 is transparent, so the row background is cleared on every bind.
        holder.ll_show_course_item.setBackgroundColor(0);

        // For types 1 to 5 the owner sees interact, live (except on type 5) and edit, an assistant
        // sees only interact, and anyone else sees none. For example, a type "3" row viewed by its
        // assistant shows interact and hides live and edit. Types outside 1 to 5 hide all three.
        if (courseWareType.equals("1") || courseWareType.equals("2") || courseWareType.equals("3") || courseWareType.equals("4") || courseWareType.equals("5")) {
            holder.tv_itm_interact.setVisibility(View.VISIBLE);
            if (!courseWareType.equals("5")) {
                holder.tv_itm_live.setVisibility(View.VISIBLE);
            }
            holder.iv_openButton.setVisibility(View.VISIBLE);

            if (bean.getUserId() == AppConstant.USERID) {
                holder.tv_itm_interact.setVisibility(View.VISIBLE);
                if (!courseWareType.equals("5")) {
                    holder.tv_itm_live.setVisibility(View.VISIBLE);
                }
                holder.iv_openButton.setVisibility(View.VISIBLE);

            } else {
                holder.tv_itm_interact.setVisibility(View.GONE);
                if (!courseWareType.equals("5")) {
                    holder.tv_itm_live.setVisibility(View.GONE);
                }
                holder.iv_openButton.setVisibility(View.GONE);
                if (bean.isIsAssistantTeacher()) {
                    holder.tv_itm_interact.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_itm_interact.setVisibility(View.GONE);

                }
            }
        } else {
            holder.tv_itm_interact.setVisibility(View.GONE);
            holder.tv_itm_live.setVisibility(View.GONE);
            holder.iv_openButton.setVisibility(View.GONE);
        }

        if (courseWareType.equals("1") || courseWareType.equals("2")
                || courseWareType.equals("3") || courseWareType.equals("4")
                || courseWareType.equals("5")) {
            // Only types 1 to 5 get the start-state badge; an unset server time (0) falls back to
            // the device clock, as in the permission gate.
            holder.tv_new_item_startState.setVisibility(View.VISIBLE);
            long timeStamp = bean.getTimeStamp();
            long gmtCourseStartTimeStamp = bean.getGmtCourseStartTimeStamp();
            if (timeStamp == 0) {
                timeStamp = System.currentTimeMillis();
            }
            long gmtSpace = 0;

            //gmtCourseEndTimeStamp为0时使用gmtCourseEnd
            long gmtCourseEndTimeStamp = bean.getGmtCourseEndTimeStamp();
            long gmtCourseEnd = bean.getGmtCourseEnd();

            // The same end-time fallback as in the three-argument getCourseWareDetail, so the
            // badge and the entry gate use one end time.
            if (gmtCourseEndTimeStamp == 0) {

                gmtCourseEndTimeStamp = gmtCourseEnd;

            }


            // Before the end time the row shows the live icon.
            if (timeStamp < gmtCourseEndTimeStamp) {
                //正在直播中
                holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live__iconn));
            } else {


                //如果允许回放
                String allowBackView = bean.getAllowBackView();
                // Only a value containing a comma is parsed, and its part after the first comma is
                // read as the replay end date. Without a comma the live icon is shown.
                if (!TextUtils.isEmpty(allowBackView) && allowBackView.contains(",")) {

                    // split drops trailing empty strings, so "x," yields one element and is padded
                    // with "" as the second, while "," yields no elements and gets the review
                    // icon.
                    String[] split = allowBackView.split(",");
                    if (split.length == 1) {
                        split = new String[]{split[0], ""};
                    }
                    if (split.length == 0) {

                        holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_iconn_review));

                    } else {

                        if (split[1] != null) {

                            // Closing brackets, quotes and surrounding spaces are stripped from
                            // the second part before StringUtils.dateToStamp parses it.
                            split[1] = split[1].replace("]", "");
                            split[1] = split[1].replace("\"", "");
                            split[1] = split[1].trim();

                            if (TextUtils.isEmpty(split[1])) {
                                // With no replay date, the deadline is the start stamp times 1.2,
                                // truncated to long: a start of 1000 gives 1200.
                                gmtSpace = (long) (gmtCourseStartTimeStamp * 1.2);
                            } else {
                                gmtSpace = StringUtils.dateToStamp(split[1]);//回放结束时间
                            }

                            // Before the start time, or after the replay deadline, the row shows
                            // the live icon; in between it shows the review icon.
                            if (timeStamp < gmtCourseStartTimeStamp) {

                                holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live__iconn));

                            } else {

                                if (timeStamp > gmtSpace) {
                                    //过了回放的时间
                                    holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live__iconn));


                                } else {
                                    //还在回放时长
                                    holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_iconn_review));

                                }
                            }
                        }
                    }

                } else {
                    holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live__iconn));
                }
            }
        } else {
            holder.tv_new_item_startState.setVisibility(View.GONE);
        }

        // Hidden by default and shown only for types 0, 6, 7, 8 and 9 whose suffix is one of the
        // listed media extensions, mp3 included.
        holder.ic_videoico.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getSourceSuffix())) {

            if (courseWareType.equals("0") || courseWareType.equals("6") || courseWareType.equals("7")
                    || courseWareType.equals("8") || courseWareType.equals("9")) {
                int i=-1;
                switch (bean.getSourceSuffix()) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                    case "mp3":
                        i=0;
                        break;

                }
                switch (i){
                    case 0:
                        holder.ic_videoico.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // A row tap maps the ware type to a code for the three-argument overload: type "2" passes
        // "2" (LittleTalkActivity), types "1", "3" and "4" pass "4" (Live2CourseActivity), and "5"
        // passes "5" (ShamCourseActivity). Any other type calls the one-argument overload, which
        // routes by the server's type and file suffix.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFastClick()) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("courseId", list.get(groupPosition).getCourseWares().get(childPosition).getCourseId());
                bundle.putInt("cwid", list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId());
                //0、文件（ppt、word、txt、PDF等）1、音频  2、视频  3、互动直播  4、单面直播 5、实践 6、高清视频   7、流媒体    8、流媒体音频  9、flv视频
                int i=-1;
                // The type is read again at click time rather than taken from the bind-time local.
                String courseWareType = list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareType();
                switch (courseWareType) {
                    case "1"://音频
                        i=1;
                        break;
                    case "2"://视频
                        i=0;
                        break;
                    case "3"://互动直播
                        i=2;
                        break;
                    case "4"://单面直播
                        i=3;
                        break;
                    case "5":
                        i=4;
                        break;
                }
                switch (i) {
                    case 0:
                        getCourseWareDetail(list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId(),
                                "2",list.get(groupPosition).getCourseWares().get(childPosition));
                        break;
                    case 1:
                    case 2:
                    case 3:
                        getCourseWareDetail(list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId(),
                                "4",list.get(groupPosition).getCourseWares().get(childPosition));
                        break;
                    case 4:
                        getCourseWareDetail(list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId(),
                                "5",list.get(groupPosition).getCourseWares().get(childPosition));
                        break;
                    default:
                        getCourseWareDetail(list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId());
                        break;

                }

            }
        });

        return view;
    }


    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The child count comes from the GroupItem rows, not from the entity list, so both must
        // hold the same number of wares per group.
        return items.get(groupPosition).items.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupItem item = getGroup(groupPosition);
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_courselist_group, parent,false);
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.tv_courselist_course_number = (TextView) convertView.findViewById(R.id.tv_courselist_course_number);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.title.setText(item.title);
        // The lesson count text is shown followed by the suffix "课时".
        holder.tv_courselist_course_number.setText(item.course_numbers + "课时");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Paired with the position-based ids from getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the row's views after one findViewById pass; it is stored as the view's tag.
     */
    private static class ChildHolder {
        TextView tv_title_course_name;//课程标题
        TextView tv_test;
        TextView tv_itm_interact, tv_itm_live;
        TextView tv_new_item_startState;//开始状态
        ImageView iv_logo;
        ImageView iv_chat_item;
        ImageView iv_openButton;
        LinearLayout ll_show_course_item;
        ImageView ic_videoico;//视频标志

    }

    private static class GroupHolder {
        TextView title;
        TextView tv_courselist_course_number;
    }

    /**
     * Display data filled in by the caller; within this adapter only the title, cover and
     * headPortrait fields are read.
     */
    public static class ChildItem {
        public String tv_course_item_title, iv_course_item_content, course_item_cover, course_item_realname, headPortrait;
        public String getAllowBackView;
        public long getGmtCourseEndTimeStamp;
    }

    public static class GroupItem {
        public String title, course_numbers;
        /**
         * Initialized empty, so a group with no rows reports a count of 0 instead of failing.
         */
        public List<ChildItem> items = new ArrayList<ChildItem>();
    }

    /**
     * Edit button handler, with the same debounce and permission gate as the other buttons; it
     * adds the adapter's price to the bundle for ThEditActivity.
     */
    private class OnEditClickListener implements View.OnClickListener {

        private int groupPosition;
        private int childPosition;

        public OnEditClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {

            if (isFastClick()) {
                return;
            }

            if (list.get(groupPosition).getCourseWares().get(childPosition).isIsAssistantTeacher() ||
                    list.get(groupPosition).getCourseWares().get(childPosition).getUserId() == AppConstant.USERID) {
                Bundle bundle = new Bundle();
                bundle.putInt("courseId", list.get(groupPosition).getCourseWares().get(childPosition).getCourseId());
                bundle.putInt("cwid", list.get(groupPosition).getCourseWares().get(childPosition).getCourseWareId());
                bundle.putInt("price", price);
                AppTools.startForwardActivity(context, ThEditActivity.class,
                        bundle, false);
            } else {
                // Reached when the user is neither the assistant teacher nor the owner.
                Toast.makeText(context, "无权进入该课堂", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
