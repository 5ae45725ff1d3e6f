package com.obdavex.app.communitymanager.http;

/**
 * 请求回调的接口
 */
public abstract class OnResponseListener<T>{

    /**
     * 响应成功
     */
    public abstract void onResponse(T response);

    /**
     * 响应失败
     */
    public abstract void onErrorResponse(String content,String errorMessage);

}
