/*
 * Shows the user's homework exams as a paged list under a drop-down bar with two grids: a class
 * list fetched from the server and a fixed to-do/done state choice. onCreateView builds the views
 * once and, through initView, asks for page 1. getHomeworkClassifyList fills the class grid. Page
 * requests share state in currentPage, listUserHomeworkListEntity (null means the next reply
 * replaces the list), searchKey and the two filter positions. A tap or a confirmed redo opens an
 * H5 exam page under request 388, and returning from it or from the search screen with RESULT_OK
 * reloads page 1.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.HomeClassifyEntity;
import com.zaldarel.android.entity.ListUserHomeworkListEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.AnswerSearchActivity;
import com.zaldarel.android.ui.activity.H5ExamDetailActivity;
import com.zaldarel.android.ui.adapter.ConstellationAdapter;
import com.zaldarel.android.ui.adapter.ListUserHomeWorkAdapter;
import com.zaldarel.android.ui.listener.OnRedoHomeworkLoadExams2Event;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.DropDownMenu;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered in initView as the list's load-more listener, so onloadMore decides whether the next
 * page is fetched.
 */
public class LoadExams2Fragment extends SupportFragment implements LoadMoreListView.OnLoadMoreListener {

    /**
     * Set in onAttach and cleared in onDetach; network callbacks that run after the user leaves
     * may see it null, which startRedoHomework checks before opening a page.
     */
    private Activity mCtx;

    private View rootView;

    private DropDownMenu dropDownMenu;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Menu titles in the same order as popupViews: the class grid first, the state grid second.
     */
    private String headers[] = {"选择分类", "选择类别"};
    private ConstellationAdapter cityAdapter;
    private ConstellationAdapter constellationAdapter;

    private LoadMoreListView lv_frg_test;
    private ListUserHomeWorkAdapter adapter;
    private LinearLayout ll_exams_one;
    private ImageView iv_no_content;
    private FrameLayout fl_lodding;
    private TextView tv_exams_one;
    /**
     * The data the list shows now. Null marks a reload: showListView then replaces the list
     * instead of appending. Item taps, redo events and onloadMore are ignored while it is null.
     */
    private ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;
    /**
     * Filled in server order, so index i here matches getData().get(i) in mHomeClassifyEntity;
     * getUserHomeworkList relies on this to turn mHomeClassifyLocation into a class id.
     */
    private List<String> citys = new ArrayList<>();
    /**
     * The tapped position itself is sent as the "state" parameter, so position 0 sends "0" and
     * position 1 sends "1".
     */
    private String[] constellations = {"待做的", "已做的"};

    /**
     * One-based page number. onloadMore advances it, a failed page request moves it back, and
     * every reload resets it to 1.
     */
    private int currentPage = 1;

    /**
     * The condition of the search whose pages the list shows; null when it shows the filters' list.
     */
    private String searchKey;

    private SpringView sv_fresh_exams_list;

    /**
     * Stays null until the class request succeeds, and while it is null getUserHomeworkList sends
     * no class id.
     */
    private HomeClassifyEntity mHomeClassifyEntity = null;

    /**
     * -1 means no class chosen; otherwise a position in the class grid and in
     * mHomeClassifyEntity.getData().
     */
    private int mHomeClassifyLocation = -1;

    /**
     * -1 means no state chosen. Choosing a class resets it to -1.
     */
    private int mHomeworkStatesLocation = -1;

    /**
     * The value is stored under "/bundle/key"; init reads it back, and onSaveInstanceState writes
     * it again so it survives recreation.
     */
    public static LoadExams2Fragment newInstance(String value) {
        LLog.w("newInstance");
        LoadExams2Fragment fragment = new LoadExams2Fragment();
        Bundle args = new Bundle();
        args.putString("/bundle/key", value);
        fragment.setArguments(args);
        return fragment;
    }


    protected void init(Bundle savedInstanceState) {

        LLog.w("init");
        // Saved state wins over the arguments, so a value written by onSaveInstanceState is the
        // one restored.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            mValue = args.getString("/bundle/key");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("/bundle/key", mValue);
        LLog.w("onSaveInstanceState");
    }

