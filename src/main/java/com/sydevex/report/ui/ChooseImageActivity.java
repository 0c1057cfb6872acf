/*
 * Lets the user pick up to `size` photos from the album in a grid and hands them back to the
 * caller. init asks for storage permission, and once it is granted BitmapUtils loads the album
 * from `position` and delivers each page to onPhotoLoaded. AutoLoadListener drives execute, which
 * moves `position` on by 60 and loads the next page to be appended. The adapter reports taps
 * through onImageSelected, which keys the picks by grid position, and save turns them into a list
 * and finishes with result code 100.
 */
package com.sydevex.report.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.AutoLoadListener;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.R;
import com.sydevex.report.adapter.ChooseImageAdapter;
import com.sydevex.report.observer.OnImageSelectListener;
import com.sydevex.report.observer.PhotosCallBack;
import com.sydevex.report.util.BitmapUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ChooseImageActivity extends BaseForegroundAdActivity implements View.OnClickListener, PhotosCallBack, OnImageSelectListener, AutoLoadListener.AutoLoadCallBack {

    private Context mContext;

    /**
     * Maximum number of photos to pick, from the "size" extra, or 0 when it is absent; with 0 the
     * first pick already switches selection off.
     */
    private int size;

    private ChooseImageAdapter mAdapter;
    private TextView titleCenter;

    /**
     * Every loaded album item in adapter order; onImageSelected indexes it by grid position, so it
     * must stay in step with the adapter's data.
     */
    private ArrayList<PictureReportImageItem> items = new ArrayList<>();
    /**
     * 选中的图片
     */
    private final TreeMap<Integer, PictureReportImageItem> images = new TreeMap<>();

    /**
     * When true, each new pick first clears the earlier ones, so at most one photo is held.
     */
    private boolean canChangePhoto = false;

    /**
     * False for the first page, which replaces the data; execute sets it true so that later pages
     * are appended.
     */
    private boolean isLoad = false;

    /**
     * Album offset handed to BitmapUtils: 0 for the first load, then 60, 120 and so on as execute
     * requests more.
     */
    private int position = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chooseimage);

        mContext = this;

        Intent intent = getIntent();
        size = intent.getIntExtra("size", 0);

        canChangePhoto = intent.getBooleanExtra("canChangePhoto", false);

        init();

    }

    void init() {
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        TextView titleLeft = (TextView) findViewById(R.id.btn_title_left);
        TextView titleRight = (TextView) findViewById(R.id.btn_title_right);
        GridView mGridView = (GridView) findViewById(R.id.gridView);

        titleRight.setText(getString(R.string.complete));

        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);

        mAdapter = new ChooseImageAdapter(mContext, this, canChangePhoto);

        mGridView.setAdapter(mAdapter);
        // AutoLoadListener calls back execute() on this activity as its AutoLoadCallBack to fetch
        // the next page.
        mGridView.setOnScrollListener(new AutoLoadListener(this));

        titleCenter.setText(MessageFormat.format("0/{0}", size));

        isLoad = false;

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                BitmapUtils.getPhotoAlbum(mContext, position, ChooseImageActivity.this);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(ChooseImageActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        };

        // The first album load happens only in the granted callback; on denial the grid stays
        // empty and a toast is shown.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(com.sydevex.baseframework.R.string.permission_tips))
                .setGotoSettingButtonText(com.sydevex.baseframework.R.string.setting)
                .setDeniedCloseButtonText(com.sydevex.baseframework.R.string.close)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
    }


    @Override
    public void onPhotoLoaded(List<PictureReportImageItem> list) {
        // A null or empty page changes nothing, not even isLoad, although execute has already
        // moved position on.
        if (list == null || list.size() == 0) {
            return;
        }

        if (isLoad) {
            items.addAll(list);
            mAdapter.add(list);
        } else {
            // The first page's list object itself becomes items, so later addAll calls grow that
            // same list; a list that is not an ArrayList would throw ClassCastException here.
            items = (ArrayList<PictureReportImageItem>) list;
            mAdapter.setData(list);
        }
    }

    @Override
    public void onImageSelected(int position, boolean isSelected) {
        if (isSelected) {
            // In replace mode the new pick is the only one kept.
            if (canChangePhoto) {
                images.clear();
            }
            images.put(position, items.get(position));
        } else {
            images.remove(position);
        }

        titleCenter.setText(MessageFormat.format("{0}/{1}", images.size(), size));
        // With size 3, the third pick makes images.size() 3, so the adapter stops allowing
        // selection; removing one drops it to 2 and selection is allowed again.
        if (images.size() < size) {
            mAdapter.setSelectAble(true);
        } else {
            mAdapter.setSelectAble(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            save();
        }
    }

    private void save() {
        ArrayList<PictureReportImageItem> list = new ArrayList<>();
        // TreeMap walks its keys in ascending order, so the returned list follows grid order, not
        // the order of the taps.
        for (Integer key : images.keySet()) {
            list.add(images.get(key));
        }

        Intent data = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("items", list);
        data.putExtras(b);
        // The caller receives the picks as a serializable ArrayList under "items" and must test
        // for result code 100 rather than RESULT_OK.
        setResult(100, data);
        finish();
    }

    @Override
    public void execute() {
        isLoad = true;
        // position is advanced before the request, so each call asks for the next block of 60
        // after the last one.
        position = position + 60;
        BitmapUtils.getPhotoAlbum(mContext, position, this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "图片选择页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
