/*
 * A ListView adapter that shows course material stored as a list of HTML fragments, one row per
 * string. Each fragment is sorted by the marker text it contains into an image, audio, video or
 * text row, and getView inflates the matching layout. Image rows take a path out of the fragment's
 * src attribute and load it through GlideUtils against the app's base URL. Audio and video rows
 * get an AttachmentVideoController whose source is found by matching the fragment against the
 * source ids in the course-ware entity. Controllers are cached per position in controllerHashMap;
 * onDestroy destroys all of them, and setDataRefresh does the same before clearing the cache for a
 * new list.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ijkplayer.control.AttachmentVideoController;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.HtmlUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrapTextAdapter extends BaseAdapter {
    /**
     * These are the row type values returned by getItemViewType. They run from 1 to 4, so
     * getViewTypeCount has to stay above the largest of them.
     */
    public final static int TYPE_IMAGE = 1;
    public final static int TYPE_AUDIO = 2;
    public final static int TYPE_VIEO = 3;
    public final static int TYPE_TEXT = 4;
    private final Context context;
    private final CourseWareInfoEntity courseWareInfoEntity;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<String> msgEntities;
    private LayoutInflater inflater;
    /**
     * Keyed by list position, not by view. The controller for a position keeps the container it
     * was created with, even after ListView recycles that row's view for another item.
     */
    private Map<Integer, AttachmentVideoController> controllerHashMap = new HashMap<>();

    public GrapTextAdapter(Context context, List<String> msgEntities, CourseWareInfoEntity courseWareInfoEntity) {
        this.msgEntities = msgEntities;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.courseWareInfoEntity = courseWareInfoEntity;
    }

    public void setDataRefresh(ArrayList<String> msgEntities) {
        // A null argument is ignored, which leaves the old list and its players in place.
        if (msgEntities == null) {
            return;
        }
        // The list is cloned so the adapter holds its own copy, and later changes to the caller's
        // list do not affect the rows.
        this.msgEntities = (ArrayList<String>) msgEntities.clone();
        // Players are destroyed before the map is cleared, so none is left running after its entry
        // is gone.
        onDestroy();
        controllerHashMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgEntities == null ? 0 : msgEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return msgEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type returned by getItemViewType to fall in the range 0 to count
        // minus 1. The values 1 to 4 and the fallback of 0 all fit below 5.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (msgEntities != null && position < msgEntities.size()) {
            String msg = msgEntities.get(position);
            // The order of checks decides mixed fragments. A fragment containing both "image-wrap"
            // and "video-wrap" becomes an image row.
            if (msg.contains("image-wrap")) {
                return TYPE_IMAGE;
            }
            if (msg.contains("audio-wrap")) {
                return TYPE_AUDIO;
            }
            if (msg.contains("video-wrap")) {
                return TYPE_VIEO;
            }
            return TYPE_TEXT;
        }
        // BaseAdapter's default here is 0, which no case in getView handles, so convertView is
        // returned without being changed.
        return super.getItemViewType(position);
    }

    public void onDestroy() {
        // An exception from one controller is printed and does not stop the rest from being
        // destroyed. The map itself is not cleared here.
        for (Integer key : controllerHashMap.keySet()) {
            AttachmentVideoController attachmentVideoController = controllerHashMap.get(key);
            if (attachmentVideoController != null) {
                try {
                    attachmentVideoController.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes back a convertView of the same view type, so the casts of the tags
        // below match the holder each layout was created with.
        switch (getItemViewType(position)) {
            case TYPE_TEXT:
                TalkViewHolder talkViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_grap_text, parent, false);
                    talkViewHolder = new TalkViewHolder();
                    talkViewHolder.tv_chat_item_content = convertView.findViewById(R.id.tv_chat_item_content);
                    convertView.setTag(talkViewHolder);
                } else {
                    talkViewHolder = (TalkViewHolder) convertView.getTag();
                }
                String msg = msgEntities.get(position);
                // The fragment goes through HtmlUtils.StripHT before it is shown as plain text.
                talkViewHolder.tv_chat_item_content.setText(HtmlUtils.StripHT(msg));
                break;
            case TYPE_IMAGE:
                NewMessageViewHolder newMessageViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_grap_image, parent, false);
                    newMessageViewHolder = new NewMessageViewHolder();
                    newMessageViewHolder.tv_chat_item_image = convertView.findViewById(R.id.tv_chat_item_image);
                    convertView.setTag(newMessageViewHolder);
                } else {
                    newMessageViewHolder = (NewMessageViewHolder) convertView.getTag();
                }
                String image = msgEntities.get(position);
                // Takes what follows "src=", but only when it occurs exactly once; otherwise the
                // whole fragment is cleaned. Example: src="/a/b.png?x=1&amp;y=2" /> becomes
                // /a/b.png?x=1&y=2 once "amp;", "/>" and the quotes are removed.
                String[] split = image.split("src=");
                if (split.length == 2) {
                    image = split[1];
                }
                image = image.replaceAll("amp;", "").replaceAll("/>", "").replaceAll("\"", "");
                // The cleaned path is appended directly to the base URL. For example, base B with
                // the path /a/b.png gives B/a/b.png.
                String url = AppConstant.getBaseUrl(context) + HtmlUtils.StripHT(image);
                LLog.w("aa:  " + url);
                GlideUtils.load(context, AppConstant.getBaseUrl(context) + HtmlUtils.StripHT(image)).dontAnimate().into(newMessageViewHolder.tv_chat_item_image);
                break;
            case TYPE_AUDIO:
                TipCenterViewHolder tipCenterViewHolder1;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_grap_audio, parent, false);
                    tipCenterViewHolder1 = new TipCenterViewHolder();
                    tipCenterViewHolder1.tv_chat_item_video = convertView.findViewById(R.id.tv_chat_item_audio);
                    convertView.setTag(tipCenterViewHolder1);
                } else {
                    tipCenterViewHolder1 = (TipCenterViewHolder) convertView.getTag();
                }
                // Audio rows use the same controller cache as video rows. They differ only in how
                // the data source URL is built.
                AttachmentVideoController controller = controllerHashMap.get(position);
                // A player is cached as soon as it is built, matched or not, so the next bind of
                // this position reuses it.
                if (controller == null) {
                    controller = new AttachmentVideoController(tipCenterViewHolder1.tv_chat_item_video, context);
                    controller.init();
                    controllerHashMap.put(position, controller);
                    try {
                        // Any exception here, for example from missing entity data, is printed
                        // only. The controller stays in the map, so later binds of this position
                        // do not try the lookup again.
                        List<CourseWareInfoEntity.DataBean.SourceListBean> sourceList = courseWareInfoEntity.getData().getSourceList();
                        for (int i = 0; i < sourceList.size(); i++) {
                            // The source id is turned into a string and searched for inside the
                            // fragment, and the first source that matches wins.
                            if (msgEntities.get(position).contains("" + sourceList.get(i).getCommonSourceId())) {
                                // The token is read from shared preferences, with an empty string
                                // when it is absent.
                                String token = (String) SharePreUtil.getData(context, AppConstant.TOKEN, "");
                                // For base B, source id 42 and token t this gives
                                // B/api/common/previewAttachment?busType=attachment&busId=42&token=t.
                                controller.setDataSource(AppConstant.getBaseUrl(context) + "/api/common/previewAttachment?busType=attachment&busId=" + sourceList.get(i).getCommonSourceId() + "&token=" + token);
                                controllerHashMap.put(position, controller);
                                break;
                            }
                        }
                        // play() runs after the loop whether or not any source matched.
                        controller.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TYPE_VIEO:
                TipCenterViewHolder tipCenterViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_grap_video, parent, false);
                    tipCenterViewHolder = new TipCenterViewHolder();
                    tipCenterViewHolder.tv_chat_item_video = convertView.findViewById(R.id.tv_chat_item_video);
                    convertView.setTag(tipCenterViewHolder);
                } else {
                    tipCenterViewHolder = (TipCenterViewHolder) convertView.getTag();
                }
                // Video rows follow the same create-once, cache-by-position flow as audio rows.
                AttachmentVideoController controller1 = controllerHashMap.get(position);
                if (controller1 == null) {
                    controller1 = new AttachmentVideoController(tipCenterViewHolder.tv_chat_item_video, context);
                    controller1.init();
                    controllerHashMap.put(position, controller1);
                    try {
                        List<CourseWareInfoEntity.DataBean.SourceListBean> sourceList = courseWareInfoEntity.getData().getSourceList();
                        for (int i = 0; i < sourceList.size(); i++) {
                            if (msgEntities.get(position).contains("" + sourceList.get(i).getCommonSourceId())) {
                                LLog.w(msgEntities.get(position));
                                // Video uses the source's own preview URL appended to the base
                                // URL, not the attachment endpoint.
                                controller1.setDataSource(AppConstant.getBaseUrl(context) + sourceList.get(i).getPreviewUrl());
                                controllerHashMap.put(position, controller1);
                                break;
                            }
                        }
                        controller1.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * This holder is shared by audio and video rows, since each holds only the FrameLayout that
     * the controller draws into.
     */
    static class TipCenterViewHolder {
        FrameLayout tv_chat_item_video;
    }

    /**
     * Holder for text rows. Only tv_chat_item_content is looked up in getView.
     */
    static class TalkViewHolder {
        TextView tv_chat_item_content;
        TextView tv_chat_item_name;
    }

    /**
     * Holder for image rows, which holds the ImageView that Glide loads into.
     */
    static class NewMessageViewHolder {
        ImageView tv_chat_item_image;
    }
}
