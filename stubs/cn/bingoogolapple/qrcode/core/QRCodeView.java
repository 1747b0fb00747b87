// Stand-in for the BGAQRCode library's scan view. A camera can't be used here: the view shows the
// scan frame, logs each request it is given and reports to its delegate that the camera could not
// be opened. What the camera would see is handed in with QRCodeView.decoded(text): the view that is
// spotting reports it to its delegate as a scanned code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Map;

public class QRCodeView extends FrameLayout {

    private static final String TAG = "QRCodeView";

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** The view between startSpotAndShowRect and stopCamera, which a decoded code is reported to. */
    private static QRCodeView spotting;

    private Delegate mDelegate;
    private final ScanBoxView scanBoxView;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        Log.i(TAG, "startCamera: no camera here");
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void startSpotAndShowRect() {
        Log.i(TAG, "startSpotAndShowRect");
        spotting = this;
    }

    public void stopCamera() {
        Log.i(TAG, "stopCamera");
        if (spotting == this) {
            spotting = null;
        }
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        stopCamera();
        mDelegate = null;
    }

    /**
     * The camera sees a code: the view that is spotting reports its text to its delegate (call it
     * on the main thread). False when no view is spotting.
     */
    public static boolean decoded(String text) {
        QRCodeView view = spotting;
        if (view == null || view.mDelegate == null) {
            return false;
        }
        Log.i(TAG, "decoded " + text);
        view.mDelegate.onScanQRCodeSuccess(text);
        return true;
    }
}
