/*
 * Shows a paged list of comments for one courseware item. The course and user ids arrive through
 * an EventBus event, which resets paging and fetches page 1. Page 1 is fetched again when the
 * fragment becomes visible and when the question screen it opens returns RESULT_OK. Load-more
 * raises currentPage and appends the next page, and a failed request lowers it again. mCtx is set
 * in onAttach and cleared in onDetach, and the callbacks check it so that late results do nothing
 * once the fragment is detached.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.ListCCWithPageEntity;
import com.zaldarel.android.ui.activity.AnswerPutQuestionActivity;
import com.zaldarel.android.ui.activity.H5AnswerActivity;
import com.zaldarel.android.ui.adapter.ListCCWithPageAdapter;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VpAnswerFragment extends Fragment implements AdapterView.OnItemClickListener,
		LoadMoreListView.OnLoadMoreListener
{

	/**
	 * The same key is used in the creation arguments and in the saved state, so init reads mValue
	 * from whichever bundle is present.
	 */
	protected static final String BUNDLE_KEY = "/bundle/key";
	LoadMoreListView lv_ccwithpage_list;
	ImageView iv_no_content;
	private ListCCWithPageAdapter adapter;
	private ListCCWithPageEntity.DataBean listCCWithPageEntity;
	private CourseWareInfoEntity courseWareInfoEntity;
	private int courseId;
	private int courseWareId;
	private int currentPage = 1;
	private String realname;
	private int userId;

	private String mValue;

	private View rootView;

	private Activity mCtx;

	/**
	 * Time of the last accepted event; events within TIME_INTERVAL of it are dropped. If an event
	 * was accepted at 5000 ms, one at 5800 ms is ignored (800 ≤ 1000) and one at 6001 ms is
	 * accepted.
	 */
	private long mLastClickTime = 0;

	public static final long TIME_INTERVAL = 1000L;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_answer, container, false);
		}

		try
		{
			// The kept rootView may still sit in the container of an earlier view creation. A view
			// can have only one parent, so it is removed before being returned.
			ViewGroup parent = (ViewGroup)rootView.getParent();

			if (parent != null)
			{
				parent.removeView(rootView);
			}

			// The guard is needed because this runs on every view creation; the matching
			// unregister is in onDestroy.
			if (!EventBus.getDefault().isRegistered(this))
			{
				EventBus.getDefault().register(this);
			}

			// Fills lv_ccwithpage_list and iv_no_content and routes the plus button to
			// onViewClicked through VpAnswerFragment_ViewBinding.
			ButterKnife.bind(this, rootView);

			// onAttach runs before onCreateView, so mCtx is normally set here. Without it the list
			// gets no adapter, and the success callback returns early on the same check.
			if (null != mCtx)
			{
				adapter = new ListCCWithPageAdapter(mCtx);
				lv_ccwithpage_list.setAdapter(adapter);
				lv_ccwithpage_list.setOnItemClickListener(this);
				lv_ccwithpage_list.setOnLoadMoreListener(this);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rootView;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OnGetAnswerMessageEvent event)
	{
		long nowTime = System.currentTimeMillis();
		if (nowTime - mLastClickTime <= TIME_INTERVAL)
		{
			return;
		}

		mLastClickTime = nowTime;

		if (null == mCtx)
		{
			return;
		}
		// The ids are kept for later page reloads and for onViewClicked. A null entity leaves the
		// previous ids and list in place.
		courseWareInfoEntity = event.getCourseWareInfoEntity();
		if (courseWareInfoEntity != null)
		{
			try
			{
				courseId = courseWareInfoEntity.getData().getCourseId();
				courseWareId = courseWareInfoEntity.getData().getCourseWareId();
				realname = courseWareInfoEntity.getData().getRealName();
				userId = courseWareInfoEntity.getData().getUserId();

				//当前页数
				currentPage = 1;
				listCCWithPageEntity = null;
				getListCCWithPage();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当该Fragment对用户可见或不可见时调用
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		//如果此时Fragment没有和Activity建立关系 直接返回
		if (null == mCtx)
		{
			return;
		}
		try
		{
			if (isVisibleToUser)
			{
				if (null != courseWareInfoEntity)
				{
					//当前页数
					currentPage = 1;
					listCCWithPageEntity = null;
					getListCCWithPage();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 分页获取评论列表
	 */
	private void getListCCWithPage()
	{
		// The page is captured when the request is made, so the callback knows which page it
		// answers even if currentPage changes in the meantime.
		final int page = currentPage;

		EasyHttp.get("/api/common/listCCByCentre")
				.params("courseWareId", courseWareId + "")
				.params("currentPage", currentPage + "")
				.params("descOrAse", "6")
				.params("sortField", "1")
				.params("projectid", "16")
				.execute(new SimpleCallBack<ListCCWithPageEntity>()
				{

					@Override
					public void onError(ApiException e)
					{

						HttpLog.e("###############　ApiException message: " + e.getMessage());
						// Undoes the increment from onloadMore. After a failed page 3, currentPage
						// is back at 2, so the next load-more asks for 3 again; a failed page 1
						// stays at 1.
						if (currentPage > 1)
						{
							currentPage--;
						}
						try
						{
							if (lv_ccwithpage_list != null)
							{
								lv_ccwithpage_list.setLoadCompleted();
							}
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
						}
					}

					@Override
					public void onSuccess(ListCCWithPageEntity response)
					{

						LLog.w("ListCCWithPage " + " response: " + response);
						//可能在Fragment已经与Activity解绑后，再被调用时，Activity为空
						if (null == mCtx)
						{
							return;
						}

						// A response for a later page is appended to the held list. An empty
						// page appends nothing. Otherwise the response becomes the held list.
						if (page > 1 && listCCWithPageEntity != null && listCCWithPageEntity.getList() != null)
						{

							LLog.w("-- loadMore --");
							if (response.getData() != null && response.getData().getList() != null
									&& response.getData().getList().size() > 0)
							{

								listCCWithPageEntity.getList().addAll(response.getData().getList());
								adapter.notifyDataSetChanged();
							}
							try
							{
								lv_ccwithpage_list.setLoadCompleted();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							// A page-1 response, or any response when no list is held, replaces
							// the data. getData() may be null, and the check below then shows the
							// empty image.
							listCCWithPageEntity = response.getData();
							adapter.setData(response.getData());
						}
						// After an empty load-more page the held list is unchanged, so it stays
						// visible.
						if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null
								|| listCCWithPageEntity.getList().size() == 0)
						{

							lv_ccwithpage_list.setVisibility(View.GONE);
							iv_no_content.setVisibility(View.VISIBLE);
						}
						else
						{
							lv_ccwithpage_list.setVisibility(View.VISIBLE);
							iv_no_content.setVisibility(View.GONE);
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		// The tapped position indexes the held list, and only that row's commonCommentId is passed
		// on.
		if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null)
		{
			return;
		}
		if (null == mCtx)
		{
			return;
		}
		try
		{
			Bundle bundle = new Bundle();
			bundle.putInt("commonCommentId", listCCWithPageEntity.getList().get(i).getCommonCommentId());
			AppTools.startForwardActivity(mCtx, H5AnswerActivity.class, bundle, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void onViewClicked()
	{
		//可能在Fragment已经与Activity解绑后，再被调用时，Activity为空
		if (null == mCtx)
		{
			return;
		}
		// Until an event has supplied the courseware, the tap does nothing.
		if (courseWareInfoEntity == null)
		{
			return;
		}
		try
		{
			Intent intent = new Intent(mCtx, AnswerPutQuestionActivity.class);
			intent.putExtra("courseid", courseId);
			intent.putExtra("coursewareid", courseWareId);
			intent.putExtra("realname", realname);
			intent.putExtra("userId", userId);

			intent.putExtra("teacherId", courseWareInfoEntity.getData().getAnswerTeacherId());
			intent.putExtra("teacherName", courseWareInfoEntity.getData().getAnswerTeacherName());
			// onActivityResult matches this request code and reloads page 1 when the question
			// screen finishes with RESULT_OK.
			startActivityForResult(intent, 0x184);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == 0x184)
			{
				LLog.w("-------------0x184----------------");

				currentPage = 1;
				listCCWithPageEntity = null;
				getListCCWithPage();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Registration made in onCreateView lasts until the fragment itself is destroyed, not just
		// its view.
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onloadMore()
	{
		// The page number is raised before the request and lowered again on error.
		currentPage++;
		getListCCWithPage();
	}

	/**
	 * Called on an existing instance, this builds and returns a separate fragment carrying param1
	 * under BUNDLE_KEY; the receiver is left unchanged.
	 */
	public VpAnswerFragment newInstance(String param1)
	{
		Bundle args = new Bundle();
		args.putString(BUNDLE_KEY, param1);
		VpAnswerFragment fragment = new VpAnswerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		init(savedInstanceState);
	}

	protected void init(Bundle savedInstanceState)
	{
		Bundle bundle;
		// Saved state takes priority over arguments, so after recreation mValue comes from
		// onSaveInstanceState.
		if (savedInstanceState == null)
		{
			bundle = getArguments();
		}
		else
		{
			bundle = savedInstanceState;
		}
		if (bundle != null)
		{
			mValue = bundle.getString(BUNDLE_KEY);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(BUNDLE_KEY, mValue);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mCtx = activity;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		//当时让当前Fragment和Activity解绑
		mCtx = null;

		//Fragment中man和 childfrangmentmanager绑定 Fragment销毁与Activity解绑
		//此时childfragmentmanager依然存在 需要通过反射将childfragmentmanager置为null
		try
		{
			// A failed lookup or access is caught and only printed, and the field is left as it
			// was.
			Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
			if (field == null)
			{
				return;
			}
			field.setAccessible(true);
			field.set(this, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
