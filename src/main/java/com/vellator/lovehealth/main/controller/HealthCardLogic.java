/*
 * Loads a health card from the server and turns each of its service entries into list-row state
 * and tap navigation. getHealthCardInfo fetches the card through ProtocolImpl inside a
 * BackForeTask and reports the outcome to every observer this instance holds. It stores the
 * returned token first when the user is logged in. setServiceItemState and setOnItemClick both
 * switch on the same serviceType codes 1 to 9, then on serviceStatus or serviceSubType within
 * them. Both also use expirationTimeStatus, where only 1 can show state text and allow taps.
 * Doctor-chat entries from either click path go through toIm, which looks up a chat URL before
 * opening it.
 */
package com.vellator.lovehealth.main.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import androidx.fragment.app.FragmentActivity;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthCard.HealthRoomActivity;
import com.vellator.lovehealth.healthCard.OrganListActivity;
import com.vellator.lovehealth.healthCard.PhysicalExaminationActivity;
import com.vellator.lovehealth.healthCard.QuickDoctorServiceActivity;
import com.vellator.lovehealth.healthCard.XinRuiShiBindActivity;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.vellator.lovehealth.healthTool.scanner.DeviceUnbindActivity;
import com.vellator.lovehealth.main.adapter.HealthCardAdapter;
import com.vellator.lovehealth.main.observer.HealthCardObserver;
import com.vellator.lovehealth.setting.DeviceBindXinruishiActivity;
import com.vellator.lovehealth.setting.DeviceInfoActivity;

import java.util.ArrayList;

public class HealthCardLogic extends BaseLogic<HealthCardObserver> {

    /**
     * Results go only to observers held by the instance that Singlton returns for this class, so
     * observers must be added to that same instance.
     */
    public static HealthCardLogic getInstance() {
        return Singlton.getInstance(HealthCardLogic.class);
    }

