/*
 * Shows the user's profile portrait and lets them replace it. On start it displays the portrait
 * path from the intent: SVG text is rendered with Sharp, taken from an in-app cache or downloaded
 * on a background thread, and other images are loaded with Glide. A tap on the change row checks
 * storage permissions and then runs a chain of album pick, square crop, Luban compression,
 * preview, multipart upload and a user-info update that stores the uploaded path. Each step is
 * started from the previous step's callback, and onDestroy deletes the temporary files it
 * recorded.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pixplicity.sharp.Sharp;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.UploadEntity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.widget.GifSizeFilter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditPersionPhotoActivity extends BaseEyeActivity {


    /**
     * ButterKnife.bind in onCreate fills this field, so it is null before that call.
     */
    @BindView(R.id.iv_photo_update_portrait)
    ImageView iv_photo_update_portrait;

    /**
     * This is created once in onCreate with this activity and reused by every permission request.
     */
    private RxPermissions rxPermissions;
    private ArrayList<String> listExtra;
    /**
     * showResult sets this to the latest compressed file so that onDestroy can delete it. Each new
     * compression replaces it.
     */
    private File compressFile;
    private File photo_file;
    /**
     * This code tags the album picker's result so that onActivityResult can tell it apart from the
     * crop result.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_persion_photo);
        // Binding must come before the image view is used a few lines below.
        ButterKnife.bind(this);

        rxPermissions = new RxPermissions(this);

        // The display width in pixels bounds the portrait's height on both sides. On a
        // 1080-pixel-wide screen, for example, the view is set to a minimum and a maximum height
        // of 1080 pixels, which gives a square area for the 1:1 crops shown later.
        int width = getWindowManager().getDefaultDisplay().getWidth();

        iv_photo_update_portrait.setMaxHeight(width);
        iv_photo_update_portrait.setMinimumHeight(width);

        Intent intent = getIntent();

        if (intent != null) {
            String headPortrait = intent.getStringExtra("headPortrait");
            Log.i("dev","头像: "+AppConstant.getBaseUrl(this)+headPortrait);
            // Only a value that is non-null, non-empty and contains svg goes to Sharp, which
            // parses SVG text. Anything else, including a null or empty extra, is loaded by Glide
            // as a bitmap.
            if (headPortrait!=null&&!headPortrait.equals("")&&headPortrait.contains("svg")){
                // The cache is keyed by the full URL, the same key the download below stores
                // under, so a later visit can render the SVG without the network.
                if (UlimtApplication.getInstance().getDate(false,AppConstant.BASE_URL + headPortrait) != null){
                    // The cast to String shows that the cache returns a wider type than String.
                    Sharp.loadString((String) UlimtApplication.getInstance().getDate(false,AppConstant.BASE_URL + headPortrait)).into(iv_photo_update_portrait);
                } else {
                    getdownloadsvgstr(AppConstant.BASE_URL + headPortrait,iv_photo_update_portrait);
                }
            } else {
                // DiskCacheStrategy.ALL keeps both the source image and the resized image in
                // Glide's disk cache. The placeholder is shown until the load completes.
                GlideUtils.load(EditPersionPhotoActivity.this, AppConstant.BASE_URL + headPortrait).asBitmap().placeholder(com.zaldarel.android.R.drawable.default_portrait_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_photo_update_portrait);
            }

        }

    }

    /**
     * The SVG text is fetched on a new thread because Android forbids network work on the UI
     * thread. The text is cached under svgpath and then rendered on the UI thread, since views may
     * only be touched there. Any failure is only printed, and the image view is left as it was.
     */
    private void getdownloadsvgstr(String svgpath, final ImageView mImageView){
        Runnable runnable=new Runnable () {
            @Override
            public void run () {
                try {
                    final String svgstr = getFromUrl(svgpath);
                    // The text is stored before rendering, so it stays cached even if Sharp later
                    // fails to parse it.
                    UlimtApplication.getInstance().putData(svgpath, svgstr);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Sharp.loadString(svgstr).into(mImageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Reads the whole response body as text and adds a newline after each line, so a body of lines
     * a and b comes back as a, newline, b, newline. An HTTP error status makes getInputStream
     * throw, and that exception propagates to the caller.
     */
    public String getFromUrl(String url) throws Exception {
        URL mURL = new URL(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) mURL
                .openConnection();
        InputStream inputStream = null;
        try {
            inputStream = httpURLConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } finally {
            // The nested finally makes disconnect run even when close throws.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                httpURLConnection.disconnect();
            }
        }
    }

    //打开相册
    private void chooseAlbums() {
        // Opens the Matisse picker for a single image, with GIFs filtered by GifSizeFilter and the
        // original-image option enabled. The chosen Uri comes back through onActivityResult under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .maxSelectable(1)
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //选择头像回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The two checks are independent. A picker result starts the crop, and the crop's own
        // result later returns here under the crop library's request code.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> selectImageList = Matisse.obtainResult(data);
            if (selectImageList != null && selectImageList.size() != 0) {
                // Only the first Uri is used; maxSelectable(1) allows at most one to arrive.
                Uri uri = selectImageList.get(0);
                beginCrop(uri);
            }
        }
        //裁剪头像回调
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked. A cancelled crop, whose code is
            // neither OK nor the error code, is ignored.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                LLog.w("resultUri:  " + resultUri.getPath());
                handleCropResult(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                LLog.w("crop error: " + result.getError());
            }
        }
    }

    /**
     * 裁剪头像  开始跳转
     *
     * @param uri uri
     */
    private void beginCrop(Uri uri) {
        LLog.w("source:  " + uri);
        LLog.w("source:  " + uri.getPath());
        // The file name includes the current time in milliseconds, so each crop gets a distinct
        // name. onDestroy deletes the file if it exists.
        photo_file = new File(getCacheDir(), "persion_photo" + System.currentTimeMillis());
        // The crop is fixed at 1:1 with rotation, flipping and corner marks turned off. Its result
        // returns through onActivityResult.
        CropImage.activity(uri)
                .setAspectRatio(1, 1)   //比例1:1
                .setAllowCounterRotation(false)
                .setAllowRotation(false)
                .setAllowFlipping(false)
                .setBorderCornerLength(0)   //去掉边角
                .start(EditPersionPhotoActivity.this);
    }


    @OnClick(R.id.rl_edit_alter_head_portrait)
    public void onViewClicked() {

        // The helper leads to one of three outcomes. If the permissions are already held, the
        // album opens at once; if not, onGoLoad asks the system for the listed permissions; and
        // onCancel does nothing.
        PermissionFunctionDialogUtil.with(this).loadContentstr(2).loadPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        chooseAlbums();
                    }

                    @Override
                    public void onGoLoad(String[] strings) {
                        // RxPermissions emits true only when every requested permission is
                        // granted. Otherwise a toast is shown and the album stays closed.
                        rxPermissions.request(strings)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            chooseAlbums();
                                        } else {
                                            ToastUtils.makeText(EditPersionPhotoActivity.this, "权限申请失败", 0).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).launch();
    }


    /**
     * 处理裁剪头像结果
     *
     * @param resultUri resultUri
     */
    private void handleCropResult(Uri resultUri) {
        // A null Uri ends the chain silently. Otherwise the path goes into a one-item list,
        // because Luban takes a list of paths.
        if (resultUri != null) {
            try {
                File files = new File(resultUri.getPath());
                listExtra = new ArrayList<>();
                listExtra.add(files.getAbsolutePath());
                compressWithLs(listExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 头像压缩
     *
     * @param photos photos
     */
    private void compressWithLs(final List<String> photos) {
        // Luban does not compress files of 50 KB or less and writes its output into getPath(). The
        // result is posted to the UI thread before the view is touched. An error tells the user,
        // and nothing is uploaded.
        Luban.with(this)
                .load(photos)
                .ignoreBy(50)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showResult(photos, file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeText(EditPersionPhotoActivity.this, "图片处理失败", 0).show();
                    }
                }).launch();
    }

    /**
     * Returns the photo folder under the external storage root and tries to create it first.
     * mkdirs returns false both when the folder already exists and when creation fails, and the
     * result is ignored, so the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Ulimt/photo/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 显示头像结果
     *
     * @param photos        photos
     * @param compressFiles compressFiles
     */
    private void showResult(List<String> photos, File compressFiles) {

        // dontAnimate stops Glide from cross-fading from the old portrait. The upload starts right
        // after the preview is set.
        GlideUtils.load(EditPersionPhotoActivity.this, compressFiles.getAbsolutePath()).dontAnimate().placeholder(R.drawable.default_portrait_icon).into(iv_photo_update_portrait);
        LLog.w("---头像的路径: " + compressFiles.getAbsolutePath());
        LLog.w("---大小: " + compressFiles.length());
        LLog.w("---name: " + compressFiles.getName());
        postImageFile(compressFiles);
        // The file is recorded here so that onDestroy can delete it.
        compressFile = compressFiles;
    }

    /***
     * 上传压缩成功的文件
     * @param files files
     */
    private void postImageFile(File files) {
        // Sends the file as multipart form data with busType set to avatar, and timeStamp(true)
        // tells EasyHttp to add a timestamp. On success, the parsed UploadEntity goes straight to
        // setHeadPortrait, so the profile is updated only after the upload has succeeded.
        EasyHttp.post("/api/common/upload")
                .params("busType", "avatar")
                .params("file", files, files.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<UploadEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(UploadEntity response) {
                        LLog.w("response: " + response);
                        setHeadPortrait(response);
                    }
                });
    }

    /**
     * 设置头像地址
     *
     * @param response response
     */
    private void setHeadPortrait(UploadEntity response) {

        // Saves the server's source path from the upload response as the user's headPortrait. A
        // failure here is only logged, so the preview already on screen may differ from what the
        // server stores.
        EasyHttp.put("/api/user/setUserInfo")
                .json("headPortrait", response.getData().getSourcePath())
                .params("projectid", "38")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {

                        LLog.w("setUserInfo  response: " + response);

                    }

                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each file is deleted only if it was set and still exists. Only the most recent
        // compressed file is held, so only that one is removed here.
        if (photo_file != null && photo_file.exists()) {
            photo_file.delete();
        }
        if (compressFile != null && compressFile.exists()) {
            compressFile.delete();
        }
    }
}
