/*
 * Binds a list of question entries from ListCCWithPageEntity.DataBean to rows of the
 * item_answer_ccwith layout. setData swaps in the whole DataBean and triggers a redraw. getView
 * then fills a recycled or new row: title, detail with tags stripped, formatted time, author name,
 * up to three images taken from the detail markup, reply and popularity counts, and a portrait.
 * Image addresses come from ListCCWithPageAdapter.getImg, so both adapters extract images the same
 * way. The portrait always goes through GlideUtils here.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListCCWithPageEntity;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.HtmlUtils;

import java.util.List;

public class List2CCWithPageAdapter extends BaseAdapter {
    private final Activity context;
    /**
     * Null until setData is called. getCount reports zero both while this is null and while its
     * list is null.
     */
    private ListCCWithPageEntity.DataBean data;

    private LayoutInflater inflater;

    public List2CCWithPageAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With a list of 7 entries this returns 7. Either null level yields 0.
        return (data == null || data.getList() == null) ? 0 : data.getList().size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has supplied a list. position indexes straight into it.
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not follow an entry when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when the list view has no old row to
        // recycle. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_answer_ccwith, null);

            holder = new ViewHolder();
            holder.tv_course_item_title = (TextView) convertView.findViewById(R.id.tv_course_item_title);
            holder.iv_course_item_content = (TextView) convertView.findViewById(R.id.iv_course_item_content);
            holder.iv_course_item_time = (TextView) convertView.findViewById(R.id.iv_course_item_time);
            holder.iv_course_item_course = (TextView) convertView.findViewById(R.id.iv_course_item_course);
            holder.iv_course_item_teacher = (TextView) convertView.findViewById(R.id.iv_course_item_teacher);
            holder.iv_course_item_answer_number = (TextView) convertView.findViewById(R.id.iv_course_item_answer_number);
            holder.iv_course_item_answer = (TextView) convertView.findViewById(R.id.iv_course_item_answer);
            holder.iv_course_item_courseware = (TextView) convertView.findViewById(R.id.iv_course_item_courseware);
            holder.iv_course_item_portrait = (ImageView) convertView.findViewById(R.id.iv_course_item_portrait);
            holder.iv_answer_image1 = (ImageView) convertView.findViewById(R.id.iv_answer_image1);
            holder.iv_answer_image2 = (ImageView) convertView.findViewById(R.id.iv_answer_image2);
            holder.iv_answer_image3 = (ImageView) convertView.findViewById(R.id.iv_answer_image3);
            holder.ll_answer_image_container = (LinearLayout) convertView.findViewById(R.id.ll_answer_image_container);
            holder.ll_answer_num_container = (LinearLayout) convertView.findViewById(R.id.ll_answer_num_container);

            // Storing the holder on the row lets later binds of this recycled view skip every
            // findViewById.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_course_item_title.setText(data.getList().get(position).getTitle());

        holder.iv_course_item_content.setText(HtmlUtils.StripHT(this.data.getList().get(position).getDetail()));

        // The creation value is divided by 1000 before formatting. For example, 1700000000000
        // becomes 1700000000.
        String time = DateTimeUtils.convertTimeToFormat(data.getList().get(position).getGmtCreate() / 1000);
        holder.iv_course_item_time.setText(time);
        String realName = data.getList().get(position).getRealName();
        String name;
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // nickname.
        if (TextUtils.isEmpty(realName)) {
            name = data.getList().get(position).getNickname();
        } else {
            name = realName;
        }
        holder.iv_course_item_teacher.setText(" " + name);

        String content = data.getList().get(position).getDetail();
        // All three slots are hidden on every bind because a recycled row may still show images
        // from an earlier entry. INVISIBLE keeps their space in the layout.
        holder.iv_answer_image1.setVisibility(View.INVISIBLE);
        holder.iv_answer_image2.setVisibility(View.INVISIBLE);
        holder.iv_answer_image3.setVisibility(View.INVISIBLE);
        // The container shows whenever the raw text contains src=. If no quoted src value is
        // extracted, it shows with all three slots still invisible.
        if (content.contains("src=")) {
            List<String> urls = ListCCWithPageAdapter.getImg(content);
            if (urls.size() != 0) {
                int imgNumber = 0;
                // At most three images are shown. Five matches give 3, and two matches give 2.
                if (urls.size() < 3) {
                    imgNumber = urls.size();
                } else {
                    imgNumber = 3;
                }
                for (int i = 0; i < imgNumber; i++) {
                    // Turns a match such as src="/p/1.png" into /p/1.png.
                    String url = urls.get(i).replaceAll("src=", "").replaceAll("\"", "");
                    // A value that already names the assets host gets only the https: scheme put
                    // in front, as for a //host/... form. Any other value is treated as a path and
                    // gets the full https host prefix.
                    url = url.contains("assets.example") ? "https:" + url : "https://assets.example" + url;
                    if (i == 0) {
                        GlideUtils.load(context, url).dontAnimate().into(holder.iv_answer_image1);
                        holder.iv_answer_image1.setVisibility(View.VISIBLE);
                    }
                    if (i == 1) {
                        GlideUtils.load(context, url).dontAnimate().into(holder.iv_answer_image2);
                        holder.iv_answer_image2.setVisibility(View.VISIBLE);
                    }
                    if (i == 2) {
                        GlideUtils.load(context, url).dontAnimate().into(holder.iv_answer_image3);
                        holder.iv_answer_image3.setVisibility(View.VISIBLE);
                    }
                }

            }
            holder.ll_answer_image_container.setVisibility(View.VISIBLE);
        } else {
            holder.ll_answer_image_container.setVisibility(View.GONE);
        }

        // A popularity count of zero hides the counts. Otherwise a reply count of 4 and a
        // popularity of 10 display as 4 and /10.
        if (data.getList().get(position).getPopularityCount() == 0) {
            holder.ll_answer_num_container.setVisibility(View.GONE);
        } else {
            holder.ll_answer_num_container.setVisibility(View.VISIBLE);
            holder.iv_course_item_answer_number.setText("" + data.getList().get(position).getReplyCount());
            holder.iv_course_item_answer.setText("/" + data.getList().get(position).getPopularityCount());
        }
        // The portrait address is the base URL from AppConstant.getBaseUrl plus the entry's path.
        // If the load fails, the default portrait drawable is shown.
        GlideUtils.load(context, AppConstant.getBaseUrl(context) + data.getList().get(position).getHeadPortrait())
                .dontAnimate().error(R.drawable.default_portrait_icon).into(holder.iv_course_item_portrait);
        return convertView;
    }

    /**
     * Keeps the given object as is and asks the list view to rebind every visible row.
     */
    public void setData(ListCCWithPageEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's looked-up views so recycled rows can be rebound without searching the view
     * tree.
     */
    private static class ViewHolder {
        public TextView iv_course_item_content;
        TextView tv_course_item_title;
        TextView iv_course_item_time;
        TextView iv_course_item_teacher;
        TextView iv_course_item_answer_number;
        TextView iv_course_item_answer;
        TextView iv_course_item_course;
        TextView iv_course_item_courseware;
        ImageView iv_course_item_portrait;
        ImageView iv_answer_image1;
        ImageView iv_answer_image2;
        ImageView iv_answer_image3;
        LinearLayout ll_answer_image_container;
        LinearLayout ll_answer_num_container;

    }
}
