// Stand-in for the ZXing Android app classes (camera/decode/view; not served by any registry): only the members this app calls.
package com.google.zxing.camera;

import android.app.Application;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera driver is not rebuilt: opening it only marks it open, no preview frames are taken
 * and so nothing is ever decoded. Torch and zoom requests are kept.
 */
public class CameraManager {
    private final Application application;
    private boolean open;
    private boolean torch;
    private double zoom = 1.0;

    public CameraManager(Application application) {
        this.application = application;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public synchronized void closeDriver() {
        open = false;
        torch = false;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void setTorch(boolean on) {
        torch = on;
    }

    /** Multiplies the current zoom by rate. */
    public synchronized void setZoom(double rate) {
        zoom = Math.max(1.0, zoom * rate);
    }
}
