/*
 * Shows the user's notices as a paged list with pull-to-refresh and load-more. Every resume and
 * every refresh resets to page 1 with a new adapter and calls getListUserNotice. The first
 * response's data object is kept as the adapter's data, and each later page's items are appended
 * to that same list. Tapping an item opens its detail screen, and leaving the screen posts an
 * EventBus event.
 */
package com.zaldarel.android.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.ListNoticeEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.NoticeListAdapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.FlashNoticeEvent;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import org.greenrobot.eventbus.EventBus;

public class NoticeActivity extends BaseEyeActivity implements LoadMoreListView.OnLoadMoreListener,
        AdapterView.OnItemClickListener {

    /**
     * Recreated on every resume and refresh and given the first page's DataBean; later pages
     * append to that object's list.
     */
    private NoticeListAdapter adapter;

    LoadMoreListView lv_mlist_notices;
    ImageView iv_no_content;

    FrameLayout fl_lodding;
    TitleBar tb_title_bar;
    SpringView sv_fresh_notice_list;

    /**
     * The 1-based page number of the next request, reset to 1 whenever the list starts over.
     */
    private int currentPage = 1;
    /**
     * null means the next response is treated as a first page. Non-null means it is a load-more,
     * and its items are appended to this object's list.
     */
    private ListNoticeEntity.DataBean listNoticeEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Fills the view fields through NoticeActivity_ViewBinding, so it must come before
        // tb_title_bar and the other fields are used.
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        try {
            // The refresh listener is set only on API 21 and above, so below that a pull does not
            // reload. The header is still set on all versions.
            if (Build.VERSION.SDK_INT >= 21) {
                sv_fresh_notice_list.setType(SpringView.Type.FOLLOW);
// 添加下拉刷新ListView 动作监听
                sv_fresh_notice_list.setListener(new OnFreshListener());
            }
            sv_fresh_notice_list.setHeader(new DefaultHeader(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each return to the screen, for example back from a notice detail, restarts the list from
     * page 1 with a new adapter and reloads everything.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPage = 1;
        listNoticeEntity = null;
        adapter = new NoticeListAdapter(this);
        lv_mlist_notices.setAdapter(adapter);
        lv_mlist_notices.setOnLoadMoreListener(this);
        lv_mlist_notices.setOnItemClickListener(this);


        // The loading overlay stays visible until a response hides it.
        fl_lodding.setVisibility(View.VISIBLE);
        iv_no_content.setVisibility(View.GONE);
        getListUserNotice();
    }

    private void getListUserNotice() {
        GetRequest getRequest = EasyHttp.get("/api/common/listUserNotice");
        // Page size is fixed at 20 and projectid is sent as a fixed value.
        getRequest.params("currentPage", currentPage + "");
        getRequest.params("pageSize", "20");
        getRequest.params("projectid", "42");
        getRequest.execute(new ExSimpleCallBack<ListNoticeEntity>(this) {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                // After the base callback handles the error, the loading overlay is hidden and the
                // list is replaced by the empty image. This also happens when a load-more fails
                // after earlier pages were shown.
                super.onError(e);


                if (Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_notice_list.onFinishFreshAndLoad();
                }
                fl_lodding.setVisibility(View.GONE);
                sv_fresh_notice_list.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.VISIBLE);


            }

            @Override
            public void onSuccess(ListNoticeEntity response) {
                LLog.w("ListCCWithPage  response: " + response);


                if (Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_notice_list.onFinishFreshAndLoad();
                }

                fl_lodding.setVisibility(View.GONE);

                // Load-more branch: items are appended only when the response has a non-empty
                // list, and setLoadCompleted is called either way. For example, page 1 with 20
                // items followed by page 2 with 20 items leaves 40 in the same list.
                if (listNoticeEntity != null) {

                    LLog.w("-- loadMore --");

                    if (response.getData() != null) {
                        if (response.getData().getList() != null && response.getData().getList().size() > 0) {

                            listNoticeEntity.getList().addAll(response.getData().getList());
                            adapter.notifyDataSetChanged();
                        }

                    }
                    try {
                        lv_mlist_notices.setLoadCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // First page: the response's DataBean, which may be null, becomes the data
                    // shared by this activity and the adapter.
                    listNoticeEntity = response.getData();
                    adapter.setData(response.getData());
                }
                // Visibility is decided on the accumulated data, so an empty later page keeps the
                // list visible, while an empty or null first page shows the empty image.
                if (listNoticeEntity == null || listNoticeEntity.getList() == null || listNoticeEntity.getList().size() == 0) {
                    sv_fresh_notice_list.setVisibility(View.GONE);
                    iv_no_content.setVisibility(View.VISIBLE);
                } else {
                    sv_fresh_notice_list.setVisibility(View.VISIBLE);
                    iv_no_content.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onloadMore() {
        currentPage = currentPage + 1;
        getListUserNotice();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Looks up the tapped notice by position in the accumulated list and passes it serialized
        // to NoticeDetailActivity.
        bundle.putSerializable("ListNoticeEntity", listNoticeEntity.getList().get(position));
        AppTools.startForwardActivity(this, NoticeDetailActivity.class, bundle, false);

    }

    @Override
    protected void onDestroy() {
        // Posts a FlashNoticeEvent with an empty string for EventBus subscribers, before the base
        // class tears down.
        EventBus.getDefault().post(new FlashNoticeEvent(""));
        super.onDestroy();
    }

    /**
     * Only the left button acts, finishing the screen; title and right clicks are ignored.
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            finish();
        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }
    }


    /**
     * A pull repeats the onResume reset: page 1, no stored data, a new adapter and listeners, then
     * a fresh request. Its load-more callback is empty because paging comes from the list view's
     * own listener.
     */
    private class OnFreshListener implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {
            currentPage = 1;
            listNoticeEntity = null;
            adapter = new NoticeListAdapter(NoticeActivity.this);
            lv_mlist_notices.setAdapter(adapter);
            lv_mlist_notices.setOnLoadMoreListener(NoticeActivity.this);
            lv_mlist_notices.setOnItemClickListener(NoticeActivity.this);
            getListUserNotice();
        }

        @Override
        public void onLoadmore() {

        }
    }

}
