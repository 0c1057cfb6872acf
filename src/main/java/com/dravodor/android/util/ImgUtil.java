/*
 * Decodes, downsamples, re-encodes and writes images. imgToBase64 and cutBitmap share one tier
 * scheme: the file size in whole megabytes picks a pixel budget (3000x3000 from 4 MB, 2000x2000
 * from 2, 1500x1500 from 1, else 1000x1000). calculateOriginal turns that budget into a
 * power-of-two sample size, and the decoded result is saved as JPEG at quality 100. The other
 * helpers stack a banner over a view screenshot, save a bitmap, and write Base64 input out to
 * files.
 */
package com.dravodor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImgUtil {
	public static String imgToBase64(String bitmapPath, Bitmap bitmap) {

		long size = 0;
		if (bitmapPath != null && bitmapPath.length() > 0) {
			File file = new File(bitmapPath);
			CLog.v("length", file.length() + "");
			// Integer division truncates, so a 3.9 MB file (4,089,446 bytes / 1,048,576) counts as
			// 3 and lands in the 2000x2000 tier.
			size = file.length() / (1024 * 1024);
		}

		BitmapFactory.Options temOpts = new BitmapFactory.Options();
		temOpts.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels;
		// calculateOriginal needs these dimensions to pick the sample size.
		BitmapFactory.decodeFile(bitmapPath, temOpts);
		ByteArrayOutputStream baos = null;
		String base64 = null;
		try {

			baos = new ByteArrayOutputStream();

			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inPurgeable = true;
			newOpts.inJustDecodeBounds = false;
			newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			if (size >= 4) {
				baos.reset();
				newOpts.inSampleSize = calculateOriginal(temOpts, 3000,
						3000);
				bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
				// If decoding fails and bitmap is null, the exception from compress is caught
				// below and the method returns null.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			} else if (size >= 2) {
				baos.reset();
				newOpts.inSampleSize = calculateOriginal(temOpts, 2000,
						2000);
				bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			} else if (size >= 1) {
				baos.reset();
				newOpts.inSampleSize = calculateOriginal(temOpts, 1500,
						1500);
				bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			} else {
				baos.reset();
				newOpts.inSampleSize = calculateOriginal(temOpts, 1000,
						1000);
				bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			}
			// Base64.DEFAULT wraps the output with line breaks, so the string is multi-line for
			// any sizable image.
			base64 = Base64.encodeToString(baos.toByteArray(),
					Base64.DEFAULT);
		} catch (Exception e) {
			try {
				baos.flush();
				baos.close();
			} catch (IOException skp) {
				skp.printStackTrace();
			}
		}finally{
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return base64;
	}

	private static int calculateOriginal(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Halves both sides until the area fits the budget. Example: 4000x3000 against 1000x1000
		// goes 12,000,000 to 3,000,000 to 750,000, returning 4. If the bounds decode failed, both
		// sides are -1, their product is 1, and the result stays 1.
		while (reqWidth * reqHeight < height * width) {
			inSampleSize *= 2;
			height /= 2;
			width /= 2;
		}
		return inSampleSize;
	}

	public static File takeScreenShotAndMerge(View view, Bitmap topBaner,
			String path) {
		File picDir = null;
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap viewDrawingCache = view.getDrawingCache();
		int width = viewDrawingCache.getWidth();
		// The banner is stretched to the view's width but keeps its own height, so the two stacked
		// images line up edge to edge.
		Bitmap newTopBaner = Bitmap.createScaledBitmap(topBaner, width,
				topBaner.getHeight(), true);
		int height = newTopBaner.getHeight() + viewDrawingCache.getHeight();
		// 创建长图
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		// 上半部分
		canvas.drawBitmap(newTopBaner, 0, 0, null);
		// 下半部分
		canvas.drawBitmap(viewDrawingCache, 0, newTopBaner.getHeight(), null);
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		SimpleDateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = simple.format(new Date());
		canvas.save();
		canvas.restore();
		try {
			File sddir = new File(path);
			if (!sddir.exists()) {
				// mkdir creates only the last directory level, so the parent of path must already
				// exist.
				sddir.mkdir();
			}
			// No separator is added, so path must end with one; the 14-digit yyyyMMddHHmmss stamp
			// makes names unique per second.
			picDir = new File(path + dateStr + ".jpg");
			FileOutputStream fos = new FileOutputStream(picDir);
			if (fos != null) {
				// picDir is set before the write, so the returned File is non-null even if writing
				// throws and is only logged.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 45, fos);
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		view.destroyDrawingCache();// 必须放在生成截图后
		return picDir;
	}

	/**
	 * A null bitmap returns null without creating a stream.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = null;
		String result = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
				// still returns the full JPEG after close.
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public static void saveBitmapToFile(Bitmap bm,String filePath) {
		File f = new File(filePath);
		// Any existing file is removed first, and the bitmap is then written as JPEG at quality
		// 100; failures are only logged.
		if(f.exists()){
			f.delete();
		}
		int bytes = bm.getRowBytes() * bm.getHeight();
		FileOutputStream fosPhoto = null;
		try {
			fosPhoto = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fosPhoto);
			fosPhoto.flush();
			fosPhoto.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same size tiers as imgToBase64, but streams the JPEG to the bitmapTo file instead
	 * of a Base64 string.
	 */
	public static void cutBitmap(String bitmapPath,String bitmapTo) {
		long size = 0;
		if (bitmapPath != null && bitmapPath.length() > 0) {
			File file = new File(bitmapPath);
			CLog.v("length", file.length() + "");
			size = file.length() / (1024 * 1024);
		}
		Bitmap bitmap = null;
		BitmapFactory.Options temOpts = new BitmapFactory.Options();
		temOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(bitmapPath, temOpts);
		FileOutputStream fosPhoto = null;
		try {
			File f = new File(bitmapTo);
			if(f.exists()){
				f.delete();
			}
			// The destination is deleted and opened before decoding, so if decoding then fails an
			// empty file remains at bitmapTo.
			fosPhoto = new FileOutputStream(f);
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inPurgeable = true;
			newOpts.inJustDecodeBounds = false;
			newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			if (size >= 4) {
				newOpts.inSampleSize = calculateOriginal(temOpts, 3000,
						3000);
				bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosPhoto);
			} else if (size >= 2) {
				newOpts.inSampleSize = calculateOriginal(temOpts, 2000,
						2000);
				bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosPhoto);
			} else if (size >= 1) {
				newOpts.inSampleSize = calculateOriginal(temOpts, 1500,
						1500);
				bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosPhoto);
			} else {
				newOpts.inSampleSize = calculateOriginal(temOpts, 1000,
						1000);
				bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosPhoto);
			}
		} catch (Exception e) {
			try {
				if (fosPhoto != null) {
					fosPhoto.flush();
					fosPhoto.close();
				}
			} catch (IOException skp) {
				skp.printStackTrace();
			}
		}finally{
			try {
				if (fosPhoto != null) {
					fosPhoto.flush();
					fosPhoto.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Downsamples against the caller's width times height budget instead of a size tier, and
	 * returns null on any exception.
	 */
	public static Bitmap readBitmap(String bitmapPath,int width,int height) {
		try {
			
				File file = new File(bitmapPath);
				Log.v("length", file.length() + "");
				int size = (int) (file.length() / (1024 * 1024));
				BitmapFactory.Options temOpts = new BitmapFactory.Options();
				temOpts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(bitmapPath, temOpts);
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				newOpts.inPurgeable = true;
				newOpts.inJustDecodeBounds = false;
				newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				newOpts.inSampleSize = calculateOriginal(temOpts, width, height);
				return BitmapFactory.decodeFile(bitmapPath, newOpts);
			} catch (Exception e) {

			}
		return null;
	}

	/**
	 * Decodes the Base64 text, decodes it as an image, and re-encodes it as JPEG at quality 100
	 * into a file named fileName under /sdcard/.
	 */
	public static void base64ToBitmap(String base64, String fileName,String fileType) {
		  byte[] imageAsBytes = Base64.decode(base64, Base64.DEFAULT);    
	        Bitmap b = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);    
	        File myCaptureFile = new File("/sdcard/", fileName);    
	        FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(myCaptureFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}    
	        // compress reports whether encoding succeeded; the stream is flushed only on success,
	        // and it is closed in both cases.
	        boolean isTu = b.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
	        if(isTu){
				try {
					fos.flush();
			        fos.close();   
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	}

	/**
	 * Writes the string's own bytes in the platform default charset, without Base64 decoding, and
	 * returns the File even when the write fails.
	 */
	public static File getFileFromBytes(String base64, String path) {  
	    byte[] b=base64.getBytes();  
	    BufferedOutputStream stream = null;  
	    File f=null;  
	    try{  
	        f = new File(path);  
	        FileOutputStream fstream = new FileOutputStream(f);  
	        stream = new BufferedOutputStream(fstream);  
	        stream.write(b);  
	    }  
	    catch(Exception e){  
	        e.printStackTrace();  
	    }  
	    finally{  
	        if(stream!=null){  
	            try {  
	                stream.close();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	    }  
	    return f;  
	}
}
