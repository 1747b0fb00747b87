package com.zaldarel.android.ui.adapter;

import android.content.Context;

import com.zaldarel.android.entity.MainShopFilterResponse;

import java.util.List;

/**
 * 商城分类筛选
 */
public class ChooseClassifyMainShopAdapter extends ChooseClassifyBaseAdapter<MainShopFilterResponse.DataBean, MainShopFilterResponse.DataBean.ChildrenBean> {

    public ChooseClassifyMainShopAdapter(Context context, List<MainShopFilterResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getGroupName(MainShopFilterResponse.DataBean group) {
        return group.getClassifyName();
    }

    @Override
    protected List<MainShopFilterResponse.DataBean.ChildrenBean> getChildren(MainShopFilterResponse.DataBean group) {
        return group.getChildren();
    }

    @Override
    protected String getChildName(MainShopFilterResponse.DataBean.ChildrenBean child) {
        return child.getClassifyName();
    }
}
