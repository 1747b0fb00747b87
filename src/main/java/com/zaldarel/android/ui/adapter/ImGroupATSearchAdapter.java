package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * @成员搜索结果：只显示昵称包含搜索字的成员，点一行回调其在 datas 里的下标
 */
public class ImGroupATSearchAdapter extends ImGroupMemberAdapter {
    private String searchtextstr;

    public ImGroupATSearchAdapter(Context c) {
        super(c);
    }

    public void setSearchtextstr(String searchtextstr) {
        this.searchtextstr = searchtextstr;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfo userInfo = datas.get(position);
        setRowShown(holder, TextUtils.isEmpty(searchtextstr) || (userInfo.getNickname() != null && userInfo.getNickname().contains(searchtextstr)));
        super.onBindViewHolder(holder, position);
    }
}
