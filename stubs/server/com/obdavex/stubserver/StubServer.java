/*
 * Stands in for the app's back-end server (Config.BASE_URL, called through http/RequestProvider and
 * HttpManager), which can't be had. A small working replacement on 127.0.0.1: every endpoint is a POST
 * of a JSON body to <base>/<name>.shtml and answers {"code":"000000","content":"<message>", ...payload};
 * any other code is an error whose content the app shows. Its data come from seed.json beside this file
 * (see its "_about"); accounts, SMS codes, sign-in states, push ids and uploads live in memory.
 * Run alone: java -cp <test classes>:<fastjson jar> com.obdavex.stubserver.StubServer [port] [seed.json]
 */
package com.obdavex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Path prefix of BASE_URL, as in MainApplication.setEnv*: the app appends "/name.shtml". */
    public static final String BASE = "/rfInf";
    private static final String OK = "000000", FAIL = "000001";
    private static final long AUTO_SIGN_OUT_MS = 14L * 3600 * 1000;
    /** Reply key -> seed table, for getAllBaseInfo (the 11 tables of dao/CMDBHelper). */
    private static final String[][] BASE_TABLES = {{"departments", "PM_Department"}, {"pmPropertyTypes", "PM_PropertyType"},
            {"pmPosts", "PM_Post"}, {"pmEmployeeProfs", "PM_Employee_Prof"}, {"pmPropertys", "PM_Property"},
            {"rMaintainCates", "R_Maintain_Cate"}, {"rStates", "R_State"}, {"qProEventPropertyTypes", "Q_ProEvent_PropertyType"},
            {"qProEventTypes", "Q_ProEventType"}, {"qProEvents", "Q_ProEvent"}, {"qProEventItems", "Q_ProEventItem"}};

    private final JSONObject seed;
    private final List<JSONObject> employees = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();          // mobile|type -> code
    private final Map<String, JSONObject> signs = new HashMap<>();         // empGuid -> sign state
    private final Map<String, Long> signedAt = new HashMap<>();
    private final Map<String, List<String>> signLog = new HashMap<>();
    private final Map<String, String> pushIds = new HashMap<>();
    private final Map<String, List<Object>> operationLogs = new HashMap<>();  // empGuid -> uploaded logs
    private final Map<String, Integer> pushStates = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final SecureRandom random = new SecureRandom();
    private final File uploadDir;
    private int uploads;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() throws IOException {
        this(null);
    }

    /** seedPath null: the system property stub.seed, else stubs/server/seed.json from the repo root or from app/. */
    public StubServer(String seedPath) throws IOException {
        if (seedPath == null) {
            seedPath = System.getProperty("stub.seed", new File("stubs/server/seed.json").isFile()
                    ? "stubs/server/seed.json" : "../stubs/server/seed.json");
        }
        seed = JSON.parseObject(new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        for (Object o : seed.getJSONArray("employees")) {
            employees.add((JSONObject) o);
        }
        String dir = System.getProperty("stub.uploads");
        uploadDir = dir != null ? new File(dir) : Files.createTempDirectory("stub-uploads").toFile();
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The value for Config.BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    /** The code last "sent" to mobile for sType (the app sends "2" to register, "4" to reset a password). */
    public synchronized String lastSmsCode(String mobile, String type) {
        return smsCodes.get(mobile + "|" + type);
    }

    /** The stored employee with this mobile or login name (password as its MD5), or null. */
    public synchronized JSONObject employee(String mobileOrLoginName) {
        JSONObject e = first(employees, "empMobile", mobileOrLoginName);
        return e != null ? e : first(employees, "empLoginName", mobileOrLoginName);
    }

    /** Sign-ins and sign-outs of one employee, oldest first: "in <ptyGuid> <time>" / "out <ptyGuid> <time>". */
    public synchronized List<String> signLog(String empGuid) {
        List<String> log = signLog.get(empGuid);
        return log != null ? new ArrayList<>(log) : new ArrayList<String>();
    }

    public synchronized String pushClientId(String empGuid) {
        return pushIds.get(empGuid);
    }

    /** Operation logs the employee has uploaded, oldest first. */
    public synchronized List<Object> operationLogs(String empGuid) {
        List<Object> logs = operationLogs.get(empGuid);
        return logs != null ? new ArrayList<>(logs) : new ArrayList<Object>();
    }

    /** The employee's push switch: 1 on (never set: on), -1 off. */
    public synchronized int pushState(String empGuid) {
        Integer state = pushStates.get(empGuid);
        return state == null ? 1 : state;
    }

    /** Endpoint names called so far, in order (e.g. "empLogin"; a file served from byte n: "download/<file> from n"). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Changes the newest version row: its code (against the app's versionCode 1) and its force flag vsFlag ("1" forced). */
    public synchronized void setVersion(int vsCode, String vsFlag) {
        JSONObject newest = null;
        for (JSONObject v : rows("versions", null, null)) {
            if (newest == null || v.getIntValue("vsCode") > newest.getIntValue("vsCode")) {
                newest = v;
            }
        }
        newest.fluentPut("vsCode", vsCode).put("vsFlag", vsFlag);
    }

    public synchronized int uploadCount() {
        return uploads;
    }

    /** Each upload is a folder upload-<n> holding parameters.txt and its jpg parts; head images lie beside them. */
    public File uploadDir() {
        return uploadDir;
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith(BASE + "/") ? path.substring(BASE.length() + 1) : "";
        try {
            if (("GET".equals(method) || "HEAD".equals(method)) && name.startsWith("download/")) {
                download(ex, name.substring("download/".length()));
                return;
            }
            if ("GET".equals(method) && (name.startsWith("ad/") || name.startsWith("wx/"))) {
                adImage(ex, "/" + name);
                return;
            }
            if (!"POST".equals(method) || !name.endsWith(".shtml") || name.contains("/")) {
                send(ex, 404, fail("接口不存在"));
                return;
            }
            name = name.substring(0, name.length() - ".shtml".length());
            requests.add(name);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JSONObject reply;
            synchronized (this) {
                if (type != null && type.startsWith("multipart/form-data")) {
                    reply = upload(type, body);
                } else {
                    JSONObject req = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    reply = call(name, req != null ? req : new JSONObject());
                }
            }
            send(ex, 200, reply);
        } catch (JSONException | ClassCastException e) {
            send(ex, 200, fail("请求数据格式错误"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, fail("服务器内部错误"));
        }
    }

    private JSONObject call(String name, JSONObject req) {
        switch (name) {
            case "empLogin": return login(req);
            case "sentSms": return sendSms(req);
            case "empRegister": return register(req);
            case "findPwd": return findPwd(req);
            case "empModifyPwd": return modifyPwd(req);
            case "getCompanyList": return ok("获取成功").fluentPut("companys", rows("PM_Property", "ptyType", 1));
            case "getProjectListByPGuid": return projects(req.getString("parentGuid"));
            case "getDepartmentList": return ok("获取成功").fluentPut("departments", rows("PM_Department", null, null));
            case "getLevel": return levels(req.getString("depGuid"));
            case "getMessageList": return messages(req);
            case "getVersion": return version(req);
            case "empSignIn": return signIn(req);
            case "getSignInfo": return signInfo(req);
            case "savePushInfo":
                pushIds.put(str(req, "empGuid"), req.getString("purClientid"));
                return ok("保存成功");
            case "getAllBaseInfo": return baseInfo(req);
            case "getMyQTaskList": return tasks(req, "Q_Task", "Q_TaskDetail", "qTasks", "details");
            case "getRTaskList": return tasks(req, "R_Task", "R_TaskDetail", "taskBeans", "detailBeans");
            case "getAdList": return ads(req);
            case "getMessageCount": return ok("获取成功").fluentPut("count", rows("messages", null, null).size());
            case "getPendingReport": return pendingReport(req);
            case "getPatrolPendingCount": return patrolPendingCount(req);
            case "getPersonalData": return personalData(req);
            case "uploadOperationLogs": return uploadLogs(req);
            case "getVersionList": return versionList();
            case "getAddressBook": return addressBook(req);
            case "getWechatBindState": case "unbindWechat": case "setWechatPushState": return wechat(name, req);
            case "uploadHeadImage": return headImage(req);
            case "getRecommendUrl": return recommendUrl(req);
            case "getMonitorOrgs": return monitorOrgs(req);
            case "getMonitors": return monitors(req);
            case "getMonitorDetail": return monitorDetail(req);
            case "getPushState": return pushState(req, null);
            case "updatePushState": return pushState(req, str(req, "openState"));
            case "getSignPtyInfos": return signPtyInfos(req);
            case "getPatrolReport": return patrolReport(req);
            default: return fail("接口不存在");
        }
    }

    private JSONObject login(JSONObject req) {
        JSONObject emp = employee(str(req, "userName"));
        if (emp == null || !str(req, "userPwd").equalsIgnoreCase(emp.getString("empPwd"))) {
            return fail("用户名或密码错误");
        }
        JSONObject reply = ok("登录成功");
        for (Map.Entry<String, Object> e : emp.entrySet()) {
            if (!"empPwd".equals(e.getKey())) {
                reply.put(e.getKey(), e.getValue());
            }
        }
        return reply.fluentPut("token", UUID.randomUUID().toString());
    }

    private JSONObject sendSms(JSONObject req) {
        String mobile = str(req, "sMobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        // No text message goes out from this stub: the code (six digits, zero-padded, so a draw of
        // 42 gives 000042) is only printed to standard output and kept under mobile|sType for
        // lastSmsCode, whereas a real verification-code service sends it to the phone.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + str(req, "sType"), code);
        System.out.println("[StubServer] SMS to " + mobile + " (type " + str(req, "sType") + "): " + code);
        return ok("验证码已发送");
    }

    private boolean codeMatches(String mobile, String type, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile + "|" + type));
    }

    private JSONObject register(JSONObject req) {
        String mobile = str(req, "empMobile"), comGuid = str(req, "empComGuid"), projectGuid = str(req, "empProjectGuid");
        String depGuid = str(req, "empDepGuid"), postGuid = str(req, "empDepPostGuid");
        for (String key : new String[]{"empName", "empMobile", "checkCode", "empPwd", "empComGuid", "empProjectGuid", "empDepGuid", "empDepPostGuid"}) {
            if (str(req, key).isEmpty()) {
                return fail("注册信息不完整");
            }
        }
        if (first(employees, "empMobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!codeMatches(mobile, "2", str(req, "checkCode"))) {
            return fail("验证码错误");
        }
        JSONObject company = first(rows("PM_Property", "ptyType", 1), "ptyGuid", comGuid);
        JSONObject project = first(rows("PM_Property", "ptyType", 3), "ptyGuid", projectGuid);
        JSONObject dep = first(rows("PM_Department", null, null), "depGuid", depGuid);
        JSONObject post = first(rows("PM_Post", "PDepGuid", depGuid), "PGuid", postGuid);
        if (company == null || project == null || !comGuid.equals(project.getString("ptyParentGuid"))) {
            return fail("所选公司或项目不存在");
        }
        if (dep == null || post == null) {
            return fail("所选部门或岗位不存在");
        }
        smsCodes.remove(mobile + "|2");
        int autoId = 0;
        for (JSONObject e : employees) {
            autoId = Math.max(autoId, e.getIntValue("empAutoId"));
        }
        JSONObject emp = new JSONObject(true).fluentPut("empAutoId", autoId + 1)
                .fluentPut("empGuid", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("empName", str(req, "empName")).fluentPut("empLoginName", mobile).fluentPut("empMobile", mobile)
                .fluentPut("empPwd", str(req, "empPwd")).fluentPut("empComGuid", comGuid)
                .fluentPut("empCompanyName", company.getString("ptyName")).fluentPut("empProjectGuid", projectGuid)
                .fluentPut("empDepGuid", depGuid).fluentPut("empDepPostGuid", postGuid).fluentPut("empEmail", "")
                .fluentPut("empSex", "").fluentPut("empState", 0).fluentPut("empFaceImgUrl", "").fluentPut("ceGuid", "");
        employees.add(emp);
        return ok("注册成功");
    }

    private JSONObject findPwd(JSONObject req) {
        String mobile = str(req, "empMoblie");
        JSONObject emp = first(employees, "empMobile", mobile);
        if (emp == null) {
            return fail("该手机号未注册");
        }
        if (!codeMatches(mobile, "4", str(req, "checkCode"))) {
            return fail("验证码错误");
        }
        if (str(req, "password").isEmpty()) {
            return fail("请输入新密码");
        }
        smsCodes.remove(mobile + "|4");
        emp.put("empPwd", str(req, "password"));
        return ok("密码重置成功");
    }

    private JSONObject modifyPwd(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        if (!str(req, "oldPwd").equalsIgnoreCase(emp.getString("empPwd"))) {
            return fail("原密码错误");
        }
        if (str(req, "newPwd").isEmpty()) {
            return fail("请输入新密码");
        }
        emp.put("empPwd", str(req, "newPwd"));
        return ok("密码修改成功");
    }

    private JSONObject projects(String parentGuid) {
        return ok("获取成功").fluentPut("projects", rows(rows("PM_Property", "ptyType", 3), "ptyParentGuid", parentGuid));
    }

    private JSONObject levels(String depGuid) {
        JSONArray levels = new JSONArray();
        for (JSONObject post : rows("PM_Post", "PDepGuid", depGuid)) {
            levels.add(new JSONObject(true).fluentPut("LGuid", post.getString("PGuid")).fluentPut("LName", post.getString("PName")));
        }
        return ok("获取成功").fluentPut("levels", levels);
    }

    /** Newest first; startRow is an offset, pageSize the page length; startDate (if any) keeps messages from that time on. */
    private JSONObject messages(JSONObject req) {
        int start, size;
        try {
            start = Integer.parseInt(str(req, "startRow"));
            size = Integer.parseInt(str(req, "pageSize"));
        } catch (NumberFormatException e) {
            return fail("分页参数错误");
        }
        if (start < 0 || size <= 0) {
            return fail("分页参数错误");
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : rows("messages", null, null)) {
            if (m.getString("msgAddTime").compareTo(str(req, "startDate")) >= 0) {
                all.add(m);
            }
        }
        Collections.sort(all, (a, b) -> b.getString("msgAddTime").compareTo(a.getString("msgAddTime")));
        List<JSONObject> page = start < all.size() ? all.subList(start, Math.min(all.size(), start + size)) : new ArrayList<JSONObject>();
        return ok("获取成功").fluentPut("sentLogs", page);
    }

    private JSONObject version(JSONObject req) {
        JSONObject newest = null;
        for (JSONObject v : rows("versions", null, null)) {
            boolean app = str(req, "vsAppCode").isEmpty() || str(req, "vsAppCode").equals(v.getString("vsAppCode"));
            if (app && (newest == null || v.getIntValue("vsCode") > newest.getIntValue("vsCode"))) {
                newest = v;
            }
        }
        if (newest == null) {
            return fail("暂无版本信息");
        }
        boolean newer = newest.getIntValue("vsCode") > req.getIntValue("vsCode");
        return ok(newer ? "发现新版本" : "已是最新版本").fluentPut("vsName", newest.getString("vsName"))
                .fluentPut("vsCode", newest.getIntValue("vsCode")).fluentPut("vsFlag", newest.getString("vsFlag"))
                .fluentPut("vsContent", newest.getString("vsContent")).fluentPut("vsUrl", url() + "/download/" + newest.getString("vsFile"));
    }

    /** onJobType "0" signs the caller in on ptyGuid with depGuid and postGuids; "1" signs the caller out. */
    private JSONObject signIn(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        String guid = emp.getString("empGuid"), now = now();
        JSONObject current = currentSign(guid);
        if ("1".equals(str(req, "onJobType"))) {
            if (current == null) {
                return ok("当前未签到");
            }
            signs.remove(guid);
            signLog.get(guid).add("out " + current.getString("ptyGuid") + " " + now);
            return ok("签退成功");
        }
        if (!"0".equals(str(req, "onJobType"))) {
            return fail("签到类型错误");
        }
        JSONObject pty = first(rows("PM_Property", null, null), "ptyGuid", str(req, "ptyGuid"));
        if (pty == null) {
            return fail("二维码有误，无法找到对应项目");
        }
        if (!pty.getString("ptyComGuid").equals(emp.getString("empComGuid"))) {
            return fail("无权在该项目签到");
        }
        JSONObject dep = first(rows("PM_Department", null, null), "depGuid", str(req, "depGuid"));
        if (dep == null) {
            return fail("请选择部门");
        }
        Object posts = req.get("postGuids");
        List<Object> postGuids = posts instanceof JSONArray ? (JSONArray) posts
                : new ArrayList<Object>(Arrays.asList(String.valueOf(posts == null ? "" : posts).split(",")));
        postGuids.removeAll(Collections.singleton(""));
        if (postGuids.isEmpty()) {
            return fail("请选择岗位");
        }
        JSONArray signPosts = new JSONArray();
        for (Object postGuid : postGuids) {
            JSONObject post = first(rows("PM_Post", "PDepGuid", dep.getString("depGuid")), "PGuid", String.valueOf(postGuid));
            if (post == null) {
                return fail("岗位与部门不符");
            }
            signPosts.add(new JSONObject(true).fluentPut("depGuid", dep.getString("depGuid")).fluentPut("depName", dep.getString("depName"))
                    .fluentPut("postGuid", post.getString("PGuid")).fluentPut("postName", post.getString("PName")));
        }
        if (current != null) {
            signLog.get(guid).add("out " + current.getString("ptyGuid") + " " + now);
        }
        signs.put(guid, new JSONObject(true).fluentPut("ptyGuid", pty.getString("ptyGuid")).fluentPut("ptyName", pty.getString("ptyName"))
                .fluentPut("signType", 0).fluentPut("signName", "已签到").fluentPut("signTime", now).fluentPut("signPosts", signPosts));
        signedAt.put(guid, System.currentTimeMillis());
        if (!signLog.containsKey(guid)) {
            signLog.put(guid, new ArrayList<String>());
        }
        signLog.get(guid).add("in " + pty.getString("ptyGuid") + " " + now);
        // The project's own detail levels (ptyType 5 and up) and their property types.
        List<JSONObject> propertys = new ArrayList<>();
        Set<String> ptyGuids = new HashSet<>();
        for (JSONObject p : rows("PM_Property", "ptyProjectGuid", pty.getString("ptyProjectGuid"))) {
            if (p.getIntValue("ptyType") >= 5) {
                propertys.add(p);
                ptyGuids.add(p.getString("ptyGuid"));
            }
        }
        List<JSONObject> types = new ArrayList<>();
        for (JSONObject t : rows("PM_Property_PropertyType", null, null)) {
            if (ptyGuids.contains(t.getString("ptyPtPtyGuid"))) {
                types.add(t);
            }
        }
        return ok("签到成功").fluentPut("propertys", propertys).fluentPut("propertyTypes", types);
    }

    /** "logs" is a JSON array of the caller's operation logs; they are kept per employee. */
    private JSONObject uploadLogs(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        JSONArray logs = JSON.parseArray(str(req, "logs"));
        if (logs == null || logs.isEmpty()) {
            return fail("日志为空");
        }
        if (!operationLogs.containsKey(emp.getString("empGuid"))) {
            operationLogs.put(emp.getString("empGuid"), new ArrayList<Object>());
        }
        operationLogs.get(emp.getString("empGuid")).addAll(logs);
        return ok("上传成功");
    }

    /** Employees of the project, company and department asked for (empty: any) whose name or mobile holds queryVal, by id, paged. */
    private JSONObject addressBook(JSONObject req) {
        int start = req.getIntValue("startRow"), size = req.getIntValue("pageSize");
        if (start < 0 || size <= 0) {
            return fail("分页参数错误");
        }
        String query = str(req, "queryVal");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : employees) {
            if ((str(req, "ptyGuid").isEmpty() || str(req, "ptyGuid").equals(e.getString("empProjectGuid")))
                    && (str(req, "comGuid").isEmpty() || str(req, "comGuid").equals(e.getString("empComGuid")))
                    && (str(req, "depGuid").isEmpty() || str(req, "depGuid").equals(e.getString("empDepGuid")))
                    && (e.getString("empName").contains(query) || e.getString("empMobile").contains(query))) {
                JSONObject dep = first(rows("PM_Department", null, null), "depGuid", e.getString("empDepGuid"));
                found.add(new JSONObject(true).fluentPut("empName", e.getString("empName")).fluentPut("empMobile", e.getString("empMobile"))
                        .fluentPut("empDep", dep != null ? dep.getString("depName") : "").fluentPut("empLogo", e.getString("empFaceImgUrl")));
            }
        }
        return ok("获取成功").fluentPut("empInfos", start < found.size() ? found.subList(start, Math.min(found.size(), start + size)) : new ArrayList<>());
    }

    /** The caller's WeChat binding (seed "wechatBindings", one per empGuid): read it, unbind it, or set its push state (1 on, -1 off). */
    private JSONObject wechat(String name, JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        List<JSONObject> all = rows("wechatBindings", null, null);
        JSONObject bind = first(all, "empGuid", emp.getString("empGuid"));
        if ("getWechatBindState".equals(name)) {
            return bind == null ? ok("未绑定微信") : ok("获取成功").fluentPut("wxUserInfo", new JSONObject(true)
                    .fluentPut("wuiNickName", bind.getString("nickName")).fluentPut("wuiHeadimgurl", bind.getString("headImgUrl").isEmpty() ? "" : url() + bind.getString("headImgUrl"))
                    .fluentPut("wuiState", bind.getIntValue("pushState")));
        }
        if (bind == null) {
            return fail("未绑定微信");
        }
        if ("unbindWechat".equals(name)) {
            seed.getJSONArray("wechatBindings").remove(bind);
            return ok("解绑成功");
        }
        int state = req.getIntValue("openState");
        if (state != 1 && state != -1) {
            return fail("推送状态错误");
        }
        bind.put("pushState", state);
        return ok(state == 1 ? "已开启推送" : "已关闭推送").fluentPut("openState", state);
    }

    /** imgData (Base64) is stored in the upload folder and becomes the caller's empFaceImgUrl. */
    private JSONObject headImage(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        byte[] image = java.util.Base64.getDecoder().decode(str(req, "imgData"));
        if (image.length == 0) {
            return fail("上传内容为空");
        }
        String fileName = "head-" + emp.getString("empGuid") + "-" + new File(str(req, "imgName")).getName();
        try {
            Files.write(new File(uploadDir, fileName).toPath(), image);
        } catch (IOException e) {
            return fail("保存失败");
        }
        emp.put("empFaceImgUrl", url() + "/download/" + fileName);
        return ok("上传成功").fluentPut("empFaceImgUrl", emp.getString("empFaceImgUrl"));
    }

    /** Every version, newest first, with its download address. */
    private JSONObject versionList() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : rows("versions", null, null)) {
            JSONObject row = new JSONObject(true);
            row.putAll(v);
            list.add(row.fluentPut("vsUrl", url() + "/download/" + v.getString("vsFile")));
        }
        Collections.sort(list, (a, b) -> b.getIntValue("vsCode") - a.getIntValue("vsCode"));
        return ok("获取成功").fluentPut("versionList", list);
    }

    /** The caller's sign-in, or null; a sign-in older than 14 hours has been signed out by the system. */
    private JSONObject currentSign(String guid) {
        JSONObject sign = signs.get(guid);
        if (sign != null && System.currentTimeMillis() - signedAt.get(guid) >= AUTO_SIGN_OUT_MS) {
            signs.remove(guid);
            signLog.get(guid).add("out " + sign.getString("ptyGuid") + " " + format(new Date(signedAt.get(guid) + AUTO_SIGN_OUT_MS)));
            return null;
        }
        return sign;
    }

    private JSONObject signInfo(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        JSONObject sign = currentSign(emp.getString("empGuid"));
        // Asked about one property (ptyGuid): a sign-in on another one is none here.
        JSONObject pty = first(rows("PM_Property", null, null), "ptyGuid", str(req, "ptyGuid"));
        if (pty != null && sign != null && !pty.getString("ptyGuid").equals(sign.getString("ptyGuid"))) {
            sign = null;
        }
        if (sign == null) {
            sign = new JSONObject(true).fluentPut("ptyGuid", pty != null ? pty.getString("ptyGuid") : "")
                    .fluentPut("ptyName", pty != null ? pty.getString("ptyName") : "").fluentPut("signType", 1)
                    .fluentPut("signName", "未签到").fluentPut("signTime", "").fluentPut("signPosts", new JSONArray());
        }
        JSONObject reply = ok("获取成功");
        reply.putAll(sign);
        return reply;
    }

    /** The 11 base tables; properties only of the caller's company, down to the building level (ptyType below 5). */
    private JSONObject baseInfo(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        JSONObject reply = ok("获取成功");
        for (String[] t : BASE_TABLES) {
            List<JSONObject> list = rows(t[1], null, null);
            if ("R_Maintain_Cate".equals(t[1])) {
                list = rows(t[1], "mcComGuid", emp.getString("empComGuid"));
            } else if ("PM_Property".equals(t[1])) {
                list = new ArrayList<>();
                for (JSONObject p : rows(t[1], "ptyComGuid", emp.getString("empComGuid"))) {
                    if (p.getIntValue("ptyType") < 5) {
                        list.add(p);
                    }
                }
            }
            reply.put(t[0], list);
        }
        return reply;
    }

    /** The caller's tasks (tskEmpGuid) and the details of those tasks. */
    private JSONObject tasks(JSONObject req, String table, String detailTable, String key, String detailKey) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        List<JSONObject> tasks = rows(table, "tskEmpGuid", emp.getString("empGuid"));
        List<JSONObject> details = new ArrayList<>();
        for (JSONObject task : tasks) {
            details.addAll(rows(detailTable, "tskdTskGuid", task.getString("tskGuid")));
        }
        return ok("获取成功").fluentPut(key, tasks).fluentPut(detailKey, details);
    }

    /** The caller's invitation link (shown as a QR code by ShareActivity). */
    private JSONObject recommendUrl(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        return ok("获取成功").fluentPut("recommendUrl", url() + "/recommend?empGuid=" + emp.getString("empGuid")
                + "&comGuid=" + emp.getString("empComGuid"));
    }

    /** The caller's company and its projects, as the camera tree's first two levels. */
    private JSONObject monitorOrgs(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        JSONObject com = first(rows("PM_Property", "ptyType", 1), "ptyGuid", emp.getString("empComGuid"));
        JSONArray projects = new JSONArray();
        for (JSONObject p : rows(rows("PM_Property", "ptyType", 3), "ptyParentGuid", com.getString("ptyGuid"))) {
            projects.add(liveOrg(p));
        }
        JSONObject structure = new JSONObject(true).fluentPut("comBean", liveOrg(com)).fluentPut("projectBeans", projects);
        return ok("获取成功").fluentPut("structureBeans", Collections.singletonList(structure));
    }

    private static JSONObject liveOrg(JSONObject pty) {
        return new JSONObject(true).fluentPut("ptyName", pty.getString("ptyName")).fluentPut("ptyType", pty.getIntValue("ptyType"))
                .fluentPut("ptyGuid", pty.getString("ptyGuid")).fluentPut("parentGuid", pty.getString("ptyParentGuid"));
    }

    /** The cameras of one project, in their order. */
    private JSONObject monitors(JSONObject req) {
        List<JSONObject> cameras = rows("cameras", "ptyGuid", str(req, "ptyGuid"));
        Collections.sort(cameras, (a, b) -> a.getIntValue("orderNum") - b.getIntValue("orderNum"));
        return ok("获取成功").fluentPut("monitoringBeans", cameras);
    }

    private JSONObject monitorDetail(JSONObject req) {
        JSONObject camera = first(rows("cameras", null, null), "cameraId", str(req, "cameraId"));
        if (camera == null) {
            return fail("摄像头不存在");
        }
        if (camera.getIntValue("onLineStatus") != 1) {
            return fail("摄像头离线");
        }
        // This stub serves nothing under /live/, so a request for this hlsUrl falls through handle
        // to its 404 JSON reply, unlike a real camera address, which plays a video stream.
        return ok("获取成功").fluentPut("cameraId", camera.getString("cameraId")).fluentPut("cameraName", camera.getString("cameraName"))
                .fluentPut("hlsUrl", url() + "/live/" + camera.getString("cameraId") + ".m3u8");
    }

    /** The caller's push switch: 1 on (the default), -1 off; openState "1"/"-1" sets it. */
    private JSONObject pushState(JSONObject req, String openState) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        if (openState == null) {
            return ok("获取成功").fluentPut("openState", pushState(emp.getString("empGuid")));
        }
        if (!"1".equals(openState) && !"-1".equals(openState)) {
            return fail("推送状态错误");
        }
        pushStates.put(emp.getString("empGuid"), Integer.parseInt(openState));
        return ok("设置成功");
    }

    /** The multipart post of NativeHelperModule.uploadImagesWithURL: a "parameters" field and jpg parts. */
    private JSONObject upload(String contentType, byte[] body) throws IOException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) {
            return fail("上传内容为空");
        }
        String data = new String(body, StandardCharsets.ISO_8859_1), delimiter = "--" + m.group(1);
        List<String[]> parts = new ArrayList<>();                               // {name, filename, content}
        for (String part : data.split(Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, head), content = part.substring(head + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            parts.add(new String[]{name.find() ? name.group(1) : "", file.find() ? file.group(1) : null, content});
        }
        if (parts.isEmpty()) {
            return fail("上传内容为空");
        }
        File dir = new File(uploadDir, "upload-" + (uploads + 1));
        dir.mkdirs();
        for (String[] part : parts) {
            String fileName = part[1] != null ? new File(part[1]).getName() : part[0] + ".txt";
            Files.write(new File(dir, fileName).toPath(), part[2].getBytes(StandardCharsets.ISO_8859_1));
        }
        uploads++;
        System.out.println("[StubServer] upload " + uploads + ": " + parts.size() + " parts in " + dir);
        return ok("上传成功");
    }

    private void download(HttpExchange ex, String fileName) throws IOException {
        JSONObject version = first(rows("versions", null, null), "vsFile", fileName);
        File headImage = new File(uploadDir, new File(fileName).getName());
        if (version == null && !(fileName.startsWith("head-") && headImage.isFile())) {
            send(ex, 404, fail("文件不存在"));
            return;
        }
        // A version file served here is not a package: it is a few lines of text (vsName, vsCode,
        // vsContent) sent with the APK content type, unlike a real update download, which is the
        // app's installable package itself. Head images, by contrast, are the bytes
        // uploadHeadImage stored.
        byte[] file = version == null ? Files.readAllBytes(headImage.toPath()) : ("communitymanager " + version.getString("vsName") + " (versionCode " + version.getIntValue("vsCode")
                + ")\n" + version.getString("vsContent") + "\n").getBytes(StandardCharsets.UTF_8);
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*") && Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")) < file.length) {
            from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        requests.add("download/" + fileName + (from > 0 ? " from " + from : ""));
        ex.getResponseHeaders().set("Date", format(new Date(), "EEE, dd MMM yyyy HH:mm:ss 'GMT'", "GMT"));
        ex.getResponseHeaders().set("Content-Type", version == null ? "image/jpeg" : "application/vnd.android.package-archive");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(from > 0 ? 206 : 200, head ? -1 : file.length - from);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file, from, file.length - from);
            }
        }
        ex.close();
    }

    private void send(HttpExchange ex, int status, JSONObject reply) throws IOException {
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.getResponseHeaders().set("Date", format(new Date(), "EEE, dd MMM yyyy HH:mm:ss 'GMT'", "GMT"));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("[StubServer] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> "
                + reply.getString("code") + " " + reply.getString("content"));
    }

    private JSONObject caller(JSONObject req) {
        return first(employees, "empGuid", str(req, "empGuid"));
    }

    /** Rows of a seed table whose key equals value (all rows when key is null). */
    private List<JSONObject> rows(String table, String key, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray(table)) {
            list.add((JSONObject) o);
        }
        return key == null ? list : rows(list, key, value);
    }

    private static List<JSONObject> rows(List<JSONObject> list, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : list) {
            if (value != null && String.valueOf(value).equals(row.getString(key))) {
                out.add(row);
            }
        }
        return out;
    }

    private static JSONObject first(List<JSONObject> list, String key, Object value) {
        List<JSONObject> found = rows(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String str(JSONObject req, String key) {
        String value = req.getString(key);
        return value == null ? "" : value.trim();
    }

    private static JSONObject ok(String message) {
        return new JSONObject(true).fluentPut("code", OK).fluentPut("content", message);
    }

    private static JSONObject fail(String message) {
        return new JSONObject(true).fluentPut("code", FAIL).fluentPut("content", message);
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss", null);
    }

    private static String format(Date date, String pattern, String zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        if (zone != null) {
            f.setTimeZone(TimeZone.getTimeZone(zone));
        }
        return f.format(date);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 1 ? args[1] : null).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer running at " + server.url() + "  (set Config.BASE_URL to it)");
    }

    /** The ads of one kind (adTGuid), by adOrder. */
    private JSONObject ads(JSONObject req) {
        List<JSONObject> ads = rows("ads", "adTGuid", str(req, "adTGuid"));
        Collections.sort(ads, (a, b) -> a.getIntValue("adOrder") - b.getIntValue("adOrder"));
        return ok("获取成功").fluentPut("adBeans", ads);
    }

    /** The caller's open tasks: repair tasks under GDGJ (work orders), quality tasks under WYGJ. */
    private JSONObject pendingReport(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        JSONArray datas = new JSONArray();
        datas.add(new JSONObject(true).fluentPut("sysCode", "GDGJ").fluentPut("count", rows(rows("R_Task", "tskEmpGuid", emp.getString("empGuid")), "tskComplete", 0).size()));
        datas.add(new JSONObject(true).fluentPut("sysCode", "WYGJ").fluentPut("count", rows(rows("Q_Task", "tskEmpGuid", emp.getString("empGuid")), "tskComplete", 0).size()));
        return ok("获取成功").fluentPut("datas", datas);
    }

    /** Open tasks of the caller's project: quality checks and repair patrols. */
    private JSONObject patrolPendingCount(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        int check = rows(rows("Q_Task", "tskProjectGuid", emp.getString("empProjectGuid")), "tskComplete", 0).size();
        int patrol = rows(rows("R_Task", "tskProjectGuid", emp.getString("empProjectGuid")), "tskComplete", 0).size();
        return ok("获取成功").fluentPut("checkCount", check).fluentPut("patrolCount", patrol).fluentPut("totalCount", check + patrol);
    }

    /** The caller's task statistics of one month (year, month "MM"; none: all time), from the tasks' add times. */
    private JSONObject personalData(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        String month = str(req, "year").isEmpty() ? "" : str(req, "year") + "-" + str(req, "month");
        List<JSONObject> q = new ArrayList<>(), r = new ArrayList<>(), cus = new ArrayList<>();
        for (JSONObject t : rows("Q_Task", "tskEmpGuid", emp.getString("empGuid"))) {
            if (t.getString("tskAddTime").startsWith(month)) {
                ("投诉".equals(t.getString("tskType")) ? cus : q).add(t);
            }
        }
        for (JSONObject t : rows("R_Task", "tskEmpGuid", emp.getString("empGuid"))) {
            if (t.getString("tskAddTime").startsWith(month)) {
                r.add(t);
            }
        }
        List<JSONObject> problems = new ArrayList<>();
        for (JSONObject t : q) {
            if (t.getIntValue("tskIstate") > 0) {
                problems.add(t);
            }
        }
        JSONObject qBean = new JSONObject(true).fluentPut("finishRate", rate(rows(q, "tskComplete", 1).size(), q.size()))
                .fluentPut("problemRate", rate(problems.size(), q.size())).fluentPut("rectificationRate", rate(rows(problems, "tskComplete", 1).size(), problems.size()));
        return ok("获取成功").fluentPut("qTaskTotalBean", qBean).fluentPut("rTaskTotalBean", orderTotals(r)).fluentPut("cusTotalBean", orderTotals(cus));
    }

    /** Received and finished tasks, the share finished without rework, and the standard hours of the finished ones. */
    private static JSONObject orderTotals(List<JSONObject> tasks) {
        List<JSONObject> done = rows(tasks, "tskComplete", 1);
        int hours = 0;
        for (JSONObject t : done) {
            hours += t.getIntValue("tskStandTime");
        }
        return new JSONObject(true).fluentPut("receiveCount", tasks.size()).fluentPut("finishCount", done.size())
                .fluentPut("satisfactionRate", rate(rows(done, "tskIsSecondary", 0).size(), done.size())).fluentPut("workTime", String.valueOf(hours));
    }

    private static String rate(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 1000.0 / whole) / 10.0 + "%";
    }

    /** An ad's picture or a WeChat head image (/ad/..., /wx/...): a PNG of its colour. */
    private void adImage(HttpExchange ex, String path) throws IOException {
        JSONObject ad = first(rows("ads", null, null), "adPicUrl", path);
        if (ad == null) {
            ad = first(rows("wechatBindings", null, null), "headImgUrl", path);
        }
        if (ad == null) {
            send(ex, 404, fail("文件不存在"));
            return;
        }
        // Ad pictures and WeChat head images are drawn here rather than stored: each is a 72 by
        // 128 PNG filled with the one colour that adColor or headColor gives as a hexadecimal RGB
        // value, unlike a real server, which returns the picture itself.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(72, 128, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 72; x++) {
            for (int y = 0; y < 128; y++) {
                image.setRGB(x, y, Integer.parseInt(ad.containsKey("adColor") ? ad.getString("adColor") : ad.getString("headColor"), 16));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        System.out.println("[StubServer] GET " + ex.getRequestURI().getPath());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    /** Where the caller may sign in: its company (no parentGuid), or the projects of that company. */
    private JSONObject signPtyInfos(JSONObject req) {
        JSONObject emp = caller(req);
        if (emp == null) {
            return fail("用户不存在，请重新登录");
        }
        List<JSONObject> ptys = str(req, "parentGuid").isEmpty() ? rows("PM_Property", "ptyType", 1)
                : rows(rows("PM_Property", "ptyType", 3), "ptyParentGuid", str(req, "parentGuid"));
        return ok("获取成功").fluentPut("ptyInfos", rows(ptys, "ptyComGuid", emp.getString("empComGuid")));
    }

    /**
     * A project's tasks per department and post (the assignee's post), one bean for each post of each
     * department and task table (quality checks, then repairs): open (toReceiveCount) and all (allCount).
     */
    private JSONObject patrolReport(JSONObject req) {
        JSONArray beans = new JSONArray();
        for (String table : new String[]{"Q_Task", "R_Task"}) {
            List<JSONObject> tasks = rows(table, "tskProjectGuid", str(req, "ptyProjectGuid"));
            for (JSONObject dep : rows("PM_Department", null, null)) {
                for (JSONObject post : rows("PM_Post", "PDepGuid", dep.getString("depGuid"))) {
                    List<JSONObject> posted = new ArrayList<>();
                    for (JSONObject t : rows(tasks, "tskDepGuid", dep.getString("depGuid"))) {
                        JSONObject emp = first(employees, "empGuid", t.getString("tskEmpGuid"));
                        if (emp != null && post.getString("PGuid").equals(emp.getString("empDepPostGuid"))) {
                            posted.add(t);
                        }
                    }
                    beans.add(new JSONObject(true).fluentPut("depName", dep.getString("depName")).fluentPut("pName", post.getString("PName"))
                            .fluentPut("toReceiveCount", rows(posted, "tskComplete", 0).size()).fluentPut("allCount", posted.size()));
                }
            }
        }
        return ok("获取成功").fluentPut("reportBeans", beans);
    }
}
