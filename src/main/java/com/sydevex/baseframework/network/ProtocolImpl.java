/*
 * Serves as the app's gateway to one backend host. Each public method asks the HttpJsonRequesProxy
 * singleton to build a JSON request from its arguments, posts that text through the shared
 * HttpUtil to the address HealthApplication.getHostURL() returns, and maps the reply string onto
 * an entity class with JsonUtil.parse. Most methods repeat exactly those steps, a few attach files
 * through HttpUtil's upload calls, and two fetch files through its download calls. An exception
 * thrown while sending is caught and only printed, and a missing reply becomes a null return, so
 * callers must treat null as a failed call whose cause they cannot see. The only state is the
 * HttpUtil reference taken when the instance is built, apart from getParameterEntity30, which also
 * writes its raw reply into HealthApplication.mAPPCache; the replyOf helper near the end holds the
 * send-and-parse steps once for the last group of methods.
 */
package com.sydevex.baseframework.network;

import android.content.Context;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ActEntity;
import com.sydevex.baseframework.entity.AddRelationshipEntity;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.AskDoctorEntity;
import com.sydevex.baseframework.entity.AuthenticationEntity;
import com.sydevex.baseframework.entity.AutoReplyConfigEntity;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.BloodSugarDeviceListEntity;
import com.sydevex.baseframework.entity.BodySignEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.BootEntity;
import com.sydevex.baseframework.entity.ChangeCityEntity;
import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.entity.CheckUpdataEntity;
import com.sydevex.baseframework.entity.CiNewsEntity;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;
import com.sydevex.baseframework.entity.CourseDetailEntity;
import com.sydevex.baseframework.entity.CourseListEntity;
import com.sydevex.baseframework.entity.CreatePlanResultEntity;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.CustomePlanEntity;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.entity.DictDetailEntity;
import com.sydevex.baseframework.entity.DictSearchEntity;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;
import com.sydevex.baseframework.entity.DoctorTeamIntroductionEntity;
import com.sydevex.baseframework.entity.DrugEntity;
import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;
import com.sydevex.baseframework.entity.ECardTransactionListEntity;
import com.sydevex.baseframework.entity.EcgUserTaskEntity;
import com.sydevex.baseframework.entity.EvaluationTagEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationListEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;
import com.sydevex.baseframework.entity.FindDoctorEntity;
import com.sydevex.baseframework.entity.FindHmoEntity;
import com.sydevex.baseframework.entity.FindMyPositiveDoctorEntity;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.entity.HealthCardListEntity;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;
import com.sydevex.baseframework.entity.HealthInterveneStaInfoEntity;
import com.sydevex.baseframework.entity.HealthLiveEntity;
import com.sydevex.baseframework.entity.HealthNoRiskEntity;
import com.sydevex.baseframework.entity.HealthReportDownloadEntity;
import com.sydevex.baseframework.entity.HealthReportEntity;
import com.sydevex.baseframework.entity.HealthRiskEntity;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.HealthToolsSortEntity;
import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;
import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.entity.HmoEntity;
import com.sydevex.baseframework.entity.HotSearchEntity;
import com.sydevex.baseframework.entity.InfoCategoryEntity;
import com.sydevex.baseframework.entity.InformationEntity;
import com.sydevex.baseframework.entity.InformationListEntity;
import com.sydevex.baseframework.entity.KeyWordsEntity;
import com.sydevex.baseframework.entity.LessonDetailEntity;
import com.sydevex.baseframework.entity.LessonLearnEntity;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.entity.MedicalAssistEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.entity.MemberListEntity;
import com.sydevex.baseframework.entity.MoreHealthCardEntity;
import com.sydevex.baseframework.entity.MsgDetailEntity;
import com.sydevex.baseframework.entity.MsgEntity;
import com.sydevex.baseframework.entity.MyAnalysisEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.entity.MyCourseEntity;
import com.sydevex.baseframework.entity.MyDoctorEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.MyHealthCardEntity;
import com.sydevex.baseframework.entity.MyServiceEntity;
import com.sydevex.baseframework.entity.MyServiceListEntity;
import com.sydevex.baseframework.entity.MySpeciaManagementListEntity;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.OpenECardEntity;
import com.sydevex.baseframework.entity.OpenServiceBean;
import com.sydevex.baseframework.entity.ParameterEntity30;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.PlanDetailEntity;
import com.sydevex.baseframework.entity.PlanListEntity;
import com.sydevex.baseframework.entity.PlanTypeEntity;
import com.sydevex.baseframework.entity.ProjectManagerEntity;
import com.sydevex.baseframework.entity.PublicKeyInfoEntity;
import com.sydevex.baseframework.entity.PushRefreshEntity;
import com.sydevex.baseframework.entity.QuestionEntity;
import com.sydevex.baseframework.entity.QuickDoctorServiceEntity;
import com.sydevex.baseframework.entity.RecheckSuggestEntity;
import com.sydevex.baseframework.entity.RecommendDeviceEntity;
import com.sydevex.baseframework.entity.RecordAnalysisEntity;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.RelationHomeEntity;
import com.sydevex.baseframework.entity.RelationUserEntity;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.entity.ReportListEntity;
import com.sydevex.baseframework.entity.RptGeneDetailEntity;
import com.sydevex.baseframework.entity.SaveTodayFoodEntity;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.entity.ServiceDocumentaryEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.entity.ServiceInfoEntity;
import com.sydevex.baseframework.entity.ServiceIntroductionEntity;
import com.sydevex.baseframework.entity.ShareBaseDataEntity;
import com.sydevex.baseframework.entity.SotaEntity;
import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.entity.SportRecordRequestData;
import com.sydevex.baseframework.entity.SportRecordResultEntity;
import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.entity.SynchronousDataEntity;
import com.sydevex.baseframework.entity.SysNoticeEntity;
import com.sydevex.baseframework.entity.TaskListEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.sydevex.baseframework.entity.TodayTaskEntity;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.entity.UserPurposeAllEntity;
import com.sydevex.baseframework.entity.UserPurposeEntity;
import com.sydevex.baseframework.entity.VoiceUpEntity;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.util.http.DownloadProgressListener;
import com.sydevex.baseframework.util.http.HttpUtil;
import com.sydevex.baseframework.util.http.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据层代理类
 */
public class ProtocolImpl {

    /**
     * Filled once, when the instance is constructed, and then used by every method below, either
     * directly or through replyOf. No method reassigns it, so all traffic from this class goes
     * through this one HttpUtil object.
     */
    private final HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * Delegates creation and lookup to Singlton.getInstance, with this class object as the key. No
     * further setup happens here; the httpUtil field is filled by its initializer when the
     * instance is constructed.
     */
    public static ProtocolImpl getInstance() {
        return Singlton.getInstance(ProtocolImpl.class);
    }

