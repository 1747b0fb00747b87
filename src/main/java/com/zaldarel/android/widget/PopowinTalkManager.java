package com.zaldarel.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.WebSocket;

/**
 * Actions on the student who wrote a chat message: put the student on the black list (no more
 * chatting) or take them off it.
 */
public class PopowinTalkManager {
    private final WebSocket webSocket;
    private final TalkMsgEntity msgEntity;
    private PopupWindow popupWindow;

    public PopowinTalkManager(Context context, WebSocket webSocket, List<TalkMsgEntity> msgEntities,
                              TalkInitEntity talkInitEntity, int position) {
        this.webSocket = webSocket;
        this.msgEntity = msgEntities.get(position);
    }

    public void createpopupView(Context context, View anchor) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setBackgroundColor(Color.parseColor("#CC000000"));
        menu.addView(createItem(context, "拉黑", "add_black_list"));
        menu.addView(createItem(context, "取消拉黑", "del_black_list"));
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private TextView createItem(Context context, String text, final String type) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(type);
                popupWindow.dismiss();
            }
        });
        return item;
    }

    private void send(String type) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("uid", msgEntity.getUserOnline().getUid());
            webSocket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
