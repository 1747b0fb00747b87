/*
 * Shows the user's homework as a paged, pull-to-refresh list under a two-menu drop-down filter
 * (category and state), and opens a chosen homework as a web page in another screen. onCreate
 * builds the menus and the list, then loads the category names and the first page. Choosing a
 * filter, coming back from a homework page (request 388) or resuming the screen resets to page 1
 * and reloads through getUserHomeworkList, whose result goes to showListView. The search screen
 * (request 387) stores its key in mValue and sets mKeepSearchResult, so the onResume that follows
 * keeps the result. Redo requests arrive as EventBus events, which ask for confirmation, call the
 * redo endpoint and open the homework again. currentPage, mValue and the two filter positions are
 * the state that all these paths share.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.HomeClassifyEntity;
import com.zaldarel.android.entity.HomeworkDetailBean;
import com.zaldarel.android.entity.ListUserHomeworkListEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.ConstellationAdapter;
import com.zaldarel.android.ui.adapter.ConstellationNewAdapter;
import com.zaldarel.android.ui.adapter.ListUserHome2WorkAdapter;
import com.zaldarel.android.ui.listener.OnRedoHomeworkLoadExams2Event;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.TimeUtils;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.DropDownMenu;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkListActivity extends BaseEyeActivity {
    /**
     * Holds the two filter panels in header order, category panel first, and is handed to the
     * drop-down menu together with headers.
     */
    private List<View> popupViews = new ArrayList<>();
    private ConstellationAdapter cityAdapter;
    private ConstellationAdapter constellationAdapter;
    private DropDownMenu dropDownMenu;
    /**
     * Menu titles, where index i labels popupViews entry i.
     */
    private String[] headers = {"选择分类", "选择类别"};
    /**
     * Category names, appended in server order, so index i here is index i of
     * mHomeClassifyEntity.getData(). A selected position therefore maps straight to a category id.
     */
    private List<String> citys = new ArrayList<>();
    /**
     * State labels. The chosen position, 0 or 1, is sent as the "state" parameter as it is.
     */
    private String[] constellations = {"待做的", "已做的"};
    private ConstellationNewAdapter cityadapter_new;
    private StaggeredGridLayoutManager cityadapter_newmanager;
    private ConstellationNewAdapter constellationadapter_new;
    private StaggeredGridLayoutManager constellationadapter_newmanager;

    private ListView lv_frg_test;
    private LinearLayout ll_exams_one;
    private ImageView iv_no_content;
    private FrameLayout fl_lodding;
    private TextView tv_exams_one;
    private SmartRefreshLayout mSrf;
    /**
     * 1-based page asked for next. Load-more raises it, a failed later page lowers it back, and
     * every reload path sets it to 1.
     */
    private int currentPage = 1;

    private HomeClassifyEntity mHomeClassifyEntity = null;
    private int mHomeClassifyLocation = -1; //作业分类--位置
    /**
     * Position in constellations of the chosen state, or -1 when none is chosen, in which case no
     * "state" parameter is sent.
     */
    private int mHomeworkStatesLocation = -1;

    private ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;
    private ListUserHome2WorkAdapter adapter;
    private Activity mCtx;
    /**
     * The key of the search shown, sent as "condition" with its later pages, which like its first
     * page leave the filters out. Null when the list is no search result.
     */
    private String mValue;
    /**
     * Set when a search result arrives and cleared by the next onResume, so that returning from
     * the search screen does not replace the result with the filtered list.
     */
    private boolean mKeepSearchResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        ButterKnife.bind(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        StatusBarUtil.setImmersiveStatusBar(HomeWorkListActivity.this, true);

        mCtx = HomeWorkListActivity.this;
        // View setup and the category request are guarded together. If either throws, the error is
        // only printed and the two calls after the block still run.
        try {
            // Registers only when not already registered, because EventBus throws if the same
            // subscriber is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            dropDownMenu = findViewById(R.id.dropDownMenu);

            findViewById(R.id.iv_answer_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, AnswerSearchActivity.class);
                    intent.putExtra("title", "试卷");
                    // Request code 387 is what onActivityResult checks to run the search with the
                    // returned key.
                    startActivityForResult(intent, 387);
                }
            });

            // initView must come before getHomeworkClassifyList, because that request's success
            // callback calls cityAdapter.setData, and cityAdapter is created in initView.
            initView();
            getHomeworkClassifyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshStudyPage();
        // onResume runs right after onCreate and also asks for page 1 with mKeepSearchResult still
        // false.
        getUserHomeworkList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen reloads page 1 with the current filters, except right after
        // a search result was shown.
        if (mKeepSearchResult) {
            mKeepSearchResult = false;
            return;
        }
        currentPage = 1;
        listUserHomeworkListEntity = null;
        getUserHomeworkList();
    }

    private void refreshStudyPage() {
        // Sends type "3" to the server; the reply is only logged and changes nothing on screen.
        EasyHttp.get("/api/common/refreshStudyPage").params("type", "3").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                LLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(String list) {
                LLog.e("refreshStudyPage:  " + list);
            }
        });
    }

    //获取作业分类列表
    private void getHomeworkClassifyList() {
        EasyHttp.get("/api/homework/getHomeworkClassifyList").
                execute(new SimpleCallBack<HomeClassifyEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(HomeClassifyEntity response) {
                        LLog.w("HomeClassifyEntity  response: " + response);
                        mHomeClassifyEntity = response;
                        // Names are appended and never cleared; this request is made only from
                        // onCreate. The index lookup in getUserHomeworkList depends on the order
                        // kept here.
                        for (int i = 0; i < mHomeClassifyEntity.getData().size(); i++) {
                            HomeClassifyEntity.DataBean dataBean = mHomeClassifyEntity.getData().get(i);
                            citys.add(dataBean.getClassifyName());
                        }
                        cityAdapter.setData(citys);
                    }
                });
    }


    private void initView() {
        // Clearing the list first means a repeated call replaces the two panels instead of adding
        // them again.
        if (popupViews == null) {
            popupViews = new ArrayList<>();
        } else {
            popupViews.clear();
        }
        //init city menu
        final View cityView = getLayoutInflater().inflate(R.layout.homework_custom_layout, null);
        // Each panel layout holds both a GridView and a RecyclerView with the same data. Only the
        // RecyclerView adapters get click listeners here, and those drive the filtering.
        GridView constellation = (GridView) cityView.findViewById(R.id.constellation);
        RecyclerView constellation_new = (RecyclerView) cityView.findViewById(R.id.constellation_new);
        constellation.setAdapter(cityAdapter = new ConstellationAdapter(HomeWorkListActivity.this, citys));
        cityadapter_new = new ConstellationNewAdapter(HomeWorkListActivity.this);
        // Three columns in a vertical staggered grid.
        cityadapter_newmanager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        constellation_new.setAdapter(cityadapter_new);
        constellation_new.setLayoutManager(cityadapter_newmanager);
        cityadapter_new.setDatas(citys);
        //init state menu
        final View ageView = getLayoutInflater().inflate(R.layout.homework_custom_layout, null);
        GridView age = (GridView) ButterKnife.findById(ageView, R.id.constellation);
        RecyclerView age_new = (RecyclerView) ageView.findViewById(R.id.constellation_new);
        age.setAdapter(constellationAdapter = new ConstellationAdapter(HomeWorkListActivity.this, Arrays.asList(constellations)));
        constellationadapter_new = new ConstellationNewAdapter(HomeWorkListActivity.this);
        constellationadapter_newmanager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        age_new.setAdapter(constellationadapter_new);
        age_new.setLayoutManager(constellationadapter_newmanager);
        constellationadapter_new.setDatas(Arrays.asList(constellations));

        // The add order must match headers: categories first, states second.
        popupViews.add(cityView);
        popupViews.add(ageView);

        cityadapter_new.setOnClickListener(new ConstellationNewAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Marks the item, stores its position as an index into mHomeClassifyEntity's data,
                // closes the menu and reloads from page 1 with the new filter.
                cityadapter_new.setCheckItem(position);
                mHomeClassifyLocation = position;
                dropDownMenu.closeMenu();
                currentPage = 1;
                listUserHomeworkListEntity = null;
                getUserHomeworkList();

            }
        });
        constellationadapter_new.setOnClickListener(new ConstellationNewAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                constellationadapter_new.setCheckItem(position);
                // The position is stored as is and sent later as the state, for example 1 for the
                // second label.
                mHomeworkStatesLocation = position;
                dropDownMenu.closeMenu();
                currentPage = 1;
                listUserHomeworkListEntity = null;
                getUserHomeworkList();
            }
        });
        //init content view
        View contentView = getLayoutInflater().inflate(R.layout.layout_frg_lazy_exams, null);

        lv_frg_test = (ListView) contentView.findViewById(R.id.lv_frg_test);

        ll_exams_one = (LinearLayout) contentView.findViewById(R.id.ll_exams_one);
        iv_no_content = (ImageView) contentView.findViewById(R.id.iv_no_content);
        fl_lodding = (FrameLayout) contentView.findViewById(R.id.fl_lodding);
        tv_exams_one = (TextView) contentView.findViewById(R.id.tv_exams_one);

        mSrf = contentView.findViewById(R.id.Srf);
        // Load-more raises the page so showListView appends. Refresh goes back to page 1 so
        // showListView replaces the list.
        mSrf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                listUserHomeworkListEntity = null;
                currentPage++;
                getUserHomeworkList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                getUserHomeworkList();
            }
        });

        adapter = new ListUserHome2WorkAdapter(mCtx);
        lv_frg_test.setAdapter(adapter);
        // Uses the inner OnItemClickListener class below, not the AdapterView interface directly.
        lv_frg_test.setOnItemClickListener(new OnItemClickListener());
        //init dropdownview
        try {
            dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list query from currentPage and the selected filters, or for a later page of a
     * search, from its key alone. A first page asked here ends the search. A page size of 15
     * matches the "< 15" end-of-data check in showListView.
     */
    private void getUserHomeworkList() {
        GetRequest getRequest = EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", currentPage + "")
                .params("pageSize", "15")
                .params("projectid", "16");
        // Example: after a search for "abc", load-more asks for page 2 with condition=abc and,
        // since mValue is set, no filters. A later pull-to-refresh asks for page 1, clears mValue
        // and sends the filters again. An empty key leaves mValue non-null, so its later pages
        // send neither a condition nor the filters.
        if (currentPage == 1)
            mValue = null;
        else if (!TextUtils.isEmpty(mValue))
            getRequest.params("condition", mValue);
        // The category id is sent only once the category list has loaded, since the stored
        // position indexes that list.
        if (mValue == null && mHomeClassifyLocation != -1 && mHomeClassifyEntity != null)
            getRequest.params("homeworkClassifyId", mHomeClassifyEntity.getData().get(mHomeClassifyLocation).getHomeworkClassifyId() + "");
        if (mValue == null && mHomeworkStatesLocation != -1)
            getRequest.params("state", mHomeworkStatesLocation + "");
        getRequest.execute(new ExSimpleCallBack<ListUserHomeworkListEntity>(mCtx) {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                // Both the refresh and the load-more indicators are finished, because either one
                // may have started this request. On page 1 the empty-content image is shown in
                // place of the list; a failed later page is stepped back so it is asked for again.
                super.onError(e);
                mSrf.finishLoadMore();
                mSrf.finishRefresh();
                fl_lodding.setVisibility(View.GONE);
                if (currentPage > 1) {
                    currentPage--;
                } else {
                    iv_no_content.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(ListUserHomeworkListEntity response) {
                LLog.w("ListUserHomeworkListEntity  response: " + response.toString());
                LLog.w("ApiResult.timeStamp: " + ApiResult.timeStamp);

                // Both overlays are hidden first. showListView shows the empty image again if page
                // 1 comes back empty.
                fl_lodding.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.GONE);

                showListView(response);
            }
        });
    }

    private void showListView(ListUserHomeworkListEntity response) {
        LLog.w("-- loadMore --");
        // A later page is appended and page 1 replaces the adapter data, so a refresh never
        // duplicates rows.
        if (currentPage > 1) {
            adapter.addData(response.getData().getList());
        } else {
            adapter.setData(response.getData().getList());
        }
        mSrf.finishLoadMore();
        mSrf.finishRefresh();
        // Example: page 1 with 0 items shows the empty image, a page with 7 items marks that there
        // is no more data, and a full page of 15 clears any earlier no-more state so load-more
        // works again.
        if (response.getData().getList().size() == 0 && currentPage == 1) {
            iv_no_content.setVisibility(View.VISIBLE);
        } else if (response.getData().getList().size() < 15) {
            mSrf.finishLoadMoreWithNoMoreData();
        } else {
            mSrf.resetNoMoreData();
            iv_no_content.setVisibility(View.GONE);
        }
    }

    private class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            HomeworkDetailBean listUserHomeworkEntity = adapter.getItem(position);

            // Current time is the timestamp kept by ApiResult, or the device clock while that is
            // still 0.
            long timeStamp = ApiResult.timeStamp;
            if (timeStamp == 0) {
                timeStamp = System.currentTimeMillis();
            }
            String urlStr = null;
            LLog.w("listUserHomeworkEntity.getQuestionShowWay():  " + listUserHomeworkEntity.getQuestionShowWay());

            // A homework whose open time is still in the future ignores the click without any
            // message.
            if (listUserHomeworkEntity.getGmtOpen() > timeStamp)
                return;

            // State "0" opens the paper and "1" also adds answerDraft=1; both are ignored once the
            // close time has passed. "2", "3" and any other value add detail=1 and are blocked
            // until the answer-show time.
            switch (listUserHomeworkEntity.getState()) {
                case "0":
                    urlStr = AppConstant.getBaseUrl(mCtx)
                            + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                            + "&userId=" + AppConstant.USERID;
                    if (listUserHomeworkEntity.getGmtClose() < timeStamp) {
                        return;
                    }
                    break;
                case "1":
                    urlStr = AppConstant.getBaseUrl(mCtx)
                            + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                            + "&userId=" + AppConstant.USERID
                            + "&answerDraft=1";
                    if (listUserHomeworkEntity.getGmtClose() < timeStamp) {
                        Log.i("Dev", "测试2: ");
                        return;
                    }
                    break;
                case "2":
                    urlStr = AppConstant.getBaseUrl(mCtx)
                            + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                            + "&userId=" + AppConstant.USERID
                            + "&detail=1";
                    // Example: with an answer-show time after timeStamp, a dialog shows that time
                    // formatted as yyyy-MM-dd HH:mm:ss and nothing is opened.
                    if (timeStamp < listUserHomeworkEntity.getAnswerShowTime()) {
                        String formatMillisTo = TimeUtils.formatMillisTo(listUserHomeworkEntity.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                        LLog.w("formatMillisTo:  " + formatMillisTo);
                        showDanIOSDiaglog(HomeWorkListActivity.this, formatMillisTo);
                        return;
                    }
                    break;
                case "3":
                default:
                    urlStr = AppConstant.getBaseUrl(mCtx)
                            + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                            + "&userId=" + AppConstant.USERID
                            + "&detail=1";
                    if (timeStamp < listUserHomeworkEntity.getAnswerShowTime()) {
                        String formatMillisTo = TimeUtils.formatMillisTo(listUserHomeworkEntity.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                        LLog.w("formatMillisTo:  " + formatMillisTo);
                        showDanIOSDiaglog(HomeWorkListActivity.this, formatMillisTo);
                        return;
                    }
                    break;
            }

            // Applies to every state that reaches this point: homework type "3" adds
            // cardQuestion=1.
            if (listUserHomeworkEntity.getHomeworkType().equals("3")) {
                urlStr += "&cardQuestion=1";
            }

            Intent intent = new Intent(mCtx, H5ExamsDetailActivity.class);
            intent.putExtra("urlStr", urlStr);
            intent.putExtra("homeworkname", listUserHomeworkEntity.getHomeworkName());
            // Request code 388 makes onActivityResult reload page 1 when the homework page returns
            // with RESULT_OK.
            startActivityForResult(intent, 388);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled search leaves mKeepSearchResult false, so the
        // onResume that follows reloads page 1 with the filters.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A search result runs its own request on page 1 with a "condition" parameter. It
                // does not send the category or state filters. Its later pages come from load-more.
                case 387:
                    // The flag is set before the request because onActivityResult runs before the
                    // onResume that follows, and that onResume must see the flag and skip its
                    // reload.
                    mKeepSearchResult = true;
                    currentPage = 1;
                    listUserHomeworkListEntity = null;
                    GetRequest getRequest = EasyHttp.get("/api/homework/getUserHomeworkList")
                            .params("currentPage", currentPage + "")
                            .params("pageSize", "15")
                            .params("projectid", "16");
                    String search_key = data.getStringExtra("search_key");
                    // Keeping the key lets load-more send it as "condition" on pages 2 and later.
                    mValue = search_key;
                    if (!TextUtils.isEmpty(search_key))
                        getRequest.params("condition", search_key + "");

                    getRequest.execute(new ExSimpleCallBack<ListUserHomeworkListEntity>(mCtx) {
                        @Override
                        public void onError(ApiException e) {
                            HttpLog.e("###############　ApiException message: " + e.getMessage());
                            super.onError(e);
                            // Only the indicators are finished here: neither the loading view nor
                            // the empty image is changed, and the list keeps its old rows.
                            mSrf.finishLoadMore();
                            mSrf.finishRefresh();
                        }

                        @Override
                        public void onSuccess(ListUserHomeworkListEntity response) {
                            LLog.w("ListUserHomeworkListEntity  response: " + response);

                            mSrf.finishLoadMore();
                            mSrf.finishRefresh();
                            fl_lodding.setVisibility(View.GONE);


                            showListView(response);
                        }
                    });
                    break;
                case 388:
                    // Coming back from a homework page reloads page 1 with the current filters, so
                    // its new state shows.
                    currentPage = 1;
                    listUserHomeworkListEntity = null;
                    getUserHomeworkList();
                    break;
            }
        }
    }

    /**
     * Shows a notice titled "answers not published". The message is the formatted answer-show
     * time, and the single button only logs.
     */
    public void showDanIOSDiaglog(Activity ctx, String msg) {
        ConfirmAlertDialog confirm = new ConfirmAlertDialog(ctx).builder().setMsg(msg)
                .setTitle("答案未公布，无法查看试卷")
                .setPositiveTextRedColor()
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LLog.w("---exit Login---");
                    }
                });
        // Colours are set on the built dialog before show, so they apply on first display.
        confirm.getBtn_pos().setTextColor(getResources().getColor(R.color.textColor_269));
        confirm.txt_title.setTextColor(getResources().getColor(R.color.textColor_666));
        confirm.txt_msg.setTextColor(getResources().getColor(R.color.textColor_999));
        confirm.show();
    }

    /**
     * 优先级最高
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnRedoHomeworkLoadExams2Event event) {
        // The event's index is used as a position in the list adapter, so it must point at a row
        // that is shown. The main thread mode lets the dialog be built directly.
        HomeworkDetailBean listUserHomeworkEntity = adapter.getItem(event.getIndex());
        showExitIOSDiaglog(mCtx, listUserHomeworkEntity);
    }

    public void showExitIOSDiaglog(Activity ctx, HomeworkDetailBean listUserHomeworkEntity) {
        // Only the confirm button starts the redo; the cancel handler does nothing.
        new ConfirmAlertDialog(ctx).builder()
                .setMsg("重做将会清空已提交的内容，并且不可恢复，是否继续？")
                .setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRedoHomework(listUserHomeworkEntity);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Sends homeworkId and userId in a JSON body, with projectid "15" as a parameter, unlike the
     * "16" used by the list requests.
     */
    private void startRedoHomework(HomeworkDetailBean listUserHomeworkEntity) {
        //开启重做
        EasyHttp.post("/api/homework/startRedoHomework")
                .json("homeworkId", listUserHomeworkEntity.getHomeworkId() + "")
                .json("userId", listUserHomeworkEntity.getUserId() + "")
                .params("projectid", "15")
                .execute(new ExSimpleCallBack<String>(mCtx) {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("String  response: " + response);
                        // Success is judged by the raw reply containing the text "true". Any other
                        // reply does nothing on screen.
                        if (response.contains("true")) {
                            Intent intent = new Intent(mCtx, H5ExamsDetailActivity.class);
                            // Same paper address as the list click, with redo=1 added.
                            String urlStr = AppConstant.getBaseUrl(mCtx)
                                    + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                                    + "&userId=" + AppConstant.USERID
                                    + "&redo=1";
                            if (listUserHomeworkEntity.getHomeworkType().equals("3")) {
                                urlStr += "&cardQuestion=1";
                            }
                            LLog.w("urlStr: " + urlStr);
                            intent.putExtra("urlStr", urlStr);
                            intent.putExtra("homeworkname", listUserHomeworkEntity.getHomeworkName());
                            // Request code 388 reloads page 1 on return, so the redone homework's
                            // new state shows.
                            startActivityForResult(intent, 388);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so no events reach this screen once it is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
