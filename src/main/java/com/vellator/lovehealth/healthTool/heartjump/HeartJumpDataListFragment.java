/*
 * Lists a record's continuous heart-rate entries, newest first, in a vertical RecyclerView.
 * newInstance stores the list as a serializable argument. onCreate reads it back and drops entries
 * whose count is "0". onCreateView creates the adapter. onResume copies the list, reverses the
 * copy and hands it to the adapter, so the view must be created before onResume runs.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeartJumpDataListFragment extends BaseNetFragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Entries read from the arguments, with zero counts already removed. Filled in onCreate and
     * read in onResume.
     */
    private CopyOnWriteArrayList<HeartJumpEntity> entitys;

    private HeartJumpAdapter jumpAdapter;
    private LinearLayoutManager layoutManager;

    public static HeartJumpDataListFragment newInstance(CopyOnWriteArrayList<HeartJumpEntity> heartJumpEntities) {
        HeartJumpDataListFragment fragment = new HeartJumpDataListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, heartJumpEntities);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            entitys =
                    (CopyOnWriteArrayList<HeartJumpEntity>) getArguments().getSerializable(ARG_PARAM1);
            // Removing while looping works because a CopyOnWriteArrayList iterator walks a
            // snapshot, so every entry is checked once. For example, counts 70, 0, 0, 65 leave 70,
            // 65.
            for (HeartJumpEntity entity : entitys) {
                if ("0".equals(entity.count)) {
                    entitys.remove(entity);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        jumpAdapter = new HeartJumpAdapter(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(jumpAdapter);
        // Turning nested scrolling off leaves scrolling to the parent container.
        recyclerView.setNestedScrollingEnabled(false);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reversing a copy keeps entitys in its original order, so every resume shows the same
        // newest-first order instead of flipping it.
        List<HeartJumpEntity> list = new ArrayList<>();
        list.addAll(entitys);
        Collections.reverse(list);
        jumpAdapter.refresh(list);
    }
}
