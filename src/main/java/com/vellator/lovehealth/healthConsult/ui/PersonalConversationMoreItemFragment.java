/*
 * Shows the consultation's services as a grid and opens the web page of the tapped one. The host
 * passes the services through initData, which copies them into the list the adapter reads.
 * initData may run before or after onCreateView, since the adapter is notified only when it
 * already exists. A tap picks the detail or apply URL by isMy and hands it, with the title, to
 * ConsultServiceItemsWebActivity.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;

import java.util.ArrayList;

/**
 * The "more" panel under the chat input: the services of the consultation. A service in force
 * (isMy 2) opens its detail page, any other its application page.
 */
public class PersonalConversationMoreItemFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The fragment's own copy of the services. initData replaces its contents, and both the
     * adapter and the click handler read it by position.
     */
    private final ArrayList<PersonalConversationEntity.Data.Services> services = new ArrayList<>();
    private ServiceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_conversation_more, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gv_more_service);
        // A new adapter is made on every view creation. It reads the current list, so data set
        // before the view existed shows at once.
        adapter = new ServiceAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return view;
    }

    /**
     * Null clears the grid.
     */
    public void initData(ArrayList<PersonalConversationEntity.Data.Services> list) {
        services.clear();
        if (list != null) {
            services.addAll(list);
        }
        // Before onCreateView there is no adapter yet; the copied list shows once the grid is
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PersonalConversationEntity.Data.Services service = services.get(position);
        // Example: isMy 1 or 0 opens applyUrl; only 2 opens detailUrl.
        String url = service.isMy == 2 ? service.detailUrl : service.applyUrl;
        ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(getActivity(), url, service.title, false);
    }

    private class ServiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return services.size();
        }

        @Override
        public Object getItem(int position) {
            return services.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated against the grid without attaching, so the cell's layout params apply while
            // the grid itself adds the view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_conversation_more, parent, false);
            }
            PersonalConversationEntity.Data.Services service = services.get(position);
            ((TextView) convertView.findViewById(R.id.tv_more_service_title)).setText(service.title);
            // The icon is loaded on every bind, so a recycled cell gets the new service's icon.
            ImageLoader.getInstance().displayImage(service.icon, (ImageView) convertView.findViewById(R.id.iv_more_service_icon));
            return convertView;
        }
    }
}
