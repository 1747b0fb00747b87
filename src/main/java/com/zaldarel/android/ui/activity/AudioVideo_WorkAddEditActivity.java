/*
 * Screen for adding a new work or editing an existing one: a required title, an optional detail
 * text, exactly one picture and, when the course asks for it, a category. A nonzero commentId
 * extra switches to edit mode, which loads the saved work and reuses its already uploaded picture
 * id. A newly picked picture goes through permission check, album pick, compression and upload,
 * and the returned source id is then passed to commit, which saves the work. The fields
 * isintenetpic, picupId, piclocalpath and typeid carry state between the pick, load, category and
 * submit handlers.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AudioVideo_WorkTypeEntity;
import com.zaldarel.android.entity.UploadEntity;
import com.zaldarel.android.entity.WorkDetailEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.AudioVideo_WorkTypeOneAdapter;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.ui.popupwindows.PopupWorkType;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.UriTofilePath;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.widget.GifSizeFilter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AudioVideo_WorkAddEditActivity extends BaseEyeActivity {

    EditText et_work_title,et_work_content;
    TextView tv_work_title,tv_work_content;
    TextView tv_type,tv_btn_ensure;
    LinearLayout ll_work_detail,ll_choosetype;
    RelativeLayout rl_showpic;
    ImageView iv_showpic,iv_deletepic;
    TextView tv_title;
    ImageView iv_addpic,iv_close;
    private RxPermissions rxPermissions;
    /**
     * Both flags come from the launching intent: 0 hides the matching section, and any other value
     * shows it; a nonzero opusIsNeedClassify also makes a category mandatory on submit.
     */
    private int opusIsNeedClassify,opusIsNeedDetail;
    /**
     * All three default to 0 when the extra is absent; commentId 0 means add mode, and any other
     * value is the id of the work being edited.
     */
    int courseId,cwId,commentId;
    /**
     * File path of the locally picked picture, which is what gets compressed and uploaded; the
     * preview itself is loaded from the Uri.
     */
    private String piclocalpath;
    /**
     * True when the picture shown is the one already stored on the server (edit mode), so submit
     * can skip the upload and reuse picupId.
     */
    private boolean isintenetpic;
    /**
     * Server source id of the picture, set either from the loaded work or from the upload
     * response, and sent as commentsSource.
     */
    private int picupId;
    PopupWorkType popupWorkType;
    RecyclerView expandlist;
    LinearLayoutManager linearLayoutManager;
    AudioVideo_WorkTypeOneAdapter audioVideo_workTypeOneAdapter;
    /**
     * Null until the category list request succeeds; the popup item handlers read and mutate it,
     * and they can only fire once the adapter has received that same list.
     */
    AudioVideo_WorkTypeEntity worktypeentity;
    /**
     * Id of the chosen category; 0 means nothing chosen yet and blocks submit when a category is
     * required.
     */
    private int typeid;
    private Dialog_waiting dialog_waiting;
    private Dialog_waiting.Builder dialog_waitingbuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning keeps the focused text field visible above the keyboard instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_audiovideo_workaddedit);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // initview registers listeners that use popupWorkType and dialog_waiting; those are
        // created by the next two calls, which is enough because the listeners only run on later
        // user clicks.
        initview();
        initpopup();
        dialoginit();
        getWorkstypeList();
    }

    private void initview(){
        // Missing extras fall back to 0, so a launch without courseId or cwId sends 0 for them in
        // commit.
        courseId=getIntent().getIntExtra("courseId",0);
        cwId=getIntent().getIntExtra("cwId",0);
        commentId=getIntent().getIntExtra("commentId",0);
        opusIsNeedClassify=getIntent().getIntExtra("opusIsNeedClassify",0);
        opusIsNeedDetail=getIntent().getIntExtra("opusIsNeedDetail",0);

        iv_close=findViewById(R.id.iv_close);
        tv_title=findViewById(R.id.tv_title);
        et_work_title=findViewById(R.id.et_work_title);
        tv_work_title=findViewById(R.id.tv_work_title);
        ll_work_detail=findViewById(R.id.ll_work_detail);
        et_work_content=findViewById(R.id.et_work_content);
        tv_work_content=findViewById(R.id.tv_work_content);
        iv_addpic=findViewById(R.id.iv_addpic);
        rl_showpic=findViewById(R.id.rl_showpic);
        iv_showpic=findViewById(R.id.iv_showpic);
        iv_deletepic=findViewById(R.id.iv_deletepic);
        ll_choosetype=findViewById(R.id.ll_choosetype);
        tv_type=findViewById(R.id.tv_type);
        tv_btn_ensure=findViewById(R.id.tv_btn_ensure);


        // Kept in a field because the add picture handler requests permissions through it when the
        // permission dialog asks for them.
        rxPermissions = new RxPermissions(this);

        //判断是否需要写内容
        if(opusIsNeedDetail==0)
            ll_work_detail.setVisibility(View.GONE);
        else
            ll_work_detail.setVisibility(View.VISIBLE);
        //判断是否需要分类
        if(opusIsNeedClassify==0)
            ll_choosetype.setVisibility(View.GONE);
        else
            ll_choosetype.setVisibility(View.VISIBLE);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_work_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the running length against 100, e.g. typing 12 characters shows "12/100";
                // this only displays the count and does not cut the text.
                tv_work_title.setText(editable.length()+"/100");
            }
        });
        et_work_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter for the detail text, against 500, e.g. "37/500".
                tv_work_content.setText(editable.length()+"/500");
            }
        });

        //判断是否为编辑界面
        if(commentId !=0){
            tv_title.setText("编辑");
            // The preview area is shown before the work arrives; getWorksList hides it again and
            // shows the add button if the load fails.
            rl_showpic.setVisibility(View.VISIBLE);
            getWorksList();
        }else{
            tv_title.setText("添加");
            iv_addpic.setVisibility(View.VISIBLE);
        }
        iv_addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission flow: if access is already granted the album opens at once; otherwise
                // the listener asks through RxPermissions and opens the album only when every
                // requested permission is granted, showing a toast on denial. Cancelling the
                // dialog does nothing.
                PermissionFunctionDialogUtil.with(AudioVideo_WorkAddEditActivity.this)
                        .loadContentstr(2)
                        .loadPermission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                            @Override
                            public void onHavePermission() {
                                chooseAlbums();
                            }

                            @Override
                            public void onGoLoad(String[] requestcode) {
                                rxPermissions.request(requestcode)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (aBoolean) {
                                                    chooseAlbums();
                                                } else {
                                                    ToastUtils.makeText(AudioVideo_WorkAddEditActivity.this,"权限申请失败",Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .launch();
            }
        });
        iv_deletepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the views are swapped; picupId and isintenetpic keep their values, but
                // submit checks this visibility, so a hidden preview blocks saving until a new
                // picture is picked.
                rl_showpic.setVisibility(View.GONE);
                iv_addpic.setVisibility(View.VISIBLE);
            }
        });
        ll_choosetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWorkType.show(getWindow().getDecorView());
            }
        });

        tv_btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: title non-empty, picture shown, then category when
                // required. Example: with a title and picture, opusIsNeedClassify 1 and typeid 0,
                // the category toast appears and nothing is sent.
                if(et_work_title.getText() !=null && !et_work_title.getText().toString().equals("")){
                    if(rl_showpic.getVisibility()==View.GONE){
                        ToastUtils.makeText(AudioVideo_WorkAddEditActivity.this,"请上传作品",Toast.LENGTH_SHORT).show();
                    }else if(opusIsNeedClassify!=0 && typeid==0){
                        ToastUtils.makeText(AudioVideo_WorkAddEditActivity.this,"请选择分类",Toast.LENGTH_SHORT).show();
                    }else{
                        // The waiting dialog stays up across the compress, upload and save steps.
                        // It is closed when one of them fails or the save succeeds.
                        dialog_waiting.show();
                        // An unchanged server picture goes straight to commit; a locally picked
                        // one is compressed and uploaded first, and commit is called from the
                        // upload callback.
                        if(isintenetpic){
                            commit(picupId);
                        }else{

                            uploadpic(piclocalpath);
                        }
                    }
                }else{
                    ToastUtils.makeText(AudioVideo_WorkAddEditActivity.this,"请填写作品名称",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(this);
        dialog_waiting = dialog_waitingbuilder.create();
        // Touching outside does not close the waiting dialog, so it stays up until the request
        // chain ends in one of its callbacks.
        dialog_waiting.setCanceledOnTouchOutside(false);
    }


    private void initpopup(){
        popupWorkType=new PopupWorkType(this,4);
        expandlist = popupWorkType.getExpandlist();
        linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        audioVideo_workTypeOneAdapter=new AudioVideo_WorkTypeOneAdapter(AudioVideo_WorkAddEditActivity.this);
        expandlist.setAdapter(audioVideo_workTypeOneAdapter);
        expandlist.setLayoutManager(linearLayoutManager);
        // Both handlers first clear the pressed flag on every group and every child, so exactly
        // one entry ends up marked, then hand the list back to the adapter to redraw it and close
        // the popup.
        audioVideo_workTypeOneAdapter.setOnClickListener(new AudioVideo_WorkTypeOneAdapter.OnClickListener() {
            @Override
            public void onitemClickListener(int groupPosition) {
                for(int i=0;i<worktypeentity.getData().size();i++){
                    worktypeentity.getData().get(i).setIspress(false);
                    if(worktypeentity.getData().get(i).getChildren()!=null && worktypeentity.getData().get(i).getChildren().size()>0){
                        for(int j=0;j<worktypeentity.getData().get(i).getChildren().size();j++){
                            worktypeentity.getData().get(i).getChildren().get(j).setIspress(false);
                        }
                    }
                }
                worktypeentity.getData().get(groupPosition).setIspress(true);
                audioVideo_workTypeOneAdapter.setDatas(worktypeentity.getData());
                // A top-level group can be chosen by itself; its own id becomes typeid and its
                // name alone is shown.
                typeid=worktypeentity.getData().get(groupPosition).getCommentsClassifyId();
                tv_type.setText(worktypeentity.getData().get(groupPosition).getClassifyName());
                popupWorkType.getPopupWindow().dismiss();
            }

            @Override
            public void onchilditemClickListener(int groupPosition, int childPosition) {
                for(int i=0;i<worktypeentity.getData().size();i++){
                    worktypeentity.getData().get(i).setIspress(false);
                    if(worktypeentity.getData().get(i).getChildren()!=null && worktypeentity.getData().get(i).getChildren().size()>0){
                        for(int j=0;j<worktypeentity.getData().get(i).getChildren().size();j++){
                            worktypeentity.getData().get(i).getChildren().get(j).setIspress(false);
                        }
                    }
                }
                worktypeentity.getData().get(groupPosition).getChildren().get(childPosition).setIspress(true);
                audioVideo_workTypeOneAdapter.setDatas(worktypeentity.getData());
                // A child pick stores the child's id, while the label joins both names, e.g. group
                // "A" and child "B" show "A - B", the same format getWorksList uses for a saved
                // work.
                typeid=worktypeentity.getData().get(groupPosition).getChildren().get(childPosition).getCommentsClassifyId();
                tv_type.setText(worktypeentity.getData().get(groupPosition).getClassifyName()+" - "+worktypeentity.getData().get(groupPosition).getChildren().get(childPosition).getClassifyName());
                popupWorkType.getPopupWindow().dismiss();
            }
        });
    }

    /**
     * 进行本地相册选择
     */
    private void chooseAlbums() {
        // Only images can be chosen and at most one, so onActivityResult reads only the first
        // result.
        Matisse.from(this)
                .choose(MimeType.ofImage())//图片类型
                .theme(R.style.Matisse_Dracula)//主题 暗色主题
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))//可以自定义过滤器
                .maxSelectable(1)//最大选择数量
                .originalEnable(true)//开启原图
                .maxOriginalSize(10)//最大原图大小,仅当originalEnable为true的时候才有效
                .imageEngine(new PicassoEngine())//加载方式
                .forResult(23);//结果
    }

    /**
     * 返回照片路径
     *
     * @param requestCode 请求CODE
     * @param resultCode  结果CODE
     * @param data        数据路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or a cancelled pick, leave the current picture
        // unchanged.
        if (requestCode == 23) {
            if (resultCode == RESULT_OK) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // An empty or null selection returns without touching the current picture state.
                if(mSelected == null || mSelected.size()==0){
                    return;
                }else{
                    // Clearing the flag makes the next submit compress and upload this file
                    // instead of reusing the stored picupId.
                    isintenetpic=false;
                    piclocalpath= UriTofilePath.getFilePathForN(AudioVideo_WorkAddEditActivity.this,mSelected.get(0));
                    GlideUtils.load(this, mSelected.get(0))
                            .placeholder(R.drawable.ic_course_default1)
                            .dontAnimate()
                            .into(iv_showpic);
                    rl_showpic.setVisibility(View.VISIBLE);
                    iv_addpic.setVisibility(View.GONE);
                }

            }
        }
    }


    /**
     * 根据id获取作品
     *
     */
    public void getWorksList(){
        // Loads the saved work by commentId to fill the form in edit mode; on failure the form
        // stays empty and the user must add a new picture.
        EasyHttp.get("/api/comments/getOpusSquareById")
                .params("commentsId", commentId+"")
                .execute(new SimpleCallBack<WorkDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: "+e.getMessage());
                        rl_showpic.setVisibility(View.GONE);
                        iv_addpic.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(WorkDetailEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: "+response);
                        et_work_title.setText(response.getData().getOpus().getTitle());
                        et_work_content.setText(response.getData().getOpus().getDetail());
                        // From here on submit skips the upload and saves with this stored source
                        // id unless a new picture is picked.
                        isintenetpic=true;
                        // commentsSource arrives as text and is parsed to an int; Integer.parseInt
                        // throws NumberFormatException if it is not a decimal integer.
                        picupId= Integer.parseInt(response.getData().getOpus().getCommentsSource());
                        // The preview URL from the server is relative, so AppConstant.CDN is
                        // prefixed to build the address Glide loads.
                        GlideUtils.load(AudioVideo_WorkAddEditActivity.this, AppConstant.CDN+response.getData().getOpus().getSource().getPreviewUrl())
                                .placeholder(R.drawable.ic_course_default1)
                                .dontAnimate()
                                .into(iv_showpic);
                        // The saved category id is reused, so editing without reopening the popup
                        // keeps the original category.
                        typeid=response.getData().getOpus().getCommentsClassifyId();
                        // The second-level name is appended only when present and non-empty, e.g.
                        // "A - B"; otherwise only the first-level name shows.
                        if(response.getData().getOpus().getSecondClassifyName()!=null && !response.getData().getOpus().getSecondClassifyName().equals(""))
                            tv_type.setText(response.getData().getOpus().getFirstClassifyName()+" - "+response.getData().getOpus().getSecondClassifyName());
                        else
                            tv_type.setText(response.getData().getOpus().getFirstClassifyName());
                    }
                });
    }

    /**
     * 获取分类列表
     *
     */
    public void getWorkstypeList(){
        // Fetches the category tree for the popup; on failure the popup stays empty and no
        // category can be picked.
        EasyHttp.get("/api/comments/opus/allOpusClassify")
                .execute(new SimpleCallBack<AudioVideo_WorkTypeEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: "+e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioVideo_WorkTypeEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: "+response);
                        // Stored so the popup click handlers can index into the same list the
                        // adapter displays.
                        worktypeentity=response;
                        audioVideo_workTypeOneAdapter.setDatas(response.getData());
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param picPath 图片路径
     */
    private void uploadpic(String picPath) {
        Log.i("Dev", "picpath:我的压缩 " + picPath);
        // Luban compresses the picked file into the folder from getPath; with ignoreBy(50), files
        // under 50 KB are left uncompressed, and the resulting file reaches onSuccess.
        Luban.with(this)
                .load(picPath)                                   //传人要压缩的图片
                .ignoreBy(50)                                  //忽略不压缩图片的大小
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is sent as multipart field "file" with busType
                        // "works_image"; the response carries the source id that the save request
                        // needs.
                        PostRequest request = EasyHttp.post("/api/common/upload")
                                .params("busType", "works_image")
                                .params("file", file, file.getName(), null)
                                .timeStamp(true);
                        request.execute(new ProgressDialogCallBack<UploadEntity>(null,false,false){
                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                Log.i("Dev", "上传意见图片: "+e.getMessage());
                                // Upload failure ends the chain here; the waiting dialog closes
                                // and nothing is saved.
                                dialog_waiting.dismiss();
                            }

                            @Override
                            public void onSuccess(UploadEntity uploadEntity) {
                                // The new id replaces any earlier one, so a retry after a failed
                                // save reuses this upload only if isintenetpic is still false,
                                // which it is, so a retry uploads again.
                                picupId=uploadEntity.getData().getCommonSourceId();
                                ToastUtils.makeText(AudioVideo_WorkAddEditActivity.this, "正在上传,请耐心等待",Toast.LENGTH_SHORT).show();
                                commit(picupId);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression failure ends the chain before any network call.
                        dialog_waiting.dismiss();
                        ToastUtils.makeText(AudioVideo_WorkAddEditActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }


    /**
     * 图片路径处理
     */
    private String getPath() {
        // Builds a fixed folder under external storage for compressed copies; the path ends with a
        // slash.
        String path = Environment.getExternalStorageDirectory() + "/Ulimt/" + "studentwork" + "/";
        File file = new File(path);
        // mkdirs returns false when the folder already exists; the result is ignored and the path
        // is returned either way.
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Saves the work as a JSON body built from the form and the given picture id; the dialog shown
     * on submit is closed by either callback here.
     */
    private void commit(int picupId){
        PostRequest request = EasyHttp.post("/api/comments/saveOpus");
        request
                .json("commentsClassifyId",typeid+"")
                .json("commentsSource",picupId)
                .json("courseId",courseId)
                .json("courseWareId",cwId)
                .json("title",et_work_title.getText().toString());
        // commentsId is added only in edit mode, so a new work is posted without it.
        if (commentId != 0)
            request.json("commentsId", commentId);
        // Detail is sent only when non-empty. Example: title "A", empty detail, commentId 0 sends
        // only classify id, source, courseId, courseWareId and title.
        if(!(et_work_content.getText()==null || et_work_content.getText().toString().equals("")))
            request.json("detail",et_work_content.getText().toString());
        request.execute(new ExSimpleCallBack<String>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dialog_waiting.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                // A successful save closes the screen; on error the form stays open with the
                // user's input so submit can be pressed again.
                dialog_waiting.dismiss();
                finish();
            }
        });
    }
}
