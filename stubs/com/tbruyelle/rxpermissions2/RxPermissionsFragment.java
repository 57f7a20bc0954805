// Part of the RxPermissions stand-in: a headless fragment that asks for permissions and hands the user's answer to the waiting emitter.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<ObservableEmitter<Boolean>> mWaiting = new SparseArray<>();
    private int mNextCode = 1;

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int code = mNextCode;
        mNextCode = mNextCode % 0xFF + 1;
        mWaiting.put(code, emitter);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Boolean> emitter = mWaiting.get(requestCode);
        if (emitter == null) {
            return;
        }
        mWaiting.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
