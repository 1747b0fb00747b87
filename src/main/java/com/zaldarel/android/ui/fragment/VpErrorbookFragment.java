/*
 * Inflates fragment_learnning once, keeps it in rootView so later onCreateView calls return the
 * same view, and runs ButterKnife.bind over it.
 */
package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zaldarel.android.R;

public class VpErrorbookFragment extends Fragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_learnning, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
