/*
 * Shows an institution's tools in a four-column grid that the user can reorder by dragging.
 * onCreateView builds the adapter and drag helper, registers with the list and sort logic
 * singletons, and asks for the list of the hmoId read from the arguments. The list callback
 * refills mTools. Tapping edit enables dragging. checkSave is reached from the edit button or from
 * back while editing; it disables dragging, drops the placeholder and hands a copy of the order to
 * the sort logic, whose callbacks only show toasts.
 */
package com.vellator.lovehealth.main.myapps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.HealthToolsSortEntity;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All tools of the followed institution (HealthToolsActivity). "Edit" turns on dragging; "Done"
 * (or back while editing) sends the new order to the server.
 */
public class HealthToolsFragment extends BaseNetFragment implements HealthToolsListObserver, HealthToolsSortObserver, View.OnClickListener {
    /**
     * Bundle key written by newInstance and read in onCreate; both must use the same constant.
     */
    private static final String ARG_HMO_ID = "hmoId";

    /** True while the user is reordering. */
    public boolean mEdit = false;

    private String mHmoId;
    /**
     * Rows of the grid, handed to the adapter. Every change below (refill, placeholder removal) is
     * followed by a notify call on the adapter.
     */
    private final List<HealthToolsListEntity.HealthTools.AppItem> mTools = new ArrayList<>();
    private ItemDragAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private TextView tvEdit;

    /**
     * Use this instead of the constructor: the hmoId lives in the arguments bundle, which Android
     * restores when it recreates the fragment.
     */
    public static HealthToolsFragment newInstance(String hmoId) {
        HealthToolsFragment fragment = new HealthToolsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HMO_ID, hmoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mHmoId stays null and is still passed to both the list and the sort
        // requests.
        if (getArguments() != null) {
            mHmoId = getArguments().getString(ARG_HMO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_health_tools, container, false);
        tvEdit = v.findViewById(R.id.tv_tools_edit);
        tvEdit.setOnClickListener(this);
        v.findViewById(R.id.iv_tools_back).setOnClickListener(this);
        RecyclerView recyclerView = v.findViewById(R.id.rv_tools);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new ItemDragAdapter(mTools);
        // Drag gestures go through a callback built on the adapter. onClick turns dragging on and
        // checkSave turns it off.
        mItemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mAdapter));
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);

        // Observers are registered before the request, so a quick reply still finds this fragment
        // in the observer lists.
        HealthToolsListLogic.getInstance().addObserver(this);
        HealthToolsSortLogic.getInstance().addObserver(this);
        HealthToolsListLogic.getInstance().getHealthToolsList(mHmoId);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the singletons from calling back into views this fragment no longer
        // has. Replies that arrive later are dropped for this fragment.
        HealthToolsListLogic.getInstance().removeObserver(this);
        HealthToolsSortLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tools_edit) {
            // A second tap on the same button, which now reads done, saves and leaves edit mode.
            if (mEdit) {
                checkSave();
            } else {
                mEdit = true;
                tvEdit.setText(R.string.tools_done);
                mAdapter.enableDragItem(mItemTouchHelper);
                mAdapter.notifyDragAdapter();
            }
        } else if (v.getId() == R.id.iv_tools_back) {
            // While editing, back saves instead of closing, so leaving the page takes a second
            // tap.
            if (mEdit) {
                checkSave();
            } else {
                mActivity.finish();
            }
        }
    }

    /** Leaves edit mode and sends the order shown (without the placeholder) to the server. */
    public void checkSave() {
        // Edit mode is switched off and the placeholder removed before the order is read, so the
        // request carries only real tools.
        mEdit = false;
        tvEdit.setText(R.string.tools_edit);
        mAdapter.disableDragItem();
        mAdapter.clearEmpty(mTools);
        mAdapter.notifyDataSetChanged();
        // new ArrayList hands over a snapshot, so a later reload that clears mTools cannot change
        // the list being sent.
        HealthToolsSortLogic.getInstance().getHealthToolsSort(mHmoId, new ArrayList<>(mTools));
    }

    @Override
    public void onGetHealthToolsListFailed(int retCode, String retMsg) {
        // retCode is ignored, and an empty message shows nothing at all.
        if (!TextUtils.isEmpty(retMsg) && mActivity != null) {
            Toast.makeText(mActivity, retMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetHealthToolsListSuccess(HealthToolsListEntity result) {
        // Clearing first makes a repeated load replace the rows instead of appending. A missing
        // data or appList leaves the grid empty.
        mTools.clear();
        if (result.data != null && result.data.appList != null) {
            mTools.addAll(result.data.appList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHealthToolsSortFailed(int retCode, String retMsg) {
        if (mActivity != null) {
            // An empty server message falls back to the generic sort-failure text.
            Toast.makeText(mActivity, TextUtils.isEmpty(retMsg) ? getString(R.string.tools_sort_fail) : retMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHealthToolsSortSuccess(HealthToolsSortEntity result) {
        if (mActivity != null) {
            // Success only confirms with a toast. The list is not reloaded, so the grid keeps the
            // order the user left.
            Toast.makeText(mActivity, R.string.tools_sort_ok, Toast.LENGTH_SHORT).show();
        }
    }
}
