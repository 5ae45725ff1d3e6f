package com.igexin.sdk;

import android.content.Context;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for Getui push's PushManager. There is no push server: it keeps the registered
 * GTIntentService class and whether the service runs, and its host (a test, a debug screen)
 * hands it a client id, a pass-through payload or a command result with the deliver* methods.
 * While the service runs, each delivery creates the registered service and calls its callback on
 * the caller's thread; otherwise it is dropped and the method returns false.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private boolean running;

    public static PushManager getInstance() {
        return instance;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public void initialize(Context context, Class<?> userPushService) {
        running = true;
        GTIntentService service = newService();
        if (service != null) {
            service.onReceiveServicePid(context, Process.myPid());
        }
    }

    public void stopService(Context context) {
        running = false;
    }

    public boolean deliverClientId(Context context, String clientid) {
        GTIntentService service = newService();
        if (service == null) {
            return false;
        }
        service.onReceiveClientId(context, clientid);
        return true;
    }

    public boolean deliverPayload(Context context, byte[] payload) {
        GTIntentService service = newService();
        if (service == null) {
            return false;
        }
        service.onReceiveMessageData(context, new GTTransmitMessage(payload));
        return true;
    }

    public boolean deliverCommandResult(Context context, GTCmdMessage cmdMessage) {
        GTIntentService service = newService();
        if (service == null) {
            return false;
        }
        service.onReceiveCommandResult(context, cmdMessage);
        return true;
    }

    private GTIntentService newService() {
        if (!running || intentService == null) {
            return null;
        }
        try {
            return intentService.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + intentService.getName(), e);
        }
    }
}
