/*
 * Adapts the community SDK's image loader interface to Universal Image Loader. The shorter
 * overloads forward with a null option and listener, and the full overload passes only path and
 * view on. pause, resume and reset do nothing.
 */
package com.vellator.lovehealth.umeng;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.imageloader.UMImageLoader;

public class VellaTorImageLoaderImpl implements UMImageLoader {

	@Override
	public void displayImage(String path, ImageView imageView) {
		displayImage(path, imageView, null);
	}

	@Override
	public void displayImage(String path, ImageView imageView, ImgDisplayOption option) {
		displayImage(path, imageView, option, null);
	}

	@Override
	public void displayImage(String path, ImageView imageView, ImgDisplayOption option, UMImageLoader.ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(path, imageView);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void reset() {

	}

}
