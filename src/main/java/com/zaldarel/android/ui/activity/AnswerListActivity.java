/*
 * Shows a paged, filterable list of questions fetched from /api/common/listCCByCentre inside a
 * drop-down menu, with pull-to-refresh, load-more paging, a search screen, an ask screen and a
 * detail screen. A filter choice, a refresh, a search result or a RESULT_OK from the detail or ask
 * screen each reset the shared paging state (listCCWithPageEntity, currentPage, questionClass,
 * searchKey) and request page 1. Load-more bumps currentPage and appends the next page. A null
 * listCCWithPageEntity means the next response is treated as a first page; a non-null one means
 * responses are appended to it. Item deletions arrive as EventBus events while the activity is
 * registered, between onCreate and onDestroy.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListCCWithPageEntity;
import com.zaldarel.android.ui.adapter.ConstellationAdapter;
import com.zaldarel.android.ui.adapter.ListCCWithPageAdapter;
import com.zaldarel.android.ui.listener.OnDeleteItemAnswerEvent;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.DropDownMenu;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the list's item-click and load-more listener, so
 * onItemClick(AdapterView...) opens details and onloadMore drives paging.
 */
public class AnswerListActivity extends BaseEyeActivity implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {

    private LoadMoreListView lv_ccwithpage_list;
    private ListCCWithPageAdapter adapter;
    /**
     * Accumulated rows for the current filter. Null means nothing is loaded yet, so the next
     * success replaces instead of appending. getListCCWithPage also captures it as a token to tell
     * whether a reset happened while a request was in flight.
     */
    private ListCCWithPageEntity.DataBean listCCWithPageEntity;
    /**
     * Server filter code, set from a tab label by onItemClick(String). Reloads after a detail or
     * ask result and new searches put it back to "1", the code for the first label.
     */
    private String questionClass = "1";
    /**
     * One-based page to request. onloadMore increments it before requesting, and a failed
     * load-more decrements it again.
     */
    private int currentPage = 1;
    /**
     * The "title" sent with every page of a search, or null when no search is active.
     */
    private String searchKey;
    private FrameLayout fl_lodding, iv_answer_plus;
    private SpringView sv_fresh_answer_list;
    private ImageView iv_no_content, iv_no_gongneng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_list);
        ButterKnife.bind(this);


        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        StatusBarUtil.setImmersiveStatusBar(this, true);
        try {
            // Everything after this point shares one catch. An exception here prints its trace and
            // skips the rest of the setup, including the first load.
            dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

            // 387: search request
            findViewById(R.id.iv_answer_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 387 routes the returned search key to the search branch of
                    // onActivityResult.
                    startActivityForResult(new Intent(AnswerListActivity.this, AnswerSearchActivity.class), 387);
                }
            });


            //自定义气泡
            View customLayoutView = getLayoutInflater().inflate(R.layout.custom_layout, null);
            GridView constellation = (GridView) customLayoutView.findViewById(R.id.constellation);
