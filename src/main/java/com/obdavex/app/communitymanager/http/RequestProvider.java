/*
 * Builds the app's server requests: each method joins a fixed path to Config.BASE_URL, puts its
 * arguments into a LinkedHashMap under the server's parameter names, and passes URL, map, listener
 * and tag to HttpManager.getInstance().postAysn, returning the HttpCall that call yields. The
 * listener's type argument names the wrapper class each response is expected to be read into, and
 * tag is passed on untouched. The only state is the lazily created instance held for getInstance.
 * The request methods read no fields, so they need no call order among themselves. Methods differ
 * only in path, keys and which arguments are optional.
 */
package com.obdavex.app.communitymanager.http;

import com.obdavex.app.communitymanager.model.entity.basis.AddressBookEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.CompanyEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.DepartmentEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.EmpLogoEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.personaldata.WxnfoEntityWrapper;
import com.obdavex.app.communitymanager.module.me.model.PushStateRespModel;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.MyQTaskEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.PostEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ProjectEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.RTaskEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.UpgradeEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.SignInEntityWrapper;
import com.obdavex.app.communitymanager.module.me.model.VersionRecordRespModel;

import java.util.LinkedHashMap;
import com.obdavex.app.communitymanager.model.entity.ShareUrlWrapper;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitorDetailWrapper;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitorWrapper;
import com.obdavex.app.communitymanager.model.entity.live.LiveOrgWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ADEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.message.MessageCountEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.personaldata.PersonalDataEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.PatrolPendingCountReportEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.PendingReportEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.PatrolEntityWrapper;
import com.obdavex.app.communitymanager.module.workbench.model.SignRespModel;

public class RequestProvider {

    /**
     * Holds the one instance returned by getInstance; it stays null until the first call.
     */
    private static RequestProvider mRequestProvider;

    /**
     * Creates the instance on the first call and returns that same object afterwards; since the
     * request methods keep no state of their own, every caller gets the same behaviour.
     */
    public static RequestProvider getInstance() {

        if (mRequestProvider == null) {
            mRequestProvider = new RequestProvider();
        }
        return mRequestProvider;
    }

