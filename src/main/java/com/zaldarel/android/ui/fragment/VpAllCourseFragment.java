/*
 * Shows a list of courses fetched from /api/course/getCourseSelectionList, with three sort buttons
 * and a two-level filter tab built from /api/course/getClassifyList. onCreateView binds the views,
 * registers with EventBus and starts the course request. It requests the classifications only
 * while classifyListEntity is still null. Each course request first shows the loading frame, and
 * its callback then leaves either the list or the empty image visible. Sort clicks, a
 * LearnningCenterEvent and a filter choice arriving through getValue each send a new request for
 * page 1 and rebuild the adapter from the response.
 */
package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.ClassifyListEntity;
import com.zaldarel.android.entity.CourseSelectionListEntity;
import com.zaldarel.android.ui.adapter.RcvGridSelectionsAdapter;
import com.zaldarel.android.ui.listener.LearnningCenterEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PopTwoListView.OnSelectListener so the filter popup built in addItem can report a
 * selection to getValue.
 */
public class VpAllCourseFragment extends Fragment implements PopTwoListView.OnSelectListener {

    /**
     * Cached after the first inflation, so a later onCreateView returns the same view tree instead
     * of inflating a new one.
     */
    private View rootView;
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
    /**
     * Stays null until the classification request succeeds, and while it is null every
     * onCreateView sends that request again.
     */
    private List<ClassifyListEntity.DataBean> classifyListEntity;

