/*
 * Sends the app's requests to its remote service and turns the replies into entity objects. Each
 * method has HttpJsonRequesProxy build a request from its arguments and posts it through the
 * shared HttpUtil to one fixed endpoint. Most methods send plain JSON, while some also attach
 * local files through upload or uploadWithProgress. When a reply comes back as text,
 * JsonUtil.parse maps it onto the entity class that method returns. An exception thrown inside the
 * send's try block is printed and turns into a null result, so callers must read null as "no
 * usable reply". The calls block until the transport returns.
 */
package com.vellator.lovehealth.netwrok;

import android.content.Context;
import android.util.Log;
import android.xutil.Singlton;

import com.dravodor.android.util.CLog;
import com.dravodor.android.util.HttpUtil;
import com.dravodor.android.util.JsonUtil;
import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.entity.ActDetailEntity;
import com.vellator.lovehealth.entity.ActEntity;
import com.vellator.lovehealth.entity.AuthenticationEntity;
import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.entity.BodySignEntity;
import com.vellator.lovehealth.entity.BootEntity;
import com.vellator.lovehealth.entity.BusinessRevokeEntity;
import com.vellator.lovehealth.entity.CheckUpdataEntity;
import com.vellator.lovehealth.entity.DeleteDataEntity;
import com.vellator.lovehealth.entity.DistrictImgEntity;
import com.vellator.lovehealth.entity.ExaminationDetailEntity;
import com.vellator.lovehealth.entity.ExaminationListDetailEntity;
import com.vellator.lovehealth.entity.ExaminationListDetailRelativeEntity;
import com.vellator.lovehealth.entity.ExaminationListEntity;
import com.vellator.lovehealth.entity.ExaminationTxtDetailEntity;
import com.vellator.lovehealth.entity.GetVerCodeEntity;
import com.vellator.lovehealth.entity.InformationEntity;
import com.vellator.lovehealth.entity.InformationListEntity;
import com.vellator.lovehealth.entity.LoginEntity;
import com.vellator.lovehealth.entity.MainEntity;
import com.vellator.lovehealth.entity.MsgDetailEntity;
import com.vellator.lovehealth.entity.MsgEntity;
import com.vellator.lovehealth.entity.MyTopicEntity;
import com.vellator.lovehealth.entity.ParameterEntity;
import com.vellator.lovehealth.entity.PicPostEntity;
import com.vellator.lovehealth.entity.RegistEntity;
import com.vellator.lovehealth.entity.SubjectDiscussPubEntity;
import com.vellator.lovehealth.entity.SubjectListEntity;
import com.vellator.lovehealth.entity.SubjectPubEntity;
import com.vellator.lovehealth.entity.SubjectSectionListEntity;
import com.vellator.lovehealth.entity.SynchronousDataEntity;
import com.vellator.lovehealth.entity.SysNoticeEntity;
import com.vellator.lovehealth.entity.TopicReplyListEntity;
import com.vellator.lovehealth.entity.UpdateMeEntity;
import com.vellator.lovehealth.entity.UserAuthEntity;
import com.vellator.lovehealth.examinationReport.analysis.entity.ReportListEntity;
import com.vellator.lovehealth.examinationReport.picture.callback.DownloadProgressListener;
import com.vellator.lovehealth.examinationReport.picture.callback.ProgressListener;
import com.vellator.lovehealth.examinationReport.picture.entity.VellaTorNotification;
import com.vellator.lovehealth.examinationReport.picture.entity.CreateReportEntity;
import com.vellator.lovehealth.examinationReport.picture.entity.PictureReportDetailEntity;
import com.vellator.lovehealth.family.MemberListEntity;
import com.vellator.lovehealth.healthConsult.entity.PersonalConversationEntity;
import com.vellator.lovehealth.healthConsult.entity.ServiceDocumentaryEntity;
import com.vellator.lovehealth.healthConsult.entity.ServiceIntroductionEntity;
import com.vellator.lovehealth.healthTask.entity.CreatePlanResultEntity;
import com.vellator.lovehealth.healthTask.entity.PlanDataEntity;
import com.vellator.lovehealth.healthTask.entity.PlanDetailEntity;
import com.vellator.lovehealth.healthTask.entity.TaskEntity;
import com.vellator.lovehealth.healthTask.entity.TaskTypeEntity;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureEntity;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceResult;
import com.vellator.lovehealth.healthTool.scanner.PushRefreshEntity;
import com.vellator.lovehealth.main.DeviceListEntity;
import com.vellator.lovehealth.main.FamiliesListEntity;
import com.vellator.lovehealth.main.healthrisk.HealthRiskEntity;
import com.vellator.lovehealth.main.servicehall.ServiceHallEntity;
import com.vellator.lovehealth.setting.UserInfoEntity;
import com.vellator.lovehealth.task.SaveTodayFoodEntity;
import com.vellator.lovehealth.task.TodayFoodEntity;
import com.vellator.lovehealth.task.TodayTaskEntity;
import com.vellator.lovehealth.vip.AddVipResultEntity;
import com.vellator.lovehealth.vip.VipEntity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发送协议
 */
public class ProtocolImpl {

    /** HTTP请求的工具类 */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 获取ProtocolImpl实例
     *
     * @return
     */
    public static ProtocolImpl getInstance() {
        // Gets the instance from Singlton, keyed by this class, instead of calling a constructor.
        // The httpUtil field is filled from HttpUtil.getInstance() when that instance is created,
        // and every request method in the class goes through it.
        return Singlton.getInstance(ProtocolImpl.class);
    }

    /**
     * (数值型类型)获取体检报告各个Item
     * 
     * @return
     */
    public ExaminationListDetailEntity getExaminationReportItemFormByType0(String fieldId) {
        // Form type 0 asks for the numeric item form. The two sibling methods pass 1 and 2, and
        // each one parses into a different entity class. If the number changes here, the parse
        // target below must change with it, or the reply is mapped onto the wrong shape.
        JSONObject j = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(0, fieldId);
        ExaminationListDetailEntity entity;
        String jsondata = null;
        // Both j.toString() and the network call sit inside the try. Any exception, including a
        // null request from the proxy, leaves jsondata null. The method then returns null instead
        // of throwing, and that pattern repeats through the class.
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null reply gives a null entity. JsonUtil is never handed null, so the caller only has
        // to check the returned reference.
        if (jsondata == null) {
            entity = null;
        } else {
            Log.e("ExaminationListDetailEntity", jsondata);
            // Only a non-null reply reaches the parser. Whatever JsonUtil.parse does with
            // malformed text is not caught here, because this line is outside the try.
            entity = JsonUtil.parse(jsondata, ExaminationListDetailEntity.class);
        }
        return entity;
    }

