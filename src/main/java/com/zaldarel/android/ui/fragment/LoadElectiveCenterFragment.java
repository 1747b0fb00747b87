/*
 * Shows a list of elective courses filtered by a two-level classification chosen from a drop-down
 * tab. When the view is created it binds views and fetches the classification tree. It flattens
 * that tree into parallel parent and child lists and adds a filter tab to expandtab_view2. Picking
 * an entry there calls getValue, which requests the matching courses and fills a two-column grid
 * or shows the empty image. Three sort buttons set sorttype and move the underline highlight, and
 * two text views open pop-up windows; one of them lists the same parent and child names. mCtx is
 * set on attach and cleared on detach.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zhouwei.library.CustomPopWindow;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.ClassifyListEntity;
import com.zaldarel.android.entity.CourseSelectionListEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.RcvGridSelectionsAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.PopupWindowCompat;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.warmtel.expandtab.ExpandPopTabView;
import com.warmtel.expandtab.KeyValueBean;
import com.warmtel.expandtab.PopTwoListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * *  带 fragmentation  选修 列表
 */
public class LoadElectiveCenterFragment extends me.yokeyword.fragmentation.SupportFragment implements PopTwoListView.OnSelectListener {



	/**
	 * Restored by init from saved state or from the creation arguments under "/bundle/key", and
	 * written back in onSaveInstanceState.
	 */
	private String mValue;

    RecyclerView listView;
    Button btn_answer_comp;
    Button btn_answer_heat;
    Button btn_answer_price;
    ImageView iv_no_content;
    View line_answer_comp;
    View line_answer_heat;
    View line_answer_price;
    FrameLayout fl_lodding;
    ExpandPopTabView expandtab_view2;
    /**
     * Host activity, set in onAttach and nulled in onDetach; the pop-ups and list adapters use it
     * as their context, and the classification success path returns early while it is null.
     */
    private Activity mCtx;
    ScrollRecyclerView rv_classify_list;
    TextView tv_choose_main_classify;
    TextView tv_choose_classify;

	/**
	 * Last classification tree received; setConfigsDatas reads it.
	 */
	private List<ClassifyListEntity.DataBean> classifyListEntity;

	/**
	 * These lists feed the filter tab and the match pop-up, which looks up a child list by the
	 * position of the tapped parent.
	 */
	private List<KeyValueBean> mParentLists = new ArrayList<>();
	private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<>();

    /**
     * Sort code sent by getCourseSelectionList; it starts as "1", and onViewClicked sets it to
     * "1", "2" or "9".
     */
    private String sorttype = "1";
	private CustomPopWindow mPopWindow;


	public LoadElectiveCenterFragment() {
	}

	/**
	 * Inflated once and reused across onCreateView calls, so the fragment keeps the same view tree
	 * when its view is recreated.
	 */
	private View rootView;


	/**
	 * The value is stored in the arguments Bundle so it survives the platform recreating the
	 * fragment through the no-argument constructor; init reads it back later.
	 */
	public static LoadElectiveCenterFragment newInstance(String value) {
		LLog.w("newInstance");
		Bundle args = new Bundle();
		args.putString("/bundle/key", value);
		LoadElectiveCenterFragment fragment = new LoadElectiveCenterFragment();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Saved state takes priority over the arguments. On a fresh start savedInstanceState is null
	 * and the arguments supply mValue; after recreation, the value written by onSaveInstanceState
	 * is used. If both are null, mValue is left unchanged.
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

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init runs here, after onCreateView, so mValue is not yet set while the view is being
		// built.
		init(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		if (rootView == null) {
			//最外层的View,即fragment对应的layout最外层
			rootView = inflater.inflate(R.layout.frg_lazy_elective_center, container, false);
		}

		//缓存的rootView需要判断是否已经被加过parent, 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
		try {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			// Binding runs on every onCreateView, also for the cached rootView, so the fields
			// point at the current views before the request and the listeners below use them.
			ButterKnife.bind(this, rootView);
            // The request starts before the click listeners are set; its result arrives
            // asynchronously and replaces the filter tab content.
            getClassifyList();

			tv_choose_main_classify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMainPopupwindow();
				}
			});

