/*
 * Collects a region and an occupation from the user before moving on to the ID-card upload screen.
 * Occupations arrive asynchronously through the ECardOpenResourceObserver callbacks registered in
 * onCreate, and they fill eCardOpenResourceEntity; the job picker opens only once that list has
 * data. Tapping the address row reloads address rows from a JSON file into AddressDbHelper through
 * a BackForeTask, then shows a three-level BottomDialog that reads from the same database.
 * onBtnNext checks both choices, hands the split address ids and the occupation key to
 * UpLoadIDCardLogic, and starts the next activity; an OperateFinishEvent on the EventBus closes
 * this screen.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.BackForeTask;

import butterknife.BindView;
import butterknife.ButterKnife;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.DataProvider;
import chihane.jdaddressselector.ISelectAble;
import chihane.jdaddressselector.SelectedListener;
import chihane.jdaddressselector.Selector;
import chihane.jdaddressselector.entity.JDAddress;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.pufa.controller.ECardOpenResourceLogic;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.AddressDbHelper;
import com.vellator.lovehealth.pufaecard.controller.UpLoadIDCardLogic;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves the title back button, both selection rows and the next button, because each
 * of them is given this activity as its listener in initView.
 */
public class ECardUpdateEntranceActivity extends BaseForegroundAdActivity implements View.OnClickListener, ECardOpenResourceObserver {
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    @BindView(R.id.tv_lable_job_selected)
    TextView tv_lable_job_selected;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.tv_address_selected)
    TextView tv_address_selected;

    @BindView(R.id.btn_next)
    Button btn_next;

    private Context mContext;

    /**
     * Only the job picker's onDone changes it; while it is still -1, checkFormatWrongJob blocks
     * onBtnNext.
     */
    private int currIndex = -1;//默认一个索引，用于 职业的时候的索引
    private String name;//电子卡姓名
    private BottomDialog dialog;//底部弹窗
    private String addressName = "";//地址名称
    /**
     * Holds ids joined by commas with no trailing comma, for example 11,1101,110101 for three
     * levels; onBtnNext reads parts 0 to 2.
     */
    private String addressCode = "";//地址ID
    /**
     * Stays null until onGetECardOpenResourceSucc runs; after a failed request it remains null, so
     * tapping the job row does nothing.
     */
    private ECardOpenResourceEntity eCardOpenResourceEntity;


    @Override
    protected String getBaiduCountPageName() {
        return "电子卡升级入口";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Passes name as the "name" extra, which initView reads back and onBtnNext forwards to the
     * upload screen.
     */
    public static void action2ECardUpdateEntranceActivity(Context context, String name) {
        Intent intent = new Intent(context, ECardUpdateEntranceActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.rl_job:
                toSelectJob();
                break;
            case R.id.rl_address:
                // The database is refreshed from the file first, and the dialog appears only after
                // that task's onFore runs.
                recoveryDataFromFile();
                break;
            case R.id.btn_next:
                onBtnNext();
                break;
        }
    }

    /**
     * Parses the file with Gson on the calling thread, replaces the database rows in onBack, then
     * opens the selector in onFore.
     */
    private void recoveryDataFromFile() {
        CLog.e("recoveryDataFromFile==", "recoveryDataFromFile");
        final String json = FileUtil.readAddressFile(this);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        final List<JDAddress> addresslst = gson.fromJson(json, new TypeToken<List<JDAddress>>() {
        }.getType());
        final long startTime = System.currentTimeMillis();
        new BackForeTask(true) {
            @Override
            public void onBack() {
                // A missing, empty or unparsable file gives a null or empty list, so the existing
                // rows are kept rather than wiped.
                if (addresslst != null && addresslst.size() > 0) {
                    //删除所有数据库的记录
                    AddressDbHelper.getInstance().clearData();
                    //把新的地址数据插入到数据库
                    AddressDbHelper.getInstance().insert(addresslst);
                }
            }

            @Override
            public void onFore() {
                // The elapsed time is whole seconds by integer division, so 1900 ms is logged as
                // 1.
                CLog.e("恢复数据耗时=========", ((System.currentTimeMillis() - startTime) / 1000) + "秒");
                // 地址选择
                showDialog();
            }
        };
    }

    /**
     * The Selector and dialog are built on the first call and reused afterwards, so later taps
     * reopen the same dialog with its earlier state.
     */
    private void showDialog() {
        if (dialog != null) {
            dialog.show();
        } else {
            // Depth 3 gives three levels; at each level provideData asks the database for the
            // children of preId.
            Selector selector = new Selector(this, 3);
            selector.setDataProvider(new DataProvider() {
                @Override
                public void provideData(int currentDeep, int preId, DataReceiver dataReceiver) {
                    CLog.e("BaseFragmentActivity", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                    dataReceiver.send(AddressDbHelper.getInstance().getAddressListByCode(preId));
                }
            });
            selector.setSelectedListener(new SelectedListener() {

                @Override
                public void onAddressSelected(ArrayList<ISelectAble> list) {
                    // Both fields are rebuilt on every selection so an earlier choice does not
                    // carry over. Items with ids 11, 1101 and 110101 give 11,1101,110101,; the
                    // trailing comma is then cut.
                    addressName = "";
                    addressCode = "";
                    for (ISelectAble item : list) {
                        addressName += item.getName();
                        addressCode += item.getId() + ",";
                    }
                    if (addressCode.endsWith(",")) {
                        addressCode = addressCode.substring(0, addressCode.lastIndexOf(","));
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    tv_address_selected.setTextColor(getResources().getColor(R.color.frame_msg));
                    tv_address_selected.setText(addressName);
                }

                @Override
                public void onClose() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog = new BottomDialog(this);
            dialog.init(this, selector);
            dialog.show();
        }
    }

    /**
     * Checks the address and then the job, stopping with a toast at the first one that fails; only
     * then does it store the choices and open the upload screen, passing 2 and the card name.
     */
    private void onBtnNext() {


        //校验地址
        if (checkIsEmpty("所在区域", addressName))
            return;
        //校验职业
        if (checkFormatWrongJob("职业信息", ""))
            return;

        //保存当前输入的城市选择结果
        if (!TextUtils.isEmpty(addressCode)) {
            // Needs three ids, which the depth-3 selector supplies; every part and the career key
            // must parse as integers for Integer.valueOf.
            String[] idInd = addressCode.split(",");
            String provinceId = idInd[0];
            String cityId = idInd[1];
            String regionId = idInd[2];
            //职业代码
            String careerCode = eCardOpenResourceEntity.data.get(currIndex).key;
            //保存用户的地址跟职业
            UpLoadIDCardLogic.getInstance().setExtra(mContext, Integer.valueOf(provinceId), Integer.valueOf(cityId), Integer.valueOf(regionId), Integer.valueOf(careerCode));
        }
        OpenECardUploadIDCardActivity.action2OpenECardUploadIDCardActivity(mContext, 2, name);
    }

    //校验职业
    private boolean checkFormatWrongJob(String str, String content) {
        if (currIndex == -1) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, str), Toast.LENGTH_SHORT).show();
            return true;
        } else
            return false;
    }

    //校验不能为空
    public boolean checkIsEmpty(String str, String content) {
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(this, getString(R.string.pufa_input_content, str), Toast.LENGTH_SHORT).show();
            return true;
        } else
            return false;
    }

    //校验所属银行
    private boolean checkFormatWrongBankCode(String content) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请选择所属银行", Toast.LENGTH_SHORT).show();
            return true;
        } else
            return false;
    }

    //校验密码框
    private boolean checkFormatWrongPwd(String str, PFPassGuardEdit content) {
        if (content.length() != 6) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, str), Toast.LENGTH_SHORT).show();
            return true;
        } else
            return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_ecard_update);
        // Views must be bound before initView attaches listeners to them.
        ButterKnife.bind(this);
        mContext = this;

        initView();

        // Registering before the request is sent means the reply reaches
        // onGetECardOpenResourceSucc or onGetECardOpenResourceFail.
        ECardOpenResourceLogic.getInstance().addObserver(this);
        ECardOpenResourceLogic.getInstance().getECardOpenResource("Pufa", 4);

        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getString(R.string.pufa_account_update));

        btn_next.setOnClickListener(this);

        rl_job.setOnClickListener(this);

        rl_address.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null)
            name = intent.getStringExtra("name");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer again covers a screen that closes before any reply arrives.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onGetECardOpenResourceSucc(ECardOpenResourceEntity entity) {
        // Stops listening after the first reply, so only one result is taken.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
        eCardOpenResourceEntity = entity;
    }

    @Override
    public void onGetECardOpenResourceFail(int error, String msg) {
        ECardOpenResourceLogic.getInstance().removeObserver(this);
    }

    private void toSelectJob() {
        // With no data or an empty list the tap is ignored; otherwise every entry's name is shown
        // in a non-cyclic wheel with five visible rows, starting at the first.
        if (eCardOpenResourceEntity != null && !eCardOpenResourceEntity.data.isEmpty()) {
            int size = eCardOpenResourceEntity.data.size();
            final String[] job_list = new String[size];
            for (int i = 0; i < size; i++) {
                job_list[i] = eCardOpenResourceEntity.data.get(i).name;
            }

            NumberPicker picker = new NumberPicker(this, job_list, new NumberPicker.OnPickListener() {
                @Override
                public void onDone(int position) {
                    // The position indexes the same data list that onBtnNext later reads the key
                    // from.
                    currIndex = position;
                    tv_lable_job_selected.setTextColor(getResources().getColor(R.color.frame_msg));
                    tv_lable_job_selected.setText(eCardOpenResourceEntity.data.get(currIndex).name);
                }

                @Override
                public void onCancle() {

                }
            });

            WheelView wheelView = picker.getWheelView();
            wheelView.setVisibleItems(5);
            wheelView.setCyclic(false);
            wheelView.setCurrentItem(0);
            picker.show();
        }
    }

    /**
     * Delivered on the main thread; any OperateFinishEvent posted while this screen is registered
     * closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(OperateFinishEvent event) {
        finish();
    }
}