    /**
     * 登录接口
     *
     * @param userName 用户名
     * @param userPwd  密码
     * @param listener 监听
     * @param tag      标记
     * @return request
     */
    public HttpCall onLogin(String userName, String userPwd, final OnResponseListener<LoginEntityWrapper> listener, Object tag) {
        // BASE_URL and the path are joined with no separator, so the path's own leading slash is
        // the only one between them; every method below builds its URL the same way.
        String url = Config.BASE_URL + "/empLogin.shtml";
        // A LinkedHashMap keeps insertion order, so the parameters reach postAysn in the order
        // they are put here, userName then userPwd; the other methods get the same ordering from
        // it.
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("userName", userName);
        hashMap.put("userPwd", userPwd);
        // The listener and tag go to HttpManager unchanged, and the HttpCall it returns is handed
        // back as is.
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Posts the mobile number, content and type to the SMS endpoint; all three are put even when
     * null or empty, and the reply is read as a VerifyEntityWrapper.
     */
    public HttpCall getVerify(String sMobile, String sContent, String sType, final OnResponseListener<VerifyEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/sentSms.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("sMobile", sMobile);
        hashMap.put("sContent", sContent);
        hashMap.put("sType", sType);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * All eight fields are put unconditionally, so a null argument still appears as a key with a
     * null value; nothing here checks the values before sending.
     */
    public HttpCall onRegister(String empName, String empMobile, String checkCode, String empPwd, String empComGuid, String empProjectGuid,
                               String empDepGuid, String empDepPostGuid, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/empRegister.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("empName", empName);
        hashMap.put("empMobile", empMobile);
        hashMap.put("checkCode", checkCode);
        hashMap.put("empPwd", empPwd);
        hashMap.put("empComGuid", empComGuid);
        hashMap.put("empProjectGuid", empProjectGuid);
        hashMap.put("empDepGuid", empDepGuid);
        hashMap.put("empDepPostGuid", empDepPostGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * The mobile goes under the key empMoblie exactly as spelt; the server reads keys by name, so
     * changing that spelling changes the request.
     */
    public HttpCall onResetPassword(String checkCode, String password, String empMoblie, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/findPwd.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("checkCode", checkCode);
        hashMap.put("password", password);
        hashMap.put("empMoblie", empMoblie);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Both passwords are sent as given; there is no local check that they differ or are non-empty.
     */
    public HttpCall onAmendPassword(String oldPwd, String newPwd, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/empModifyPwd.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("oldPwd", oldPwd);
        hashMap.put("newPwd", newPwd);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * No arguments are needed, but an empty map is still passed so postAysn always receives a
     * parameter map; the other parameterless methods do the same.
     */
    public HttpCall getCompanyListInfo(final OnResponseListener<CompanyEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getCompanyList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Projects are requested by parentGuid, which is put even when null.
     */
    public HttpCall getProjectListInfo(String parentGuid, final OnResponseListener<ProjectEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getProjectListByPGuid.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("parentGuid", parentGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    public HttpCall getDepartmentListInfo(final OnResponseListener<DepartmentEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getDepartmentList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Posts depGuid to getLevel.shtml; the reply is read as a PostEntityWrapper.
     */
    public HttpCall getPostListInfo(String depGuid, final OnResponseListener<PostEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getLevel.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("depGuid", depGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * The paging values arrive as strings and are sent as given, with no numeric check;
     * requestAddressBook by contrast takes its paging as ints.
     */
    public HttpCall getMessageListInfo(String pageSize, String startRow, String startDate, final OnResponseListener<MessageEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getMessageList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("pageSize", pageSize);
        hashMap.put("startRow", startRow);
        hashMap.put("startDate", startDate);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * vsCode is an int, so it is stored in the map as an autoboxed Integer while vsName and
     * vsAppCode stay strings.
     */
    public HttpCall getVersionInfo(String vsName, int vsCode, String vsAppCode, final OnResponseListener<UpgradeEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getVersion.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("vsName", vsName);
        hashMap.put("vsCode", vsCode);
        hashMap.put("vsAppCode", vsAppCode);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Posts to empSignIn.shtml, the same endpoint as getSignInInfo, but leaves optional fields out
     * instead of sending them empty, and reads the reply only as an EntityWrapper. Example:
     * onJobType "a", ptyGuid "", depGuid "d1" and postGuids null send just onJobType and depGuid.
     */
    public HttpCall getSignOutInfo(String onJobType, String ptyGuid, String depGuid, Object postGuids, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/empSignIn.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("onJobType", onJobType);
        // TextUtils.isEmpty is true for both null and "", so either leaves the key out; onJobType
        // above has no such check and is always sent.
        if (!android.text.TextUtils.isEmpty(ptyGuid)) {
            hashMap.put("ptyGuid", ptyGuid);
        }
        if (!android.text.TextUtils.isEmpty(depGuid)) {
            hashMap.put("depGuid", depGuid);
        }
        // postGuids is an Object and is tested only for null, so an empty collection or empty
        // string would still be sent.
        if (postGuids != null) {
            hashMap.put("postGuids", postGuids);
        }
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * All four keys are always put, even when null or empty, unlike getSignOutInfo, which omits
     * them; the reply is read as a SignInEntityWrapper.
     */
    public HttpCall getSignInInfo(String onJobType, String ptyGuid, String depGuid, Object postGuids, final OnResponseListener<SignInEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/empSignIn.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("onJobType", onJobType);
        hashMap.put("ptyGuid", ptyGuid);
        hashMap.put("depGuid", depGuid);
        hashMap.put("postGuids", postGuids);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Same endpoint as requestSignInfo but with no ptyGuid in the body.
     */
    public HttpCall getSignInfo(final OnResponseListener<SignEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getSignInfo.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Sends the push client id under purClientid; it is put even when null.
     */
    public HttpCall getSavePushInfo(String purClientid, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/savePushInfo.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("purClientid", purClientid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Takes no arguments; the reply is read as a ManagerEntityWrapper.
     */
    public HttpCall getAllBaseInfoInfo(final OnResponseListener<ManagerEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getAllBaseInfo.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    public HttpCall getMyQTaskListInfo(final OnResponseListener<MyQTaskEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getMyQTaskList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    public HttpCall getRTaskListInfo(final OnResponseListener<RTaskEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getRTaskList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * logs is the JSON array of the stored operation logs.
     */
    public HttpCall uploadOperationLogs(String logs, final OnResponseListener<EntityWrapper> listener, Object tag) {
        // The logs string goes as a single parameter value; nothing here parses it, checks that it
        // is valid JSON or limits its size.
        String url = Config.BASE_URL + "/uploadOperationLogs.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("logs", logs);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Parameterless; the reply is read as a VersionRecordRespModel.
     */
    public HttpCall getVersionRecordList(final OnResponseListener<VersionRecordRespModel> listener, Object tag) {
        String url = Config.BASE_URL + "/getVersionList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Employees filtered by project, company, department and a name or mobile text (empty: any),
     * pageSize rows from the startRow-th.
     */
    public HttpCall requestAddressBook(String ptyGuid, String comGuid, String depGuid, String queryVal, int pageSize, int startRow,
                                       final OnResponseListener<AddressBookEntityWrapper> listener, Object tag) {
        // pageSize and startRow become autoboxed Integers; the four strings are put even when null
        // or empty, so an empty filter still appears as a key in the body.
        String url = Config.BASE_URL + "/getAddressBook.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("ptyGuid", ptyGuid);
        hashMap.put("comGuid", comGuid);
        hashMap.put("depGuid", depGuid);
        hashMap.put("queryVal", queryVal);
        hashMap.put("pageSize", pageSize);
        hashMap.put("startRow", startRow);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    public HttpCall requestWechatBindState(final OnResponseListener<WxnfoEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getWechatBindState.shtml";
        // Passes a fresh empty map inline, which gives postAysn the same input as declaring an
        // empty map first, as the other methods do.
        return HttpManager.getInstance().postAysn(url, new LinkedHashMap<String, Object>(), listener, tag);
    }

    public HttpCall unbindWechat(final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/unbindWechat.shtml";
        return HttpManager.getInstance().postAysn(url, new LinkedHashMap<String, Object>(), listener, tag);
    }

    /** openState 1 turns WeChat pushes on, -1 off. */
    public HttpCall setWechatPushState(int openState, final OnResponseListener<PushStateRespModel> listener, Object tag) {
        // openState is sent as an int; updatePushSetting sends its openState as a String to a
        // different endpoint, so the two are not interchangeable.
        String url = Config.BASE_URL + "/setWechatPushState.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("openState", openState);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** The image goes as Base64 in imgData. */
    public HttpCall uploadHeadImage(String imgName, java.io.File imageFile, final OnResponseListener<EmpLogoEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/uploadHeadImage.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("imgName", imgName);
        // Reads the whole file into memory in one go; try-with-resources closes it whether the
        // read succeeds or throws.
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(imageFile, "r")) {
            // The buffer is sized from the file's length at this moment; readFully throws
            // EOFException, an IOException, if fewer bytes can be read, and the catch below
            // handles it.
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            // NO_WRAP keeps the Base64 text on one line with no line breaks; every 3 bytes become
            // 4 characters, so a 3000-byte image gives 4000 characters.
            hashMap.put("imgData", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP));
        } catch (java.io.IOException e) {
            // On any IOException, including FileNotFoundException from the RandomAccessFile
            // constructor for a missing file, imgData is set empty and the request is still sent
            // with imgName.
            hashMap.put("imgData", "");
        }
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** 分享链接 (ShareActivity) */
    public HttpCall requestShareInfo(final OnResponseListener<ShareUrlWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getRecommendUrl.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** 监控：公司与项目 */
    public HttpCall getLives(final OnResponseListener<LiveOrgWrapper> listener, Object tag) {
        // Parameterless; the reply is read as a LiveOrgWrapper.
        String url = Config.BASE_URL + "/getMonitorOrgs.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** 监控：项目下的摄像头 */
    public HttpCall fetchMonitors(String ptyGuid, final OnResponseListener<LiveMonitorWrapper> listener, Object tag) {
        // ptyGuid is put even when null or empty.
        String url = Config.BASE_URL + "/getMonitors.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("ptyGuid", ptyGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** 监控：摄像头的播放地址 */
    public HttpCall getMonitorDetail(String cameraId, final OnResponseListener<LiveMonitorDetailWrapper> listener, Object tag) {
        // cameraId is sent as given, with no check for null or empty.
        String url = Config.BASE_URL + "/getMonitorDetail.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("cameraId", cameraId);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** 推送开关 */
    public HttpCall getPushSetting(final OnResponseListener<PushStateRespModel> listener, Object tag) {
        // Reads the push state with no parameters; its reply type PushStateRespModel is the same
        // one setWechatPushState uses.
        String url = Config.BASE_URL + "/getPushState.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** openState "1" on, "-1" off */
    public HttpCall updatePushSetting(String openState, final OnResponseListener<EntityWrapper> listener, Object tag) {
        // Unlike setWechatPushState, openState here is a String, sent as given with no check that
        // it is one of the two documented values.
        String url = Config.BASE_URL + "/updatePushState.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("openState", openState);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** The ads of one kind (adTGuid), in display order. */
    public HttpCall fetchAds(String adTGuid, final OnResponseListener<ADEntityWrapper> listener, Object tag) {
        // adTGuid is put even when null; nothing here sorts or filters the returned list.
        String url = Config.BASE_URL + "/getAdList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("adTGuid", adTGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** Unread messages of one kind. */
    public HttpCall getMessageCount(String queryType, final OnResponseListener<MessageCountEntityWrapper> listener, Object tag) {
        // queryType is sent as given, with no check of its value.
        String url = Config.BASE_URL + "/getMessageCount.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("queryType", queryType);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** Open patrol and check tasks of the caller's project. */
    public HttpCall requestRedDot(final OnResponseListener<PatrolPendingCountReportEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getPatrolPendingCount.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** The caller's open tasks per service (sysCode). */
    public HttpCall requestPendingReport(final OnResponseListener<PendingReportEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getPendingReport.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** The caller's statistics of one month (month two digits; year and month null: of all time). */
    public HttpCall requestStatistics(String year, String month, final OnResponseListener<PersonalDataEntityWrapper> listener, Object tag) {
        // Both keys are always put, so the all-time case sends year and month as keys with null
        // values rather than leaving them out; month is sent as the given string, so a one-digit
        // value is not padded here.
        String url = Config.BASE_URL + "/getPersonalData.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("year", year);
        hashMap.put("month", month);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** Where the caller may sign in: its company (parentGuid empty), or that company's projects. */
    public HttpCall requestSignPtyInfos(String parentGuid, final OnResponseListener<SignRespModel> listener, Object tag) {
        // parentGuid is put even when empty, so the company case still sends the key with an empty
        // value.
        String url = Config.BASE_URL + "/getSignPtyInfos.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("parentGuid", parentGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** The caller's sign state on one property. */
    public HttpCall requestSignInfo(String ptyGuid, final OnResponseListener<SignEntityWrapper> listener, Object tag) {
        // Same endpoint as getSignInfo, differing only by adding ptyGuid to the body.
        String url = Config.BASE_URL + "/getSignInfo.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("ptyGuid", ptyGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** A project's open and all tasks per department and post. */
    public HttpCall requestPatrolReport(String ptyProjectGuid, final OnResponseListener<PatrolEntityWrapper> listener, Object tag) {
        // ptyProjectGuid is sent as given, with no check for null or empty.
        String url = Config.BASE_URL + "/getPatrolReport.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("ptyProjectGuid", ptyProjectGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }
}
