/*
 * Flattens the report detail from a ReportDetailEntity into text rows for a plain list. setData
 * turns primReportDetail into a Gson JSON tree, and addRows walks it depth-first into rows, which
 * is the same list the adapter shows; the adapter is then told to refresh.
 */
package com.sydevex.report.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.view.base.BaseNetFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * The "report detail" tab: the primitive report as sent by the server, one row per field
 * ("name: value"), sections as their own rows. Calls before the view exists do nothing.
 */
public class NewReportDetailFragment extends BaseNetFragment {

    private ListView mList = null;
    private ArrayAdapter<String> mAdapter = null;
    /**
     * The adapter wraps this very list, so rows changed here appear after notifyDataSetChanged.
     * Being a field, the list also outlives a recreated view.
     */
    private final ArrayList<String> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        mList.setAdapter(mAdapter);
        return mList;
    }

    public void setData(ReportDetailEntity entity) {
        if (mAdapter == null || entity == null || entity.data == null) {
            return;
        }
        // Clearing first makes each call replace the earlier report. A null primReportDetail
        // becomes JsonNull and leaves the list empty.
        rows.clear();
        JsonElement detail = new Gson().toJsonTree(entity.data.primReportDetail);
        addRows("", detail);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Example: {"a":"1","b":{"c":2},"d":[3,4]} gives the rows "a: 1", "b", "c: 2", "d: 3" and "d:
     * 4". The unnamed top-level object adds no heading row.
     */
    private void addRows(String name, JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonObject()) {
            if (name.length() > 0) {
                rows.add(name);
            }
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                addRows(entry.getKey(), entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                addRows(name, child);
            }
        } else {
            rows.add(name.length() > 0 ? name + ": " + element.getAsString() : element.getAsString());
        }
    }
}
