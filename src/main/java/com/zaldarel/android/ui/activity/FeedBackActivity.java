/*
 * Collects a feedback report and posts it to the server. The report holds a feedback type, free
 * text, a required contact field and up to three images; the software-fault type adds a
 * multi-select list of sub-problems. The images sit in the adapter's list next to an "addpic"
 * placeholder entry that stands for the add button, and the add and delete handlers append that
 * placeholder again when fewer than three images remain. On submit, any chosen images are uploaded
 * first through UpLoadPicsAction, and commit() runs once the upload callbacks have counted every
 * image. It then sends the returned source ids with the other fields through EasyHttp. Sub-problem
 * choices are edited in newfeedsecondtype and copied into oldfeedsecondtype only on confirm, and a
 * success dialog ends the activity.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.ui.adapter.FeedbackPicAdapter;
import com.zaldarel.android.ui.dialog.Dialog_feedback;
import com.zaldarel.android.ui.popupwindows.PopupFeedback;
import com.zaldarel.android.ui.popupwindows.PopupSoftwareProblem;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.GradientRoundProgress;
import com.zaldarel.android.widget.UpLoadPicsAction;
import com.zaldarel.android.widget.UriTofilePath;
import com.zaldarel.android.widget.piechart.ScreenUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.widget.GifSizeFilter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseEyeActivity {

    /**
     * View references filled in by initview(); they are null until onCreate has run it.
     */
    RelativeLayout all_layout;
    TitleBar tb_title_bar;
    LinearLayout ll_feedtype;
    TextView tv_feedtype;
    EditText et_feedtext;
    RecyclerView recyc_pic;
    GridLayoutManager gridLayoutManager;
    FeedbackPicAdapter feedbackPicAdapter;
    EditText et_contact;
    TextView tv_commit;
    /**
     * Shown only while a submit with images is in flight; commit's callbacks hide it again.
     */
    GradientRoundProgress mprogress_bar;
    /**
     * Values in use are 1 to 5 and 7 from the first popup, plus 6, which is set only when the
     * software-problem popup is confirmed with at least one sub-problem; commit sends the number
     * as a string.
     */
    int feedType;//反馈类型：0-未选择，6-软件故障
    PopupFeedback popupFeedback;
    PopupSoftwareProblem popupSoftwareProblem;

    /**
     * Committed sub-problems, the list that commit() sends; it is filled only in onMyEnsureClick
     * (which sets feedType to 6) and cleared by every other type choice, so it is non-empty only
     * while feedType is 6.
     */
    List<String> oldfeedsecondtype = new ArrayList<>();//二级联动反馈类型
    /**
     * Working copy edited by the toggles in the software-problem popup; it is reset from
     * oldfeedsecondtype each time the type selector opens, so toggles made before a cancel are
     * discarded on the next opening.
     */
    List<String> newfeedsecondtype = new ArrayList<>();//二级联动反馈类型
    /**
     * Starts with just the "addpic" placeholder and is handed to the adapter as its initial data;
     * later edits go through the adapter's getDatas().
     */
    List<String> feedbackpiclist = new ArrayList<>();//文件路径
    /**
     * Counts upload progress callbacks for the current submit; it is reset to 0 before each upload
     * batch and compared with the number of images to decide when to call commit().
     */
    int uploadpicnum;
    /**
     * Holds 3; the picker and onActivityResult enforce the same cap with their own literals (4
     * minus the list size, and size < 3).
     */
    int addpicnum = 3;//最大添加数量
    /**
     * Built in initview() and used to ask for storage access before the image picker opens.
     */
    private RxPermissions rxPermissions;

    /**
     * Success dialog, created once in dialoginit() and shown from commit's onSuccess.
     */
    private Dialog_feedback dialog_feedback;
    private Dialog_feedback.Builder dialog_feedbackbuilder;
    /**
     * Button taken from the builder, whose click both dismisses the dialog and finishes the
     * activity.
     */
    private TextView dialog_ensure;

    /**
     * Order matters: initview() registers listeners that use popupFeedback and dialog_feedback,
     * which initpop() and dialoginit() create right after; this works because those listeners only
     * run on later user clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, 0);
        initview();
        initpop();
        dialoginit();
    }

    /**
     * Binds the views, sizes the image grid, and wires the back button, the type selector, the
     * image add/delete actions and the submit button.
     */
    private void initview() {
        all_layout = (RelativeLayout) findViewById(R.id.all_layout);
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        ll_feedtype = (LinearLayout) findViewById(R.id.ll_feedtype);
        tv_feedtype = (TextView) findViewById(R.id.tv_feedtype);
        et_feedtext = (EditText) findViewById(R.id.et_feedtext);
        recyc_pic = (RecyclerView) findViewById(R.id.recyc_pic);
        et_contact = (EditText) findViewById(R.id.et_contact);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        mprogress_bar = (GradientRoundProgress) findViewById(R.id.mprogress_bar);
        rxPermissions = new RxPermissions(this); //动态权限申请
        // Only the left (back) button does anything: it closes the screen without sending.
        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });


        // Opens the type selector, first clearing all six check marks and then setting the one for
        // the current feedType, so the popup reflects the committed choice.
        ll_feedtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择反馈类型，标记当前已选的类型
                popupFeedback.getIv_feedback_0().setImageResource(0);
                popupFeedback.getIv_feedback_1().setImageResource(0);
                popupFeedback.getIv_feedback_2().setImageResource(0);
                popupFeedback.getIv_feedback_3().setImageResource(0);
                popupFeedback.getIv_feedback_5().setImageResource(0);
                popupFeedback.getIv_feedback_6().setImageResource(0);
                // Mapping from feedType to mark: 1 to mark 0, 2 to 1, 3 to 2, 4 to 3, 5 to 5, 7 to
                // 6; type 6 has no branch here, so none of these six marks is set for it.
                if (feedType == 1) {
                    popupFeedback.getIv_feedback_0().setImageResource(R.drawable.ic_feedback_choose);
                }
                if (feedType == 2) {
                    popupFeedback.getIv_feedback_1().setImageResource(R.drawable.ic_feedback_choose);
                }
                if (feedType == 3) {
                    popupFeedback.getIv_feedback_2().setImageResource(R.drawable.ic_feedback_choose);
                }
                if (feedType == 4) {
                    popupFeedback.getIv_feedback_3().setImageResource(R.drawable.ic_feedback_choose);
                }
                if (feedType == 5) {
                    popupFeedback.getIv_feedback_5().setImageResource(R.drawable.ic_feedback_choose);
                }
                if (feedType == 7) {
                    popupFeedback.getIv_feedback_6().setImageResource(R.drawable.ic_feedback_choose);
                }
                popupFeedback.show(getWindow().getDecorView());
                // Starts each selector session from the committed sub-problems, so the
                // software-problem popup edits a copy and cancel leaves oldfeedsecondtype
                // untouched.
                newfeedsecondtype.clear();
                if (oldfeedsecondtype != null && oldfeedsecondtype.size() > 0) {
                    for (int i = 0; i < oldfeedsecondtype.size(); i++) {
                        newfeedsecondtype.add(oldfeedsecondtype.get(i));
                    }
                }
            }
        });

        //图片展示
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 30.0F)) / 3);
        // Height of the one-row image grid is the screen width minus 30 dp, divided by 3. For
        // example, if the screen is 1080 px wide and 30 dp comes to 90 px, the row is (1080 - 90)
        // / 3 = 330 px tall.
        recyc_pic.setLayoutParams(linearParams);
        // Three columns, so the up-to-three images plus placeholder fit in a single row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        feedbackPicAdapter = new FeedbackPicAdapter(this);
        recyc_pic.setLayoutManager(gridLayoutManager);
        recyc_pic.setAdapter(feedbackPicAdapter);

        // The "addpic" string is a placeholder entry and not a path; every loop below that looks
        // for images skips or removes it by this exact value.
        feedbackpiclist.add("addpic");
        feedbackPicAdapter.setDatas(feedbackpiclist);
        feedbackPicAdapter.setOnClickListener(new FeedbackPicAdapter.OnClickListener() {
            @Override
            public void onAddPicClickListener(int position) {
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // The list size counts the placeholder, so 4 minus size gives
                                    // the free slots. For example, with [img, addpic] the size is
                                    // 2 and 2 more images can be picked; with only the
                                    // placeholder, 3 can be picked.
                                    chooseAlbums(4 - feedbackPicAdapter.getDatas().size());
                                } else {
                                    ToastUtils.makeText(FeedBackActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

            // Removes the tapped entry and, if the grid was full (three images with no
            // placeholder), appends the placeholder so the user can add again. For example,
            // deleting b from [a, b, c] gives [a, c, addpic].
            @Override
            public void onDeleteClickListener(final int position) {
                //列表中是否已有上传图标
                boolean hasAddPic = false;
                // Checked before the removal, because afterwards a full list and a list that never
                // had the placeholder would look the same.
                for (int i = 0; i < feedbackPicAdapter.getDatas().size(); i++) {
                    if (feedbackPicAdapter.getDatas().get(i).equals("addpic")) {
                        hasAddPic = true;
                    }
                }
                List<String> list = feedbackPicAdapter.getDatas();
                // Removes by index from the list the adapter returned, then passes it back through
                // setDatas so the grid is updated.
                list.remove(position);
                feedbackPicAdapter.setDatas(list);

                if (!hasAddPic) {
                    List<String> list2 = new ArrayList<>();
                    list2.add("addpic");
                    feedbackPicAdapter.addDatas(list2);
                }
            }
        });

        // Validates, then either uploads the images and commits from the upload callback, or
        // commits straight away with an empty id array when there are no images.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feedType stays 0 until a type is chosen in the selector or confirmed in the
                // software-problem popup.
                if (feedType == 0) {
                    ToastUtils.makeText(FeedBackActivity.this, "请选择反馈类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Contact is required: empty text stops the submit with a toast, while the
                // feedback text itself may be empty.
                if (et_contact.getText() != null) {
                    if (et_contact.getText().toString().equals("")) {
                        ToastUtils.makeText(FeedBackActivity.this, "请填写联系方式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //判断是否有图片，如果有就上传图片
                final List<String> commitlist = new ArrayList<>();
                // Copies every entry except the placeholder, so commitlist holds only real file
                // paths.
                for (int i = 0; i < feedbackPicAdapter.getDatas().size(); i++) {
                    if (!feedbackPicAdapter.getDatas().get(i).equals("addpic")) {
                        commitlist.add(feedbackPicAdapter.getDatas().get(i));
                    }
                }
                if (commitlist.size() > 0) {
                    // Counter and bar are reset for each submit so that a second attempt after an
                    // error starts again from 0%.
                    uploadpicnum = 0;
                    mprogress_bar.setProgress(0);
                    mprogress_bar.setVisibility(View.VISIBLE);
                    UpLoadPicsAction action = new UpLoadPicsAction();
                    action.setMcontext(FeedBackActivity.this);
                    // Progress and completion are driven from onUpdate; onStart and onComplete are
                    // left empty.
                    action.setOnUpLoadListener(new UpLoadPicsAction.OnUpLoadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onUpdate(int pos, List<Integer> sourceidlist) {
                            uploadpicnum += 1;
                            // Integer percentage: for three images the bar reads 33, 66 and then
                            // 100.
                            mprogress_bar.setProgress((uploadpicnum * 100) / commitlist.size());
                            // Only the callback that brings the count up to the number of images
                            // sends the report, with that call's sourceidlist turned into a JSON
                            // array of ints.
                            if (uploadpicnum == commitlist.size()) {
                                JSONArray jsonArray = new JSONArray();
                                for (Integer sourceid : sourceidlist) {
                                    jsonArray.put((int) sourceid);
                                }
                                commit(jsonArray);
                            }

                        }

                        @Override
                        public void onComplete(final List<Integer> sourceidlist) {

                        }
                    });
                    action.execute(commitlist);
                } else {
                    // Without images the report is sent immediately with an empty commonSourceIds
                    // array, and the progress bar is not shown.
                    JSONArray jsonArray = new JSONArray();
                    commit(jsonArray);
                }

            }
        });
    }

    /**
     * Builds the success dialog once; touching outside doesn't close it, and its ensure button
     * dismisses it and finishes the activity.
     */
    private void dialoginit() {
        dialog_feedbackbuilder = new Dialog_feedback.Builder(this);
        dialog_feedback = dialog_feedbackbuilder.create();
        dialog_feedback.setCanceledOnTouchOutside(false);
        dialog_ensure = dialog_feedbackbuilder.getDialog_ensure();
        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_feedback.dismiss();
                FeedBackActivity.this.finish();
            }
        });
    }


    /**
     * Opens the Matisse image picker for images only, allowing at most maxCount picks; results
     * come back to onActivityResult under request code 23.
     */
    private void chooseAlbums(int maxCount) {
        Matisse.from(FeedBackActivity.this)
                .choose(MimeType.ofImage()) //图片格式
                .theme(R.style.Matisse_Dracula)  //主题
                .countable(false) //true:选中后显示数字;false:选中后显示对号
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .maxSelectable(maxCount) //最大选择数量
                .originalEnable(true) //显示原始图片按钮
                .maxOriginalSize(10) //最大原图size
                .imageEngine(new PicassoEngine())  //图片加载方式
                .forResult(23); //请求码
    }

    /**
     * Merges picked images into the grid: it removes the placeholder, appends the new paths, and
     * puts the placeholder back when fewer than three entries remain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (result not OK) or another request code leaves the grid unchanged.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            //图片路径
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() != 0) {
                //去除添加图片数据
                for (int i = 0; i < feedbackPicAdapter.getDatas().size(); i++) {
                    if (feedbackPicAdapter.getDatas().get(i).equals("addpic")) {
                        feedbackPicAdapter.getDatas().remove(i);
                    }
                }
                List<String> addpicpath = new ArrayList<>();
                for (int i = 0; i < mSelected.size(); i++) {
                    // Each picked Uri becomes a file path string through UriTofilePath; these
                    // strings are what the upload later receives.
                    String path = UriTofilePath.getFilePathForN(this, mSelected.get(i));
                    addpicpath.add(path);
                }
                feedbackPicAdapter.addDatas(addpicpath);
                // With the placeholder gone, the size counts images only. For example, 1 old image
                // plus 1 new one gives 2, which is under 3, so the placeholder returns; 3 images
                // leave no add cell.
                if (feedbackPicAdapter.getDatas().size() < 3) {
                    List<String> addpic = new ArrayList<>();
                    addpic.add("addpic");
                    feedbackPicAdapter.addDatas(addpic);
                }
            }
        }
    }

    /**
     * 提交意见反馈
     */
    private void commit(JSONArray jsonArray) {
        if (oldfeedsecondtype != null && oldfeedsecondtype.size() > 0) {
            String ss = oldfeedsecondtype.toString();
            ss = ss.replace("{", "]");
            ss = ss.replace("}", "]");
        }
        // Sub-problems go out as a JSON string array built from the committed list; it stays empty
        // for every type except 6.
        JSONArray secondjsonArray = new JSONArray();
        for (String sss : oldfeedsecondtype) {
            secondjsonArray.put(sss);
        }

        // Posts a JSON body with the uploaded image ids, the contact text, the feedback text,
        // feedType as a string and the sub-problem array.
        PostRequest postRequest = EasyHttp.post("/api/common/saveUserFeedback")
                .json("commonSourceIds", jsonArray)
                .json("contactInformation", et_contact.getText().toString())
                .json("feedDetail", et_feedtext.getText().toString())
                .json("feedType", feedType + "")
                .json("secondFeedType", secondjsonArray);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mprogress_bar.setVisibility(View.GONE);
                ToastUtils.makeText(FeedBackActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("Dev", "onError:意见反馈 " + response);
                mprogress_bar.setVisibility(View.GONE);
                dialog_feedback.show();
            }

        });
    }


    /**
     * Creates the two popups and their listeners: the type selector sets feedType and the label,
     * and the software-problem popup edits and confirms the sub-problem list.
     */
    private void initpop() {
        popupFeedback = new PopupFeedback(this);
        popupFeedback.setOnMyClickListener(new PopupFeedback.OnMyClickListener() {
            // Each simple type choice sets the label text and colour, stores its code and clears
            // the committed sub-problems, so secondFeedType goes out empty for it.
            @Override
            public void onMyClick0(String content) {
                tv_feedtype.setText(content);
                tv_feedtype.setTextColor(getResources().getColor(R.color.textColor_269));
                feedType = 1;
                oldfeedsecondtype.clear();
            }

            @Override
            public void onMyClick1(String content) {
                tv_feedtype.setText(content);
                tv_feedtype.setTextColor(getResources().getColor(R.color.textColor_269));
                feedType = 2;
                oldfeedsecondtype.clear();
            }

            @Override
            public void onMyClick2(String content) {
                tv_feedtype.setText(content);
                tv_feedtype.setTextColor(getResources().getColor(R.color.textColor_269));
                feedType = 3;
                oldfeedsecondtype.clear();
            }

            @Override
            public void onMyClick3(String content) {
                tv_feedtype.setText(content);
                tv_feedtype.setTextColor(getResources().getColor(R.color.textColor_269));
                feedType = 4;
                oldfeedsecondtype.clear();
            }

            // The software-fault choice does not set feedType here; it opens the second popup with
            // marks restored from oldfeedsecondtype, and feedType becomes 6 only when that popup
            // is confirmed.
            @Override
            public void onMyClick4(String content) {
                //软件故障
                popupSoftwareProblem.getIv_feedback_0().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_1().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_2().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_3().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_4().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_5().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_6().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_7().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_8().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_9().setImageResource(R.drawable.ic_software_choose_no);
                popupSoftwareProblem.getIv_feedback_10().setImageResource(R.drawable.ic_software_choose_no);
                // Each committed entry is matched with contains() against the eleven labels to
                // decide which marks to show as selected; the fixed order of labels maps to marks
                // 0 to 10.
                if (oldfeedsecondtype != null && oldfeedsecondtype.size() > 0) {
                    for (int i = 0; i < oldfeedsecondtype.size(); i++) {
                        if (oldfeedsecondtype.get(i).contains("搜索无法使用")) {
                            popupSoftwareProblem.getIv_feedback_0().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("弹出程序")) {
                            popupSoftwareProblem.getIv_feedback_1().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("黑屏")) {
                            popupSoftwareProblem.getIv_feedback_2().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("没声音")) {
                            popupSoftwareProblem.getIv_feedback_3().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("听课卡顿")) {
                            popupSoftwareProblem.getIv_feedback_4().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("互动交流卡顿")) {
                            popupSoftwareProblem.getIv_feedback_5().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("音像不同步")) {
                            popupSoftwareProblem.getIv_feedback_6().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("没图像")) {
                            popupSoftwareProblem.getIv_feedback_7().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("无法支付")) {
                            popupSoftwareProblem.getIv_feedback_8().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("无法进入课堂")) {
                            popupSoftwareProblem.getIv_feedback_9().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                        if (oldfeedsecondtype.get(i).contains("其他")) {
                            popupSoftwareProblem.getIv_feedback_10().setImageResource(R.drawable.ic_software_choose_yes);
                        }
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_0().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_1().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_2().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_3().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_4().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_5().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_6().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_7().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_8().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_9().setImageResource(R.drawable.ic_software_choose_no);
                    popupSoftwareProblem.getIv_feedback_10().setImageResource(R.drawable.ic_software_choose_no);
                }
                // Opened over the decor view; its toggles then act on newfeedsecondtype, which the
                // type selector refreshed when it was opened.
                popupSoftwareProblem.show(getWindow().getDecorView());
            }

            // Choice 5 stores code 5 and choice 6 stores code 7, because code 6 belongs to the
            // software-fault path.
            @Override
            public void onMyClick5(String content) {
                tv_feedtype.setText(content);
                tv_feedtype.setTextColor(getResources().getColor(R.color.textColor_269));
                feedType = 5;
                oldfeedsecondtype.clear();
            }

            @Override
            public void onMyClick6(String content) {
                tv_feedtype.setText(content);
                tv_feedtype.setTextColor(getResources().getColor(R.color.textColor_269));
                feedType = 7;
                oldfeedsecondtype.clear();
            }

            // Cancelling the type selector keeps the current feedType and committed sub-problems.
            @Override
            public void onMyCanelClick() {

            }
        });
        popupSoftwareProblem = new PopupSoftwareProblem(this);
        // Each toggle reads its mark's current state by comparing the drawable's constant state
        // with the "not chosen" image; a match means it was off, so it turns on, otherwise it
        // turns off.
        popupSoftwareProblem.setOnMyClickListener(new PopupSoftwareProblem.OnMyClickListener() {
            @Override
            public void onMyClick0(String content) {
                // Turning on sets the "chosen" image and adds this label unless the list's joined
                // text already contains it, which keeps duplicates out of newfeedsecondtype.
                if (popupSoftwareProblem.getIv_feedback_0().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_0().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("搜索无法使用")) {
                        newfeedsecondtype.add("搜索无法使用");
                    }
                } else {
                    // Turning off sets the "not chosen" image and removes entries containing this
                    // label from the working list; the committed list is not touched until
                    // confirm.
                    popupSoftwareProblem.getIv_feedback_0().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("搜索无法使用")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick1(String content) {
                // Same toggle as mark 0, for label 1; marks 2 to 10 below follow the same steps
                // with their own labels.
                if (popupSoftwareProblem.getIv_feedback_1().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_1().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("弹出程序")) {
                        newfeedsecondtype.add("弹出程序");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_1().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("弹出程序")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick2(String content) {
                if (popupSoftwareProblem.getIv_feedback_2().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_2().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("黑屏")) {
                        newfeedsecondtype.add("黑屏");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_2().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("黑屏")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick3(String content) {
                if (popupSoftwareProblem.getIv_feedback_3().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_3().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("没声音")) {
                        newfeedsecondtype.add("没声音");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_3().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("没声音")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick4(String content) {
                if (popupSoftwareProblem.getIv_feedback_4().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_4().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("听课卡顿")) {
                        newfeedsecondtype.add("听课卡顿");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_4().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("听课卡顿")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick5(String content) {
                if (popupSoftwareProblem.getIv_feedback_5().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_5().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("互动交流卡顿")) {
                        newfeedsecondtype.add("互动交流卡顿");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_5().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("互动交流卡顿")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick6(String content) {
                if (popupSoftwareProblem.getIv_feedback_6().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_6().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("音像不同步")) {
                        newfeedsecondtype.add("音像不同步");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_6().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("音像不同步")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick7(String content) {
                if (popupSoftwareProblem.getIv_feedback_7().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_7().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("没图像")) {
                        newfeedsecondtype.add("没图像");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_7().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("没图像")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick8(String content) {
                if (popupSoftwareProblem.getIv_feedback_8().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_8().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("无法支付")) {
                        newfeedsecondtype.add("无法支付");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_8().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("无法支付")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick9(String content) {
                if (popupSoftwareProblem.getIv_feedback_9().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_9().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("无法进入课堂")) {
                        newfeedsecondtype.add("无法进入课堂");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_9().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("无法进入课堂")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onMyClick10(String content) {
                if (popupSoftwareProblem.getIv_feedback_10().getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_software_choose_no).getConstantState())) {
                    popupSoftwareProblem.getIv_feedback_10().setImageResource(R.drawable.ic_software_choose_yes);
                    if (!newfeedsecondtype.toString().contains("其他")) {
                        newfeedsecondtype.add("其他");
                    }
                } else {
                    popupSoftwareProblem.getIv_feedback_10().setImageResource(R.drawable.ic_software_choose_no);
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        if (newfeedsecondtype.get(i).contains("其他")) {
                            newfeedsecondtype.remove(i);
                        }
                    }
                }
            }

            // Confirms the working selection: the committed list is replaced with the working
            // list, and if the result is non-empty the type becomes 6, the label is set and the
            // popup closes.
            @Override
            public void onMyEnsureClick() {
                // Clearing happens before the emptiness check, so confirming with nothing ticked
                // empties the committed list while feedType and the label keep their earlier
                // values and the popup stays open.
                oldfeedsecondtype.clear();
                if (newfeedsecondtype != null && newfeedsecondtype.size() > 0) {
                    for (int i = 0; i < newfeedsecondtype.size(); i++) {
                        oldfeedsecondtype.add(newfeedsecondtype.get(i));
                    }
                    // This is the only place feedType becomes 6, so a software-fault report always
                    // comes from a confirm with at least one sub-problem.
                    feedType = 6;
                    tv_feedtype.setText("软件故障");
                    tv_feedtype.setTextColor(getResources().getColor(R.color.textColor_269));
                    popupSoftwareProblem.getPopupWindow().dismiss();
                } else {
                    ToastUtils.makeText(FeedBackActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
                }
            }

            // Cancel keeps oldfeedsecondtype and feedType as they were, and the working list is
            // rebuilt from them the next time the type selector opens.
            @Override
            public void onMyCanelClick() {

            }
        });


    }

}
