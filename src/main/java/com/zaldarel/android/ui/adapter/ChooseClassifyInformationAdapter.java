package com.zaldarel.android.ui.adapter;

import android.content.Context;

import com.zaldarel.android.entity.MainInformationFilterResponse;

import java.util.List;

/**
 * 资讯分类筛选
 */
public class ChooseClassifyInformationAdapter extends ChooseClassifyBaseAdapter<MainInformationFilterResponse.DataBean, MainInformationFilterResponse.DataBean.ChildrenBean> {

    public ChooseClassifyInformationAdapter(Context context, List<MainInformationFilterResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getGroupName(MainInformationFilterResponse.DataBean group) {
        return group.getTypeName();
    }

    @Override
    protected List<MainInformationFilterResponse.DataBean.ChildrenBean> getChildren(MainInformationFilterResponse.DataBean group) {
        return group.getChildren();
    }

    @Override
    protected String getChildName(MainInformationFilterResponse.DataBean.ChildrenBean child) {
        return child.getTypeName();
    }
}
