/*
 * Shows the user's collected courseware in a RecyclerView, with an image shown instead when the
 * server returns no items. onCreateView binds the views and attaches a new adapter. Every onResume
 * requests the list again, and the success callback replaces the adapter data and sets the
 * placeholder's visibility. After onDestroyView the bound views are null, while the adapter field
 * and any in-flight request remain.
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
import com.zaldarel.android.entity.CollectCourseWareListEntity;
import com.zaldarel.android.ui.adapter.CollectCourseAdapter;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class CollectWareFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.Rv_ware)
    RecyclerView mRvWare;
    @BindView(R.id.iv_no_content)
    ImageView mIvNoContent;
    private CollectCourseAdapter collectCourseAdapter;

    public static CollectWareFragment newInstance() {
        Bundle args = new Bundle();
        CollectWareFragment fragment = new CollectWareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_ware, container, false);
        // mRvWare is only usable after this bind call, and the returned Unbinder is what
        // onDestroyView uses to null the views.
        unbinder = ButterKnife.bind(this, view);
        collectCourseAdapter = new CollectCourseAdapter(getActivity());
        mRvWare.setAdapter(collectCourseAdapter);
        return view;
    }

    @Override
    public void onResume() {
        // The request is issued on each resume, not just once, so the list refreshes whenever the
        // fragment returns to the foreground.
        super.onResume();
        //网络请求
        getCollectCourseWareList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getCollectCourseWareList() {
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Only the error code is logged, and nothing on screen changes on failure.
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity response) {
                        LLog.w("response: " + response);
                        // A callback that arrives after the views were unbound finds mIvNoContent
                        // null and does nothing, and a missing body or data list is also ignored.
                        // Size 0 makes the placeholder visible; any other size hides it, and in
                        // both cases the list goes to the adapter.
                        if (mIvNoContent != null && response != null && response.getData() != null) {
                            if (response.getData().size() == 0) {
                                mIvNoContent.setVisibility(View.VISIBLE);
                                collectCourseAdapter.setData(response.getData());
                            } else {
                                mIvNoContent.setVisibility(View.GONE);
                                collectCourseAdapter.setData(response.getData());
                            }
                        }
                    }
                });
    }

}
