package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareAttachListEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ui.activity.LiveDialogAttachmentActivity;
import com.zaldarel.android.ui.adapter.CommomSourceAdapter;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 课程页的“附件”标签：课程页发来（粘性）OnSummaryMessageEvent 后列出该课件的附件，点一项在附件窗口里打开
 */
public class VpHomworkFragment extends Fragment {
    protected static final String BUNDLE_KEY = "/bundle/key";
    private View rootView;
    ListView listView_attachment;
    ImageView iv_no_content;

    public VpHomworkFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, text);
        VpHomworkFragment f = new VpHomworkFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vp_homwork, container, false);
            listView_attachment = rootView.findViewById(R.id.listView_attachment);
            iv_no_content = rootView.findViewById(R.id.iv_no_content);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnSummaryMessageEvent event) {
        CourseWareInfoEntity courseWareInfoEntity = event.getCourseWareInfoEntity();
        if (courseWareInfoEntity != null && courseWareInfoEntity.getData() != null) {
            getWareAttachList(courseWareInfoEntity.getData().getCourseWareId());
        }
    }

    private void getWareAttachList(int courseWareId) {
        EasyHttp.get("/api/common/getWareAttachList")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareAttachListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        showList(null);
                    }

                    @Override
                    public void onSuccess(CourseWareAttachListEntity response) {
                        showList(response.getData());
                    }
                });
    }

    private void showList(final ArrayList<CourseWareAttachListEntity.DataBean> data) {
        if (getActivity() == null || listView_attachment == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            iv_no_content.setVisibility(View.VISIBLE);
            listView_attachment.setVisibility(View.GONE);
            return;
        }
        iv_no_content.setVisibility(View.GONE);
        listView_attachment.setVisibility(View.VISIBLE);
        listView_attachment.setAdapter(new CommomSourceAdapter(getActivity(), data));
        listView_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachEntity", data.get(position));
                AppTools.startForwardActivity(getActivity(), LiveDialogAttachmentActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
