package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CenterWaresEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ui.adapter.IntroducesCourseListAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.AnimatedExpandableListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程页的“介绍”标签：课件简介，以及所属课程按目录分组的课件列表（点课件进入学习）
 */
public class VpIntroduceFragment extends Fragment {
    protected static final String BUNDLE_KEY = "/bundle/key";
    private View rootView;
    TextView tv_introduce;
    AnimatedExpandableListView lv_introduce_list;
    ImageView iv_no_content;
    private IntroducesCourseListAdapter adapter;

    public VpIntroduceFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, text);
        VpIntroduceFragment f = new VpIntroduceFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vp_introduce, container, false);
            tv_introduce = rootView.findViewById(R.id.tv_introduce);
            lv_introduce_list = rootView.findViewById(R.id.lv_introduce_list);
            iv_no_content = rootView.findViewById(R.id.iv_no_content);
        }
        return rootView;
    }

    /**
     * 课程页拿到课件详情后调用：显示简介并加载同一课程的课件列表
     */
    public void getWaresByCourseId(CourseWareInfoEntity courseDetailEntity) {
        if (courseDetailEntity == null || courseDetailEntity.getData() == null) {
            return;
        }
        if (tv_introduce != null) {
            tv_introduce.setText(courseDetailEntity.getData().getIntroduce());
        }
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", "" + courseDetailEntity.getData().getCourseId())
                .params("currentPage", "1")
                .params("pageSize", "999")
                .execute(new SimpleCallBack<CenterWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                        if (getActivity() == null || lv_introduce_list == null) {
                            return;
                        }
                        iv_no_content.setVisibility(View.VISIBLE);
                        lv_introduce_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(CenterWaresEntity response) {
                        if (getActivity() == null || lv_introduce_list == null || response.getData() == null) {
                            return;
                        }
                        List<CenterWaresEntity.DataBean.ListBean> list = response.getData().getList();
                        if (list == null || list.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                            lv_introduce_list.setVisibility(View.GONE);
                            return;
                        }
                        iv_no_content.setVisibility(View.GONE);
                        lv_introduce_list.setVisibility(View.VISIBLE);
                        List<IntroducesCourseListAdapter.GroupItem> items = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            IntroducesCourseListAdapter.GroupItem groupItem = new IntroducesCourseListAdapter.GroupItem();
                            groupItem.title = list.get(i).getDirectoryName();
                            groupItem.course_numbers = "" + list.get(i).getCourseWareCount();
                            List<CenterWaresEntity.DataBean.ListBean.CourseWaresBean> wares = list.get(i).getCourseWares();
                            for (int j = 0; wares != null && j < wares.size(); j++) {
                                IntroducesCourseListAdapter.ChildItem child = new IntroducesCourseListAdapter.ChildItem();
                                child.tv_course_item_title = wares.get(j).getCourseWareName();
                                child.iv_course_item_content = wares.get(j).getIntroduce();
                                child.course_item_realname = wares.get(j).getRealName();
                                child.course_item_cover = wares.get(j).getCover();
                                child.course_item_photo = wares.get(j).getHeadPortrait();
                                child.popularityCount = wares.get(j).getPopularityCount();
                                groupItem.items.add(child);
                            }
                            items.add(groupItem);
                        }
                        adapter = new IntroducesCourseListAdapter(getActivity());
                        adapter.setData(items, list);
                        lv_introduce_list.setAdapter(adapter);
                        for (int i = 0; i < items.size(); i++) {
                            lv_introduce_list.expandGroup(i);
                        }
                    }
                });
    }
}
