/*
 * Shows a popup over an anchor view with two tap targets that route to a course screen chosen from
 * a type string and a courseware id. Types "1" to "5" open a live-course screen directly. Any
 * other type first fetches courseware info from the server, then picks a screen by courseware type
 * or by file suffix. The popupWindow field is shared by createpopupView and the manager's own
 * onClick, so createpopupView must run before onClick can dismiss anything.
 */
package com.zaldarel.android.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.TeachNewCourseEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.LiveController;
import com.zaldarel.android.ui.activity.AudioCourseActivity;
import com.zaldarel.android.ui.activity.DocCourseActivity;
import com.zaldarel.android.ui.activity.GrapTextCourseActivity;
import com.zaldarel.android.ui.activity.ShamCourseActivity;
import com.zaldarel.android.ui.activity.ThLiveCourseDetail2Activity;
import com.zaldarel.android.ui.activity.ThLiveCourseDetailActivity;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class PopowinNewCourseManager implements View.OnClickListener {

    /**
     * Used to start every target activity and to build the network callback, instead of the
     * activity passed to createpopupView.
     */
    private final Activity context;
    /**
     * Holds the popup from the latest createpopupView call and is replaced on each call.
     */
    private PopupWindow popupWindow;
    private LiveController liveController;


    public PopowinNewCourseManager(LiveController liveController, Activity context) {
        this.liveController = liveController;
        this.context = context;

    }

    /**
     * Leaves liveController null.
     */
    public PopowinNewCourseManager(Activity context) {
        this.context = context;

    }


    /**
     * Builds the popup, shows it at once, wires both buttons and returns the popup that is already
     * showing.
     */
    public PopupWindow createpopupView(Activity activity, View parent, String type, int cwid, TeachNewCourseEntity.DataBean.ListBean listBean) {

        // 引入窗口配置文件
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_newcourse, null);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background lets the focusable popup close when the user touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        // 需要先测量PopupWindow还未弹出时的宽高
        view.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so this is the content's natural width before
        // the popup is laid out.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int[] location = new int[2];
        // 利用view的getLocationOnScreen()方法获取parent的屏幕位置
        parent.getLocationOnScreen(location);
        // The x value centres the popup over the anchor. For example, an anchor at x=100 with
        // width 400 and a popup width of 200 gives 100+200-100=200. The y value is the anchor's
        // top plus one fifteenth of the popup width, so a width of 200 adds 13 px.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - width / 2, location[1] + width / 15);
        LLog.w(" ------createpopupView------ ");


        TextView tvOne = view.findViewById(R.id.tv_pop_one);
        TextView tvSacle = view.findViewById(R.id.tv_pop_scale);
        // 监听事件
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("cwid", cwid);
                // A string switch throws NullPointerException on a null type.
                switch (type) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                        AppTools.startForwardActivity(context, ThLiveCourseDetail2Activity.class, bundle, false);
                        break;
                    default:
                        getCourseWareDetail(cwid);
                        break;
                }
                // Dismissing here does not cancel a detail request that getCourseWareDetail has
                // already started.
                popupWindow.dismiss();
            }
        });
        tvSacle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("cwid", cwid);
                // Differs from the first button: type "5" opens the simulated course, and "1" to
                // "4" open the other live detail screen.
                switch (type) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        AppTools.startForwardActivity(context, ThLiveCourseDetailActivity.class, bundle, false);
                        break;
                    case "5":
                        //模拟课程
                        AppTools.startForwardActivity(context, ShamCourseActivity.class, bundle, false);
                        break;

                    default:
                        getCourseWareDetail(cwid);
                        break;
                }
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }


    private void getCourseWareDetail(int id) {
        // The id is sent as a string next to a fixed project id of "14".
        EasyHttp.get("/api/course/getCourseWareInfo").params("courseWareId", "" + id).params("projectid", "14").execute(new ExSimpleCallBack<CourseWareInfoEntity>(context) {
            @Override
            public void onError(ApiException e) {
                // Keeps the base callback's error handling before adding the log line.
                super.onError(e);
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CourseWareInfoEntity mCourseWareInfoEntity) {
                // The whole entity travels to the next screen under "courseDetailEntity". A
                // courseware type of "10" opens the image-and-text screen, and anything else is
                // routed by suffix.
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseDetailEntity", mCourseWareInfoEntity);
                // 课件类型10:图文
                if (mCourseWareInfoEntity.getData().getCourseWareType().equals("10"))
                    AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                else {
                    dealSuffix(bundle, mCourseWareInfoEntity.getData().getSourceSuffix());
                }
            }
        });
    }

    /**
     * 根据后缀名加载不同的界面的详情
     *
     * @param bundle
     * @param suffit
     */
    private void dealSuffix(Bundle bundle, String suffit) {
        // Matching is exact and case-sensitive, so "MP4" falls through to the document screen. A
        // null suffix throws NullPointerException.
        switch (suffit) {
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
                AppTools.startForwardActivity(context, DocCourseActivity.class, bundle, false);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // createpopupView gives tv_pop_one its own listener, so this runs only where a caller
        // registers the manager itself as a listener.
        if (v.getId() == R.id.tv_pop_one) {
            popupWindow.dismiss();
        }
    }


}
