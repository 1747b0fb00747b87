/*
 * Shows a study ranking. On view creation it sends two requests to the same rank endpoint with the
 * same queryCycle: the list from one fills the adapter, and the userInfo from the other fills the
 * header row with the user's rank, avatar, name and study time. A subclass can change the period
 * by overriding queryCycle. SVG avatars are drawn with Sharp from a string the application caches
 * under the full URL, and a cache miss downloads it on a worker thread. Other avatars load through
 * Glide.
 */
package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.StudyRankEntity;
import com.zaldarel.android.ui.adapter.StudyRankAdapter;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zaldarel.android.widget.RoundImageView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class StudyRankWeekFragment extends Fragment
{

	/**
	 * Kept across view recreation so the inflated layout is reused; the child views below are
	 * looked up again from it on each onCreateView.
	 */
	private View rootView;
	private int mcurrentpage = 1;
	private StudyRankAdapter studyRankAdapter;
	TextView tv_myrank;
	RoundImageView my_roundheadimage;
	TextView my_name;
	TextView tv_mystudytime;
	LoadMoreListView rank_list;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_studyrank, container, false);
		}
		tv_myrank = (TextView)rootView.findViewById(R.id.tv_myrank);
		my_roundheadimage = (RoundImageView)rootView.findViewById(R.id.my_roundheadimage);
		my_name = (TextView)rootView.findViewById(R.id.my_name);
		tv_mystudytime = (TextView)rootView.findViewById(R.id.tv_mystudytime);
		rank_list = (LoadMoreListView)rootView.findViewById(R.id.rank_list);

		// A new adapter and a new pair of requests are made each time the view is created, so
		// returning to this fragment reloads the ranking.
		studyRankAdapter = new StudyRankAdapter(getActivity());
		rank_list.setAdapter(studyRankAdapter);
		// 监听加载更多事件
		rank_list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener()
		{

			@Override
			public void onloadMore()
			{

				// No further page is requested here; the list is only told that loading has
				// finished.
				rank_list.setLoadCompleted();
			}
		});
		getgetStudyRankListPage();
		return rootView;
	}

	/**
	 * 获取学习排行榜列表
	 */
	private void getgetStudyRankListPage()
	{

		// The queryObject value picks which part of the response is used: this request supplies
		// the ranked list and the one below supplies the user's own row. Both run at once and may
		// finish in either order.
		EasyHttp.get("/api/course/getLearnRankList")
				.params("queryCycle", queryCycle())
				.params("queryObject", "1")
				.execute(new SimpleCallBack<StudyRankEntity>()
				{

					@Override
					public void onError(ApiException e)
					{

						HttpLog.e("###############　ApiException message: " + e.getMessage());

						if (e != null && e.getMessage() != null)
						{
							ToastUtils.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onSuccess(StudyRankEntity response)
					{

						// 判断是否已经销毁
						try
						{
							// The callback can arrive after the fragment has left its activity or
							// the activity has closed; returning here keeps it away from a null
							// context. A null anywhere in response.getData().getList() is caught
							// below and only printed.
							if (getActivity() == null)
							{
								return;
							}
							if (getActivity().isDestroyed())
							{
								return;
							}

							Log.i("赵", "onSuccess:获取同学数据 " + response.toString());

							studyRankAdapter.setData(response.getData().getList());

						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

				});

		EasyHttp.get("/api/course/getLearnRankList")
				.params("queryCycle", queryCycle())
				.params("queryObject", "0")
				.execute(new SimpleCallBack<StudyRankEntity>()
				{

					@Override
					public void onError(ApiException e)
					{

						HttpLog.e("###############　ApiException message: " + e.getMessage());
						ToastUtils.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(StudyRankEntity response)
					{

						// 判断是否已经销毁
						try
						{
							if (getActivity() == null)
							{
								return;
							}
							if (getActivity().isDestroyed())
							{
								return;
							}
							// Concatenating with an empty string makes the rank a String, so
							// setText shows it as text and does not read a number as a resource
							// id.
							tv_myrank.setText(response.getData().getUserInfo().getRank() + "");

							// Any non-empty path containing "svg" anywhere is treated as SVG. The
							// cache lookup and the download both key on AppConstant.BASE_URL plus
							// the path, so an avatar downloaded once is found in the cache the
							// next time.
							if (response.getData().getUserInfo().getHeadPortrait() != null
									&& !response.getData().getUserInfo().getHeadPortrait().equals("")
									&& response.getData().getUserInfo().getHeadPortrait().contains("svg"))
							{
								// SVG头像：优先使用缓存，否则下载
								if (UlimtApplication.getInstance().getDate(false,
										(AppConstant.BASE_URL + response.getData().getUserInfo().getHeadPortrait()))
										!= null)
								{
									Sharp.loadString((String)UlimtApplication.getInstance().getDate(false,
											(AppConstant.BASE_URL + response.getData().getUserInfo().getHeadPortrait())))
											.into(my_roundheadimage);
								}
								else
								{
									getdownloadsvgstr(
											(AppConstant.BASE_URL + response.getData().getUserInfo().getHeadPortrait()),
											my_roundheadimage);
								}

							}
							else
							{
								// Non-SVG avatars use getBaseUrl(getActivity()) as the prefix, and
								// a failed load shows default_portrait_icon.
								GlideUtils.load(getActivity(),
										AppConstant.getBaseUrl(getActivity())
												+ response.getData().getUserInfo().getHeadPortrait())
										.dontAnimate()
										.error(R.drawable.default_portrait_icon)
										.into(my_roundheadimage);
							}
							my_name.setText(response.getData().getUserInfo().getRealName());
							// The real name wins; a null or empty one falls back to the nickname.
							if (!TextUtils.isEmpty(response.getData().getUserInfo().getRealName()))
							{
								my_name.setText(response.getData().getUserInfo().getRealName());
							}
							else
							{
								my_name.setText(response.getData().getUserInfo().getNickName());
							}
							// Integer division by 60 drops the remainder, so a stored length of
							// 150 shows as 2.
							tv_mystudytime.setText((response.getData().getUserInfo().getStudyTimeLength() / 60) + "");


						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}


				});
	}


	/**
	 * Android does not allow network access on the main thread, so the fetch runs on a new thread
	 * and View.post hands the drawing back to the UI thread. The string is cached before it is
	 * drawn; if the fetch throws, nothing is cached and the image stays as it was.
	 */
	private void getdownloadsvgstr(final String svgpath, final RoundImageView mImageView)
	{
		Runnable t = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final String svgres = getFromUrl(svgpath);
					UlimtApplication.getInstance().putData(svgpath, svgres);
					mImageView.post(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								Sharp.loadString(svgres)
										.into(mImageView);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		new Thread(t).start();
	}

	/**
	 * 根据网络地址获取SVG字符串
	 *
	 * @param strUrl
	 * @return
	 * @throws Exception
	 */
	public String getFromUrl(String strUrl) throws Exception
	{
		//定义一个URL对象
		URL url = new URL(strUrl);
		//打开连接
		HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
		//获取一个字节输入流
		try (InputStream is = urlConnection.getInputStream())
		{
			//建立一个字符缓冲输入流方便读取行
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			// 建立一个字符串构建器，方便添加读取的行数据
			StringBuilder builder = new StringBuilder();
			//定义一个行字符串
			String line;
			// Each line gets a trailing newline, so a non-empty body always ends in one; bytes are
			// decoded with the platform default charset.
			while ((line = br.readLine()) != null)
			{
				builder.append(line).append("\n");
			}
			//返回字符串
			return builder.toString();
		}
		finally
		{
			// Runs whether reading succeeds or throws. An error status makes getInputStream throw
			// an IOException, and that exception reaches the caller.
			urlConnection.disconnect();
		}
	}

	/** The ranking period sent as queryCycle: "1" is the week. */
	protected String queryCycle() {
		return "1";
	}
}
