/*
 * Shows a paged list of ZuoYe entries fetched from /api/homework/findExamPageListForStu, twenty
 * per page. It offers pull-to-refresh, load-more, a keyword search launched in
 * SearchZuoYeActivity, and item taps that open a detail screen chosen by the entry's state.
 * currentPage, searchKey and listZuoyeEntity are the shared state: load-more bumps currentPage and
 * sends the plain or keyword request depending on searchKey. Each request callback either replaces
 * listZuoyeEntity or appends to its list. A ReflashZuoYeEvent resets this state and reloads page
 * one, and onDestroy posts a FlashNoticeEvent before unregistering.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.ListZuoyeEntity;
import com.zaldarel.android.entity.ReflashZuoYeEvent;
import com.zaldarel.android.ui.adapter.ZuoyeListAdapter;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.FlashNoticeEvent;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ListView's item click listener, and is reattached each time a new adapter is set.
 */
public class ZuoYeListActivity extends BaseEyeActivity implements LoadMoreListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.lv_mlist_notices)
    ListView lv_mlist_notices;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.srf_mlist_notices)
    SmartRefreshLayout mSrf;
    @BindView(R.id.iv_answer_search)
    ImageView iv_answer_search;
    /**
     * One-based page number sent with each list request. It is raised before a load-more request
     * and lowered again on failure, so after a failed load-more it again names the last page that
     * loaded.
     */
    private int currentPage = 1;
    /**
     * Non-null only while a search result is shown. It decides which request load-more sends, and
     * is cleared by refresh and by ReflashZuoYeEvent.
     */
    private String searchKey;
    private ZuoyeListAdapter adapter;
    /**
     * The data behind the adapter: page one replaces it, later pages append to its list, and
     * onItemClick indexes into that same list by position. Null means nothing is loaded yet, which
     * the keyword request reads as a signal to replace rather than append.
     */
    private ListZuoyeEntity.DataBean listZuoyeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuoye_list);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        // Registration is checked first because EventBus refuses to register the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        currentPage = 1;
        listZuoyeEntity = null;
        adapter = new ZuoyeListAdapter(this);
        lv_mlist_notices.setAdapter(adapter);
        lv_mlist_notices.setOnItemClickListener(this);
        // The loading frame stays until the first request answers either way, and the empty image
        // stays hidden until then.
        fl_lodding.setVisibility(View.VISIBLE);
        iv_no_content.setVisibility(View.GONE);

        // The list request and refreshStudyPage are both sent here; the second one's reply is only
        // logged and does not touch the list.
        findExamPageListForStu();
        refreshStudyPage();
        mSrf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 2 shown, this asks for page 3. If that fails, the error
                // handler sets currentPage back to 2, so the next pull asks for page 3 again.
                currentPage++;
                // A non-null searchKey keeps paging inside the search result instead of switching
                // back to the full list.
                if (null != searchKey) {
                    findExamPageListForStu(searchKey);
                } else {
                    findExamPageListForStu();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh returns to the unfiltered first page. listZuoyeEntity need not be
                // cleared, because page one of the plain request replaces it.
                currentPage = 1;
                searchKey = null;
                findExamPageListForStu();
            }
        });
