/*
 * A drop-down that lists caller-supplied course classifications, which are groups with optional
 * children, and reports the picked entry to a CheckFilterListener as a group id, a child id and a
 * display name. The data arrives through the constructor, and the adapter is built synchronously
 * in initView, so it is non-null once construction returns. Tapping the choose-all checkbox
 * reports isAll with empty ids and resets the adapter's selection; tapping the background view
 * dismisses the popup.
 */
package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.ClassifyListEntity;
import com.zaldarel.android.ui.adapter.ChooseClassifyAdapter;

import java.util.List;

public class LoadElectivePopup extends PopupWindow {


    @BindView(R.id.tv_choose_all)
    CheckBox mTvChooseAll;
    @BindView(R.id.lv_choose_list)
    ListView mLvChooseList;
    @BindView(R.id.view_WindowBg)
    View mViewWindowBg;
    /**
     * Assigned before initView runs, because getData reads it to build the adapter.
     */
    private final List<ClassifyListEntity.DataBean> mClassifyListEntity;
    private LayoutInflater mInflater;
    private Activity mContext;
    ChooseClassifyAdapter chooseClassifyAdapter;

    public LoadElectivePopup(Activity context, List<ClassifyListEntity.DataBean> classifyListEntity) {
        this.mClassifyListEntity = classifyListEntity;
        initView(context);
    }


    private void initView(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.pop_layout_closes, null);
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //id引用工具
        ButterKnife.bind(this, contentView);
        getData();

    }

    @Override
    public void showAsDropDown(View parent) {
        // Only on API level 24 does the height become the display height minus the anchor's
        // visible bottom; for example, 2000 − 400 gives 1600.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        if (chooseClassifyAdapter != null) {
            chooseClassifyAdapter.notifyDataSetChanged();
        }
        super.showAsDropDown(parent);
    }


    private void getData() {

        chooseClassifyAdapter = new ChooseClassifyAdapter(mContext, mClassifyListEntity);
        mLvChooseList.setAdapter(chooseClassifyAdapter);
        chooseClassifyAdapter.setOnItemClickChooseListener(new ChooseClassifyAdapter.onItemClickChooseListener() {
            @Override
            public void onItemClick(int isGroup, int isChild) {
                // A real pick unchecks choose-all.
                if (isGroup != -1 || isChild != -1) {
                    mTvChooseAll.setChecked(false);
                }
                String groupClassifyId,childClassifyId,classifyName;
                // The group id is turned into text by concatenating it with an empty string.
                groupClassifyId=mClassifyListEntity.get(isGroup).getCourseClassifyId()+"";

               // With a child picked, the child's id and name are sent. With isChild -1, the child
               // id is empty and the group's name is used. For example, (1, 2) sends group 1's id,
               // child 2's id and child 2's name, while (1, -1) sends group 1's id, "" and group
               // 1's name.
               if(isChild!=-1){
                   childClassifyId= mClassifyListEntity.get(isGroup).getChildren().get(isChild).getCourseClassifyId()+"";
                   classifyName= mClassifyListEntity.get(isGroup).getChildren().get(isChild).getClassifyName();
               }else {
                   childClassifyId="";
                   classifyName= mClassifyListEntity.get(isGroup).getClassifyName();
               }

                if (filterListener != null) {
                    // isAll is false for every pick made from the list.
                    filterListener.select(false, groupClassifyId,childClassifyId,classifyName);
                }

            }
        });


    }

    /**
     * One method serves both bound views and branches on the id of the clicked view.
     */
    @OnClick({R.id.view_WindowBg, R.id.tv_choose_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_all:
                if (filterListener != null) {
                    // Empty group and child ids mean no classification filter; the last argument
                    // is the label to display.
                    filterListener.select(true, "","","全部");
                    // Setting both to -1 clears the adapter's highlighted row. This reset runs
                    // only when a listener is set.
                    chooseClassifyAdapter.setSelectPosition(-1);
                    chooseClassifyAdapter.setSelectIndex(-1);
                }
                break;
            case R.id.view_WindowBg:
                dismiss();
                break;
        }
    }

    private CheckFilterListener filterListener;


    /**
     * isAll true comes with empty ids; otherwise groupClassifyId is always filled and
     * childClassifyId is empty for a group-level pick.
     */
    public interface CheckFilterListener {
        void select(boolean isAll, String groupClassifyId,  String childClassifyId ,String classifyName);
    }

    public void setFilterListener(CheckFilterListener filterListener) {
        this.filterListener = filterListener;
    }

}