    /**
     * Group entries for the filter popup; index i here matches index i in mChildrenListLists.
     */
    private List<KeyValueBean> mParentLists = new ArrayList<>();
    /**
     * Child lists, one per group, filled by setConfigsDatas; a group with no children still gets
     * an empty list, so the two lists keep the same size.
     */
    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<>();
    /**
     * Value sent as sortType by getCourseSelectionList; onViewClicked sets it to "1", "2" or "9",
     * and its start value "1" matches the comp button.
     */
    private String sorttype = "1";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_all_course, container, false);
        // EventBus rejects a second registration of the same subscriber, and onCreateView can run
        // more than once for the cached view, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must happen before getCourseSelectionList, which changes the visibility of the
        // bound views right away.
        ButterKnife.bind(this, rootView);
        getCourseSelectionList();
        if (classifyListEntity == null) {
            getClassifyList();
        }
        return rootView;
    }

    /**
     * Hides the list and the empty image behind the loading frame, then asks for page 1 with
     * pageSize 499 and the current sorttype. On success refreshCourseSelectionListView hides the
     * frame and picks the list or the empty image; on error this callback shows the empty image.
     */
    private void getCourseSelectionList() {
        fl_lodding.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        EasyHttp.get("/api/course/getCourseSelectionList")
                .params("currentPage", "1")
                .params("pageSize", "499")
                .params("sortType", sorttype)
                .params("projectid", "37")
                .execute(new SimpleCallBack<CourseSelectionListEntity>() {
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

    /**
     * Reloads the course list with the current sort whenever a LearnningCenterEvent is posted;
     * priority 999 makes EventBus deliver it before lower-priority subscribers on the same thread
     * mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 999)
    public void onEventMainThread(LearnningCenterEvent event) {
        getCourseSelectionList();
    }


    /**
     * On success it stores the classification data, fills the parent and child lists, and adds the
     * filter tab. On error it only logs, so classifyListEntity stays null and the next
     * onCreateView tries again.
     */
    private void getClassifyList() {
        EasyHttp.get("/api/course/getClassifyList")
                .params("projectid", "14")
                .execute(new SimpleCallBack<ClassifyListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(ClassifyListEntity response) {
                        classifyListEntity = response.getData();
                        LLog.w("response:  " + response.getData());
                        setConfigsDatas();
                        if (mParentLists != null && mChildrenListLists != null) {
                            // The tab is added only when at least one group exists.
                            if(mChildrenListLists.size()>0){
                                addItem(expandtab_view2, mParentLists, mChildrenListLists, null, null, "筛选");
                            }
                        }
                    }
                });
    }

    /**
     * Appends one group and one child list for each DataBean and never clears what is already
     * there. For example, group 5 with children 7 and 8 followed by group 6 without children gives
     * parents [5, 6] and children [[7, 8], []]. It returns without change when the data is null or
     * empty.
     */
    private void setConfigsDatas() {
        if (classifyListEntity == null || classifyListEntity.size() == 0) {
            return;
        }
        try {
            for (ClassifyListEntity.DataBean dataBean : classifyListEntity) {
                KeyValueBean group = new KeyValueBean();
                // The numeric id becomes a string key through concatenation; PopTwoListView later
                // reports this key back as parentKey.
                group.setKey(dataBean.getCourseClassifyId() + "");
                group.setValue(dataBean.getClassifyName());
                mParentLists.add(group);
                // A group without children gets an empty child list, so both lists share indices.
                if (dataBean.getChildren() != null && dataBean.getChildren().size() != 0) {
                    ArrayList<KeyValueBean> list = new ArrayList<>();
                    for (ClassifyListEntity.DataBean.ChildrenBean childrenBean : dataBean.getChildren()) {
                        KeyValueBean child = new KeyValueBean();
                        child.setKey(childrenBean.getCourseClassifyId() + "");
                        // Concatenating with "" turns a null name into the text "null" instead of
                        // storing a null value.
                        child.setValue(childrenBean.getClassifyName() + "");
                        list.add(child);
                    }
                    mChildrenListLists.add(list);
                } else {
                    mChildrenListLists.add(new ArrayList<KeyValueBean>());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PopTwoListView over the given lists, applies the default selection (this class
     * passes null for both), and registers this fragment as the callback, so a choice reaches
     * getValue. Then it adds the popup as a titled tab.
     */
    public void addItem(ExpandPopTabView expandPopTabView, List<KeyValueBean> parentLists, List<ArrayList<KeyValueBean>> childrenListLists, String defaultParentValue, String defaultChildValue, String title) {
        PopTwoListView popTwoListView = new PopTwoListView(getActivity());
        popTwoListView.setDefaultSelectByValue(defaultParentValue, defaultChildValue);
        popTwoListView.setCallBackAndData(expandPopTabView, parentLists, childrenListLists, this);
        expandPopTabView.addItemToExpandTab(title, popTwoListView);
        // Opening or closing the filter tab hides all three sort underlines and resets the button
        // colours, so no sort button is shown as selected.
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

    /**
     * Shows the list only when total is above 0 and the list is non-null and non-empty; any other
     * response shows the empty image. It creates a new LinearLayoutManager and adapter on each
     * call.
     */
    private void refreshCourseSelectionListView(CourseSelectionListEntity.DataBean data) {
        fl_lodding.setVisibility(View.GONE);
        if (data.getTotal() > 0 && data.getList() != null && data.getList().size() > 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            listView.setLayoutManager(mLayoutManager);
            RcvGridSelectionsAdapter learnningRcvAdapter = new RcvGridSelectionsAdapter(getActivity(), data);
            listView.setAdapter(learnningRcvAdapter);
            iv_no_content.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            iv_no_content.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every underline, then sets sorttype, the highlight and the underline for the clicked
     * button, and reloads. For example, tapping the price button sends sortType "9".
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
     * Resets all three buttons to textColor_333 and then colours only tv with textColor_269;
     * passing null leaves all three in the reset colour.
     */
    private void setPressTextColor(TextView tv) {
        btn_answer_comp.setTextColor(getActivity().getResources().getColor(R.color.textColor_333));
        btn_answer_heat.setTextColor(getActivity().getResources().getColor(R.color.textColor_333));
        btn_answer_price.setTextColor(getActivity().getResources().getColor(R.color.textColor_333));
        if (tv != null)
            tv.setTextColor(getActivity().getResources().getColor(R.color.textColor_269));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by PopTwoListView with the chosen keys. It sends parentKey as mainClassify, adds
     * childClassify only when childrenKey is non-empty, and always sends sortType "1" whatever
     * sorttype holds. The result goes through the same refresh path as getCourseSelectionList.
     */
    @Override
    public void getValue(String showText, String parentKey, String childrenKey) {
        LLog.e("showText :" + showText + " ,parentKey :" + parentKey + " ,childrenKey :" + childrenKey);
        GetRequest getRequest = EasyHttp.get("/api/course/getCourseSelectionList")
                .params("currentPage", "1")
                .params("pageSize", "499")
                .params("sortType", "1")
                .params("mainClassify", parentKey);
        if(!TextUtils.isEmpty(childrenKey)){
            getRequest.params("childClassify", childrenKey);
        }
        getRequest.params("projectid", "37")
                .execute(new SimpleCallBack<CourseSelectionListEntity>() {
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
