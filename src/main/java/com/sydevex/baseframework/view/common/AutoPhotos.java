package com.sydevex.baseframework.view.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.xutil.task.BackForeTask;

import androidx.viewpager.widget.PagerAdapter;

import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.PictureReportImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The pages of a photo viewer, one PhotoPager per report image, and the PagerAdapter that shows
 * them. A page loads its image only when initPhotoData is called for it; the first page shown is
 * loaded by the adapter. Whenever a page has finished loading, the listener hears whether the page
 * loaded last (the one on screen) has its image.
 */
public class AutoPhotos {

    public interface IsLoadSuccessfulListener {
        void isLoadSuccessfulImage(boolean isSuccessful);
    }

    private final ArrayList<PhotoPager> pagers = new ArrayList<>();
    private final IsLoadSuccessfulListener mListener;
    private PhotoPager mCurrent;

    public AutoPhotos(ArrayList<PictureReportImageItem> items, Activity activity, IsLoadSuccessfulListener listener) {
        this.mListener = listener;
        if (items != null) {
            for (PictureReportImageItem item : items) {
                pagers.add(new PhotoPager(activity, item));
            }
        }
    }

    /**
     * The page at position, or null when there is none.
     */
    public PhotoPager getPhotoPager(int position) {
        if (position >= 0 && position < pagers.size()) {
            return pagers.get(position);
        }
        return null;
    }

    /**
     * Frees the bitmaps of all pages; call it when the viewer closes.
     */
    public void destory() {
        for (PhotoPager pager : pagers) {
            pager.clean();
        }
        pagers.clear();
        mCurrent = null;
    }

    /**
     * Tells the listener whether the page on screen has its image.
     */
    private void get() {
        if (mListener != null && mCurrent != null) {
            mListener.isLoadSuccessfulImage(mCurrent.isLoadSuccess());
        }
    }

    public class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagers.get(position).getRootView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The first page shown loads here; later pages load on page selection.
            if (mCurrent == null && position < pagers.size()) {
                pagers.get(position).initPhotoData();
            }
        }
    }

/**
 * One page of an image viewer. It shows a report image from the cache dir if present and otherwise
 * downloads it into that file first.
 */
public class PhotoPager {

	private PhotoView img;
	private ProgressBar pb;
	private Activity ct;
	private String url;
	private View view;
	public Bitmap bitmap;
	private PictureReportImageItem p;
	private boolean isLoadSuccess = false;
	public String filePath; // 本地路径
	private int degree;
	private PhotoViewAttacher attacher;

	public PhotoView getPhotoView() {
		return img;
	}
	public View getRootView() {
		return view;
	}
	/**
	 * This constructor sets nothing and skips initView, so getPhotoView and getRootView return
	 * null.
	 */
	public PhotoPager(Context ct) {
		super();
	}
	public PhotoPager(Activity ct, PictureReportImageItem p) {
		super();
		bitmap = null;
		this.ct = ct;
		this.p = p;
		initView();
	}
	/**
	 * Loads this page's image and makes it the page the listener is told about.
	 */
	public void initPhotoData() {
		mCurrent = this;
		get();
		initData();
	}
	public boolean isLoadSuccess() {
		return isLoadSuccess;
	}
	public String getFilePath() {
		return filePath;
	}

