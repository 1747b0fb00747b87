/*
 * Lists the user's collected projects in a RecyclerView and shows an empty-state image when the
 * server returns an empty list. Views are bound and the adapter is created in onCreateView. Each
 * onResume sends a GET request whose success callback hands the list to the adapter and toggles
 * the placeholder. onDestroyView unbinds the views, setting them to null even if a request is
 * still pending.
 */
package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseProjectEntity;
import com.zaldarel.android.ui.adapter.CollectProjectAdapter;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class CollectProjectFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.Rv_project)
    RecyclerView mRvProject;
    CollectProjectAdapter mCollectProjectAdapter;
    @BindView(R.id.iv_no_content)
    ImageView mIvNoContent;

    public static CollectProjectFragment newInstance() {
        Bundle args = new Bundle();
        CollectProjectFragment fragment = new CollectProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_project, container, false);
        // Binding must come before mRvProject is used below; the Unbinder is kept so onDestroyView
        // can release the views.
        unbinder = ButterKnife.bind(this, view);
        mCollectProjectAdapter = new CollectProjectAdapter(getActivity());
        mRvProject.setAdapter(mCollectProjectAdapter);
        return view;
    }

    @Override
    public void onResume() {
        // The fetch runs on every resume, so coming back to this screen reloads the list from the
        // server.
        super.onResume();
        //网络请求
        getCollectCourseList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getCollectCourseList() {
        EasyHttp.get("/api/course/getCollectCourseList")
                .execute(new SimpleCallBack<CourseProjectEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged with their error code, and the list and
                        // placeholder keep their previous state.
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CourseProjectEntity response) {
                        LLog.w("response: " + response);
                        // The mIvNoContent check skips a response that arrives after onDestroyView
                        // has nulled the views, and a null body or data list is ignored. An empty
                        // list shows the placeholder and is still passed to the adapter; a
                        // non-empty list hides it.
                        if (mIvNoContent != null && response != null && response.getData() != null) {
                            if (response.getData().size() == 0) {
                                mIvNoContent.setVisibility(View.VISIBLE);
                                mCollectProjectAdapter.setData(response.getData());
                            } else {
                                mIvNoContent.setVisibility(View.GONE);
                                mCollectProjectAdapter.setData(response.getData());
                            }
                        }
                    }
                });
    }

}
