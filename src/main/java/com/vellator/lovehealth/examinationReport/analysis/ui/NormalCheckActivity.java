/*
 * Shows a list of examination items passed in by the launching Intent under "items", captioned
 * with the "check_item" string. Tapping a row opens ExaminationDetailItemActivity for that row's
 * name, id and type, and the left title button closes the screen.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravodor.android.activity.BaseActivity;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ExaminationListItem.ListItems;
import com.vellator.lovehealth.examinationReport.analysis.adapter.NormalExamintionAdapter;

import java.util.ArrayList;

public class NormalCheckActivity extends BaseActivity{
	private TextView titleLeft = null;
	private TextView titleCenter = null;
	private ListView list = null;
	private TextView checkItem = null;
	private ArrayList<ListItems> items = new ArrayList<ListItems>();
	private String checkName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_check);
		Intent intent = getIntent();
		// The extra replaces the initial empty list. The adapter and the row click handler both
		// read this same list, so a row position is also its index here.
		items = (ArrayList<ListItems>) intent.getSerializableExtra("items");
		checkName = intent.getStringExtra("check_item");
		// Runs after setContentView and after both extras are read, because it looks up views and
		// hands items to the adapter.
		initialization();
	}
	public void initialization(){
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		list = (ListView) findViewById(R.id.project_time);
		checkItem = (TextView) findViewById(R.id.check_item);
		checkItem.setText(checkName);
		titleCenter.setText(R.string.body_report);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		NormalExamintionAdapter adapter = new NormalExamintionAdapter(NormalCheckActivity.this,items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long id) {
				Intent intent = new Intent(NormalCheckActivity.this,ExaminationDetailItemActivity.class);
				// position indexes the list given to the adapter, so all three extras describe the
				// tapped row.
				intent.putExtra("name",items.get(position).getItemname());
				intent.putExtra("id",items.get(position).getItemid());
				intent.putExtra("type",items.get(position).getType());
				startActivity(intent);
			}
		});
	}

}
