package com.obdavex.app.communitymanager.http;

import com.obdavex.app.communitymanager.model.entity.basis.ADEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.CompanyEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.DepartmentEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.MyQTaskEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.PostEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ProjectEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.RTaskEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.UpgradeEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.message.MessageCountEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.personaldata.PersonalDataEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.PatrolPendingCountReportEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.PendingReportEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.SignInEntityWrapper;

import java.util.LinkedHashMap;

/**
 * Builds each server call: it appends an endpoint path to Config.BASE_URL, fills a LinkedHashMap
 * of form fields, and posts it asynchronously through HttpManager. The returned HttpCall lets the
 * caller keep hold of the request, which is marked with the given tag.
 */
public class RequestProvider {

    private static RequestProvider mRequestProvider;

    /**
     * Creates the shared instance on first use. The class keeps no per-request state, so every
     * caller reuses the same object.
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
        String url = Config.BASE_URL + "/empLogin.shtml";
        // Map keys are sent as the field names, so each must keep its exact spelling.
        // LinkedHashMap keeps the fields in insertion order.
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("userName", userName);
        hashMap.put("userPwd", userPwd);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    public HttpCall getVerify(String sMobile, String sContent, String sType, final OnResponseListener<VerifyEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/sentSms.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("sMobile", sMobile);
        hashMap.put("sContent", sContent);
        hashMap.put("sType", sType);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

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

    public HttpCall onResetPassword(String checkCode, String password, String empMoblie, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/findPwd.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("checkCode", checkCode);
        hashMap.put("password", password);
        // This key is "empMoblie" while registration uses "empMobile". Keep each spelling as
        // written, since the key is what gets sent.
        hashMap.put("empMoblie", empMoblie);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    public HttpCall onAmendPassword(String oldPwd, String newPwd, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/empModifyPwd.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("oldPwd", oldPwd);
        hashMap.put("newPwd", newPwd);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Endpoints without parameters still post, with an empty map.
     */
    public HttpCall getCompanyListInfo(final OnResponseListener<CompanyEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getCompanyList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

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

    public HttpCall getPostListInfo(String depGuid, final OnResponseListener<PostEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getLevel.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("depGuid", depGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Paging values are taken as strings and posted unchanged; nothing here checks that they are
     * numbers or in range.
     */
    public HttpCall getMessageListInfo(String pageSize, String startRow, String startDate, final OnResponseListener<MessageEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getMessageList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("pageSize", pageSize);
        hashMap.put("startRow", startRow);
        hashMap.put("startDate", startDate);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    public HttpCall getVersionInfo(String vsName, int vsCode, String vsAppCode, final OnResponseListener<UpgradeEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getVersion.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("vsName", vsName);
        // vsCode goes in as a boxed Integer. It is the only field whose declared type is neither
        // String nor Object.
        hashMap.put("vsCode", vsCode);
        hashMap.put("vsAppCode", vsAppCode);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Posts to the same empSignIn.shtml endpoint as getSignInInfo, but reads the reply as a plain
     * EntityWrapper instead of SignInEntityWrapper.
     */
    public HttpCall getSignOutInfo(String onJobType, String ptyGuid, String depGuid, Object postGuids, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/empSignIn.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("onJobType", onJobType);
        // ptyGuid and depGuid are left out of the map when null or empty, and postGuids when null.
        // The request carries only the fields that have values.
        if (!android.text.TextUtils.isEmpty(ptyGuid)) {
            hashMap.put("ptyGuid", ptyGuid);
        }
        if (!android.text.TextUtils.isEmpty(depGuid)) {
            hashMap.put("depGuid", depGuid);
        }
        // postGuids is typed Object, so whatever the caller passes is put into the map as is.
        if (postGuids != null) {
            hashMap.put("postGuids", postGuids);
        }
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * Uses the same endpoint as getSignOutInfo and parses the reply as SignInEntityWrapper.
     */
    public HttpCall getSignInInfo(String onJobType, String ptyGuid, String depGuid, Object postGuids, final OnResponseListener<SignInEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/empSignIn.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("onJobType", onJobType);
        // Unlike getSignOutInfo, every key is put even when its value is null or empty. How a null
        // value goes out depends on HttpManager.
        hashMap.put("ptyGuid", ptyGuid);
        hashMap.put("depGuid", depGuid);
        hashMap.put("postGuids", postGuids);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    public HttpCall getSignInfo(final OnResponseListener<SignEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getSignInfo.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /**
     * purClientid is posted as given, with no empty check.
     */
    public HttpCall getSavePushInfo(String purClientid, final OnResponseListener<EntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/savePushInfo.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("purClientid", purClientid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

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

    /** The ads of one kind (adTGuid), in display order. */
    public HttpCall fetchAds(String adTGuid, final OnResponseListener<ADEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getAdList.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("adTGuid", adTGuid);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** Unread messages of one kind. */
    public HttpCall getMessageCount(String queryType, final OnResponseListener<MessageCountEntityWrapper> listener, Object tag) {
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

    /** The caller's statistics of one month (month two digits). */
    public HttpCall requestStatistics(String year, String month, final OnResponseListener<PersonalDataEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getPersonalData.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("year", year);
        hashMap.put("month", month);
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

    /** The caller's statistics of all time. */
    public HttpCall requestPersonalData(final OnResponseListener<PersonalDataEntityWrapper> listener, Object tag) {
        String url = Config.BASE_URL + "/getPersonalData.shtml";
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
    }

}