    private String mValue;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated root is kept across view recreations. initView still runs on every call and
        // rebuilds the menu contents inside it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_lazy_exams, container, false);
        }

        try {
            // A cached rootView may still be attached to its previous parent
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }

            ButterKnife.bind(this, rootView);

            // onCreateView can run several times while the fragment lives, and EventBus throws on
            // a second register of the same subscriber. Unregistering happens only in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            dropDownMenu = rootView.findViewById(R.id.dropDownMenu);

            // The search screen's result comes back to onActivityResult under request code 387.
            rootView.findViewById(R.id.iv_answer_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(mCtx, AnswerSearchActivity.class);
                    intent1.putExtra("title", "试卷");
                    startActivityForResult(intent1, 387);
                }
            });

            // Must run before getHomeworkClassifyList, whose callback writes into the cityAdapter
            // created here, and after dropDownMenu is found, since initView hands the menu its
            // views.
            initView();

            getHomeworkClassifyList();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * On error nothing changes: the class grid keeps its old names (none on first load) and
     * mHomeClassifyEntity stays as it was.
     */
    private void getHomeworkClassifyList() {

        EasyHttp.get("/api/homework/getHomeworkClassifyList")
                .execute(new SimpleCallBack<HomeClassifyEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(HomeClassifyEntity response) {
                        LLog.w("HomeClassifyEntity  response: " + response);
                        mHomeClassifyEntity = response;

                        // Cleared first so a repeated request rebuilds the names rather than
                        // appending a second copy.
                        citys.clear();
                        for (int i = 0; i < mHomeClassifyEntity.getData().size(); i++) {
                            HomeClassifyEntity.DataBean dataBean = mHomeClassifyEntity.getData().get(i);
                            citys.add(dataBean.getClassifyName());
                        }

                        cityAdapter.setData(citys);
                    }
                });
    }

    /**
     * Builds both grid popups and the list content view, wires their listeners, asks for page 1
     * and then hands the titles, popups and content to dropDownMenu.
     */
    private void initView() {
        //init dropdownview
        if (popupViews == null) {
            popupViews = new ArrayList<>();
        } else {
            popupViews.clear();
        }

        //init city menu
        final View cityView = getLayoutInflater().inflate(R.layout.homework_custom_layout, null);
        GridView city = cityView.findViewById(R.id.constellation);
        cityAdapter = new ConstellationAdapter(getContext(), citys);
        city.setAdapter(cityAdapter);

        //init constellation
        final View constellationView = getLayoutInflater().inflate(R.layout.homework_custom_layout, null);

        GridView constellation = ButterKnife.findById(constellationView, R.id.constellation);
        constellationAdapter = new ConstellationAdapter(getContext(), Arrays.asList(constellations));
        constellation.setAdapter(constellationAdapter);

        //init popupViews
        popupViews.add(cityView);
        popupViews.add(constellationView);

        // A new class clears the state choice, so the reload shows every state within that class.
        city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                mHomeClassifyLocation = position;
                mHomeworkStatesLocation = -1;
                dropDownMenu.closeMenu();

                currentPage = 1;
                listUserHomeworkListEntity = null;
                getUserHomeworkList();
            }
        });

        // A state choice keeps the class choice, so both filters are sent together.
        constellation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constellationAdapter.setCheckItem(position);
                mHomeworkStatesLocation = position;

                dropDownMenu.closeMenu();
                currentPage = 1;
                listUserHomeworkListEntity = null;
                getUserHomeworkList();
            }
        });

        // Content shown below the menu bar; it is passed to setDropDownMenu as the content view,
        // not added to rootView directly.
        View rootView1 = getLayoutInflater().inflate(R.layout.layout_frg_lazy_exams, null);

        lv_frg_test = rootView1.findViewById(R.id.lv_frg_test);
        ll_exams_one = rootView1.findViewById(R.id.ll_exams_one);
        iv_no_content = rootView1.findViewById(R.id.iv_no_content);
        fl_lodding = rootView1.findViewById(R.id.fl_lodding);
        tv_exams_one = rootView1.findViewById(R.id.tv_exams_one);

        sv_fresh_exams_list = rootView1.findViewById(R.id.sv_fresh_exams_list);

        adapter = new ListUserHomeWorkAdapter(mCtx);
        lv_frg_test.setAdapter(adapter);

        lv_frg_test.setOnLoadMoreListener(this);

        // Taps go through OnItemClickListener, which checks open and close times before opening a
        // page.
        lv_frg_test.setOnItemClickListener(new OnItemClickListener());

        // A view made again has a new, empty adapter, so its list starts again from page 1.
        currentPage = 1;
        listUserHomeworkListEntity = null;
        getUserHomeworkList();

        try {
            // The FOLLOW type and the refresh listener are set only on SDK 21 and up; the header
            // is set on every version. The finish calls in the request callbacks use the same
            // check.
            if (Build.VERSION.SDK_INT >= 21) {
                sv_fresh_exams_list.setType(SpringView.Type.FOLLOW);
                sv_fresh_exams_list.setListener(new OnFreshListener());
            }
            sv_fresh_exams_list.setHeader(new DefaultHeader(mCtx));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //init dropdownview
            dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, rootView1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Sends page number, page size 10 and a fixed project id, plus either the search condition or
     * the filters. Example: after a search for "x", onloadMore asks page 2 with condition=x and no
     * filters; a pull refresh asks page 1, clears searchKey and sends the filters again.
     */
    private void getUserHomeworkList() {

        GetRequest getRequest = EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", currentPage + "")
                .params("pageSize", "10")
                .params("projectid", "16");

        // A first page is the filters' list again; a search's following pages keep its query.
        if (currentPage == 1) {
            searchKey = null;
        } else if (!TextUtils.isEmpty(searchKey)) {
            getRequest.params("condition", searchKey);
        }

        // Example: mHomeClassifyLocation 2 sends the id of the third entry in getData(). A
        // non-null searchKey, even an empty one, keeps both filters off.
        if (mHomeClassifyLocation != -1 && mHomeClassifyEntity != null && searchKey == null) {
            getRequest.params("homeworkClassifyId", mHomeClassifyEntity.getData().get(mHomeClassifyLocation).getHomeworkClassifyId() + "");
        }

        if (mHomeworkStatesLocation != -1 && searchKey == null) {
            getRequest.params("state", mHomeworkStatesLocation + "");
        }

        getRequest.execute(new ExSimpleCallBack<ListUserHomeworkListEntity>(mCtx) {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                super.onError(e);
                // onloadMore advanced the page before calling, so a failed page 3 puts currentPage
                // back to 2. The next load-more then checks 2 * 10 and asks for page 3 again.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Ends the list's load-more state on failure too, since showListView, which does
                // this on success, is not reached.
                lv_frg_test.setLoadCompleted();
                if (Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_exams_list.onFinishFreshAndLoad();
                }

            }

            @Override
            public void onSuccess(ListUserHomeworkListEntity response) {
                LLog.w("ListUserHomeworkListEntity  response: " + response);

                if (Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_exams_list.onFinishFreshAndLoad();
                }
                // The loading overlay is hidden only on success, while onError only ends the pull
                // and load-more states.
                fl_lodding.setVisibility(View.GONE);
                showListView(response);


            }
        });
    }

    /**
     * With a held list, it appends the reply's rows and ends load-more. Without one, the reply
     * becomes the held list. Example: a page 1 reply with 0 rows hides the spring view and shows
     * iv_no_content, and an empty later page leaves the held rows shown.
     */
    private void showListView(ListUserHomeworkListEntity response) {
        if (listUserHomeworkListEntity != null) {
            LLog.w("-- loadMore --");
            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                // Rows go into the DataBean that page 1 gave to adapter.setData, and
                // notifyDataSetChanged redraws from it.
                listUserHomeworkListEntity.getList().addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
            }
            lv_frg_test.setLoadCompleted();
        } else {
            listUserHomeworkListEntity = response.getData();
            // The reply's data may be null here; the check below then shows the empty view.
            adapter.setData(response.getData());
        }

        if (listUserHomeworkListEntity != null && listUserHomeworkListEntity.getList() != null && listUserHomeworkListEntity.getList().size() != 0) {
            sv_fresh_exams_list.setVisibility(View.VISIBLE);
            iv_no_content.setVisibility(View.GONE);
        } else {
            sv_fresh_exams_list.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pull refresh reloads page 1 with the current filters. Because currentPage becomes 1, any
     * active search is dropped. onLoadmore only logs; paging comes from the list's own listener.
     */
    private class OnFreshListener implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {
            currentPage = 1;
            listUserHomeworkListEntity = null;
            getUserHomeworkList();
        }

        @Override
        public void onLoadmore() {
            LLog.w("onLoadmore");
        }
    }


    @Override
    public void onloadMore() {
        LLog.w("onLoadmore");
        // The check reads currentPage before the post-increment, and 10 must match the pageSize
        // sent in getUserHomeworkList. With total 25: page 1 gives 10 > 25, false, so page 2 is
        // fetched; page 2 gives 20 > 25, false, so page 3 is fetched; page 3 gives 30 > 25, true,
        // so loading stops. currentPage is still bumped to 4 in that last case. A list that is
        // being reloaded (null) gets its first page before any next one.
        if (listUserHomeworkListEntity == null || currentPage++ * 10 > listUserHomeworkListEntity.getTotal()) {
            lv_frg_test.setLoadCompleted();
            return;
        }
        getUserHomeworkList();
    }

    /**
     * -1 is Activity.RESULT_OK; any other result leaves the list as it is. 387 is the search
     * screen, and 388 is an exam page opened from a tap or a redo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == -1) {
            if (requestCode == 387) {
                // 搜索界面返回结果
                currentPage = 1;
                listUserHomeworkListEntity = null;

                // Built here because getUserHomeworkList clears searchKey on page 1. This request
                // sends the condition without filters and stores searchKey for later pages.
                // Example: an empty search_key sends no condition, yet searchKey becomes "", so
                // later pages also go out without condition or filters.
                GetRequest getRequest = EasyHttp.get("/api/homework/getUserHomeworkList")
                        .params("currentPage", currentPage + "")
                        .params("pageSize", "10")
                        .params("projectid", "16");

                String search_key = data.getStringExtra("search_key");
                searchKey = search_key;
                if (!TextUtils.isEmpty(search_key)) {
                    getRequest.params("condition", search_key + "");
                }

                // Unlike getUserHomeworkList's callback, this one neither moves currentPage back
                // (it is already 1) nor ends the list's load-more state.
                getRequest.execute(new ExSimpleCallBack<ListUserHomeworkListEntity>(mCtx) {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        super.onError(e);

                        if (Build.VERSION.SDK_INT >= 21) {
                            sv_fresh_exams_list.onFinishFreshAndLoad();
                        }

                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);

                        if (Build.VERSION.SDK_INT >= 21) {
                            sv_fresh_exams_list.onFinishFreshAndLoad();
                        }
                        fl_lodding.setVisibility(View.GONE);
                        showListView(response);
                    }
                });
            } else if (requestCode == 388) {
                // Returning from an exam page reloads page 1 with the current filters, which also
                // clears any search.
                currentPage = 1;
                listUserHomeworkListEntity = null;
                getUserHomeworkList();
            }
        }
    }

    /**
     * Runs on the main thread with priority 999. The event only carries a row index, which is
     * looked up in the rows now held.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnRedoHomeworkLoadExams2Event event) {
        // The event index points into the rows currently held, so it must come from the list shown
        // now. A tap while the list reloads (null) is dropped, as an item tap is.
        if (listUserHomeworkListEntity == null) {
            return;
        }
        showExitIOSDiaglog(mCtx, listUserHomeworkListEntity.getList().get(event.getIndex()));
    }

    /**
     * The confirm button starts the redo request. The cancel listener does nothing itself.
     */
    public void showExitIOSDiaglog(final Activity mCtx, final ListUserHomeworkListEntity.DataBean.ListBean listBean) {
        // 对话框中有两个按钮“取消”“确认”
        new ConfirmAlertDialog(mCtx).builder().setMsg("重做将会清空已提交的内容，并且不可恢复，是否继续？").setPositiveTextRedColor().setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开始跳转到重做H5

                startRedoHomework(listBean);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Posts the homework and user ids as JSON strings with a different project id from the list
     * requests. On success it opens the exam page under request 388, so returning with RESULT_OK
     * reloads page 1.
     */
    private void startRedoHomework(ListUserHomeworkListEntity.DataBean.ListBean listBean) {
        EasyHttp.post("/api/homework/startRedoHomework")
                .json("homeworkId", listBean.getHomeworkId() + "")
                .json("userId", listBean.getUserId() + "")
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
                        String result = response;

                        // Success is taken to be any response text containing "true". Other
                        // replies leave the user on this screen without notice, and no page is
                        // opened once the user has left it (mCtx is null after onDetach).
                        if (result.contains("true") && mCtx != null) {
                            final Intent intent = new Intent(mCtx, H5ExamDetailActivity.class);
                            // The same questions URL a tap on a state "0" row opens, with redo=1
                            // added.
                            String urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/questions?examId=" + listBean.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1&smart=1&redo=1";
                            LLog.w("urlStr: " + urlStr);
                            intent.putExtra("urlStr", urlStr);
                            intent.putExtra("homeworkname", listBean.getHomeworkName());

                            startActivityForResult(intent, 388);
                        }
                    }
                });
    }

    /**
     * A tap is ignored before the row's open time. Rows in state "0" or "1" are also ignored after
     * their close time, and other states open the readOver page whatever the time. Example:
     * gmtOpen 1000, now 900 returns at once; state "0" with gmtClose 800 and now 900 also returns;
     * state "2" with gmtClose 800 opens.
     */
    private class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listUserHomeworkListEntity == null || listUserHomeworkListEntity.getList() == null) {
                return;
            }
            ListUserHomeworkListEntity.DataBean.ListBean listBean1 = listUserHomeworkListEntity.getList().get(position);

            // The server-supplied timestamp is preferred; while it is 0, the device clock is used
            // instead.
            long now = ApiResult.timeStamp;
            if (now == 0) {
                now = System.currentTimeMillis();
            }

            if(listBean1.getGmtOpen()>now)
            {
                return;
            }

            String urlStr = "";

            // getState() is compared as a string. "2", "3" and any other value build the same
            // readOver URL.
            switch (listBean1.getState()) {
                case "0": // 做题
                    urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/questions?examId=" + listBean1.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1&smart=1";
                    if(listBean1.getGmtClose()<now)
                    {
                        return;
                    }

                    break;
                case "1":
                    // Differs from the state "0" URL only in detail=2.
                    urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/questions?examId=" + listBean1.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=2&smart=1";
                    if(listBean1.getGmtClose()<now)
                    {
                        return;
                    }
                    break;
                case "2":
                    urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/readOver?examId=" + listBean1.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1";
                    break;
                case "3":
                    urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/readOver?examId=" + listBean1.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1";
                    break;
                default:
                    urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/readOver?examId=" + listBean1.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1";
            }


            final Intent intent = new Intent(mCtx, H5ExamDetailActivity.class);
            // 完整URL
            intent.putExtra("urlStr", urlStr);
            intent.putExtra("homeworkname", listBean1.getHomeworkName());

            // Request 388 makes onActivityResult reload page 1 when the page returns RESULT_OK.
            startActivityForResult(intent, 388);
        }

    }

    @Override
    public void onAttach(final Activity mCtx) {
        super.onAttach(mCtx);
        this.mCtx = mCtx;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so late network callbacks can tell that the fragment is gone.
        mCtx = null;

        // Clears the support Fragment's private mChildFragmentManager field by reflection. Any
        // failure, including a missing field, ends in the catch and is only printed.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager == null) {
                return;
            }
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onCreateView. The guard keeps a subscriber that was
        // never registered from reaching unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
