package com.zaldarel.android.ui.adapter;

import android.content.Context;

import com.zaldarel.android.entity.ClassifyListEntity;

import java.util.List;

/**
 * 选课分类筛选
 */
public class ChooseClassifyAdapter extends ChooseClassifyBaseAdapter<ClassifyListEntity.DataBean, ClassifyListEntity.DataBean.ChildrenBean> {

    public ChooseClassifyAdapter(Context context, List<ClassifyListEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getGroupName(ClassifyListEntity.DataBean group) {
        return group.getClassifyName();
    }

    @Override
    protected List<ClassifyListEntity.DataBean.ChildrenBean> getChildren(ClassifyListEntity.DataBean group) {
        return group.getChildren();
    }

    @Override
    protected String getChildName(ClassifyListEntity.DataBean.ChildrenBean child) {
        return child.getClassifyName();
    }
}
