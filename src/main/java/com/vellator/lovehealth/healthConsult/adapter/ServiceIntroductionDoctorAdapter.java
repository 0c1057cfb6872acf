/*
 * Backs a list of the package's doctors, each row showing the doctor's name and job. The
 * constructor keeps only the context. Rows appear after refesh copies a list in, and getView binds
 * them by position.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ServiceIntroductionEntity;

import java.util.ArrayList;

/**
 * The package's doctors in a row: name and job; a tap opens the doctor's detail page.
 */
public class ServiceIntroductionDoctorAdapter extends BaseAdapter {

	private ArrayList<ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor> items = new ArrayList<ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor>();
	private Context context;

	public ServiceIntroductionDoctorAdapter(Context context, ArrayList<ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor> entity) {
		this.context = context;
	}

	/**
	 * The list must be non-null; the old rows are cleared before its doctors are added.
	 */
	public void refesh(ArrayList<ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor> arry) {
		items.clear();
		items.addAll(arry);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A view passed back for reuse keeps its layout; only a first call inflates
		// item_service_introduction_doctor.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_service_introduction_doctor, null);
		ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor item = getItem(position);
		((TextView) view.findViewById(R.id.userName)).setText(item.userName);
		((TextView) view.findViewById(R.id.jobName)).setText(item.jobName);
		// The name and job are overwritten on each bind, so nothing from a reused row's earlier
		// doctor remains.
		return view;
	}
}
