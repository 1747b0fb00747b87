/*
 * Shows a paged list of question-and-answer entries fetched from /api/common/listCCByCentre, with
 * tab buttons that pick a questionClass, plus a search screen and an ask screen. Each fresh load
 * resets currentPage to 1 and replaces listCCWithPageEntity; a fresh load comes from a tab click,
 * a search result or an ask result. Scrolling to the end of the LoadMoreListView raises
 * currentPage, and getListCCWithPage appends that page to the held list. Views come from the
 * ButterKnife binding made in onCreateView, and mCtx, set in onAttach, must be non-null before
 * onCreateView builds the adapter. questionClass, currentPage and searchTitle are shared by the
 * request paths, so later pages keep the tab and search of the last fresh load.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.ListCCWithPageEntity;
import com.zaldarel.android.ui.activity.AnswerPutQuestionActivity;
import com.zaldarel.android.ui.activity.AnswerSearchActivity;
import com.zaldarel.android.ui.activity.H5AnswerActivity;
import com.zaldarel.android.ui.adapter.ListCCWithPageAdapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Handles row clicks itself as the list's OnItemClickListener; tab and icon clicks reach
 * onViewClicked through the generated binding class.
 */
public class LoadAnswers2Fragment extends SupportFragment implements AdapterView.OnItemClickListener {
    private Activity mCtx;
    /**
     * View fields are package-private and unassigned here so the binding class in the same package
     * can fill them, and clear them again on unbind.
     */
    LoadMoreListView lv_ccwithpage_list;
    View line_answer_all;
    View line_answer_question;
    View line_answer_answer;
    View line_answer_hot;
    View line_answer_recommend;
    View line_answer_wait;
    View line_answer_focus;
    View line_answer_praise;
    Button btn_answer_all;
    Button btn_answer_question;
    Button btn_answer_answer;
    Button btn_answer_hot_s;
    Button btn_answer_recommend_s;
    Button btn_answer_wait_answer_s;
    Button btn_answer_focus_s;
    ImageView iv_no_content;
    FrameLayout fl_lodding;

    private ListCCWithPageAdapter adapter;
    /**
     * The list currently shown. Null means no first page is held, which makes getListCCWithPage
     * replace the list rather than append to it. It is also the source that row clicks index into.
     */
    private ListCCWithPageEntity.DataBean listCCWithPageEntity;
    /**
     * Argument string from newInstance, restored in init and written back in onSaveInstanceState.
     */
    private String mValue;
    /**
     * Category sent as questionClass on every list request; each tab button sets its own value,
     * and search and ask results put it back to "1".
     */
    private String questionClass = "1";
    /**
     * One-based number of the last requested page. A scroll-end adds one before asking, and a
     * failed later page takes it back.
     */
    private int currentPage = 1;
    /**
     * Title filter from the search screen. Null sends no title; tab clicks and ask results clear
     * it.
     */
    private String searchTitle;