			tv_choose_classify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMatchPopupwindow();
				}
			});
		} catch (Exception e) {
			// Any failure in binding or setup is only printed, and rootView is still returned,
			// possibly without its listeners.
			e.printStackTrace();
		}
		return rootView;
	}


	/**
	 * Shows the loading frame and hides the list and the empty image, then requests the first page
	 * of up to 499 courses with the current sorttype; on error it hides the loading frame and
	 * shows the empty image.
	 */
	private void getCourseSelectionList() {
        fl_lodding.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);



		EasyHttp.get("/api/course/getAllCourseSelectionList")
				.params("currentPage", "1")
				.params("pageSize", "499")
				.params("sortType", sorttype)
				.params("projectid", "37")
				.execute(new SimpleCallBack<String>() {
					@Override
					public void onError(ApiException e) {
						HttpLog.e("###############　ApiException message: " + e.getCode());
                        fl_lodding.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);

					}

					@Override
					public void onSuccess(String response) {


					}
				});



	}


	private void getClassifyList() {

		// The callback receives mCtx as it is when the request starts.
		EasyHttp.get("/api/course/getClassifyList")

				.params("projectid", "14")

				.execute(new ExSimpleCallBack<ClassifyListEntity>(mCtx) {
					@Override
					public void onError(ApiException e) {
						super.onError(e);
						HttpLog.e("###############　ApiException message: " + e.getCode());
					}

					@Override
					public void onSuccess(ClassifyListEntity response) {
						// The fragment may have been detached while the request was in flight; in
						// that case no state or view is touched.
						if (mCtx == null) {
							return;
						}
						classifyListEntity = response.getData();
						LLog.w("response:  " + response.getData());

						// Clearing first is needed because setConfigsDatas only appends; without
						// it a second response would duplicate every parent and child list.
						expandtab_view2.removeAllViews();
						mParentLists.clear();
						mChildrenListLists.clear();
						setConfigsDatas();
						// The filter tab is added only when at least one parent exists.
						if (mParentLists != null && mChildrenListLists != null && mChildrenListLists.size() > 0) {
							addItem(expandtab_view2, mParentLists, mChildrenListLists, null, null, "筛选");
						}

					}
				});

	}

	/**
	 * Appends to mParentLists and mChildrenListLists from classifyListEntity and never clears
	 * them, so callers must clear first. A parent without children gets an empty child list, so
	 * both lists share indices, and an empty or null response adds nothing.
	 */
	private void setConfigsDatas() {

		if (classifyListEntity == null || classifyListEntity.size() == 0) {
			return;
		}
		try {
			KeyValueBean itemConfig;

			// For example, parent A with children x and y, followed by parent B with none, gives
			// mParentLists [A, B] and mChildrenListLists [[x, y], []].
			for (ClassifyListEntity.DataBean dataBean : classifyListEntity) {
				itemConfig = new KeyValueBean();
				// Ids become strings by concatenation, so id 12 gives the key "12".
				itemConfig.setKey(dataBean.getCourseClassifyId() + "");
				itemConfig.setValue(dataBean.getClassifyName());
				mParentLists.add(itemConfig);
				KeyValueBean childConfig;
				if (dataBean.getChildren() != null && dataBean.getChildren().size() != 0) {
					ArrayList<KeyValueBean> childrenList = new ArrayList<>();
					for (ClassifyListEntity.DataBean.ChildrenBean children : dataBean.getChildren()) {
						childConfig = new KeyValueBean();
						childConfig.setKey(children.getCourseClassifyId() + "");
						// A null child name becomes the text "null" here, while a null parent name
						// above stays null.
						childConfig.setValue(children.getClassifyName() + "");
						childrenList.add(childConfig);
					}
					mChildrenListLists.add(childrenList);
				} else {
					mChildrenListLists.add(new ArrayList<KeyValueBean>());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> mParentLists, List<ArrayList<KeyValueBean>> mChildrenListLists
			, String defaultParentKey, String defaultChildrenKey, String showText) {
		// Builds one two-level list, sets the given default parent and child keys, and registers
		// this fragment as its selection listener, so a choice there ends in getValue.
		PopTwoListView twoListView = new PopTwoListView(mCtx);
		twoListView.setDefaultSelectByValue(defaultParentKey, defaultChildrenKey);
		twoListView.setCallBackAndData(expandTabView, mParentLists, mChildrenListLists, this);
		expandTabView.addItemToExpandTab(showText, twoListView);

		// Opening or closing the tab hides all three sort underlines and resets every sort button
		// to the normal color.
		expandTabView.setToggleButtonListener(new ExpandPopTabView.OnToggleButtonListener() {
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
	 * 刷新
	 */
	private void refreshCourseSelectionListView(CourseSelectionListEntity.DataBean data) {
		// The loading frame is hidden first. The empty image is shown when total is zero or less,
		// or when the list is null or empty.
		fl_lodding.setVisibility(View.GONE);
		if (data.getTotal() <= 0 || data.getList() == null || data.getList().size() <= 0) {
		    iv_no_content.setVisibility(View.VISIBLE);
		    listView.setVisibility(View.GONE);
			return;
		}
		// Each refresh builds a new two-column vertical grid and a new adapter over the whole
		// result.
		GridLayoutManager recyclerLayoutManager = new GridLayoutManager(mCtx, 2);
		recyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		listView.setLayoutManager(recyclerLayoutManager);
		RcvGridSelectionsAdapter gridSelectionsAdapter = new RcvGridSelectionsAdapter(mCtx, data);
		listView.setAdapter(gridSelectionsAdapter);
		iv_no_content.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

	}

	public void onViewClicked(View view) {

		// All three underlines are hidden first and only the clicked one is shown again; a view
		// with any other id leaves them hidden and sorttype unchanged.
		line_answer_comp.setVisibility(View.INVISIBLE);
		line_answer_heat.setVisibility(View.INVISIBLE);
		line_answer_price.setVisibility(View.INVISIBLE);
		switch (view.getId()) {
			case R.id.btn_answer_comp:
				// btn_answer_comp maps to "1", btn_answer_heat to "2" and btn_answer_price to "9";
				// only sorttype and the highlight change here, and no request is sent.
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
	}


	private void setPressTextColor(TextView view) {
		// All three buttons are reset to textColor_333, then the given one is painted
		// textColor_269; null leaves all three in the normal color. Buttons can be passed because
		// Button extends TextView.
		btn_answer_comp.setTextColor(getResources().getColor(R.color.textColor_333));
		btn_answer_heat.setTextColor(getResources().getColor(R.color.textColor_333));
		btn_answer_price.setTextColor(getResources().getColor(R.color.textColor_333));
		if (view != null) {
			view.setTextColor(getResources().getColor(R.color.textColor_269));
		}
	}


	/***
	 *
	 * 根据 classify id 获取 对应的分类课程
	 * @param showText
	 * @param parentKey
	 * @param childrenKey
	 */
	@Override
	public void getValue(String showText, String parentKey, String childrenKey) {
		LLog.e("showText :" + showText + " ,parentKey :" + parentKey + " ,childrenKey :" + childrenKey);

		// Builds a request for the first page of up to 499 courses in the chosen main
		// classification, with sort type "1".
		GetRequest getRequest = EasyHttp.get("/api/course/getCourseSelectionList")
				.params("currentPage", "1")
				.params("pageSize", "499")
				.params("sortType", "1")
				.params("mainClassify", parentKey);
		// The child filter is added only for a non-empty key. For example, parentKey "5" with
		// childrenKey "" or null queries mainClassify=5 without childClassify.
		if (!TextUtils.isEmpty(childrenKey)) {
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
						// On success, refreshCourseSelectionListView chooses between the grid and
						// the empty image.
						refreshCourseSelectionListView(response.getData());
					}
				});
	}




	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so callbacks can use the activity and can tell when the fragment is no longer
		// attached.
		this.mCtx = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCtx = null;
		try {
			// Clears the support Fragment's private child-manager field by reflection after
			// detaching; if the lookup or the write fails, the exception is only printed.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			if(childFragmentManager ==null)
			{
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
		super.onDestroy();
	}

    private void showMatchPopupwindow() {
        // Builds a full-screen pop-up anchored below tv_choose_classify; setting a background
        // drawable lets outside touches dismiss it on platform versions that require one.
        PopupWindowCompat popupWindow = new PopupWindowCompat(mCtx);
        View rootView = LayoutInflater.from(mCtx).inflate(R.layout.pop_layout_close, null);

        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupWindow.setContentView(rootView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAsDropDown(tv_choose_classify);

		// The close listener is set before the early return, so the close control works even when
		// no classification has loaded.
		rootView.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // With no parents loaded, the pop-up stays open with no choices filled in.
        if (mParentLists == null || mParentLists.size() == 0) {
            return;
        }

        MultiLineChooseLayout singleChoose = (MultiLineChooseLayout) rootView.findViewById(R.id
                .singleChoose);

        // The choice list holds parent names in the same order as mParentLists, so a tapped
        // position indexes both the parent list and the child list.
        List<String> mlist = new ArrayList<>();
        for (int i = 0; i < mParentLists.size(); i++) {
            mlist.add(mParentLists.get(i).getValue());
        }
		singleChoose.setList(mlist);


        singleChoose.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {

                LLog.w("结果：position: " + position + "   " + item + "");

				tv_choose_classify.setText(mParentLists.get(position).getValue());

				LinearLayout ll_buttom_caotainer2 = (LinearLayout) rootView.findViewById(R.id.ll_buttom_caotainer2);
				TextView button = (TextView) rootView.findViewById(R.id.button2);
				MultiLineChooseLayout singleChoose2 = (MultiLineChooseLayout) rootView.findViewById(R.id
						.singleChoose2);
				// The child row is hidden on each tap and shown again only when the tapped parent
				// has children; for example, a parent whose child list is [] keeps it hidden.
				ll_buttom_caotainer2.setVisibility(View.GONE);

				List<String> mlist2 = new ArrayList<>();
				button.setText(item);

				if (mChildrenListLists != null && mChildrenListLists.size() != 0
					  && mChildrenListLists.get(position) != null && mChildrenListLists.get(position).size() != 0) {
					ll_buttom_caotainer2.setVisibility(View.VISIBLE);
					for (int i = 0; i < mChildrenListLists.get(position).size(); i++) {
						mlist2.add(mChildrenListLists.get(position).get(i).getValue());
					}
					singleChoose2.setList(mlist2);
				}

            }
        });




    }

    private void showMainPopupwindow() {
        // A wrap-content pop-up below tv_choose_main_classify with no listeners of its own; it
        // closes through an outside touch or the back key, since it is focusable.
        PopupWindowCompat popupWindow = new PopupWindowCompat(mCtx);
        View rootView = LayoutInflater.from(mCtx).inflate(R.layout.pop_layout_main_classify, null);

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(rootView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(tv_choose_main_classify);
    }

}
