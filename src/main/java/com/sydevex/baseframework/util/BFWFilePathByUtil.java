/*
 * Turns a Uri from a file chooser into a local file path. getPathFromUri tries each source in
 * turn: a file Uri's own path, then document Uris by provider authority (external storage,
 * downloads, media), then a plain content Uri's data column. When none of these gives a path, it
 * falls back to copyToCache, which streams the content into the app's cache directory.
 * getDataColumn and copyToCache catch their own exceptions and return null, so a failed lookup
 * just moves on to the next step. The Context always comes from HealthApplication.getContext().
 */
package com.sydevex.baseframework.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File path of a Uri returned by a file chooser.
 */
public class BFWFilePathByUtil {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private BFWFilePathByUtil() {
    }

    /**
     * The local path of uri: file Uris give their path, document and media Uris the file they
     * stand for. A content Uri without a readable path is copied into the app's cache directory
     * under its display name, and that copy's path is returned. Null when nothing can be read.
     */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        Context context = HealthApplication.getContext();
        // A file Uri's path is returned without checking that the file exists.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id such as "primary:Download/a.pdf" splits into {"primary",
                // "Download/a.pdf"}, giving the external storage directory + "/Download/a.pdf"; an
                // id with another volume name falls through to the cache copy.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // An id such as "raw:/storage/x.pdf" already holds the path, which is the text
                    // after the prefix.
                    return docId.substring("raw:".length());
                }
                // Long.parseLong throws on a non-numeric id; the catch lets the method go on to
                // the cache copy.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    String path = getDataColumn(context, contentUri, null, null);
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "image:42" selects the Images table and looks up row _id 42; any
                // unknown type prefix uses the Files table.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // An id with no ":" part has no row to look up, so the cache copy is used.
                if (split.length > 1) {
                    String path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String path = getDataColumn(context, uri, null, null);
            // Unlike the document branches, this branch returns a plain content Uri's data path
            // only if the file exists on disk.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return path;
            }
        }
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor, and a null cursor from query is allowed there.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection,
                selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider has no data column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is the display name, the only column in the projection.
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            // Without a display name, the Uri's last path segment names the copy; if that is empty
            // too, the method returns null.
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // getName keeps only the last path component, so the copy stays directly inside the cache
        // directory; a second copy with the same name replaces the first.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
