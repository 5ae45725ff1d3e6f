/*
 * Receives callbacks from the igexin push SDK. Each payload message is split into a type and two
 * task identifiers and opens the matching screen. The client id is passed to the application in a
 * pooled Message, and command results are logged with readable text. The SDK calls the onReceive
 * methods, and those callbacks are the only callers of startTask, setTagResult, feedbackResult and
 * sendMessage; no state is kept between calls.
 */
package com.obdavex.app.communitymanager.push;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.common.MainApplication;

import java.util.HashMap;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("DemoIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();

        startTask(context, payload);
    }

    /**
     * Expects text of the form type|tskGuid|tskdGuid. Example: "2|a1|b7" gives type 2, so the
     * work-order branch puts tskGuid=a1 and tskdGuid=b7 in the map and opens UserServiceActivity
     * with "GRAB_R_TASK"; "4" alone opens CommunityManagerActivity as a new task.
     */
    private void startTask(Context context, byte[] payload) {
        if (context == null || payload == null) {
            return;
        }
        // The bytes are decoded with the platform default charset.
        String data = new String(payload);
        Log.e("DemoIntentService", "receiver payload : " + data);
//      message: 通知标识|tskGuid|tskdGuid
        String[] message = data.split("\\|");

        if (null == message || message.length <= 0) {
            return;
        }
        Log.i("DemoIntentService", "message[0]: " + message[0]);
        // Stays -1 when the first field is empty, which sends the message to the work-order branch
        // below.
        int type = -1;

        if (!TextUtils.isEmpty(message[0])) {
            type = Integer.valueOf(message[0]);
        }
        HashMap<String, Object> map = new HashMap<>();
        // Type 4 and every type above 20 count as system messages; everything else, including -1,
        // is handled as a work order.
        if (type == 4 || type > 20) {
//            系统消息
            CommunityManagerActivity.entryActivityNewTask(context);
        } else {
//            工单消息
            map.clear();

            // A work order needs all three fields; with fewer, for example "3|a1", nothing is
            // opened.
            if (message.length > 2) {
                map.put("tskGuid", message[1]);
                map.put("tskdGuid", message[2]);
                UserServiceActivity.entryActivityForPush(context, "GRAB_R_TASK", map);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("DemoIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // What code 1 marks obj as carrying the client id string.
        sendMessage(clientid, 1);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("DemoIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("DemoIntentService", "onReceiveCommandResult -> " + cmdMessage);

        // The action code decides which message subclass the cast below expects; any other action
        // is only logged.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // The result code arrives as a string and is parsed before the switch; a code not listed
        // keeps the unknown-error text set above, and the text only goes to the log.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d("DemoIntentService", "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d("DemoIntentService", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * 发送消息
     *
     * @param data: 消息内容
     * @param what
     */
    private void sendMessage(String data, int what) {
        // Message.obtain takes an instance from the platform pool instead of allocating one; the
        // filled message is handed to MainApplication.sendMessage.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        MainApplication.sendMessage(msg);
    }
}
