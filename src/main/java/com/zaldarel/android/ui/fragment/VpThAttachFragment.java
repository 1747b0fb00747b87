/*
 * Provides a panel of buttons that either open one of six H5 activities, each given the current
 * live info entity in a bundle, or send a one-field JSON command over a WebSocket supplied by the
 * host. The live info entity is set directly through setLiveInfoEntity or fetched asynchronously
 * after setCwid. initTalk sets the labels and icons of the three command buttons from a room
 * config. The inflated root view is cached across view recreation and rebound each time, and
 * onDetach drops the host activity and clears the child fragment manager by reflection.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.LiveInfoEntity;
import com.zaldarel.android.ui.activity.ThH5AnswerActivity;
import com.zaldarel.android.ui.activity.ThH5AnswerCardActivity;
import com.zaldarel.android.ui.activity.ThH5AnswersheetActivity;
import com.zaldarel.android.ui.activity.ThH5AttachmentActivity;
import com.zaldarel.android.ui.activity.ThH5ExamActivity;
import com.zaldarel.android.ui.activity.ThH5SurveyActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.lang.reflect.Field;

import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

public class VpThAttachFragment extends Fragment {
    public TextView tv_teach_gag;
    public ImageView iv_teach_gag;
    public TextView tv_teach_ban_raise;
    public ImageView iv_teach_ban_raise;
    public TextView tv_teach_ban_sock;
    public ImageView iv_teach_ban_sock;
    /**
     * Put into every activity launch; until setLiveInfoEntity or a successful liveInfo request, it
     * is null and is passed as null.
     */
    private com.zaldarel.android.entity.LiveInfoEntity.DataBean liveInfoEntity;
    private View rootView;
    /**
     * Supplied through setWebSocket; while it is null, the three command clicks build their
     * message but send nothing.
     */
    private WebSocket webSocket;
    private Activity mCtx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and reused on later view creations.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_attachment, container, false);
        }
        try {
            // A reused root can still sit in the previous container, and a view can have only one
            // parent, so it is removed from that parent first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding assigns the fields to the same cached views; any exception is printed and
            // the root is returned anyway.
            ButterKnife.bind(this, rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Called by the binding's click listeners with the clicked view. Six ids start a screen with
     * the entity in a bundle, and three send a message of the form {"type": ...}; any other id
     * does nothing.
     */
    public void onViewClicked(View view) {
        Bundle bundle;
        JSONObject jsonObject;
        switch (view.getId()) {
            case R.id.ll_teach_sign:
                bundle = new Bundle();
                bundle.putSerializable("liveInfoEntity", liveInfoEntity);
                AppTools.startForwardActivity(mCtx, ThH5AnswersheetActivity.class, bundle, false);
                break;
            case R.id.ll_teach_attachment:
                bundle = new Bundle();
                bundle.putSerializable("liveInfoEntity", liveInfoEntity);
                AppTools.startForwardActivity(mCtx, ThH5AttachmentActivity.class, bundle, false);
                break;
            case R.id.ll_teach_homework:
                bundle = new Bundle();
                bundle.putSerializable("liveInfoEntity", liveInfoEntity);
                AppTools.startForwardActivity(mCtx, ThH5ExamActivity.class, bundle, false);
                break;
            case R.id.ll_teach_questionnaire:
                bundle = new Bundle();
                bundle.putSerializable("liveInfoEntity", liveInfoEntity);
                AppTools.startForwardActivity(mCtx, ThH5SurveyActivity.class, bundle, false);
                break;
            case R.id.ll_teach_answer:
                bundle = new Bundle();
                bundle.putSerializable("liveInfoEntity", liveInfoEntity);
                AppTools.startForwardActivity(mCtx, ThH5AnswerActivity.class, bundle, false);
                break;
            case R.id.ll_teach_card:
                bundle = new Bundle();
                bundle.putSerializable("liveInfoEntity", liveInfoEntity);
                AppTools.startForwardActivity(mCtx, ThH5AnswerCardActivity.class, bundle, false);
                break;
            case R.id.ll_teach_ban_raise:
                jsonObject = new JSONObject();
                try {
                    // For example, the message sent is {"type":"allow_raise"}. No label changes
                    // here; initTalk sets them from the room config.
                    jsonObject.put("type", "allow_raise");
                    if (null != webSocket) {
                        webSocket.send(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_teach_ban_talks:
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "gag");
                    if (null != webSocket) {
                        webSocket.send(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_teach_ban_sock:
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "lock");
                    if (null != webSocket) {
                        webSocket.send(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The request sends cwid as a string with a fixed projectid. liveInfoEntity is replaced only
     * on success; on error it keeps its previous value and the message is logged.
     */
    private void liveInfo(int cwid) {
        EasyHttp.get("/api/webchat/liveInfo")
                .params("courseWareId", cwid + "")
                .params("projectid", "14").execute(new SimpleCallBack<LiveInfoEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(LiveInfoEntity response) {
                liveInfoEntity = response.getData();
                LLog.w("liveInfo  response  " + response);
            }
        });
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    public void setLiveInfoEntity(com.zaldarel.android.entity.LiveInfoEntity.DataBean liveInfoEntity) {
        this.liveInfoEntity = liveInfoEntity;
    }

    /**
     * Needs the bound views and a non-null room config. For example, allow_raise true, gag false
     * and lock true give ic_teach_ban_raise_ed, ic_teach_ban_talks_ed and ic_teach_ban_sock_ed.
     */
    public void initTalk(TalkInitEntity talkInitEntity) {
        if (!talkInitEntity.getRoom_config().isAllow_raise()) {
            tv_teach_ban_raise.setText("开启举手");
            iv_teach_ban_raise.setImageResource(R.drawable.ic_teach_ban_raise);
        } else {
            tv_teach_ban_raise.setText("禁止举手");
            iv_teach_ban_raise.setImageResource(R.drawable.ic_teach_ban_raise_ed);
        }
        if (talkInitEntity.getRoom_config().isGag()) {
            tv_teach_gag.setText("开启群聊");
            iv_teach_gag.setImageResource(R.drawable.ic_teach_ban_talks);
        } else {
            tv_teach_gag.setText("禁止群聊");
            iv_teach_gag.setImageResource(R.drawable.ic_teach_ban_talks_ed);
        }
        if (talkInitEntity.getRoom_config().isLock()) {
            tv_teach_ban_sock.setText("解锁");
            iv_teach_ban_sock.setImageResource(R.drawable.ic_teach_ban_sock_ed);
        } else {
            tv_teach_ban_sock.setText("锁屏");
            iv_teach_ban_sock.setImageResource(R.drawable.ic_teach_ban_sock);
        }
    }

    /**
     * Only starts the fetch; liveInfoEntity changes later, when the response arrives.
     */
    public void setCwid(int cwid) {
        liveInfo(cwid);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
        try {
            // Uses reflection on the support Fragment's private mChildFragmentManager field and
            // sets it to null. If the field does not exist, getDeclaredField throws and the
            // exception is printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager == null){
                return;
            }
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
