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

    /** Stores the object under this key (Java serialization). */
    public void put(String key, java.io.Serializable value) {
        cacheDir.mkdirs();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(new File(cacheDir, key)))) {
            out.writeObject(value);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** The object stored under this key; null when none is stored or it can't be read. */
    public Object getAsObject(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
