/*
 * Shows a two-column grid of courses that the user can re-sort with three buttons or narrow with a
 * two-level category filter tab. On creation it fires two independent requests. One loads the
 * course list with the current sort value. The other loads the category tree, which
 * setConfigsDatas flattens into the parallel parent and child lists behind the filter popup. A
 * sort click stores a new sorttype and reloads the list, while a filter pick arrives in getValue
 * and loads a list filtered by category. Both paths end in refreshCourseSelectionListView, which
 * switches between the grid and the empty-state image.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.ClassifyListEntity;
import com.zaldarel.android.entity.CourseSelectionListEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.RcvGridSelectionsAdapter;
import com.zaldarel.android.utils.LLog;
import com.warmtel.expandtab.ExpandPopTabView;
import com.warmtel.expandtab.KeyValueBean;
import com.warmtel.expandtab.PopTwoListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnSelectListener lets the filter popup built in addItem report each pick back
 * through getValue.
 */
public class ClassifysActivity extends BaseEyeActivity implements PopTwoListView.OnSelectListener {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.btn_answer_comp)
    Button btn_answer_comp;
    @BindView(R.id.btn_answer_heat)
    Button btn_answer_heat;
    @BindView(R.id.btn_answer_price)
    Button btn_answer_price;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.line_answer_comp)
    View line_answer_comp;
    @BindView(R.id.line_answer_heat)
    View line_answer_heat;
    @BindView(R.id.line_answer_price)
    View line_answer_price;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.expandtab_view2)
    ExpandPopTabView expandtab_view2;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;


    /**
     * Category tree from the last successful classify response; only setConfigsDatas reads it.
     */
    private List<ClassifyListEntity.DataBean> classifyListEntity;
    //分类
    private List<KeyValueBean> mParentLists = new ArrayList<KeyValueBean>();
    /**
     * Child lists, one per parent, kept index-aligned with mParentLists by setConfigsDatas. Both
     * lists are cleared before each rebuild.
     */
    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<ArrayList<KeyValueBean>>();
    /**
     * Sort value that getCourseSelectionList sends as sortType. It starts at "1", and
     * onViewClicked sets it to "1", "2" or "9" before reloading.
     */
    private String sorttype = "1";

    /**
     * setContentView has to run before ButterKnife.bind, because binding looks up the annotated
     * views in the layout just set. The two requests are independent, so the grid and the filter
     * tab can fill in either order.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_all_course);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);//状态栏地址
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());


        getCourseSelectionList();

        getClassifyList();
    }


    /**
     * 获取全部课程课件列表
     */
    private void getCourseSelectionList() {
        // Enters the loading state: only the loading frame shows until one of the callbacks swaps
        // it out.
        fl_lodding.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        // Always asks for page 1 with a page size of 499, so the grid shows at most that one page
        // of results.
        EasyHttp.get("/api/course/getCourseSelectionList")
                .params("currentPage", "1")
                .params("pageSize", "499")
                .params("sortType", sorttype)
                .params("projectid", "37")
                .execute(new SimpleCallBack<CourseSelectionListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the loading frame gives way to the empty-state image, the
                        // same view the success path uses for an empty list.
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        fl_lodding.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(CourseSelectionListEntity response) {
                        refreshCourseSelectionListView(response.getData());
                    }
                });

    }

    /**
     * 获取课程列表的分类列表
     */
    private void getClassifyList() {
        //使用ExSimpleCallBack(加了error回调)
        EasyHttp.get("/api/course/getClassifyList")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<ClassifyListEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(ClassifyListEntity response) {
                        classifyListEntity = response.getData();
                        LLog.w("response:  " + response.getData());
                        //分类
                        expandtab_view2.removeAllViews();
                        // Together with removeAllViews above, clearing both lists lets a repeated
                        // response rebuild the filter tab instead of adding a second tab or
                        // duplicate entries.
                        mParentLists.clear();
                        mChildrenListLists.clear();
                        setConfigsDatas();
                        // The tab is added only when at least one parent exists. With an
                        // empty or null classify list, no filter tab appears.
                        if (mParentLists != null && mChildrenListLists != null && mChildrenListLists.size() > 0)
                            addItem(expandtab_view2, mParentLists, mChildrenListLists, null, null, "筛选");

                    }
                });

    }


    /**
     * 初始化分类选项datas
     */
    private void setConfigsDatas() {
        // A null or empty tree returns with both lists still empty, and that empty child list
        // stops getClassifyList from adding the filter tab.
        if (classifyListEntity == null || classifyListEntity.size() == 0)
            return;
        try {

            for (ClassifyListEntity.DataBean bean1 : classifyListEntity) {
                KeyValueBean parentItem = new KeyValueBean();
                // Ids become string keys and names become display values. For example, a parent
                // with id 5 and children 7 and 8 yields the parent key "5" and a child list with
                // keys "7" and "8".
                parentItem.setKey("" + bean1.getCourseClassifyId());
                parentItem.setValue(bean1.getClassifyName());
                mParentLists.add(parentItem);

                // A parent without children gets an empty child list, so index i of
                // mChildrenListLists always lines up with index i of mParentLists.
                if ((bean1.getChildren() == null || bean1.getChildren().size() == 0)) {
                    mChildrenListLists.add(new ArrayList<KeyValueBean>());
                    continue;
                }
                ArrayList<KeyValueBean> childItem = new ArrayList<KeyValueBean>();
                for (ClassifyListEntity.DataBean.ChildrenBean bean2 : bean1.getChildren()) {
                    KeyValueBean keyValueBean = new KeyValueBean();
                    keyValueBean.setKey("" + bean2.getCourseClassifyId());
                    keyValueBean.setValue("" + bean2.getClassifyName());
                    childItem.add(keyValueBean);
                }
                mChildrenListLists.add(childItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the parent and child lists in a PopTwoListView and adds it to the tab bar under
     * defaultText. parentname and childname go to setDefaultSelectByValue, and getClassifyList
     * passes null for both. Passing this activity as the callback routes every pick to getValue.
     */
    public void addItem(ExpandPopTabView expandPopTabView, List<KeyValueBean> parentLists, List<ArrayList<KeyValueBean>> childrenListLists, String parentname, String childname, String defaultText) {
        PopTwoListView popTwoListView = new PopTwoListView(this);
        popTwoListView.setDefaultSelectByValue(parentname, childname);
        popTwoListView.setCallBackAndData(expandPopTabView, parentLists, childrenListLists, this);
        expandPopTabView.addItemToExpandTab(defaultText, popTwoListView);
        // Toggling the filter tab hides every sort underline and resets all three sort buttons to
        // the plain color, so no sort button looks active while filtering.
        expandPopTabView.setToggleButtonListener(new ExpandPopTabView.OnToggleButtonListener() {
            @Override
            public void onToggleButton() {
                line_answer_comp.setVisibility(View.INVISIBLE);
                line_answer_heat.setVisibility(View.INVISIBLE);
                line_answer_price.setVisibility(View.INVISIBLE);
                setPressTextColor(null);

            }
        });
    }


    private void refreshCourseSelectionListView(CourseSelectionListEntity.DataBean response) {

        fl_lodding.setVisibility(View.GONE);

        // The empty state applies when the total is zero or negative, or the list is null or
        // empty. Any of these hides the grid.
        if (response.getTotal() <= 0 || response.getList() == null || response.getList().size() <= 0) {
            iv_no_content.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // Each refresh attaches a fresh two-column vertical layout manager and a new adapter,
            // replacing whatever the grid showed before.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            listView.setLayoutManager(manager);
            RcvGridSelectionsAdapter adapter = new RcvGridSelectionsAdapter(this, response);
            listView.setAdapter(adapter);
            iv_no_content.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * All three underlines are hidden first, so afterwards only the clicked button's underline
     * shows. The switch records the new sort value and highlights the button, and then the list
     * reloads with it. This reload request carries no category parameters.
     */
    @OnClick({R.id.btn_answer_comp, R.id.btn_answer_heat, R.id.btn_answer_price})
    public void onViewClicked(View view) {

        line_answer_comp.setVisibility(View.INVISIBLE);
        line_answer_heat.setVisibility(View.INVISIBLE);
        line_answer_price.setVisibility(View.INVISIBLE);

        switch (view.getId()) {
            case R.id.btn_answer_comp:
                sorttype = "1";
                setPressTextColor(btn_answer_comp);
                line_answer_comp.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_answer_heat:
                sorttype = "2";
                setPressTextColor(btn_answer_heat);
                line_answer_heat.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_answer_price:
                sorttype = "9";
                setPressTextColor(btn_answer_price);
                line_answer_price.setVisibility(View.VISIBLE);
                break;
        }
        getCourseSelectionList();
    }

    /**
     * Resets all three buttons to textColor_333 and then gives only v textColor_269. Passing null
     * leaves every button in the plain color.
     */
    private void setPressTextColor(TextView v) {
        btn_answer_comp.setTextColor(getResources().getColor(R.color.textColor_333));
        btn_answer_heat.setTextColor(getResources().getColor(R.color.textColor_333));
        btn_answer_price.setTextColor(getResources().getColor(R.color.textColor_333));
        if (v != null)
            v.setTextColor(getResources().getColor(R.color.textColor_269));
    }


    /**
     * The left title-bar button closes the screen; title and right clicks do nothing.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the filter popup with the chosen parent and child keys. The request sends the
     * parent key as mainClassify and adds childClassify only when the child key is non-empty. For
     * example, parentKey "5" with an empty child key sends mainClassify=5 and no childClassify.
     * The result goes through the same refresh and error handling as getCourseSelectionList.
     */
    @Override
    public void getValue(String showText, String parentKey, String childrenKey) {
        LLog.e("showText :" + showText + " ,parentKey :" + parentKey + " ,childrenKey :" + childrenKey);
        GetRequest where = EasyHttp.get("/api/course/getCourseSelectionList")
                .params("currentPage", "1")
                .params("pageSize", "499")
                .params("sortType", "1")
                .params("mainClassify", parentKey);
                if (!TextUtils.isEmpty(childrenKey))
                    where.params("childClassify", childrenKey);
         where.params("projectid", "37").execute(new SimpleCallBack<CourseSelectionListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        fl_lodding.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(CourseSelectionListEntity response) {
                        refreshCourseSelectionListView(response.getData());
                    }
                });
    }
}
