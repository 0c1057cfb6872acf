package com.dravodor.android.util;

import com.vellator.lovehealth.healthdict.callback.UnzipListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzipping of downloaded packages.
 */
public class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Extracts the first file entry of the zip at zipPath into the zip's own folder under the
     * name fileName. listener hears startUnZip(), then unZipFinish(path of the extracted file) or
     * unZipError(message), on the calling thread.
     */
    public static void unzipSingleFileHereWithFileName(String zipPath, String fileName, UnzipListener listener) {
        listener.startUnZip();
        File zipFile = new File(zipPath);
        File target = new File(zipFile.getParentFile(), fileName);
        ZipInputStream zin = null;
        OutputStream out = null;
        try {
            zin = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null && entry.isDirectory()) {
                // skip folders; the file inside is what is wanted
            }
            if (entry == null) {
                listener.unZipError("no file in " + zipPath);
                return;
            }
            out = new FileOutputStream(target);
            copy(zin, out);
            out.close();
            out = null;
            listener.unZipFinish(target.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            listener.unZipError(String.valueOf(e.getMessage()));
        } finally {
            closeQuietly(zin);
            closeQuietly(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
