/*
 * Shows elective courses in a two-column grid, grouped under classify titles, with two filter
 * popups, a pull-to-refresh container and a shopping-cart count badge. onCreateView binds the
 * views, registers with EventBus, wires the click listeners and starts three requests: the
 * classify tree, the course list and the cart contents. The fields currentType, mainKey and
 * childKey hold the active sort and filters. Popup selections, the sticky OnChooseEvent,
 * OnShoppingCountEvent and pull-to-refresh all read or write them before calling
 * getAllCourseSelectionList. Request callbacks switch visibility among the loading frame, the
 * empty-content image and the refresh container.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AllCourseSelectionListEntity;
import com.zaldarel.android.entity.ClassifyListEntity;
import com.zaldarel.android.entity.ShoppingEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.CourseSearchActivity;
import com.zaldarel.android.ui.activity.H5ShoppingCourseActivity;
import com.zaldarel.android.ui.adapter.GridItem;
import com.zaldarel.android.ui.adapter.RcvClassifyTitleAdapter;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.ui.listener.OnChooseEvent;
import com.zaldarel.android.ui.listener.OnShoppingCountEvent;
import com.zaldarel.android.ui.popupwindows.LoadElectivePopup;
import com.zaldarel.android.ui.popupwindows.MainClassifyFilterPopup;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.PopupWindowCompat;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.warmtel.expandtab.KeyValueBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadElective2CenterFragment extends SupportFragment {

    /**
     * Set in onAttach and nulled in onDetach; click handlers, the course-list callback and the
     * OnChooseEvent handler return early when it is null.
     */
    private Activity mCtx;
    /**
     * Rebuilt on every course-list response and handed to a new adapter, so it only ever holds the
     * latest result.
     */
    private List<GridItem> dataList;


    @BindView(R.id.rv_classify_list)
    ScrollRecyclerView rv_classify_list;

    @BindView(R.id.sv_fresh_learnning)
    SpringView sv_fresh_learnning;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;

    @BindView(R.id.tv_choose_main_classify)
    TextView tv_choose_main_classify;
    @BindView(R.id.iv_choose_main_classify)
    ImageView iv_choose_main_classify;
    @BindView(R.id.ll_choose_main_classify)
    LinearLayout ll_choose_main_classify;
    @BindView(R.id.tv_choose_classify)
    TextView tv_choose_classify;

    @BindView(R.id.ll_choose_classify)
    LinearLayout ll_choose_classify;
    @BindView(R.id.iv_choose_classify)
    ImageView iv_choose_classify;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;

    @BindView(R.id.tv_shopping_count)
    TextView tv_shopping_count;

    @BindView(R.id._iv_choose_search)
    ImageView _iv_choose_search;

    @BindView(R.id._iv_choose_shopping)
    ImageView _iv_choose_shopping;

    PopupWindowCompat popupWindow = null;
    /**
     * Created on each onCreateView; the main-classify click only shows it when it exists and
     * classify data has loaded.
     */
    private MainClassifyFilterPopup mClassifyFilterPopup;
    /**
     * Null until getClassifyList succeeds; both filter clicks do nothing while it is null or
     * empty.
     */
    private List<ClassifyListEntity.DataBean> classifyListEntity;

    /**
     * Parent classifies from setConfigsDatas, keyed by courseClassifyId as a string; cleared
     * before each rebuild so reloads do not duplicate entries.
     */
    private List<KeyValueBean> mParentLists = new ArrayList<>();
    /**
     * Holds one entry only for each classify that has children, so it lines up by index with
     * mParentLists only when every classify has children.
     */
    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<>();
    /**
     * Shared by countStr's recursion; shoppingCartList resets it to 0 first, so the returned value
     * is the count for one cart string.
     */
    private int counter = 0;


    /**
     * Built on the first classify click from the classify data loaded by then, and reused on later
     * clicks.
     */
    private LoadElectivePopup mLoadElectivePopup;
    /**
     * Kept across view recreation so the same inflated tree is returned again instead of inflating
     * a new one.
     */
    private View rootView;
    private Dialog_waiting dialog_waiting;
    private Dialog_waiting.Builder dialog_waitingbuilder;

    /**
     * Sort type sent as sortType; replaced by the filter value chosen in MainClassifyFilterPopup.
     */
    private String currentType = "1";
    /**
     * An empty string means no main classify filter, and getAllCourseSelectionList then drops the
     * parameter from the request.
     */
    private String mainKey = "";
    private String childKey = "";

    /**
     * 创建一个当前Fragment
     */
    public static LoadElective2CenterFragment newInstance(String value) {
        // The value travels in the arguments Bundle under "/bundle/key", the same key init reads
        // and onSaveInstanceState writes.
        LLog.w("newInstance");
        Bundle args = new Bundle();
        args.putString("/bundle/key", value);
        LoadElective2CenterFragment fragment = new LoadElective2CenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String mValue;


    /**
     * Prefers saved state over the creation arguments, so a value saved before recreation wins;
     * with neither present, mValue stays null.
     */
    protected void init(Bundle savedInstanceState) {
        LLog.w("init");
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
        LLog.w("onSaveInstanceState");
    }

    /**
     * init runs here rather than in onCreateView, so mValue is not yet set while onCreateView
     * runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated only once per fragment instance; later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_lazy_elective_center, container, false);
        }

        LLog.w("LoadElective2CenterFragment onCreateView ");
        // Every view creation starts unfiltered, with sort type "1", before any sticky choice
        // is delivered on registration.
        mainKey = "";
        childKey = "";
        currentType = "1";
        try {
            // A View can have only one parent, so the reused rootView is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            ButterKnife.bind(this, rootView);
            // The guard avoids a second register call when the view is recreated, since
            // unregistering happens only in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            ll_choose_classify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCtx == null) {
                        return;
                    }
                    // Without classify data there is nothing to build the popup from, so the tap
                    // is ignored.
                    if (classifyListEntity == null || classifyListEntity.size() == 0) {
                        return;
                    }

                    if (mLoadElectivePopup == null) {
                        // dialog_waiting is created by dialoginit at the end of onCreateView, so
                        // it already exists by the time any click arrives.
                        dialog_waiting.show();
                        mLoadElectivePopup = new LoadElectivePopup(getActivity(), classifyListEntity);
                        mLoadElectivePopup.setFilterListener(new LoadElectivePopup.CheckFilterListener() {

                            @Override
                            public void select(boolean isAll, String mainClassify, String childClassify, String classifyName) {
                                // Choosing a classify stores both keys and reloads with the
                                // current sort; an "all" choice shows "全部" instead of the classify
                                // name.
                                mLoadElectivePopup.dismiss();
                                mainKey = mainClassify;
                                childKey = childClassify;
                                getAllCourseSelectionList(currentType, mainKey, childKey);

                                if (isAll) {
                                    tv_choose_classify.setText("全部");
                                } else {
                                    tv_choose_classify.setText(classifyName);
                                }
                            }
                        });
                        // Restores the gray arrow and default text color that the click handler
                        // switched to blue when the popup opened.
                        mLoadElectivePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置弹出框消失监听
                            @Override
                            public void onDismiss() {
                                iv_choose_classify.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_arrow_lightgray));
                                tv_choose_classify.setTextColor(getActivity().getResources().getColor(R.color.textColor_333));
                            }
                        });

                    }

                    // Reached both on first creation and on reuse; the waiting dialog is dismissed
                    // right after showing the popup.
                    mLoadElectivePopup.showAsDropDown(titleLayout);
                    iv_choose_classify.setBackground(mCtx.getResources().getDrawable(R.drawable.ic_arrow_blue));
                    tv_choose_classify.setTextColor(mCtx.getResources().getColor(R.color.textColot_student));
                    dialog_waiting.dismiss();
                }
            });

            ll_choose_main_classify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCtx == null) {
                        return;
                    }
                    if (classifyListEntity == null || classifyListEntity.size() == 0) {
                        return;
                    }
                    // The popup is created later in onCreateView, so this guard only matters if a
                    // tap arrives before that point.
                    if (mClassifyFilterPopup == null) {
                        return;
                    }
                    mClassifyFilterPopup.showAsDropDown(titleLayout);
                    iv_choose_main_classify.setBackground(mCtx.getResources().getDrawable(R.drawable.ic_arrow_blue));
                    tv_choose_main_classify.setTextColor(mCtx.getResources().getColor(R.color.textColot_student));
                }
            });

            // Search and cart screens are opened from the attached activity; no result is read
            // back here.
            _iv_choose_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppTools.startForwardActivity(mCtx, CourseSearchActivity.class, false);
                }
            });

            _iv_choose_shopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppTools.startForwardActivity(mCtx, H5ShoppingCourseActivity.class, false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        //加载分类列表
        getClassifyList();
        // Runs with the defaults set above; a sticky OnChooseEvent delivered at registration may
        // already have sent a filtered request too.
        getAllCourseSelectionList(currentType, mainKey, childKey);
        shoppingCartList();
        //设置下拉刷新
        try {
            // The refresh listener is set only on Lollipop and newer, matching the version checks
            // in the course-list callbacks that end the refresh.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sv_fresh_learnning.setType(SpringView.Type.FOLLOW);
                sv_fresh_learnning.setListener(new OnFreshListener());
            }
            sv_fresh_learnning.setHeader(new DefaultHeader(mCtx));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //过滤弹框
        mClassifyFilterPopup = new MainClassifyFilterPopup(getContext());
        // Restores the gray arrow and default text color after the main-classify popup closes.
        mClassifyFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置弹出框消失监听
            @Override
            public void onDismiss() {
                iv_choose_main_classify.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_arrow_lightgray));
                tv_choose_main_classify.setTextColor(getActivity().getResources().getColor(R.color.textColor_333));
            }
        });
        mClassifyFilterPopup.setFilterListener(new MainClassifyFilterPopup.CheckFilterListener() {
            @Override
            public void select(String filter, String classifyName) {
                // Changing the sort keeps the current classify filters and reloads the list with
                // both.
                currentType = filter;
                tv_choose_main_classify.setText(classifyName);
                getAllCourseSelectionList(currentType, mainKey, childKey);
            }
        });


        // Runs after the listeners are set; the classify click handler relies on dialog_waiting
        // being present when the user taps.
        dialoginit();//进入页面初始化弹框
        return rootView;
    }

    /**
     * The waiting dialog cannot be dismissed by tapping outside it, only by code.
     */
    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(getActivity());
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);
    }

    private void shoppingCartList() {

        // The project id sent here differs from the one used for the course list.
        GetRequest getRequest = EasyHttp.get("/api/order/shoppingCartList")
                .params("projectid", "14");
        getRequest.execute(new SimpleCallBack<ShoppingEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(ShoppingEntity entity) {
                LLog.w("shoppingCartList---：  " + entity);
                // Reset before countStr, which adds to this field instead of a local variable.
                counter = 0;
                if (entity != null && entity.getData() != null) {
                    if (!TextUtils.isEmpty(entity.getData().getShoppingCart())) {
                        // The item count is the number of times "goodsUrl" appears in the cart
                        // string; for example, a string containing it three times gives a badge of
                        // 3.
                        counter = countStr(entity.getData().getShoppingCart(), "goodsUrl");
                        LLog.w("");
                    }
                }

                LLog.w("count-----:  " + counter);

                // INVISIBLE rather than GONE keeps the badge's space in the layout when the cart
                // is empty.
                if (counter == 0) {
                    tv_shopping_count.setVisibility(View.INVISIBLE);
                } else {
                    tv_shopping_count.setVisibility(View.VISIBLE);
                    tv_shopping_count.setText(counter + "");
                }
            }
        });

    }

    //递归查找字符串出现的次数
    public int countStr(String text, String value) {
        //首先查看value在text中是否存在
        if (text.indexOf(value) == -1) {
            return 0;
        }
        //存在则计数，并在其后的剩余部分中继续查找
        else if (text.indexOf(value) != -1) {
            // Each match adds one to counter, then the search continues in the text after the end
            // of that match, so overlapping matches are not counted; for "goodsUrlgoodsUrl"
            // counter rises by 2 and the outer call returns the field's total.
            counter++;
            countStr(text.substring(text.indexOf(value) + value.length()), value);
            return counter;
        } else {
            return 0;
        }
    }

    /**
     * The refresh container stays hidden until the classify list arrives; a failure shows the
     * empty-content image instead.
     */
    private void getClassifyList() {
        fl_lodding.setVisibility(View.VISIBLE);
        iv_no_content.setVisibility(View.GONE);
        sv_fresh_learnning.setVisibility(View.GONE);

        GetRequest getRequest = EasyHttp.get("/api/course/getClassifyList")
                .params("needShare", "true");
        getRequest.execute(new ExSimpleCallBack<ClassifyListEntity>(mCtx) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                HttpLog.e("###############　ApiException message: " + e.getCode());
                fl_lodding.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.VISIBLE);
                sv_fresh_learnning.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ClassifyListEntity response) {
                fl_lodding.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.GONE);
                sv_fresh_learnning.setVisibility(View.VISIBLE);
                classifyListEntity = response.getData();
                LLog.w("response:  " + response.getData());
                // Both lists are cleared before setConfigsDatas adds to them, so a repeat load
                // replaces the entries rather than appending.
                mParentLists.clear();
                mChildrenListLists.clear();
                setConfigsDatas();
            }
        });
    }

    /**
     * Always asks for page 1 with a page size of 499, so the whole list comes back in one response
     * and onLoadmore has nothing to add.
     */
    private void getAllCourseSelectionList(String sortType, String mainClassify, String childClassify) {
        iv_no_content.setVisibility(View.GONE);
        GetRequest getRequest = EasyHttp
                .get("/api/course/getAllCourseSelectionList")
                .params("currentPage", "1").params("pageSize", "499")
                .params("sortType", sortType)
                .params("mainClassify", "" + mainClassify)
                .params("childClassify", "" + childClassify)
                .params("projectid", "37");

        // Empty keys are removed from the request so the server gets no classify filter at all
        // rather than an empty value.
        if ("".equals(mainClassify)) {
            getRequest.removeParam("mainClassify");
        }
        if ("".equals(childClassify)) {
            getRequest.removeParam("childClassify");
        }
        getRequest.execute(new SimpleCallBack<AllCourseSelectionListEntity>() {
            @Override
            public void onError(ApiException e) {

                HttpLog.e("###############　ApiException message: " + e.getCode());
                // Ends any pull-refresh animation, then shows the empty-content image in place of
                // the list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    sv_fresh_learnning.onFinishFreshAndLoad();
                }
                fl_lodding.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(AllCourseSelectionListEntity response) {
                LLog.w("getAllCourseSelectionList  response:  " + response);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    sv_fresh_learnning.onFinishFreshAndLoad();
                }
                // If the fragment has detached, the refresh is still ended but no views are
                // rebuilt.
                if (mCtx == null) {
                    return;
                }
                refreshClassifyListView(response.getData().getList());
            }
        });
    }

    private void refreshClassifyListView(List<AllCourseSelectionListEntity.DataBean.ListBean> list) {

        // A new two-column layout manager and adapter are created on each response instead of
        // updating the old ones.
        GridLayoutManager layoutManager = new GridLayoutManager(mCtx, 2);
        rv_classify_list.setLayoutManager(layoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rv_classify_list.setNestedScrollingEnabled(false);
        }
        dataList = new ArrayList<>();


        RcvClassifyTitleAdapter adapter = new RcvClassifyTitleAdapter(mCtx, dataList);
        // position counts titles and courses together: with two classifies of 3 and 2 courses,
        // titles get 0 and 4 and the courses take 1 to 3 and 5 to 6.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {

            List<AllCourseSelectionListEntity.DataBean.ListBean.CourseListBean> courseList = list.get(i).getCourseList();
            // Titles go to the adapter with their combined index, while dataList receives only
            // course items.
            adapter.addTitle(position, list.get(i).getClassifyName());
            position++;
            for (int j = 0; j < courseList.size(); j++) {
                position++;
                GridItem item0 = new GridItem();
                item0.setCourseName(courseList.get(j).getCourseName());
                item0.setIntroduce(courseList.get(j).getIntroduce());
                item0.setCourseType(courseList.get(j).getCourseType());
                // Cover paths from the server are prefixed with the base URL from AppConstant.
                item0.setCover(AppConstant.getBaseUrl(mCtx) + courseList.get(j).getCover());
                item0.setCourseId(courseList.get(j).getCourseId());
                item0.setPrice(courseList.get(j).getPrice());
                dataList.add(item0);
            }
        }

        // Classifies with no courses add titles but no items; if every course list is empty, the
        // empty-content image is shown and the previous adapter stays in place.
        if (dataList.size() == 0) {
            iv_no_content.setVisibility(View.VISIBLE);
            sv_fresh_learnning.setVisibility(View.GONE);
            return;
        }
        rv_classify_list.setAdapter(adapter);
        iv_no_content.setVisibility(View.GONE);
        fl_lodding.setVisibility(View.GONE);
        sv_fresh_learnning.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the classify tree into key/value lists of parents and their children; any exception
     * while reading the beans is caught and printed.
     */
    private void setConfigsDatas() {
        if (classifyListEntity == null || classifyListEntity.size() == 0) {
            return;
        }

        try {
            for (ClassifyListEntity.DataBean beans : classifyListEntity) {
                KeyValueBean parent = new KeyValueBean();
                parent.setKey("" + beans.getCourseClassifyId());
                parent.setValue(beans.getClassifyName());
                mParentLists.add(parent);

                // A classify without children still adds a parent entry, but no child list.
                if (beans.getChildren() == null || beans.getChildren().size() == 0) {
                    continue;
                }
                ArrayList<KeyValueBean> childList = new ArrayList<>();
                for (ClassifyListEntity.DataBean.ChildrenBean childBeans : beans.getChildren()) {
                    KeyValueBean child = new KeyValueBean();
                    child.setKey("" + childBeans.getCourseClassifyId());
                    child.setValue("" + childBeans.getClassifyName());
                    childList.add(child);
                }
                mChildrenListLists.add(childList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sticky with high priority, so a choice posted before this fragment registers is delivered as
     * soon as it registers.
     */
    @Subscribe(priority = 999, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnChooseEvent event) {
        try {
            // The event index is used directly as the main classify key; a negative index clears
            // the filter.
            int position = event.getIndex();
            tv_choose_classify.setText(event.getClassifyName());

            if (mCtx == null) {
                return;
            }
            // The label text is set before the mCtx check, so it updates even when no request is
            // sent.
            if (position < 0) {
                mainKey = "";
            } else {
                mainKey = "" + position;
            }
            // A new main choice always clears the child filter, so the request is sent without
            // childClassify.
            childKey = "";
            getAllCourseSelectionList(currentType, mainKey, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Another screen posts this after a cart change; both the course list and the cart badge are
     * reloaded with the current filters.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnShoppingCountEvent event) {
        getAllCourseSelectionList(currentType, mainKey, childKey);
        shoppingCartList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    /**
     * The fragment's private child FragmentManager is set to null through reflection so a later
     * attach does not keep the old one; any reflection failure is caught and printed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
        try {
            Field declaredField = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (declaredField == null) {
                return;
            }
            declaredField.setAccessible(true);
            declaredField.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering here rather than in onDestroyView means events are still handled between view
     * teardown and destruction, using the retained rootView's bound views.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A pull-down reloads the course list with the current sort and filters, and refreshes the
     * cart badge.
     */
    private class OnFreshListener implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {
            getAllCourseSelectionList(currentType, mainKey, childKey);
            shoppingCartList();
        }

        /**
         * Left empty because the single request already returns up to 499 items in one page.
         */
        @Override
        public void onLoadmore() {
        }

    }
}