    /**
     * (文本型类型)获取体检报告各个Item
     *
     * @return
     */
    public ExaminationTxtDetailEntity getExaminationReportItemFormByType1(String fieldId) {
        // Form type 1 goes with ExaminationTxtDetailEntity at the parse step below. The rest of
        // the flow is identical to the type 0 method.
        JSONObject j = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(1, fieldId);
        ExaminationTxtDetailEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            CLog.e("ExaminationListDetailRelativeEntity", jsondata);
            entity = JsonUtil.parse(jsondata, ExaminationTxtDetailEntity.class);
        }
        return entity;
    }

    /**
     * (相关型类型)获取体检报告各个Item
     *
     * @return
     */
    public ExaminationListDetailRelativeEntity getExaminationReportItemFormByType2(String fieldId) {
        // Form type 2 goes with ExaminationListDetailRelativeEntity. The code has three separate
        // methods, one per form type, rather than one method with a type switch.
        JSONObject j = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(2, fieldId);
        ExaminationListDetailRelativeEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            CLog.e("ExaminationListDetailRelativeEntity", jsondata);
            entity = JsonUtil.parse(jsondata, ExaminationListDetailRelativeEntity.class);
        }
        return entity;
    }

    /**
     * -获取体检报告列表
     * 
     * @return
     */
    public ReportListEntity getExaminationReport() {
        // The report list request takes no input from the caller. The proxy alone decides what it
        // contains.
        JSONObject j = HttpJsonRequesProxy.getInstance().getExaminationReportReques();
        ReportListEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // Logs the whole reply under the tag "hyd". Three other methods log under the same
            // tag, so filtering by it mixes their output.
            Log.e("hyd", jsondata);
            // getExaminationPhotos parses into ReportListEntity as well. Both the full list and
            // the time-filtered photo list arrive in the same entity shape.
            entity = JsonUtil.parse(jsondata, ReportListEntity.class);
        }
        return entity;
    }

    /**
     * -获取体检item列表
     * 
     * @return
     */
    public ExaminationListEntity getExaminationItems() {
        // Fetches the catalogue of examination items with no input from the caller. It returns
        // null when the transport fails.
        JSONObject j = HttpJsonRequesProxy.getInstance().getExaminationItems();
        ExaminationListEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, ExaminationListEntity.class);
        }
        return entity;
    }

    /**
     * -获取体检报告详情
     * 
     * @return
     */
    public ExaminationDetailEntity getExaminationReportDetail(String id) {
        // The report id goes to the proxy as a string, unchanged. Any validation of it happens
        // outside this method.
        JSONObject j = HttpJsonRequesProxy.getInstance().getExaminationDetailReques(id);
        ExaminationDetailEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, ExaminationDetailEntity.class);
        }
        return entity;
    }

    /**
     * -获取修改密码的类
     * 
     * @return
     */
    public BaseEntity changePsw(String oldPassword, String newPassword) {
        // Both passwords go only into the request built by the proxy. The reply is parsed as
        // BaseEntity, so success or failure must be read from that entity's fields.
        JSONObject j = HttpJsonRequesProxy.getInstance().getChangePWDReques(oldPassword, newPassword);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * -上传异常的类
     * 
     * @param appname
     *            错误类型
     * @param exception
     *            错误详情
     * @return
     */
    public BaseEntity uploadException(String appname, String exception) {
        // Because transport exceptions become a null result, code that reports an error through
        // this method does not get a second exception thrown back from the upload.
        JSONObject j = HttpJsonRequesProxy.getInstance().getUploadExceptionReques(appname, exception);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * -删除体征记录
     * 
     * @return
     */
    public DeleteDataEntity deleteSignRecord(String type, int id, int serverId) {
        // Builds the same request through getDeleteReques(type, id, serverId) as
        // deleteSportRecord. Which kind of record is deleted depends only on the type string the
        // caller passes.
        JSONObject j = HttpJsonRequesProxy.getInstance().getDeleteReques(type, id, serverId);
        DeleteDataEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // This is the only difference from deleteSportRecord: the reply is logged under
            // "delete" before parsing.
            CLog.e("delete", jsondata);
            entity = JsonUtil.parse(jsondata, DeleteDataEntity.class);
        }
        return entity;
    }

    /**
     * -删除运动健康记录
     * 
     * @return
     */
    public DeleteDataEntity deleteSportRecord(String type, int id, int serverId) {
        // Same request builder and parse target as deleteSignRecord, without the log line. Callers
        // pick the record kind through type.
        JSONObject j = HttpJsonRequesProxy.getInstance().getDeleteReques(type, id, serverId);
        DeleteDataEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, DeleteDataEntity.class);
        }
        return entity;
    }

    /**
     * -数据同步
     *
     * @return
     */
    public SynchronousDataEntity recodSync(JSONObject ret) {
        // The caller's JSONObject is handed to the proxy, which wraps it into the sync request.
        // The reply is parsed as SynchronousDataEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getRecodSyncReques(ret);
        SynchronousDataEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // The outgoing request is logged only after a reply has arrived. A failed sync
            // therefore leaves just the printed stack trace, not the payload that was sent.
            CLog.e("数据同步", j.toString());
            CLog.e("数据同步", jsondata);
            entity = JsonUtil.parse(jsondata, SynchronousDataEntity.class);
        }
        return entity;
    }

    /**
     * -检测版本
     *
     * @return
     */
    public CheckUpdataEntity checkVersion(String vercode) {
        // The version code string goes to the proxy. The reply is parsed into CheckUpdataEntity,
        // which the caller inspects for update information.
        JSONObject j = HttpJsonRequesProxy.getInstance().getCheckVerReques(vercode);
        CheckUpdataEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // Logs both the request and the reply under "version", but only on the success path.
            CLog.e("version", j.toString());
            CLog.e("version", jsondata);
            entity = JsonUtil.parse(jsondata, CheckUpdataEntity.class);
        }
        return entity;
    }

    /**
     * 获取首页数据
     *
     * @return
     */
    public MainEntity getHomePageData(int firstopen, String mobiletype, String mobilesys, String vercode, boolean isOpen) {
        // All five arguments are forwarded in order, including the isOpen flag and the firstopen
        // int. Reordering them here or in the proxy would silently swap values in the request.
        JSONObject j = HttpJsonRequesProxy.getInstance().getHomePageReques(firstopen, mobiletype, mobilesys, vercode, isOpen);
        MainEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            CLog.e("首页接口", j.toString());
            CLog.e("首页接口", jsondata);
            entity = JsonUtil.parse(jsondata, MainEntity.class);
        }
        return entity;
    }

    /**
     * 服务厅数据
     * @return
     */
    public ServiceHallEntity getServiceHallData() {
        // The service hall request takes no input from the caller.
        JSONObject j = HttpJsonRequesProxy.getInstance().getServiceHallData();
        ServiceHallEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This log line sits outside the try and before the null check, so the request is logged
        // even when the call failed. Most other methods log only on success.
        CLog.e("服务厅", j.toString());
        if (jsondata == null) {
            entity = null;
        } else {
            CLog.e("服务厅", jsondata);
            entity = JsonUtil.parse(jsondata, ServiceHallEntity.class);
        }
        return entity;
    }

    /**
     * 登录
     * @return
     */
    public LoginEntity login(String loginName, String password) {
        // Login name and password go into the request built by the proxy. A transport failure
        // comes back as a null LoginEntity, not as an exception.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getLoginReques(loginName, password);
        LoginEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            // The full login reply is logged before parsing.
            CLog.e("登录", responseJSON);
            entity = JsonUtil.parse(responseJSON, LoginEntity.class);
        }
        return entity;
    }

    /**
     * 注册
     * @return regist
     */
    public RegistEntity regist(String nickname, String password, String token, String code, String age, int sex, String height) {
        // Seven fields are forwarded to the proxy in this exact order. age and height are strings
        // and sex is an int, so the types do not line up with getFriendRegister, which takes
        // height as an int.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getRegistReques(nickname, password, token, code, age, sex, height);
        RegistEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            CLog.e("regist", responseJSON);
            entity = JsonUtil.parse(responseJSON, RegistEntity.class);
        }
        return entity;
    }

    /**
     * 获取广告图片
     * @param type
     * @return
     */
    public DistrictImgEntity getDistrictImgEntity(String type) {
        // The type string chooses which advertisement images the proxy asks for. The reply is
        // parsed into DistrictImgEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getADImageReques(type);
        DistrictImgEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, DistrictImgEntity.class);
        }
        return entity;
    }

    /**
     * 获取活动列表
     * @return
     */
    public ActEntity getActList(int pageSize, int pageNO, boolean isDESC) {
        // Paging arguments go through unchanged. pageNO and pageSize mean whatever the proxy and
        // server agree on, since nothing here checks their range.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getActListReques(pageSize, pageNO, isDESC);
        ActEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(responseJSON, ActEntity.class);
        }
        return entity;
    }

    /**
     * 硬件绑定
     * @return
     */
    public BindDeviceResult onBindDevice(String qrCode, String scanTime, String deviceId, String companyType, int deviceType, String personId) {
        // Passes all six binding fields to the proxy's onBindDevice, including the scan time
        // string and the numeric device type. The reply is parsed into BindDeviceResult.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().onBindDevice(qrCode, scanTime, deviceId, companyType, deviceType, personId);
        BindDeviceResult entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            // Logs the reply under the binding tag.
            CLog.e("硬件绑定", responseJSON);
            entity = JsonUtil.parse(responseJSON, BindDeviceResult.class);
        }
        return entity;
    }

    /**
     * 实时测量
     * @return
     */
    public DeviceMeasureEntity onDeviceMeasure(String ccode, String type) {
        // The two-argument form leaves personId out of the request. The overload below adds it.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().onDeviceMeasure(ccode, type);
        DeviceMeasureEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            // Uses the same log tag as device binding, so measurement replies and binding replies
            // appear under one tag.
            CLog.e("硬件绑定", responseJSON);
            entity = JsonUtil.parse(responseJSON, DeviceMeasureEntity.class);
        }
        return entity;
    }

    /**
     * 实时测量
     * @return
     */
    public DeviceMeasureEntity onDeviceMeasure(String ccode, String type, String personId) {
        // Same flow as the two-argument overload, but personId is forwarded so the proxy can
        // include it. Both overloads parse into DeviceMeasureEntity.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().onDeviceMeasure(ccode, type, personId);
        DeviceMeasureEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            CLog.e("硬件绑定", responseJSON);
            entity = JsonUtil.parse(responseJSON, DeviceMeasureEntity.class);
        }
        return entity;
    }

    /**
     * 手动刷新
     * @return
     */
    public PushRefreshEntity onGetPushMessage(int type, String companyCode) {
        // Fetches pushed data on demand. type and companyCode are forwarded, and the reply is
        // parsed into PushRefreshEntity.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().onGetPushMessage(type, companyCode);
        PushRefreshEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            CLog.e("手动刷新获得推送数据response", responseJSON);
            entity = JsonUtil.parse(responseJSON, PushRefreshEntity.class);
        }
        return entity;
    }

    /**
     * 硬件解除绑定
     * @return
     */
    public BaseEntity onUnBindDevice(String sn, String companyCode, String personId) {
        // Serial number, company code and personId identify the binding to remove. The reply is
        // parsed only as BaseEntity.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().onUnBindDevice(sn, companyCode, personId);
        BaseEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            // Logs both the request and the reply, only after a reply arrives.
            CLog.e("硬件解除绑定", requestJSON.toString());
            CLog.e("硬件解除绑定", responseJSON);
            entity = JsonUtil.parse(responseJSON, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 创建图片体检表单
     * @return
     */
    public CreateReportEntity createReport(int id, String medCorpName, String medDateString, String comments, String reportType, int fileType) {
        // Six report fields are forwarded, with the date already formatted as a string by the
        // caller.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().createReport(id, medCorpName, medDateString, comments, reportType, fileType);
        // This requestJSON.toString() runs before the try. An exception from building or printing
        // the request reaches the caller instead of becoming a null result.
        CLog.e("---createreport---", requestJSON.toString());
        CreateReportEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            CLog.e("---createreport---", responseJSON.toString());
            entity = JsonUtil.parse(responseJSON, CreateReportEntity.class);
        }
        return entity;
    }

    /**
     * 获取方案列表
     * @return
     */
    public TaskEntity getTaskList(int pageSize, int pageNO, boolean isDESC, int planType, int typeId) {
        // Five list parameters are forwarded, including planType and typeId filters. The reply is
        // parsed into TaskEntity.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getTaskList(pageSize, pageNO, isDESC, planType, typeId);
        TaskEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is logged before the null check, so this line runs on the failure path too,
        // with a null value.
        CLog.e("--方案列表返回数据--", responseJSON);
        if (responseJSON == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(responseJSON, TaskEntity.class);
        }
        return entity;
    }

    /**
     * 获取方案详情
     * @return
     */
    public PlanDetailEntity getPlanDetail(String planid, int type) {
        // planid is a string and type an int, both passed straight to the proxy.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getPlanDetail(planid, type);
        PlanDetailEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            // Logs the request and the reply together under "getdetail", on success only.
            CLog.e("getdetail", requestJSON.toString());
            CLog.e("getdetail", responseJSON);
            entity = JsonUtil.parse(responseJSON, PlanDetailEntity.class);
        }
        return entity;
    }

    /**
     * 百度绑定
     * @return
     */
    public PlanDetailEntity getBaiduBind(String userId, String channelId) {
        // The request comes from the proxy's onBind with the user and channel ids. The reply is
        // parsed into PlanDetailEntity, the same class getPlanDetail uses.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().onBind(userId, channelId);
        PlanDetailEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(responseJSON, PlanDetailEntity.class);
        }
        return entity;
    }

    /**
     * 推送消息回执
     */
    public void onPushMessageResp(String ut) {
        // Sends a receipt for a pushed message and throws the reply away. A failure is only
        // printed, so the caller never learns whether the receipt arrived.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().onPushMessageResp(ut);
        try {
            httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取方案类型
     * @return
     */
    public TaskTypeEntity getTaskType() {
        // Takes no input from the caller. The reply is parsed into TaskTypeEntity.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getTaskType();
        TaskTypeEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(responseJSON, TaskTypeEntity.class);
        }
        return entity;
    }

    /**
     * 创建方案
     * @return
     */
    public CreatePlanResultEntity onCreatePlan(PlanDataEntity entity) {
        // The proxy returns a ready-made String here rather than a JSONObject, so it is sent
        // without toString. The parameter is named entity, which is why the result variable is
        // called resultEntity.
        String requestJSON = HttpJsonRequesProxy.getInstance().onCreatePlan(entity);
        CreatePlanResultEntity resultEntity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            resultEntity = null;
        } else {
            // Logs the reply under "createplan" before parsing.
            CLog.e("createplan", responseJSON.toString());
            resultEntity = JsonUtil.parse(responseJSON, CreatePlanResultEntity.class);
        }
        return resultEntity;
    }

    /**
     * 添加VIP
     * @return
     */
    public AddVipResultEntity onAddVip(String code) {
        // Like onCreatePlan, the request comes back from the proxy as a String and is sent as-is.
        // The code string is the only input.
        String requestJSON = HttpJsonRequesProxy.getInstance().onAddVip(code);
        AddVipResultEntity resultEntity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            resultEntity = null;
        } else {
            resultEntity = JsonUtil.parse(responseJSON, AddVipResultEntity.class);
        }
        return resultEntity;
    }

    /**
     * VIP列表
     * @return
     */
    public VipEntity getVipList(int pageSize, int pageNo) {
        // This request is also a String. Page size and page number are forwarded unchanged.
        String requestJSON = HttpJsonRequesProxy.getInstance().getVipList(pageSize, pageNo);
        VipEntity resultEntity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            resultEntity = null;
        } else {
            CLog.e("vip", responseJSON);
            resultEntity = JsonUtil.parse(responseJSON, VipEntity.class);
        }
        return resultEntity;
    }

    /**
     * 图片体检报告详情
     * @return
     */
    public PictureReportDetailEntity getPictureReportDetail(int reportid) {
        // The report id is passed as an int. The reply is parsed into PictureReportDetailEntity.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getPictureReportDetail(reportid);
        PictureReportDetailEntity resultEntity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            resultEntity = null;
        } else {
            CLog.e("图片体检报告详情", responseJSON.toString());
            resultEntity = JsonUtil.parse(responseJSON, PictureReportDetailEntity.class);
        }
        return resultEntity;
    }

    /**
     * 删除图片
     * @return
     */
    public BaseEntity deleteImages(ArrayList<Integer> ids) {
        // The whole list of image ids goes to the proxy in one request. An empty list is not
        // special-cased, so the proxy decides what an empty list sends.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().deleteImages(ids);
        BaseEntity resultEntity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            resultEntity = null;
        } else {
            CLog.e("删除图片", responseJSON.toString());
            resultEntity = JsonUtil.parse(responseJSON, BaseEntity.class);
        }
        return resultEntity;
    }

    /**
     * 活动报名
     * 
     * @return
     */
    public BaseEntity enroll(int actId, String userName, String mobile, String cardId) {
        // The activity id and the three enrolment fields go into one request. The result is a
        // BaseEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getActEnrollReques(actId, userName, mobile, cardId);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 获取详情
     * 
     * @return
     */
    public ActDetailEntity getActDetail(int actId) {
        // Fetches one activity by its int id.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getActDetailReques(actId);
        ActDetailEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            // Logs both the request and the reply under the activity tag, on success only.
            CLog.e("--活动---", requestJSON.toString());
            CLog.e("--活动---", responseJSON);
            entity = JsonUtil.parse(responseJSON, ActDetailEntity.class);
        }
        return entity;
    }

    /**
     * 获取主题列表
     * 
     * @return
     */
    public SubjectListEntity getSubjectList(int sectionId, int pageSize, int pageNO, boolean isOrderByTime) {
        // sectionId limits the list to one section. isOrderByTime is passed as a flag and the
        // proxy decides how it is encoded.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getSubjectListReques(sectionId, pageSize, pageNO, isOrderByTime);
        SubjectListEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(responseJSON, SubjectListEntity.class);
        }
        return entity;
    }

    /**
     * 获取社区版块
     * 
     * @return
     */
    public SubjectSectionListEntity getSubjectSectionList(int pageSize, int pageNO, boolean isDESC) {
        // Lists community sections with the usual paging and sort flag.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getSubjectSectionListReques(pageSize, pageNO, isDESC);
        SubjectSectionListEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            CLog.e("bbs", requestJSON.toString());
            CLog.e("bbs", responseJSON);
            entity = JsonUtil.parse(responseJSON, SubjectSectionListEntity.class);
        }
        return entity;
    }

    /**
     * 发表主题
     * 
     * @return
     */
    public SubjectPubEntity publicSubject(int sectionId, String title, String content, String[] image) {
        // entity starts as null, so both early returns below give null without needing a separate
        // assignment.
        SubjectPubEntity entity = null;
        // Only the section, title and content go into the JSON. The image paths are sent as files
        // by the upload call, not inside the request.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getSubjectPubReques(sectionId, title, content);
        String responseJSON;
        try {
            responseJSON = httpUtil.upload("http://api.service.example/Service", image, requestJSON.toString());
            // Unlike most methods, this one returns early on a null reply instead of falling
            // through to a null check.
            if (responseJSON == null) {
                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception also returns immediately. The parse below runs only when a non-null
            // reply was received.
            return entity;
        }
        entity = JsonUtil.parse(responseJSON, SubjectPubEntity.class);
        return entity;
    }

    /**
     * 我的主题
     * 
     * @return
     */
    public MyTopicEntity getMyTopic(int pagesize, int pageno, int type, String orderby) {
        // The orderby value is a string here, while most list calls use a boolean sort flag.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getMyTopicReques(pagesize, pageno, type, orderby);
        MyTopicEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            CLog.e("topic", requestJSON.toString());
            CLog.e("topic", responseJSON);
            entity = JsonUtil.parse(responseJSON, MyTopicEntity.class);
        }
        return entity;
    }

    /**
     * 主题详情
     */

    public TopicReplyListEntity getTopicDetaiEntity(int id, int pagesize, int pageno) {
        // Asks for the replies to one topic, paged by pagesize and pageno. The reply is parsed
        // into TopicReplyListEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getTopicDetail(id, pagesize, pageno);
        TopicReplyListEntity entity;
        String jsonstring = null;
        try {
            jsonstring = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
            // This log line sits inside the try, right after the send. Anything it throws is
            // caught together with transport errors and leaves jsonstring as it was.
            Log.e("---request---", jsonstring);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonstring == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsonstring, TopicReplyListEntity.class);
        }
        return entity;
    }

    /**
     * 删除主题
     */
    public BaseEntity getDeleteTopicEntity(String id) {
        // Deletes a topic by its string id. The result is only a BaseEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getDeleteTopic(id);
        BaseEntity entity;
        String jsonstring = null;
        try {
            jsonstring = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonstring == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsonstring, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 删除评论
     */
    public BaseEntity getDeleteTopicReplyEntity(String id) {
        // Same flow as topic deletion, but for a single reply. The request comes from
        // getDeleteTopicReply.
        JSONObject j = HttpJsonRequesProxy.getInstance().getDeleteTopicReply(id);
        BaseEntity entity;
        String jsonstring = null;
        try {
            jsonstring = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonstring == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsonstring, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 撤销业务操作
     *
     * @param businesstype
     *            业务类型
     * @param businessid
     *            业务主键
     * @param optype
     *            操作类型
     * @return
     */
    public BusinessRevokeEntity getBusinessRevokeEntity(String businesstype, String businessid, int optype) {
        // Business type, business id and operation type are forwarded to getBusinessRevoke. The
        // reply is parsed into BusinessRevokeEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getBusinessRevoke(businesstype, businessid, optype);
        BusinessRevokeEntity entity;
        String jsonstring = null;
        try {
            jsonstring = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonstring == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsonstring, BusinessRevokeEntity.class);
        }
        return entity;
    }

    /**
     * 主题回帖
     */
    public SubjectDiscussPubEntity getSubjectDiscussPubEntity(String clientid, String subjectid_client, String content, String img) {
        // img is forwarded as a string inside the JSON, not uploaded as a file. publicSubject, by
        // contrast, sends images through upload.
        JSONObject j = HttpJsonRequesProxy.getInstance().getSubjectDiscussPub(clientid, subjectid_client, content, img);
        SubjectDiscussPubEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, SubjectDiscussPubEntity.class);
        }
        return entity;
    }

    /**
     * 点击的类
     */
    public BaseEntity getBusinessClick(String businesstype, String businessid, int optype, int cnt) {
        // The count cnt goes out with the business type, the id and the operation type. The result
        // is a BaseEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getBusinessClick(businesstype, businessid, optype, cnt);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 获取健康资讯列表
     *
     * @return
     */
    public InformationListEntity getHealthInfomation(String categoryid, String strid, String type, int count) {
        // Passes categoryid, strid, type and count to the proxy. The reply is parsed into
        // InformationListEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getInformationListReques(categoryid, strid, type, count);
        InformationListEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // This is the only method that logs at verbose level rather than error level.
            CLog.v("---xinwe---", jsondata);
            entity = JsonUtil.parse(jsondata, InformationListEntity.class);
        }
        return entity;
    }

    /**
     * 获取回复列表
     *
     * @return
     */
    public BaseEntity getConsultReply(String content, int id) {
        // Builds the same request as uploadConsultReply through getConsultReplyListReques, but
        // sends it as plain JSON without attachments.
        JSONObject j = HttpJsonRequesProxy.getInstance().getConsultReplyListReques(content, id);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 健康咨询评价
     *
     * @return
     */
    public BaseEntity getConsultSolve(int id, String content, String star, String type) {
        // star is a string here, while getEvaluation takes an int star, so callers must format the
        // rating to match each method.
        JSONObject j = HttpJsonRequesProxy.getInstance().getConsultSolveReques(id, content, star, type);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 发表问题图片
     *
     * @return
     */
    public PicPostEntity getUpImg(int type, int id, String img) {

        // ordernum is fixed at 0, unlike upLoadImage, which lets the caller choose it. The single
        // path is wrapped into a one-element array for upload below.
        JSONObject j = HttpJsonRequesProxy.getInstance().getUpImgReques(type, id, 0);
        // The request is written to the Android log and then to standard output. Both lines run
        // before the try, so an exception here reaches the caller.
        Log.d("h", j.toString());
        System.out.println(j.toString());
        PicPostEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.upload("http://api.service.example/Service", new String[] { img }, j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            Log.d("h", "jsondata" + jsondata);
            entity = JsonUtil.parse(jsondata, PicPostEntity.class);
        }
        return entity;
    }

    /**
     * 图片上传接口
     * @param type
     * @param id
     * @param img
     * @return
     */
    public PicPostEntity upLoadImage(int type, int id, String img, int ordernum, ProgressListener listener) {

        // Uses the caller's ordernum, unlike getUpImg, and sends the one file through
        // uploadWithProgress so the listener receives progress callbacks.
        JSONObject j = HttpJsonRequesProxy.getInstance().getUpImgReques(type, id, ordernum);
        String jsondata = null;
        try {
            jsondata = httpUtil.uploadWithProgress("http://api.service.example/Service", new String[] { img }, j.toString(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns straight from each branch instead of assigning a local, with the same
        // null-on-failure result.
        if (jsondata == null) {
            return null;
        } else {
            return JsonUtil.parse(jsondata, PicPostEntity.class);
        }
    }

    /***
     * 图片上传接口,附带文件信息
     * @param type
     * @param id
     * @param img
     * @param ordernum
     * @param listener
     * @return
     */
    public PicPostEntity newUploadImg(int type, int id, String img, int ordernum, ProgressListener listener, int fileSize, int fileType, String fileName) {
        // File size, file type and file name travel in the JSON next to the id and order number,
        // while the file itself goes through uploadWithProgress.
        JSONObject j = HttpJsonRequesProxy.getInstance().getNewUpImgReques(type, id, ordernum, fileSize, fileType, fileName);
        String jsondata = null;
        try {
            jsondata = httpUtil.uploadWithProgress("http://api.service.example/Service", new String[] { img }, j.toString(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This log runs after the upload, whatever its outcome, so the request is recorded even on
        // failure.
        CLog.e("upload", j.toString());
        if (jsondata == null) {
            return null;
        } else {
            return JsonUtil.parse(jsondata, PicPostEntity.class);
        }
    }

    /**
     * 下载的方法
     *
     * @param reportid
     * @param url
     * @param listener
     * @return
     */
    public String download(int reportid, String url, DownloadProgressListener listener, Context context, String fileName, VellaTorNotification notification) {
        // Hands every argument to httpUtil.download and returns its string result. An exception
        // comes back as null, so a null return does not say whether the download started.
        String str = null;
        try {
            str = httpUtil.download(reportid, url, listener, context, fileName, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取订阅列表
     *
     * @return
     */
    public InformationEntity getInformationEntity(String type) {
        // The type string chooses the subscription list. getEvoList builds the same request and
        // parses into the same class.
        JSONObject j = HttpJsonRequesProxy.getInstance().getInformationReques(type);
        InformationEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, InformationEntity.class);
        }
        return entity;
    }

    /**
     * 获取今日任务
     *
     * @param time
     * @return
     */
    public TodayTaskEntity getTodayTaskEntity(String time) {
        // The time string chooses the day. The reply is parsed into TodayTaskEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getTodayTaskEntity(time);
        TodayTaskEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // Logs both the request and the reply under "task", only when a reply came back.
            CLog.e("task", j.toString());
            CLog.e("task", jsondata.toString());
            entity = JsonUtil.parse(jsondata, TodayTaskEntity.class);
        }
        return entity;
    }

    /**
     * 获取今日食物
     *
     * @return
     */
    public TodayFoodEntity getTodayFoodEntity(String time) {
        // Same time-based request shape as getTodayTaskEntity, but for food. The reply is parsed
        // into TodayFoodEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getTodayFoodEntity(time);
        TodayFoodEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            Log.d("todaytask", jsondata.toString());
            entity = JsonUtil.parse(jsondata, TodayFoodEntity.class);
        }
        return entity;
    }

    /**
     * 获取评估列表
     *
     * @return
     */
    public InformationEntity getEvoList(String type) {
        // Identical to getInformationEntity: same getInformationReques builder, same
        // InformationEntity result. Only the type value the caller passes makes it an evaluation
        // list.
        JSONObject j = HttpJsonRequesProxy.getInstance().getInformationReques(type);
        InformationEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, InformationEntity.class);
        }
        return entity;
    }

    /**
     * 发送手机验证码
     *
     * @return
     */
    public AuthenticationEntity getAuthenticationEntity(String phoneNum, int type) {
        // Sends the phone number and a type int. The reply is parsed into AuthenticationEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getAuthenticationEntity(phoneNum, type);
        AuthenticationEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            Log.e("phone", jsondata);
            entity = JsonUtil.parse(jsondata, AuthenticationEntity.class);
        }
        return entity;
    }

    /**
     * 获取验证码
     *
     * @param type
     *            验证码类型
     * @param value
     *            接收验证码的手机或者email
     */
    public GetVerCodeEntity getVerCodeEntity(int type, String value) {
        // The proxy's getCodeAgainReques takes the type first and then the address value, the same
        // order as this method's parameters.
        JSONObject j = HttpJsonRequesProxy.getInstance().getCodeAgainReques(type, value);
        GetVerCodeEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, GetVerCodeEntity.class);
        }
        return entity;
    }

    /**
     * 身份验证
     *
     * @param mobile
     * @param type
     * @param code
     * @return
     */
    public UserAuthEntity getUserAuthEntity(String mobile, int type, String code) {
        // Mobile number, verification type and code are forwarded for checking. The reply is
        // parsed into UserAuthEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getUserAuthEntity(mobile, type, code);
        UserAuthEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs "true" or "false" for whether a reply arrived. It sits before the branch, so it
        // also runs on failure.
        CLog.e("phone", String.valueOf(jsondata == null));
        if (jsondata == null) {
            entity = null;
        } else {
            Log.e("phone", jsondata);
            entity = JsonUtil.parse(jsondata, UserAuthEntity.class);
        }
        return entity;
    }

    /**
     * 忘记密码
     *
     * @param password
     * @param token
     * @return
     */
    public LoginEntity getResetPas(String password, String token) {
        // The new password and the token go out together. The reply is parsed into LoginEntity,
        // the same class that login returns.
        JSONObject j = HttpJsonRequesProxy.getInstance().getResetPas(password, token);
        LoginEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, LoginEntity.class);
        }
        return entity;
    }

    /**
     * 完成任务
     *
     * @param taskid
     * @param examid
     */
    public BaseEntity getTaskFinish(int taskid, int examid) {
        // Marks a task finished using the task id and the exam id, both ints.
        JSONObject j = HttpJsonRequesProxy.getInstance().getTaskFinish(taskid, examid);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 保存食物数量
     */
    public BaseEntity saveFoodNum(SaveTodayFoodEntity sfe) {
        // The caller's SaveTodayFoodEntity is turned into a JSONObject by the proxy.
        JSONObject j = HttpJsonRequesProxy.getInstance().saveFoodNum(sfe);
        BaseEntity entity;
        String jsondata = null;
        // The request is serialised once and reused for both the log and the send. This happens
        // before the try, so a failure in toString reaches the caller.
        String s = j.toString();
        Log.e("log", s);
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 我的任务列表
     */
    public BaseEntity getTaskPlan(int pagesize, int pageno, String oderby, int plantype, int typeid) {
        // The list reply is parsed only as BaseEntity, not as a list-specific entity. Callers get
        // just what BaseEntity maps from the reply.
        JSONObject j = HttpJsonRequesProxy.getInstance().getTaskPlan(pagesize, pageno, oderby, plantype, typeid);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 获取任务总数
     */
    public BaseEntity getTaskTotal() {
        // Takes no input from the caller. The total is read from the returned BaseEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getTaskTotal();
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 停止方案
     *
     * @param planid
     * @return
     */
    public BaseEntity onStopPlan(String planid) {
        // Stops a plan by its string id.
        JSONObject j = HttpJsonRequesProxy.getInstance().onStopPlan(planid);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // Logs the request and the reply under "stopplan", on success only.
            CLog.e("stopplan", j.toString());
            CLog.e("stopplan", jsondata);
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;

    }

    /**
     * 系统通知列表
     *
     * @return
     */
    public SysNoticeEntity getSysNoticeEntity(String cmd) {
        // The caller supplies the command string. The same getContextJsonObj builder serves
        // getMyMSG, logout with "SignOut" and getFullHealthData with "FullData".
        JSONObject j = HttpJsonRequesProxy.getInstance().getContextJsonObj(cmd);
        SysNoticeEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, SysNoticeEntity.class);
        }
        return entity;
    }

    /**
     * 我的消息列表
     *
     * @return
     */
    public MsgEntity getMyMSG(String cmd) {
        // Shares the command-based builder with getSysNoticeEntity. The two differ only in the
        // entity class used for parsing.
        JSONObject j = HttpJsonRequesProxy.getInstance().getContextJsonObj(cmd);
        MsgEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, MsgEntity.class);
        }
        return entity;
    }

    /**
     * 首次登陆问卷调查
     *
     * @return
     */
    public BaseEntity getFristLoginQuestion(int sex, String age, int heigh, int bmi, int bp, int glu, int au, String time) {
        // Eight answers are forwarded. age and time are strings and the rest are ints, so the
        // caller must already have converted each value.
        JSONObject j = HttpJsonRequesProxy.getInstance().getQuestionReques(sex, age, heigh, bmi, bp, glu, au, time);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 更新用户信息
     *
     * @return
     */
    public UpdateMeEntity getgetUerInfo(String nick, String name, int sex, String birth, int height, Integer cardtype, String cardid, String mobile,
            String email, String personid, String[] image, String relationName) {
        // relationName goes into the JSON, but image is not passed to the proxy. The image paths
        // are attached as files by upload below. cardtype is a boxed Integer, so the caller can
        // leave it null.
        JSONObject j = HttpJsonRequesProxy.getInstance().getUerInfoReques(nick, name, sex, birth, height, cardtype, cardid, mobile, email, personid, relationName);
        UpdateMeEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.upload("http://api.service.example/Service", image, j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            Log.e("user", jsondata);
            entity = JsonUtil.parse(jsondata, UpdateMeEntity.class);
        }
        return entity;
    }

    /**
     * 更新用户身高
     *
     * @param height
     *            用户身高
     * @return
     */
    public UpdateMeEntity updateUserHeight(int height) {
        // Sends only the height int. The reply is parsed into UpdateMeEntity, the same class as
        // the full profile update.
        JSONObject j = HttpJsonRequesProxy.getInstance().updateUserHeight(height);
        UpdateMeEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // Logs both the request and the reply under the height tag, on success only.
            CLog.e("更新身高", j.toString());
            CLog.e("更新身高", jsondata);
            entity = JsonUtil.parse(jsondata, UpdateMeEntity.class);
        }
        return entity;
    }

    /**
     * 用户反馈
     *
     * @return
     */
    public BaseEntity getUserFeekback(String content, String contactinfo, int feedtype) {
        // Content, contact info and feedback type are sent. The result is a BaseEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getFeekBackReques(content, contactinfo, feedtype);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 消息详情
     */
    public MsgDetailEntity getMsgDetailEntity(int id) {
        // Fetches one message by its int id. The reply is parsed into MsgDetailEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getMSGDetailReques(id);
        MsgDetailEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, MsgDetailEntity.class);
        }
        return entity;
    }

    /**
     * 退出的类
     *
     * @return
     */
    public BaseEntity logout() {
        // The fixed command "SignOut" goes through getContextJsonObj. A failed logout returns
        // null, so callers cannot tell it apart from a missing reply.
        JSONObject j = HttpJsonRequesProxy.getInstance().getContextJsonObj("SignOut");
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 举报的类
     *
     * @return
     */
    public BaseEntity getIiiegalReport(String id, int newstype, int reptype) {
        // The item id, news type and report type are forwarded. The result is a BaseEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getIiiegalReport(id, newstype, reptype);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 获取体征数据的类
     *
     * @return
     */
    public BodySignEntity getFullHealthData() {
        // The fixed command "FullData" asks for the full set of body-sign data. The reply is
        // parsed into BodySignEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getContextJsonObj("FullData");
        BodySignEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            CLog.e("fulldata", j.toString());
            CLog.e("fulldata", jsondata);
            entity = JsonUtil.parse(jsondata, BodySignEntity.class);
        }
        return entity;
    }

    /**
     * Sends a conversation message with attachments. The fileName paths go as upload files, while
     * content, clientKey, fileType and queryTime go into the JSON. The reply is parsed into
     * PersonalConversationEntity, the same class getPersonalConversation uses for history pages.
     */
    public PersonalConversationEntity getPersonalConversationOnload(String[] fileName, String content, String clientKey, int fileType, long queryTime) {
        JSONObject j = HttpJsonRequesProxy.getInstance().getPersonalConversationOnload(content, clientKey, fileType, queryTime);
        PersonalConversationEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.upload("http://api.service.example/Service", fileName, j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            Log.e("hyd", jsondata);
            entity = JsonUtil.parse(jsondata, PersonalConversationEntity.class);
        }
        return entity;
    }

    /**
     * Sends a text-only consultation. The proxy's geNewConsultReques takes type first and content
     * second, the reverse of this method's parameter order.
     */
    public BaseEntity uploadConsultText(String content, int type) {
        JSONObject j = HttpJsonRequesProxy.getInstance().geNewConsultReques(type, content);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * Builds the same request as uploadConsultText and attaches the fileName paths through upload.
     * An empty array leaves the result up to HttpUtil.
     */
    public BaseEntity uploadConsult(String[] fileName, String content, int type) {
        JSONObject j = HttpJsonRequesProxy.getInstance().geNewConsultReques(type, content);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.upload("http://api.service.example/Service", fileName, j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }
    /**
     * Builds the same request as getConsultReply and also uploads fileName as attachments. Which
     * of the two a caller uses decides whether files go along.
     */
    public BaseEntity uploadConsultReply(String[] fileName, String content, int id) {
        JSONObject j = HttpJsonRequesProxy.getInstance().getConsultReplyListReques(content, id);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.upload("http://api.service.example/Service", fileName, j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 获取指定时间段图片体检报告
     * 
     * @param timeType
     *            体检时间
     * @return
     */
    public ReportListEntity getExaminationPhotos(int timeType) {
        // timeType selects the period. The reply is parsed into ReportListEntity, the class that
        // getExaminationReport also uses.
        JSONObject j = HttpJsonRequesProxy.getInstance().getExaminationPhotosReques(timeType);
        ReportListEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // Logs the reply under "pic" before parsing.
            CLog.e("pic", jsondata);
            entity = JsonUtil.parse(jsondata, ReportListEntity.class);
        }
        return entity;
    }

    /**
     * 删除体检报表
     *
     * @param id
     *            报表的id
     * @return
     */
    public BaseEntity getDeleteReport(String id) {
        // The report id string goes to getExaminationDeleteReportReques. The result is a
        // BaseEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getExaminationDeleteReportReques(id);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }
    /**
     * 评价
     *
     * @param id
     * @param type
     * @param content
     * @param star
     * @return
     */
    public BaseEntity getEvaluation(String id, String type, String content, int star) {
        // Sends an evaluation with an int star rating, unlike getConsultSolve, which sends the
        // rating as a string.
        JSONObject j = HttpJsonRequesProxy.getInstance().getEvaluate(id, type, content, star);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 积分变更通知接口
     * 
     * @param pBusinType
     *            业务类型
     * @param serviceid
     *            服务id
     * @return
     */
    public BaseEntity sendPointsNotice(int pBusinType, String serviceid) {
        // This overload also sends a service id. The one-argument overload below sends only the
        // business type.
        JSONObject j = HttpJsonRequesProxy.getInstance().sendPointsNoticeReques(pBusinType, serviceid);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // Logs both the request and the reply, only after a reply arrives.
            CLog.e("sendPointsNotice", j.toString());
            CLog.e("sendPointsNotice", jsondata);

            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /*
     * 积分变更通知接口
     */
    public BaseEntity sendPointsNotice(int pBusinType) {
        // Uses the single-argument sendPointsNoticeReques, so no service id is included in the
        // request.
        JSONObject j = HttpJsonRequesProxy.getInstance().sendPointsNoticeReques(pBusinType);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            CLog.e("jifen", jsondata.toString());
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfoEntity getUserInfoEntity() {
        // Takes no input from the caller. The reply is parsed into UserInfoEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getUserInfo();
        UserInfoEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, UserInfoEntity.class);
        }
        return entity;
    }

    /**
     * 上传图片
     * 
     * @return
     */
    public PicPostEntity upImg(int type, String name, String path, int id) {

        // type, name and id go into the JSON. path is sent only as a file through upload, wrapped
        // into a one-element array.
        JSONObject j = HttpJsonRequesProxy.getInstance().getImgUp(type, name, id);

        PicPostEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.upload("http://api.service.example/Service", new String[] { path }, j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, PicPostEntity.class);
        }
        return entity;
    }

    /**
     * 获取设备列表
     * 
     * @param optype
     *            操作类型
     * @return
     */
    public DeviceListEntity getDeviceListEntity(int optype) {
        // optype is forwarded as the operation type for the device list request.
        JSONObject j = HttpJsonRequesProxy.getInstance().getDeviceList(optype);
        DeviceListEntity entity;
        String jsondata = null;
        // The request is logged before the try, so it is recorded even when the send fails, and an
        // exception from toString here reaches the caller.
        CLog.e("devicelist", j.toString());
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, DeviceListEntity.class);
        }
        return entity;
    }

    /**
     * 家庭成员列表
     * 
     * @return
     */
    public FamiliesListEntity getFamiliesListEntity() {
        // Takes no input from the caller. The reply is parsed into FamiliesListEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getFamiliesList();
        FamiliesListEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, FamiliesListEntity.class);
        }
        return entity;
    }

    /**
     * 健康评分参数列表
     *
     * @return
     */
    public ParameterEntity getParameterEntity() {
        // Takes no input from the caller. The reply is both cached and parsed below.
        JSONObject j = HttpJsonRequesProxy.getInstance().getParameterEntity();
        ParameterEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            // The raw reply is stored in the application cache before parsing. The cache receives
            // the text whatever the parse outcome, and a failed call leaves the cached value
            // untouched.
            HealthApplication.mAPPCache.setParameter(jsondata);
            Log.e("ParameterEntity", jsondata);
            entity = JsonUtil.parse(jsondata, ParameterEntity.class);
        }
        return entity;
    }

    /**
     * 健康风险相关
     *
     * @return
     */
    public HealthRiskEntity getHealthRisk() {
        // Takes no input from the caller. The reply is logged and parsed into HealthRiskEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getHealthRisk();
        HealthRiskEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            Log.e("HealthRiskEntity", jsondata);
            entity = JsonUtil.parse(jsondata, HealthRiskEntity.class);
        }
        return entity;
    }

    /**
     * 获取成员列表的类
     * 
     * @return
     */
    public MemberListEntity getgetMemberListEntity() {
        // Takes no input from the caller. The reply is parsed into MemberListEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getMemberList();
        MemberListEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, MemberListEntity.class);
        }
        return entity;
    }

    /**
     * 设置真实的名称
     * 
     * @param code
     * @param realtName
     *            真实名称
     */
    public BaseEntity getRealtName(String code, String realtName) {
        // Despite the get prefix, this sends the proxy's setRealtName request with the code and
        // the name. The result is a BaseEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().setRealtName(code, realtName);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 注册的类
     * 
     * @return
     */
    public BaseEntity getFriendRegister(String nickname, String password, String birth, String code, String realtName, int sex, int height) {
        // Takes birth as a string and sex and height as ints, so it does not match regist's
        // argument types. The result is only a BaseEntity.
        JSONObject requestJSON = HttpJsonRequesProxy.getInstance().getFriendRegister(nickname, password, birth, code, realtName, sex, height);
        BaseEntity entity;
        String responseJSON = null;
        try {
            responseJSON = httpUtil.sendDataToServer("http://api.service.example/Service", requestJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseJSON == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(responseJSON, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 关注
     */
    public BaseEntity getAttention(int optype, String personid) {
        // optype and personid are forwarded to getAttention, so the caller's operation code
        // decides what the request asks for.
        JSONObject j = HttpJsonRequesProxy.getInstance().getAttention(optype, personid);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 取消关注
     */
    public BaseEntity getUnAttention(String personId) {
        // Uses the separate getUnAttention builder with only the person id, rather than an
        // operation code.
        JSONObject j = HttpJsonRequesProxy.getInstance().getUnAttention(personId);
        BaseEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BaseEntity.class);
        }
        return entity;
    }

    /**
     * 获取引导页的数据的类
     * 
     * @return
     */
    public BootEntity getBootPageInfo() {
        // Takes no input from the caller. The reply is parsed into BootEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getBootPageInfo();
        BootEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, BootEntity.class);
        }
        return entity;
    }

    /**
     * 服务分类
     * @return 
     */
    public ServiceIntroductionEntity getServiceIntroduction() {
        // Takes no input from the caller. The reply is logged under "hyd" and parsed into
        // ServiceIntroductionEntity.
        JSONObject j = HttpJsonRequesProxy.getInstance().getServiceIntroduction();
        ServiceIntroductionEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            Log.e("hyd", jsondata);
            entity = JsonUtil.parse(jsondata, ServiceIntroductionEntity.class);
        }
        return entity;
    }

    /**
     *
     * 获取问大夫留存列表
     */
    public ServiceDocumentaryEntity getServiceDocumentary(int queryTime, int pageSize) {
        // queryTime is an int here, while getPersonalConversation takes a long. Callers must
        // narrow their value to fit this method.
        JSONObject j = HttpJsonRequesProxy.getInstance().getServiceDocumentary(queryTime, pageSize);
        ServiceDocumentaryEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            entity = JsonUtil.parse(jsondata, ServiceDocumentaryEntity.class);
        }
        return entity;
    }

    /**
     * 获取个人会话记录
     */
    public PersonalConversationEntity getPersonalConversation(long queryTime, int pageSize, int type) {
        // queryTime, pageSize and type page through one person's conversation history. The reply
        // is parsed into the same entity class getPersonalConversationOnload returns.
        JSONObject j = HttpJsonRequesProxy.getInstance().getPersonalConversation(queryTime, pageSize, type);
        PersonalConversationEntity entity;
        String jsondata = null;
        try {
            jsondata = httpUtil.sendDataToServer("http://api.service.example/Service", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsondata == null) {
            entity = null;
        } else {
            Log.e("hyd", jsondata);
            entity = JsonUtil.parse(jsondata, PersonalConversationEntity.class);
        }
        return entity;
    }
}
