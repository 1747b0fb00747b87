/*
 * Shows each user's SurfaceView as one tile in a RecyclerView. The constructor and update copy the
 * given users into the adapter's own list, and getItemCount reports its size. onCreateViewHolder
 * inflates a FrameLayout tile and gives it a fixed size and padding, using the static
 * getScreenWidth and dpToPx helpers. onBindViewHolder moves the user's surface out of any current
 * parent and into the tile, filling it.
 */
package com.zaldarel.android.entity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zaldarel.android.R;

import java.util.ArrayList;

public class SmallAdapter extends RecyclerView.Adapter<SmallAdapter.ViewHolder> {

    private Context mContext;

    private ArrayList<UserInfo> mUsers;

    /**
     * Copies the references from users, so later changes to the caller's list show only after
     * update; a null users makes addAll throw.
     */
    public SmallAdapter(Context context, ArrayList<UserInfo> users) {
        mContext = context;
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        mUsers.clear();
        mUsers.addAll(users);
    }

    /**
     * Replaces the contents with a copy of users, then redraws every tile, since any position may
     * have changed.
     */
    public void update(ArrayList<UserInfo> users) {
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        mUsers.clear();
        mUsers.addAll(users);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SmallAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.small_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Tile height is a third of the screen width and tile width is 4/3 of that. For example, a
        // 1080 px screen gives tiles 360 px high and 480 px wide. This must run after the
        // ViewHolder constructor, which replaces the layout params with MATCH_PARENT ones.
        int videoWidth = getScreenWidth(mContext) / 3;
        int pad = dpToPx(mContext, 8);
        view.getLayoutParams().width = videoWidth * 4 / 3;
        view.getLayoutParams().height = videoWidth;
        view.setPadding(pad,pad,pad,pad);
        return viewHolder;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no window manager, the width of an unfilled DisplayMetrics is returned.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The cast truncates; 8 dp at density 2.5 gives 20 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    @Override
    public void onBindViewHolder(@NonNull SmallAdapter.ViewHolder holder, final int position) {
        SurfaceView surfaceView = mUsers.get(position).view;
        // A view can have only one parent, and adding one that still has a parent throws. So the
        // surface is detached from whatever holds it first.
        ViewParent viewParent = surfaceView.getParent();
        if (viewParent != null) {
            ((ViewManager) viewParent).removeView(surfaceView);
        }
        // A recycled tile still holds the surface of the user it showed before.
        holder.root.removeAllViews();
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.root.addView(surfaceView);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast needs small_view's root to be a FrameLayout, as onCreateViewHolder also
            // assumes.
            root = (FrameLayout)itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
