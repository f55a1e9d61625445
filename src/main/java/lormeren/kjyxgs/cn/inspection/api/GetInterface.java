/*
 * Declares the app's HTTP API as a Retrofit service: each method maps one relative POST path to an
 * RxJava Observable of a response bean. Payloads go either as an @Body object serialized by the
 * Retrofit converter or as @Query parameters appended to the URL, and some calls send neither.
 * Retrofit generates the implementation, and with its RxJava adapter a request is issued when the
 * returned Observable is subscribed, so calling a method alone sends nothing. The deptlist path is
 * declared twice with different result types, so one response can be read through two bean shapes.
 */
package lormeren.kjyxgs.cn.inspection.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import lormeren.kjyxgs.cn.inspection.bean.AbnormalWarningRequest;
import lormeren.kjyxgs.cn.inspection.bean.AbnormalWarningResponse;
import lormeren.kjyxgs.cn.inspection.bean.AchievementCenterResponse;
import lormeren.kjyxgs.cn.inspection.bean.AllMsgMoreListRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.AllMsgMoreListResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.ChoosePeopleDialogResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.DangerFrom;
import lormeren.kjyxgs.cn.inspection.bean.DangerListBean;
import lormeren.kjyxgs.cn.inspection.bean.DepartmentListResponse;
import lormeren.kjyxgs.cn.inspection.bean.DeptListBean;
import lormeren.kjyxgs.cn.inspection.bean.EditFiveImplementersRequest;
import lormeren.kjyxgs.cn.inspection.bean.EditFiveImplementersResponse;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementationEditRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementationEditResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementionResponse;
import lormeren.kjyxgs.cn.inspection.bean.GetMymsgeBean;
import lormeren.kjyxgs.cn.inspection.bean.GetReadMsgTimesRequest;
import lormeren.kjyxgs.cn.inspection.bean.GetReadTimesResponse;
import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidBean;
import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidForm;
import lormeren.kjyxgs.cn.inspection.bean.GoUserListBean;
import lormeren.kjyxgs.cn.inspection.bean.InventoryBean;
import lormeren.kjyxgs.cn.inspection.bean.LoginBean;
import lormeren.kjyxgs.cn.inspection.bean.LoginForm;
import lormeren.kjyxgs.cn.inspection.bean.LoginOutBean;
import lormeren.kjyxgs.cn.inspection.bean.MsgCommentRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.MsgCommentResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.MySendOutMsgResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.MychargedangersBean;
import lormeren.kjyxgs.cn.inspection.bean.MyinspectaskBean;
import lormeren.kjyxgs.cn.inspection.bean.MyinspectaskFrom;
import lormeren.kjyxgs.cn.inspection.bean.MyreportdangersBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.bean.PlaceFrom;
import lormeren.kjyxgs.cn.inspection.bean.PostFrom;
import lormeren.kjyxgs.cn.inspection.bean.PostListBean;
import lormeren.kjyxgs.cn.inspection.bean.RiskControlDetailsSubmitRequest;
import lormeren.kjyxgs.cn.inspection.bean.RiskControlDetailsSubmitResponse;
import lormeren.kjyxgs.cn.inspection.bean.RiskListBean;
import lormeren.kjyxgs.cn.inspection.bean.RiskListForm;
import lormeren.kjyxgs.cn.inspection.bean.RiskWorningListBean;
import lormeren.kjyxgs.cn.inspection.bean.SafetyPerformanceListResponse;
import lormeren.kjyxgs.cn.inspection.bean.SaveDangerreForm;
import lormeren.kjyxgs.cn.inspection.bean.SaveDangerreFormBean;
import lormeren.kjyxgs.cn.inspection.bean.SavehidDendangerBean;
import lormeren.kjyxgs.cn.inspection.bean.SavehidDendangerForm;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctForm;
import lormeren.kjyxgs.cn.inspection.bean.SchoolActivityPlace;
import lormeren.kjyxgs.cn.inspection.bean.SchoolPostEquipment;
import lormeren.kjyxgs.cn.inspection.bean.TonJiFenXiResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.UpdateuserBean;
import lormeren.kjyxgs.cn.inspection.bean.UpdateuserFrom;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseForm;
import lormeren.kjyxgs.cn.inspection.bean.UserinfoBean;
import lormeren.kjyxgs.cn.inspection.bean.UserlistBean;
import lormeren.kjyxgs.cn.inspection.bean.VersionFrom;
import lormeren.kjyxgs.cn.inspection.bean.VersioncheckBean;
import lormeren.kjyxgs.cn.inspection.bean.WorkStatusRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.WorkStatusResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.userlistFrom;