    /**
     * Fetches the card for cardId and reports exactly one outcome to the observers: success with
     * the entity, or failure with a code and message. The failure codes are -1 when no response
     * object came back (with the network-timeout string), the server's retcode when it is
     * non-zero, and -2 with an empty message when retcode is 0 but data is missing.
     */
    public void getHealthCardInfo(final String cardId) {
        new BackForeTask(true) {

            // Written by onBack and read by onFore; if it is still null after the request, onFore
            // treats that as no response.
            HealthCardEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthCardInfo(cardId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetHealthCardFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0)
                        onGetHealthCardFail(result.getRetcode(), result.getMessage());
                    else {
                        // The token is refreshed only for a logged-in user. This happens before
                        // the data check, so a reply with retcode 0 and no data still updates the
                        // token even though observers then get the -2 failure.
                        if (HealthApplication.mUserCache.isLogined())
                            HealthApplication.mUserCache.setToken(result.getToken());

                        if (result.data != null)
                            onGetHealthCardSucc(result);
                        else
                            onGetHealthCardFail(-2, "");

                    }
                }

            }
        };
    }

    /**
     * Every observer receives the same entity object, so a change one observer makes is seen by
     * the observers after it.
     */
    private void onGetHealthCardSucc(HealthCardEntity data) {
        for (HealthCardObserver observer : this.getObservers()) {
            observer.onGetHealthCardSucc(data);
        }
    }

    /**
     * Failure counterpart of onGetHealthCardSucc; msg may be empty, as it is with code -2.
     */
    private void onGetHealthCardFail(int code, String msg) {
        for (HealthCardObserver observer : this.getObservers()) {
            observer.onGetHealthCardFail(code, msg);
        }
    }

    /**
     * @param context              上下文
     * @param groupViewHolder      item
     * @param childrenBodyEntity   数据
     * @param expirationTimeStatus 过期状态
     */
    public void setServiceItemState(Context context, HealthCardAdapter.GroupViewHolder groupViewHolder,
                                    HealthCardEntity.Data.Card.Services childrenBodyEntity, int expirationTimeStatus) {

        // Picks the label and icon for one service row from serviceType, with the label mostly
        // chosen by serviceStatus. Every label write checks item_state for null, but item_img is
        // written unguarded for each type from 1 to 9; any other serviceType changes neither. A
        // status that no case matches leaves the label text as it was.
        switch (childrenBodyEntity.serviceType) {
            // Type 1 shows the into label whatever its status; its subtype only matters for the
            // visibility step below.
            case 1:
                if (null != groupViewHolder.item_state) {
                    groupViewHolder.item_state.setText(context.getString(R.string.into));
                }
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_doctor_service);

                break;
            // Statuses 1, 2 and 3 select wait_appointment, wait_use and used.
            case 2:
                if (null != groupViewHolder.item_state) {

                    switch (childrenBodyEntity.serviceStatus) {
                        case 1:
                            groupViewHolder.item_state.setText(
                                    context.getString(R.string.wait_appointment));
                            break;
                        case 2:
                            groupViewHolder.item_state.setText(context.getString(R.string.wait_use));
                            break;
                        case 3:
                            groupViewHolder.item_state.setText(context.getString(R.string.used));
                            break;
                    }

                }
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_healthcard_physical_examination);
                break;
            // Statuses 1 to 3 select wait_get, wait_bind and bind; type 3 shares the device icon
            // with type 4.
            case 3:
                if (null != groupViewHolder.item_state) {

                    switch (childrenBodyEntity.serviceStatus) {
                        case 1:
                            groupViewHolder.item_state.setText(
                                    context.getString(R.string.wait_get));
                            break;
                        case 2:
                            groupViewHolder.item_state.setText(
                                    context.getString(R.string.wait_bind));
                            break;
                        case 3:
                            groupViewHolder.item_state.setText(
                                    context.getString(R.string.bind));
                            break;

                    }
                }
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_healthcard_device);
                break;
            // Subtype 4 has only two states: 1 gives wait_get and 2 gives got. Every other subtype
            // uses the same three labels as type 3. Both branches end with the device icon.
            case 4:
                if (childrenBodyEntity.serviceSubType == 4) {
                    switch (childrenBodyEntity.serviceStatus) {
                        case 1:

                            if (null != groupViewHolder.item_state) {
                                groupViewHolder.item_state.setText(context.getString(R.string.wait_get));
                            }

                            break;
                        case 2:
                            if (null != groupViewHolder.item_state) {
                                groupViewHolder.item_state.setText(context.getString(R.string.got));
                            }
                            break;
                    }
                } else {
                    if (null != groupViewHolder.item_state) {

                        switch (childrenBodyEntity.serviceStatus) {
                            case 1:
                                groupViewHolder.item_state.setText(
                                        context.getString(R.string.wait_get));
                                break;
                            case 2:
                                groupViewHolder.item_state.setText(
                                        context.getString(R.string.wait_bind));
                                break;
                            case 3:
                                groupViewHolder.item_state.setText(
                                        context.getString(R.string.bind));
                                break;

                        }

                    }
                }
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_healthcard_device);
                break;
            case 5:
                if (null != groupViewHolder.item_state) {

                    switch (childrenBodyEntity.serviceStatus) {
                        case 1:
                            groupViewHolder.item_state.setText(context.getString(R.string.wait_test));
                            break;
                        case 2:
                            // Status 2 shows params1 as sent by the server instead of a string
                            // resource.
                            groupViewHolder.item_state.setText(childrenBodyEntity.params1);
                            break;
                        case 3:
                            groupViewHolder.item_state.setText(context.getString(R.string.completed));
                            break;
                    }

                }
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_healthcard_test);
                break;
            // The label depends on the items list. More than one item, or a single item of
            // itemType 1, shows wacth. A single item of any other type falls back to
            // serviceStatus, where 2 gives wait_bind and 3 gives bind. A null or empty list sets
            // no label. Example: one item with itemType 2 and status 3 shows bind.
            case 6:
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_healthcard_room);

                if (childrenBodyEntity.items != null) {
                    if (childrenBodyEntity.items.size() > 1) {
                        if (null != groupViewHolder.item_state) {
                            groupViewHolder.item_state.setText(context.getString(R.string.wacth));
                        }
                    } else if (childrenBodyEntity.items.size() == 1) {
                        if (childrenBodyEntity.items.get(0).itemType == 1) {
                            if (null != groupViewHolder.item_state) {
                                groupViewHolder.item_state.setText(context.getString(R.string.wacth));
                            }

                        } else {

                            switch (childrenBodyEntity.serviceStatus) {
                                case 2:
                                    if (null != groupViewHolder.item_state) {
                                        groupViewHolder.item_state.setText(context.getString(R.string.wait_bind));
                                    }
                                    break;
                                case 3:
                                    if (null != groupViewHolder.item_state) {
                                        groupViewHolder.item_state.setText(context.getString(R.string.bind));
                                    }
                                    break;
                            }
                        }

                    }
                }
                break;
            case 7:
                if (null != groupViewHolder.item_state) {
                    groupViewHolder.item_state.setText(context.getString(R.string.wacth));
                }
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_healthcard_voucher);
                break;
            // Statuses 1 to 3 select wait_get, specimen_collection and specimen_receive.
            case 8:
                if (null != groupViewHolder.item_state) {
                    switch (childrenBodyEntity.serviceStatus) {
                        case 1:
                            groupViewHolder.item_state.setText(context.getString(R.string.wait_get));
                            break;
                        case 2:
                            groupViewHolder.item_state.setText(context.getString(R.string.specimen_collection));
                            break;
                        case 3:
                            groupViewHolder.item_state.setText(context.getString(R.string.specimen_receive));
                            break;
                    }
                }
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_healthcard_dna);
                break;
            // Type 9 only gets an icon; the visibility step below hides its label when
            // expirationTimeStatus is 1.
            case 9:
                groupViewHolder.item_img.setImageResource(R.drawable.drawable_points);
                break;

        }

        // Runs after the text so it can hide what was just set. Status 1 shows both imageView and
        // the label, except for type 9 and for type 1 with subtype 1, which hide both. Statuses 0,
        // 2 and 3 keep imageView but hide the label. Any other value leaves visibility unchanged.
        // These calls need item_state to be present. Example: type 3 at status 0 shows only
        // imageView.
        switch (expirationTimeStatus) {
            case 1:
                if (childrenBodyEntity.serviceType == 9 || (childrenBodyEntity.serviceType == 1 && childrenBodyEntity.serviceSubType == 1)) {
                    groupViewHolder.imageView.setVisibility(View.INVISIBLE);
                    groupViewHolder.item_state.setVisibility(View.INVISIBLE);
                } else {
                    groupViewHolder.imageView.setVisibility(View.VISIBLE);
                    groupViewHolder.item_state.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
            case 2:
            case 3:
                groupViewHolder.imageView.setVisibility(View.VISIBLE);
                groupViewHolder.item_state.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * 设置子项按钮的点击事件
     *
     * @param childItems     子项数据
     * @param curChildPos    子项position
     * @param childrenEntity 子项数据
     */
    public void setOnChildItemClick(HealthCardEntity.Data.Card.Services.Item childItems,
                                    final int curChildPos,
                                    final HealthCardEntity.Data.Card.Services childrenEntity) {
        // Only the child at position 1 reacts; every other position does nothing. Launches use the
        // application context. The target depends on itemType: 1 opens the doctor chat through
        // toIm, 2 and 8 open itemUrl in ImportReportWebActivity, and any other type opens itemUrl
        // in ConsultServiceItemsWebActivity. Example: itemType 5 at position 1 opens the consult
        // page, and the same item at position 0 is ignored.
        if (curChildPos == 1) {
            if (1 == childItems.itemType) {
                toIm(childrenEntity, HealthApplication.getContext());
            } else if (2 == childItems.itemType || 8 == childItems.itemType) {
                ImportReportWebActivity.actionToImportReportWebActivity(
                        HealthApplication.getContext(),
                        childItems.itemUrl);
            } else {
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(
                        HealthApplication.getContext(), childItems.itemUrl, null, true);
            }
        }
    }

    /**
     * 设置组项的点击事件
     *
     * @param serviceList          组数据
     * @param curPos               组position
     * @param healthCardID         健康卡ID
     * @param expirationTimeStatus 过期状态
     */
    public void setOnItemClick(
            FragmentActivity fragmentActivity,
            ArrayList<HealthCardEntity.Data.Card.Services> serviceList,
            final int curPos,
            final String healthCardID, int expirationTimeStatus) {
        // The entry is read before any check, so an out-of-range curPos throws
        // IndexOutOfBoundsException even for a card that would be ignored.
        HealthCardEntity.Data.Card.Services childrenEntity = serviceList.get(curPos);

        // Only expirationTimeStatus 1 navigates, matching setServiceItemState, which hides the
        // label for 0, 2 and 3.
        if (expirationTimeStatus != 1) {
            return;
        }
        // Type 1 with subtype 1 is inert here, and it is the same pair whose imageView and label
        // setServiceItemState hides.
        if (childrenEntity.serviceType == 1 && childrenEntity.serviceSubType == 1) {
            return;
        }

        switch (childrenEntity.serviceType) {
            case 1:
                // Subtype 2 opens the quick-doctor page with the card id and serviceItemId; any
                // other subtype except 1 goes to chat through toIm with the activity as context.
                if (childrenEntity.serviceSubType == 2) {
                    QuickDoctorServiceActivity.action2QuickDoctorServiceActivity(fragmentActivity,
                            healthCardID, childrenEntity.serviceItemId, childrenEntity.serviceName);
                } else {
                    toIm(childrenEntity, fragmentActivity);
                }
                break;
            case 2:
                // No items (null or empty) opens detailUrl. One item whose lists has exactly one
                // entry opens that entry's listUrl directly. One item with several entries opens a
                // package picker titled 选择体检套餐 (choose an examination package). Several items open
                // a centre picker titled 选择体检中心 (choose an examination centre). The single-item
                // path reads lists without a null check, so lists must be present. Example: items
                // [A] with three entries in A.lists opens the package picker.
                if (null != childrenEntity.items && childrenEntity.items.size() != 0) {
                    if (childrenEntity.items.size() == 1) {
                        if (childrenEntity.items.get(0).lists.size() == 1) {
                            VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity, childrenEntity.items.get(0).lists.get(0).listUrl);
                        } else {
                            PhysicalExaminationActivity.action2PhysicalExaminationActivity(
                                    fragmentActivity, childrenEntity.items.get(0).lists,
                                    "选择体检套餐");
                        }
                    } else {
                        OrganListActivity.action2OrganListActivity(
                                fragmentActivity,
                                childrenEntity.items,
                                "选择体检中心");
                    }
                } else {
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity,
                            childrenEntity.detailUrl);
                }

                break;
            case 3:
                // Status 1 opens detailUrl in the mall page, 2 opens DeviceInfoActivity, and 3
                // opens the blood-pressure records for the device; any other status does nothing.
                switch (childrenEntity.serviceStatus) {
                    case 1:
                        VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity,
                                childrenEntity.detailUrl);
                        break;
                    case 2:
                        DeviceInfoActivity.actionToDeviceInfoActivity(
                                fragmentActivity,
                                healthCardID,
                                childrenEntity.serviceName,
                                childrenEntity.params2,
                                childrenEntity.detailUrl,
                                1, HealthApplication.mUserCache.getPersonId(),
                                3);
                        break;

                    case 3:
                        BloodPressureRecordByDeviceActivity.actionToBloodPressureRecordByDeviceActivity(
                                fragmentActivity,
                                childrenEntity.detailUrl,
                                childrenEntity.params2,
                                childrenEntity.params1,
                                3,
                                childrenEntity.serviceId,
                                childrenEntity.serviceName,
                                HealthApplication.mUserCache.getPersonId()
                        );
                        break;
                }
                break;
            case 4:
                // Subtype 4 opens detailUrl for both status 1 and 2 and does nothing otherwise,
                // matching the two labels it gets in setServiceItemState.
                if (childrenEntity.serviceSubType == 4) {
                    switch (childrenEntity.serviceStatus) {
                        case 1:
                            VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity,
                                    childrenEntity.detailUrl);
                            break;
                        case 2:
                            VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity,
                                    childrenEntity.detailUrl);
                            break;
                    }
                } else {
                    switch (childrenEntity.serviceStatus) {
                        case 1:
                            VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity,
                                    childrenEntity.detailUrl);
                            break;
                        case 2:
                            DeviceInfoActivity.actionToDeviceInfoActivity(
                                    fragmentActivity,
                                    healthCardID,
                                    childrenEntity.serviceName,
                                    childrenEntity.params2,
                                    childrenEntity.detailUrl,
                                    1, HealthApplication.mUserCache.getPersonId(),
                                    3);
                            break;
                        case 3:
                            // Builds what the unbind screen needs from fields that carry other
                            // names here: serviceId becomes the serial number, detailUrl the
                            // company code, serviceItemId the type through Integer.valueOf, and
                            // params1 the device name.
                            BindDeviceEntity bindDeviceEntity = new BindDeviceEntity();
                            bindDeviceEntity.setSn(childrenEntity.serviceId);
                            bindDeviceEntity.setCompanyCode(childrenEntity.detailUrl);
                            bindDeviceEntity.setType(Integer.valueOf(childrenEntity.serviceItemId));
                            bindDeviceEntity.setDeviceName(childrenEntity.params1);
                            bindDeviceEntity.setParams2(childrenEntity.params2);
                            DeviceUnbindActivity.actionToDeviceUnbindActivity(fragmentActivity, bindDeviceEntity, 2, HealthApplication.mUserCache.getPersonId());
                            break;

                    }
                }
                break;
            // Opens detailUrl in the evaluation page, whatever the status.
            case 5:
                EvaluationWebActivity.actionToEvaluationWeb(fragmentActivity,
                        childrenEntity.detailUrl, "", false);
                break;
            case 6:
                // A null items list shows a toast meaning no health device is available, while an
                // empty list does nothing. More than one item opens the room list. A single item
                // of itemType 1 opens its itemUrl. A single item of itemType 2 goes to
                // DeviceBindXinruishiActivity for status 2 or XinRuiShiBindActivity for status 3,
                // each given that item's logo, URL, address and mobile plus the whole entry.
                if (null == childrenEntity.items) {
                    Toast.makeText(fragmentActivity, "没有可用的健康设备", Toast.LENGTH_SHORT).show();
                } else {
                    if (childrenEntity.items.size() > 1) {
                        HealthRoomActivity.action2HealthRoomActivity(fragmentActivity,
                                childrenEntity, healthCardID);
                    } else if (childrenEntity.items.size() == 1) {
                        if (childrenEntity.items.get(0).itemType == 1) {
                            VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity,
                                    childrenEntity.items.get(0).itemUrl);
                        } else if (childrenEntity.items.get(0).itemType == 2) {
                            switch (childrenEntity.serviceStatus) {
                                case 2:
                                    DeviceBindXinruishiActivity.actionToDeviceBindXinruishiActivity(
                                            fragmentActivity,
                                            6,
                                            childrenEntity.detailUrl,
                                            childrenEntity.items.get(0).itemLogo,
                                            childrenEntity.items.get(0).itemUrl,
                                            childrenEntity.items.get(0).itemAddress,
                                            childrenEntity.items.get(0).itemMobile,
                                            childrenEntity.serviceId,
                                            HealthApplication.mUserCache.getPersonId(),
                                            healthCardID,
                                            childrenEntity
                                    );
                                    break;
                                case 3:
                                    XinRuiShiBindActivity.action2XinRuiShiBindActivity(
                                            fragmentActivity,
                                            childrenEntity.detailUrl,
                                            childrenEntity.items.get(0).itemLogo,
                                            childrenEntity.items.get(0).itemUrl,
                                            childrenEntity.items.get(0).itemAddress,
                                            childrenEntity.items.get(0).itemMobile,
                                            childrenEntity.serviceId,
                                            childrenEntity
                                    );
                                    break;
                            }
                        }

                    }
                }
                break;
            // Types 7 and 8 both open detailUrl; type 9 has no tap action.
            case 7:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity,
                        childrenEntity.detailUrl);
                break;
            case 8:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(fragmentActivity,
                        childrenEntity.detailUrl);
                break;
            case 9:

                break;
        }

    }


    /**
     * Asks ChatUrlLogic for a chat address, passing serviceId, an empty string and params2, and
     * opens the returned chatUrl on the /application/h5_im route when onSuccess runs.
     * setOnItemClick passes an activity here, while setOnChildItemClick passes the application
     * context.
     */
    private void toIm(HealthCardEntity.Data.Card.Services childrenEntity, Context fragmentActivity) {

        ChatUrlLogic.getInstance().getAskDoctorList(childrenEntity.serviceId, "", childrenEntity.params2, new ChatUrlObserver() {
            @Override
            public void onSuccess(GetChatUrlEntity data) {

                // data.data.chatUrl is read without null checks, so a success reply must carry
                // data.
                RTCModuleTool.launchNormal(
                        fragmentActivity,
                        "/application/h5_im",
                        data.data.chatUrl);
            }


            // The server's message is shown when the lookup fails; nothing opens.
            @Override
            public void onFailed(int code, String msg) {
                // A null or empty message shows no toast, so the tap then has no visible effect.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
