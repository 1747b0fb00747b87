// Replacement for the RxPermissions library: a view-less fragment that asks Android for the
// permissions and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 0x52;

    private ObservableEmitter<Boolean> emitter;

    static void request(Activity activity, String[] permissions, ObservableEmitter<Boolean> emitter) {
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.emitter = emitter;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || emitter == null) {
            return;
        }
        boolean all = true;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        ObservableEmitter<Boolean> e = emitter;
        emitter = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        e.onNext(all);
        e.onComplete();
    }
}