/**
 * Paths have no leading slash, so Retrofit resolves each against the base URL and keeps its path;
 * a leading slash would resolve from the host root instead.
 */
public interface GetInterface {

    @POST("login")
    Observable<LoginBean> getLogin(@Body LoginForm loginForm);


    /**
     * Sends no body and no query parameters, as do getLoginOut, getMymsge,
     * getSafetyPerformanceList, getPost and both deptlist calls; nothing in the arguments
     * identifies the user.
     */
    @POST("getuserinfo")
    Observable<UserinfoBean> getinfo();

    @POST("versioncheck")
    Observable<VersioncheckBean> getVersioncheck(@Body VersionFrom versionFrom);

    /**
     * The upload data travels inside the serialized form as one request body rather than as a
     * multipart part.
     */
    @POST("uploadbase64")
    Observable<UploadbaseBean> getUploadbase(@Body UploadbaseForm uploadForm);

    @POST("logout")
    Observable<LoginOutBean> getLoginOut();

    /**
     * userlist and govuserlist take the same userlistFrom type but parse into different beans, so
     * one form instance can query either list.
     */
    @POST("userlist")
    Observable<UserlistBean> getuserlist(@Body userlistFrom form);

    @POST("govuserlist")
    Observable<GoUserListBean> getGoUserlist(@Body userlistFrom form);

    @POST("updateuser")
    Observable<UpdateuserBean> getupdateUser(@Body UpdateuserFrom form);

    /**
     * hiddendangers, mychargedangers and myreportdangers all take a DangerFrom, so one filter
     * object can be reused to switch among the three listings.
     */
    @POST("hiddendangers")
    Observable<DangerListBean> getDanger(@Body DangerFrom form);

    @POST("mychargedangers")
    Observable<MychargedangersBean> getMychargedangers(@Body DangerFrom form);

    @POST("myreportdangers")
    Observable<MyreportdangersBean> getMyreportdangers(@Body DangerFrom form);

    @POST("savehiddendanger")
    Observable<SavehidDendangerBean> getSavehidDendanger(@Body SavehidDendangerForm form);

    @POST("savedangerreform")
    Observable<SaveDangerreFormBean> getSaveDangerreForm(@Body SaveDangerreForm form);

    @POST("myinspectask")
    Observable<MyinspectaskBean>  getMyinspectask(@Body MyinspectaskFrom inspectForm);

    @POST("saveinspct")
    Observable<SaveinSpctBean>  getSaveinSpct(@Body SaveinSpctForm saveinSpctForm);


    /**
     * PageBean is the shared body type of this call and of getMySendOutMsge, getRiskWorningList,
     * getUserAchievement and getFiveImplementationList.
     */
    @POST("myinspctrecodespage")
    Observable<InventoryBean>  getInventory(@Body PageBean pageBean);

    @POST("getmsgsbytype")
    Observable<AllMsgMoreListResponseBody>  getMsgType(@Body AllMsgMoreListRequestBody requestBody);

    @POST("getmysendmsg")
    Observable<MySendOutMsgResponseBody>  getMySendOutMsge(@Body PageBean pageBean);


    /**
     * Takes a request object specific to this path, unlike the PageBean listings.
     */
    @POST("schoolwarning")
    Observable<AbnormalWarningResponse>  getRiskWorning(@Body AbnormalWarningRequest requestBody);

