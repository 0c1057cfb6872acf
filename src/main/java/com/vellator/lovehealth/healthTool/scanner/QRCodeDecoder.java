/*
 * Decodes a QR code, Code 128 or EAN-13 bar code from a picture file or a bitmap. The path form
 * reads a scaled-down bitmap first and then hands it to the bitmap form. The bitmap form copies
 * the pixels into a ZXing luminance source, binarizes them and runs a multi-format reader. Both
 * forms return null instead of throwing when nothing is found, and they keep no shared state.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a QR code (or a common bar code) from a picture file, for codes picked from the album.
 */
public class QRCodeDecoder {

    /** Pictures are scaled down to about this many pixels on the longer side before decoding. */
    private static final int MAX_SIDE = 800;

    /**
     * Decodes the picture at path on the calling thread. Null when the file can't be read or holds
     * no code.
     */
    public static Result syncDecodeQRCode(String path) {
        // An unreadable file returns null here, so the bitmap overload never receives a null
        // bitmap.
        Bitmap bitmap = getDecodeAbleBitmap(path);
        if (bitmap == null) {
            return null;
        }
        return syncDecodeQRCode(bitmap);
    }

    public static Result syncDecodeQRCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The array holds one int per pixel; through the path overload the 800-pixel cap keeps it
        // to at most about 640,000 entries for a square picture.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints());
        try {
            // Any failure, including the exception ZXing throws when the picture holds no code,
            // becomes null.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static Map<DecodeHintType, Object> hints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.EAN_13);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER trades speed for more thorough detection, and the format list stops other
        // symbologies from being returned.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        return hints;
    }

    private static Bitmap getDecodeAbleBitmap(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the picture's dimensions into options without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            int side = Math.max(options.outWidth, options.outHeight);
            // The sample size doubles until the longer side fits 800: a 3000-pixel side gives
            // 3000, then 1500, then 750, so the size is 4. For an unreadable file the dimensions
            // are -1, the size stays 1, and the second decode returns null.
            while (side / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }
}
