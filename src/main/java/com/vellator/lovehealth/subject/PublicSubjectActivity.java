/*
 * Lets a user write a topic (title, content and an optional photo) for one section and submit it.
 * The draft is kept in a JSONObject cache that is copied to the app cache on every text or image
 * change and restored in initialization, so an unfinished draft survives leaving the screen. A
 * photo comes either from the camera, which writes to a timestamped file that is then renamed to a
 * fixed per-user file, or from the gallery, whose item is resolved to a file path through
 * MediaStore. Submitting registers this activity with PublicSubjectLogic and waits for
 * onPulicSuccess or onPulicFailed, and each of them removes the observer again. On success the
 * draft is cleared and finish returns RESULT_OK to the caller.
 */
package com.vellator.lovehealth.subject;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.ImgUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.entity.SubjectPubEntity;
import com.vellator.lovehealth.setting.LoginActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.ListViewPicker;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicSubjectActivity extends BaseActivity implements View.OnClickListener, PublicSubjectObserver{
	private EditText subjectTitleEditText;
	private EditText subjectContentEditText;
	private ImageView subjectImageView;
	private ImageView imageDelBtn;
	private TextView titleRight;
	/**
	 * Fixed per-user file that holds the confirmed camera photo after tempFile2 is renamed onto
	 * it.
	 */
	private File tempFile;
	/**
	 * Timestamped file the camera writes into; it is renamed onto tempFile when the capture
	 * returns RESULT_OK.
	 */
	private File tempFile2;
	private Uri imageUri;
	private final int SELECT_PIC_BY_TAKE_PHOTO = 1111;
	private final int SELECT_PIC_BY_PICK_PHOTO = 2222;
	private int sectionId;
	/**
	 * Guard against double submission: it is set when a submit starts and reset on every early
	 * exit and in both result callbacks.
	 */
	private Boolean isPublishing;
	private String imgPath;
	/**
	 * Output of ImgUtil.cutBitmap; a null value means the topic is sent with no image.
	 */
	private String cuttedPhotoPath = null;
	/**
	 * Draft state under the keys "title", "content" and "image", mirrored to the app cache by
	 * setCache.
	 */
	private JSONObject cache;
	/**
	 * Set to true when the progress dialog opens and to false if the user cancels it, so the
	 * callbacks dismiss the dialog only while it is still showing.
	 */
	private Boolean isDialogShowing;
	/**
	 * Result handed to setResult in finish; it stays RESULT_CANCELED unless a publish succeeds.
	 */
	private int resultCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_subject);
		// A missing "sectionId" extra gives section 0.
		sectionId = getIntent().getIntExtra("sectionId", 0);
		initialization();
	}
	
	public void initialization(){
		TextView titleLeft = (TextView) findViewById(R.id.btn_title_left);
		TextView titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleRight = (TextView) findViewById(R.id.btn_title_right);
		titleCenter.setText(R.string.topic_public);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText(R.string.topic_comit);
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		subjectTitleEditText = (EditText) findViewById(R.id.public_subject_title);
		subjectContentEditText = (EditText) findViewById(R.id.public_subject_content);
		subjectImageView = (ImageView) findViewById(R.id.public_subject_image);
		imageDelBtn = (ImageView) findViewById(R.id.public_subject_delimage);
		subjectImageView.setOnClickListener(this);
		imageDelBtn.setOnClickListener(this);
		// The login name is part of the file name, so each user's draft photo has its own file.
		String photoName = HealthApplication.mUserCache.getLoginName() + "_temp_subject_image.jpg";
		tempFile = new File(LoveHealthConstant.FILE_PATH, photoName);
		subjectContentEditText.addTextChangedListener(new MTextWatcher("content"));
		subjectTitleEditText.addTextChangedListener(new MTextWatcher("title"));
		cache = new JSONObject();
        String cacheStr = HealthApplication.mAPPCache.getSubjectPubTmpCache();
        // Restores a saved draft; an empty string means no draft, which is what onPulicSuccess
        // writes.
        if(cacheStr != null && !cacheStr.equals("")){
        	try {
				cache = new JSONObject(cacheStr);
	        	// isNull is true when the key is absent, and a deleted image has no key because
	        	// setCache puts null, which removes the key.
	        	if(!cache.isNull("image")){
	        		imgPath = cache.getString("image");
	        		showImageResult();
	        		imageDelBtn.setVisibility(View.VISIBLE);
	        	}
	        	// setText fires the MTextWatcher, which writes the same trimmed value back to the
	        	// cache.
	        	if(!cache.isNull("title")) subjectTitleEditText.setText(cache.getString("title"));
	        	if(!cache.isNull("content")) subjectContentEditText.setText(cache.getString("content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        
        resultCode = RESULT_CANCELED;
        isPublishing = false;
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			pubSubject();
			break;
		case R.id.public_subject_image:
			selectImageView();
			break;
		case R.id.public_subject_delimage:
			delSubjectImage();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Submits the draft. The synchronized block and isPublishing stop a second request while one
	 * is pending. Each branch that sends nothing resets the flag, or the submit button would stop
	 * working. Title and content are trimmed and each needs at least 2 characters, so "  a "
	 * becomes "a", has length 1 and is rejected.
	 */
	private synchronized void pubSubject(){
		if(!isPublishing){
			isPublishing = true;
			if(!HealthApplication.mUserCache.isLogined()){
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				isPublishing = false;
			}else{
				String title = subjectTitleEditText.getText().toString().trim();
				String content = subjectContentEditText.getText().toString().trim();
				if(title.length() < 2){
					Toast.makeText(this,R.string.topic_public_prompt1, Toast.LENGTH_SHORT).show(); 
					isPublishing = false;
				}else if(content.length() < 2){
					Toast.makeText(this, R.string.topic_public_prompt2, Toast.LENGTH_SHORT).show(); 
					isPublishing = false;
				}else {
					isDialogShowing = true;
					HaloToast.showProgressDialog(this, "请稍候...", true , new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							isDialogShowing = false;
						}
					});
					hideSoftInput(subjectImageView.getWindowToken());
					// The selected image is written to a separate "_cutted" file, and that file is
					// what gets uploaded.
					if(imgPath != null){
						cuttedPhotoPath = LoveHealthConstant.FILE_PATH + HealthApplication.mUserCache.getLoginName() + "_temp_subject_image_cutted.jpg";
						ImgUtil.cutBitmap(imgPath, cuttedPhotoPath);
					}
					// The observer must be added before the request starts so the foreground
					// callback reaches this activity.
					PublicSubjectLogic.getInstance().addObserver(this);
					StatService.onEvent(this,"publishsubjectclick",LoveHealthConstant.BaiduMobAd_CHANNEL,1);
					PublicSubjectLogic.getInstance().pubSubject(sectionId, title, content, cuttedPhotoPath == null ? null : new String[]{cuttedPhotoPath});
				}
			}
		}
	}
	/**
	 * Clears the image both from the saved draft and from memory, and restores the placeholder
	 * picture.
	 */
	private void delSubjectImage(){
		setCache("image", null);
		imgPath = null;
		cuttedPhotoPath = null;
		subjectImageView.setImageResource(R.drawable.subject_default);
		imageDelBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Position 0 in the picker starts the camera, and any other position opens the gallery.
	 */
	private void selectImageView(){
		hideSoftInput(subjectImageView.getWindowToken());
		final ListViewPicker picker = new ListViewPicker(new String[]{"拍一张" , "从图库选取"}, this);
		picker.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.dismiss();
			}
		});
		picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View listItemView, int position, long id) {
				if(position == 0)
					takePhoto();
				else
					pickPhoto();
				picker.dismiss();
			}
		});
		picker.show();
	}
	
	/**
	 * Deletes a previous timestamped file that was never confirmed, for example after a cancelled
	 * capture, then points imageUri at a new one. The camera writes there through EXTRA_OUTPUT,
	 * and the intent is started only when external storage is mounted.
	 */
	private void takePhoto(){
		deleteTempFile(tempFile2);
		tempFile2 = new File(LoveHealthConstant.FILE_PATH, System.currentTimeMillis() + ".jpg");
		imageUri = Uri.fromFile(tempFile2);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        	startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);
        }else{
        	Toast.makeText(this, R.string.memory_card_not_exist, Toast.LENGTH_LONG).show();
        }
	}
	
	private void pickPhoto(){
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}
	
	/**
	 * Looks up the DATA column of imageUri, which is the file path of the picked image, and
	 * returns null when the query gives no cursor.
	 */
	private String getImageUriPath(){
		String[] proj = { MediaStore.Images.Media.DATA };
		String picPath = null;
		Cursor cursor = managedQuery(imageUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			picPath = cursor.getString(column_index);
			if(Build.VERSION.SDK_INT < 14) cursor.close();
		}
		return picPath;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled pick keeps the previous image.
		if (resultCode == RESULT_OK) {
	        switch (requestCode) {
	        case SELECT_PIC_BY_TAKE_PHOTO:
				// The old confirmed photo is deleted first so that the rename of tempFile2 onto
				// tempFile can take its place.
				deleteTempFile(tempFile);
				if(tempFile != null && tempFile2 != null){
					tempFile2.renameTo(tempFile);
					tempFile2 = null;
					imgPath = tempFile.getPath();
					showImageResult();
				}
	            break;
	        case SELECT_PIC_BY_PICK_PHOTO:
				if(data != null){
					imageUri = data.getData();
					imgPath = getImageUriPath();
					showImageResult();
				}
	            break;
	        default:
	            break;
	        }  
	        // Saves the new path in the draft; if the gallery lookup returned null, the image key
	        // is removed.
	        setCache("image", imgPath);
	        super.onActivityResult(requestCode, resultCode, data);
		}
	}
    
    /**
     * Shows the delete button, then loads a preview with ImgUtil.readBitmap (300, 300) only when
     * the file exists; otherwise the current picture stays.
     */
    private void showImageResult(){
    	imageDelBtn.setVisibility(View.VISIBLE);
		if(imgPath != null){
			File file = new File(imgPath);
			if(file.exists()){
				Bitmap bitmap = ImgUtil.readBitmap(imgPath, 300, 300);
				subjectImageView.setImageBitmap(bitmap);
			}
		}
    }
    
	private void deleteTempFile(File file){
		if(file != null && file.exists()){
			file.delete();
		}
	}
	
	/**
	 * Code 200 marks the user as logged out and opens the login screen, code 17 closes this
	 * screen, and any other code, including -1 for a network error, leaves the draft for a retry.
	 */
	@Override
	public void onPulicFailed(int errorCode, String msg) {
		isPublishing = false;
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		if(isDialogShowing) HaloToast.dismissWaitDialog();
		PublicSubjectLogic.getInstance().removeObserver(this);
		if(errorCode == 200){
			HealthApplication.mUserCache.setLogined(false);
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}else if(errorCode == 17){
			finish();
		}
	}

	/**
	 * Shows the server message, or a default text when it is null or empty. It then deletes the
	 * camera file and the cut file, empties the saved draft and finishes with RESULT_OK.
	 */
	@Override
	public void onPulicSuccess(SubjectPubEntity result) {
		isPublishing = false;
		if(isDialogShowing) HaloToast.dismissWaitDialog();
		PublicSubjectLogic.getInstance().removeObserver(this);
		String msg = result.getMessage();
		if(msg != null && !msg.equals("")){
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "话题发布成功", Toast.LENGTH_SHORT).show();
		}
		deleteTempFile(tempFile);
		if(cuttedPhotoPath != null){
			File f = new File(cuttedPhotoPath);
			if(f.exists()) f.delete();
		}
		HealthApplication.mAPPCache.setSubjectPubTmpCache("");
		resultCode = RESULT_OK;
		finish(); 
	}
    
	
	
	
	
	/**
	 * Writes its field's trimmed text into the draft under mKey after every edit.
	 */
	private class MTextWatcher implements TextWatcher{
		private String mKey;
		public MTextWatcher(String key){
			mKey = key;
		}
		@Override
		public void afterTextChanged(Editable editable) {
			setCache(mKey, editable.toString().trim());
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Every call serialises the whole cache and stores it in the app cache, so the saved draft is
	 * always up to date.
	 */
	private void setCache(String key, String value){
		try {
			cache.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HealthApplication.mAPPCache.setSubjectPubTmpCache(cache.toString());
	}
	
	/**
	 * Every path that calls finish, including the title-bar back button, hands resultCode to the
	 * caller.
	 */
	public void finish(){
		setResult(resultCode);
		super.finish();
	}
}
