/*
 * Builds a right-side popup panel where the user edits four danmu display settings: opacity, text
 * size, text color and position. The constructor copies the current values from the
 * UlimtApplication singleton into fields. popupUpWindowsInit then inflates the layout, shows those
 * values in the seek bars, color grid and position rows, and wires listeners that change only the
 * fields. show dims the host Activity and displays the panel. On dismissal the fields are written
 * both to SharePreUtil storage and back to the singleton, so the getters report in-progress values
 * that are stored only then.
 */
package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.DanmuColorEntity;
import com.zaldarel.android.ui.adapter.DanmuColorAdapter;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupDanmuSetting {
    private final LayoutInflater layoutInflater;
    private PopupWindow popupWindow;

    /**
     * Returns the opacity value last set by the opacity bar, or the singleton's value if the bar
     * was never moved; it is persisted only when the popup is dismissed.
     */
    public int getAlphanum() {
        return alphanum;
    }

    /**
     * Returns the text size code: 3, 2 or 1 for the left, middle and right stops of the size bar,
     * as mapped in popupUpWindowsInit.
     */
    public int getTextsizenum() {
        return textsizenum;
    }

    /**
     * Returns the color code string: the singleton's value, or the code of the grid entry last
     * tapped, one of the twenty strings listed in initdanmucolorlist.
     */
    public String getTextcolornum() {
        return textcolornum;
    }

    /**
     * Returns the position code: 1, 2 or 3 for the top, middle and bottom rows, and 0 for the
     * random row.
     */
    public int getDanmuposition() {
        return danmuposition;
    }

    /**
     * Working copies of the four settings: seeded in the constructor, changed only by the
     * listeners, and flushed to storage and the singleton in the dismiss listener.
     */
    int alphanum;
    int textsizenum;
    String textcolornum;
    int danmuposition;
    GridLayoutManager gridLayoutManager;
    DanmuColorAdapter danmuColorAdapter;


    /**
     * Kept as an Activity rather than a Context because setBackgroundAlpha needs its window.
     */
    private Activity context;
    SeekBar seekBar_aphla;
    TextView tv_alpha;
    SeekBar seekbar_textsize;
    TextView tv_textsize;
    RecyclerView recyc_textcolor;
    LinearLayout ll_position_top;
    ImageView iv_position_top;
    TextView tv_position_top;
    LinearLayout ll_position_middle;
    ImageView iv_position_middle;
    TextView tv_position_middle;
    LinearLayout ll_position_bottom;
    ImageView iv_position_bottom;
    TextView tv_position_bottom;
    LinearLayout ll_position_random;
    ImageView iv_position_random;
    TextView tv_position_random;
    /**
     * context must be an Activity, or the cast throws ClassCastException. The four fields are
     * loaded before popupUpWindowsInit because that method reads them to set the initial UI.
     * textcolornum must not be null, since initdanmucolorlist calls equals on it.
     */
    public PopupDanmuSetting(Context context) {
        this.context = (Activity)context;
        layoutInflater = LayoutInflater.from(context);
        alphanum =  UlimtApplication.getInstance().getDanmu_alphanum();
        textsizenum = UlimtApplication.getInstance().getDanmu_textsizenum();
        textcolornum = UlimtApplication.getInstance().getDanmu_textcolornum();
        danmuposition = UlimtApplication.getInstance().getDanmu_position();
        popupUpWindowsInit();
    }
    /**
     * The animation style set here replaces the AnimBottom style set during init, so showing uses
     * RightFunctionPopAnim. Gravity.RIGHT with zero offsets pins the full-height panel to the
     * right edge of rootView's window. The 0.5 dim is undone in the dismiss listener.
     */
    public void show(View rootView) {
        popupWindow.setAnimationStyle(R.style.RightFunctionPopAnim);
        popupWindow.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    /**
     * Builds the popup once per instance, so repeated show calls reuse the same views, listeners
     * and field values.
     */
    private void popupUpWindowsInit() {
        View view = layoutInflater.inflate(R.layout.popup_danmusetting, null);
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the panel's content lay out as if the status bar
        // were absent.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        seekBar_aphla = view.findViewById(R.id.seekBar_aphla);
        tv_alpha= view.findViewById(R.id.tv_alpha);
        seekbar_textsize = view.findViewById(R.id.seekbar_textsize);
        tv_textsize= view.findViewById(R.id.tv_textsize);
        recyc_textcolor = view.findViewById(R.id.recyc_textcolor);
        ll_position_top =view.findViewById(R.id.ll_position_top);
        iv_position_top = view.findViewById(R.id.iv_position_top);
        tv_position_top = view.findViewById(R.id.tv_position_top);
        ll_position_middle =view.findViewById(R.id.ll_position_middle);
        iv_position_middle = view.findViewById(R.id.iv_position_middle);
        tv_position_middle = view.findViewById(R.id.tv_position_middle);
        ll_position_bottom =view.findViewById(R.id.ll_position_bottom);
        iv_position_bottom= view.findViewById(R.id.iv_position_bottom);
        tv_position_bottom= view.findViewById(R.id.tv_position_bottom);
        ll_position_random =view.findViewById(R.id.ll_position_random);
        iv_position_random = view.findViewById(R.id.iv_position_random);
        tv_position_random = view.findViewById(R.id.tv_position_random);

        // Initial values go into the widgets before any listener is attached, so no handler runs
        // here and the labels must be set by hand.
        seekBar_aphla.setProgress(alphanum);
        tv_alpha.setText(alphanum+"%");
        // Maps size code to bar stop and label: 3 → 0, 2 → 50, 1 → 100. Any other code leaves the
        // bar at its layout default and the label unset.
        if(textsizenum==3){
            seekbar_textsize.setProgress(0);
            tv_textsize.setText("小");
        }else if(textsizenum==2){
            seekbar_textsize.setProgress(50);
            tv_textsize.setText("中");
        }else if(textsizenum==1){
            seekbar_textsize.setProgress(100);
            tv_textsize.setText("大");
        }
        // The list is fully built, with its chosen flag already set, before the adapter receives
        // it.
        List<DanmuColorEntity> danmuColorEntityList = new ArrayList<>();
        initdanmucolorlist(danmuColorEntityList);
        // Must run after the findViewById calls above, because it paints the position views.
        initdanmuposition();
        danmuColorAdapter = new DanmuColorAdapter(context);
        // Eight columns for the twenty colors give rows of 8, 8 and 4 cells.
        gridLayoutManager = new GridLayoutManager(context,8);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyc_textcolor.setLayoutManager(gridLayoutManager);
        recyc_textcolor.setAdapter(danmuColorAdapter);
        danmuColorAdapter.setDatas(danmuColorEntityList);
        seekBar_aphla.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // alphanum follows every progress change, programmatic ones included, and the
                // label shows it with a percent sign; for example, progress 75 reads "75%".
                alphanum = progress;
                tv_alpha.setText(progress+"%");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar_textsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snaps the size bar to three stops: 0–33 gives code 3 at 0, 34–66 gives code 2 at
                // 50, and 67 and up gives code 1 at 100. For example, a drag to 60 sets code 2 and
                // moves the thumb to 50. That setProgress call re-enters this listener once, but
                // 0, 50 and 100 each map back to themselves, so the second pass changes nothing
                // further.
                if(progress<34){
                    textsizenum = 3;
                    seekbar_textsize.setProgress(0);
                    tv_textsize.setText("小");
                }else if(progress<67){
                    textsizenum = 2;
                    seekbar_textsize.setProgress(50);
                    tv_textsize.setText("中");
                }else {
                    textsizenum = 1;
                    seekbar_textsize.setProgress(100);
                    tv_textsize.setText("大");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        danmuColorAdapter.setOnClickListener(new DanmuColorAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Clears every chosen flag before marking the tapped one, which keeps at most one
                // entry selected. position indexes the adapter's own list.
                for(int i=0;i<danmuColorAdapter.getDatas().size();i++){
                    if(danmuColorAdapter.getDatas().get(i).isChoosen()){
                        danmuColorAdapter.getDatas().get(i).setChoosen(false);
                    }
                }
                danmuColorAdapter.getDatas().get(position).setChoosen(true);
                // The stored setting is the entry's code string, the same form initdanmucolorlist
                // compares against when the popup is next built.
                textcolornum = danmuColorAdapter.getDatas().get(position).getColornum();
                // A full refresh redraws both the previously chosen cell and the new one.
                danmuColorAdapter.notifyDataSetChanged();
            }
        });
        // Each position row sets its code and repaints all four rows: its own row gets the _on
        // icon and mystyle_blue text, and the others get _off icons and white text. These blocks
        // mirror the branches of initdanmuposition and must stay in step with them.
        ll_position_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                danmuposition = 1;
                iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_on);
                tv_position_top.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
                tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
                tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
                tv_position_random.setTextColor(context.getResources().getColor(R.color.white));
            }
        });
        // Middle row: code 2, matching the danmuposition==2 branch of initdanmuposition.
        ll_position_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                danmuposition = 2;
                iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
                tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_on);
                tv_position_middle.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
                tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
                tv_position_random.setTextColor(context.getResources().getColor(R.color.white));
            }
        });
        // Bottom row: code 3, matching the danmuposition==3 branch of initdanmuposition.
        ll_position_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                danmuposition = 3;
                iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
                tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
                tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_on);
                tv_position_bottom.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
                tv_position_random.setTextColor(context.getResources().getColor(R.color.white));
            }
        });
        // Random row: code 0, matching the danmuposition==0 branch of initdanmuposition.
        ll_position_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                danmuposition = 0;
                iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
                tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
                tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
                tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_on);
                tv_position_random.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
            }
        });

        // Width is 315dp converted to pixels by PUtil.dip2px; height fills the parent, so the
        // panel is a full-height side strip.
        popupWindow = new PopupWindow(view, PUtil.dip2px(context, 315), ViewGroup.LayoutParams.MATCH_PARENT);

        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the panel or the back key close it, and either one runs the dismiss listener below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Overwritten by the style that show sets just before displaying.
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Dismissal is the only place the settings are saved. The window dim is lifted, then each
        // value is written to SharePreUtil under its AppConstant key and copied into the
        // singleton, so the next PopupDanmuSetting starts from these values.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                //透明度 文字大小 文字颜色 弹幕位置
                SharePreUtil.saveData(context, AppConstant.DANMU_ALPHANUM,alphanum);
                SharePreUtil.saveData(context, AppConstant.DANMU_TEXTSIZENUM,textsizenum);
                SharePreUtil.saveData(context, AppConstant.DANMU_TEXTCOLORNUM,textcolornum);
                SharePreUtil.saveData(context, AppConstant.DANMU_POSITION,danmuposition);
                UlimtApplication.getInstance().setDanmu_alphanum(alphanum);
                UlimtApplication.getInstance().setDanmu_textsizenum(textsizenum);
                UlimtApplication.getInstance().setDanmu_textcolornum(textcolornum);
                UlimtApplication.getInstance().setDanmu_position(danmuposition);
            }
        });
    }
    /**
     * Dims or restores the whole Activity window by changing the alpha in its LayoutParams. The
     * params must be passed back through setAttributes for the change to take effect; 0.5f dims
     * and 1f restores.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
    /**
     * Appends twenty DanmuColorEntity items in a fixed order and marks as chosen the one whose
     * code equals textcolornum. If no code matches, no entry is chosen and no cell starts
     * highlighted. The set of codes is fixed here, so a stored code outside it can't be shown as
     * selected.
     */
    private void initdanmucolorlist(List<DanmuColorEntity> danmuColorEntityList){
        DanmuColorEntity danmuColorEntity1 = new DanmuColorEntity();
        if(textcolornum.equals("000000")){
            danmuColorEntity1.setChoosen(true);
        }
        danmuColorEntity1.setColornum("000000");
        DanmuColorEntity danmuColorEntity2 = new DanmuColorEntity();
        if(textcolornum.equals("FFFFFF")){
            danmuColorEntity2.setChoosen(true);
        }
        danmuColorEntity2.setColornum("FFFFFF");
        DanmuColorEntity danmuColorEntity3 = new DanmuColorEntity();
        if(textcolornum.equals("FF0000")){
            danmuColorEntity3.setChoosen(true);
        }
        danmuColorEntity3.setColornum("FF0000");
        DanmuColorEntity danmuColorEntity4 = new DanmuColorEntity();
        if(textcolornum.equals("FF9900")){
            danmuColorEntity4.setChoosen(true);
        }
        danmuColorEntity4.setColornum("FF9900");
        DanmuColorEntity danmuColorEntity5 = new DanmuColorEntity();
        if(textcolornum.equals("FFF100")){
            danmuColorEntity5.setChoosen(true);
        }
        danmuColorEntity5.setColornum("FFF100");
        DanmuColorEntity danmuColorEntity6 = new DanmuColorEntity();
        if(textcolornum.equals("00FF12")){
            danmuColorEntity6.setChoosen(true);
        }
        danmuColorEntity6.setColornum("00FF12");
        DanmuColorEntity danmuColorEntity7 = new DanmuColorEntity();
        if(textcolornum.equals("00FCFF")){
            danmuColorEntity7.setChoosen(true);
        }
        danmuColorEntity7.setColornum("00FCFF");
        DanmuColorEntity danmuColorEntity8 = new DanmuColorEntity();
        if(textcolornum.equals("008CEE")){
            danmuColorEntity8.setChoosen(true);
        }
        danmuColorEntity8.setColornum("008CEE");
        DanmuColorEntity danmuColorEntity9= new DanmuColorEntity();
        if(textcolornum.equals("8600FF")){
            danmuColorEntity9.setChoosen(true);
        }
        danmuColorEntity9.setColornum("8600FF");
        DanmuColorEntity danmuColorEntity10 = new DanmuColorEntity();
        if(textcolornum.equals("FF6600")){
            danmuColorEntity10.setChoosen(true);
        }
        danmuColorEntity10.setColornum("FF6600");
        DanmuColorEntity danmuColorEntity11 = new DanmuColorEntity();
        if(textcolornum.equals("FF0096")){
            danmuColorEntity11.setChoosen(true);
        }
        danmuColorEntity11.setColornum("FF0096");
        DanmuColorEntity danmuColorEntity12 = new DanmuColorEntity();
        if(textcolornum.equals("920683")){
            danmuColorEntity12.setChoosen(true);
        }
        danmuColorEntity12.setColornum("920683");
        DanmuColorEntity danmuColorEntity13 = new DanmuColorEntity();
        if(textcolornum.equals("601886")){
            danmuColorEntity13.setChoosen(true);
        }
        danmuColorEntity13.setColornum("601886");
        DanmuColorEntity danmuColorEntity14 = new DanmuColorEntity();
        if(textcolornum.equals("1D24A4")){
            danmuColorEntity14.setChoosen(true);
        }
        danmuColorEntity14.setColornum("1D24A4");
        DanmuColorEntity danmuColorEntity15 = new DanmuColorEntity();
        if(textcolornum.equals("804E21")){
            danmuColorEntity15.setChoosen(true);
        }
        danmuColorEntity15.setColornum("804E21");
        DanmuColorEntity danmuColorEntity16 = new DanmuColorEntity();
        if(textcolornum.equals("9D6A3C")){
            danmuColorEntity16.setChoosen(true);
        }
        danmuColorEntity16.setColornum("9D6A3C");
        DanmuColorEntity danmuColorEntity17 = new DanmuColorEntity();
        if(textcolornum.equals("DE8A3E")){
            danmuColorEntity17.setChoosen(true);
        }
        danmuColorEntity17.setColornum("DE8A3E");
        DanmuColorEntity danmuColorEntity18 = new DanmuColorEntity();
        if(textcolornum.equals("90C41E")){
            danmuColorEntity18.setChoosen(true);
        }
        danmuColorEntity18.setColornum("90C41E");
        DanmuColorEntity danmuColorEntity19 = new DanmuColorEntity();
        if(textcolornum.equals("21AC38")){
            danmuColorEntity19.setChoosen(true);
        }
        danmuColorEntity19.setColornum("21AC38");
        DanmuColorEntity danmuColorEntity20 = new DanmuColorEntity();
        if(textcolornum.equals("009139")){
            danmuColorEntity20.setChoosen(true);
        }
        danmuColorEntity20.setColornum("009139");
        // Insertion order is grid order: left to right, eight per row, so the first eight codes
        // above form the top row.
        danmuColorEntityList.add(danmuColorEntity1);
        danmuColorEntityList.add(danmuColorEntity2);
        danmuColorEntityList.add(danmuColorEntity3);
        danmuColorEntityList.add(danmuColorEntity4);
        danmuColorEntityList.add(danmuColorEntity5);
        danmuColorEntityList.add(danmuColorEntity6);
        danmuColorEntityList.add(danmuColorEntity7);
        danmuColorEntityList.add(danmuColorEntity8);
        danmuColorEntityList.add(danmuColorEntity9);
        danmuColorEntityList.add(danmuColorEntity10);
        danmuColorEntityList.add(danmuColorEntity11);
        danmuColorEntityList.add(danmuColorEntity12);
        danmuColorEntityList.add(danmuColorEntity13);
        danmuColorEntityList.add(danmuColorEntity14);
        danmuColorEntityList.add(danmuColorEntity15);
        danmuColorEntityList.add(danmuColorEntity16);
        danmuColorEntityList.add(danmuColorEntity17);
        danmuColorEntityList.add(danmuColorEntity18);
        danmuColorEntityList.add(danmuColorEntity19);
        danmuColorEntityList.add(danmuColorEntity20);
    }
    /**
     * Highlights the row matching danmuposition using the same icon and color scheme as the row
     * click listeners. A code outside 0–3 matches no branch and leaves every row as the layout
     * draws it.
     */
    private void initdanmuposition(){
        if(danmuposition==1){
            iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_on);
            tv_position_top.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
            iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
            tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
            tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
            tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

        }else if(danmuposition==2){
            iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
            tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_on);
            tv_position_middle.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
            iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
            tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
            tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

        }else if(danmuposition==3){
            iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
            tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
            tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_on);
            tv_position_bottom.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
            iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
            tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

        }else if(danmuposition==0){
            iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
            tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
            tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
            tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_on);
            tv_position_random.setTextColor(context.getResources().getColor(R.color.mystyle_blue));

        }
    }
}
