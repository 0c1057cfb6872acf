/*
 * Shows a list of items for an id passed in through the fragment arguments, loaded from the
 * PersonItemLogic singleton. The fragment registers as that singleton's observer when its view is
 * created and unregisters in onDestroy. It asks for data on every resume and when the error view
 * is tapped. Results come back through onSucc or onFail, which switch the MultiStateView between
 * content, empty and error states and fill the adapter. Tapping a row opens the mall route with
 * that row's URL.
 */
package com.vellator.lovehealth.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.PersonItemEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.adapter.PersonItemAdapter;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.main.controller.PersonItemLogic;
import com.vellator.lovehealth.main.observer.PersonItemObserver;

import java.util.ArrayList;

public class PersonItemFragment extends BaseNetFragment implements PersonItemObserver {
    /**
     * Key that newInstance writes the id under and onAttach reads it back from, so both sides must
     * use this constant.
     */
    private static final String PARAM = "hmoId";
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private PersonItemAdapter mAdapter;
    private String mHmoId;

    /**
     * Passes the id through the arguments Bundle rather than a field, because the framework
     * restores arguments when it recreates a fragment and a constructor-set field would be lost.
     */
    public static PersonItemFragment newInstance(String hmoId){
        PersonItemFragment fragment = new PersonItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM, hmoId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        // Without arguments mHmoId stays null, and refresh() then requests with a null id.
        if (arguments == null) {
            return;
        }
        mHmoId = arguments.getString(PARAM);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_item, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    private void init(){
        // The matching removeObserver is in onDestroy, so the singleton stops calling back into
        // this fragment once it is destroyed.
        PersonItemLogic.getInstance().addObserver(this);
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                refresh();
            }
        });

        mAdapter = new PersonItemAdapter(mActivity);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter resolves the tapped position to the URL it holds for that row, which
                // is handed to the mall route as its parameter.
                RTCModuleTool.launchNormal(mActivity, "/application/vellator_mall", mAdapter.getUrlByPos(position));
            }
        });
    }

    private void refresh(){
        PersonItemLogic.getInstance().getEntity(mHmoId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so the list is fetched again each
        // time the user comes back to this screen.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PersonItemLogic.getInstance().removeObserver(this);
    }

    public void showLoading() {
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(mActivity, true, "");
    }
    public void showEmpty() {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }
    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }
    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onFail(int status, String ret) {
        showError();
    }
    @Override
    public void onSucc(PersonItemEntity personItemEntity) {
        // A missing entity or missing data block counts as empty and also calls onMsgRead on
        // HomePageLogic, which the other outcomes do not do.
        if(personItemEntity == null || personItemEntity.data == null){
            showEmpty();
            HomePageLogic.getInstance().onMsgRead();
            return;
        }
        ArrayList<PersonItemEntity.Item> datas = personItemEntity.data.list;
        // showActivity first resets to state 0 and dismisses the wait dialog, then a null or empty
        // list switches to the empty state; otherwise the rows go to the adapter.
        showActivity();
        if(datas == null || datas.isEmpty()){
            showEmpty();
        }else {
            mAdapter.refresh(datas);
        }
    }
}