    /**
     * 自定义获取体检报告结构0
     *
     * @return 返回的实体类
     */
    public ExaminationListDetailEntity getExaminationReportItemFormByType0(String reportId) {
        // Asks the builder for the structured exam-item form with variant 0 for this report. The
        // two methods after this one differ only in the variant number they pass (1 and 2) and in
        // the entity class the reply is parsed into. The builder call sits before the try, so an
        // exception thrown while building the request is not caught here; only the send is
        // guarded.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(0,
                reportId);
        // Starts as null so that an exception thrown by the send leaves it null, and the method
        // then falls through to the null return instead of parsing.
        String result = null;
        try {
            // The host address is read on each call rather than stored, so every request goes to
            // whatever getHostURL returns at that moment. jsonObject.toString() is evaluated
            // inside the try, so a null request object becomes a caught NullPointerException
            // rather than a crash.
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            // Every failure caught here, whether from the network, from I/O or from a null
            // request, is only printed. Nothing is rethrown, and the caller receives the same null
            // as when HttpUtil returns no text.
            e.printStackTrace();
        }
        // Null here means either that the send threw or that HttpUtil returned no string; in both
        // cases the parser is skipped. Any non-null string, whatever it holds, goes to
        // JsonUtil.parse unchanged.
        if (result == null) {
            return null;
        } else {
            // Parsing sits outside the try, so anything JsonUtil.parse throws reaches the caller
            // instead of being printed. The same layout is repeated in most methods below.
            return JsonUtil.parse(result, ExaminationListDetailEntity.class);
        }

    }

    /**
     * 自定义获取体检报告结构1
     *
     * @return 返回的实体类
     */
    public ExaminationTxtDetailEntity getExaminationReportItemFormByType1(String reportId) {
        // Same send and parse steps as variant 0 above; only the form variant 1 and the target
        // class ExaminationTxtDetailEntity differ.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(1,
                reportId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ExaminationTxtDetailEntity.class);
        }
    }

    /**
     * 自定义获取体检报告结构2
     *
     * @return 返回的实体类
     */
    public ExaminationListDetailRelativeEntity getExaminationReportItemFormByType2(
            String reportId) {
        // Variant 2 of the same form request. Because all three variants share one builder method,
        // a change to the request format of getPhyExamItemFormReques affects all three at once.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(2,
                reportId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            // The reply is mapped onto ExaminationListDetailRelativeEntity, so the three variants
            // give callers three different entity shapes for the same report id.
            return JsonUtil.parse(result, ExaminationListDetailRelativeEntity.class);
        }

    }

    /**
     * 查询体检报告的结构化数据
     *
     * @return 返回的实体类
     */
    public ReportListEntity getExaminationReport() {
        // The builder receives no arguments from here, so any identifying fields in the request
        // are filled in by the builder itself.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getExaminationReportReques();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            // ReportListEntity is also the target class of getExaminationPhotos further down, so
            // both replies are read into the same entity shape.
            return JsonUtil.parse(result, ReportListEntity.class);
        }
    }

    /**
     * 查询综合评估报告
     *
     * @return 返回的实体类
     */
    public HealthReportEntity getHealthReport() {
        // Parameterless request whose reply maps to HealthReportEntity, a different class from the
        // HealthReportDownloadEntity that getHealthReportUrl returns.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthReportReques();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthReportEntity.class);
        }
    }

    /**
     * 查询基因检测报告
     *
     * @param pageIndex 页码
     * @param pageSize  每页多少条记录
     * @return 返回的实体类
     */
    public RptGeneDetailEntity getRptGeneDetails(String searchCriteria, int pageIndex, int pageSize) {
        // No paging arithmetic happens here: a call with (criteria, 2, 20) hands exactly those
        // three values to getRptGeneDetails. Any conversion of page number into an offset is left
        // to the builder or the server.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRptGeneDetails(searchCriteria,
                pageIndex, pageSize);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, RptGeneDetailEntity.class);
        }
    }

    /**
     * 查询体检项目
     *
     * @return 返回的实体类
     */
    public ExaminationListEntity getExaminationItems() {
        // Takes no arguments and returns the list of exam items as ExaminationListEntity, with the
        // same null rules as the methods above.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getExaminationItems();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ExaminationListEntity.class);
        }
    }

    /**
     * 查询原始体检报告信息
     *
     * @return 返回的实体类
     */
    public ReportDetailEntity getPrimitivePhyExamDetails(String reportId) {
        // The report id is forwarded as a string; getPictureReportDetail and getExaminationPhotos
        // further down take their report id as an int instead.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPrimitivePhyExamDetails(reportId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ReportDetailEntity.class);
        }
    }

    /**
     * 修改密码
     *
     * @param oldPsw 原始密码
     * @param newPsw 新密码
     * @return 返回的实体类
     */
    public BaseEntity changePsw(String oldPsw, String newPsw) {
        // Both password strings are handed to the builder exactly as given. This method does no
        // comparison or validation of them, and the outcome reaches the caller only as the parsed
        // BaseEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getChangePWDReques(oldPsw,
                newPsw);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            // A null here cannot be told apart from a rejected change; a caller has to inspect the
            // parsed BaseEntity to learn the server's answer when a reply does arrive.
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 查询我的健康档案
     *
     * @return 返回的实体类
     */
    public MyHealthCardEntity getMyHealthCardInfo() {
        // Parameterless; the reply maps to MyHealthCardEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyHealthCardInfo();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MyHealthCardEntity.class);
        }
    }

    /**
     * 查询我的解读
     *
     * @return 返回的实体类
     */
    public MyAnalysisEntity getMyAnalysis() {
        // Parameterless; the reply maps to MyAnalysisEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyAnalysis();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MyAnalysisEntity.class);
        }
    }

    /**
     * Requests the tool list for userId. The AppItem entries nested in the HealthToolsListEntity
     * returned here are the same element type that getHealthToolsSort takes back.
     */
    public HealthToolsListEntity getHealthToolsList(String userId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthToolsList(userId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthToolsListEntity.class);
        }
    }

    /**
     * Takes the AppItem type that getHealthToolsList returns, so a caller can reorder those items
     * and send them back with the same userId. How the order is written into the request is
     * decided by getHealthToolsSort on the builder.
     */
    public HealthToolsSortEntity getHealthToolsSort(String userId, List<HealthToolsListEntity.HealthTools.AppItem> list) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthToolsSort(userId, list);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthToolsSortEntity.class);
        }
    }

    /**
     * Passes userID and nickName to the builder; the reply is read only as a plain BaseEntity.
     */
    public BaseEntity getXiaomiToken(String userID, String nickName) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getXiaomiToken(userID, nickName);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            // Whatever the reply carries beyond what BaseEntity declares is left to
            // JsonUtil.parse; no other class is tried.
            return JsonUtil.parse(result, BaseEntity.class);
        }

    }

    /**
     * The final qualifier on the request reference has no effect at runtime; the method behaves
     * exactly like the non-final ones above.
     */
    public HealthLiveEntity getHealthLiveList() {
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthLiveList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthLiveEntity.class);
        }
    }

    /**
     * Hands the whole list of sport records to the builder for a single sendDataToServer call. An
     * empty list is not filtered out here and is still sent.
     */
    public SportRecordResultEntity syncSportRecordData(ArrayList<SportRecordRequestData> data) {
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getSportRecordSyncRequest(data);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, SportRecordResultEntity.class);
        }
    }

    /**
     * 上传异常
     *
     * @return 返回的实体类
     */
    public BaseEntity uploadException(String type, String exception) {
        // The type and exception text are forwarded as given. Because failures are only printed, a
        // report that cannot be delivered is lost; there is no retry or local queue.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUploadExceptionReques(type,
                exception);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 发送记录ID
     *
     * @return 返回的实体类
     */
    public BaseEntity sendRecordId(String number) {
        // The number string goes to getNotifNdfIdReques unchanged, and only the BaseEntity
        // envelope comes back.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getNotifNdfIdReques(number);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 记录分析
     *
     * @param userId 用户id
     * @param date   查询日期
     * @return 返回的实体类
     */
    public RecordAnalysisEntity recordAnalysis(String userId, String date) {
        // The date is passed as a string with no parsing on the device, so its format is whatever
        // the caller supplies and the builder expects.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRecordAnalysis(userId, date);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, RecordAnalysisEntity.class);
        }
    }

    /**
     * 删除记录
     *
     * @param userId 用户id
     * @param recordId 记录id
     * @param recodeType 删除类型
     * @return 返回的实体类
     */
    public DeleteDataEntity deleteSignRecord(String userId, long recordId, String recodeType) {
        // Builds its request through the same getDeleteReques as deleteSportRecord below, so the
        // two methods send identical requests for identical arguments; recodeType is the only
        // value that tells the record kinds apart.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDeleteReques(userId, recordId, recodeType);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            // Both delete methods parse into DeleteDataEntity rather than BaseEntity.
            return JsonUtil.parse(result, DeleteDataEntity.class);
        }
    }

    /**
     * 删除运动记录
     *
     * @param userId 用户id
     * @param recordId 记录id
     * @param recodeType 删除类型
     * @return 返回的实体类
     */
    public DeleteDataEntity deleteSportRecord(String userId, long recordId, String recodeType) {
        // Body identical to deleteSignRecord above; keeping the two in step matters, since a
        // change to one builder call affects both.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDeleteReques(userId, recordId, recodeType);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DeleteDataEntity.class);
        }
    }

    /**
     * 记录同步
     *
     * @return 返回的实体类
     */
    public SynchronousDataEntity recodSync(JSONObject requestJson) {
        // Takes a JSONObject the caller has already built and passes it to getRecodSyncReques,
        // which returns the object that is actually sent.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRecodSyncReques(requestJson);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, SynchronousDataEntity.class);
        }
    }

    /**
     * 检查版本更新
     *
     * @param currentVersion 当前版本号
     * @return 返回的实体类
     */
    public CheckUpdataEntity checkVersion(String currentVersion) {
        // No version comparison happens on the device; whatever the reply contains is returned as
        // CheckUpdataEntity for the caller to interpret.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCheckVerReques(currentVersion);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, CheckUpdataEntity.class);
        }
    }

    /**
     * 获取服务相关信息
     *
     * @return 返回的实体类
     */
    public ServiceInfoEntity getServiceInfo() {
        // Parameterless; the reply maps to ServiceInfoEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getServiceInfo();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ServiceInfoEntity.class);
        }
    }

    /**
     * 关联专属页面
     *
     * @param userId 用户id
     * @return 返回的实体类
     */
    public RelationHomeEntity getRelationHomeData(String userId, String districtId) {
        // Both userId and districtId are forwarded to getRelationHomeReques in that order.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRelationHomeReques(userId,
                districtId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, RelationHomeEntity.class);
        }
    }

    /**
     * The int type is forwarded with no range check, so the builder receives whatever value the
     * caller chose; only the generic BaseEntity comes back.
     */
    public BaseEntity hmoAttention(String hmoId, int type) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().hmoAttention(hmoId, type);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 服务大厅
     *
     * @param userId     用户id
     * @param districtId 地区id
     * @return 返回的实体类
     */
    public ServiceHallEntity getServiceHallData(String userId, String districtId, String hmoId) {
        // userId, districtId and hmoId reach getServiceHallData unchanged and in this order.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getServiceHallData(userId,
                districtId, hmoId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ServiceHallEntity.class);
        }
    }

    /**
     * 查找HMO
     *
     * @param userId     用户id
     * @param districtId 地区id
     * @return 返回的实体类
     */
    public FindHmoEntity getFindHmoData(String userId, String districtId, String key) {
        // The search key is forwarded as given; no trimming or null check happens here.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFindHmoData(userId,
                districtId, key);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, FindHmoEntity.class);
        }
    }

    /**
     * 获取城市列表
     *
     * @return 返回的实体类
     */
    public ChangeCityEntity getHmoCityList() {
        // Parameterless; the reply maps to ChangeCityEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHmoCityList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ChangeCityEntity.class);
        }
    }

    public BaseEntity getXiaomiData() {
        // Parameterless; only the BaseEntity envelope is read from the reply.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getXiaomiData();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }

    }

    /**
     * 我的专项管理
     *
     * @param num 序号
     * @return 返回的实体类
     */
    public MySpeciaManagementListEntity getMySpecialManage(int num, int type, String contactId) {
        // num, type and contactId are forwarded to getMySpecialManage in signature order.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMySpecialManage(num, type,
                contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MySpeciaManagementListEntity.class);
        }

    }

    /**
     * 专项详情
     *
     * @param userId 用户id
     * @return 返回的实体类
     */
    public SpeciaManagementDetailEntity getSpecialManageDetail(int userId) {
        // The int argument is forwarded unchanged and the reply maps to
        // SpeciaManagementDetailEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getSpecialManageDetail(userId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, SpeciaManagementDetailEntity.class);
        }
    }

    /**
     * 交易记录列表
     *
     * @param numId    健康卡号
     * @param pageSize 显示多少条数据
     * @param lastId   上一页的最后一条数据信息
     * @param type     根据类型对列表进行刷新 (0:刷新 1:拉到底部加载更多)
     * @return 返回的实体类
     */
    public ECardTransactionListEntity getECardTransactionList(String numId, int pageSize, int lastId, int type) {
        // All four arguments go to the builder in the order they arrive; no page arithmetic is
        // done here.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getECardTransactionList(numId,
                pageSize, lastId, type);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ECardTransactionListEntity.class);
        }
    }

    /**
     * 交易记录详情
     *
     * @param cardNo        卡号
     * @param transactionId 流水编号
     * @return 返回的实体类
     */
    public ECardTransactionInfoEntity getECardTransactionInfo(String cardNo, long transactionId) {
        // The transaction id is a long and travels unchanged with the card number.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getECardTransactionInfo(cardNo,
                transactionId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ECardTransactionInfoEntity.class);
        }
    }

    /**
     * 专项健康信息
     *
     * @param userId 用户Id
     * @return 返回的实体类
     */
    public HealthInterveneStaInfoEntity getHealthInterveneStaInfo(String userId) {
        // userId is the only value sent; the reply maps to HealthInterveneStaInfoEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthInterveneStaInfo(
                userId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthInterveneStaInfoEntity.class);
        }
    }

    /**
     * 获取我的服务列表
     *
     * @return 返回的实体类
     */
    public MyServiceListEntity getMyServiceList() {
        // Uses getMyServiceListReques and parses MyServiceListEntity; getMyService near the end
        // calls a differently named builder, getMyServiceList, and parses MyServiceEntity, so the
        // two methods are not interchangeable.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyServiceListReques();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MyServiceListEntity.class);
        }
    }

    /**
     * 账号登录
     *
     * @param name 账号
     * @param pwd  密码
     * @return 返回的实体类
     */
    public LoginEntity login(String name, String pwd) {
        // Account name and password go to the builder as given. Any session data in the reply
        // stays inside the returned LoginEntity; nothing here stores it.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getLoginReques(name, pwd);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null return covers both a failed send and no reply text, so a login screen cannot tell
        // a network failure from anything else by this value alone.
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, LoginEntity.class);
        }
    }

    /**
     * 普通用户注册
     *
     * @param account 手机号
     * @param pwd     密码
     * @param name    姓名
     * @param phone   推荐人手机号
     * @param sex     性别
     * @param birth   出生日期
     * @param code    验证码
     * @return 返回的实体类
     */
    public RegistEntity regist(String account, String pwd, String name,
                               String phone, int sex, String birth, String code, String drId) {
        // All eight values, drId included, reach getRegistReques in signature order; sex is the
        // only int and the rest stay strings, so the birth date is not parsed here.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRegistReques(account, pwd,
                name, phone, sex, birth, code, drId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, RegistEntity.class);
        }
    }

    /**
     * 查询地区图片
     *
     * @param districtId 地区ID
     * @return 返回的实体类
     */
    public DistrictImgEntity getDistrictImgEntity(String districtId) {
        // The request comes from getADImageReques with the district id, and the reply maps to
        // DistrictImgEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getADImageReques(districtId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DistrictImgEntity.class);
        }
    }

    /**
     * 活动列表
     *
     * @param startIndex 开始下标
     * @param pageSize   每页几条
     * @param type       0: 默认，断网之后第一次获取信息， 1顶部刷新， 2:底部加载更多
     * @return 返回的实体类
     */
    public ActEntity getActList(int startIndex, int pageSize, boolean type) {
        // startIndex, pageSize and the boolean flag reach getActListReques unchanged.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getActListReques(startIndex,
                pageSize, type);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ActEntity.class);
        }
    }

    /**
     * Forwards eight device and user fields in order, with deviceType the only int. The reply is
     * parsed into BindDeviceResult, while onUnBindDevice below reads only BaseEntity.
     */
    public BindDeviceResult onBindDevice(String userId, String userName, String deviceId, String deviceName, int deviceType,
                                         String displayVersion, String softwareVersion, String brandName) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onBindDevice(userId, userName,
                deviceId, deviceName, deviceType, displayVersion, softwareVersion, brandName);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BindDeviceResult.class);
        }
    }

    /**
     * 设置数据源
     *
     * @param sourceName 原名称
     * @param sourceTag  源类型
     * @param type       设备类型
     * @param oldTag     原类型
     * @param userId     用户ID
     * @return 返回的实体类
     */
    public BaseEntity setUpDataSource(String sourceName, String sourceTag, int type,
                                      String oldTag, String userId) {
        // sourceName, sourceTag, type, oldTag and userId are forwarded in signature order; only a
        // BaseEntity comes back.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().setUpDataSource(sourceName,
                sourceTag, type, oldTag, userId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 获得用户服务信息
     *
     * @return 返回的实体类
     */
    public UserInfoServiceEntity getUserServiceInfo(List<Integer> serviceIds) {
        // The list of service ids is handed to the builder as the same List object. An empty list
        // is still sent; there is no short-circuit.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserServiceInfo(serviceIds);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, UserInfoServiceEntity.class);
        }
    }

    /**
     * 查看生理参数
     *
     * @param mac    设备MAC
     * @param userId 用户ID
     * @return 返回的实体类
     */
    public DeviceMeasureEntity onDeviceMeasure(String mac, String userId) {
        // Two-argument form. The overload below adds lastReadValue and calls a three-argument
        // builder method of the same name; both parse into DeviceMeasureEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDeviceMeasure(mac, userId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DeviceMeasureEntity.class);
        }
    }

    /**
     * @param mBong (设备名称,设备MAC)
     * @return 返回的实体类
     */
    public MyBongListEntity isBindDevices(List<BongEntity> mBong) {
        // Sends the whole list of BongEntity items in one request and returns the reply as
        // MyBongListEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().isBindDevices(mBong);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MyBongListEntity.class);
        }
    }

    /**
     * @param mac           设备MAC
     * @param userId        用户ID
     * @param lastReadValue 上次读取值
     * @return 返回的实体类
     */
    public DeviceMeasureEntity onDeviceMeasure(String mac, String userId, String lastReadValue) {
        // Three-argument overload: lastReadValue is passed as a string, so no numeric conversion
        // happens on the device.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDeviceMeasure(mac, userId,
                lastReadValue);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DeviceMeasureEntity.class);
        }
    }

    public PushRefreshEntity onGetPushMessage(int startIndex, String userId) {
        // startIndex and userId go to onGetPushMessage, and the reply maps to PushRefreshEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onGetPushMessage(startIndex,
                userId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PushRefreshEntity.class);
        }
    }

    /**
     * @param deviceId    设备编号
     * @param deviceName  设备型号
     * @param mac         设备MAC
     * @param deviceType  设备ID
     * @return 返回的实体类
     */
    public BaseEntity onUnBindDevice(String deviceId, String deviceName, String mac,
                                     int deviceType) {
        // Unbinding sends four fields, with deviceType the only int, and reads only BaseEntity
        // from the reply.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onUnBindDevice(deviceId,
                deviceName, mac, deviceType);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 生成报告
     *
     * @param type      体检类型
     * @param userId    用户Id
     * @param filePath  路径
     * @param reportDes 描述
     * @param type2     0:传手机路径 1:微信号
     * @return 返回的实体类
     */
    public CreateReportEntity createReport(int type, String userId, String filePath,
                                           String reportDes, String reportName, int type2) {
        // filePath travels as a string inside the request; no file is attached by this method,
        // unlike upImg or newUploadImg, which send files through HttpUtil's upload calls.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().createReport(type, userId,
                filePath, reportDes, reportName, type2);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, CreateReportEntity.class);
        }
    }

    /**
     * 获取任务列表
     *
     * @param limit    显示多少条数据
     * @param offset   偏移几条获取后面的数据
     * @param flashOut 刷新类型
     * @return 返回的实体类
     */
    public PlanListEntity getTaskList(int limit, int offset, boolean flashOut, int type, int status, String contactId) {
        // Shares its name with the no-argument getTaskList further down, which returns
        // TaskListEntity instead of PlanListEntity; Java picks between them by argument list.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTaskList(limit, offset,
                flashOut, type, status, contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PlanListEntity.class);
        }
    }

    public PlanDetailEntity getPlanDetail(String universalId, int type) {
        // universalId and type go to getPlanDetail; the reply class PlanDetailEntity is also what
        // getBaiduBind returns.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPlanDetail(universalId, type);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PlanDetailEntity.class);
        }
    }

    /**
     * 疾病库列表
     *
     * @param diseaseId 疾病id
     * @return 返回的实体类
     */
    public DiseaseEntity getDiseaseList(long diseaseId) {
        // The disease id is a long; the reply maps to DiseaseEntity, the same class getPhyList and
        // getMedicineDetail use.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDiseaseList(diseaseId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DiseaseEntity.class);
        }
    }

    /**
     * @param type 分类Id  (-1：全部问题 0：平台使用问题 1：设备异常 2：体检报告异常)
     * @return 返回的实体类
     */
    public QuestionEntity getQuestionList(int type) {
        // The category int is forwarded without range checking; the reply maps to QuestionEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getQuestionList(type);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, QuestionEntity.class);
        }
    }

    /**
     * 身体列表
     *
     * @param phyId 身体部位id 1. 头部  2. 胸部 3. 腹部 4. 体检问题 0:默认查询1
     * @return 返回的实体类
     */
    public DiseaseEntity getPhyList(long phyId) {
        // Reads its reply into DiseaseEntity, the class getDiseaseList also returns, so both
        // screens share one entity shape.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPhyList(phyId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DiseaseEntity.class);
        }
    }

    /**
     * 获取关键字列表
     *
     * @return 返回的实体类
     */
    public KeyWordsEntity getKeyWords() {
        // Parameterless; the reply maps to KeyWordsEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getKeyWords();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, KeyWordsEntity.class);
        }
    }

    /**
     * 我的健康卡
     *
     * @param numId 健康卡号
     * @return 返回的实体类
     */
    public MyECardInfoEntity getMyEcardInfo(String numId, String filePath) {
        // filePath is forwarded as a string inside the request; no file is attached.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyEcardInfo(numId, filePath);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MyECardInfoEntity.class);
        }
    }

    /**
     * @param num 健康卡号
     * @return 返回的实体类
     */
    public PublicKeyInfoEntity getPublicKeyInfo(String num) {
        // The card number is the only value sent, and the reply maps to PublicKeyInfoEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPublicKeyInfo(num);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PublicKeyInfoEntity.class);
        }
    }

    /**
     * 开卡领取
     *
     * @param bean 开通电子健康卡所需要的信息
     * @return 返回的实体类
     */
    public OpenECardEntity openEcard(OpenECardAccountData bean) {
        // The whole OpenECardAccountData object goes to the builder, which decides which of its
        // fields are written into the request.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().openEcard(bean);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, OpenECardEntity.class);
        }
    }

    /**
     * 获取平台传递过来的验证码
     *
     * @param thirdPartyVerificationCode 平台传递过来的验证码
     * @return 返回的实体类
     */
    public ThirdPartyVerificationCodeEntity getThirdPartyVerificationCode(ThirdPartyVerificationCodeRequestData thirdPartyVerificationCode) {
        // As with openEcard, the request data object is passed whole and the builder picks the
        // fields; the reply maps to ThirdPartyVerificationCodeEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getThirdPartyVerificationCode(thirdPartyVerificationCode);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ThirdPartyVerificationCodeEntity.class);
        }
    }

    /**
     * 电子健康卡交易接口 0:领取(领取公告) -1:领取撤销(领取公告) 1:出账 2:充值 3:充值撤销 4:出账撤销
     *
     * @param type   0:领取操作 1：非领取操作
     * @param dataId 领取操作时表示领取公告的id,非领取操作表示交易流水id
     * @param amount 交易金额
     * @param cardNo 卡号
     * @return 返回的实体类
     */
    public ECardOperateEntity eCardOperate(String dataId, int type, String amount, String
            cardNo, String password, String remark) {
        // dataId is the first parameter and type the second; they reach eCardOperate in that same
        // order, followed by amount, cardNo, password and remark. amount stays a string, so no
        // numeric formatting or rounding happens on the device.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().eCardOperate(dataId, type,
                amount, cardNo, password, remark);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ECardOperateEntity.class);
        }
    }

    /**
     * 获取开通电子健康卡所需要的资源信息
     *
     * @param contactId 用户Id
     * @param orgId     机构Id
     * @return 返回的实体类
     */
    public ECardOpenResourceEntity getECardOpenResource(String contactId, int orgId) {
        // contactId and the int orgId are forwarded to getECardOpenResource.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getECardOpenResource(contactId,
                orgId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ECardOpenResourceEntity.class);
        }
    }

    /**
     * 获取资源信息列表
     *
     * @return 返回的实体类
     */
    public HealthDataNotesEntity getHealthDataNotes() {
        // Parameterless; the reply maps to HealthDataNotesEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthDataNotes();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthDataNotesEntity.class);
        }
    }

    /**
     * 更新资源状态
     *
     * @param contactId  用户Id
     * @param dataPoolId 资源Id
     * @param status     更新状态 0：开启 1：关闭
     * @return 返回的实体类
     */
    public BaseEntity updateHdNotes(String contactId, String dataPoolId, int status) {
        // contactId, dataPoolId and status are forwarded unchanged; status is not checked against
        // a range here.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().updateHdNotes(contactId,
                dataPoolId, status);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 获取字典项详情
     *
     * @param type    0:疾病 1：用药 2：常见问题
     * @param dictKey 健康知识ID
     * @return 返回的实体类
     */
    public DictDetailEntity getDictDetail(int type, int dictKey) {
        // Both ints are forwarded unchanged to getDictDetail.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDictDetail(type, dictKey);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DictDetailEntity.class);
        }
    }

    /**
     * 获取问题详情
     *
     * @return 返回的实体类
     */
    public DictDetailEntity getQuestionDetail(int questionId) {
        // Reuses DictDetailEntity as the reply class, the same one getDictDetail parses into,
        // though the request comes from getQuestionDetail.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getQuestionDetail(questionId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DictDetailEntity.class);
        }
    }

    /**
     * 搜索健康知识
     *
     * @param dictType  0:疾病 1：用药 2：常见问题
     * @param key       搜索关键字
     * @param startType 搜索类型 (0:刷新 1:底部加载)
     * @return 返回的实体类
     */
    public DictSearchEntity onDictSarch(int dictType, int startType, String key, int limit) {
        // The signature order dictType, startType, key, limit is kept when calling onDictSarch.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDictSarch(dictType, startType,
                key, limit);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DictSearchEntity.class);
        }
    }

    /**
     * 百度推送
     *
     * @return 返回的实体类
     */
    public PlanDetailEntity getBaiduBind(String appId, String deviceId) {
        // Builds its request with onBind(appId, deviceId) and reads the reply as a
        // PlanDetailEntity, the same class getPlanDetail parses.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onBind(appId, deviceId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PlanDetailEntity.class);
        }
    }

    /**
     * 推送消息回执
     */
    public void onPushMessageResp(String appId) {
        // The reply string is dropped and the method returns nothing, so a caller cannot learn
        // whether the acknowledgement arrived; failures are only printed.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onPushMessageResp(appId);
        try {
            httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务类型
     *
     * @return 返回的实体类
     */
    public PlanTypeEntity getTaskType() {
        // Parameterless; the reply maps to PlanTypeEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTaskType();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PlanTypeEntity.class);
        }
    }

    /**
     * 创建干预计划
     *
     * @return 返回的实体类
     */
    public CreatePlanResultEntity onCreatePlan(PlanDataEntity add) {
        // Here the builder returns a ready JSON string rather than a JSONObject, so it is sent as
        // is without a toString call.
        String jsonString = HttpJsonRequesProxy.getInstance().onCreatePlan(add);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, CreatePlanResultEntity.class);
        }
    }

    /**
     * No-argument overload returning TaskListEntity; it calls the no-argument getTaskList on the
     * builder.
     */
    public TaskListEntity getTaskList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTaskList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, TaskListEntity.class);
        }
    }

    /**
     * @param pageIndex 显示多少条数据
     * @param pageSize  偏移几条获取后面的数据
     * @return 返回的实体类
     */
    public CustomePlanEntity getCustomTaskList(String contactId, int pageIndex, int pageSize) {
        // contactId, pageIndex and pageSize are forwarded in that order; the reply maps to
        // CustomePlanEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCustomTaskList(contactId,
                pageIndex, pageSize);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, CustomePlanEntity.class);
        }
    }

    /**
     * The file list is only handed to the builder; the request still goes out through
     * sendDataToServer, not through an upload call, so no file content is attached here.
     */
    public BaseEntity execPlan(String planId, int startIndex, int status, ArrayList<String> files) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().execPlan(planId, startIndex,
                status, files);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 用药助手
     *
     * @return 返回的实体类
     */
    public MedicalAssistEntity getMedicialList() {
        // Parameterless; the reply maps to MedicalAssistEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMedicialList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MedicalAssistEntity.class);
        }
    }

    public BaseEntity onAddMedicial(String name, String type, String code, String specs, String
            counting, String counts, String applyDate, String reference, String expiryDate, String
                                            medicationForm, String contactId, int status, String manufacturer) {
        // All thirteen values reach onAddMedicial in exactly the signature's order. status is the
        // only int; counts and dates stay strings, so no unit or date conversion happens here.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onAddMedicial(name, type, code,
                specs, counting, counts, applyDate, reference, expiryDate, medicationForm, contactId,
                status, manufacturer);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public BaseEntity onModifyMedicial(MedicalAssistItem medicalAssistItem) {
        // The whole MedicalAssistItem goes to the builder, which chooses the fields written.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onModifyMedicial(medicalAssistItem);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public DrugEntity onDrugScan(String code) {
        // The scanned code string is the only value sent; the reply maps to DrugEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDrugScan(code);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DrugEntity.class);
        }
    }

    public BaseEntity onDeleteAssist(String code) {
        // The single code argument is the only value sent to onDeleteAssist.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDeleteAssist(code);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 查看大图报告详情
     *
     * @return 返回的实体类
     */
    public PictureReportDetailEntity getPictureReportDetail(int reportId) {
        // The int report id is forwarded unchanged; the reply maps to PictureReportDetailEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPictureReportDetail(reportId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PictureReportDetailEntity.class);
        }
    }

    public BaseEntity deleteImages(ArrayList<Integer> ids) {
        // The ids go out in one request. An empty list is not short-circuited and still costs a
        // round trip.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().deleteImages(ids);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 健康达人 资讯列表
     *
     * @param contactId 用户Id
     * @param type      类型 0:默认，断网之后第一次获取信息的时候 1:顶部刷新 2:底部加载更多
     * @return 返回的实体类
     */
    public InformationListEntity getHealthInfomation(String contactId, String key, String groupId, int type) {
        // contactId, key, groupId and type are forwarded in signature order.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getInformationListReques(
                contactId, key, groupId, type);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, InformationListEntity.class);
        }
    }

    /**
     * 获取资讯分类列表
     *
     * @return 返回的实体类
     */
    public InfoCategoryEntity getInfoCategroyList(String contactId) {
        // contactId is the only value sent; the reply maps to InfoCategoryEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getInfoCategroyList(contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, InfoCategoryEntity.class);
        }
    }

    /**
     * 根据ID,查询健康头条资讯列表
     *
     * @param categoryId 资讯分类Id
     * @param pageIndex  开始编号
     * @param pageSize   请求条数
     * @param startTime  查询开始时间
     * @param endTime    查询结束时间
     * @return 返回的实体类
     */
    public CiNewsEntity getCiNewsByCategroy(String categoryId, int pageIndex,
                                            int pageSize, String startTime, String endTime) {
        // All five values, with the time bounds as strings, reach getCiNewsByCategroy unchanged,
        // so no date parsing happens here.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCiNewsByCategroy(categoryId,
                pageIndex, pageSize, startTime, endTime);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, CiNewsEntity.class);
        }
    }

    public BaseEntity getConsultSolve(int times, String contactId, String entityId, String score,
                                      int type, int isCompleted, String recordInfo) {
        // Seven values go to getConsultSolveReques in signature order; score is a string, so no
        // numeric check is made.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getConsultSolveReques(times,
                contactId, entityId, score, type, isCompleted, recordInfo);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 新上传图片
     *
     * @param isLocal  0:手机路径 1:微信号
     * @param longTime 预约订单id
     * @param isCover  是否覆盖 0:代表新增加一条记录 1：代表用户已有未上传的报告  2:详情图片往后拼接
     * @param fileUrl  分享URL
     * @param name     分享标题
     * @return 返回的实体类
     */
    public PicPostEntity newUploadImg(int isLocal, int longTime, String fileName, int isCover,
                                      ProgressListener progressListener,
                                      int startTime, int endTime, String fileUrl, String name) {
        // fileName is not passed to the builder; it is the path given to the upload call below.
        // The builder gets (isLocal, longTime, isCover, startTime, endTime, fileUrl, name), an
        // order that differs from the signature, and progressListener goes only to HttpUtil.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getNewUpImgReques(isLocal,
                longTime, isCover, startTime, endTime, fileUrl, name);
        String result = null;
        try {
            // Exactly one file is sent: the single path is wrapped in a one-element array because
            // uploadWithProgress takes an array.
            String[] paths = new String[]{fileName};
            // The progress listener is handed to HttpUtil; this method itself never calls it.
            result = httpUtil.uploadWithProgress(HealthApplication.getHostURL(), paths,
                    jsonObject.toString(), progressListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PicPostEntity.class);
        }
    }

    /**
     * 下载
     */
    public String download(int id, String url, DownloadProgressListener listener,
                           Context context, String fileName, VellaTorNotification notification) {
        // Returns whatever HttpUtil.download returns, or null if it throws; nothing is parsed
        // here, unlike the request methods.
        String result = null;
        try {
            // All six arguments, including the context and the notification object, are passed
            // straight through to HttpUtil.
            result = httpUtil.download(id, url, listener, context, fileName, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The caller gets no return value, and an exception is only printed, so the listener and the
     * output file are the only channels left for the outcome.
     */
    public void download(String url, DownloadListener listener, File outputFile) {
        try {
            httpUtil.download(url, listener, outputFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取资讯详情
     *
     * @param infoId 资讯Id
     * @return 返回的实体类
     */
    public InformationEntity getInformationEntity(String infoId) {
        // infoId is the only value sent; the reply maps to InformationEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance()
                .getInformationReques(infoId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, InformationEntity.class);
        }
    }

    /**
     * 获取今日任务
     *
     * @return 返回的实体类
     */
    public TodayTaskEntity getTodayTaskEntity(String contactId) {
        // contactId is the only value sent; the reply maps to TodayTaskEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance()
                .getTodayTaskEntity(contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, TodayTaskEntity.class);
        }
    }

    /**
     * 获取今日饮食
     *
     * @return 返回的实体类
     */
    public TodayFoodEntity getTodayFoodEntity(String contactId) {
        // contactId is the only value sent; the reply maps to TodayFoodEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance()
                .getTodayFoodEntity(contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, TodayFoodEntity.class);
        }
    }

    /**
     * 获取认证信息
     *
     * @return 返回的实体类
     */
    public AuthenticationEntity getAuthenticationEntity(String userId, int hmoType) {
        // userId and the int hmoType go to getAuthenticationEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance()
                .getAuthenticationEntity(userId, hmoType);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, AuthenticationEntity.class);
        }
    }

    /**
     * 获取HMO实体
     *
     * @param hmoNumId 健康卡号
     * @return 返回的实体类
     */
    public HmoEntity getHmoEntity(String hmoNumId) {
        // The id string is forwarded unchanged; the reply maps to HmoEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHmoEntity(hmoNumId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HmoEntity.class);
        }
    }

    /**
     * 用户身份验证
     *
     * @param type 健康卡号
     * @param name 真实姓名
     * @param idNo 身份证号
     * @return 返回的实体类
     */
    public UserAuthEntity getUserAuthEntity(String contactId, int type, String name, String idNo) {
        // Name and id number are forwarded unchanged; no format check on the id number happens on
        // the device.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserAuthEntity(contactId, type, name, idNo);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, UserAuthEntity.class);
        }
    }

    /**
     * 忘记重置密码
     *
     * @param name 手机号
     * @param pwd  密码
     * @return 返回的实体类
     */
    public LoginEntity getResetPas(String name, String pwd) {
        // The reply is parsed as LoginEntity, the same class login() returns.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getResetPas(name, pwd);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, LoginEntity.class);
        }
    }

    /**
     * 任务类项完成状态修改
     *
     * @param adviseId   任务ID
     * @param adviceType 任务类型
     * @return 返回的实体类
     */
    public BaseEntity getTaskFinish(int adviseId, int adviceType) {
        // Both ints are forwarded unchanged; only a BaseEntity comes back.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTaskFinish(adviseId, adviceType);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public BaseEntity saveFoodNum(SaveTodayFoodEntity entity) {
        // Unlike the other methods, toString is called here, before the try, so a null returned by
        // the builder throws a NullPointerException to the caller instead of being caught and
        // printed.
        final String jsonString = HttpJsonRequesProxy.getInstance().saveFoodNum(entity).toString();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonString);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 终止任务
     *
     * @param taskId 任务Id
     * @return 返回的实体类
     */
    public BaseEntity onStopPlan(String taskId) {
        // The task id string is the only value sent; only BaseEntity comes back.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onStopPlan(taskId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 系统通知
     *
     * @return 返回的实体类
     */
    public SysNoticeEntity getSysNoticeEntity(String contactId) {
        // contactId is the only value sent; the reply maps to SysNoticeEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance()
                .getSysNoticeEntity(contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, SysNoticeEntity.class);
        }
    }

    /**
     * 获取我的消息
     *
     * @return 返回的实体类
     */
    public MsgEntity getMyMSG(String contactId) {
        // contactId is the only value sent; the reply maps to MsgEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyMSG(contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MsgEntity.class);
        }
    }

    /**
     * 更改用户信息
     *
     * @return 返回的实体类
     */
    public UpdateMeEntity getgetUerInfo(String userId, String name, int sex, String birth, int height, Integer weight, String phone, String email, String address, String selectedDistrictId, String[] filePaths, String iconUrl, int type) {

        // Every argument except filePaths reaches getUerInfoReques, in the order userId, name,
        // sex, birth, height, weight, phone, email, address, selectedDistrictId, iconUrl, type.
        // weight is a boxed Integer, so a caller may pass null; what happens then depends on the
        // builder's parameter type.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUerInfoReques(
                userId, name, sex, birth,
                height, weight, phone, email, address, selectedDistrictId, iconUrl, type);
        String result = null;
        try {
            // Uses upload rather than sendDataToServer so that the files in filePaths travel with
            // the JSON; the array is passed exactly as the caller supplied it.
            result = httpUtil.upload(
                    HealthApplication.getHostURL(), filePaths, jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, UpdateMeEntity.class);
        }
    }

    public UpdateMeEntity updateUserHeight(int height) {

        // Sends only the height, and the reply is read into UpdateMeEntity, the same class
        // getgetUerInfo returns.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().updateUserHeight(height);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, UpdateMeEntity.class);
        }
    }

    /**
     * 意见反馈
     *
     * @return 返回的实体类
     */
    public BaseEntity getUserFeekback(String contactId, String ds, int status) {

        // contactId, ds and status are forwarded unchanged; only a BaseEntity comes back.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFeekBackReques(
                contactId, ds, status);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 消息详情信息
     *
     * @return 返回的实体类
     */
    public MsgDetailEntity getMsgDetailEntity(int id) {

        // The int message id is forwarded; the reply maps to MsgDetailEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMSGDetailReques(id);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;

        } else {
            return JsonUtil.parse(result, MsgDetailEntity.class);
        }
    }

    /**
     * 退出登录
     */
    public BaseEntity logout() {
        // Sends the logout request and returns the reply. Nothing local is cleared here, so any
        // session state has to be reset by the caller.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().logOut();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 查看当前全部报告的各项身体指标
     *
     * @return 返回的实体类
     */
    public BodySignEntity getFullHealthData() {
        // Parameterless; the reply maps to BodySignEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFullHealthData();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BodySignEntity.class);
        }
    }

    /**
     * 修改闹钟状态
     *
     * @param clockId    闹钟id
     * @param remindTime 闹钟时间 (格式 ：10:10:00)
     * @param openStatus 闹钟状态 0：关闭 1：开启
     */
    public BaseEntity onChangeClock(int clockId, String remindTime, int openStatus) {
        // remindTime is the caller's string, passed with no parsing or format check.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().changeClock(clockId, remindTime, openStatus);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * The picturePath array is attached as files through upload, while the builder receives the
     * other seven values; fileName and filesURL stay strings inside the request.
     */
    public PersonalConversationEntity getPersonalConversationOnload(String[] picturePath, String userId, String doctorId, int filetype, long consultId, String content, String fileName, String filesURL) {
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPersonalConversationOnload(userId, doctorId, filetype, consultId, content, fileName, filesURL);
        String result = null;
        try {
            result = httpUtil.upload(HealthApplication.getHostURL(), picturePath, jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PersonalConversationEntity.class);
        }
    }

    /**
     * 获取PDF报告 预览图，图片名称
     *
     * @return 返回的实体类
     */
    public ReportListEntity getExaminationPhotos(int reportId) {
        // Reads the reply into ReportListEntity, the same class getExaminationReport uses.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getExaminationPhotosReques(reportId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ReportListEntity.class);
        }
    }

    /**
     * 删除报告
     *
     * @return 返回的实体类
     */
    public BaseEntity getDeleteReport(String checkId) {
        // checkId is the only value sent; only BaseEntity comes back.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getExaminationDeleteReportReques(checkId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 积分领取通知
     *
     * @return 返回的实体类
     */
    public BaseEntity sendPointsNotice(int type, String key) {
        // Two-argument form. The overload below omits key and calls the one-argument
        // sendPointsNoticeReques; both read only BaseEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().sendPointsNoticeReques(type, key);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 积分领取通知
     *
     * @return 返回的实体类
     */
    public BaseEntity sendPointsNotice(int type) {
        // One-argument overload; only type is sent.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().sendPointsNoticeReques(type);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 获取用户信息
     * @return 返回的实体类
     */
    public UserInfoEntity getUserInfoEntity() {
        // Parameterless; the reply maps to UserInfoEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserInfo();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, UserInfoEntity.class);
        }
    }

    /**
     * 上传图片
     *
     * @param mark       //0否: 没有默认拼接上传地址 1：用户头像，2：健康手段文件 3：医生头像 4：服务介绍 LivePacker 5: 公共
     *                   6:C网直播录像回放 7:新版直播（点滴健康 ）
     */
    public PicPostEntity upImg(int mark, String userId, String picturePath, int fileType) {
        // mark, userId and fileType go into the JSON, while picturePath becomes the single
        // attached file.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getImgUp(
                mark, userId, fileType);
        String result = null;
        try {
            // The path is wrapped in a one-element array because upload takes an array of paths.
            String[] filePaths = new String[]{picturePath};
            result = httpUtil.upload(
                    HealthApplication.getHostURL(), filePaths, jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PicPostEntity.class);
        }
    }

    public DeviceListEntity getDeviceListEntity(int deviceType, String id, int startIndex, int pageSize){
        // deviceType, id, startIndex and pageSize are forwarded in signature order; the reply maps
        // to DeviceListEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDeviceList(deviceType, id, startIndex, pageSize);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(),
                    jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DeviceListEntity.class);
        }
    }

    public ParameterEntity30 getParameterEntity30(){
        // Parameterless request; the reply is both cached and parsed below.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getParameterEntity30();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            // Stores the raw reply text in the application cache before parsing, so the cache is
            // refreshed whenever a non-null reply arrives, even one the parser cannot map. A null
            // reply leaves whatever was cached earlier in place.
            HealthApplication.mAPPCache.setParameter(result);
            return JsonUtil.parse(result, ParameterEntity30.class);
        }
    }

    public HealthRiskEntity getHealthRisk(){
        // Parameterless; the reply maps to HealthRiskEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthRisk();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthRiskEntity.class);
        }
    }

    public MemberListEntity getgetMemberListEntity(){
        // Parameterless; the reply maps to MemberListEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMemberList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MemberListEntity.class);
        }
    }

    public BaseEntity getRealtName(String contactId, String name){
        // Despite the get prefix, the builder method called is setRealtName; contactId and name
        // are sent and only a BaseEntity comes back.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().setRealtName(contactId, name);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * Six-argument form with friendId as an int. The seven-argument overload below takes a code
     * and a height instead, and Java picks between them by argument count and types.
     */
    public BaseEntity getFriendRegister(String name, String mobile, String birthday, String password, int sex, int friendId){
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFriendRegister(name, mobile, birthday, password, sex, friendId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * The older family screens' form of getFriendRegister (HelpFamiliesRegistLogic).
     */
    public BaseEntity getFriendRegister(String nickname, String password, String birth, String code, String realtName,
                                        int sex, int height){
        // Seven values reach the seven-argument getFriendRegister on the builder in signature
        // order.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFriendRegister(nickname, password, birth, code, realtName, sex, height);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * The relatives' home page of the older MainFamiliesFragment (MainFamiliesFragmentLogic).
     */
    public com.vellator.lovehealth.main.FamiliesListEntity getFamiliesListEntity(){
        // The reply class is named in full because it lives in a package this file does not
        // import.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFamiliesList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, com.vellator.lovehealth.main.FamiliesListEntity.class);
        }
    }

    /**
     * 删除话题 (the older community screens: subject.DeleteTopicLogic).
     */
    public BaseEntity getDeleteTopicEntity(String id){
        // The id string is the only value sent; only BaseEntity comes back.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDeleteTopic(id);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 删除评论 (subject.DeleteTopicReplyLogic).
     */
    public BaseEntity getDeleteTopicReplyEntity(String id){
        // The id string is the only value sent to getDeleteTopicReply.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDeleteTopicReply(id);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 撤销点赞/收藏 (subject.BusinessRevokeLogic).
     */
    public com.vellator.lovehealth.entity.BusinessRevokeEntity getBusinessRevokeEntity(String businesstype, String businessid, int optype){
        // businesstype, businessid and optype are forwarded in order; the reply class is named in
        // full.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getBusinessRevoke(businesstype, businessid, optype);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, com.vellator.lovehealth.entity.BusinessRevokeEntity.class);
        }
    }

    /**
     * 发表评论 (subject.TopicReplyLogic).
     */
    public com.vellator.lovehealth.entity.SubjectDiscussPubEntity getSubjectDiscussPubEntity(String clientid, String subjectid_client, String content, String img){
        // img is a string inside the request; nothing is uploaded by this method.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getSubjectDiscussPub(clientid, subjectid_client, content, img);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, com.vellator.lovehealth.entity.SubjectDiscussPubEntity.class);
        }
    }

    /**
     * 点赞/收藏 (subject.BusinessClickLogic).
     */
    public BaseEntity getBusinessClick(String businesstype, String businessid, int optype, int cnt){
        // The four values, cnt included, reach getBusinessClick unchanged.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getBusinessClick(businesstype, businessid, optype, cnt);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    /**
     * 首次登录问答 (setting.FristLoginQuestionLogic; its observer takes the older app BaseEntity).
     */
    public com.vellator.lovehealth.entity.BaseEntity getFristLoginQuestion(int sex, String age, int heigh, int bmi, int bp,
                                                                         int glu, int au, String time){
        // Eight values, sex through time, reach getQuestionReques. The reply class is the fully
        // qualified BaseEntity of another package, not the BaseEntity imported at the top, so the
        // two must not be mixed up when changing callers.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getQuestionReques(sex, age, heigh, bmi, bp, glu, au, time);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, com.vellator.lovehealth.entity.BaseEntity.class);
        }
    }

    public BaseEntity getAttention(int doctorId, String openId){
        // doctorId is an int and openId a string; both go to getAttention.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAttention(doctorId, openId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public BaseEntity getUnAttention(String openId){
        // Only openId is sent.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUnAttention(openId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public BootEntity getBootPageInfo(){
        // Parameterless; the reply maps to BootEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getBootPageInfo();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BootEntity.class);
        }
    }

    public ServiceIntroductionEntity getServiceIntroduction(String productId){
        // productId is the only value sent; the reply maps to ServiceIntroductionEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getServiceIntroduction(productId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ServiceIntroductionEntity.class);
        }
    }

    public ServiceDocumentaryEntity getServiceDocumentary(int pageSize, int startIndex, String orderIds){
        // pageSize, startIndex and the orderIds string are forwarded unchanged.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getServiceDocumentary(pageSize, startIndex, orderIds);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ServiceDocumentaryEntity.class);
        }
    }

    public PersonalConversationEntity getPersonalConversation(long ids, int pageSize, int startIndex, String userId, int business, String contactId){
        // The long ids comes first and the other five values follow in signature order. The reply
        // type is shared with getPersonalConversationOnload and autoReplyConsultChat.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPersonalConversation(ids, pageSize, startIndex, userId, business, contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PersonalConversationEntity.class);
        }
    }

    public BaseEntity modifyMyService(String haveServiceIds){
        // The service ids arrive as one string and are forwarded without splitting or checking.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getModifyMyService(haveServiceIds);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public OpenServiceBean onOpenFreeService(String serviceId){
        // serviceId is the only value sent; the reply maps to OpenServiceBean.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getOpenFreeService(serviceId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, OpenServiceBean.class);
        }
    }

    public SotaEntity getMsgList(long pageSize, int startIndex, long msgId, String oldList){
        // pageSize is a long here, unlike the int page sizes elsewhere; it and msgId reach the
        // builder as longs along with startIndex and oldList.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMsgList(pageSize, startIndex, msgId, oldList);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, SotaEntity.class);
        }
    }

    public FindDoctorEntity getFindDoctorList(){
        // Parameterless; the reply maps to FindDoctorEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFindDoctorList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, FindDoctorEntity.class);
        }
    }

    public FindMyPositiveDoctorEntity getFindMyPositiveDoctorList(String hmoId){
        // hmoId is the only value sent.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFindMyPositiveDoctorList(hmoId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, FindMyPositiveDoctorEntity.class);
        }
    }

    public AskDoctorEntity getAskDoctorList(){
        // Parameterless; the reply maps to AskDoctorEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAskDoctorList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, AskDoctorEntity.class);
        }
    }

    public BaseEntity consultWithdraw(long consultId, long workGroupId){
        // consultId and workGroupId are both longs; only a BaseEntity comes back.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().consultWithdraw(consultId, workGroupId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public DoctorGroupIntroduceEntity getDoctorGroupView(String groupId){
        // groupId is the only value sent; the reply maps to DoctorGroupIntroduceEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDoctorGroupView(groupId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DoctorGroupIntroduceEntity.class);
        }
    }

    public MyDoctorEntity getMyDoctorGroup(String openId){
        // openId is the only value sent; the reply maps to MyDoctorEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyDoctorGroup(openId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MyDoctorEntity.class);
        }
    }

    public DoctorServiceHistoryEntity getDoctorServiceHistory(int size, int startIndex){
        // size and startIndex are forwarded in that order.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDoctorServiceHistory(size, startIndex);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DoctorServiceHistoryEntity.class);
        }
    }

    public BaseEntity delWorkGroup(String workGroupId){
        // workGroupId is a string here, while consultWithdraw takes it as a long.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().delWorkGroup(workGroupId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public PersonalityCustomizationEntity getPersonalityCustomizationList(String dataid, String last, String date){
        // dataid, last and date are forwarded as strings.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPersonalityCustomizationList(dataid, last, date);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PersonalityCustomizationEntity.class);
        }
    }

    public RecheckSuggestEntity onRecheckSuggest(String dataid, String reportId, String sugges){
        // dataid, reportId and sugges are forwarded; the reply maps to RecheckSuggestEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRecheckSuggest(dataid, reportId, sugges);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, RecheckSuggestEntity.class);
        }
    }

    public BaseEntity onAcceptRecheck(String dataid, String reportId, String content){
        // dataid, reportId and content are forwarded; only a BaseEntity comes back.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAcceptRecheck(dataid, reportId, content);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public CheckReportEntity getCheckReportEntity(int size, int startIndex, int push, String dataid, String reportId){
        // Five values, push included, go to getCheckReportEntity in signature order.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCheckReportEntity(size, startIndex, push, dataid, reportId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, CheckReportEntity.class);
        }
    }

    public DoctorTeamIntroductionEntity getDoctorTeamIntroductionList(String teamId){
        // teamId is the only value sent.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDoctorTeamIntroductionList(teamId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DoctorTeamIntroductionEntity.class);
        }
    }

    public PersonalityCustomizationHealthReportEntity getPersonalityCustomizationHealthReport(){
        // Parameterless; the reply maps to PersonalityCustomizationHealthReportEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPersonalityCustomizationHealthReport();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PersonalityCustomizationHealthReportEntity.class);
        }
    }

    public UserPurposeEntity getUserPurpose(String dataid){
        // dataid is the only value sent; the reply maps to UserPurposeEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserPurpose(dataid);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, UserPurposeEntity.class);
        }
    }

    public UserPurposeAllEntity getUserPurposeAll(){
        // Calls the same getUserPurpose builder as the method above but with the fixed argument
        // "1", and parses the reply as UserPurposeAllEntity instead of UserPurposeEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserPurpose("1");
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, UserPurposeAllEntity.class);
        }
    }

    public AlarmClockEntity getAlarmClockList(){
        // Parameterless; the reply maps to AlarmClockEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAlarmClockList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, AlarmClockEntity.class);
        }
    }

    public DiseaseEntity getMedicineDetail(long drugId){
        // The long drug id is forwarded, and the reply is read into DiseaseEntity, the class the
        // disease and body lists also use.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMedicineDetail(drugId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, DiseaseEntity.class);
        }
    }

    public AddRelationshipEntity getAddRelationshipList(String dataid, String serviceId){
        // dataid and serviceId are forwarded; the reply maps to AddRelationshipEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAddRelationshipList(dataid, serviceId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, AddRelationshipEntity.class);
        }
    }

    public BaseEntity setRelationInfo(String name, String openId, String phone, int sex, String idNo, String birthday, String address, String imgUrl, String[] filePaths){
        // Eight fields go to the builder, while filePaths is sent as attached files through
        // upload; imgUrl stays a string inside the request.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().setRelationInfoReques(name, openId, phone, sex, idNo, birthday, address, imgUrl);
        String result = null;
        try {
            result = httpUtil.upload(
                    HealthApplication.getHostURL(), filePaths, jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public RelationUserEntity getRelationInfo(String fid){
        // fid is the only value sent; the reply maps to RelationUserEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRelationInfoReques(fid);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, RelationUserEntity.class);
        }
    }

    public BaseEntity getHmoSign(String serverId){
        // serverId is the only value sent.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHmoSign(serverId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public BaseEntity getFinishCourseStatus(String courseId){
        // courseId is the only value sent; courseLearn further down takes the same argument but
        // calls a different builder method.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFinishCourseStatus(courseId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public HealthCardEntity getHealthCardInfo(String cardNum){
        // cardNum is the only value sent; the reply maps to HealthCardEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthCardInfo(cardNum);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthCardEntity.class);
        }
    }

    public BaseEntity getHealthCardActivation(String cardNum){
        // Sends the same card number as getHealthCardInfo but through the activation builder; only
        // a BaseEntity comes back.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthCardActivation(cardNum);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public MoreHealthCardEntity getMoreHealthCardList(int size, String hmoId){
        // size and hmoId are forwarded.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMoreHealthCardList(size, hmoId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MoreHealthCardEntity.class);
        }
    }

    public ShareBaseDataEntity getShareBaseDataList(){
        // Parameterless; the reply maps to ShareBaseDataEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getShareBaseDataList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ShareBaseDataEntity.class);
        }
    }

    public BaseEntity getDisenrollTeam(String dataid, long groupId, long doctorId){
        // groupId and doctorId are longs; dataid stays a string.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDisenrollTeam(dataid, groupId, doctorId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public RecommendDeviceEntity getDefaultRecommendDevice(){
        // Parameterless; the reply maps to RecommendDeviceEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDefaultRecommendDevice();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, RecommendDeviceEntity.class);
        }
    }

    public HistoryHealthCardEntity getHistoryHealthCard(){
        // Parameterless; getHistoryHealthCardDetail below takes a card number for one entry.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHistoryHealthCard();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HistoryHealthCardEntity.class);
        }
    }

    public QuickDoctorServiceEntity getQuickDoctorService(String dataid, String distId){
        // dataid and distId are forwarded; the reply maps to QuickDoctorServiceEntity.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getQuickDoctorService(dataid, distId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, QuickDoctorServiceEntity.class);
        }
    }

    public HistoryHealthCardDetailEntity getHistoryHealthCardDetail(String cardNo){
        // cardNo is the only value sent.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHistoryHealthCardDetail(cardNo);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HistoryHealthCardDetailEntity.class);
        }
    }

    public ScannerResult onScannerResult(int size, String qrcodeId, String dataid){
        // size, qrcodeId and dataid are forwarded in that order; the reply maps to ScannerResult.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getScannerResult(size, qrcodeId, dataid);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ScannerResult.class);
        }
    }

    public HealthNoRiskEntity getEntity(){
        // Parameterless overload of getEntity; its generic counterpart below takes a class, a url
        // and a payload.
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getEntity();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthNoRiskEntity.class);
        }
    }

    /**
     * Generic form: getEntity(url, jsonData) on the builder wraps the payload into the request,
     * which still goes to getHostURL, so url does not change the address used; it only reaches the
     * builder. The caller picks the entity class.
     */
    public <T> T getEntity(Class<T> clazz, String url, JSONObject jsonData){
        final JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getEntity(url,jsonData);
        String result = null;
        T object = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
            // Parsing sits inside the try here, unlike the other methods, so an exception from the
            // parser is printed and leaves object null. The parse also runs when result is null,
            // but the check below discards that case.
            object = JsonUtil.parse(result, clazz);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Example: if the send returns a reply and the parse throws, result is non-null and object
        // is null, so null is returned; if the send throws, result is null and null is returned as
        // well.
        if (result == null) {
            return null;
        } else {
            return object;
        }
    }


    public StepDataSourceEntity getStepDataSource() {
        // Parameterless; the reply maps to StepDataSourceEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getStepDataSourceReq();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, StepDataSourceEntity.class);
        }
    }

    public BloodSugarDeviceListEntity getBloodSugerDeviceList(int startIndex, String id){
        // startIndex and id are forwarded in that order.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getBloodSugerDeviceList(startIndex, id);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BloodSugarDeviceListEntity.class);
        }
    }

    public BaseEntity saveConsultForPhoneApply(String contactId, String serviceId, String name, String phone, String question, String fileName, String[] filePaths){
        // Six text values go into the request and filePaths travels as attachments; nothing here
        // checks that fileName matches any entry of filePaths.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().saveConsultForPhoneApply(contactId, serviceId, name, phone, question, fileName);
        String result = null;
        try {
            result = httpUtil.upload(HealthApplication.getHostURL(),filePaths,
                    jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }

    }

    public ConsultForPhoneApplyEntity getConsultForPhoneApplyList(String contactId, String orderId, String status, int pageIndex){
        // status is a string and pageIndex an int; both travel unchanged with contactId and
        // orderId.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getConsultForPhoneApplyList(contactId, orderId, status, pageIndex);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ConsultForPhoneApplyEntity.class);
        }
    }

    public BaseEntity remindDoctor(String contactId){
        // contactId is the only value sent; only BaseEntity comes back.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().remindDoctor(contactId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public ProjectManagerEntity getProjectManagerList(String recheckId, String checkId){
        // recheckId and checkId are forwarded in that order.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getProjectManagerList(recheckId, checkId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, ProjectManagerEntity.class);
        }
    }

    public HealthCardListEntity getHealthCardList(int startIndex, int pageSize){
        // startIndex comes before pageSize in both the signature and the builder call.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthCardList(startIndex, pageSize);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthCardListEntity.class);
        }
    }

    public MyServiceEntity getMyService(){
        // Calls getMyServiceList on the builder and parses MyServiceEntity; getMyServiceList in
        // this class uses a different builder method and entity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyServiceList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MyServiceEntity.class);
        }
    }

    public HotSearchEntity getHotSearch(){
        // Parameterless; the reply maps to HotSearchEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHotSearch();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HotSearchEntity.class);
        }
    }

    public EvaluationTagEntity getEvaluationTagList(){
        // Parameterless; the reply maps to EvaluationTagEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getEvaluationTagList();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, EvaluationTagEntity.class);
        }
    }

    public HealthReportDownloadEntity getHealthReportUrl(String reportId){
        // Returns HealthReportDownloadEntity but downloads nothing itself; the download overloads
        // above are the methods that fetch files.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthReportUrl(reportId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, HealthReportDownloadEntity.class);
        }
    }

    public MyCourseEntity getMyCourse(int pageSize, int startIndex){
        // pageSize is passed before startIndex, matching the signature.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyCourse(pageSize, startIndex);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, MyCourseEntity.class);
        }
    }

    public CourseDetailEntity getCourseDetail(String courseId){
        // courseId is the only value sent; the reply maps to CourseDetailEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCourseDetail(courseId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, CourseDetailEntity.class);
        }
    }

    public BaseEntity courseLearn(String courseId){
        // Same single courseId argument as getCourseDetail and getFinishCourseStatus, each
        // reaching a different builder method.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().courseLearn(courseId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, BaseEntity.class);
        }
    }

    public CourseListEntity getCourseList(String name, int pageSize, int startIndex){
        // name, pageSize and startIndex go to getCourseList in that order.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCourseList(name, pageSize, startIndex);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, CourseListEntity.class);
        }
    }

    public LessonDetailEntity lessonDetail(String lessonId){
        // lessonId is the only value sent.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().lessonDetail(lessonId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, LessonDetailEntity.class);
        }
    }

    public LessonLearnEntity lessonLearn(int pageSize, int startIndex, String name, String courseId, int status){
        // Five values, status last, go to the builder in signature order.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().lessonLearn(pageSize, startIndex, name, courseId, status);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, LessonLearnEntity.class);
        }
    }

    public AutoReplyConfigEntity getAutoReplyConfig(String openId){
        // openId is the only value sent; the reply maps to AutoReplyConfigEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAutoReplyConfig(openId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, AutoReplyConfigEntity.class);
        }
    }

    public PersonalConversationEntity autoReplyConsultChat(String name, String serverId, long orderSub, String openId, String from, String to, int orderId, String docId){
        // Eight values go to the builder in signature order; orderSub is a long and orderId an
        // int, both passed unconverted.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().autoReplyConsultChat(name, serverId, orderSub, openId, from, to, orderId, docId);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, PersonalConversationEntity.class);
        }
    }

    public VoiceUpEntity uploadVoice(String paths[]){
        // The request JSON takes no arguments; everything caller-specific travels as the files in
        // paths.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getVoiceUpRequest();
        String result = null;
        try {
            result = httpUtil.upload(
                    HealthApplication.getHostURL(), paths, jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, VoiceUpEntity.class);
        }
    }

    public GetChatUrlEntity getChatUrl(String name, String docId, String orderNo){
        // name, docId and orderNo are forwarded; the reply maps to GetChatUrlEntity.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getChatUrl(name, docId, orderNo);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, GetChatUrlEntity.class);
        }
    }

    public EcgUserTaskEntity queryEcgUserTask(){
        // Parameterless; the reply is the EcgUserTaskEntity wrapper that setEcgUserTask also
        // returns.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().queryEcgUserTask();
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, EcgUserTaskEntity.class);
        }
    }


    /**
     * Sends one EcgUserTask and reads the reply into the same EcgUserTaskEntity wrapper that
     * queryEcgUserTask returns, so a caller can edit an item taken from a query result and submit
     * it here.
     */
    public EcgUserTaskEntity setEcgUserTask(EcgUserTaskEntity.EcgUserTask ecgUserTask){
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().setEcgUserTask(ecgUserTask);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(
                    HealthApplication.getHostURL(), jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, EcgUserTaskEntity.class);
        }
    }

    // Requests of the older screens (VIP cards, activities, community topics, shop parameter)

    private <T> T replyOf(JSONObject request, Class<T> clazz) {
        // Holds once the steps the methods above repeat: send the request text to getHostURL,
        // print any exception, and parse only a non-null reply. request.toString() runs inside the
        // try, so a null request also ends in a printed exception and a null return.
        String result = null;
        try {
            result = httpUtil.sendDataToServer(HealthApplication.getHostURL(), request.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // If sendDataToServer throws, result stays null and the ternary returns null without
        // calling the parser; if it returns a string, JsonUtil.parse maps it onto clazz, and any
        // exception from parsing reaches the caller.
        return result == null ? null : JsonUtil.parse(result, clazz);
    }

    /** 添加VIP体验券 (vip.AddVipLogic) */
    public com.vellator.lovehealth.vip.AddVipResultEntity onAddVip(String code) {
        // The code string is the only value sent; the reply class is named in full.
        return replyOf(HttpJsonRequesProxy.getInstance().onAddVip(code), com.vellator.lovehealth.vip.AddVipResultEntity.class);
    }

    /** VIP体验券列表 (vip.VipListLogic) */
    public com.vellator.lovehealth.vip.VipEntity getVipList(int pageSize, int pageNo) {
        // pageSize is passed before pageNo, matching the signature.
        return replyOf(HttpJsonRequesProxy.getInstance().getVipList(pageSize, pageNo), com.vellator.lovehealth.vip.VipEntity.class);
    }

    /** 活动报名 (acts.ActDetailLogic) */
    public com.vellator.lovehealth.entity.BaseEntity enroll(int actId, String userName, String mobile, String cardId) {
        // actId, userName, mobile and cardId are forwarded in order; the reply is the fully
        // qualified BaseEntity, not the imported one.
        return replyOf(HttpJsonRequesProxy.getInstance().getActEnrollReques(actId, userName, mobile, cardId),
                com.vellator.lovehealth.entity.BaseEntity.class);
    }

    /** 活动详情 (acts.ActDetailLogic) */
    public com.vellator.lovehealth.entity.ActDetailEntity getActDetail(int actId) {
        // The int actId is the only value sent.
        return replyOf(HttpJsonRequesProxy.getInstance().getActDetailReques(actId), com.vellator.lovehealth.entity.ActDetailEntity.class);
    }

    /** 社区版块 (subject.SubjectSectionLogic) */
    public com.vellator.lovehealth.entity.SubjectSectionListEntity getSubjectSectionList(int pageSize, int pageNO, boolean isDESC) {
        // pageSize, pageNO and the boolean isDESC reach the builder unchanged.
        return replyOf(HttpJsonRequesProxy.getInstance().getSubjectSectionListReques(pageSize, pageNO, isDESC),
                com.vellator.lovehealth.entity.SubjectSectionListEntity.class);
    }

    /** 发表主题，图片随请求上传 (subject.PublicSubjectLogic) */
    public com.vellator.lovehealth.entity.SubjectPubEntity publicSubject(int sectionId, String title, String content, String[] image) {
        // Cannot go through replyOf because it attaches the image paths through upload; the
        // builder gets only sectionId, title and content.
        JSONObject request = HttpJsonRequesProxy.getInstance().getSubjectPubReques(sectionId, title, content);
        String result = null;
        try {
            // image is the array of file paths to attach, passed as the caller supplied it; its
            // entries are not checked here.
            result = httpUtil.upload(HealthApplication.getHostURL(), image, request.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Same null rule as replyOf: the parser runs only when a reply string came back.
        return result == null ? null : JsonUtil.parse(result, com.vellator.lovehealth.entity.SubjectPubEntity.class);
    }

    /** 我的主题 (subject.MyTopicLogic) */
    public com.vellator.lovehealth.entity.MyTopicEntity getMyTopic(int pagesize, int pageno, int type, String orderby) {
        // pagesize, pageno, type and orderby are forwarded in signature order.
        return replyOf(HttpJsonRequesProxy.getInstance().getMyTopicReques(pagesize, pageno, type, orderby),
                com.vellator.lovehealth.entity.MyTopicEntity.class);
    }

    /** 主题详情与回复 (subject.TopicDetailLogic) */
    public com.vellator.lovehealth.entity.TopicReplyListEntity getTopicDetaiEntity(int id, int pagesize, int pageno) {
        // id, pagesize and pageno go to getTopicDetail, and the reply maps to
        // TopicReplyListEntity.
        return replyOf(HttpJsonRequesProxy.getInstance().getTopicDetail(id, pagesize, pageno),
                com.vellator.lovehealth.entity.TopicReplyListEntity.class);
    }

    /** 举报 (subject.TopicDetailLogic) */
    public com.vellator.lovehealth.entity.BaseEntity getIiiegalReport(String id, int newstype, int reptype) {
        // The id string and two ints are forwarded unchanged; only the fully qualified BaseEntity
        // comes back.
        return replyOf(HttpJsonRequesProxy.getInstance().getIiiegalReport(id, newstype, reptype),
                com.vellator.lovehealth.entity.BaseEntity.class);
    }

    /** 参数，取商城地址 (main.ParameterLogic) */
    public com.vellator.lovehealth.entity.ParameterEntity getParameterEntity() {
        // Parameterless; the reply maps to the fully qualified ParameterEntity, not
        // ParameterEntity30, and unlike getParameterEntity30 nothing is written to the application
        // cache.
        return replyOf(HttpJsonRequesProxy.getInstance().getParameterEntity(), com.vellator.lovehealth.entity.ParameterEntity.class);
    }
}
