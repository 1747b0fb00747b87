/*
 * Lists the members gathered so far in UlimtApplication's add-group-person list and lets the user
 * drop some before confirming. The entries are copied into lookuserinfolist and removals change
 * only this copy. Because of that, the back arrow discards them, and only the confirm button
 * writes the list back through setAddgrouppersonlist.
 */
package com.zaldarel.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.model.UserInfo;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.ui.adapter.IM_LookPersonListAdapter;
import com.zaldarel.android.utils.IMCacheActivityListUtil;

import java.util.ArrayList;
import java.util.List;

//已添加成员列表页
public class IM_LookPersonListActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView iv_im_ensure;
    RecyclerView recyc_lookperson;
    LinearLayoutManager classlinearLayoutManager;
    IM_LookPersonListAdapter im_lookPersonListAdapter;

    /**
     * Local working list. Each removal passes it to setDatas again so the adapter shows the
     * shortened list.
     */
    List<UserInfo> lookuserinfolist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_lookpersonlist);
        if(!IMCacheActivityListUtil.activityList.contains(this)){
            IMCacheActivityListUtil.addActivity(this);
        }

        StatusBarUtil.setImmersiveStatusBar(this,true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);

        initview();
    }

    @Override
    protected void onDestroy() {
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
    }

    private void initview() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_im_ensure = (TextView) findViewById(R.id.iv_im_ensure);

        recyc_lookperson = (RecyclerView) findViewById(R.id.recyc_lookperson);

        classlinearLayoutManager = new LinearLayoutManager(this);
        classlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        im_lookPersonListAdapter = new IM_LookPersonListAdapter(this);
        recyc_lookperson.setLayoutManager(classlinearLayoutManager);
        recyc_lookperson.setAdapter(im_lookPersonListAdapter);

        // addAll runs after the adapter is attached and copies the entries present at this moment
        // into a new list. Later changes to the application's list are not seen here.
        lookuserinfolist.addAll(UlimtApplication.getInstance().getAddgrouppersonlist());
        im_lookPersonListAdapter.setDatas(lookuserinfolist);

        im_lookPersonListAdapter.setOnClickListener(new IM_LookPersonListAdapter.OnClickListener() {
            @Override
            public void onRemoveClickListener(int position) {
                // The position the adapter reports indexes lookuserinfolist directly, so the
                // adapter's rows must keep the same order as this list. For example, removing
                // position 1 from [A, B, C] leaves [A, C].
                lookuserinfolist.remove(position);
                im_lookPersonListAdapter.setDatas(lookuserinfolist);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_im_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming replaces the application's list with this one, so the removals take
                // effect only from here on. Leaving by the back arrow keeps the application's list
                // unchanged.
                UlimtApplication.getInstance().setAddgrouppersonlist(lookuserinfolist);
                finish();
            }
        });
    }
}