	/**
	 * bitmap becomes null only when this call recycles it; an already recycled bitmap stays
	 * referenced.
	 */
	public void clean() {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
		System.gc();
	}
	/**
	 * Needs img and pb from initView. The previous bitmap is freed before loading again.
	 */
	public void initData() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}			
		attacher = new PhotoViewAttacher(img);
		attacher.setZoomable(true);
		attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				ct.finish();
			}
		});
		attacher.update();
		pb.setVisibility(View.VISIBLE);
		// The cache file is the last URL segment in a folder named by a hash of the whole URL, e.g.
		// ".../a/1.jpg" gives "<hash>/1.jpg", so two URLs with the same last segment keep apart files.
		final File file = new File(new File(ct.getCacheDir(), Integer.toHexString(p.getImageUrl().hashCode())),
				getFileName(p.getImageUrl()));
		// use the cached copy if the image was downloaded before
		if (file.exists()) {
			zoomBitmap(file.getAbsolutePath());
			img.setImageBitmap(bitmap);
			isLoadSuccess = true;
			pb.setVisibility(View.INVISIBLE);
			filePath = file.getAbsolutePath();
			// ct.get() is called once loading ends, on both the cache and the download path.
			get();
		} else {
			getAsynConnection(file);
		}
	}

	private void getAsynConnection(final File file) {
		new BackForeTask(true) {
			boolean connect = true;

			@Override
			public void onFore() {
				if (connect) {
					pb.setVisibility(View.INVISIBLE);
					img.setImageBitmap(bitmap);
					isLoadSuccess = true;
				} else {
					pb.setVisibility(View.INVISIBLE);
					isLoadSuccess = false;
					img.setImageResource(R.drawable.examination_photo_error);
				}
				get();
			}

			// Runs off the UI thread, so any view change in the catch is posted through
			// runOnUiThread.
			@Override
			public void onBack() {
				try {
					openUrlConnection(p, file, connect);
				} catch (Exception e) {
					e.printStackTrace();
					connect = false;
					isLoadSuccess = false;
					ct.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							get();
							img.setImageResource(R.drawable.examination_photo_error);
							pb.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		};
	}

	private void openUrlConnection(PictureReportImageItem p, File file,
			boolean connect) throws Exception {
		URL url = new URL(p.getImageUrl());
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		// Going past either 5 s timeout throws into the catch in onBack.
		con.setReadTimeout(5000);
		con.setConnectTimeout(5000);
		con.setRequestMethod("GET");
		con.connect();
		// Any other status throws into the catch in onBack without writing or decoding.
		int responseCode = con.getResponseCode();
		if (responseCode == 200) {
			InputStream inputStream = con.getInputStream();
			FileOutputStream outputStream = null;
			boolean complete = false;
			try {
				file.getParentFile().mkdirs();
				outputStream = new FileOutputStream(file);
				byte[] temps = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(temps)) != -1) {
					outputStream.write(temps, 0, len);
				}
				outputStream.close();
				outputStream = null;
				complete = true;
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
					}
				}
				if (!complete) {
					file.delete();
				}
				try {
					inputStream.close();
				} catch (IOException e) {
				}
				con.disconnect();
			}
			zoomBitmap(file.getAbsolutePath());
			filePath = file.getAbsolutePath();
		} else {
			con.disconnect();
			throw new IOException("HTTP " + responseCode);
		}
	}
	public void initView() {
		view = View.inflate(ct, R.layout.pager_photo_description, null);
		img = (PhotoView) view.findViewById(R.id.photo);
		pb = (ProgressBar) view.findViewById(R.id.progressbar);
	}

	/**
	 * With no "/", lastIndexOf gives -1 and the whole path is returned.
	 */
	public String getFileName(String path) {
		int index = path.lastIndexOf("/");
		return path.substring(index + 1);
	}

	public void zoomBitmap(String path) {
		degree = readPictureDegree(path);
		BitmapFactory.Options opts = new BitmapFactory.Options();

		// Reads only the dimensions; no pixel memory is allocated in this pass.
		opts.inJustDecodeBounds = true; // calculate bitmap width and height
		BitmapFactory.decodeFile(path, opts);
		int imageWidth = opts.outWidth;
		int imageHeight = opts.outHeight;

		Display display = ct.getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// Integer division: a 3000x4000 image on a 1080x1920 screen gives 2 and 2, so inSampleSize
		// is 3. Images no larger than the screen give 0 and sample size 1.
		int widthScale = imageWidth / screenWidth;
		int heightScale = imageHeight / screenHeight;
		int scale = widthScale > heightScale ? widthScale : heightScale;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale + 1; // scale
		bitmap = BitmapFactory.decodeFile(path, opts);
		if (degree != 0 && bitmap != null) {
			Bitmap source = bitmap;
			rotaingImageView(degree, source);
			if (bitmap != source) {
				source.recycle();
			}
		}
	}

	/**
	 * Only the three rotate values map to degrees. Any other tag value, and a failed read, gives
	 * 0.
	 */
	public int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Replaces this.bitmap with a rotated copy; the bitmap passed in is not recycled.
	 */
	public void rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}
}
}
