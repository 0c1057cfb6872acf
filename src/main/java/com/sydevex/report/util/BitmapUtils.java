package com.sydevex.report.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.observer.OnSaveImageListener;
import com.sydevex.report.observer.PhotosCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo helpers over the media store: album pages, a photo by its path, thumbnails, and saving a
 * bitmap to a file for sharing.
 */
public class BitmapUtils {

    /**
     * Photos per album page.
     */
    private static final int PAGE_SIZE = 60;

    private BitmapUtils() {
    }

    /**
     * Loads one page of the album (newest first) starting at offset, off the main thread, and hands
     * it to the callback on the main thread.
     */
    public static void getPhotoAlbum(final Context context, final int offset, final PhotosCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PictureReportImageItem> photos = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    if (cursor != null && cursor.moveToPosition(offset)) {
                        do {
                            PictureReportImageItem item = new PictureReportImageItem();
                            item.setPhotoID(cursor.getInt(0));
                            item.setPath(cursor.getString(1));
                            photos.add(item);
                        } while (photos.size() < PAGE_SIZE && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onPhotoLoaded(photos);
                    }
                });
            }
        }).start();
    }

    /**
     * The photo at this path, with its media-store id when the store knows it (0 otherwise).
     */
    public static PictureReportImageItem getPhotoByPath(Context context, String path) {
        PictureReportImageItem item = new PictureReportImageItem();
        item.setPath(path);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                item.setPhotoID(cursor.getInt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * The file paths of the given photos, in the same order.
     */
    public static List<String> getThumbnailPahtsByIds(Context context, List<PictureReportImageItem> items) {
        List<String> paths = new ArrayList<>();
        for (PictureReportImageItem item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }

    /**
     * A small bitmap of the photo: the media-store thumbnail when there is one, otherwise the file
     * decoded at a reduced size. Null when neither can be read.
     */
    public static Bitmap getThumbnailBitmapById(Context context, int photoId, String path) {
        Bitmap bitmap = null;
        if (photoId > 0) {
            try {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), photoId,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        if (bitmap == null && path != null && new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG file (the app's cache folder) and gives its path to the listener
     * (onComplete), or calls onError when it can't be written: the share pages share that file.
     */
    public static void saveBitmap(Bitmap bitmap, OnSaveImageListener listener) {
        File file = new File(HealthApplication.getContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        try {
            OutputStream out = new FileOutputStream(file);
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (saved) {
            listener.onComplete(file.getPath());
        } else {
            listener.onError();
        }
    }
}
