// Stand-in for the ZXing Android app classes (camera/decode/view; not served by any registry): only the members this app calls.
package com.google.zxing.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * Would pass camera frames to the decoder and the result back to the scanning activity; the
 * stand-in camera delivers no frames, so nothing is decoded and the activity is never called back.
 */
public class CaptureActivityHandler extends Handler {
    private final Activity activity;
    private final CameraManager cameraManager;

    public CaptureActivityHandler(Activity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
    }

    /** Stops decoding: drops pending messages. */
    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
