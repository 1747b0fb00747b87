package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.customview.MyRadioButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业图片批注：传入的图片（"imgs"，本地路径列表）逐张在画板上批注——黑笔、红笔、橡皮、框选、清空；
 * 下方缩略图切换图片。完成时把批注后的图片存到缓存目录，以 "imgs" 交回
 */
public class HomeworkEditActivity extends Activity {
    MyRadioButton mRbPen;
    MyRadioButton mRbColorpen;
    MyRadioButton mRbRubber;
    MyRadioButton mRbArea;
    MyRadioButton mRbClear;
    RadioGroup mRg;
    RecyclerView mRvImgs;
    FrameLayout mDoodleContainer;
    LinearLayout mLLTitle;
    LinearLayout mLLClose;
    TextView mTvDone;

    private final List<String> mPaths = new ArrayList<>();
    private final List<DoodleView> mDoodles = new ArrayList<>();
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_edit);
        ButterKnife.bind(this);
        ArrayList<String> imgs = getIntent().getStringArrayListExtra("imgs");
        if (imgs != null) {
            mPaths.addAll(imgs);
        }
        for (String path : mPaths) {
            mDoodles.add(new DoodleView(this, BitmapFactory.decodeFile(path)));
        }
        mRvImgs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvImgs.setAdapter(new ThumbAdapter());
        mRbPen.setChecked(true);
        if (mDoodles.size() > 0) {
            showDoodle(0);
        }
    }

    private void showDoodle(int index) {
        mCurrent = index;
        mDoodleContainer.removeAllViews();
        mDoodleContainer.addView(mDoodles.get(index), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyTool();
    }

    private void applyTool() {
        if (mCurrent < 0) return;
        DoodleView doodle = mDoodles.get(mCurrent);
        if (mRbColorpen.isChecked()) {
            doodle.setMode(DoodleView.MODE_PEN, Color.RED);
        } else if (mRbRubber.isChecked()) {
            doodle.setMode(DoodleView.MODE_RUBBER, Color.TRANSPARENT);
        } else if (mRbArea.isChecked()) {
            doodle.setMode(DoodleView.MODE_AREA, Color.RED);
        } else {
            doodle.setMode(DoodleView.MODE_PEN, Color.BLACK);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rb_pen:
            case R.id.Rb_colorpen:
            case R.id.Rb_rubber:
            case R.id.Rb_area:
                applyTool();
                break;
            case R.id.Rb_clear:
                if (mCurrent >= 0) {
                    mDoodles.get(mCurrent).clear();
                }
                mRbClear.setChecked(false);
                mRbPen.setChecked(true);
                applyTool();
                break;
            case R.id.LL_close:
                finish();
                break;
            case R.id.Tv_done:
                saveAndFinish();
                break;
        }
    }

    private void saveAndFinish() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mDoodles.size(); i++) {
            Bitmap bitmap = mDoodles.get(i).export();
            if (bitmap == null) {
                result.add(mPaths.get(i));
                continue;
            }
            File file = new File(getCacheDir(), "homework_edit_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                result.add(mPaths.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("imgs", result));
        finish();
    }

    private class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new Holder(imageView);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(mPaths.get(position)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDoodle(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPaths.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 画板：底图按比例铺满，笔迹画在同尺寸的透明图层上；框选模式画矩形框，橡皮擦掉笔迹
     */
    static class DoodleView extends View {
        static final int MODE_PEN = 0;
        static final int MODE_RUBBER = 1;
        static final int MODE_AREA = 2;

        private final Bitmap mImage;
        private Bitmap mLayer;
        private Canvas mLayerCanvas;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final RectF mArea = new RectF();
        private final Rect mDst = new Rect();
        private int mMode = MODE_PEN;
        private float mStartX, mStartY;

        DoodleView(Context context, Bitmap image) {
            super(context);
            mImage = image;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        void setMode(int mode, int color) {
            mMode = mode;
            mPaint.setColor(color);
            mPaint.setStrokeWidth(mode == MODE_RUBBER ? 30 : 6);
            mPaint.setXfermode(mode == MODE_RUBBER ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        }

        void clear() {
            if (mLayer != null) {
                mLayer.eraseColor(Color.TRANSPARENT);
            }
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (w > 0 && h > 0 && mLayer == null) {
                mLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                mLayerCanvas = new Canvas(mLayer);
            }
            if (mImage != null && w > 0 && h > 0) {
                float scale = Math.min((float) w / mImage.getWidth(), (float) h / mImage.getHeight());
                int dw = (int) (mImage.getWidth() * scale);
                int dh = (int) (mImage.getHeight() * scale);
                mDst.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mImage != null) {
                canvas.drawBitmap(mImage, null, mDst, null);
            }
            if (mLayer != null) {
                canvas.drawBitmap(mLayer, 0, 0, null);
            }
            if (mMode == MODE_AREA && !mArea.isEmpty()) {
                canvas.drawRect(mArea, mPaint);
            } else if (mMode == MODE_PEN) {
                canvas.drawPath(mPath, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLayerCanvas == null) return false;
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartX = x;
                    mStartY = y;
                    mPath.reset();
                    mPath.moveTo(x, y);
                    mArea.setEmpty();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mMode == MODE_AREA) {
                        mArea.set(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y));
                    } else {
                        mPath.lineTo(x, y);
                        if (mMode == MODE_RUBBER) {
                            mLayerCanvas.drawPath(mPath, mPaint);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mMode == MODE_AREA) {
                        if (!mArea.isEmpty()) mLayerCanvas.drawRect(mArea, mPaint);
                        mArea.setEmpty();
                    } else {
                        mLayerCanvas.drawPath(mPath, mPaint);
                        mPath.reset();
                    }
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * 底图区域连同批注导出为一张图；还没布局过时返回 null
         */
        Bitmap export() {
            if (mImage == null || mLayer == null || mDst.isEmpty()) {
                return null;
            }
            Bitmap out = Bitmap.createBitmap(mDst.width(), mDst.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.drawBitmap(mImage, null, new Rect(0, 0, mDst.width(), mDst.height()), null);
            canvas.drawBitmap(mLayer, mDst, new Rect(0, 0, mDst.width(), mDst.height()), null);
            return out;
        }
    }
}
