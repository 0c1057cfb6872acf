/*
 * Reads the DietEntity and the DietDetailEntity list from the intent extras. It shows the daily
 * energy from the entity and lists the portions through DietAdapter. Either extra may be missing:
 * without the entity the energy text keeps its layout default, and without the list an empty list
 * is shown.
 */
package com.vellator.lovehealth.healthTask;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DietDetailEntity;
import com.sydevex.baseframework.entity.DietEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.adapter.DietAdapter;

import java.util.ArrayList;

/**
 * Diet advice of a plan: the daily energy and the food portions ("diet" = DietEntity and
 * "details" = list of DietDetailEntity in the extras, as put by the plan screens).
 */
public class DietSuggestActivity extends BaseForegroundAdActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_suggest);
        ((TextView) findViewById(R.id.text_title_center)).setText(getString(R.string.item_detail_food));
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DietEntity diet = (DietEntity) getIntent().getSerializableExtra("diet");
        // The caller must put an ArrayList here. The cast is unchecked, which is why the method
        // suppresses that warning.
        ArrayList<DietDetailEntity> details = (ArrayList<DietDetailEntity>) getIntent().getSerializableExtra("details");
        // getHeatcnt is formatted into the item_detail_ka string resource to make the energy text.
        if (diet != null) {
            ((TextView) findViewById(R.id.tv_diet_energy)).setText(getString(R.string.item_detail_ka, diet.getHeatcnt()));
        }
        ListView lvDiet = (ListView) findViewById(R.id.lv_diet);
        // A null list is replaced by an empty one, so DietAdapter always receives a list.
        lvDiet.setAdapter(new DietAdapter(this, details == null ? new ArrayList<DietDetailEntity>() : details));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "饮食建议页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
