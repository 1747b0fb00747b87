/*
 * Lists a user's course sessions in a ListView, one row per entry of the DataBean list, and opens
 * the matching course screen when a row is tapped. getView binds each row in two steps. It first
 * restores the layout's initial look, saved in the ViewHolder. It then applies the look for the
 * row's start state, using getHaveRecode to decide whether an ended session can be replayed. A tap
 * must pass the isFastClick throttle, then fetches the courseware detail. dealCourseWareType
 * either opens a screen at once or first asks getFeedbackQuestionnaire whether a pre-class
 * questionnaire must be shown, and noFeedbackTostartActivity picks the activity from the
 * courseware type and, failing that, from the source file suffix.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sloadingindicatorview.SLoadingIndicatorView;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.entity.newCourseWareEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.AudioCourseActivity;
import com.zaldarel.android.ui.activity.DoubleTeacherActivity;
import com.zaldarel.android.ui.activity.GrapTextCourseActivity;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.LivePreFeedbackQuestionnaireActivity;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class MyCourseAdapter extends BaseAdapter {
	private final Activity context;
	private LayoutInflater inflater;
	/**
	 * Time of the last accepted tap in epoch milliseconds; it starts at 0, so the first tap always
	 * passes isFastClick.
	 */
	private long lastClickTime;
	private newCourseWareEntity.DataBean data;

	public MyCourseAdapter(Activity context, newCourseWareEntity.DataBean data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null data yields zero rows; getItem and getView read data.getList() directly and rely
		// on getCount having kept the list view from asking.
		return data == null ? 0 : data.getList().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Besides the row's views, keeps the visibilities, state text and text colors the layout had
	 * when first inflated, so getView can put a recycled row back to that baseline before applying
	 * the current row's state.
	 */
	private static class ViewHolder {
		TextView title;
		TextView tv_course_item_title;
		TextView real_name;
		TextView enter_class;
		TextView tv_course_item_time;
		TextView tv_new_item_type;
		ImageView iv_new_item_circle;
		SLoadingIndicatorView classingIndicatorView;
		View classing_layout, classing_layout2;
		TextView stateTv;
		TextView timeTv;
		TextView startTimeTv;
		View iv_live;
		int layoutVis, layout2Vis, liveVis, indicatorVis;
		CharSequence stateText;
		ColorStateList stateColors, startTimeColors;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_new_course_list1, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) view.findViewById(R.id.title);
			viewHolder.tv_course_item_title = (TextView) view.findViewById(R.id.tv_classname);
			viewHolder.real_name = (TextView) view.findViewById(R.id.real_name);
			viewHolder.tv_new_item_type = (TextView) view.findViewById(R.id.tv_new_item_type);
			viewHolder.enter_class = (TextView) view.findViewById(R.id.enter_class);
			viewHolder.classingIndicatorView = (SLoadingIndicatorView) view.findViewById(R.id.classing);
			viewHolder.classing_layout = view.findViewById(R.id.classing_layout);
			viewHolder.classing_layout2 = view.findViewById(R.id.classing_layout2);
			viewHolder.iv_live = view.findViewById(R.id.iv_live);
			viewHolder.stateTv = (TextView) view.findViewById(R.id.state);
			viewHolder.timeTv = (TextView) view.findViewById(R.id.time);
			viewHolder.startTimeTv = (TextView) view.findViewById(R.id.start_time);

			viewHolder.tv_course_item_time = (TextView) view.findViewById(R.id.tv_course_item_time);
			viewHolder.iv_new_item_circle = (ImageView) view.findViewById(R.id.iv_new_item_circle);
			// Captured once, right after inflation and before any state is applied, so these are
			// the layout's own defaults used by the reset further down.
			viewHolder.layoutVis = viewHolder.classing_layout.getVisibility();
			viewHolder.layout2Vis = viewHolder.classing_layout2.getVisibility();
			viewHolder.liveVis = viewHolder.iv_live.getVisibility();
			viewHolder.indicatorVis = viewHolder.classingIndicatorView.getVisibility();
			viewHolder.stateText = viewHolder.stateTv.getText();
			viewHolder.stateColors = viewHolder.stateTv.getTextColors();
			viewHolder.startTimeColors = viewHolder.startTimeTv.getTextColors();
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tv_course_item_title.setText(data.getList().get(position).getCourseWareName());
		viewHolder.real_name.setText("" + data.getList().get(position).getRealName());

		StringUtils.timeMillis2newCourseTime_end(data.getList().get(position).getStartTimeStamp());

		String timeStr = DateTimeUtils.getDateToString(data.getList().get(position).getStartTimeStamp(), "HH:mm");
		viewHolder.timeTv.setText(timeStr);
		int startState = data.getList().get(position).getStartState();
		// Without this reset a recycled row would keep, for example, the visible indicator or
		// replay label of the row it showed before.
		viewHolder.classing_layout.setVisibility(viewHolder.layoutVis);
		viewHolder.classing_layout2.setVisibility(viewHolder.layout2Vis);
		viewHolder.iv_live.setVisibility(viewHolder.liveVis);
		viewHolder.classingIndicatorView.setVisibility(viewHolder.indicatorVis);
		viewHolder.stateTv.setText(viewHolder.stateText);
		viewHolder.stateTv.setTextColor(viewHolder.stateColors);
		viewHolder.startTimeTv.setTextColor(viewHolder.startTimeColors);

		// State 1 shows the in-class layout and animated indicator; 2 shows the not-started label;
		// 3 shows a replay label when getHaveRecode allows it and an ended label otherwise; 4 only
		// restyles the enter button; 5 always shows the replay label. Other values match no case
		// here.
		switch (startState) {
			case 2:
				viewHolder.enter_class.setTextColor(Color.parseColor("#27A6FF"));
				viewHolder.enter_class.setBackgroundResource(R.drawable.bg_enter_class1);
				viewHolder.classing_layout2.setVisibility(View.VISIBLE);
				viewHolder.iv_live.setVisibility(View.VISIBLE);
				viewHolder.stateTv.setText("未开始");
				viewHolder.stateTv.setTextColor(Color.parseColor("#27A6FF"));
				break;
			case 3://回看
				viewHolder.classing_layout2.setVisibility(View.VISIBLE);
				boolean isHaveRecord = getHaveRecode(data.getList().get(position));
				if (isHaveRecord) {
					viewHolder.stateTv.setText("回看");
					viewHolder.stateTv.setTextColor(Color.parseColor("#07C161"));
					viewHolder.enter_class.setTextColor(Color.parseColor("#07C161"));
				} else {
					viewHolder.stateTv.setText("已结束");

					viewHolder.iv_live.setVisibility(View.VISIBLE);

					viewHolder.stateTv.setTextColor(Color.parseColor("#999999"));
					viewHolder.enter_class.setTextColor(Color.parseColor("#999999"));
				}
				viewHolder.enter_class.setBackgroundResource(R.drawable.bg_enter_class1);
				break;
			case 1:
				viewHolder.enter_class.setTextColor(Color.parseColor("#ffffff"));
				viewHolder.enter_class.setBackgroundResource(R.drawable.cor_new_course_red_2);
				viewHolder.classing_layout.setVisibility(View.VISIBLE);
				viewHolder.classingIndicatorView.setVisibility(View.VISIBLE);
				viewHolder.startTimeTv.setTextColor(Color.parseColor("#1890FF"));
				break;
			case 4: // 待上课
				StringUtils.timeStamTodate(data.getList().get(position).getStartTimeStamp());
				viewHolder.enter_class.setTextColor(Color.parseColor("#27A6FF"));
				viewHolder.enter_class.setBackgroundResource(R.drawable.bg_enter_class1);
				break;

			case 5:
				viewHolder.classing_layout2.setVisibility(View.VISIBLE);
				viewHolder.stateTv.setText("回看");
				viewHolder.stateTv.setTextColor(Color.parseColor("#07C161"));
				viewHolder.enter_class.setTextColor(Color.parseColor("#07C161"));
				viewHolder.enter_class.setBackgroundResource(R.drawable.bg_enter_class1);
				break;
		}

		// The listener is set again on every bind so it reads the position of the row now shown;
		// taps inside the throttle window are dropped before any request is sent.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFastClick()) {
					return;
				}

				getCourseWareDetail(data.getList().get(position).getCourseWareId());
			}
		});
		return view;
	}

	/**
	 * Decides from the clock and the allowBackView string whether an ended session can be
	 * replayed.
	 */
	private boolean getHaveRecode(newCourseWareEntity.DataBean.ListBean listBean) {
		String courseWareType = listBean.getCourseWareType();
		// Only courseware types "1" to "5" can have a replay; any other type returns false.
		if (courseWareType.equals("1")
				|| courseWareType.equals("2")
				|| courseWareType.equals("3")
				|| courseWareType.equals("4")
				|| courseWareType.equals("5")) {
			long startTimeStamp = listBean.getStartTimeStamp();
			long currentTimeMillis = System.currentTimeMillis();
			// No replay while the session is still running: this is false until the end timestamp
			// has passed.
			if (currentTimeMillis < listBean.getEndTimeStamp()) {
				return false;
			}
			String allowBackView = listBean.getAllowBackView();
			if (TextUtils.isEmpty(allowBackView) || !allowBackView.contains(",")) {
				return false;
			}
			// A string holding only commas, such as ",", splits to an empty array because trailing
			// empty strings are dropped, and that case returns true through the else branch.
			String[] split = allowBackView.split(",");
			if (split.length != 0) {
				if (split.length < 2 || TextUtils.isEmpty(split[1])) {
					return false;
				}
				long endTimeStamp = 0;
				// The second field, with closing brackets and double quotes stripped and then
				// trimmed, is parsed by StringUtils.dateToStamp as the replay deadline; if it is
				// empty after stripping, the start timestamp multiplied by 1.2 is used instead.
				String spliteStr = split[1];
				spliteStr = spliteStr.replace("]", "").replace("\"", "");
				spliteStr = spliteStr.trim();
				if (TextUtils.isEmpty(spliteStr)) {
					endTimeStamp = (long) (startTimeStamp * 1.2);
				} else {
					endTimeStamp = StringUtils.dateToStamp(spliteStr);
				}

				if (currentTimeMillis < startTimeStamp) {
					return true;
				}
				// Replay stays allowed up to and including the deadline millisecond.
				if (currentTimeMillis <= endTimeStamp) {
					return true;
				}
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Treats a tap as too fast when it comes less than 2500 ms after the last accepted one.
	 * Rejected taps do not move lastClickTime, so the window counts from the last accepted tap.
	 * With an accepted tap at 10000, a tap at 12000 is rejected and one at 12500 is accepted.
	 */
	public synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 2500L) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

	/**
	 * 获取当前课件详情数据
	 */
	private void getCourseWareDetail(int courseId) {

		// Sends the courseware id and project id as query parameters. On success the parsed entity
		// goes to dealCourseWareType; on failure ExSimpleCallBack's own handling runs first and
		// the message is then logged.
		EasyHttp.get("/api/course/getCourseWareInfo")
				.params("courseWareId", "" + courseId).params("projectid", "14")
				.execute(new ExSimpleCallBack<CourseWareInfoEntity>(context) {

					@Override
					public void onError(ApiException e) {
						super.onError(e);
						HttpLog.e("###############　ApiException message: " + e.getMessage());
					}

					@Override
					public void onSuccess(CourseWareInfoEntity response) {
						dealCourseWareType(response);
					}

				});
	}

	/**
	 * Types 2, 10 and 11 open their screen at once, while types 1, 3, 4, 5 and any unlisted type
	 * go through getFeedbackQuestionnaire first. The bundle carries the detail under the key
	 * courseDetailEntity, and type 11 hands the entity straight to DoubleTeacherActivity instead.
	 */
	private void dealCourseWareType(CourseWareInfoEntity response) {

		Bundle bd;
		bd = new Bundle();
		bd.putSerializable("courseDetailEntity", response);
		String courseWareType = response.getData().getCourseWareType();
		switch (courseWareType) {
			case "1":
				getFeedbackQuestionnaire(response);
				break;

			case "2":
				AppTools.startForwardActivity(this.context, LittleTalkActivity.class, bd, false);
				break;
			case "3":
			case "4":
			case "5":
				getFeedbackQuestionnaire(response);
				break;

			case "10":
				AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bd, false);
				break;

			case "11":
				//双师课件
				DoubleTeacherActivity.startToActivity(context, response);
				break;

			default:
				getFeedbackQuestionnaire(response);
				break;
		}
	}

	/**
	 * Asks the server whether a questionnaire is pending, sending the project id as a header
	 * rather than a query parameter. A state of "1" means one is required. If the pending
	 * questionnaire belongs to this same courseware the course opens directly; otherwise the
	 * questionnaire screen opens with both entities in its bundle. Any other state opens the
	 * course, and a failed request only shows a retry toast.
	 */
	protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
		EasyHttp.get("/api/common/getFeedbackQuestionnaire")
				.params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
				.headers("projectid", "14")
				.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
					@Override
					public void onError(ApiException e) {
						HttpLog.e("###############　ApiException message: " + e.getCode());
						ToastUtils.makeText(context, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(FeedbackQuestionnaireEntity response) {
						LLog.w("response: " + response);
						if (response.getData().getState().equals("1")) {
							// 需要上课问卷调查
							if (courseDetailEntity.getData().getCourseWareId() == response.getData()
									.getCourseWareId()) {
								noFeedbackTostartActivity(courseDetailEntity);
							} else {

								Bundle bd = new Bundle();
								bd.putSerializable("feedEntity", response);
								bd.putSerializable("courseDetailEntity", courseDetailEntity);

								AppTools.startForwardActivity(MyCourseAdapter.this.context,
										LivePreFeedbackQuestionnaireActivity.class, bd, false);
							}
						} else {
							// 不需要上课问卷调查
							noFeedbackTostartActivity(courseDetailEntity);
						}
					}
				});
	}

	/**
	 * Chooses the course screen from the courseware type, with types 1, 3, 4 and 5 sharing the
	 * live course screen. Unlisted types fall back on the source file suffix: the listed video
	 * suffixes open the video screen, mp3 opens the audio screen, and anything else goes to
	 * AppTools.GoToWdk. The string switch is case-sensitive, so "MP4" takes the fallback.
	 */
	private void noFeedbackTostartActivity(CourseWareInfoEntity response) {
		Bundle bd;
		bd = new Bundle();
		bd.putSerializable("courseDetailEntity", response);
		String courseWareType = response.getData().getCourseWareType();
		switch (courseWareType) {
			case "1":
				AppTools.startForwardActivity(context, Live2CourseActivity.class, bd, false);
				break;

			case "2":
				AppTools.startForwardActivity(this.context, LittleTalkActivity.class, bd, false);
				break;
			case "3":
			case "4":
			case "5":
				AppTools.startForwardActivity(this.context, Live2CourseActivity.class, bd, false);
				break;

			case "10":
				AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bd, false);
				break;

			case "11":
				//双师课件
				DoubleTeacherActivity.startToActivity(context, response);
				break;

			default:
				String sourceSuffix = response.getData().getSourceSuffix();
				// A null suffix is mapped to the empty string first, because switching on a null
				// String throws a NullPointerException; the empty string then reaches the GoToWdk
				// fallback.
				switch (TextUtils.isEmpty(sourceSuffix) ? "" : sourceSuffix) {
					case "mp4":
					case "flv":
					case "avi":
					case "swf":
					case "mov":
					case "wmv":
					case "rmvb":
					case "mpg":
						AppTools.startForwardActivity(context, Video2CourseActivity.class, bd, false);
						break;
					case "mp3":
						AppTools.startForwardActivity(this.context, AudioCourseActivity.class, bd, false);
						break;
					default:
						AppTools.GoToWdk(context, bd, false);
						break;
				}
		}
	}
}
