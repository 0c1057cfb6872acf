package com.sydevex.baseframework.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri for handing a file to another app (installer, camera): a content:// Uri from the app's
 * FileProvider, authority "<package>.fileprovider", from Android 7 on; a file:// Uri before.
 */
public class FileProviderUtil {

    private FileProviderUtil() {
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
