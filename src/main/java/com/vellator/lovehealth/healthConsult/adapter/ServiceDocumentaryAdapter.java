package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ServiceDocumentaryEntity;

import java.util.ArrayList;

public class ServiceDocumentaryAdapter extends BaseAdapter {
	
	/**
	 * items is set here and never reassigned, so add and refesh always change this one list.
	 */
	private ArrayList<ServiceDocumentaryEntity.Data.Service> items = new ArrayList<ServiceDocumentaryEntity.Data.Service>();
	private Context context;
	public ServiceDocumentaryAdapter(Context context,ArrayList<ServiceDocumentaryEntity.Data.Service> entity) {
		this.context=context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public void add(ArrayList<ServiceDocumentaryEntity.Data.Service> arry){
		// ArrayList.addAll throws NullPointerException on a null argument, so callers must pass a
		// list, even an empty one.
		items.addAll(arry);
		notifyDataSetChanged();
	}
	
	public void refesh(ArrayList<ServiceDocumentaryEntity.Data.Service> arry){
		if(items.size() > 0){
			items.clear();
		}
		// Clearing first means refesh replaces the rows, while add appends to them.
		items.addAll(arry);
		notifyDataSetChanged();
	}
	
	@Override
	public ServiceDocumentaryEntity.Data.Service getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ServiceDocumentaryEntity.Data.Service item = getItem(position);

		ViewHolder holder = null;
		View view = null;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_service_documentary_adapter, null);
			holder = new ViewHolder();
			holder.img							= (ImageView) view.findViewById(R.id.img);
			holder.service_name			= (TextView) view.findViewById(R.id.service_name);
			holder.service_state		= (TextView) view.findViewById(R.id.service_state);
			holder.service_time			= (TextView) view.findViewById(R.id.service_time);
			holder.read_state					= (TextView) view.findViewById(R.id.read_state);
			view.setTag(holder);
		}
		// Type 1 and type 2 get their own icons, and any other type falls back to the logo.
		if(1 == item.type){
			holder.img.setBackgroundResource(R.drawable.health_plan);
		}else if(2 == item.type){
			holder.img.setBackgroundResource(R.drawable.wacth_doctor);
		}else{
			holder.img.setBackgroundResource(R.drawable.vellator_logo);
		}
		
		// Only state 1 counts as in service; any other value shows as ended.
		if(1 == item.state){
			holder.service_state.setBackgroundResource(R.drawable.consult_no_read);
			holder.service_state.setText("服务中");
		}else{
			holder.service_state.setText("已结束");
			holder.service_state.setBackgroundResource(R.drawable.consult_read);
		}
		
		if(1 == item.readState){
			// INVISIBLE hides the unread badge but keeps its space, so the row layout stays the
			// same.
			holder.read_state.setVisibility(View.INVISIBLE);
		}else{
			holder.read_state.setVisibility(View.VISIBLE);
			holder.read_state.setText("有未读消息");
		}
		
		holder.service_name.setText(item.name);
		holder.service_time.setText(item.applyTime);

		return view;
	}
	
	class ViewHolder{
		ImageView img;
		TextView service_name;
		TextView service_state;
		TextView service_time;
		TextView read_state;
	}
	
}