//搜索
        iv_answer_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZuoYeListActivity.this, SearchZuoYeActivity.class);
                intent.putExtra("title", "作业");
                // 387 is the request code that onActivityResult matches for the search result.
                startActivityForResult(intent, 387);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 387 starts a search; any other result leaves the
        // current list as it is.
        if (resultCode==RESULT_OK ){
            switch (requestCode) {
                case 387:
                    String search_key = data.getStringExtra("search_key");
                    LLog.w( "onActivityResult: " + search_key);
                    currentPage = 1;
                    // listZuoyeEntity is nulled and a fresh adapter set before the keyword
                    // request, because that request appends whenever listZuoyeEntity is non-null.
                    // Without the reset, the search hits would be added below the old list.
                    listZuoyeEntity = null;
                    adapter = new ZuoyeListAdapter(ZuoYeListActivity.this);
                    lv_mlist_notices.setAdapter(adapter);
                    lv_mlist_notices.setOnItemClickListener(this);
                    searchKey = search_key;
                    findExamPageListForStu(search_key);
                    break;
            }
        }
    }

    /**
     * 刷新
     */
    private void refreshStudyPage() {
        // Sends type 2 and only logs the reply or the error code; nothing on screen depends on it.
        EasyHttp.get("/api/common/refreshStudyPage")
                .params("type", "2")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.e("refreshStudyPage:  " + response);
                    }
                });
    }

    /**
     * 作业列表
     */
    private void findExamPageListForStu() {
        // Plain list request for page currentPage with 20 items and a fixed projectid. The reply
        // replaces the list on page one and is appended on later pages.
        EasyHttp.get("/api/homework/findExamPageListForStu")
                .params("currentPage", "" + currentPage)
                .params("pageSize", "20")
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListZuoyeEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Undoes the increment made by load-more so the failed page is requested
                        // again next time; page one is never lowered.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        mSrf.finishLoadMore();
                        mSrf.finishRefresh();
                        fl_lodding.setVisibility(View.GONE);
                        // The empty image appears only if nothing was loaded before, so a failed
                        // load-more keeps the existing rows visible.
                        if (null == listZuoyeEntity || null == listZuoyeEntity.getList() || listZuoyeEntity.getList().size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(ListZuoyeEntity response) {
                        LLog.w("ListCCWithPage  response: " + response);
                        mSrf.finishLoadMore();
                        mSrf.finishRefresh();
                        // A page shorter than 20 is treated as the last one. For example, 20 items
                        // leave load-more enabled, while 13 items, or 0, turn it off.
                        if (null != response.getData() && null != response.getData().getList() && response.getData().getList().size() < 20) {
                            mSrf.finishLoadMoreWithNoMoreData();
                        }
                        fl_lodding.setVisibility(View.GONE);
                        // On page one, the reply's data object becomes listZuoyeEntity and the
                        // adapter's source.
                        if (1 == currentPage) {
                            listZuoyeEntity = response.getData();
                            adapter.setData(response.getData());
                        } else {
                            // Later pages add their rows to the list kept from page one, then ask
                            // the adapter to redraw.
                            if (null != response.getData() && null != response.getData().getList() && response.getData().getList().size() > 0) {
                                listZuoyeEntity.getList().addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The empty-image state is recomputed from the whole accumulated list, not
                        // just from this page.
                        if (null == listZuoyeEntity || null == listZuoyeEntity.getList() || listZuoyeEntity.getList().size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Keyword variant. It finishes only the load-more state, not the refresh. It appends only
     * when listZuoyeEntity is already set; otherwise it takes the response as the whole list.
     */
    private void findExamPageListForStu(String search_key) {
        EasyHttp.get("/api/homework/findExamPageListForStu")
                .params("currentPage", "" + currentPage)
                .params("pageSize", "20")
                .params("keyword", search_key)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListZuoyeEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // A refresh never goes through this request, because onRefresh clears
                        // searchKey before loading.
                        mSrf.finishLoadMore();
                        fl_lodding.setVisibility(View.GONE);
                        if (null == listZuoyeEntity || null == listZuoyeEntity.getList() || listZuoyeEntity.getList().size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(ListZuoyeEntity response) {
                        LLog.w("ListCCWithPage  response: " + response);
                        mSrf.finishLoadMore();
                        fl_lodding.setVisibility(View.GONE);
                        // Callers that start a new search null listZuoyeEntity first, so their
                        // page one lands in the else branch and replaces the list.
                        if (null != listZuoyeEntity) {
                            LLog.w("-- loadMore --");
                            if (null != response.getData() && null != response.getData().getList() && response.getData().getList().size() > 0) {
                                listZuoyeEntity.getList().addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            listZuoyeEntity = response.getData();
                            adapter.setData(response.getData());
                        }
                        if (null == listZuoyeEntity || null == listZuoyeEntity.getList() || listZuoyeEntity.getList().size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                        }

                    }
                });
    }

    @Override
    public void onloadMore() {

    }

    /**
     * 自定义头点击效果
     */
    private class TitleBarListener implements OnTitleBarListener {
        /**
         * 左点击
         */
        @Override
        public void onLeftClick(View v) {
            // The left button closes the list; title and right clicks do nothing.
            ZuoYeListActivity.this.finish();
        }

        /**
         * 中间点击
         */
        @Override
        public void onTitleClick(View v) {

        }

        /**
         * 右点击
         */
        @Override
        public void onRightClick(View v) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // position indexes straight into listZuoyeEntity's list, and the entry's state string
        // picks the screen. States 0 and 4 open ZuoyeDetailActivity, 1 opens
        // ZuoyeDaiPiGaiDetailActivity, 2 opens ZuoyeRevisionDetailActivity and 3 opens
        // ZuoyeLookDetailActivity; any other state opens nothing.
        switch (listZuoyeEntity.getList().get(position).getState()) {
            case "0":
                // The whole entry is passed as a Serializable under the key ListZuoyeEntity for
                // the opened screen to read.
                bundle.putSerializable("ListZuoyeEntity", listZuoyeEntity.getList().get(position));
                AppTools.startForwardActivity(ZuoYeListActivity.this, ZuoyeDetailActivity.class, bundle, false);
                break;
            case "1":
                bundle.putSerializable("ListZuoyeEntity", listZuoyeEntity.getList().get(position));
                AppTools.startForwardActivity(ZuoYeListActivity.this, ZuoyeDaiPiGaiDetailActivity.class, bundle, false);
                break;
            case "2":
                bundle.putSerializable("ListZuoyeEntity", listZuoyeEntity.getList().get(position));
                AppTools.startForwardActivity(ZuoYeListActivity.this, ZuoyeRevisionDetailActivity.class, bundle, false);
                break;
            case "3":
                bundle.putSerializable("ListZuoyeEntity", listZuoyeEntity.getList().get(position));
                AppTools.startForwardActivity(ZuoYeListActivity.this, ZuoyeLookDetailActivity.class, bundle, false);
                break;
            case "4":
                bundle.putSerializable("ListZuoyeEntity", listZuoyeEntity.getList().get(position));
                AppTools.startForwardActivity(ZuoYeListActivity.this, ZuoyeDetailActivity.class, bundle, false);
                break;
        }
    }

    /**
     * Runs on the main thread, and priority 999 places it before lower-priority subscribers to the
     * same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 999)
    public void onEventMainThread(ReflashZuoYeEvent event) {
        LLog.w("------------ReflashZuoYeEvent-----------------");
        // Three detail screens are closed by simple class name after 500 ms, while the list below
        // resets and reloads at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityManager.destoryActivity(ZuoyeDaiPiGaiDetailActivity.class.getSimpleName());
                ActivityManager.destoryActivity(ZuoyeDetailActivity.class.getSimpleName());
                ActivityManager.destoryActivity(ZuoyeRevisionDetailActivity.class.getSimpleName());
            }
        }, 500);
        // Resets the same state as a fresh start (page one, no search, no data and a new adapter),
        // so the plain request replaces the list.
        currentPage = 1;
        searchKey = null;
        listZuoyeEntity = null;
        adapter = new ZuoyeListAdapter(this);
        lv_mlist_notices.setAdapter(adapter);
        lv_mlist_notices.setOnItemClickListener(this);
        findExamPageListForStu();
     }

    @Override
    protected void onDestroy() {
        // Posts a FlashNoticeEvent for other subscribers as the list closes, then unregisters this
        // activity so no further ReflashZuoYeEvent reaches it.
        EventBus.getDefault().post(new FlashNoticeEvent(""));
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);

        }
        super.onDestroy();
    }
}
