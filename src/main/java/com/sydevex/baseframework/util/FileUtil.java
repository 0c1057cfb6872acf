package com.sydevex.baseframework.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.sydevex.baseframework.LoveHealthConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers for the app's storage folder (LoveHealthConstant.FILE_PATH) and its assets.
 */
public class FileUtil {

    /** Asset file read by readAddressFile: a JSON array of addresses. */
    private static final String ADDRESS_ASSET = "address.json";

    private FileUtil() {
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Creates dirPath (with parents) and the empty file fileName in it; an existing file is kept.
     * Creation errors are printed, and the File is returned either way.
     */
    public static File createFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Paths of the plain files directly in dirPath; null if it is not a folder.
     */
    public static List<String> getFileList(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * The whole file as UTF-8 text; null if it cannot be read.
     */
    public static String readFileToText(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The text of the bundled address list (assets/address.json); null if it cannot be read.
     */
    public static String readAddressFile(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(ADDRESS_ASSET);
            return readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The html file name of a page URL: its last path segment without query or fragment, e.g.
     * "pages/shop/index.html?id=2" gives "index.html".
     */
    public static String getHtmlFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String segment = Uri.parse(path).getLastPathSegment();
        if (segment == null) {
            segment = path.substring(path.lastIndexOf('/') + 1);
        }
        return segment;
    }

    /**
     * Whether assets/&lt;folder&gt;/&lt;fileName&gt; exists.
     */
    public static boolean isAssetFileExists(Context context, String folder, String fileName) {
        try {
            String[] names = context.getAssets().list(folder);
            return names != null && Arrays.asList(names).contains(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the picture at srcPath to LoveHealthConstant.FILE_PATH + fileName; false if the
     * copy failed.
     */
    public static boolean savePic(String srcPath, String fileName) {
        File dir = new File(LoveHealthConstant.FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(new File(dir, fileName));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Deletes everything inside the folder at path, keeping the folder itself.
     */
    public static void deleteAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteDir(file);
        }
    }

    /**
     * Deletes file, or the folder with everything in it.
     */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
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
