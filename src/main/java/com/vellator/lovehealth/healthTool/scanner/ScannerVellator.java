/*
 * Drives one QR scanning session: it opens ScanActivity, sends the scanned text to the server and
 * hands the reply to a handler for the code's kind. Builder collects the settings, and the
 * constructor derives the type name and hint from Ability. addObserver must run with the
 * ScanActivity before a scan is analysed, because it registers with the shared ScannerResultLogic
 * and creates the handlers; removeObserver undoes both. analyzeQRcode lets the PuFa handler claim
 * a code first and otherwise queries the server, after which the callbacks dispatch on success or
 * show dialogs on failure.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ScannerVellator implements ScannerResultObserver {

    private String mPersonId;
    /**
     * The constructor replaces this ALL default with whatever the Builder holds.
     */
    private Ability mAbility = Ability.ALL;
    private Activity mContext;
    /**
     * Used as the scan screen title unless the Builder supplies a non-empty one.
     */
    private String mTitle = "扫描";
    private String mHint;
    private String mTypeName;   // 本页面扫描类型的名字
    /**
     * Only forwarded to ScanActivity; the server request sends the Ability code instead.
     */
    private int mType;
    /**
     * Holds the last scanned text of any kind, not only drugs. It is set before the server request
     * so that the medication handler and the error screen can read it.
     */
    private String drugCode;    // 二维码内容
    private String mDeviceId;
    private int mDeviceType;
    private String mCompanyCode;
    private String mCardId;
    /**
     * Passed on to DeviceScanner together with mPersonId.
     */
    private int mFrom;

    // 各类二维码的扫描处理
    private IMedicationScanner mMedicationScanner;    // 药品扫描
    private IDoctorScanner mDoctorScanner;            // 医生扫描
    private IHospitalScanner mHospitalScanner;        // 医院扫描
    private IDeviceScanner mDeviceScanner;            // 设备扫描
    /**
     * Set by addObserver; the wait dialog, the failure dialogs and finish() all go through it.
     */
    private ScanActivity mScanActivity;
    private IPuFaScanner mPuFaScanner;          //浦发扫描

    /**
     * Each constant carries the numeric code sent to the server as the scan type and to the error
     * screen. The codes do not follow declaration order, e.g. HOSPITAL is 2 and DOCTOR is 3.
     */
    public enum Ability{

        ALL(1),
        DOCTOR(3),
        HOSPITAL(2),
        DEVICE(4),
        MEDICATION(5),
        PUFAPAY(6),
        ;

        private int typeName;

        Ability(int ability){
            typeName = ability;
        }

        /**
         * Returns the numeric code, not a text name.
         */
        public int getTypeName(){
            return typeName;
        }
    }


    /**
     * A null or empty Builder title keeps the default. handleAbility runs last because it reads
     * mAbility and mContext.
     */
    private ScannerVellator(Builder builder){
        mContext = builder.mContext;
        mAbility = builder.mAbility;
        mDeviceId = builder.mDeviceId;
        mDeviceType = builder.mDeviceType;
        mCompanyCode = builder.mCompanyCode;
        mPersonId = builder.mPersonId;
        mCardId = builder.mCardId;
        mFrom = builder.mFrom;
        mType = builder.mType;
        if (!TextUtils.isEmpty(builder.mTitle)){
            mTitle = builder.mTitle;
        }
        handleAbility();
    }

    /**
     * PUFAPAY and ALL fall to the default branch, which gives an empty type name and the generic
     * hint. Every branch except DEVICE reads a string through mContext, so the Builder must have
     * been given an Activity.
     */
    private void handleAbility() {
        switch (mAbility) {
            case MEDICATION:
                mTypeName = "药品";
                mHint = mContext.getString(R.string.medical_scan_hint);
                break;
            case DOCTOR:
                mTypeName = "医生";
                mHint = mContext.getString(R.string.doctor_scan_hint);
                break;
            case HOSPITAL:
                mTypeName = "医院";
                mHint = mContext.getString(R.string.hospital_scan_hint);
                break;
            case DEVICE:
                mTypeName = "设备";
                mHint = "";
                break;
            default:
                mTypeName = "";
                mHint = mContext.getString(R.string.scan_hint);
                break;
        }
    }

    /**
     * Unset values stay at Java defaults: null for objects and 0 for the ints.
     */
    public static class Builder{
        private Activity mContext;
        private Ability mAbility;
        private String mTitle;
        private String mDeviceId;
        private int mDeviceType;
        private String mCompanyCode;
        private String mPersonId;
        private String mCardId;
        private int mFrom;
        private int mType;

        public Builder setContext(Activity context){
            this.mContext = context;
            return this;
        }

        public Builder setTitle(String title){
            this.mTitle = title;
            return this;
        }

        public Builder setAbility(Ability ability){
            this.mAbility = ability;
            return this;
        }

        public Builder setDeviceId(String id){
            this.mDeviceId = id;
            return this;
        }

        public Builder setDeviceType(int type){
            this.mDeviceType = type;
            return this;
        }

        public Builder setCompanyCode(String companyCode){
            this.mCompanyCode = companyCode;
            return this;
        }

        public Builder setPersonId(String personId){
            this.mPersonId = personId;
            return this;
        }

        public Builder setCardId(String cardId){
            this.mCardId = cardId;
            return this;
        }

        public Builder setFrom(int from){
            this.mFrom = from;
            return this;
        }

        public Builder setType(int type){
            this.mType = type;
            return this;
        }

        public ScannerVellator build(){
            return new ScannerVellator(this);
        }
    }


    /**
     * Only the handler for the chosen Ability is created, and the others stay null; the default
     * branch, reached for ALL, creates all five. The handlers take the ScanActivity, so this
     * method must run once that screen exists.
     */
    public void addObserver(ScanActivity context){
        mScanActivity = context;
        ScannerResultLogic.getInstance().addObserver(this);
        switch (mAbility){
            case MEDICATION:
                mMedicationScanner = new MedicationScanner(mScanActivity);
                break;
            case DOCTOR:
                mDoctorScanner = new DoctorScanner(mScanActivity);
                break;
            case HOSPITAL:
                mHospitalScanner = new HospitalScanner(mScanActivity);
                break;
            case DEVICE:
                mDeviceScanner = new DeviceScanner(mScanActivity, mPersonId, mFrom);
                break;
            case PUFAPAY:
                mPuFaScanner = new PufaPayScanner(mScanActivity);
                break;
            default:
                mMedicationScanner = new MedicationScanner(mScanActivity);
                mDoctorScanner = new DoctorScanner(mScanActivity);
                mHospitalScanner = new HospitalScanner(mScanActivity);
                mDeviceScanner = new DeviceScanner(mScanActivity, mPersonId, mFrom);
                mPuFaScanner = new PufaPayScanner(mScanActivity);
                break;

        }
    }


    /**
     * Must follow addObserver with the same Ability, because it calls removeObserver on exactly
     * the handlers that addObserver created.
     */
    public void removeObserver(){
        ScannerResultLogic.getInstance().removeObserver(this);
        switch (mAbility){
            case MEDICATION:
                mMedicationScanner.removeObserver();
                break;
            case DOCTOR:
                mDoctorScanner.removeObserver();
                break;
            case HOSPITAL:
                mHospitalScanner.removeObserver();
                break;
            case DEVICE:
                mDeviceScanner.removeObserver();
                break;
            case PUFAPAY:
                mPuFaScanner.removeObserver();
                break;
            default:
                mMedicationScanner.removeObserver();
                mDoctorScanner.removeObserver();
                mHospitalScanner.removeObserver();
                mDeviceScanner.removeObserver();
                mPuFaScanner.removeObserver();
                break;
        }
    }

    /**
     * Closes the wait dialog opened in analyzeQRcode, then dispatches on the server's codeType,
     * which numbers kinds differently from Ability: 1 is hospital, 2 doctor, 3 medication, and 41
     * or 42 device. Any other value is ignored.
     */
    @Override
    public void onScannerResultSuccess(ScannerResult scannerResult) {
        // 服务器返回成功后交给对应类型的扫描处理
        HaloToast.dismissWaitDialog();
        switch (scannerResult.data.codeType){
            case 1:
                mHospitalScanner.analyzeQRcode(scannerResult);
                break;
            case 2:
                mDoctorScanner.analyzeQRcode(scannerResult);
                break;
            case 3:
                // The medication handler also receives the raw scanned text kept in drugCode.
                mMedicationScanner.analyzeQRcode(scannerResult, drugCode);
                break;
            case 41:
            case 42:
                // The device handler receives the codeType, so it can tell 41 from 42.
                mDeviceScanner.analyzeQRcode(scannerResult, scannerResult.data.codeType);
                break;
            default:
                break;
        }

    }

    @Override
    public void onScannerResultFail(ScannerResult scannerResult) {
        HaloToast.dismissWaitDialog();
        if (scannerResult == null){
            // With a null result a dialog appears only when the network is down; otherwise nothing
            // is shown and the scan screen stays open.
            if (!NetUtil.isNetworkAvailable(mContext)) {
                HaloToast.showInfoDialog(mContext, mTypeName + "扫描失败", mContext.getString(R.string.str_network_msg), "确定", new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {

                    }
                }, false);
            }
            return;
        }
        if (scannerResult.getRetcode() == 90){    // 重复绑定
            // Without a list of existing bindings, only the server message is shown, and OK
            // reopens the scan screen with the same settings.
            if (scannerResult.data == null || TextUtils.isEmpty(scannerResult.data.content)){
                HaloToast.showInfoDialog(mScanActivity, mScanActivity.getString(R.string.str_hint), scannerResult.getMessage(),
                        mScanActivity.getString(R.string.str_ok), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                        ScanActivity.actionToScanActivity(mContext, ScannerVellator.this, mTitle, mHint, mTypeName, mType);
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {

                    }
                }, false);
                return;
            }
            // The content field is parsed as a JSON array of DeviceAlreadyBindEntity.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            ArrayList<DeviceAlreadyBindEntity> deviceAlreadyBindList = gson.fromJson(scannerResult.data.content, new TypeToken<List<DeviceAlreadyBindEntity>>() {}.getType());
            BindDeviceResult bindDeviceResult = new BindDeviceResult();
            bindDeviceResult.setMessage(scannerResult.getMessage());
            List<BindDeviceEntity> bindDeviceList = new ArrayList<>();
            // Each parsed entry is copied field by field (mobile, nickname, order) into the
            // BindDeviceEntity type that the scan dialog takes.
            for (DeviceAlreadyBindEntity deviceAlreadyBindEntity : deviceAlreadyBindList){
                BindDeviceEntity bindDeviceEntity = new BindDeviceEntity();
                bindDeviceEntity.setMobile(deviceAlreadyBindEntity.mobile);
                bindDeviceEntity.setNickname(deviceAlreadyBindEntity.nickname);
                bindDeviceEntity.setOrder(deviceAlreadyBindEntity.order);
                bindDeviceList.add(bindDeviceEntity);
            }
            bindDeviceResult.setData(bindDeviceList);
            HaloToast.showScanDialog(mScanActivity, bindDeviceResult, new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                    // Confirming reopens the scan screen so that another code can be scanned.
                    ScanActivity.actionToScanActivity(mContext, ScannerVellator.this, mTitle, mHint, mTypeName, mType);
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) { }
            });
        } else {
            // Any other nonzero retcode opens the error screen with the scanned text and the
            // Ability code, then closes the scan screen.
            ScanErrorActivity.actionToScanErrorActivity(mContext, drugCode, mAbility.getTypeName());
            mScanActivity.finish();
        }
    }

    /**
     * The PuFa handler sees the text first, and if it returns true the code is handled locally
     * with no server request; for a single Ability other than PUFAPAY that handler is null and
     * this step is skipped. Otherwise the wait dialog is shown, which both callbacks close, and
     * the text is stored in drugCode before the request starts.
     */
    public void analyzeQRcode(Result result){
        if (null != mPuFaScanner && mPuFaScanner.analyzeQRcode(result.getText())) {
            return;
        }
        HaloToast.showNewWaitDialog(mScanActivity, false, "");
        drugCode = result.getText();
        ScannerResultLogic.getInstance().onScannerResult(result.getText(), mPersonId, mAbility.getTypeName());
    }

    /**
     * Opens the scan screen with this session's title, hint, type name and type, passing this
     * object along.
     */
    public void scanner(){
        ScanActivity.actionToScanActivity(mContext, this, mTitle, mHint, mTypeName, mType);
    }
}
