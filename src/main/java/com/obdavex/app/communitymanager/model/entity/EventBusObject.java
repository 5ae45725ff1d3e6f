/*
 * Carries one event through EventBus: a key string, normally one of the Key constants, plus an
 * optional int type, int id and Object payload. Each of the four constructors sets the key and a
 * different subset of the rest. With only getters, an event cannot change after it is built.
 */
package com.obdavex.app.communitymanager.model.entity;

/**
 * Entity - EventBus传递的对象
 */
public class EventBusObject {

    public void onEvent(EventBusObject eventObject) {
        if (Key.EVENT_STATE_USER_LOGIN.equals(eventObject.key)) {
        }
    }

    public void onEventMainThread(EventBusObject eventObject) {
        if (Key.EVENT_STATE_USER_LOGIN.equals(eventObject.key)) {
        }
    }

    public void onEventBackgroundThread(EventBusObject eventObject) {
        if (Key.EVENT_STATE_USER_LOGIN.equals(eventObject.key)) {
        }
    }

    private String key;
    private int type;
    /**
     * Defaults to -1, so events built by constructors that take no id report -1; type has no
     * initializer and defaults to 0.
     */
    private int id = -1;
    private Object object;

    public EventBusObject(String key) {
        this.key = key;
    }

    public EventBusObject(String key, int type) {
        this.key = key;
        this.type = type;
    }

    public EventBusObject(String key, int type, int id) {
        this.key = key;
        this.type = type;
        this.id = id;
    }

    /**
     * Leaves type at 0 and id at -1; getObject returns null for events from the other three
     * constructors.
     */
    public EventBusObject(String key, Object object) {
        this.key = key;
        this.object = object;
    }

    public String getKey() {
        return key;
    }

    public Object getObject() {
        return object;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    /**
     * Key - EventBus传递的Key
     */
    public static class Key {

        /**
         * Each constant's value is its own name, so an equals comparison on the key matches
         * whether the sender used the constant or the same literal.
         */
        public static final String EVENT_STATE_USER_LOGIN = "EVENT_STATE_USER_LOGIN";
        public static final String EVENT_STATE_USER_LOGIN_FAILURE = "EVENT_STATE_USER_LOGIN_FAILURE";
        public static final String EVENT_STATE_USER_EXIT = "EVENT_STATE_USER_EXIT";
        public static final String EVENT_STATE_USER_INFO_CHANGE = "EVENT_STATE_USER_INFO_CHANGE";

        public static final String EVENT_STATE_SETTING_IMAGE_CHANGE = "EVENT_STATE_SETTING_IMAGE_CHANGE";

        public static final String EVENT_STATE_LOAD_IMAGE = "EVENT_STATE_LOAD_IMAGE";

        public static final String EVENT_STATE_HOME_TAB_ITEM_CHANGE = "EVENT_STATE_HOME_TAB_ITEM_CHANGE";
        public static final String EVENT_STATE_HOME_TAB_CONTENT_CHANGE = "EVENT_STATE_HOME_TAB_CONTENT_CHANGE";

        public static final String EVENT_STATE_MESSAGE_COUNT_CHANGE = "EVENT_STATE_MESSAGE_COUNT_CHANGE";
        public static final String EVENT_STATE_MESSAGE_PUSH_CHANGE = "EVENT_STATE_MESSAGE_PUSH_CHANGE";
        public static final String EVENT_STATE_MESSAGE_ADD_CHANGE = "EVENT_STATE_MESSAGE_ADD_CHANGE";

        public static final String EVENT_STATE_MSG_UNREAD_CHANGE = "EVENT_STATE_MSG_UNREAD_CHANGE";
        public static final String EVENT_STATE_APP_LOGIN_UPGRADE = "EVENT_STATE_APP_LOGIN_UPGRADE";
        public static final String EVENT_STATE_PUSH_MESSAGE = "EVENT_STATE_PUSH_MESSAGE";

        public static final String EVENT_STATE_SIGN_OUT_STATE = "EVENT_STATE_SIGN_OUT_STATE";
        public static final String EVENT_STATE_SIGN_IN_STATE = "EVENT_STATE_SIGN_IN_STATE";

    }
}
