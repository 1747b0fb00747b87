package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

/**
 * @成员列表里的普通成员：群主、管理员和自己另有显示或不能@，这里收起不显示；点一行回调其在 datas 里的下标
 */
public class ImGroupGeneralMemberAdapter extends ImGroupMemberAdapter {
    private String creater;
    private List<UserInfo> keeperlist;
    private UserInfo myuserinfo;

    public ImGroupGeneralMemberAdapter(Context c) {
        super(c);
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setKeeperlist(List<UserInfo> keeperlist) {
        this.keeperlist = keeperlist;
    }

    public void setMyuserinfo(UserInfo myuserinfo) {
        this.myuserinfo = myuserinfo;
    }

    private boolean isGeneralMember(UserInfo userInfo) {
        if (TextUtils.equals(userInfo.getUserName(), creater)) {
            return false;
        }
        if (myuserinfo != null && TextUtils.equals(userInfo.getUserName(), myuserinfo.getUserName())) {
            return false;
        }
        if (keeperlist != null) {
            for (UserInfo keeper : keeperlist) {
                if (TextUtils.equals(userInfo.getUserName(), keeper.getUserName())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setRowShown(holder, isGeneralMember(datas.get(position)));
        super.onBindViewHolder(holder, position);
    }
}
