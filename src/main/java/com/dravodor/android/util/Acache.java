package com.dravodor.android.util;

import android.content.Context;

import java.io.File;

/**
 * The app's file cache: one file per key in the folder "ACache" under the app's cache directory.
 */
public class Acache {

    private static Acache instance;

    private final File cacheDir;

    private Acache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized Acache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        if (instance == null || !instance.cacheDir.equals(dir)) {
            instance = new Acache(dir);
        }
        return instance;
    }

    /** Deletes every cached file. */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
