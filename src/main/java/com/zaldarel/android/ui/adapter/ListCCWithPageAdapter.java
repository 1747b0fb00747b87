/*
 * Binds a list of question entries from ListCCWithPageEntity.DataBean to rows of the
 * item_answer_ccwith layout. It also holds the static image extractors getImg and getImgaddress,
 * which List2CCWithPageAdapter uses too. getView fills each row with the title, stripped detail,
 * time, author name, counts, and up to three images from the detail markup. For portraits it takes
 * one of two paths. A path containing svg is drawn with Sharp from text cached on the application
 * object, or fetched in the background by getdownloadsvgstr through getFromUrl when not cached.
 * Any other path is loaded with GlideUtils. The portrait view's tag carries the requested address,
 * so a late download only draws into a view that still wants it.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListCCWithPageEntity;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.HtmlUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListCCWithPageAdapter extends BaseAdapter {
    private final Activity context;
    /**
     * Null until setData is called. getCount treats a null object or a null list as empty.
     */
    private ListCCWithPageEntity.DataBean data;

    private LayoutInflater inflater;

    public ListCCWithPageAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A list of 7 entries gives 7. Either null level gives 0.
        return (data == null || data.getList() == null) ? 0 : data.getList().size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has supplied a list. position indexes straight into it.
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it does not follow an entry across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs every bind with the entry's toString, so it runs once per row shown or scrolled
        // into view.
        Log.d("条目填充", "getView: "+data.getList().get(position).toString());
        ViewHolder holder;

        // A new row is inflated only when there is no recycled view. Its holder goes into the tag
        // for reuse.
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

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_course_item_title.setText(data.getList().get(position).getTitle());

        holder.iv_course_item_content.setText(HtmlUtils.StripHT(this.data.getList().get(position).getDetail()));

        // The creation value is divided by 1000 before formatting, so 1700000000000 becomes
        // 1700000000.
        String time = DateTimeUtils.convertTimeToFormat(data.getList().get(position).getGmtCreate() / 1000);
        holder.iv_course_item_time.setText(time);
        String realName = data.getList().get(position).getRealName();
        String name;
        // isEmpty covers both null and "", so either falls back to the nickname.
        if (TextUtils.isEmpty(realName)) {
            name = data.getList().get(position).getNickname();
        } else {
            name = realName;
        }
        holder.iv_course_item_teacher.setText(" " + name);

        String content = data.getList().get(position).getDetail();
        // Reset on every bind so a recycled row does not keep images from a previous entry.
        // INVISIBLE keeps the slots' space.
        holder.iv_answer_image1.setVisibility(View.INVISIBLE);
        holder.iv_answer_image2.setVisibility(View.INVISIBLE);
        holder.iv_answer_image3.setVisibility(View.INVISIBLE);
        // The container is visible for any detail containing src=, even if no quoted src value is
        // then extracted.
        if (content.contains("src=")) {
            List<String> urls = getImg(content);
            if (urls.size() != 0) {
                int imgNumber = 0;
                // Caps the count at three. For example, 5 matches give 3.
                if (urls.size() < 3) {
                    imgNumber = urls.size();
                } else {
                    imgNumber = 3;
                }
                for (int i = 0; i < imgNumber; i++) {
                    // Turns src="/p/1.png" into /p/1.png.
                    String url = urls.get(i).replaceAll("src=", "").replaceAll("\"", "");
                    // A value naming either of the two known hosts gets only the https: scheme
                    // prefixed. Any other value is treated as a path under the assets host.
                    url = url.contains("assets.example") ? "https:" + url : url.contains("test-files.example") ? "https:" + url : "https://assets.example" + url;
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

        // Zero popularity hides the counts. Otherwise a reply count of 4 and popularity of 10 show
        // as 4 and /10.
        if (data.getList().get(position).getPopularityCount() == 0) {
            holder.ll_answer_num_container.setVisibility(View.GONE);
        } else {
            holder.ll_answer_num_container.setVisibility(View.VISIBLE);
            holder.iv_course_item_answer_number.setText("" + data.getList().get(position).getReplyCount());
            holder.iv_course_item_answer.setText("/" + data.getList().get(position).getPopularityCount());
        }
        // The tag is written before either portrait branch runs. A download started for an earlier
        // entry on this recycled view then finds a different address and does not draw.
        holder.iv_course_item_portrait.setTag(R.id.iv_course_item_portrait, AppConstant.BASE_URL + data.getList().get(position).getHeadPortrait());
        // The SVG path is taken when the portrait path is non-empty and contains svg anywhere in
        // it.
        if (data.getList().get(position).getHeadPortrait() != null && !data.getList().get(position).getHeadPortrait().equals("") &&
                data.getList().get(position).getHeadPortrait().contains("svg")) {
            // Looks up previously downloaded text under the same base-plus-path key that the
            // download stores it under.
            if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + data.getList().get(position).getHeadPortrait()) != null) {
                Sharp.loadString((String)UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + data.getList().get(position).getHeadPortrait())).into(holder.iv_course_item_portrait);
            } else {
                {
                    // Cache miss: the fetch runs off the main thread, and the view is drawn later
                    // only if its tag still matches.
                    getdownloadsvgstr(AppConstant.BASE_URL + data.getList().get(position).getHeadPortrait(),holder.iv_course_item_portrait);
                }
            }
        } else {
            // Non-SVG portraits load through GlideUtils from AppConstant.getBaseUrl plus the path,
            // with the default portrait shown on error.
            GlideUtils.load(context, AppConstant.getBaseUrl(context) + data.getList().get(position).getHeadPortrait())
                    .dontAnimate().error(R.drawable.default_portrait_icon).into(holder.iv_course_item_portrait);
        }

        return convertView;
    }

    /**
     * Each call starts its own thread. The text is stored with putData under the same key that
     * getView reads, then drawn into the given view if it still shows that path. Any exception is
     * printed and dropped, leaving the portrait unchanged.
     */
    private void getdownloadsvgstr(final String svgpath, final ImageView mImageView) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    final String svgstr=getFromUrl(svgpath);
                    // The text is cached before drawing, so rows bound after this point read it
                    // from the cache instead of downloading again.
                    UlimtApplication.getInstance().putData(svgpath,svgstr);
                    // Sharp draws into the view on the main thread through post, since this
                    // Runnable runs on a plain background thread.
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Skips drawing when the view has since been rebound to a
                                // different portrait address.
                                if (svgpath.equals(mImageView.getTag(R.id.iv_course_item_portrait))) {
                                    Sharp.loadString(svgstr).into(mImageView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        };
        new Thread(runnable).start();
    }

    /**
     * 根据url地址获取页面源代码
     */
    public String getFromUrl(String urlString) throws Exception {
        // Reads the whole body line by line and ends each line with a newline, so a body a CRLF b
        // becomes "a\nb\n". It uses the reader's default charset. For HTTP error statuses
        // getInputStream throws, and the exception reaches the caller. The connection is
        // disconnected in finally either way.
        StringBuilder html = new StringBuilder();
        // 确定url，通过URL对象
        URL url = new URL(urlString);
        // 打开url的连接产生HttpURLConnection对象,HttpURLConnection是URLConnection的一个子类
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 使用输入流，从服务器返回源代码
        try (InputStream in = conn.getInputStream()) {
            BufferedReader bfr = new BufferedReader(new InputStreamReader(in));
            // 整行读取，添加到字符串 html 中
            String line = null;
            while ((line = bfr.readLine()) != null) {
                html.append(line);
                html.append("\n");
            }
            return (html.toString());
        } finally {
            conn.disconnect();
        }
    }

    public static String[] getImgaddress(String str) {
        // Returns one file name per src match, or a zero-length array when there are none.
        String[] imgabout = null;
        //这里返回的list格式如[src="/xx/xx/xx/008.jpg", src="/xx/xx/xx/009.jpg"]
        List<String> list = getImg(str);
        String imgstr;
        imgabout = new String[list.size()];
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                //截取图片地址
                imgstr = list.get(i).substring(list.get(i).indexOf("\"") + 1, list.get(i).lastIndexOf("\""));
                // Split drops trailing empty parts, so /a/b/ yields b as the last part.
                String[] str0 = imgstr.split("/");
                imgabout[i] = str0[str0.length - 1];//这里存放图片的名字
            }
        }
        return imgabout;
    }

    //正则匹配拿到图片地址
    public static List<String> getImg(String str) {
        List<String> list = new ArrayList<String>();
        Pattern p_image;
        Matcher m_image;
        // The non-greedy group stops at the first closing quote, and DOTALL lets a value span line
        // breaks. Only double-quoted values match. Each list item is the whole match, for example
        // src="/p/1.png", quotes and all.
        String regEx_img = "src=\"(.*?)\"";
        p_image = Pattern.compile(regEx_img, Pattern.DOTALL); //正则匹配字符串
        m_image = p_image.matcher(str);
        while (m_image.find()) {
            // 整段src="..."
            list.add(m_image.group());
        }
        return list;
    }

    /**
     * Keeps the given object as is and asks the list view to rebind every visible row.
     */
    public void setData(ListCCWithPageEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's views so recycled rows skip the view-tree lookups. The portrait entry also
     * carries the address tag used by the download check.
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
