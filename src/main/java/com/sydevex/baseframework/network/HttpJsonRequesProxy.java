package com.sydevex.baseframework.network;

import android.xutil.Singlton;

import com.google.gson.Gson;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.EcgUserTaskEntity;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.SaveTodayFoodEntity;
import com.sydevex.baseframework.entity.SportRecordRequestData;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 请求报文构造：每个方法给出一条命令(cmd)及其 data。
 * data 经 BaseHttpJsonRequesProxy.getEncodeData 加密后随请求头一起发送；没有 data 的命令只发请求头。
 */
public class HttpJsonRequesProxy extends BaseHttpJsonRequesProxy {

    public static HttpJsonRequesProxy getInstance() {
        return Singlton.getInstance(HttpJsonRequesProxy.class);
    }

    /**
     * 只有请求头的命令
     */
    private JSONObject request(String cmd) {
        return getContextJsonObj(cmd, "");
    }

    /**
     * data 为 {key: value, ...}，参数按 key, value 依次给出；value 为 null 时不提交该 key
     */
    private JSONObject request(String cmd, Object... keysAndValues) {
        return requestData(cmd, fields(keysAndValues));
    }

    /**
     * data 为给定的 JSON（JSONObject 或 JSONArray），加密后提交
     */
    private JSONObject requestData(String cmd, Object data) {
        return getEncodeData(cmd, data.toString());
    }

