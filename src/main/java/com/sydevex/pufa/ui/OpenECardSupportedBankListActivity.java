/*
 * Shows the banks available for opening the card and hands the chosen one to the next screen.
 * onCreate binds the views and installs an empty BankListAdapter. It then subscribes to
 * ECardOpenResourceLogic and requests the resource list, which the success callback loads into the
 * adapter. Either callback unsubscribes, so the screen reacts to one reply only. A row tap records
 * the bank key and name in UserCache and launches the account-info route with that row's data.
 */
package com.sydevex.pufa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.pufa.R;
import com.sydevex.pufa.R2;
import com.sydevex.pufa.adapter.BankListAdapter;
import com.sydevex.pufa.controller.ECardOpenResourceLogic;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;

import java.util.ArrayList;

/**
 * 开通健康卡，先显示支持开通的银行列表
 */
public class OpenECardSupportedBankListActivity extends BaseForegroundAdActivity implements ECardOpenResourceObserver, View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R2.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R2.id.btn_title_right)
    TextView btn_title_right;
    @BindView(R2.id.text_title_center)
    TextView text_title_center;
    @BindView(R2.id.lv_bank_list)
    ListView lv_bank_list;

    private ECardOpenResourceEntity eCardOpenResourceEntity;
    private BankListAdapter bankListAdapter;
    private Context mContext;


    /**
     * Starts this screen from the given Context with no extras.
     */
    public static void action2OpenECardSupportedBankListActivity(Context context) {
        Intent intent = new Intent(context, OpenECardSupportedBankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_bank_list);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // The observer is added before the request is issued, so the reply's broadcast includes
        // this screen.
        ECardOpenResourceLogic.getInstance().addObserver(this);
        ECardOpenResourceLogic.getInstance().getECardOpenResource("Pufa", 2);
    }


    private void initView() {
        text_title_center.setText(getString(R.string.pufa_account_bank_list));
        btn_title_left.setOnClickListener(this);
        // The adapter starts empty; rows appear only after a successful reply calls refresh, so a
        // failure leaves the list blank.
        bankListAdapter = new BankListAdapter(mContext, new ArrayList<ECardOpenResourceEntity.ECardOpenResourceData>());
        lv_bank_list.setAdapter(bankListAdapter);
        lv_bank_list.setOnItemClickListener(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "支持的银行列表";
    }


    @Override
    public void onClick(View v) {
        // Only the left title button is given this listener in initView, so it is the only id
        // checked.
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ECardOpenResourceEntity.ECardOpenResourceData eCardOpenResourceData = bankListAdapter.getItem(position);
        // The tapped row's key and name are stored in UserCache before the launch. The whole row
        // object is also passed to the route.
        UserCache.getInstance().setBankCode(eCardOpenResourceData.key);
        UserCache.getInstance().setBankName(eCardOpenResourceData.name);
        RTCModuleTool.launchNormal(mContext, "/pufa/open_ecard_account_info", eCardOpenResourceData);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onGetECardOpenResourceSucc(ECardOpenResourceEntity eCardOpenResourceEntity) {
        // Unsubscribing here means replies to later requests made elsewhere no longer reach this
        // screen.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
        this.eCardOpenResourceEntity = eCardOpenResourceEntity;
        bankListAdapter.refresh(eCardOpenResourceEntity.data);
    }

    @Override
    public void onGetECardOpenResourceFail(int retcode, String msg) {
        // Failure only unsubscribes. The code and message are dropped and the list stays empty.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
    }

}
