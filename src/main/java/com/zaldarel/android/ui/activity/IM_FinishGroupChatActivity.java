/*
 * Collects the final details for a new group chat and submits it. On each resume the member list
 * is rebuilt from the application's pending selection, with the current user placed first, and
 * shown as an avatar grid that ends in add and remove tiles. While no avatar path is set,
 * permission is requested and up to four member avatars are fetched asynchronously. Each fetch is
 * counted through a Handler, and when all have arrived they are merged into one image that is
 * saved and becomes the group avatar. The user may replace it with a camera shot or an album pick;
 * either one overwrites groupavatarpath. Tapping finish checks the name and member count,
 * compresses the avatar file, posts the create request, and on success uploads the compressed file
 * as the new group's avatar through the IM SDK.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadAvatarCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.example.com.statusbarutil.StatusBarUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.popupwindows.PopupCameraAndAlbum;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.IMCacheActivityListUtil;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.widget.FlowLayout;
import com.zaldarel.android.widget.RoundImageView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Handles clicks for the back button, the avatar area and the finish button; the popup's three
 * buttons get their own listeners in popupinit.
 */
public class IM_FinishGroupChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Buttons taken from the camera/album popup in popupinit; they belong to that popup's view,
     * not to this activity's layout.
     */
    TextView tv_cancel, tv_camera, tv_album;

    /**
     * Request codes that onActivityResult uses to tell a camera capture from an album pick, so the
     * two values must stay distinct.
     */
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    private static final int REQUEST_FILE_ALBUM_CODE = 103;

    //返回按钮
    ImageView iv_back;
    //修改群头像的布局
    RelativeLayout rl_change_groupavatar;
    //群头像
    RoundImageView riv_groupavatar;
    //群名称的输入框
    EditText et_group_name;
    //群成员数量
    TextView tv_group_member;
    //群成员的列表
    FlowLayout flowlayout_groupmember;
    //确认完成按钮
    TextView tv_finish;


    /**
     * Created once in onCreate and shown from poprequestPermissions only after the permissions are
     * granted.
     */
    PopupCameraAndAlbum popupCameraAndAlbum;

    private LayoutInflater mInflater;

    /**
     * Supplies the RxPermissions instance used by both permission methods and the target folder
     * for Luban compression.
     */
    private LiveHelper liveHelper;

    //拍照保存的文件
    private File mFileFromCamera;

    //创建群组的所有用户
    List<UserInfo> allchooselist = new ArrayList<>();

    /**
     * Bitmaps collected by initAvatar's callbacks in arrival order, not member order; the list is
     * recreated on each initAvatar call and read by showpic.
     */
    List<Bitmap> avatarlist;

    /**
     * Count of finished avatar fetches, raised only by the handler; showpic runs when it reaches
     * the smaller of the member count and 4.
     */
    int bitmapnum = 0;

    //头像的路径
    String groupavatarpath = "";

    //每取到一个成员头像计数一次，取齐后合成群头像
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only message 291 counts. Every avatar callback sends it exactly once, whether the
            // fetch succeeded or fell back to the default icon, so the count tracks finished
            // fetches, not successes. Example: 3 members gives a target of 3; 7 members gives a
            // target of 4, since initAvatar fetches only the first four.
            if (msg.what == 291){
                bitmapnum++;
                if(allchooselist.size() < 4){
                    Log.i("王","合并头像1: "+ bitmapnum);
                    if (bitmapnum == allchooselist.size()){
                        showpic();
                    }
                }else {
                    Log.i("王","创建群组2: "+ bitmapnum);
                        if (bitmapnum == 4){
                            showpic();
                        }
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        setContentView(R.layout.activity_im_finishgroupchat);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Registers this instance in the shared activity list only if it is absent, so the list
        // holds no duplicates; onDestroy removes it again.
        if (!IMCacheActivityListUtil.activityList.contains(IM_FinishGroupChatActivity.this)) {
            IMCacheActivityListUtil.addActivity(IM_FinishGroupChatActivity.this);
        }
        // Views must be bound before popupinit and before onResume writes to tv_group_member and
        // flowlayout_groupmember.
        initview();
        popupinit();
    }

    @Override
    protected void onDestroy() {
        // Drops this instance from the shared list so the list does not keep it after destruction.
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
    }

    private void initview() {
        iv_back = findViewById(R.id.iv_back);
        rl_change_groupavatar = findViewById(R.id.rl_change_groupavatar);
        riv_groupavatar = (RoundImageView) findViewById(R.id.riv_groupavatar);
        et_group_name = (EditText) findViewById(R.id.et_group_name);
        tv_group_member = (TextView) findViewById(R.id.tv_group_member);
        flowlayout_groupmember = (FlowLayout) findViewById(R.id.flowlayout_groupmember);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        // Takes the activity itself as context; requestPermissions, poprequestPermissions and
        // compressWithLs all depend on it.
        liveHelper = new LiveHelper(this);
        mInflater = getLayoutInflater();

        iv_back.setOnClickListener(this);
        rl_change_groupavatar.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so returning from the add or remove member screens
        // shows the current selection. The current user is inserted at index 0 and counted in the
        // total. Example: two picked users display as 3人.
        allchooselist.clear();
        allchooselist.addAll(UlimtApplication.getInstance().getAddgrouppersonlist());
        allchooselist.add(0, JMessageClient.getMyInfo());
        //显示群成员人数
        tv_group_member.setText(allchooselist.size() + "人");
        initflowlayout(new ArrayList<>(allchooselist));
        // An empty path means no avatar has been made or chosen yet. onActivityResult runs before
        // onResume, so a camera or album pick sets the path first and the merged image is not
        // rebuilt over it. Once any path is set, later resumes leave the avatar alone even if the
        // members changed.
        if (groupavatarpath.equals("")){
            requestPermissions();
        }
    }

    private void popupinit(){
        // Each of the camera and album buttons dismisses the popup after starting its action,
        // while cancel only dismisses it.
        popupCameraAndAlbum = new PopupCameraAndAlbum(this);
        tv_camera = popupCameraAndAlbum.getTv_camera();
        tv_album = popupCameraAndAlbum.getTv_album();
        tv_cancel = popupCameraAndAlbum.getTv_cancel();
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCameraPhoto();
                popupCameraAndAlbum.getPopupWindow().dismiss();
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAlbums();
                popupCameraAndAlbum.getPopupWindow().dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCameraAndAlbum.getPopupWindow().dismiss();
            }
        });

    }


    /**
     * Appends the two placeholder entries to the list it is given. onResume passes a copy of
     * allchooselist, so the members whose avatars make the group avatar are members only.
     */
    private void initflowlayout(List<UserInfo> flowitemlist){
        // Clears the old tiles first, because onResume calls this on every resume.
        flowlayout_groupmember.removeAllViews();
        //倒数第二个是添加群成员
        UserInfo userInfo1 = getnewuserinfo("addmember");
        //最后一个是去除群成员
        UserInfo userInfo2 = getnewuserinfo("removemember");
        flowitemlist.add(userInfo1);
        flowitemlist.add(userInfo2);

        for (int i = 0;i < flowitemlist.size();i++){
            RoundImageView roundImageView = (RoundImageView)mInflater.inflate(R.layout.flowitem_groupchatmember,flowlayout_groupmember,false);
            // Placeholder tiles are recognised by getNoteText, which getnewuserinfo sets to the
            // tag. The null check comes first, so entries without note text fall through to the
            // avatar branch.
            if (flowitemlist.get(i).getNoteText() != null && flowitemlist.get(i).getNoteText().equals("addmember")){
                Glide.with(this).load(R.drawable.ic_im_group_addperson).dontAnimate().error(R.drawable.default_portrait_icon).into(roundImageView);
            }else if (flowitemlist.get(i).getNoteText() != null && flowitemlist.get(i).getNoteText().equals("removemember")){
                Glide.with(this).load(R.drawable.ic_im_group_removeperson).dontAnimate().error(R.drawable.default_portrait_icon).into(roundImageView);
            }else {
                // Real members load their avatar file, and a failed load shows the default
                // portrait through error().
                Glide.with(this).load(flowitemlist.get(i).getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(roundImageView);
            }
            // Captures the index for the click listener, which reads the same list when tapped;
            // tapping a real member's tile does nothing.
            final int finali = i;
            roundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flowitemlist.get(finali).getNoteText() != null && flowitemlist.get(finali).getNoteText().equals("addmember")){
                        // When this activity resumes afterwards, onResume rebuilds the list from
                        // the application's selection.
                        startActivity(new Intent(IM_FinishGroupChatActivity.this, IM_AddPersonToGroupChatActivity.class));
                    }else if(flowitemlist.get(finali).getNoteText() != null && flowitemlist.get(finali).getNoteText().equals("removemember")){
                        startActivity(new Intent(IM_FinishGroupChatActivity.this, IM_LookPersonListActivity.class));
                    }

                }
            });
            flowlayout_groupmember.addView(roundImageView);
        }
    }

    private void initAvatar(){
        // A fresh list per call. Callbacks from this call append to it, and showpic reads whatever
        // it holds when the count target is reached.
        avatarlist = new ArrayList<>();
        // At most four avatars are fetched, matching the handler's target: all members when there
        // are fewer than four, otherwise indexes 0 to 3, which include the current user at index 0
        // placed there by onResume.
        if (allchooselist.size() < 4){
            for (int i = 0;i < allchooselist.size(); i++){
                // The current user's entry is fetched through getMyInfo(); other entries are
                // fetched from their own UserInfo.
                if (allchooselist.get(i).getUserName() == JMessageClient.getMyInfo().getUserName()){
                    JMessageClient.getMyInfo().getBigAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int status, String desc, Bitmap bitmap) {
                            Log.i("王","获取我的头像i: "+ status);
                            // A non-zero status still adds a bitmap, the default portrait, and
                            // still sends 291, so a failed fetch never stalls the count.
                            if (status == 0){
                                avatarlist.add(bitmap);
                                handler.sendEmptyMessage(291);
                            }else {
                                Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_portrait_icon)).getBitmap();
                                avatarlist.add(bmp);
                                handler.sendEmptyMessage(291);
                            }
                        }
                    });
                }else {
                    allchooselist.get(i).getBigAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int status, String desc, Bitmap bitmap) {
                            if (status == 0){
                                Log.i("王","获取头像1: ");
                                avatarlist.add(bitmap);
                                handler.sendEmptyMessage(291);
                            }else {
                                Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_portrait_icon)).getBitmap();
                                avatarlist.add(bmp);
                                handler.sendEmptyMessage(291);
                            }
                        }
                    });
                }
            }
        }else {
            // Same two branches as above, limited to the first four members so the merged image
            // holds four tiles.
            for (int i = 0;i < 4; i++){
                if (allchooselist.get(i).getUserName() == JMessageClient.getMyInfo().getUserName()){
                    JMessageClient.getMyInfo().getBigAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int status, String desc, Bitmap bitmap) {
                            Log.i("王","获取我的头像i: "+ status);
                            if (status == 0){
                                avatarlist.add(bitmap);
                                handler.sendEmptyMessage(291);
                            }else {
                                Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_portrait_icon)).getBitmap();
                                avatarlist.add(bmp);
                                handler.sendEmptyMessage(291);
                            }
                        }
                    });
                }else {
                    allchooselist.get(i).getBigAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int status, String desc, Bitmap bitmap) {
                            Log.i("王","获取i: "+ status + " s:"+ desc);
                            if (status == 0){
                                Log.i("王","获取头像2: ");
                                avatarlist.add(bitmap);
                                handler.sendEmptyMessage(291);
                            }else {
                                Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_portrait_icon)).getBitmap();
                                avatarlist.add(bmp);
                                handler.sendEmptyMessage(291);
                            }
                        }
                    });
                }
            }
        }

    }

    private void showpic(){
        // Drops null bitmaps, which a success status can still deliver. Stepping i back re-checks
        // the slot the removal shifted into. For [a, null, b], removing index 1 moves b there, and
        // b is checked next.
        for (int i = 0;  i < avatarlist.size(); i++){
            if (avatarlist.get(i)==null){
                avatarlist.remove(i);
                i--;
            }
        }
        Bitmap[] bitmaps = avatarlist.toArray(new Bitmap[avatarlist.size()]);
        // The merged bitmap arrives asynchronously in onComplete. It is saved to a file because
        // the later steps, compression on finish and the avatar upload, work from a path rather
        // than a Bitmap.
        CombineBitmap.init(IM_FinishGroupChatActivity.this)
                .setLayoutManager(new DingLayoutManager())
                .setSize(65)
                .setGap(1)
                .setGapColor(Color.WHITE)
                .setPlaceholder(R.drawable.default_portrait_icon)//占位图
                .setBitmaps(bitmaps)
                .setOnSubItemClickListener(new OnSubItemClickListener() {
                    @Override
                    public void onSubItemClick(int position) {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        Log.i("王","获取头像的bitmap: "+ (bitmap==null));
                        try {
                            // Setting groupavatarpath here is what later resumes check and what
                            // the finish button compresses. A save failure leaves the path
                            // unchanged and shows a message.
                            groupavatarpath = saveFile(bitmap, AppConstant.MyIMGroupAvatarName).getAbsolutePath();
                            Glide.with(IM_FinishGroupChatActivity.this).load(groupavatarpath).dontAnimate().error(R.drawable.default_portrait_icon).into(riv_groupavatar);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(IM_FinishGroupChatActivity.this, "群头像保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_change_groupavatar:
                //弹出popupwindow
                poprequestPermissions();
                break;
            case R.id.tv_finish:
                //验证群名称不能为空
                if (et_group_name.getText() == null || et_group_name.getText().toString().equals("")){
                    Toast.makeText(this,"请填写群名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count includes the current user, so at least one other member must be
                // picked. Example: only yourself gives size 1 and the message below.
                if (allchooselist != null && allchooselist.size() >= 2){
                    List<String> list = new ArrayList<>();
                    // The single path is the merged, camera or album image, or the empty string if
                    // none was ever set.
                    list.add(groupavatarpath);
                    // The group is created only from Luban's onSuccess. A compression error sends no
                    // request and shows a message instead.
                    compressWithLs(list);

                }else {
                    Toast.makeText(this,"群成员不能少于2个人",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public void takeCameraPhoto() {
        // If the feature check itself throws, the error is only printed and the capture still
        // starts.
        try {    //判断摄像头是否存在
            PackageManager packageManager = getPackageManager();
            boolean bool = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
            if (!bool) {
                Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 启动相机程序
        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        mFileFromCamera = new File(fileName, System.nanoTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri;
        // For a target SDK above 23, the file is shared through the FileProvider authority, the
        // same one the album picker uses; older targets pass a plain file URI.
        if (getApplicationInfo().targetSdkVersion > 23) {
            fileUri = FileProvider.getUriForFile(this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera);//针对7.0以上做个适配
        } else {
            fileUri = Uri.fromFile(mFileFromCamera);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }

    //    打开相册
    public void requestAlbums() {
        // setCount(1) lets the user pick one image, which onActivityResult reads as the first
        // result path.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(1)//参数说明：最大可选张数
                .setPuzzleMenu(false)
                .start(REQUEST_FILE_ALBUM_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return early, leaving the current avatar and path unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FILE_CAMERA_CODE:
                // The camera wrote to the file chosen in takeCameraPhoto, so that file's path
                // becomes the avatar.
                String path = mFileFromCamera.getAbsolutePath();
                Glide.with(this).load(path).dontAnimate().error(R.drawable.default_portrait_icon).into(riv_groupavatar);
                groupavatarpath = path;
                break;
            case REQUEST_FILE_ALBUM_CODE:
                // The picker returns its paths under this extra key; with setCount(1) only index 0
                // is used.
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                Glide.with(this).load(resultPaths.get(0)).dontAnimate().error(R.drawable.default_portrait_icon).into(riv_groupavatar);
                groupavatarpath = resultPaths.get(0);
                break;
        }
    }


    /**
     *  请求创建群组接口
     */
    private void creategroup(File file){
        JSONArray jsonArray = new JSONArray();
        // Collects the IDs of the entries in allchooselist, the current user at index 0 included,
        // into the memberIds array.
        for (int i = 0;i < allchooselist.size(); i++){
            //跳过用户ID为0的项（如添加/移除成员的占位项）
            if (allchooselist.get(i).getUserID() != 0){
                jsonArray.put(allchooselist.get(i).getUserID());
            }
        }
        PostRequest postRequest = EasyHttp.post("/api/user/im/createGroupChat")
                .json("groupName",et_group_name.getText().toString())
                .json("groupPrivacy",2)
                .json("memberIds",jsonArray);

        // On failure the activity only logs and shows a message; no group avatar is uploaded.
        postRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                Log.i("王","创建群组: "+ e.getMessage());
                Toast.makeText(IM_FinishGroupChatActivity.this, "创建群组失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                Log.i("王","创建群组: "+ o.toString());
                // The new group takes the compressed avatar; the format is the file's extension.
                try {
                    // The response text is parsed as JSON and the new ID is read from
                    // data.groupId. A missing key or non-JSON text throws JSONException, which is
                    // only printed, so no avatar is set.
                    long groupId = new JSONObject(o.toString()).getJSONObject("data").getLong("groupId");
                    JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, GroupInfo groupInfo) {
                            // Only a zero status leads to the avatar update; any other status
                            // skips the upload.
                            if (i == 0){
                                // The format argument is the text after the last dot: photo.jpg
                                // gives jpg. A name with no dot gives lastIndexOf -1, so
                                // substring(0) returns the whole name. The upload result is only
                                // logged.
                                groupInfo.updateAvatar(file, file.getName().substring(file.getName().lastIndexOf(".") + 1), new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        Log.i("王","群头像: "+ i + " s:"+ s);
                                    }
                                });
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 压缩图片 (单张或多张)
     * @param listFiles 图片路径列表
     */
    public void compressWithLs(List<String> listFiles){
        // Luban processes each listed path and calls onSuccess once per output file; with the
        // single path passed from onClick, one call creates one group.
        Luban.with(IM_FinishGroupChatActivity.this)
                .load(listFiles)
                .ignoreBy(50)//忽略小于多少KB 的图片不压缩
                .setTargetDir(liveHelper.getPhotoPath())//设置压缩后的路径
                .setCompressListener(new OnCompressListener() { //设置回调，可通知 开始压缩，压缩完成，出现错误。
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        LLog.w("---头像的路径: "+ file.getAbsolutePath());
                        LLog.w("---大小: "+ file.length());
                        LLog.w("---name: "+ file.getName());

                        creategroup(file);

                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(IM_FinishGroupChatActivity.this, "群头像处理失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    public void requestPermissions() {
        // RxPermissions emits one Boolean, which is true only when all three permissions are
        // granted; any denial shows the message and no avatar is built.
        liveHelper.rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            // This grant branch is the only route from onResume to initAvatar.
                            initAvatar();
                        } else {
                            Toast.makeText(IM_FinishGroupChatActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    public void poprequestPermissions() {
        // Same three permissions as requestPermissions, but a grant opens the camera/album popup
        // anchored to the decor view instead of building the merged avatar.
        liveHelper.rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            popupCameraAndAlbum.show(getWindow().getDecorView());
                        } else {
                            Toast.makeText(IM_FinishGroupChatActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 创建图片文件
     * @param bitmap   bitmap对象
     * @param fileName  文件名称
     * @return 保存后的文件
     */
    public File saveFile(Bitmap bitmap, String fileName) throws IOException {
        // The folder is created with mkdir, which makes only the last level, so its parent must
        // exist. The file path joins savePath and fileName with no separator between them, so any
        // separator has to come from fileName.
        String savePath = Environment.getExternalStorageDirectory() + "/Ask";

        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdir();
        }
        File filePic = new File(savePath + fileName);

        // The stream is closed in finally even if compress or flush throws; the IOException then
        // reaches the caller, where showpic reports it.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePic));
        try {
            // JPEG at quality 80, a format that keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }

        return filePic;
    }



    /**
     * Builds a UserInfo used only as a grid tile marker. getNoteText returns the given tag, which
     * initflowlayout uses to pick the tile's icon and click target. Every other override returns
     * null, 0 or false, or does nothing, so getAvatarFile gives null.
     */
    private UserInfo getnewuserinfo(String user_type) {
        UserInfo userInfo =new UserInfo() {
            @Override
            public String getAppKey() {
                return null;
            }

            @Override
            public String getNoteText() {
                // The only override that carries data; the tag is captured from the method
                // argument.
                return user_type;
            }

            @Override
            public void getAvatarFileAsync(DownloadAvatarCallback callback) {

            }

            @Override
            public void getAvatarBitmap(GetAvatarBitmapCallback callback) {

            }

            @Override
            public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {

            }

            @Override
            public String getDisplayName() {
                return null;
            }

            @Override
            public String getNotename() {
                return null;
            }

            @Override
            public File getAvatarFile() {
                return null;
            }

            @Override
            public File getBigAvatarFile() {
                return null;
            }

            @Override
            public void setUserExtras(Map<String, String> extras) {

            }

            @Override
            public int getNoDisturb() {
                return 0;
            }

            @Override
            public int getBlacklist() {
                return 0;
            }

            @Override
            public void setNoDisturb(int type, BasicCallback callback) {

            }

            @Override
            public void setUserExtras(String key, String value) {

            }

            @Override
            public void updateNoteName(String noteName, BasicCallback callback) {

            }

            @Override
            public void updateNoteText(String noteText, BasicCallback callback) {

            }

            @Override
            public boolean isFriend() {
                return false;
            }

            @Override
            public void removeFromFriendList(BasicCallback callback) {

            }

            @Override
            public long getBirthday() {
                return 0;
            }

            @Override
            public void setBirthday(long birthday) {

            }
        };
        return userInfo;
    }

}
