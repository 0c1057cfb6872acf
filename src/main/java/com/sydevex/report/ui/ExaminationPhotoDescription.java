/*
 * Shows report pictures full screen in a pager, using the "items" list and the start "position"
 * passed in the Intent. AutoPhotos owns the per-page PhotoPager objects and supplies the adapter.
 * Its load callback shows or hides the save area, and the save button copies the current page's
 * file with FileUtil.savePic and then asks the system to rescan media. Each page change updates an
 * "n/total" counter and, half a second later, tells the selected page to load its data. onDestroy
 * releases AutoPhotos and drops the list.
 */
package com.sydevex.report.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.AutoPhotos;
import com.sydevex.baseframework.view.common.StrongViewPager;
import com.sydevex.report.R;

import java.io.File;
import java.util.ArrayList;

public class ExaminationPhotoDescription extends BaseForegroundAdActivity {
    private int position;
    private Button saveImg;
    private RelativeLayout saveImgLinearLayout;
    private TextView picturesNum;
    private ArrayList<PictureReportImageItem> lists;
    private StrongViewPager mViewPager;
    private AutoPhotos mAutoPhotos;

    @Override
    protected void onDestroy() {
        // AutoPhotos is released first, then the list it was built from is emptied and dropped.
        mAutoPhotos.destory();
        if (lists != null) {
            lists.clear();
            lists = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            lists = (ArrayList<PictureReportImageItem>) intent.getSerializableExtra("items");
            // The position defaults to 0 when the extra is absent, so the pager opens on the first
            // picture.
            position = intent.getIntExtra("position", 0);
        }
        setContentView(R.layout.activity_examination_photo_description);
        mViewPager = (StrongViewPager) findViewById(R.id.photo_pager);
        saveImg = (Button) findViewById(R.id.save);
        picturesNum = (TextView) findViewById(R.id.pictures_num);
        saveImgLinearLayout = (RelativeLayout) findViewById(R.id.save_layout);


        //实例化mAutoPhotos，图片加载成功时才显示保存按钮
        mAutoPhotos = new AutoPhotos(lists, this, new AutoPhotos.IsLoadSuccessfulListener() {
            @Override
            public void isLoadSuccessfulImage(boolean isSuccessful) {
                if (isSuccessful) {
                    saveImgLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    saveImgLinearLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        saveImg.setOnClickListener(new View.OnClickListener() {//保存图片

            @Override
            public void onClick(View v) {
                // Gets the pager of the page currently shown. Nothing happens when that pager or
                // its file path is null.
                AutoPhotos.PhotoPager cur = mAutoPhotos.getPhotoPager(mViewPager.getCurrentItem());
                if (cur != null && cur.getFilePath() != null) {
                    if (FileUtil.savePic(cur.getFilePath(), cur.getFileName(cur.getFilePath()))) {
                        // The toast names the destination as FILE_PATH followed by the file name
                        // taken from the source path.
                        Toast.makeText(ExaminationPhotoDescription.this, "图片保存至" + LoveHealthConstant.FILE_PATH + cur.getFileName(cur.getFilePath()), Toast.LENGTH_SHORT).show();
                        // From API 19 the scan request targets the save directory; on older
                        // versions a media-mounted broadcast for the external storage root is sent
                        // instead.
                        if (Build.VERSION.SDK_INT >= 19) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File file = new File(LoveHealthConstant.FILE_PATH);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                        } else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                    } else {
                        Toast.makeText(ExaminationPhotoDescription.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // PhotoAdapter is an inner class of AutoPhotos, so it is created through this instance and
        // works on the same pagers.
        AutoPhotos.PhotoAdapter adapter = mAutoPhotos.new PhotoAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        // The counter is 1-based: position 2 in a list of 5 shows "3/5".
        picturesNum.setText((position + 1) + "/" + lists.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                picturesNum.setText((position + 1) + "/" + lists.size());

                // The selected position is captured as final, so after the 500 ms delay the
                // runnable loads that page even if the user has swiped further. Fast swiping
                // queues one load per selected page.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 根据当前position获取对应的photopager并作initPhotoData操作
                        mAutoPhotos.getPhotoPager(position).initPhotoData();
                    }
                }, 500);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // The alpha is 1 - |position| inside [-1, 1]. A page halfway out (position 0.5 or
                // -0.5) is drawn at 0.5, one in the centre at 1, and pages beyond the range are
                // reset to 1.
                if (position < -1) {
                    // This page is way off-screen to the left.
                    view.setAlpha(1);
                } else if (position <= 0) {
                    // Fade the page in as it moves to the center.
                    view.setAlpha(1 - Math.abs(position));
                } else if (position <= 1) {
                    // Fade the page out.
                    view.setAlpha(1 - position);
                } else {
                    // This page is way off-screen to the right.
                    view.setAlpha(1);
                }

            }

        });
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "报告照片详情页面";
    }
}