    private JSONObject fields(Object... keysAndValues) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                data.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return data;
    }

    /**
     * 实体（或实体列表）按其字段转成 JSON
     */
    private Object toJson(Object value) {
        try {
            return new JSONTokener(new Gson().toJson(value)).nextValue();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * [cmd: 'AutoReplyConsultChat', data: {name, serverId, orderSub, openId, from, to, orderId, docId}]
     */
    public JSONObject autoReplyConsultChat(String name, String serverId, long orderSub, String openId, String from, String to, int orderId, String docId) {
        return request("AutoReplyConsultChat", "name", name, "serverId", serverId, "orderSub", orderSub, "openId", openId, "from", from, "to", to, "orderId", orderId, "docId", docId);
    }

    /**
     * 修改闹钟状态 [cmd: 'ChangeClock', data: {clockId, remindTime, openStatus}]
     */
    public JSONObject changeClock(int clockId, String remindTime, int openStatus) {
        return request("ChangeClock", "clockId", clockId, "remindTime", remindTime, "openStatus", openStatus);
    }

    /**
     * [cmd: 'ConsultWithdraw', data: {consultId, workGroupId}]
     */
    public JSONObject consultWithdraw(long consultId, long workGroupId) {
        return request("ConsultWithdraw", "consultId", consultId, "workGroupId", workGroupId);
    }

    /**
     * [cmd: 'CourseLearn', data: {courseId}]
     */
    public JSONObject courseLearn(String courseId) {
        return request("CourseLearn", "courseId", courseId);
    }

    /**
     * 生成报告 [cmd: 'EditImgPhyExam', data: {id, medCorpName, medDateString, comments, reportType, fileType, orderby}]
     * id 为 0 时不提交（新建）
     */
    public JSONObject createReport(int id, String medCorpName, String medDateString, String comments,
                                   String reportType, int fileType) {
        return request("EditImgPhyExam", "id", id != 0 ? id : null, "medCorpName", medCorpName,
                "medDateString", medDateString, "comments", comments, "reportType", reportType,
                "fileType", fileType, "orderby", "desc");
    }

    /**
     * 删除体检图片 [cmd: 'DelPhyExamImg', data: {ids: [{id}]}]
     */
    public JSONObject deleteImages(ArrayList<Integer> ids) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            array.put(fields("id", ids.get(i)));
        }
        return request("DelPhyExamImg", "ids", array);
    }

    /**
     * [cmd: 'DelWorkGroup', data: {workGroupId}]
     */
    public JSONObject delWorkGroup(String workGroupId) {
        return request("DelWorkGroup", "workGroupId", workGroupId);
    }

    /**
     * 电子健康卡交易接口 0:领取(领取公告) -1:领取撤销(领取公告) 1:出账 2:充值 3:充值撤销 4:出账撤销 [cmd: 'ECardOperate', data: {dataId, type, amount, cardNo, password, remark}]
     */
    public JSONObject eCardOperate(String dataId, int type, String amount, String cardNo, String password, String remark) {
        return request("ECardOperate", "dataId", dataId, "type", type, "amount", amount, "cardNo", cardNo, "password", password, "remark", remark);
    }

    /**
     * [cmd: 'ExecPlan', data: {planId, startIndex, status, files}]
     */
    public JSONObject execPlan(String planId, int startIndex, int status, ArrayList<String> files) {
        return request("ExecPlan", "planId", planId, "startIndex", startIndex, "status", status, "files", new JSONArray(files));
    }

    /**
     * [cmd: 'AcceptRecheck', data: {dataid, reportId, content}]
     */
    public JSONObject getAcceptRecheck(String dataid, String reportId, String content) {
        return request("AcceptRecheck", "dataid", dataid, "reportId", reportId, "content", content);
    }

    /**
     * 活动列表 [cmd: 'ActivityList', data: {pagesize, pageno, orderby: desc/asc}]
     */
    public JSONObject getActListReques(int startIndex, int pageSize, boolean isDESC) {
        return request("ActivityList", "pagesize", pageSize, "pageno", startIndex,
                "orderby", isDESC ? "desc" : "asc");
    }

    /**
     * [cmd: 'AddRelationshipList', data: {dataid, serviceId}]
     */
    public JSONObject getAddRelationshipList(String dataid, String serviceId) {
        return request("AddRelationshipList", "dataid", dataid, "serviceId", serviceId);
    }

    /**
     * 查询地区图片 [cmd: 'DistrictImg', data: {districttype}]
     */
    public JSONObject getADImageReques(String districttype) {
        return request("DistrictImg", "districttype", districttype);
    }

    /**
     * [cmd: 'AlarmClockList']
     */
    public JSONObject getAlarmClockList() {
        return request("AlarmClockList");
    }

    /**
     * [cmd: 'AskDoctorList']
     */
    public JSONObject getAskDoctorList() {
        return request("AskDoctorList");
    }

    /**
     * [cmd: 'Attention', data: {optype, personid}]
     */
    public JSONObject getAttention(int optype, String personid) {
        return request("Attention", "optype", optype, "personid", personid);
    }

    /**
     * 获取认证信息 [cmd: 'Authentication', data: {mobile, type}]
     */
    public JSONObject getAuthenticationEntity(String mobile, int type) {
        return request("Authentication", "mobile", mobile, "type", type);
    }

    /**
     * [cmd: 'AutoReplyConfig', data: {openId}]
     */
    public JSONObject getAutoReplyConfig(String openId) {
        return request("AutoReplyConfig", "openId", openId);
    }

    /**
     * [cmd: 'BloodSugerDeviceList', data: {startIndex, id}]
     */
    public JSONObject getBloodSugerDeviceList(int startIndex, String id) {
        return request("BloodSugerDeviceList", "startIndex", startIndex, "id", id);
    }

    /**
     * [cmd: 'BootPage']
     */
    public JSONObject getBootPageInfo() {
        return request("BootPage");
    }

    /**
     * 修改密码 [cmd: 'UpdatePas', data: {oldpassword, newpassword}]
     */
    public JSONObject getChangePWDReques(String oldpassword, String newpassword) {
        return request("UpdatePas", "oldpassword", oldpassword, "newpassword", newpassword);
    }

    /**
     * [cmd: 'ChatUrl', data: {name, docId, orderNo}]
     */
    public JSONObject getChatUrl(String name, String docId, String orderNo) {
        return request("ChatUrl", "name", name, "docId", docId, "orderNo", orderNo);
    }

    /**
     * [cmd: 'CheckReport', data: {size, startIndex, push, dataid, reportId}]
     */
    public JSONObject getCheckReportEntity(int size, int startIndex, int push, String dataid, String reportId) {
        return request("CheckReport", "size", size, "startIndex", startIndex, "push", push, "dataid", dataid, "reportId", reportId);
    }

    /**
     * 检查版本更新 [cmd: 'CheckUp', data: {vercode}]
     */
    public JSONObject getCheckVerReques(String vercode) {
        return request("CheckUp", "vercode", vercode);
    }

    /**
     * 根据ID,查询健康头条资讯列表 [cmd: 'CiNewsByCategroy', data: {categoryId, pageIndex, pageSize, startTime, endTime}]
     */
    public JSONObject getCiNewsByCategroy(String categoryId, int pageIndex, int pageSize, String startTime, String endTime) {
        return request("CiNewsByCategroy", "categoryId", categoryId, "pageIndex", pageIndex, "pageSize", pageSize, "startTime", startTime, "endTime", endTime);
    }

    /**
     * [cmd: 'ConsultForPhoneApplyList', data: {contactId, orderId, status, pageIndex}]
     */
    public JSONObject getConsultForPhoneApplyList(String contactId, String orderId, String status, int pageIndex) {
        return request("ConsultForPhoneApplyList", "contactId", contactId, "orderId", orderId, "status", status, "pageIndex", pageIndex);
    }

    /**
     * [cmd: 'SolveAdvisory', data: {id, content, star, type, groupId, recordId, label}]
     */
    public JSONObject getConsultSolveReques(int id, String content, String star, String type, int groupId, int recordId, String label) {
        return request("SolveAdvisory", "id", id, "content", content, "star", star, "type", type, "groupId", groupId, "recordId", recordId, "label", label);
    }

    /**
     * [cmd: 'CourseDetail', data: {courseId}]
     */
    public JSONObject getCourseDetail(String courseId) {
        return request("CourseDetail", "courseId", courseId);
    }

    /**
     * [cmd: 'CourseList', data: {name, pageSize, startIndex}]
     */
    public JSONObject getCourseList(String name, int pageSize, int startIndex) {
        return request("CourseList", "name", name, "pageSize", pageSize, "startIndex", startIndex);
    }

    /**
     * [cmd: 'CustomTaskList', data: {contactId, pageIndex, pageSize}]
     */
    public JSONObject getCustomTaskList(String contactId, int pageIndex, int pageSize) {
        return request("CustomTaskList", "contactId", contactId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * [cmd: 'DefaultRecommendDevice']
     */
    public JSONObject getDefaultRecommendDevice() {
        return request("DefaultRecommendDevice");
    }

    /**
     * 删除记录 [cmd: 'DeleteData', data: [{type, id, serverId}]]
     */
    public JSONObject getDeleteReques(String type, long id, String serverId) {
        return requestData("DeleteData", new JSONArray().put(fields("type", type, "id", id, "serverId", serverId)));
    }

    /**
     * [cmd: 'DeviceList', data: {optype, personId, deviceType, deviceUse}]
     */
    public JSONObject getDeviceList(int optype, String personId, int deviceType, int deviceUse) {
        return request("DeviceList", "optype", optype, "personId", personId, "deviceType", deviceType, "deviceUse", deviceUse);
    }

    /**
     * 获取字典项详情 [cmd: 'DictDetail', data: {type, dictKey}]
     */
    public JSONObject getDictDetail(int type, int dictKey) {
        return request("DictDetail", "type", type, "dictKey", dictKey);
    }

    /**
     * 疾病库列表 [cmd: 'DiseaseList', data: {diseaseId}]
     */
    public JSONObject getDiseaseList(long diseaseId) {
        return request("DiseaseList", "diseaseId", diseaseId);
    }

    /**
     * [cmd: 'DisenrollTeam', data: {dataid, groupId, doctorId}]
     */
    public JSONObject getDisenrollTeam(String dataid, long groupId, long doctorId) {
        return request("DisenrollTeam", "dataid", dataid, "groupId", groupId, "doctorId", doctorId);
    }

    /**
     * [cmd: 'DoctorGroupView', data: {groupId}]
     */
    public JSONObject getDoctorGroupView(String groupId) {
        return request("DoctorGroupView", "groupId", groupId);
    }

    /**
     * [cmd: 'DoctorServiceHistory', data: {size, startIndex}]
     */
    public JSONObject getDoctorServiceHistory(int size, int startIndex) {
        return request("DoctorServiceHistory", "size", size, "startIndex", startIndex);
    }

    /**
     * [cmd: 'DoctorTeamIntroductionList', data: {teamId}]
     */
    public JSONObject getDoctorTeamIntroductionList(String teamId) {
        return request("DoctorTeamIntroductionList", "teamId", teamId);
    }

    /**
     * 获取开通电子健康卡所需要的资源信息 [cmd: 'ECardOpenResource', data: {contactId, orgId}]
     */
    public JSONObject getECardOpenResource(String contactId, int orgId) {
        return request("ECardOpenResource", "contactId", contactId, "orgId", orgId);
    }

    /**
     * 交易记录详情 [cmd: 'ECardTransactionInfo', data: {cardNo, transactionId}]
     */
    public JSONObject getECardTransactionInfo(String cardNo, long transactionId) {
        return request("ECardTransactionInfo", "cardNo", cardNo, "transactionId", transactionId);
    }

    /**
     * 交易记录列表 [cmd: 'ECardTransactionList', data: {numId, pageSize, lastId, type}]
     */
    public JSONObject getECardTransactionList(String numId, int pageSize, int lastId, int type) {
        return request("ECardTransactionList", "numId", numId, "pageSize", pageSize, "lastId", lastId, "type", type);
    }

    /**
     * 健康无风险 [cmd: 'HealthNoRisk']
     */
    public JSONObject getEntity() {
        return request("HealthNoRisk");
    }

    /**
     * 通用请求：cmd 由调用方给出，data 为调用方的 JSON（null 时只有请求头）
     */
    public JSONObject getEntity(String cmd, JSONObject data) {
        if (data == null) {
            return request(cmd);
        }
        return requestData(cmd, data);
    }

    /**
     * [cmd: 'EvaluationTagList']
     */
    public JSONObject getEvaluationTagList() {
        return request("EvaluationTagList");
    }

    /**
     * 删除报告 [cmd: 'DelImgPhyExam', data: {id}]
     */
    public JSONObject getExaminationDeleteReportReques(String id) {
        return request("DelImgPhyExam", "id", id);
    }

    /**
     * 查询体检项目 [cmd: 'PhyExamItem']
     */
    public JSONObject getExaminationItems() {
        return request("PhyExamItem");
    }

    /**
     * 获取PDF报告 预览图，图片名称 [cmd: 'ImgPhyExamReport', data: {orderby}]
     */
    public JSONObject getExaminationPhotosReques(int orderby) {
        return request("ImgPhyExamReport", "orderby", orderby);
    }

    /**
     * 查询体检报告的结构化数据 [cmd: 'PhyExamReport']
     */
    public JSONObject getExaminationReportReques() {
        return request("PhyExamReport");
    }

    /**
     * 意见反馈 [cmd: 'Feedback', data: {content, contactinfo, feedtype}]
     */
    public JSONObject getFeekBackReques(String content, String contactinfo, int feedtype) {
        return request("Feedback", "content", content, "contactinfo", contactinfo, "feedtype", feedtype);
    }

    /**
     * [cmd: 'FindDoctorList']
     */
    public JSONObject getFindDoctorList() {
        return request("FindDoctorList");
    }

    /**
     * 查找HMO [cmd: 'FindHmoData', data: {userId, districtId, key}]
     */
    public JSONObject getFindHmoData(String userId, String districtId, String key) {
        return request("FindHmoData", "userId", userId, "districtId", districtId, "key", key);
    }

    /**
     * [cmd: 'FindMyPositiveDoctorList', data: {hmoId}]
     */
    public JSONObject getFindMyPositiveDoctorList(String hmoId) {
        return request("FindMyPositiveDoctorList", "hmoId", hmoId);
    }

    /**
     * [cmd: 'FinishCourseStatus', data: {courseId}]
     */
    public JSONObject getFinishCourseStatus(String courseId) {
        return request("FinishCourseStatus", "courseId", courseId);
    }

    /**
     * [cmd: 'FriendRegister', data: {nickname, mobile, birth, password, sex, friendId}]
     */
    public JSONObject getFriendRegister(String nickname, String mobile, String birth, String password, int sex, int friendId) {
        return request("FriendRegister", "nickname", nickname, "mobile", mobile, "birth", birth, "password", password, "sex", sex, "friendId", friendId);
    }

    /**
     * The older family screens' form of the same request [cmd: 'FriendRegister', data: {nickname, password,
     * birth, realtName, sex, height, code}]
     */
    public JSONObject getFriendRegister(String nickname, String password, String birth, String code, String realtName,
                                        int sex, int height) {
        return request("FriendRegister", "nickname", nickname, "password", password, "birth", birth,
                "realtName", realtName, "sex", sex, "height", height, "code", code);
    }

    /**
     * 亲友首页 [cmd: 'RelationHome'] (the older MainFamiliesFragment)
     */
    public JSONObject getFamiliesList() {
        return request("RelationHome");
    }

    /**
     * 删除话题 [cmd: 'SubjectDelete', data: {subjectid}] (the older community screens)
     */
    public JSONObject getDeleteTopic(String id) {
        return request("SubjectDelete", "subjectid", id);
    }

    /**
     * 删除评论 [cmd: 'SubjectDiscussDelete', data: {discussid}]
     */
    public JSONObject getDeleteTopicReply(String id) {
        return request("SubjectDiscussDelete", "discussid", id);
    }

    /**
     * 撤销操作 [cmd: 'BusinessRevoke', data: {businesstype, businessid, optype}]
     */
    public JSONObject getBusinessRevoke(String businesstype, String businessid, int optype) {
        return request("BusinessRevoke", "businesstype", businesstype, "businessid", businessid, "optype", optype);
    }

    /**
     * 发表评论 [cmd: 'SubjectDiscussPub', data: {clientid, subjectid_client, content, img}]
     */
    public JSONObject getSubjectDiscussPub(String clientid, String subjectid_client, String content, String img) {
        return request("SubjectDiscussPub", "clientid", clientid, "subjectid_client", subjectid_client,
                "content", content, "img", img);
    }

    /**
     * 点赞 [cmd: 'BusinessClick', data: {businesstype, businessid, optype, cnt}]
     */
    public JSONObject getBusinessClick(String businesstype, String businessid, int optype, int cnt) {
        return request("BusinessClick", "businesstype", businesstype, "businessid", businessid,
                "optype", optype, "cnt", cnt);
    }

    /**
     * 首次登录问答 [cmd: 'Ques', data: {sex, age, height, bmi, bp, glu, au, time}] (setting.FristLoginQuestionLogic)
     */
    public JSONObject getQuestionReques(int sex, String age, int heigh, int bmi, int bp, int glu, int au, String time) {
        return request("Ques", "sex", sex, "age", age, "height", heigh, "bmi", bmi, "bp", bp, "glu", glu,
                "au", au, "time", time);
    }

    /**
     * 查看当前全部报告的各项身体指标 [cmd: 'FullData']
     */
    public JSONObject getFullHealthData() {
        return request("FullData");
    }

    /**
     * [cmd: 'HealthCardActivation', data: {cardNum}]
     */
    public JSONObject getHealthCardActivation(String cardNum) {
        return request("HealthCardActivation", "cardNum", cardNum);
    }

    /**
     * [cmd: 'HealthCardInfo', data: {cardNum}]
     */
    public JSONObject getHealthCardInfo(String cardNum) {
        return request("HealthCardInfo", "cardNum", cardNum);
    }

    /**
     * [cmd: 'HealthCardList', data: {startIndex, pageSize}]
     */
    public JSONObject getHealthCardList(int startIndex, int pageSize) {
        return request("HealthCardList", "startIndex", startIndex, "pageSize", pageSize);
    }

    /**
     * 获取资源信息列表 [cmd: 'HealthDataNotes']
     */
    public JSONObject getHealthDataNotes() {
        return request("HealthDataNotes");
    }

    /**
     * 专项健康信息 [cmd: 'HealthInterveneStaInfo', data: {userId}]
     */
    public JSONObject getHealthInterveneStaInfo(String userId) {
        return request("HealthInterveneStaInfo", "userId", userId);
    }

    /**
     * [cmd: 'HealthLiveList']
     */
    public JSONObject getHealthLiveList() {
        return request("HealthLiveList");
    }

    /**
     * 查询综合评估报告 [cmd: 'HealthReport']
     */
    public JSONObject getHealthReportReques() {
        return request("HealthReport");
    }

    /**
     * [cmd: 'HealthReportUrl', data: {reportId}]
     */
    public JSONObject getHealthReportUrl(String reportId) {
        return request("HealthReportUrl", "reportId", reportId);
    }

    /**
     * [cmd: 'RiskPrompt']
     */
    public JSONObject getHealthRisk() {
        return request("RiskPrompt");
    }

    /**
     * [cmd: 'HealthToolsList', data: {userId}]
     */
    public JSONObject getHealthToolsList(String userId) {
        return request("HealthToolsList", "userId", userId);
    }

    /**
     * [cmd: 'HealthToolsSort', data: {userId, list}]
     */
    public JSONObject getHealthToolsSort(String userId, List<HealthToolsListEntity.HealthTools.AppItem> list) {
        return request("HealthToolsSort", "userId", userId, "list", toJson(list));
    }

    /**
     * [cmd: 'HistoryHealthCard']
     */
    public JSONObject getHistoryHealthCard() {
        return request("HistoryHealthCard");
    }

    /**
     * [cmd: 'HistoryHealthCardDetail', data: {cardNo}]
     */
    public JSONObject getHistoryHealthCardDetail(String cardNo) {
        return request("HistoryHealthCardDetail", "cardNo", cardNo);
    }

    /**
     * 获取城市列表 [cmd: 'HmoCityList']
     */
    public JSONObject getHmoCityList() {
        return request("HmoCityList");
    }

    /**
     * 获取HMO实体 [cmd: 'Hmo', data: {hmoNumId}]
     */
    public JSONObject getHmoEntity(String hmoNumId) {
        return request("Hmo", "hmoNumId", hmoNumId);
    }

    /**
     * [cmd: 'HmoSign', data: {serverId}]
     */
    public JSONObject getHmoSign(String serverId) {
        return request("HmoSign", "serverId", serverId);
    }

    /**
     * [cmd: 'HotSearch']
     */
    public JSONObject getHotSearch() {
        return request("HotSearch");
    }

    /**
     * 上传图片 [cmd: 'ImgUp', data: {type, userId, fileSize: 0, ordernum: 0, fileType}]
     */
    public JSONObject getImgUp(int type, String userId, int fileType) {
        return request("ImgUp", "type", type, "userId", userId, "fileSize", 0, "ordernum", 0,
                "fileType", fileType);
    }

    /**
     * 获取资讯分类列表 [cmd: 'InfoCategroyList', data: {contactId}]
     */
    public JSONObject getInfoCategroyList(String contactId) {
        return request("InfoCategroyList", "contactId", contactId);
    }

    /**
     * 健康达人 资讯列表 [cmd: 'InfoList', data: {categoryid, strid, type, count}]
     */
    public JSONObject getInformationListReques(String categoryid, String strid, String type, int count) {
        return request("InfoList", "categoryid", categoryid, "strid", strid, "type", type, "count", count);
    }

    /**
     * 获取资讯详情 [cmd: 'Categorylist', data: {type}]
     */
    public JSONObject getInformationReques(String type) {
        return request("Categorylist", "type", type);
    }

    /**
     * 获取关键字列表 [cmd: 'KeyWords']
     */
    public JSONObject getKeyWords() {
        return request("KeyWords");
    }

    /**
     * 账号登录 [cmd: 'Login', data: {loginname, password}]
     */
    public JSONObject getLoginReques(String loginname, String password) {
        return request("Login", "loginname", loginname, "password", password);
    }

    /**
     * 用药助手 [cmd: 'MedicialList']
     */
    public JSONObject getMedicialList() {
        return request("MedicialList");
    }

    /**
     * [cmd: 'MedicineDetail', data: {drugId}]
     */
    public JSONObject getMedicineDetail(long drugId) {
        return request("MedicineDetail", "drugId", drugId);
    }

    /**
     * [cmd: 'MemberList']
     */
    public JSONObject getMemberList() {
        return request("MemberList");
    }

    /**
     * [cmd: 'ModifyMyService', data: {haveServiceIds}]
     */
    public JSONObject getModifyMyService(String haveServiceIds) {
        return request("ModifyMyService", "haveServiceIds", haveServiceIds);
    }

    /**
     * [cmd: 'MoreHealthCardList', data: {size, hmoId}]
     */
    public JSONObject getMoreHealthCardList(int size, String hmoId) {
        return request("MoreHealthCardList", "size", size, "hmoId", hmoId);
    }

    /**
     * 消息详情信息 [cmd: 'MessagesDeta', data: {id}]
     */
    public JSONObject getMSGDetailReques(int id) {
        return request("MessagesDeta", "id", id);
    }

    /**
     * [cmd: 'MsgList', data: {pageSize, startIndex, msgId, oldList}]
     */
    public JSONObject getMsgList(long pageSize, int startIndex, long msgId, String oldList) {
        return request("MsgList", "pageSize", pageSize, "startIndex", startIndex, "msgId", msgId, "oldList", oldList);
    }

    /**
     * 查询我的解读 [cmd: 'MyAnalysis']
     */
    public JSONObject getMyAnalysis() {
        return request("MyAnalysis");
    }

    /**
     * [cmd: 'MyCourse', data: {pageSize, startIndex}]
     */
    public JSONObject getMyCourse(int pageSize, int startIndex) {
        return request("MyCourse", "pageSize", pageSize, "startIndex", startIndex);
    }

    /**
     * [cmd: 'MyDoctorGroup', data: {openId}]
     */
    public JSONObject getMyDoctorGroup(String openId) {
        return request("MyDoctorGroup", "openId", openId);
    }

    /**
     * 我的健康卡 [cmd: 'MyEcardInfo', data: {numId, filePath}]
     */
    public JSONObject getMyEcardInfo(String numId, String filePath) {
        return request("MyEcardInfo", "numId", numId, "filePath", filePath);
    }

    /**
     * 查询我的健康档案 [cmd: 'MyHealthCardInfo']
     */
    public JSONObject getMyHealthCardInfo() {
        return request("MyHealthCardInfo");
    }

    /**
     * 获取我的消息 [cmd: 调用方给出，如 'MessagesList']
     */
    public JSONObject getMyMSG(String cmd) {
        return request(cmd);
    }

    /**
     * [cmd: 'MyService']
     */
    public JSONObject getMyServiceList() {
        return request("MyService");
    }

    /**
     * 获取我的服务列表 [cmd: 'MyServiceList']
     */
    public JSONObject getMyServiceListReques() {
        return request("MyServiceList");
    }

    /**
     * 我的专项管理 [cmd: 'MySpecialManage', data: {num, type, contactId}]
     */
    public JSONObject getMySpecialManage(int num, int type, String contactId) {
        return request("MySpecialManage", "num", num, "type", type, "contactId", contactId);
    }

    /**
     * 新上传图片 [cmd: 'ImgUp', data: {type, id, fileSize, fileType, fileName, ordernum, extra}]
     * ordernum 为 0 时不提交
     */
    public JSONObject getNewUpImgReques(int type, int id, int ordernum, int fileSize, int fileType,
                                        String fileName, String extra) {
        return request("ImgUp", "type", type, "id", id, "fileSize", fileSize, "fileType", fileType,
                "fileName", fileName, "ordernum", ordernum != 0 ? ordernum : null, "extra", extra);
    }

    /**
     * 发送记录ID [cmd: 'NotifNdfId', data: {number}]
     */
    public JSONObject getNotifNdfIdReques(String number) {
        return request("NotifNdfId", "number", number);
    }

    /**
     * [cmd: 'OpenFreeService', data: {serviceId}]
     */
    public JSONObject getOpenFreeService(String serviceId) {
        return request("OpenFreeService", "serviceId", serviceId);
    }

    /**
     * [cmd: 'ApiParameter']
     */
    public JSONObject getParameterEntity30() {
        return request("ApiParameter");
    }

    /**
     * [cmd: 'ConsultList', data: {queryTime, pagesize, type, serviceId, consultId, recordId}]
     */
    public JSONObject getPersonalConversation(long queryTime, int pagesize, int type, String serviceId, int consultId, String recordId) {
        return request("ConsultList", "queryTime", queryTime, "pagesize", pagesize, "type", type, "serviceId", serviceId, "consultId", consultId, "recordId", recordId);
    }

    /**
     * [cmd: 'ConsultChat', data: {content, clientKey, fileType, queryTime, serviceId, recordId, itemId}]
     */
    public JSONObject getPersonalConversationOnload(String content, String clientKey, int fileType, long queryTime, String serviceId, String recordId, String itemId) {
        return request("ConsultChat", "content", content, "clientKey", clientKey, "fileType", fileType, "queryTime", queryTime, "serviceId", serviceId, "recordId", recordId, "itemId", itemId);
    }

    /**
     * [cmd: 'PersonalityCustomizationHealthReport']
     */
    public JSONObject getPersonalityCustomizationHealthReport() {
        return request("PersonalityCustomizationHealthReport");
    }

    /**
     * [cmd: 'PersonalityCustomizationList', data: {dataid, last, date}]
     */
    public JSONObject getPersonalityCustomizationList(String dataid, String last, String date) {
        return request("PersonalityCustomizationList", "dataid", dataid, "last", last, "date", date);
    }

    /**
     * 自定义获取体检报告结构0 [cmd: 'PhyExamReportform', data: {type, fieldId}]
     */
    public JSONObject getPhyExamItemFormReques(int type, String fieldId) {
        return request("PhyExamReportform", "type", type, "fieldId", fieldId);
    }

    /**
     * 身体列表 [cmd: 'PhyList', data: {phyId}]
     */
    public JSONObject getPhyList(long phyId) {
        return request("PhyList", "phyId", phyId);
    }

    /**
     * 查看大图报告详情 [cmd: 'ImgPhyExamDetails', data: {id}]
     */
    public JSONObject getPictureReportDetail(int id) {
        return request("ImgPhyExamDetails", "id", id);
    }

    /**
     * [cmd: 'PlanDetails', data: {planid, sourcetype}]
     */
    public JSONObject getPlanDetail(String planid, int sourcetype) {
        return request("PlanDetails", "planid", planid, "sourcetype", sourcetype);
    }

    /**
     * 查询原始体检报告信息 [cmd: 'PrimitivePhyExamDetails', data: {reportId}]
     */
    public JSONObject getPrimitivePhyExamDetails(String reportId) {
        return request("PrimitivePhyExamDetails", "reportId", reportId);
    }

    /**
     * [cmd: 'ProjectManagerList', data: {recheckId, checkId}]
     */
    public JSONObject getProjectManagerList(String recheckId, String checkId) {
        return request("ProjectManagerList", "recheckId", recheckId, "checkId", checkId);
    }

    /**
     * [cmd: 'PublicKeyInfo', data: {num}]
     */
    public JSONObject getPublicKeyInfo(String num) {
        return request("PublicKeyInfo", "num", num);
    }

    /**
     * 获取问题详情 [cmd: 'QuestionDetail', data: {questionId}]
     */
    public JSONObject getQuestionDetail(int questionId) {
        return request("QuestionDetail", "questionId", questionId);
    }

    /**
     * [cmd: 'QuestionList', data: {type}]
     */
    public JSONObject getQuestionList(int type) {
        return request("QuestionList", "type", type);
    }

    /**
     * [cmd: 'QuickDoctorService', data: {dataid, distId}]
     */
    public JSONObject getQuickDoctorService(String dataid, String distId) {
        return request("QuickDoctorService", "dataid", dataid, "distId", distId);
    }

    /**
     * [cmd: 'RecheckSuggest', data: {dataid, reportId, sugges}]
     */
    public JSONObject getRecheckSuggest(String dataid, String reportId, String sugges) {
        return request("RecheckSuggest", "dataid", dataid, "reportId", reportId, "sugges", sugges);
    }

    /**
     * 同步记录数据到服务器 [cmd: 'RecordSync', data: jsonObj]
     */
    public JSONObject getRecodSyncReques(JSONObject jsonObj) {
        return requestData("RecordSync", jsonObj);
    }

    /**
     * 记录分析 [cmd: 'RecordAnalysis', data: {userId, date}]
     */
    public JSONObject getRecordAnalysis(String userId, String date) {
        return request("RecordAnalysis", "userId", userId, "date", date);
    }

    /**
     * 普通用户注册 [cmd: 'Register', data: {nickname, token, code, age, sex, height, name, cardid}]
     */
    public JSONObject getRegistReques(String nickname, String token, String code, String age, int sex, String height, String name, String cardid) {
        return request("Register", "nickname", nickname, "token", token, "code", code, "age", age, "sex", sex, "height", height, "name", name, "cardid", cardid);
    }

    /**
     * 关联专属页面 [cmd: 'RelationHome', data: {userId, districtId}]
     */
    public JSONObject getRelationHomeReques(String userId, String districtId) {
        return request("RelationHome", "userId", userId, "districtId", districtId);
    }

    /**
     * [cmd: 'RelationInfo', data: {fid}]
     */
    public JSONObject getRelationInfoReques(String fid) {
        return request("RelationInfo", "fid", fid);
    }

    /**
     * 忘记重置密码 [cmd: 'ResetPas', data: {password, token}]
     */
    public JSONObject getResetPas(String password, String token) {
        return request("ResetPas", "password", password, "token", token);
    }

    /**
     * 查询基因检测报告 [cmd: 'RptGeneDetails', data: {searchCriteria, pageIndex, pageSize}]
     */
    public JSONObject getRptGeneDetails(String searchCriteria, int pageIndex, int pageSize) {
        return request("RptGeneDetails", "searchCriteria", searchCriteria, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * [cmd: 'ScannerResult', data: {size, qrcodeId, dataid}]
     */
    public JSONObject getScannerResult(int size, String qrcodeId, String dataid) {
        return request("ScannerResult", "size", size, "qrcodeId", qrcodeId, "dataid", dataid);
    }

    /**
     * [cmd: 'ServiceList', data: {queryTime, pageSize, serviceId}]
     */
    public JSONObject getServiceDocumentary(int queryTime, int pageSize, String serviceId) {
        return request("ServiceList", "queryTime", queryTime, "pageSize", pageSize, "serviceId", serviceId);
    }

    /**
     * 服务大厅 [cmd: 'ServiceHallTwo', data: {hmoId, lng, lat}]
     */
    public JSONObject getServiceHallData(String hmoId, String lng, String lat) {
        return request("ServiceHallTwo", "hmoId", hmoId, "lng", lng, "lat", lat);
    }

    /**
     * 获取服务相关信息 [cmd: 'ServiceInfo']
     */
    public JSONObject getServiceInfo() {
        return request("ServiceInfo");
    }

    /**
     * [cmd: 'ServiceIntrod', data: {serviceId}]
     */
    public JSONObject getServiceIntroduction(String serviceId) {
        return request("ServiceIntrod", "serviceId", serviceId);
    }

    /**
     * [cmd: 'ShareBaseDataList']
     */
    public JSONObject getShareBaseDataList() {
        return request("ShareBaseDataList");
    }

    /**
     * 专项详情 [cmd: 'SpecialManageDetail', data: {userId}]
     */
    public JSONObject getSpecialManageDetail(int userId) {
        return request("SpecialManageDetail", "userId", userId);
    }

    /**
     * [cmd: 'SportRecordSync', data: <array of SportRecordRequestData>]
     */
    public JSONObject getSportRecordSyncRequest(ArrayList<SportRecordRequestData> data) {
        return requestData("SportRecordSync", toJson(data));
    }

    /**
     * [cmd: 'StepDataSource']
     */
    public JSONObject getStepDataSourceReq() {
        return request("StepDataSource");
    }

    /**
     * 系统通知 [cmd: 调用方给出，如 'Announcement']
     */
    public JSONObject getSysNoticeEntity(String cmd) {
        return request(cmd);
    }

    /**
     * 任务类项完成状态修改 [cmd: 'ComplTask', data: {taskid, examid}]
     */
    public JSONObject getTaskFinish(int taskid, int examid) {
        return request("ComplTask", "taskid", taskid, "examid", examid);
    }

    /**
     * 获取任务列表 [cmd: 'HealthPlan', data: {pagesize, pageno, orderby: desc/asc, plantype, typeid, sortKey}]
     */
    public JSONObject getTaskList(int pageSize, int pageNO, boolean isDESC, int planType, int typeid,
                                  String sortKey) {
        return request("HealthPlan", "pagesize", pageSize, "pageno", pageNO,
                "orderby", isDESC ? "desc" : "asc", "plantype", planType, "typeid", typeid,
                "sortKey", sortKey);
    }

    /**
     * 任务列表 [cmd: 'TaskList']
     */
    public JSONObject getTaskList() {
        return request("TaskList");
    }

    /**
     * 获取任务类型 [cmd: 'PlanType']
     */
    public JSONObject getTaskType() {
        return request("PlanType");
    }

    /**
     * 获取平台传递过来的验证码 [cmd: 'ThirdPartyVerificationCode', data: <fields of ThirdPartyVerificationCodeRequestData>]
     */
    public JSONObject getThirdPartyVerificationCode(ThirdPartyVerificationCodeRequestData thirdPartyVerificationCode) {
        return requestData("ThirdPartyVerificationCode", toJson(thirdPartyVerificationCode));
    }

    /**
     * 获取今日饮食 [cmd: 'DietaryAdvice', data: {diettime}]
     */
    public JSONObject getTodayFoodEntity(String diettime) {
        return request("DietaryAdvice", "diettime", diettime);
    }

    /**
     * 获取今日任务 [cmd: 'TodayTask', data: {tasktime}]
     */
    public JSONObject getTodayTaskEntity(String tasktime) {
        return request("TodayTask", "tasktime", tasktime);
    }

    /**
     * 更改用户信息 [cmd: 'UpdateMe', data: {nickname, name, sex, birth, height, cardtype, cardid, mobile, email, personid, realtName, saveFlag}]
     */
    public JSONObject getUerInfoReques(String nickname, String name, int sex, String birth, int height, Integer cardtype, String cardid, String mobile, String email, String personid, String realtName, int saveFlag) {
        return request("UpdateMe", "nickname", nickname, "name", name, "sex", sex, "birth", birth, "height", height, "cardtype", cardtype, "cardid", cardid, "mobile", mobile, "email", email, "personid", personid, "realtName", realtName, "saveFlag", saveFlag);
    }

    /**
     * [cmd: 'UnMember', data: {personid}]
     */
    public JSONObject getUnAttention(String personid) {
        return request("UnMember", "personid", personid);
    }

    /**
     * 上传异常 [cmd: 'Exception', data: {appname, exception}]
     */
    public JSONObject getUploadExceptionReques(String appname, String exception) {
        return request("Exception", "appname", appname, "exception", exception);
    }

    /**
     * 用户身份验证 [cmd: 'UserAuth', data: {mobile, type, code, userName}]
     */
    public JSONObject getUserAuthEntity(String mobile, int type, String code, String userName) {
        return request("UserAuth", "mobile", mobile, "type", type, "code", code, "userName", userName);
    }

    /**
     * 获取用户信息 [cmd: 'UserInfo']
     */
    public JSONObject getUserInfo() {
        return request("UserInfo");
    }

    /**
     * [cmd: 'UserPurpose', data: {dataid}]
     */
    public JSONObject getUserPurpose(String dataid) {
        return request("UserPurpose", "dataid", dataid);
    }

    /**
     * 获得用户服务信息 [cmd: 'UserServiceInfo', data: {serviceIds}]
     */
    public JSONObject getUserServiceInfo(List<Integer> serviceIds) {
        return request("UserServiceInfo", "serviceIds", new JSONArray(serviceIds));
    }

    /**
     * [cmd: 'VoiceUp']
     */
    public JSONObject getVoiceUpRequest() {
        return request("VoiceUp");
    }

    /**
     * [cmd: 'XiaomiData']
     */
    public JSONObject getXiaomiData() {
        return request("XiaomiData");
    }

    /**
     * [cmd: 'XiaomiToken', data: {userID, nickName}]
     */
    public JSONObject getXiaomiToken(String userID, String nickName) {
        return request("XiaomiToken", "userID", userID, "nickName", nickName);
    }

    /**
     * [cmd: 'HmoAttention', data: {hmoId, type}]
     */
    public JSONObject hmoAttention(String hmoId, int type) {
        return request("HmoAttention", "hmoId", hmoId, "type", type);
    }

    /**
     * [cmd: 'IsBindDevices', data: <array of BongEntity>]
     */
    public JSONObject isBindDevices(List<BongEntity> mBong) {
        return requestData("IsBindDevices", toJson(mBong));
    }

    /**
     * [cmd: 'LessonDetail', data: {lessonId}]
     */
    public JSONObject lessonDetail(String lessonId) {
        return request("LessonDetail", "lessonId", lessonId);
    }

    /**
     * [cmd: 'LessonLearn', data: {pageSize, startIndex, name, courseId, status}]
     */
    public JSONObject lessonLearn(int pageSize, int startIndex, String name, String courseId, int status) {
        return request("LessonLearn", "pageSize", pageSize, "startIndex", startIndex, "name", name, "courseId", courseId, "status", status);
    }

    /**
     * 退出登录 [cmd: 'SignOut']
     */
    public JSONObject logOut() {
        return request("SignOut");
    }

    /**
     * [cmd: 'AddMedicial', data: {drugCode, name, factory, time1, time2, time3, time4, notifyType, notifyValue, size, unit, treatment, timeState}]
     * The caller (AddMedicialLogic) passes the reminder's values in this order; the keys are the
     * fields of MedicalAssistItem, which the list returns and ModifyMedicial sends back.
     */
    public JSONObject onAddMedicial(String name, String type, String code, String specs, String counting, String counts, String applyDate, String reference, String expiryDate, String medicationForm, String contactId, int status, String manufacturer) {
        return request("AddMedicial", "drugCode", name, "name", type, "factory", code, "time1", specs, "time2", counting, "time3", counts, "time4", applyDate, "notifyType", reference, "notifyValue", expiryDate, "size", medicationForm, "unit", contactId, "treatment", status, "timeState", manufacturer);
    }

    /**
     * 百度推送 [cmd: 'BaiDuBinding', data: {userid, channelid}]
     */
    public JSONObject onBind(String userid, String channelid) {
        return request("BaiDuBinding", "userid", userid, "channelid", channelid);
    }

    /**
     * [cmd: 'UserBindDevice', data: {qrCode, scanTime, deviceId, companyCode, deviceType, cardId, personid, tag}]
     */
    public JSONObject onBindDevice(String qrCode, String scanTime, String deviceId, String companyCode, int deviceType, String cardId, String personid, String tag) {
        return request("UserBindDevice", "qrCode", qrCode, "scanTime", scanTime, "deviceId", deviceId, "companyCode", companyCode, "deviceType", deviceType, "cardId", cardId, "personid", personid, "tag", tag);
    }

    /**
     * 创建干预计划 [cmd: 'CreatePplan', data: <fields of PlanDataEntity>]
     */
    public String onCreatePlan(PlanDataEntity entity) {
        return requestData("CreatePplan", toJson(entity)).toString();
    }

    /**
     * [cmd: 'DeleteAssist', data: {code}]
     */
    public JSONObject onDeleteAssist(String code) {
        return request("DeleteAssist", "code", code);
    }

    /**
     * 查询是否已绑定设备 [cmd: 'UserIsBindDevice', data: {deviceType, companyCode}]
     */
    public JSONObject onDeviceMeasure(String ccode, String type) {
        return request("UserIsBindDevice", "deviceType", type, "companyCode", ccode);
    }

    /**
     * 查询是否已绑定设备 [cmd: 'UserIsBindDevice', data: {deviceType, companyCode, personId}]
     */
    public JSONObject onDeviceMeasure(String ccode, String type, String personId) {
        return request("UserIsBindDevice", "deviceType", type, "companyCode", ccode, "personId", personId);
    }

    /**
     * 搜索健康知识 [cmd: 'DictSarch', data: {dictType, startType, key, limit}]
     */
    public JSONObject onDictSarch(int dictType, int startType, String key, int limit) {
        return request("DictSarch", "dictType", dictType, "startType", startType, "key", key, "limit", limit);
    }

    /**
     * [cmd: 'DrugScan', data: {code}]
     */
    public JSONObject onDrugScan(String code) {
        return request("DrugScan", "code", code);
    }

    /**
     * 刷新血压数据 [cmd: 'PushMsgRefresh', data: {type, params: "{\"ccode\":companyCode}"}]
     */
    public JSONObject onGetPushMessage(int type, String companyCode) {
        return request("PushMsgRefresh", "type", type, "params", "{\"ccode\":\"" + companyCode + "\"}");
    }

    /**
     * [cmd: 'ModifyMedicial', data: <fields of MedicalAssistItem>]
     */
    public JSONObject onModifyMedicial(MedicalAssistItem medicalAssistItem) {
        return requestData("ModifyMedicial", toJson(medicalAssistItem));
    }

    /**
     * 推送消息回执 [cmd: 'PushMsgResp', data: {ut}]
     */
    public JSONObject onPushMessageResp(String ut) {
        return request("PushMsgResp", "ut", ut);
    }

    /**
     * 终止任务 [cmd: 'StopPlan', data: {planid}]
     */
    public JSONObject onStopPlan(String planid) {
        return request("StopPlan", "planid", planid);
    }

    /**
     * [cmd: 'UserUnBindDevice', data: {sn, companyCode, personid, deviceType}]
     */
    public JSONObject onUnBindDevice(String sn, String companyCode, String personid, int deviceType) {
        return request("UserUnBindDevice", "sn", sn, "companyCode", companyCode, "personid", personid, "deviceType", deviceType);
    }

    /**
     * 开卡领取 [cmd: 'OpenEcard', data: <fields of OpenECardAccountData>]
     */
    public JSONObject openEcard(OpenECardAccountData bean) {
        return requestData("OpenEcard", toJson(bean));
    }

    /**
     * [cmd: 'QueryEcgUserTask']
     */
    public JSONObject queryEcgUserTask() {
        return request("QueryEcgUserTask");
    }

    /**
     * [cmd: 'RemindDoctor', data: {contactId}]
     */
    public JSONObject remindDoctor(String contactId) {
        return request("RemindDoctor", "contactId", contactId);
    }

    /**
     * [cmd: 'SaveConsultForPhoneApply', data: {contactId, serviceId, name, phone, question, fileName}]
     */
    public JSONObject saveConsultForPhoneApply(String contactId, String serviceId, String name, String phone, String question, String fileName) {
        return request("SaveConsultForPhoneApply", "contactId", contactId, "serviceId", serviceId, "name", name, "phone", phone, "question", question, "fileName", fileName);
    }

    /**
     * 保存饮食摄入量 [cmd: 'SaveIntakeamo', data: <fields of SaveTodayFoodEntity>]
     */
    public JSONObject saveFoodNum(SaveTodayFoodEntity entity) {
        return requestData("SaveIntakeamo", toJson(entity));
    }

    /**
     * 积分领取通知 [cmd: 'PointsNotice', data: {businType, serviceid}]
     */
    public JSONObject sendPointsNoticeReques(int businType, String serviceid) {
        return request("PointsNotice", "businType", businType, "serviceid", serviceid);
    }

    /**
     * 积分领取通知 [cmd: 'PointsNotice', data: {businType}]
     */
    public JSONObject sendPointsNoticeReques(int businType) {
        return request("PointsNotice", "businType", businType);
    }

    /**
     * [cmd: 'SetEcgUserTask', data: <fields of EcgUserTaskEntity.EcgUserTask>]
     */
    public JSONObject setEcgUserTask(EcgUserTaskEntity.EcgUserTask ecgUserTask) {
        return requestData("SetEcgUserTask", toJson(ecgUserTask));
    }

    /**
     * [cmd: 'SetRealtName', data: {code, realtName}]
     */
    public JSONObject setRealtName(String code, String realtName) {
        return request("SetRealtName", "code", code, "realtName", realtName);
    }

    /**
     * [cmd: 'SetRelationInfo', data: {name, openId, phone, sex, idNo, birthday, address, imgUrl}]
     */
    public JSONObject setRelationInfoReques(String name, String openId, String phone, int sex, String idNo, String birthday, String address, String imgUrl) {
        return request("SetRelationInfo", "name", name, "openId", openId, "phone", phone, "sex", sex, "idNo", idNo, "birthday", birthday, "address", address, "imgUrl", imgUrl);
    }

    /**
     * 设置数据源 [cmd: 'SetUpDataSource', data: {sourceName, sourceTag, type, oldTag, userId}]
     */
    public JSONObject setUpDataSource(String sourceName, String sourceTag, int type, String oldTag, String userId) {
        return request("SetUpDataSource", "sourceName", sourceName, "sourceTag", sourceTag, "type", type, "oldTag", oldTag, "userId", userId);
    }

    /**
     * 更新资源状态 [cmd: 'UpdateHdNotes', data: {contactId, dataPoolId, status}]
     */
    public JSONObject updateHdNotes(String contactId, String dataPoolId, int status) {
        return request("UpdateHdNotes", "contactId", contactId, "dataPoolId", dataPoolId, "status", status);
    }

    /**
     * [cmd: 'UpdateMe', data: {height}]
     */
    public JSONObject updateUserHeight(int height) {
        return request("UpdateMe", "height", height);
    }

    // Requests of the older screens (VIP cards, activities, community topics, shop parameter)

    /**
     * 添加VIP体验券 [cmd: 'AddExper', data: {code}]
     */
    public JSONObject onAddVip(String code) {
        return request("AddExper", "code", code);
    }

    /**
     * VIP体验券列表 [cmd: 'ExperRecor', data: {pageSize, pageNo}]
     */
    public JSONObject getVipList(int pageSize, int pageNo) {
        return request("ExperRecor", "pageSize", pageSize, "pageNo", pageNo);
    }

    /**
     * 活动报名 [cmd: 'ActivityEnroll', data: {activityId, mobile, name, id_no}]
     */
    public JSONObject getActEnrollReques(int actId, String userName, String mobile, String cardId) {
        return request("ActivityEnroll", "activityId", actId, "mobile", mobile, "name", userName, "id_no", cardId);
    }

    /**
     * 活动详情 [cmd: 'ActivityDetail', data: {activityId}]
     */
    public JSONObject getActDetailReques(int actId) {
        return request("ActivityDetail", "activityId", actId);
    }

    /**
     * 社区版块 [cmd: 'SubjectSectionList', data: {pagesize, pageno, orderby}]
     */
    public JSONObject getSubjectSectionListReques(int pageSize, int pageNO, boolean isDESC) {
        return request("SubjectSectionList", "pagesize", pageSize, "pageno", pageNO, "orderby", isDESC ? "desc" : "asc");
    }

    /**
     * 发表主题 [cmd: 'SubjectPub', data: {sectionid, title, content (the title when empty), clientid}]
     */
    public JSONObject getSubjectPubReques(int sectionId, String title, String content) {
        return request("SubjectPub", "sectionid", sectionId, "title", title,
                "content", content == null || content.equals("") ? title : content, "clientid", "android");
    }

    /**
     * 我的主题 [cmd: 'MySubjectList', data: {pagesize, pageno, type, orderby}]
     */
    public JSONObject getMyTopicReques(int pagesize, int pageno, int type, String orderby) {
        return request("MySubjectList", "pagesize", pagesize, "pageno", pageno, "type", type, "orderby", orderby);
    }

    /**
     * 主题详情与回复 [cmd: 'SubjectReplyList', data: {id, pagesize, pageno}]
     */
    public JSONObject getTopicDetail(int id, int pagesize, int pageno) {
        return request("SubjectReplyList", "id", id, "pagesize", pagesize, "pageno", pageno);
    }

    /**
     * 举报 [cmd: 'IiiegalReport', data: {id, newstype, reptype}]
     */
    public JSONObject getIiiegalReport(String id, int newstype, int reptype) {
        return request("IiiegalReport", "id", id, "newstype", newstype, "reptype", reptype);
    }

    /**
     * 参数 (商城地址等) [cmd: 'ApiParameter']
     */
    public JSONObject getParameterEntity() {
        return request("ApiParameter");
    }
}
