/*
 * Lets the user search courses, showing hot-search chips and a stored search history until a
 * search returns results in a two-column grid. Each search path (typed query, hot chip, history
 * entry) ends in getCourseSearchList for page 1; the hot-chip and history-entry paths first write
 * the history list to shared preferences as one comma-joined string and reload it through
 * getsearchhistory, and a typed query stores it only when it is new. The field mcurrent holds the
 * page, and isshowhistory tells the pull-up footer whether to fetch the next result page.
 * Hot-search data is kept in hotSearchEntity so that later empty results and a cleared search box
 * can decide whether that section shows.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.Search_Linear;
import com.zaldarel.android.entity.CourseListBean;
import com.zaldarel.android.entity.HotSearchEntity;
import com.zaldarel.android.entity.SearchCourseEntity;
import com.zaldarel.android.ui.adapter.NewSearchCourseAdapter;
import com.zaldarel.android.ui.adapter.NewSearchHistoryAdapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.widget.FlowLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseSearchActivity extends BaseEyeActivity {
    RecyclerView recyc_searchresult;

    //热门搜索
    LinearLayout ll_hotsearch;
    FlowLayout fl_hotsearch;

    //搜索历史
    LinearLayout ll_search_record;
    TextView tv_clearallhistory; //清空历史
    RecyclerView recyc_searchhistory;
    GridLayoutManager gridLayoutManager; //列表形式 课程列表 一行两个
    LinearLayoutManager linearLayoutManager; //列表形式 搜索历史 一行一个
    private LayoutInflater mInflater; //flowlayout
    HotSearchEntity hotSearchEntity;
    List<String> searchhistory; //用户搜索历史

    Search_Linear mLLSearch;
    SpringView myspringview;
    NewSearchCourseAdapter searchCourseAdapter; // 搜索结果

    /**
     * 1-based page number sent as currentPage; reset to 1 before every new query and raised by one
     * for each load-more.
     */
    int mcurrent = 1;
    ImageView iv_nodata;

    /**
     * Results gathered over all loaded pages; cleared when page 1 arrives, and handed whole to the
     * result adapter after each response.
     */
    List<CourseListBean> getcoursedata = new ArrayList<>();
    NewSearchHistoryAdapter searchHistoryAdapter;
    /**
     * Despite the name, true while search results are on screen; then load-more fetches the next
     * page instead of acting on the history list.
     */
    boolean isshowhistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursesearch);
        // Binding runs before initview, which installs listeners on mLLSearch, a field filled only
        // by this bind.
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, 0);


        initview();
        // Comes after initview because it fills searchHistoryAdapter and toggles ll_search_record,
        // both set up there.
        getsearchhistory();
        getHotSearch();
        mLLSearch.setHint("搜索课程");
    }

    private void initview() {
        iv_nodata = findViewById(R.id.iv_nodata);
        myspringview = findViewById(R.id.myspringview);
        recyc_searchresult = findViewById(R.id.recyc_searchresult);
        ll_hotsearch = findViewById(R.id.ll_hotsearch);
        fl_hotsearch = findViewById(R.id.fl_hotsearch);

        ll_search_record = findViewById(R.id.ll_search_record);
        tv_clearallhistory = findViewById(R.id.tv_clearallhistory);
        recyc_searchhistory = findViewById(R.id.recyc_searchhistory);

        searchhistory = new ArrayList<>();
        mInflater = this.getLayoutInflater();


        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        searchCourseAdapter = new NewSearchCourseAdapter(this);
        recyc_searchresult.setAdapter(searchCourseAdapter);
        recyc_searchresult.setLayoutManager(gridLayoutManager);

        linearLayoutManager = new LinearLayoutManager(this);
        searchHistoryAdapter = new NewSearchHistoryAdapter(this);
        recyc_searchhistory.setLayoutManager(linearLayoutManager);
        recyc_searchhistory.setAdapter(searchHistoryAdapter);

        mLLSearch.setOnSearchListener(new Search_Linear.OnSearchListener() {
            @Override
            public void onSearch(String string) {
                // The duplicate check compares against the search bar's current text, so a
                // repeated query is searched again without adding a second history entry.
                boolean isadd = false;
                if (searchhistory != null && searchhistory.size() > 0) {
                    for (int j = 0; j < searchhistory.size(); j++) {
                        if (searchhistory.get(j).equals(mLLSearch.getText())) {
                            isadd = true;
                        }
                    }
                }

                if (!isadd) {
                    searchhistory.add(mLLSearch.getText());
                    // List.toString gives e.g. [java, web design]; removing spaces and brackets
                    // stores java,webdesign, which getsearchhistory later splits on commas, so
                    // spaces inside an entry are dropped too.
                    SharePreUtil.saveData(CourseSearchActivity.this, AppConstant.SEARCHHISTORY, searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));
                }

                // A new query always starts from page 1, so onSuccess clears the old results
                // instead of appending to them.
                mcurrent = 1;
                getCourseSearchList();
            }

            @Override
            public void clearedit() {
                // Back to the idle view: the hot section only if the last hot-search reply had
                // items, the history always, and results and the empty image hidden.
                if (hotSearchEntity != null && hotSearchEntity.getData() != null && hotSearchEntity.getData().size() > 0) {
                    ll_hotsearch.setVisibility(View.VISIBLE);
                } else
                    ll_hotsearch.setVisibility(View.GONE);
                ll_search_record.setVisibility(View.VISIBLE);
                recyc_searchresult.setVisibility(View.GONE);
                iv_nodata.setVisibility(View.GONE);
                // Turning this off makes the next pull-up act on the history list rather than
                // request more results.
                isshowhistory = false;
            }

            @Override
            public void back() {
                finish();
            }
        });
        myspringview.setFooter(new DefaultFooter(this));
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadmore() {
                // Example: after a query shows page 1, a pull-up sets mcurrent to 2 and requests
                // entries 21 to 40; if that call fails, onError lowers it back to 1.
                if (isshowhistory) {
                    mcurrent++;
                    getCourseSearchList();
                } else {
                    // With no results shown, a pull-up lifts the 20-entry cap from
                    // getsearchhistory and shows the whole history, but only when it holds more
                    // than 20 entries.
                    if (searchhistory != null && searchhistory.size() > 0) {
                        if (searchhistory.size() > 20) {
                            searchHistoryAdapter.setDatas(searchhistory);
                        }
                    }


                }

                // Ends the footer animation right away, before any page request has answered.
                myspringview.onFinishFreshAndLoad();
            }
        });
        tv_clearallhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears memory and storage together; getsearchhistory then reads the empty string
                // and gives the adapter null.
                searchhistory.clear();
                SharePreUtil.saveData(CourseSearchActivity.this, AppConstant.SEARCHHISTORY, "");
                getsearchhistory();
            }
        });
        searchCourseAdapter.setOnClickListener(new NewSearchCourseAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                Bundle bundle = new Bundle();
                // Reads from the adapter's own data, which is the list last passed in onSuccess,
                // so the position matches what the user tapped.
                bundle.putInt("courseid", searchCourseAdapter.getDatas().get(position).getCourseId());
                bundle.putString("courseType", searchCourseAdapter.getDatas().get(position).getCourseType());
                AppTools.startForwardActivity(CourseSearchActivity.this, PayCourseActivity.class, bundle, false);
            }
        });

        searchHistoryAdapter.setOnClickListener(new NewSearchHistoryAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The adapter shows at most the first 20 history entries in the same order, so its
                // position is also the index in searchhistory.
                searchhistory.remove(position);

                if (searchhistory != null && searchhistory.size() > 0) {
                    SharePreUtil.saveData(CourseSearchActivity.this, AppConstant.SEARCHHISTORY, searchhistory.toString().replace(" ", "").replace("[", "").replace("]", ""));
                } else {
                    SharePreUtil.saveData(CourseSearchActivity.this, AppConstant.SEARCHHISTORY, "");
                }
                getsearchhistory();
            }

            @Override
            public void onTextClickListener(int position) {
                // Stores the history unchanged and reloads it, which keeps the same order, so the
                // tapped position still names the same entry.
                SharePreUtil.saveData(CourseSearchActivity.this, AppConstant.SEARCHHISTORY, searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));
                getsearchhistory();
                mcurrent = 1;
                mLLSearch.setText(searchHistoryAdapter.getDatas().get(position));
                getCourseSearchList();
            }
        });
    }

    /**
     * 热门搜索的文本框 布局
     */
    private void initflowlayout(final List<HotSearchEntity.DataBean> flowitemlist) {
        // Clears old chips first, because this runs again whenever an empty search result rebuilds
        // the hot section.
        fl_hotsearch.removeAllViews();
        for (int i = 0; i < flowitemlist.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.flowitem_search, fl_hotsearch, false);
            tv.setText(flowitemlist.get(i).getDetail());
            String resultstring = tv.getText().toString();
            // Copied into a final local so each click listener keeps its own item index.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hot term joins the history only once, then follows the same save, reload
                    // and page-1 search steps as a history tap.
                    if (!searchhistory.contains(flowitemlist.get(finalI).getDetail())) {
                        searchhistory.add(flowitemlist.get(finalI).getDetail());
                    }
                    SharePreUtil.saveData(CourseSearchActivity.this, AppConstant.SEARCHHISTORY, searchhistory.toString().replace(" ", "").replace(" ", "").replace("[", "").replace("]", ""));
                    getsearchhistory();
                    mcurrent = 1;
                    mLLSearch.setText(flowitemlist.get(finalI).getDetail());
                    getCourseSearchList();
                }
            });
            fl_hotsearch.addView(tv);
        }
    }

    /**
     * @Description 搜索历史
     */
    private void getsearchhistory() {
        // The stored value is one comma-joined string; an empty string means no history.
        String result = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.SEARCHHISTORY, "");
        if (result != null && !result.equals("")) {
            String[] a = result.split(",");
            List<String> listArr = Arrays.asList(a);
            // Replaces the field with a fresh list, since the list from Arrays.asList has a fixed
            // size and could not take the add or remove calls made elsewhere.
            searchhistory = new ArrayList<>(listArr);
            ll_search_record.setVisibility(View.VISIBLE);
            // Only the first 20 entries are shown; e.g. with 25 stored, entries 0 to 19 go to the
            // adapter and the rest appear only after a pull-up.
            if (searchhistory.size() > 20) {
                List<String> newsearchhistory = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    newsearchhistory.add(searchhistory.get(i));
                }

                searchHistoryAdapter.setDatas(newsearchhistory);
            } else {
                searchHistoryAdapter.setDatas(searchhistory);
            }
            ll_search_record.setVisibility(View.VISIBLE);
        } else {
            // The history section's visibility is left as it was; only the list content is
            // emptied.
            searchHistoryAdapter.setDatas(null);
        }

    }


    /**
     * @Description 热门搜索数据
     */
    private void getHotSearch() {
        EasyHttp.get("/api/operate/getHotSearch")
                .execute(new SimpleCallBack<HotSearchEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("Alex", "热门数据失败: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(HotSearchEntity response) {
                        // Kept for clearedit and for empty search results, which both read it
                        // later to decide on the hot section.
                        hotSearchEntity = response;
                        if (response.getData() != null && response.getData().size() > 0) {
                            ll_hotsearch.setVisibility(View.VISIBLE);
                            initflowlayout(response.getData());
                        } else
                            ll_hotsearch.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * @Description 搜索接口
     */
    private void getCourseSearchList() {
        // Asks for 20 courses per page matching the text in the search bar, with sortType fixed at
        // 1; mcurrent chooses the page.
        EasyHttp.get("/api/course/getAllCourseSelectionList")
                .params("currentPage", "" + mcurrent)
                .params("pageSize", "20")
                .params("condition", "" + mLLSearch.getText())
                .params("sortType", "1")
                .execute(new SimpleCallBack<SearchCourseEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed search only logs; the current results and views stay as they
                        // are, and a failed later page is asked for again on the next load-more.
                        Log.i("Alex", "搜索失败: " + e.getMessage());
                        if (mcurrent > 1) {
                            mcurrent--;
                        }
                    }

                    @Override
                    public void onSuccess(SearchCourseEntity response) {
                        Log.i("Alex", "搜索数据: " + response);
                        // Page 1 replaces the shown results; a later page is added to them.
                        if (mcurrent == 1) {
                            getcoursedata.clear();
                        }
                        // The reply nests courses in groups; each group's non-null courseList is
                        // appended in order into one flat list.
                        if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                            for (int i = 0; i < response.getData().getList().size(); i++) {
                                if (response.getData().getList().get(i).getCourseList() != null) {
                                    getcoursedata.addAll(response.getData().getList().get(i).getCourseList());
                                }
                            }
                        }

                        // Any course across the loaded pages shows the grid and enables paging; a
                        // later page that returns nothing keeps the earlier results on screen.
                        if (getcoursedata != null && getcoursedata.size() > 0) {
                            ll_hotsearch.setVisibility(View.GONE);
                            ll_search_record.setVisibility(View.GONE);
                            recyc_searchresult.setVisibility(View.VISIBLE);
                            iv_nodata.setVisibility(View.GONE);
                            isshowhistory = true;
                        } else {
                            // With nothing found, the hot chips are rebuilt from the saved reply
                            // but their section stays hidden, and only the no-data image shows.
                            if(hotSearchEntity!=null&&hotSearchEntity.getData()!=null&&hotSearchEntity.getData().size()>0){
                                ll_hotsearch.setVisibility(View.GONE);
                                initflowlayout(hotSearchEntity.getData());
                            }else
                                ll_hotsearch.setVisibility(View.GONE);
                            ll_search_record.setVisibility(View.GONE);
                            recyc_searchresult.setVisibility(View.GONE);
                            iv_nodata.setVisibility(View.VISIBLE);
                            isshowhistory = false;
                        }

                        searchCourseAdapter.setDatas(getcoursedata);
                    }
                });


    }
}