    /**
     * Combines a serialized body with a URL query parameter; when isAll is null, Retrofit leaves
     * isall out of the URL entirely instead of sending an empty value.
     */
    @POST("riskworninglist")
    Observable<RiskWorningListBean>  getRiskWorningList(@Body PageBean pageBean, @Query("isall") Integer isAll);

    @POST("equiplistcount")
    Observable<SchoolPostEquipment> getPostDevice(@Body PostFrom form);

    @POST("placelistcount")
    Observable<SchoolActivityPlace> getPlace(@Body PlaceFrom form);

    /**
     * Fetches messages with no arguments, while readmsg sends a GetReadMsgTimesRequest body.
     */
    @POST("getmymsgs")
    Observable<GetMymsgeBean> getMymsge();

    @POST("readmsg")
    Observable<GetReadTimesResponse> getReadMsge(@Body GetReadMsgTimesRequest requestBody);

    /**
     * getRiskList, getRiskListByEqid and getPost each parse into a different bean type, so their
     * results are not interchangeable.
     */
    @POST("getRiskList")
    Observable<RiskListBean> getRiskList(@Body RiskListForm requestBody);

    /**
     * Submission calls such as this one, savehiddendanger, savedangerreform and saveinspct each
     * send a dedicated request type and get a dedicated response bean back.
     */
    @POST("saveriskmng")
    Observable<RiskControlDetailsSubmitResponse> getSubmitRiskControl(@Body RiskControlDetailsSubmitRequest requestBody);

    @POST("getuserresumptiondetail")
    Observable<SafetyPerformanceListResponse> getSafetyPerformanceList();

    @POST("getMyRiskList")
    Observable<PostListBean> getPost();

    /**
     * Its SchoolUserInfoDTOBean entries are what TraceListAdapter renders, one row per entry.
     */
    @POST("getuserintegral")
    Observable<AchievementCenterResponse> getUserAchievement(@Body PageBean pageBean);

    @POST("getRiskListByEqid")
    Observable<GetRiskListByEqidBean> getRiskListByEqid(@Body GetRiskListByEqidForm form);

    /**
     * uname is URL-encoded into the query string and the POST carries no body; a null uname drops
     * the parameter.
     */
    @POST("suserlist")
    Observable<ChoosePeopleDialogResponseBody> getPeopleList(@Query("uname") String uname);

    /**
     * replymsg and changeworkstatus each take a dedicated request body and return a dedicated
     * response bean.
     */
    @POST("replymsg")
    Observable<MsgCommentResponseBody> getCommentDatas(@Body MsgCommentRequestBody requestBody);

    @POST("changeworkstatus")
    Observable<WorkStatusResponseBody> setUserWorkStatus(@Body WorkStatusRequestBody requestBody);

    /**
     * month is sent as a plain string query parameter; nothing here checks its format.
     */
    @POST("schoolstastic")
    Observable<TonJiFenXiResponseBody> getTonJiDate(@Query("month") String month);

    @POST("getnoimpldangers")
    Observable<FiveImplementionResponse> getFiveImplementationList(@Body PageBean requestBody);

    /**
     * savedangerreformimpl and savereformimpluser take separate request types, so each edit is
     * sent by its own call.
     */
    @POST("savedangerreformimpl")
    Observable<FiveImplementationEditResponseBody> getEditFiveImplementationSubmit(@Body FiveImplementationEditRequestBody requestBody);

    @POST("savereformimpluser")
    Observable<EditFiveImplementersResponse> getEditFiveImplementers(@Body EditFiveImplementersRequest requestBody);

    /**
     * Same deptlist path as getDeptList, but this method parses the reply as
     * DepartmentListResponse while getDeptList uses DeptListBean.
     */
    @POST("deptlist")
    Observable<DepartmentListResponse> getDepartmentTree();

    /**
     * The error text is URL-encoded into the query string with no body, and the reply is parsed as
     * VersioncheckBean, the same type getVersioncheck returns.
     */
    @POST("errorReport")
    Observable<VersioncheckBean> reportErrData(@Query("errorReport") String errData);

    /**
     * Second declaration of the deptlist path, reading the same reply through DeptListBean.
     */
    @POST("deptlist")
    Observable<DeptListBean> getDeptList();
}
