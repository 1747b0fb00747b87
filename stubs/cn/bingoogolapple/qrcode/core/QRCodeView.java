package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for the BGAQRCode library's scan view. A camera can't be used here: the view shows
 * the scan frame and logs each camera and scanning request it is given; a decoded result
 * reaches the app through {@link Delegate#onScanQRCodeSuccess}.
 */
public class QRCodeView extends FrameLayout {

    private static final String TAG = "QRCodeView";

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final ScanBoxView scanBoxView;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Square frame for QR codes. */
    public void changeToScanQRCodeStyle() {
        scanBoxView.setTipText("将二维码放入框内即可扫描");
        Log.i(TAG, "changeToScanQRCodeStyle");
    }

    public void setType(BarcodeType barcodeType, Map<?, ?> hintMap) {
        Log.i(TAG, "setType " + barcodeType);
    }

    public void startCamera() {
        Log.i(TAG, "startCamera");
    }

    public void startSpotAndShowRect() {
        Log.i(TAG, "startSpotAndShowRect");
    }

    public void stopCamera() {
        Log.i(TAG, "stopCamera");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        mDelegate = null;
    }
}
