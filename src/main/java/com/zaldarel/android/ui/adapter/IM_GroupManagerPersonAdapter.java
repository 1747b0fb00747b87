package com.zaldarel.android.ui.adapter;

import android.content.Context;

/**
 * @成员列表里的群管理员行，点一行回调其下标
 */
public class IM_GroupManagerPersonAdapter extends ImGroupMemberAdapter {

    public IM_GroupManagerPersonAdapter(Context c) {
        super(c);
    }
}