//初始化顶部标签和弹出菜单
            headers.clear();
            popupViews.clear();
            popupViews.add(customLayoutView);
            headers.add("全部");

            customLayoutView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 shows the header label. Any other position shows the chosen grid
                    // label. The same label then picks the filter code in onItemClick(String).
                    dropDownMenu.setTabText(constellationPosition == 0 ? headers.get(0) : constellations[constellationPosition]);
                    dropDownMenu.closeMenu();
                    onItemClick(constellations[constellationPosition]);
                }
            });

            // The grid lists constellations in array order, so a grid position is also the array
            // index used by the OK button.
            constellation.setAdapter(constellationAdapter = new ConstellationAdapter(this, Arrays.asList(constellations)));
            constellation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    constellationAdapter.setCheckItem(position);
                    // A tap only records the choice and highlights it. Nothing is loaded until OK
                    // is pressed.
                    constellationPosition = position;
                }
            });

            //init main view
            View listView = getLayoutInflater().inflate(R.layout.layout_frg_lazy_answer, null);

            lv_ccwithpage_list = (LoadMoreListView) listView.findViewById(R.id.lv_ccwithpage_list);
            iv_no_content = (ImageView) listView.findViewById(R.id.iv_no_content);
            iv_no_gongneng = (ImageView) listView.findViewById(R.id.iv_no_gongneng);
            fl_lodding = (FrameLayout) listView.findViewById(R.id.fl_lodding);
            sv_fresh_answer_list = (SpringView) listView.findViewById(R.id.sv_fresh_answer_list);
            iv_answer_plus = (FrameLayout) listView.findViewById(R.id.iv_answer_plus);
            //添加问题
            iv_answer_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 388 is shared with the detail screen, so a RESULT_OK from
                    // either resets the filter and reloads page 1.
                    startActivityForResult(new Intent(AnswerListActivity.this, AnswerPutQuestionActivity.class), 388);
                }
            });

            // This inner catch lets the adapter and listeners below still be set up if building
            // the menu fails.
            try {
                dropDownMenu.setDropDownMenu(headers, popupViews, listView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter = new ListCCWithPageAdapter(AnswerListActivity.this);
            lv_ccwithpage_list.setAdapter(adapter);

            lv_ccwithpage_list.setOnItemClickListener(this);
            lv_ccwithpage_list.setOnLoadMoreListener(this);

            // The refresh listener is only attached on API 21 and up, so pulling on older versions
            // never reaches onRefresh. The same version check guards every onFinishFreshAndLoad
            // call.
            if (Build.VERSION.SDK_INT >= 21) {
                sv_fresh_answer_list.setType(SpringView.Type.FOLLOW);
                sv_fresh_answer_list.setListener(new OnFreshListener());
            }
            // header
            sv_fresh_answer_list.setHeader(new DefaultHeader(this));

            // The first load uses the field defaults: class "1", page 1 and no search key.
            getListCCWithPage();


            refreshStudyPage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a GET with type "1" and only logs the result. The list does not depend on it.
     */
    private void refreshStudyPage() {
        GetRequest getRequest1 = (GetRequest) EasyHttp.get("/api/common/refreshStudyPage")
                .params("type", "1");
        getRequest1.execute(new SimpleCallBack<String>() {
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
     * Requests currentPage for questionClass, plus the title when a search is active. A first-page
     * response replaces the adapter data; a later-page response is appended. Callers reset or
     * advance the paging fields before calling.
     */
    private void getListCCWithPage() {
        // With the feature switched off, only the "no function" image is shown and no request is
        // sent, whatever the caller set visible.
        if (!AppConstant.OpenAnswer) {
            iv_answer_plus.setVisibility(View.GONE);
            fl_lodding.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.GONE);
            iv_no_gongneng.setVisibility(View.VISIBLE);
            sv_fresh_answer_list.setVisibility(View.GONE);
            return;
        }
        GetRequest getRequest = (GetRequest) EasyHttp.get("/api/common/listCCByCentre")
                .params("questionClass", questionClass)
                .params("currentPage", "" + currentPage)
                .params("projectid", "37");
        // Once a search has set searchKey, load-more pages keep asking for the same title until a
        // reset clears it.
        if (searchKey != null) {
            getRequest.params("title", searchKey);
        }
        // The entity as it was when the request left. If a reset sets listCCWithPageEntity to null
        // in the meantime, this reference no longer matches, and the late response is not mixed
        // into the new list.
        final ListCCWithPageEntity.DataBean requestEntity = listCCWithPageEntity;
        getRequest.execute(new SimpleCallBack<ListCCWithPageEntity>() {


            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                if (Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_answer_list.onFinishFreshAndLoad();
                }
                // No data yet: the first page failed, so the empty image replaces the spinner.
                if (listCCWithPageEntity == null) {
                    fl_lodding.setVisibility(View.GONE);
                    sv_fresh_answer_list.setVisibility(View.GONE);
                    iv_no_content.setVisibility(View.VISIBLE);
                } else if (requestEntity == listCCWithPageEntity) {
                    // A failed load-more undoes onloadMore's increment. For example, if page 3
                    // fails, currentPage goes back to 2, and the next load-more asks for 3 again.
                    currentPage--;
                    lv_ccwithpage_list.setLoadCompleted();
                }
            }

            @Override
            public void onSuccess(ListCCWithPageEntity response) {
                LLog.w("ListCCWithPage  response: " + response);
                try {
                    // Example: a load-more started with entity E, then the user picked a tab,
                    // setting the field to null. E no longer matches, so the response only frees
                    // the footer and is dropped.
                    if (requestEntity != listCCWithPageEntity) {
                        lv_ccwithpage_list.setLoadCompleted();
                        return;
                    }


                    fl_lodding.setVisibility(View.GONE);

                    if (listCCWithPageEntity != null) {
                        LLog.w("-- loadMore --");

                        // An empty or missing page leaves the list unchanged. The footer is still
                        // marked complete below.
                        if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                            listCCWithPageEntity.getList().addAll(response.getData().getList());
                            adapter.notifyDataSetChanged();
                        }

                        // The load-more footer is marked complete here on the append path, and also
                        // when a load-more fails or answers late. The first page does not touch it.
                        lv_ccwithpage_list.setLoadCompleted();
                    } else {
                        // First-page path: the response data becomes the list that later pages are
                        // appended to. It may be null, which the checks below treat as empty.
                        listCCWithPageEntity = response.getData();
                        adapter.setData(response.getData());
                    }

                    // These checks run on both paths. After an append to a non-empty list they all
                    // pass and the list stays visible.
                    if (listCCWithPageEntity == null) {
                        sv_fresh_answer_list.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (listCCWithPageEntity.getList() == null) {
                        sv_fresh_answer_list.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (listCCWithPageEntity.getList().size() == 0) {
                        sv_fresh_answer_list.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                        return;
                    }

                    sv_fresh_answer_list.setVisibility(View.VISIBLE);
                    iv_no_content.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the row at the position carried by the event and rebinds the adapter. The position
     * must index the current list, so a reload between the event and this call would shift it.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnDeleteItemAnswerEvent event) {

        listCCWithPageEntity.getList().remove(event.getCommonCommentPosition());
        adapter.setData(listCCWithPageEntity);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored until a list has loaded, because the position is used to read the
        // row's commonCommentId.
        if (!(listCCWithPageEntity == null || listCCWithPageEntity.getList() == null)) {
            Intent intent = new Intent(this, H5AnswerActivity.class);
            intent.putExtra("commonCommentPosition", position);
            intent.putExtra("commonCommentId", listCCWithPageEntity.getList().get(position).getCommonCommentId());
            startActivityForResult(intent, 388);
        }
    }


    /**
     * Applies a filter label chosen in the drop-down. It clears the search and the paging state,
     * shows the spinner, then loads page 1.
     */
    public void onItemClick(String item) {

        LLog.w("questionClass:  " + item);
        listCCWithPageEntity = null;
        currentPage = 1;
        searchKey = null;
        fl_lodding.setVisibility(View.VISIBLE);
        sv_fresh_answer_list.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);

        // A label with no case keeps the previous questionClass. No label maps to "8".
        switch (item) {
            case "全部":
                questionClass = "1";
                break;
            case "我的问题":
                questionClass = "2";
                break;
            case "我的回答":
                questionClass = "3";
                break;
            case "热门":
                questionClass = "4";
                break;
            case "推荐":
                questionClass = "5";
                break;
            case "待回答":
                questionClass = "6";
                break;
            case "关注":
                questionClass = "7";
                break;
            case "赞":
                questionClass = "9";
                break;

        }

        getListCCWithPage();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results trigger a reload. A cancelled search or detail screen leaves the
        // list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // answer detail or new question
                case 388:
                    LLog.w("-------------0x184----------------");
                    // Full reset: the first filter, no search, the grid and tab back to position
                    // 0, then page 1 through getListCCWithPage.
                    listCCWithPageEntity = null;
                    questionClass="1";
                    searchKey = null;
                    constellationPosition = 0;
                    constellationAdapter.setCheckItem(0);
                    dropDownMenu.setTabText(headers.get(0));
                    currentPage = 1;
                    fl_lodding.setVisibility(View.VISIBLE);
                    sv_fresh_answer_list.setVisibility(View.GONE);
                    iv_no_content.setVisibility(View.GONE);
                    getListCCWithPage();
                    break;
                // search
                case 387:
                    fl_lodding.setVisibility(View.VISIBLE);
                    sv_fresh_answer_list.setVisibility(View.GONE);
                    iv_no_content.setVisibility(View.GONE);

                    questionClass = "1";
                    currentPage = 1;
                    questionClass = "1";
                    // The returned key is stored so later load-more pages sent by
                    // getListCCWithPage keep the title filter.
                    searchKey = data.getStringExtra("search_key");
                    // The search issues its own first-page request instead of going through
                    // getListCCWithPage. Its success always replaces the adapter data, whatever
                    // listCCWithPageEntity held before.
                    GetRequest getRequest = (GetRequest) EasyHttp.get("/api/common/listCCByCentre")
                            .params("questionClass", questionClass)
                            .params("currentPage", "" + currentPage)
                            .params("title", searchKey)
                            .params("projectid", "37");

                    getRequest.execute(new SimpleCallBack<ListCCWithPageEntity>() {
                        @Override
                        public void onError(ApiException e) {
                            HttpLog.e("###############　ApiException message: " + e.getMessage());

                            if (Build.VERSION.SDK_INT >= 21) {
                                sv_fresh_answer_list.onFinishFreshAndLoad();
                            }
                            if (listCCWithPageEntity == null) {
                                fl_lodding.setVisibility(View.GONE);
                                sv_fresh_answer_list.setVisibility(View.GONE);
                                iv_no_content.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(ListCCWithPageEntity response) {
                            LLog.w("ListCCWithPage  response: " + response);

                            // Replacing the entity here means the next load-more appends to the
                            // search results.
                            listCCWithPageEntity = response.getData();
                            adapter.setData(response.getData());


                            fl_lodding.setVisibility(View.GONE);

                            if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null || listCCWithPageEntity.getList().size() == 0) {
                                sv_fresh_answer_list.setVisibility(View.GONE);
                                iv_no_content.setVisibility(View.VISIBLE);
                                return;
                            }

                            sv_fresh_answer_list.setVisibility(View.VISIBLE);
                            iv_no_content.setVisibility(View.GONE);
                        }
                    });
                    break;

            }
        }
    }

    @Override
    public void onloadMore() {
        // The page is advanced before the request. The error path in getListCCWithPage rolls it
        // back if the load fails.
        currentPage++;
        getListCCWithPage();
    }

    /**
     * Pull-to-refresh handler, attached only on API 21 and up. Refresh reloads page 1 of the
     * current filter.
     */
    private class OnFreshListener implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {

            // The refresh keeps questionClass but drops any search, so it reloads the current
            // filter unfiltered by title.
            listCCWithPageEntity = null;
            currentPage = 1;
            searchKey = null;

            GetRequest getRequest = (GetRequest) EasyHttp.get("/api/common/listCCByCentre")
                    .params("currentPage", "" + currentPage)
                    .params("projectid", "37");
            fl_lodding.setVisibility(View.VISIBLE);
            sv_fresh_answer_list.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.GONE);
            getRequest.params("questionClass", questionClass);

            getRequest.execute(new SimpleCallBack<ListCCWithPageEntity>() {


                @Override
                public void onError(ApiException e) {
                    HttpLog.e("###############　ApiException message: " + e.getMessage());
                    if (Build.VERSION.SDK_INT >= 21) {
                        sv_fresh_answer_list.onFinishFreshAndLoad();
                    }
                    if (listCCWithPageEntity == null) {
                        fl_lodding.setVisibility(View.GONE);
                        sv_fresh_answer_list.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(ListCCWithPageEntity response) {
                    LLog.w("ListCCWithPage  response: " + response);
                    // Stops the spring animation before the data is bound. The error path above
                    // also stops it.
                    if (Build.VERSION.SDK_INT >= 21) {
                        sv_fresh_answer_list.onFinishFreshAndLoad();
                    }
                    listCCWithPageEntity = response.getData();
                    adapter.setData(response.getData());


                    fl_lodding.setVisibility(View.GONE);

                    if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null || listCCWithPageEntity.getList().size() == 0) {
                        sv_fresh_answer_list.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                        return;
                    }

                    sv_fresh_answer_list.setVisibility(View.VISIBLE);
                    iv_no_content.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Left empty, because paging comes from LoadMoreListView's footer through onloadMore, not
         * from the SpringView.
         */
        @Override
        public void onLoadmore() {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops delete events from reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    DropDownMenu dropDownMenu;
    private List<String> headers = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    /**
     * These labels are both the grid items and the strings that onItemClick(String) maps to codes.
     * Index 0 matches the single header, so reordering changes which filter each position picks.
     */
    private String[] constellations = {"全部", "我的问题", "我的回答", "热门", "推荐", "待回答", "关注", "赞"};


    private ConstellationAdapter constellationAdapter;
    /**
     * The grid position picked last. It starts at 0, the first label, and a 388 result resets it
     * to 0.
     */
    private int constellationPosition;

}
