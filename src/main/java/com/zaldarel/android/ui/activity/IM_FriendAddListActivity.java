/*
 * Shows the list of incoming friend requests and lets the user accept one. The list comes from the
 * JSON extra "friendaddlist" when that parses to a non-null entity; otherwise it is fetched from
 * /api/user/im/myApplierList. Either path fills the first RecyclerView's adapter and toggles the
 * empty-state image. Tapping an item posts its sender id to /api/user/im/confirmFriendApply behind
 * a waiting dialog. On success the item is marked handled, the application's pending-request count
 * drops by one, and two EventBus events are posted.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.entity.IM_FriendAddEntity;
import com.zaldarel.android.ui.adapter.IM_AddPersonAdapter;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.ui.listener.IM_ChangeInfoNumEvent;
import com.zaldarel.android.ui.listener.IM_ReflashDealFriendEvent;
import com.zaldarel.android.utils.IMCacheActivityListUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新的朋友
 */

public class IM_FriendAddListActivity extends AppCompatActivity {
    ImageView iv_back;
    RecyclerView recyc_friendaddlist,recyc_resultfriendaddlist;
    /**
     * Request list entity, taken from the intent extra or replaced by the network response.
     */
    IM_FriendAddEntity getim_friendAddEntity;
    /**
     * The second adapter is attached to recyc_resultfriendaddlist; only im_addPersonAdapter gets
     * data and a click listener in this class.
     */
    IM_AddPersonAdapter im_addPersonAdapter,im_resultaddPersonAdapter;
    LinearLayoutManager linearLayoutManager,resultlinearLayoutManager;
    ImageView iv_nodata;

    private Dialog_waiting.Builder dialog_waitingbuilder;
    private Dialog_waiting dialog_waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_friendaddlist);

        // The contains check keeps this instance from being added twice to the shared list;
        // onDestroy removes it again.
        if(!IMCacheActivityListUtil.activityList.contains(this)){
            IMCacheActivityListUtil.addActivity(this);
        }
        StatusBarUtil.setImmersiveStatusBar(this,true);//设置成透明白字状态栏
        StatusBarUtil.setStatusBarColor(this, 0x00000000);//设置成透明底白字状态栏。

        // getintentdata must run before initview, which uses the parsed entity to decide between
        // the extra's data and a network fetch.
        getintentdata();
        initview();

        //添加等待弹窗
        dialoginit();
    }

    @Override
    protected void onDestroy() {
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
    }

    private void getintentdata(){
        // If the extra is missing, getStringExtra returns null and Gson returns null for null
        // input. The entity then stays null and initview falls back to getfriendaddlist.
        getim_friendAddEntity = new Gson().fromJson(getIntent().getStringExtra("friendaddlist"),IM_FriendAddEntity.class);
    }

    private void initview(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        recyc_friendaddlist = (RecyclerView) findViewById(R.id.recyc_friendaddlist);
        recyc_resultfriendaddlist = (RecyclerView) findViewById(R.id.recyc_resultfriendaddlist);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);


        linearLayoutManager = new LinearLayoutManager(IM_FriendAddListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_addPersonAdapter = new IM_AddPersonAdapter(IM_FriendAddListActivity.this);
        recyc_friendaddlist.setLayoutManager(linearLayoutManager);
        recyc_friendaddlist.setAdapter(im_addPersonAdapter);

        resultlinearLayoutManager = new LinearLayoutManager(IM_FriendAddListActivity.this);
        resultlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_resultaddPersonAdapter = new IM_AddPersonAdapter(IM_FriendAddListActivity.this);
        recyc_resultfriendaddlist.setLayoutManager(resultlinearLayoutManager);
        recyc_resultfriendaddlist.setAdapter(im_resultaddPersonAdapter);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Example: an extra whose list holds 2 requests fills the adapter and hides iv_nodata,
        // while an empty or null list shows iv_nodata with no request made.
        if(getim_friendAddEntity!=null){
            if(getim_friendAddEntity.getData().getList()!=null && getim_friendAddEntity.getData().getList().size()>0){
                im_addPersonAdapter.setDatas(getim_friendAddEntity.getData().getList());
                iv_nodata.setVisibility(View.GONE);
            }else{
                iv_nodata.setVisibility(View.VISIBLE);
            }
        }else{
            getfriendaddlist();
        }
        // Positions passed to the listener index im_addPersonAdapter's current list, which is the
        // same list dealfriend reads from.
        im_addPersonAdapter.setOnClickListener(new IM_AddPersonAdapter.OnClickListener() {
            @Override
            public void onClickListener(final int position) {
                //同意好友申请
                dealfriend(position);
            }
        });
    }

    private void dialoginit(){

        dialog_waitingbuilder = new Dialog_waiting.Builder(IM_FriendAddListActivity.this);

        dialog_waiting = dialog_waitingbuilder.create();
        // Outside taps do not dismiss the dialog, so it stays up until dealfriend's callback
        // dismisses it.
        dialog_waiting.setCanceledOnTouchOutside(false);

    }


    //我的好友申请通知列表
    private void getfriendaddlist(){
        EasyHttp.get("/api/user/im/myApplierList")
                .execute(new SimpleCallBack<IM_FriendAddEntity>() {
                    @Override
                    public void onError(ApiException e) {
                    }
                    @Override
                    public void onSuccess(IM_FriendAddEntity getim_friendAddEntity1) {
                        // The response overwrites the field, so later reads see server data; a
                        // null response shows the empty-state image.
                        IM_FriendAddListActivity.this.getim_friendAddEntity = getim_friendAddEntity1;

                        if(IM_FriendAddListActivity.this.getim_friendAddEntity!=null){
                            if(IM_FriendAddListActivity.this.getim_friendAddEntity.getData().getList()!=null && IM_FriendAddListActivity.this.getim_friendAddEntity.getData().getList().size()>0){
                                im_addPersonAdapter.setDatas(IM_FriendAddListActivity.this.getim_friendAddEntity.getData().getList());
                                iv_nodata.setVisibility(View.GONE);
                            }else{
                                iv_nodata.setVisibility(View.VISIBLE);
                            }
                        }else{
                            iv_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    //同意好友申请
    private void dealfriend(final int position){
        // Shown before the request and dismissed in both onError and onSuccess, so the dialog
        // closes whichever way the call ends.
        dialog_waiting.show();
        EasyHttp.post("/api/user/im/confirmFriendApply")
                .json("friendUid", im_addPersonAdapter.getDatas().get(position).getFromUserId())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("Lan","同意好友申请: "+e.getMessage());
                        dialog_waiting.dismiss();
                    }

                    @Override
                    public void onSuccess(String s) {
                        dialog_waiting.dismiss();
                        Log.i("Lan","同意好友申请: "+s);
                        List<IM_FriendAddEntity.DataBean.ListBean> list = im_addPersonAdapter.getDatas();
                        // position is the index captured at tap time. Setting dealresult to 1 and
                        // passing the list back lets the adapter redraw that row as accepted.
                        list.get(position).setDealresult(1);
                        im_addPersonAdapter.setDatas(list);

                        // Lowers the app-wide pending count, for example from 3 to 2, before the
                        // events are posted, so the count is already updated when they go out.
                        UlimtApplication.getInstance().setFriendaddnum(UlimtApplication.getInstance().getFriendaddnum()-1);
                        EventBus.getDefault().post(new IM_ChangeInfoNumEvent());
                        EventBus.getDefault().post(new IM_ReflashDealFriendEvent());
                    }
                });
    }
}