    /**
     * Stores value under the same key that init and onSaveInstanceState use, so it survives
     * recreation.
     */
    public static LoadAnswers2Fragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString("/bundle/key", value);
        LoadAnswers2Fragment fragment = new LoadAnswers2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_lazy_answer, container, false);
        // Binding fills the view fields and wires the click handlers, so it must come before any
        // use of those fields below.
        ButterKnife.bind(this, view);
        // mCtx is already set here because onAttach runs before onCreateView.
        adapter = new ListCCWithPageAdapter(mCtx);
        lv_ccwithpage_list.setAdapter(adapter);
        lv_ccwithpage_list.setOnItemClickListener(this);
        try {
            // Each scroll-end advances the page before asking, so getListCCWithPage requests the
            // next page; for example, after page 1 it sends currentPage=2.
            lv_ccwithpage_list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onloadMore() {
                    currentPage++;
                    getListCCWithPage();//分页请求数据
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initial load: no list is held yet, so the response becomes the list instead of being
        // appended.
        getListCCWithPage();
        return view;
    }

    /**
     * Prefers saved state over arguments, so a value saved by onSaveInstanceState wins after
     * recreation; with neither present, mValue keeps its prior value.
     */
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mValue = savedInstanceState.getString("/bundle/key");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("/bundle/key", mValue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after onCreateView has already requested the first load, so that request does
        // not depend on mValue.
        init(savedInstanceState);
    }

    /**
     * Requests currentPage for the current questionClass and searchTitle. Whether it starts or
     * extends the list depends on whether a list was held when the request was sent. A fresh-load
     * path that wants a new list must clear listCCWithPageEntity first, as the ask-result branch
     * does.
     */
    private void getListCCWithPage() {
        // The page held when the request is sent; a response is stale once another list replaced it.
        final ListCCWithPageEntity.DataBean heldPage = listCCWithPageEntity;
        // projectid is fixed, and title is added only while a search is active.
        GetRequest request = EasyHttp.get("/api/common/listCCByCentre")
                .params("questionClass", questionClass)
                .params("currentPage", "" + currentPage)
                .params("projectid", "37");
        if (searchTitle != null) {
            request.params("title", searchTitle);
        }
        request
                .execute(new SimpleCallBack<ListCCWithPageEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        // A failure for a later page keeps the loaded list, and the same page is
                        // asked for again on the next scroll-end. A first-page failure hides the
                        // list and shows the empty image.
                        HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                        if (heldPage != null) {
                            // Steps back only if the held list is still shown. If a tab or search
                            // replaced it, currentPage was already reset to 1 for the new list and
                            // must not drop to 0. Example: page 3 fails, currentPage goes from 3
                            // to 2, and the next scroll-end asks for 3 again.
                            if (heldPage == listCCWithPageEntity) {
                                currentPage--;
                            }
                            // Every later-page outcome ends with setLoadCompleted, matching both
                            // branches of onSuccess.
                            lv_ccwithpage_list.setLoadCompleted();
                            return;
                        }
                        fl_lodding.setVisibility(View.GONE);
                        lv_ccwithpage_list.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ListCCWithPageEntity response) {
                        LLog.w("ListCCWithPage  response: " + response);
                        // The comparison is by reference, so a replaced list counts as different
                        // even with the same rows. A first-page request held null, so it passes
                        // only while no list has arrived.
                        if (heldPage != listCCWithPageEntity) {
                            // Another list replaced the held one while this page was loading.
                            lv_ccwithpage_list.setLoadCompleted();
                            return;
                        }
                        fl_lodding.setVisibility(View.GONE);
                        // A non-null held list means this was a later page. Its rows are appended
                        // to the same list object and the adapter is redrawn; an empty or missing
                        // page appends nothing.
                        if (listCCWithPageEntity != null) {
                            LLog.w("-- loadMore --");
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                listCCWithPageEntity.getList().addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                            try {
                                lv_ccwithpage_list.setLoadCompleted();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // First page: the response data becomes both the held list and the
                            // adapter's data.
                            listCCWithPageEntity = response.getData();
                            adapter.setData(response.getData());
                        }

                        // Visibility is judged from the whole held list. An empty later page
                        // therefore leaves a non-empty list shown, while an empty first page shows
                        // the empty image.
                        if (listCCWithPageEntity != null && listCCWithPageEntity.getList() != null && listCCWithPageEntity.getList().size() != 0) {
                            lv_ccwithpage_list.setVisibility(View.VISIBLE);
                            iv_no_content.setVisibility(View.GONE);
                        } else {
                            lv_ccwithpage_list.setVisibility(View.GONE);
                            iv_no_content.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes the held list, and the chosen entry's commonCommentId is passed to
        // H5AnswerActivity.
        bundle.putInt("commonCommentId", listCCWithPageEntity.getList().get(position).getCommonCommentId());
        AppTools.startForwardActivity(mCtx, H5AnswerActivity.class, bundle, false);
    }

    /**
     * Routes every bound click. The plus and search icons start activities for result. Each tab
     * resets to page 1 with no title, hides the list and the empty image behind the loading frame,
     * then loads the first page of its questionClass.
     */
    public void onViewClicked(View view) {
        // The plus and search icons only open their screens; the shown list and its page stay.
        switch (view.getId()) {
            case R.id.iv_answer_plus:
                Intent intent = new Intent(mCtx, AnswerPutQuestionActivity.class);
                // Request code 0x184 is matched in onActivityResult, which reloads the list after
                // asking.
                startActivityForResult(intent, 0x184);
                return;
            case R.id.iv_answer_search:
                Intent search_intent = new Intent(mCtx, AnswerSearchActivity.class);
                // Request code 0x183 brings back a search key, handled in onActivityResult.
                startActivityForResult(search_intent, 0x183);
                return;
        }
        currentPage = 1;//每次点击重置为 1
        // Clearing the title keeps later scroll-end pages from carrying an old search.
        searchTitle = null;
        // Built here with the page and project only; questionClass is added by the matching case
        // below.
        GetRequest request = EasyHttp.get("/api/common/listCCByCentre").params("currentPage", "" + currentPage)
                .params("projectid", "37");
        fl_lodding.setVisibility(View.VISIBLE);
        lv_ccwithpage_list.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        // Each tab sets questionClass, moves the underline and recolors the buttons. The praise
        // tab passes null, so no secondary button is highlighted.
        switch (view.getId()) {
            case R.id.btn_answer_all:
                questionClass = "1";
                request.params("questionClass", questionClass);
                changeViewState(line_answer_all);
                changeTextViewColor(btn_answer_all);
                break;
            case R.id.btn_answer_question:
                questionClass = "2";
                request.params("questionClass", questionClass);
                changeTextViewColor(btn_answer_question);
                changeViewState(line_answer_question);
                break;
            case R.id.btn_answer_answer:
                questionClass = "3";
                request.params("questionClass", questionClass);
                changeTextViewColor(btn_answer_answer);
                changeViewState(line_answer_answer);
                break;
            case R.id.btn_answer_praise_s:
                questionClass = "9";
                request.params("questionClass", questionClass);
                changeViewState(line_answer_praise);
                changeTextViewColor_S(null);
                break;
            case R.id.btn_answer_hot_s:
                questionClass = "4";
                request.params("questionClass", questionClass);
                changeTextViewColor_S(btn_answer_hot_s);
                changeViewState(line_answer_hot);
                break;
            case R.id.btn_answer_recommend_s:
                questionClass = "5";
                request.params("questionClass", questionClass);
                changeTextViewColor_S(btn_answer_recommend_s);
                changeViewState(line_answer_recommend);
                break;
            case R.id.btn_answer_wait_answer_s:
                questionClass = "6";
                request.params("questionClass", questionClass);
                changeTextViewColor_S(btn_answer_wait_answer_s);
                changeViewState(line_answer_wait);
                break;
            case R.id.btn_answer_focus_s:
                questionClass = "7";
                request.params("questionClass", questionClass);
                changeTextViewColor_S(btn_answer_focus_s);
                changeViewState(line_answer_focus);
                break;
        }
        // Success always replaces the held list, even with empty data, so later pages append to
        // this tab's data. A late getListCCWithPage response for the previous list is then
        // dropped. A failure shows the empty image and keeps the old list held.
        request.execute(new SimpleCallBack<ListCCWithPageEntity>() {

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                fl_lodding.setVisibility(View.GONE);
                lv_ccwithpage_list.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ListCCWithPageEntity response) {
                LLog.w("ListCCWithPage  response: " + response);
                listCCWithPageEntity = response.getData();
                adapter.setData(response.getData());
                fl_lodding.setVisibility(View.GONE);
                if (listCCWithPageEntity != null && listCCWithPageEntity.getList() != null && listCCWithPageEntity.getList().size() != 0) {
                    lv_ccwithpage_list.setVisibility(View.VISIBLE);
                    iv_no_content.setVisibility(View.GONE);
                } else {
                    lv_ccwithpage_list.setVisibility(View.GONE);
                    iv_no_content.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Resets the four secondary buttons to textColor_333 and the three top tabs to #662696f0, then
     * marks button with textColor_269; null leaves no secondary button marked.
     */
    private void changeTextViewColor_S(Button button) {
        btn_answer_hot_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));
        btn_answer_recommend_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));
        btn_answer_hot_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));
        btn_answer_wait_answer_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));
        btn_answer_focus_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));

        btn_answer_all.setTextColor(Color.parseColor("#662696f0"));
        btn_answer_question.setTextColor(Color.parseColor("#662696f0"));
        btn_answer_answer.setTextColor(Color.parseColor("#662696f0"));
        if (button != null) {
            button.setTextColor(mCtx.getResources().getColor(R.color.textColor_269));
        }
    }

    /**
     * Same reset as changeTextViewColor_S, but marks one top tab with #2696f0 instead; button must
     * be non-null.
     */
    private void changeTextViewColor(Button button) {
        btn_answer_hot_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));
        btn_answer_recommend_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));
        btn_answer_hot_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));
        btn_answer_wait_answer_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));
        btn_answer_focus_s.setTextColor(mCtx.getResources().getColor(R.color.textColor_333));

        btn_answer_all.setTextColor(Color.parseColor("#662696f0"));
        btn_answer_question.setTextColor(Color.parseColor("#662696f0"));
        btn_answer_answer.setTextColor(Color.parseColor("#662696f0"));
        button.setTextColor(Color.parseColor("#2696f0"));
    }

    /**
     * Hides all eight underline views, then shows the given one. For the all, question and answer
     * lines it returns first, so no line is shown.
     */
    private void changeViewState(View v) {
        line_answer_all.setVisibility(View.INVISIBLE);
        line_answer_question.setVisibility(View.INVISIBLE);
        line_answer_answer.setVisibility(View.INVISIBLE);
        line_answer_hot.setVisibility(View.INVISIBLE);
        line_answer_recommend.setVisibility(View.INVISIBLE);
        line_answer_wait.setVisibility(View.INVISIBLE);
        line_answer_focus.setVisibility(View.INVISIBLE);
        line_answer_praise.setVisibility(View.INVISIBLE);
        if (v == line_answer_all) {
            return;
        }
        if (v == line_answer_question) {
            return;
        }
        if (v == line_answer_answer) {
            return;
        }
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the list as it is.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Both branches reset to the all tab and page 1 before loading.
                switch (requestCode) {
                    case 0x183:
                        fl_lodding.setVisibility(View.VISIBLE);
                        lv_ccwithpage_list.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.GONE);
                        questionClass = "1";
                        changeViewState(line_answer_all);
                        changeTextViewColor(btn_answer_all);
                        currentPage = 1;
                        questionClass = "1";
                        // data must be non-null here. The search key stays in searchTitle, so
                        // later pages from getListCCWithPage keep the filter.
                        searchTitle = data.getStringExtra("search_key");
                        (EasyHttp.get("/api/common/listCCByCentre")
                                .params("questionClass", questionClass)
                                .params("currentPage", "" + currentPage)
                                .params("title", searchTitle)
                                .params("projectid", "37")
                        ).execute(new SimpleCallBack<ListCCWithPageEntity>() {

                            @Override
                            public void onError(ApiException e) {
                                HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                                fl_lodding.setVisibility(View.GONE);
                                lv_ccwithpage_list.setVisibility(View.GONE);
                                iv_no_content.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(ListCCWithPageEntity response) {
                                LLog.w("ListCCWithPage  response: " + response);
                                // The search result replaces the held list, so later scroll-end
                                // pages append to it.
                                listCCWithPageEntity = response.getData();
                                adapter.setData(response.getData());
                                fl_lodding.setVisibility(View.GONE);
                                if (listCCWithPageEntity != null && listCCWithPageEntity.getList() != null && listCCWithPageEntity.getList().size() != 0) {
                                    lv_ccwithpage_list.setVisibility(View.VISIBLE);
                                    iv_no_content.setVisibility(View.GONE);
                                } else {
                                    lv_ccwithpage_list.setVisibility(View.GONE);
                                    iv_no_content.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        break;
                    case 0x184:
                        LLog.w("-------------0x184----------------");
                        changeViewState(line_answer_all);
                        // Clearing the held list makes getListCCWithPage treat its response as a
                        // new first page rather than appending to it.
                        listCCWithPageEntity = null;
                        searchTitle = null;
                        changeTextViewColor(btn_answer_all);
                        questionClass = "1";
                        currentPage = 1;
                        fl_lodding.setVisibility(View.VISIBLE);
                        lv_ccwithpage_list.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.GONE);
                        getListCCWithPage();
                        break;
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used for the adapter, intents, resources and navigation; it is cleared in onDetach, so
        // those uses expect an attached fragment.
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }
}
