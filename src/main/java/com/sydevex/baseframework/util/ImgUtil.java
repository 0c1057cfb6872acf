package com.sydevex.baseframework.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screenshots of views for sharing, each saved as a JPEG under a given folder, and Base64 of
 * bitmaps. takeScreenShotAndMerge and bitmapToBase64 are those of com.dravodor.android.util.ImgUtil.
 */
public class ImgUtil {

	/**
	 * Stacks topBaner, scaled to the view's width with its own height kept, above the view's
	 * drawing cache. The result is saved as a quality 45 JPEG named path + timestamp + ".jpg", so
	 * path must end with a separator.
	 */
	public static File takeScreenShotAndMerge(View view, Bitmap topBaner,
			String path) {
		File picDir = null;
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap viewDrawingCache = view.getDrawingCache();
		int width = viewDrawingCache.getWidth();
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
				// mkdir creates only the last directory level.
				sddir.mkdir();
			}
			// picDir is assigned before the write, so a failed write still returns this path.
			picDir = new File(path + dateStr + ".jpg");
			FileOutputStream fos = new FileOutputStream(picDir);
			if (fos != null) {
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
	 * Returns null for a null bitmap.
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

				// Reading after close is fine because closing a ByteArrayOutputStream has no
				// effect.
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

	/**
	 * The view alone, saved like takeScreenShotAndMerge.
	 */
	public static File takeScreenShot(View view, String path) {
		return save(stack(null, view.getWidth(), snapshot(view)), path);
	}

	/**
	 * topBaner above the three views, one below the other, all at the width of the first view.
	 */
	public static File takeScreenShotAndMerge1(View view1, View view2, View view3, Bitmap topBaner,
			String path) {
		return save(stack(topBaner, view1.getWidth(), snapshot(view1), snapshot(view2), snapshot(view3)), path);
	}

	/**
	 * topBaner above the whole content of the scroll view, also the part scrolled out of sight.
	 */
	public static File takeScreenShotAndMergeScrollView(ScrollView scrollView, Bitmap topBaner,
			String path) {
		View content = scrollView.getChildCount() > 0 ? scrollView.getChildAt(0) : scrollView;
		return save(stack(topBaner, scrollView.getWidth(), snapshot(content)), path);
	}

	/**
	 * topBaner above every row of the list, also the rows out of sight: each row is made by the
	 * adapter and drawn at the list's width.
	 */
	public static File takeScreenShotAndMergeListView(ListView listView, Bitmap topBaner,
			String path) {
		int width = listView.getWidth();
		ListAdapter adapter = listView.getAdapter();
		List<Bitmap> rows = new ArrayList<Bitmap>();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, listView);
				row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
				rows.add(snapshot(row));
			}
		}
		return save(stack(topBaner, width, rows.toArray(new Bitmap[0])), path);
	}

	/**
	 * The view as drawn now, on white; null for a view of no size.
	 */
	private static Bitmap snapshot(View view) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * topBaner (if any) scaled to width with its height kept, then the parts below one another.
	 */
	private static Bitmap stack(Bitmap topBaner, int width, Bitmap... parts) {
		width = Math.max(width, 1);
		Bitmap banner = topBaner == null ? null : Bitmap.createScaledBitmap(topBaner, width, topBaner.getHeight(), true);
		int height = banner == null ? 0 : banner.getHeight();
		for (Bitmap part : parts) {
			if (part != null) {
				height += part.getHeight();
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		int top = 0;
		if (banner != null) {
			canvas.drawBitmap(banner, 0, top, null);
			top += banner.getHeight();
		}
		for (Bitmap part : parts) {
			if (part != null) {
				canvas.drawBitmap(part, 0, top, null);
				top += part.getHeight();
				part.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * Writes bitmap as a quality 45 JPEG named path + timestamp + ".jpg" and returns that file.
	 */
	private static File save(Bitmap bitmap, String path) {
		File sddir = new File(path);
		if (!sddir.exists()) {
			sddir.mkdirs();
		}
		String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		File picDir = new File(path + dateStr + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(picDir);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 45, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			bitmap.recycle();
		}
		return picDir;
	}

	// Picture scaling of the topic editor (subject.PublicSubjectActivity)

	/**
	 * Writes the picture at bitmapPath as a JPEG to bitmapTo, scaled down by its file size: from 4 MB
	 * to about 3000x3000 pixels, from 2 MB 2000x2000, from 1 MB 1500x1500, else 1000x1000.
	 */
	public static void cutBitmap(String bitmapPath, String bitmapTo) {
		long size = new File(bitmapPath).length() / (1024 * 1024);
		int side = size >= 4 ? 3000 : size >= 2 ? 2000 : size >= 1 ? 1500 : 1000;
		Bitmap bitmap = readBitmap(bitmapPath, side, side);
		File f = new File(bitmapTo);
		if (f.exists()) {
			f.delete();
		}
		if (bitmap == null) {
			return;
		}
		FileOutputStream fosPhoto = null;
		try {
			fosPhoto = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosPhoto);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fosPhoto != null) {
					fosPhoto.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The picture at bitmapPath, halved until it has at most width * height pixels; null when it
	 * can't be read.
	 */
	public static Bitmap readBitmap(String bitmapPath, int width, int height) {
		android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeFile(bitmapPath, opts);
		int inSampleSize = 1;
		for (long w = opts.outWidth, h = opts.outHeight; (long) width * height < w * h; w /= 2, h /= 2) {
			inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = inSampleSize;
		return android.graphics.BitmapFactory.decodeFile(bitmapPath, opts);
	}
}
