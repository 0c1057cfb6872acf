/*
 * Screen that lets the user pick up to a given number of photos from the device album and returns
 * them to the caller. init binds the grid to a ChooseImageAdapter and asks BitmapUtils to load the
 * album; the photos arrive later in onPhotoLoaded. Each tap reaches onImageSelected with a grid
 * position, which adds or removes the matching item in a map keyed by position, updates the
 * "selected/limit" title and turns further selection on or off in the adapter. save sends the
 * chosen items back in ascending grid order under the key "items" with result code 100; back
 * finishes without setting a result.
 */
package com.vellator.lovehealth.examinationReport.picture.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dravodor.android.activity.BaseActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.examinationReport.picture.adapter.ChooseImageAdapter;
import com.vellator.lovehealth.examinationReport.picture.callback.OnImageSelectListener;
import com.vellator.lovehealth.examinationReport.picture.callback.PhotosCallBack;
import com.vellator.lovehealth.examinationReport.picture.entity.PictureReportImageItem;
import com.vellator.lovehealth.examinationReport.picture.util.BitmapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ChooseImageActivity extends BaseActivity implements View.OnClickListener,
        PhotosCallBack, OnImageSelectListener {
    private TextView titleCenter;
    private TextView btnLeft;
    private Context mContext;
    private TextView btnRight;
    private GridView gridView;
    /**
     * Replaced by the loaded album list; grid positions passed to onImageSelected index into this
     * list.
     */
    private ArrayList<PictureReportImageItem> items = new ArrayList<PictureReportImageItem>();
    /**
     * Maximum number of selectable photos, read from the "size" extra with a default of 0.
     */
    private int size;
    private ChooseImageAdapter mAdapter;
    /**
     * Keyed by grid position, so a duplicate selection of the same position replaces its entry,
     * and the keys iterate in ascending position order when saving.
     */
    @SuppressLint("UseSparseArrays")
    TreeMap<Integer, PictureReportImageItem> images = new TreeMap<Integer, PictureReportImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseimage);
        mContext = this;
        size = getIntent().getIntExtra("size", 0);
        init();
    }

    void init() {
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        gridView = (GridView) findViewById(R.id.gridView);
        btnRight.setText(getString(R.string.complete));
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        mAdapter = new ChooseImageAdapter(mContext, this);
        gridView.setAdapter(mAdapter);
        titleCenter.setText("0/" + size);
        // Loading finishes later through onPhotoLoaded; until then items is empty and the grid
        // shows nothing.
        BitmapUtils.getPhotoAlbum(mContext, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                save();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPhotoLoaded(List<PictureReportImageItem> items) {
        // The cast requires the loader to supply an ArrayList; any other List type throws
        // ClassCastException here.
        this.items = (ArrayList<PictureReportImageItem>) items;
        mAdapter.setData(items);
    }

    @Override
    public void onImageSelected(int position, boolean isSelecte) {
        if (isSelecte) {
            // Uses the item from the loaded list, so photos must have loaded before any selection
            // is reported.
            images.put(position, items.get(position));
        } else {
            images.remove(position);
        }
        titleCenter.setText(images.size() + "/" + size);
        // With size 3, the third pick shows "3/3" and locks the adapter; deselecting one gives
        // "2/3" and unlocks it. With size 0, the first pick already locks it.
        if (images.size() >= size) {
            mAdapter.setSelectAble(false);
        } else {
            mAdapter.setSelectAble(true);
        }

    }

    /**
     * No setResult call here, so the caller gets Android's default canceled result instead of code
     * 100.
     */
    void back() {
        finish();
    }

    /**
     * An empty selection still returns code 100 with an empty list. The local list hides the items
     * field.
     */
    void save() {
        ArrayList<PictureReportImageItem> items = new ArrayList<PictureReportImageItem>();
        // TreeMap keys come out in ascending order, so the returned list follows grid order, not
        // the order of the taps.
        Iterator<Integer> iterator = images.keySet().iterator();
        while (iterator.hasNext()) {
            items.add(images.get(iterator.next()));
        }
        Intent in = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", items);
        in.putExtras(bundle);
        // The caller must check for result code 100 and read the list from the "items" extra.
        setResult(100, in);

        finish();
    }
}
