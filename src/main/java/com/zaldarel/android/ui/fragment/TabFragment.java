/*
 * The fragment's view is just a TextView built in code, showing the string stored under the "text"
 * argument. Callers must therefore set that argument before the view is created.
 */
package com.zaldarel.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView tv = new TextView(getContext());
        tv.setText(getArguments().getString("text"));
        return tv;
    }
}
