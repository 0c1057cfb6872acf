/*
 * Shows the user's health devices from a server list and sends taps to the matching setup, record
 * or unbind screen. refresh installs the device list and drops a 'weixin' entry. getView paints
 * each row from the entity's bind state, device type, serial number and company code, then
 * attaches a click listener that calls itemClick. getSannuoBindFlag checks cached SanNuo MAC
 * addresses so locally paired devices show as bound; getView writes that state into the entity,
 * and itemClick reads it later. The device type constants drive both rendering and navigation.
 */
package com.vellator.lovehealth.setting.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.entity.ESanNuoDevice;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.vellator.lovehealth.healthTool.bong.MyWristbandActivity;
import com.vellator.lovehealth.healthTool.scanner.DeviceUnbindActivity;
import com.vellator.lovehealth.setting.DeviceInfoActivity;
import com.vellator.lovehealth.setting.DeviceInfoAndUnbindActivity;
import com.vellator.lovehealth.setting.LexinAuthorizeWebActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private final Activity context;
    /**
     * Holds the list taken from the last refresh. It becomes null when the server entity carries
     * no data, which getCount handles.
     */
    private ArrayList<DeviceListEntity.DeviceEntity> actList = new ArrayList<DeviceListEntity.DeviceEntity>();
    private String mPersonId;

    /**
     * fromNOdataSource is only forwarded to the detail and wristband screens on click. personId is
     * passed to the record and unbind screens.
     */
    public DeviceListAdapter(Activity context, boolean fromNOdataSource, String personId) {
        super();
        this.context = context;
        this.mFromNOdataSource = fromNOdataSource;
        this.mPersonId = personId;
    }

    public void refresh(DeviceListEntity activityListEntity) {
        if (actList != null) {
            actList.clear();
        }
        // The entity's own list object is adopted, not copied, so the removal below also changes
        // activityListEntity.data.
        actList = activityListEntity.data;

        if (actList != null) {
            // Only the first entry with companyCode 'weixin' is removed. When none exists,
            // remove(null) drops a null element only if the list contains one, and otherwise
            // changes nothing.
            DeviceListEntity.DeviceEntity weixinDevice = null;
            for (DeviceListEntity.DeviceEntity deviceEntity : actList) {
                if ("weixin".equals(deviceEntity.companyCode)) {
                    weixinDevice = deviceEntity;
                    break;
                }
            }
            actList.remove(weixinDevice);
        }

        notifyDataSetChanged();
    }

    private void add(DeviceListEntity activityListEntity) {
        // Appends without checking for duplicates and assumes actList is not null.
        actList.addAll(activityListEntity.data);
        notifyDataSetChanged();
    }

    private void clear() {
        actList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = 0;
        // Guards the case where refresh adopted a null data list.
        if (null == actList) {
            return size;
        }
        return actList.size();
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    public ArrayList<DeviceListEntity.DeviceEntity> getActList() {
        return actList;
    }

    private static class ViewHolder {
        public CircleImageView bpImg;
        public TextView bpName;
        public TextView bpState;
        public TextView bpNum;
        /**
         * Keeps the number view's original text colours, captured at inflation. Serial-number rows
         * restore them after a recycled view was recoloured for a data-source row.
         */
        public ColorStateList bpNumColors;
        public View root;
        public View ivHwKit;

        public ViewHolder(View v) {
            bpImg = (CircleImageView) v.findViewById(R.id.bp_img);
            bpName = (TextView) v.findViewById(R.id.bp_name);
            bpState = (TextView) v.findViewById(R.id.bp_state);
            bpNum = (TextView) v.findViewById(R.id.bp_num);
            bpNumColors = bpNum.getTextColors();
            root = v.findViewById(R.id.root);
            ivHwKit = v.findViewById(R.id.iv_hw_kit);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_device, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final DeviceListEntity.DeviceEntity item = (DeviceListEntity.DeviceEntity) getItem(position);
        if (null == item) {
            return convertView;
        }

        // The local pairing check overwrites the entity's isBind. The bound state therefore
        // persists for itemClick and for later redraws.
        Boolean isSanNuoBind = getSannuoBindFlag(item.deviceType, item.companyCode, item.deviceName);
        if (isSanNuoBind) {
            item.isBind = 1;
        }
        // One specific device name is shown under a fixed alternative label. Every other name is
        // displayed unchanged.
        vh.bpName.setText(!TextUtils.isEmpty(item.deviceName) && item.deviceName.equals("华为云") ? "华为运动健康服务" : item.deviceName);

        ImageLoader.getInstance().displayImage(item.deviceLogo, vh.bpImg);

        // The visibility set in both branches is replaced by the company check just after. Unbound
        // rows therefore still show the not-bound label unless the company is 'huawei'.
        if (item.isBind != 1) {// 未绑定
            vh.bpState.setVisibility(View.GONE);
            vh.bpState.setBackgroundResource(R.drawable.device_state_bg);
            vh.bpState.setText(context.getResources().getString(
                    R.string.not_bind));
        } else {
            vh.bpState.setVisibility(View.VISIBLE);
            // Type 1 devices from companies other than sannuo show a formatted bound label filled
            // with params1. Every other bound device shows the plain bound text.
            if (item.deviceType == NOT_INTERNAL_DEVICE && !"sannuo".equalsIgnoreCase(item.companyCode)) {// 结果和燃脂电子秤
                vh.bpState.setText(String.format(context.getString(
                        R.string.device_bind_state), item.params1));
            } else {
                vh.bpState.setText(context.getResources().getString(R.string.bind));
            }
            vh.bpState.setBackgroundResource(R.drawable.device_state_bg_bind);
        }

        vh.bpState.setVisibility("huawei".equals(item.companyCode) ? View.GONE : View.VISIBLE);

        // The number view has four outcomes. Wristbands (type 5) show a data-source switch when
        // bound. Type 4 rows with a serial show a data-device switch when bound. Other rows with a
        // serial, except type 9, show the serial number, and all remaining rows hide it.
        if (item.deviceType == SANNUO_WRISTBAND) {
            vh.bpNum.setVisibility(View.VISIBLE);
            if (item.isBind == 1) {
                vh.bpNum.setText(context.getString(item.isDataSource == 1 ? R.string.data_source_on : R.string.data_source_off));
                Drawable drawable = item.isDataSource == 1 ? context.getResources().getDrawable(R.drawable.data_source_on) :
                        context.getResources().getDrawable(R.drawable.data_source_off);
                vh.bpNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                vh.bpNum.setCompoundDrawablePadding(10);
                // Enabled switches use the common green colour and disabled ones a fixed grey.
                vh.bpNum.setTextColor(item.isDataSource == 1 ? context.getResources().getColor(R.color.common_green) : Color.parseColor("#888888"));
            } else {
                vh.bpNum.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(item.sn) && item.deviceType != HAOONEWS) {// 有序列号的设备
            if (item.deviceType == BLOOD_SUGAR) {
                if (item.isBind == 1) {
                    vh.bpNum.setVisibility(View.VISIBLE);
                    vh.bpNum.setText(context.getString(item.isDataSource == 1 ? R.string.data_device_on : R.string.data_device_off));
                    Drawable drawable = item.isDataSource == 1 ? context.getResources().getDrawable(R.drawable.data_device_on) :
                            context.getResources().getDrawable(R.drawable.data_device_off);
                    vh.bpNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    vh.bpNum.setCompoundDrawablePadding(10);
                    vh.bpNum.setTextColor(item.isDataSource == 1 ? context.getResources().getColor(R.color.common_green) : Color.parseColor("#888888"));
                } else {
                    vh.bpNum.setVisibility(View.GONE);
                }
            } else {
                vh.bpNum.setVisibility(View.VISIBLE);
                vh.bpNum.setText(context.getResources().getString(R.string.series_number) + item.sn);
                // The drawable and colours are reset because a recycled view may still carry the
                // switch icon and green or grey colour from another row.
                vh.bpNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                vh.bpNum.setTextColor(vh.bpNumColors);
            }
        } else {
            vh.bpNum.setVisibility(View.GONE);
        }

        // A fresh listener captures this row's item on each bind, so a recycled view opens the
        // entity it currently shows.
        vh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(item);
            }
        });


        // huaweiCloud rows show the kit image instead of the logo and name. The name is made
        // INVISIBLE rather than GONE, so it still takes its layout space. The else branch restores
        // both views because a recycled row may have been a huaweiCloud row.
        if ("huaweiCloud".equals(item.companyCode)) {
            vh.ivHwKit.setVisibility(View.VISIBLE);
            vh.bpImg.setVisibility(View.GONE);
            vh.bpName.setVisibility(View.INVISIBLE);
            vh.bpName.setText("");
            vh.bpNum.setVisibility(View.GONE);
        } else {
            vh.ivHwKit.setVisibility(View.GONE);
            vh.bpImg.setVisibility(View.VISIBLE);
            vh.bpName.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    private boolean mFromNOdataSource;
    /**
     * These are device type codes compared with DeviceEntity.deviceType. BLOOD_SUGAR and
     * NOT_INTERNAL_MOTION_DEVICE_NEW share the value 4, so getView draws a type-4 row with the
     * blood-sugar switch and itemClick handles it in the motion-device branch.
     */
    private static final int NOT_INTERNAL_DEVICE = 1; // 结果和燃脂电子秤
    private static final int NOT_INTERNAL_SN_DEVICE = 2; // 华为
    private static final int NOT_INTERNAL_MOTION_DEVICE_NEW = 4; // 新运动
    private static final int BLOOD_SUGAR = 4; // 血糖
    private static final int SANNUO_WRISTBAND = 5; // 三诺增强手环
    private static final int HAOONEWS = 9;

    /*
     * Returns true when a locally paired SanNuo device of the given type and name has a cached MAC address.
     * */
    public Boolean getSannuoBindFlag(int deviceType, String companyCode, String deviceName) {
        // Type 1 rows count as paired whenever the general SanNuo MAC is cached, and the name is
        // not checked. Each of the two type 9 checks needs both a name match for its model and
        // that model's own cached MAC.
        String sannuoMac = UserCache.getInstance().getSannuoMac();
        if (NOT_INTERNAL_DEVICE == deviceType && "sannuo".equalsIgnoreCase(companyCode) &&
                !TextUtils.isEmpty(sannuoMac)) {
            return true;
        }

        sannuoMac = UserCache.getInstance().getSannuoSLX120Mac();
        if (HAOONEWS == deviceType && "sannuo".equalsIgnoreCase(companyCode)&&
                ESanNuoDevice.SLX120.isSameDeviceName(deviceName)&&
                !TextUtils.isEmpty(sannuoMac)) {
            return true;
        }

        sannuoMac = UserCache.getInstance().getSannuoEA18Mac();
        if (HAOONEWS == deviceType && "sannuo".equalsIgnoreCase(companyCode)&&
                ESanNuoDevice.EA18.isSameDeviceName(deviceName)&&
                !TextUtils.isEmpty(sannuoMac)) {
            return true;
        }

        return false;
    }

    /**
     * Types 5 and 4 go to a wristband or device setup screen, depending on the local database
     * record. Every other type goes, according to isBind, to a bound-device screen or to the
     * device info screen.
     */
    private void itemClick(DeviceListEntity.DeviceEntity item) {
        if (SANNUO_WRISTBAND == item.deviceType) {
            List<BongEntity> entityList = DeviceDataSourceDbHelper.getInstance().getAllByType(item.companyCode,
                    String.valueOf(SANNUO_WRISTBAND));
            // No local record, or a first record with isBind 2, counts as not set up and opens the
            // setup path. Only the first record of the list is examined.
            if (entityList == null || entityList.isEmpty() || entityList.get(0).getIsBind() == 2) {
                BongEntity bongEntity = new BongEntity();
                bongEntity.setCompanyCode(item.companyCode);
                bongEntity.setDeviceName(item.deviceName);
                bongEntity.setDeviceLogo(item.deviceLogo);
                bongEntity.setDeviceType(String.valueOf(item.deviceType));

                // huaweiCloud wristbands open a Huawei authorization page in a web view instead of
                // the device info screen.
                if ("huaweiCloud".equalsIgnoreCase(item.companyCode)){
                    // state ties the authorization back to this user and device type: person id
                    // 'p1' with type 5 gives 'p1_5'. It is sent in the somearg query of the
                    // redirect URI.
                    String state = HealthApplication.mUserCache.getPersonId() + "_" + item.deviceType;
                    String url = ParameterUtil.getHuaweiUrl() + "?response_type=code&access_type=offline&state=state_parameter_passthrough_value&client_id=" + ParameterUtil.getHuaweiAppId() +
                            "&redirect_uri=" + ParameterUtil.getHuaweiRedirectUri() + "?somearg=" + state + "&scope=" + ParameterUtil.getHuaweiScope() + "&display=touch";
                    LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(context, url, bongEntity, 4,true);
                } else {
                    DeviceInfoActivity.actionToDeviceInfoActivity(context, bongEntity, item.deviceInfo,
                            item.deviceId, item.deviceType, item.goodsId, item.personid, 2, mFromNOdataSource);
                }
            } else {
                // An existing bound record opens the wristband screen with that stored entity.
                MyWristbandActivity.actionToMyBongAcitvity(context, entityList.get(0), mFromNOdataSource, false, 0);
            }
        }else if (NOT_INTERNAL_MOTION_DEVICE_NEW == item.deviceType) {
            List<BongEntity> entityList = DeviceDataSourceDbHelper.getInstance().getAllByType(item.companyCode,
                    String.valueOf(NOT_INTERNAL_MOTION_DEVICE_NEW));
            if (entityList == null || entityList.isEmpty() || entityList.get(0).getIsBind() == 2) {
                BongEntity bongEntity = new BongEntity();
                bongEntity.setCompanyCode(item.companyCode);
                // Uses the same setup-or-open split as wristbands, but without the huaweiCloud
                // authorization path.
                bongEntity.setDeviceType("" + item.deviceType);
                bongEntity.setDeviceName(item.deviceName);
                bongEntity.setDeviceLogo(item.deviceLogo);
                DeviceInfoActivity.actionToDeviceInfoActivity(context, bongEntity, item.deviceInfo,
                        item.deviceId, item.deviceType, item.goodsId, item.personid, 2, mFromNOdataSource);
            } else {
                MyWristbandActivity.actionToMyBongAcitvity(context, entityList.get(0), mFromNOdataSource, false, 0);
            }
        } else {
            if (item.isBind == 1) {
                BindDeviceEntity entity = new BindDeviceEntity();
                // Bound sannuo devices open the Bluetooth device module, and the model is picked
                // by name. If no model name matches, the parameter keeps its default deviceType.
                if ("sannuo".equalsIgnoreCase(item.companyCode)){
                    String deviceName = item.deviceName;
                    RTCModuleConfig.SanNuoDeviceParameter sanNuoDeviceParameter = new RTCModuleConfig.SanNuoDeviceParameter();
                    if (ESanNuoDevice.SLX120.isSameDeviceName(deviceName)) {
                        sanNuoDeviceParameter.deviceType = ESanNuoDevice.SLX120;
                    }else if (ESanNuoDevice.EA18.isSameDeviceName(deviceName)) {
                        sanNuoDeviceParameter.deviceType = ESanNuoDevice.EA18;
                    }else if (ESanNuoDevice.ClinkBlood.isSameDeviceName(deviceName)) {
                        sanNuoDeviceParameter.deviceType = ESanNuoDevice.ClinkBlood;
                    }
                    RTCModuleTool.launchNormal(context, "/healthdevices/bluetooth_device", sanNuoDeviceParameter);
                }else {
                    // Other bound devices carry their server fields into a BindDeviceEntity. The
                    // device type then picks the record screen, the unbind screen or the
                    // info-and-unbind screen.
                    entity.setType(item.deviceType);
                    entity.setCompanyCode(item.companyCode);
                    entity.setDeviceLogo(item.deviceLogo);
                    entity.setDeviceName(item.deviceName);
                    entity.setMobile(item.mobile);
                    entity.setParams1(item.params1);
                    entity.setParams2(item.params2);
                    entity.setSn(item.sn);
                    if (item.deviceType == NOT_INTERNAL_DEVICE) {// 结果和燃脂电子秤
                        BloodPressureRecordByDeviceActivity.actionToBloodPressureRecordByDeviceActivity(
                                context, entity, 2, mPersonId);
                    } else if (item.deviceType == NOT_INTERNAL_SN_DEVICE) {// 华为接口

                        DeviceUnbindActivity.actionToDeviceUnbindActivity(context, entity,
                                2, mPersonId);
                    } else if (item.deviceType == SANNUO_WRISTBAND || item.deviceType == HAOONEWS) {

                        DeviceInfoAndUnbindActivity.actionToDeviceInfoAndUnbindActivity(context, item.deviceName,
                                item.deviceInfo, item.goodsId, item.deviceType, entity.getSn(), entity.getCompanyCode(), mPersonId);
                    } else {
                        DeviceUnbindActivity.actionToDeviceUnbindActivity(context, entity,
                                2, mPersonId);
                    }
                }

            } else {
                // Unbound type 9 devices pass params2 in the argument that other types fill with
                // goodsId.
                if (item.deviceType == HAOONEWS) {
                    DeviceInfoActivity.actionToDeviceInfoActivity(context, item.deviceName,
                            item.deviceLogo, item.deviceInfo, item.deviceId, item.companyCode, item.params2,
                            item.deviceType, item.personid, 4, item.params1);
                } else {
                    DeviceInfoActivity.actionToDeviceInfoActivity(context, item.deviceName,
                            item.deviceLogo, item.deviceInfo, item.deviceId, item.companyCode, item.goodsId,
                            item.deviceType, item.personid, 4, item.params1);
                }
            }
        }
    }
}
