/*
 * Shows the name, teacher, plain-text detail and time window of a course ware, taken from
 * OnSummaryMessageEvent posts rather than from a request of its own. onCreateView inflates the
 * layout once, registers with EventBus and binds the views. Each event then overwrites the texts
 * on the main thread. onDestroy unregisters, so no further events reach the fragment.
 */
package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.utils.HtmlUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VpSummaryFragment extends Fragment {

    private View rootView;
    @BindView(R.id.tv_summary_title)
    TextView tv_summary_title;
    @BindView(R.id.tv_summary_realname)
    TextView tv_summary_realname;
    @BindView(R.id.tv_summary_fires)
    TextView tv_summary_fires;
    @BindView(R.id.tv_summary_likes)
    TextView tv_summary_likes;
    @BindView(R.id.tv_summary_content)
    TextView tv_summary_content;
    @BindView(R.id.tv_summary_time)
    TextView tv_summary_time;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_summary, container, false);
        // Guarded because onCreateView can run again for the cached view, and EventBus rejects a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding has to happen before any event arrives, because the handler writes straight into
        // these fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    /**
     * Fills the summary views from the course ware info carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 999)
    public void onEventMainThread(OnSummaryMessageEvent event) {
        CourseWareInfoEntity courseWareInfoEntity = event.getCourseWareInfoEntity();
        // A null entity leaves all views unchanged; getData() itself is not checked.
        if (courseWareInfoEntity != null) {
            tv_summary_title.setText(courseWareInfoEntity.getData().getCourseWareName());
            tv_summary_realname.setText(courseWareInfoEntity.getData().getRealName());
            // HtmlUtils.StripHT is applied to the detail before it is set as plain text.
            tv_summary_content.setText(HtmlUtils.StripHT(courseWareInfoEntity.getData().getDetail()));
            LLog.w("getGmtCourseStartTimeStamp:  " + courseWareInfoEntity.getData().getGmtCourseStartTimeStamp());
            // A start stamp of 0 hides the time row with INVISIBLE, which keeps its space in the
            // layout.
            if (0 == courseWareInfoEntity.getData().getGmtCourseStartTimeStamp()) {
                tv_summary_time.setVisibility(View.INVISIBLE);
            } else {
                tv_summary_time.setVisibility(View.VISIBLE);
                String start = StringUtils.formateTimeNosecord(courseWareInfoEntity.getData().getGmtCourseStartTimeStamp());
                // An end stamp more than twice the start stamp selects the open-ended "from start"
                // label; otherwise both ends are shown. For example, start 1000 and end 2500 gives
                // the open label, and end 1500 gives "start - stop".
                if (courseWareInfoEntity.getData().getGmtCourseEndTimeStamp() > courseWareInfoEntity.getData().getGmtCourseStartTimeStamp() * 2) {
                    tv_summary_time.setText("自" + start + "起");
                } else {
                    String stop = StringUtils.formateTimeNosecord(courseWareInfoEntity.getData().getGmtCourseEndTimeStamp());
                    tv_summary_time.setText(start + " - " + stop);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Checked because unregistering a subscriber that EventBus does not know fails.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
