/*
 * Sends asynchronous POST requests through one shared OkHttp client and hands parsed results back
 * on the main thread. A public post method builds a Request with one of the buildPostRequest
 * overloads, which merge the common device fields into the caller's params, and requestAysn then
 * enqueues it. Its callback saves the Set-Cookie and Date headers and parses the body as JSON into
 * the type argument of the caller's OnResponseListener subclass. It then routes the result to
 * successCallBack or errorCallBack. Both post through the application's main handler, so listeners
 * never run on OkHttp's worker thread.
 */
package com.obdavex.app.communitymanager.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.communitymanager.utils.BitmapUtil;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.obdavex.app.communitymanager.utils.LogUtil;
import com.obdavex.app.communitymanager.utils.NetUtil;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Http异步请求管理
 */
public class HttpManager {
    /**
     * Created lazily by getInstance; the constructor is package-private, so code outside this
     * package must go through getInstance.
     */
    private static HttpManager mHttpManager;
    public static final MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every request, and its timeouts are set once in the constructor.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Last Set-Cookie value stored by setCookie.
     */
    private String cookie;


    HttpManager() {
        //设置连接超时时间是10秒
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        //设置从主机读信息超时时间
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        //为主机写信息超时时间
        mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so all callers
     * share mOkHttpClient and cookie.
     */
    public static HttpManager getInstance() {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager();
        }
        return mHttpManager;
    }

    /**
     * 异步Post请求(保存 cookie)
     */
    public <T> HttpCall postAysn(String url, Map<String, Object> params, OnResponseListener<T> onResponseListener, Object tag) {
        // Delegates unchanged to postAysnSaveCookie, so cookies are always saved on this path.
        return postAysnSaveCookie(url, params, onResponseListener, tag);
    }


    /**
     * 异步Post请求(保存 cookie)
     */
    public <T> HttpCall postAysnSaveCookie(String url, Map<String, Object> params, OnResponseListener<T> onResponseListener, Object tag) {
        HttpRequest httpRequest = buildPostRequest(url, params, tag);
        // Passing true makes onResponse store any Set-Cookie header through setCookie.
        return requestAysn(url, httpRequest, onResponseListener, true);
    }


    /**
     * 异步Post请求(保存 cookie)
     */
    public <T> HttpCall postAysnAndFile(String url, Map<String, Object> params, ArrayList<Object> fileNameList, OnResponseListener<T> onResponseListener, Object tag) {
        // Delegates unchanged to postAysnSaveCookieAndFile.
        return postAysnSaveCookieAndFile(url, params, fileNameList, onResponseListener, tag);
    }


    /**
     * 异步Post请求(保存 cookie)
     */
    public <T> HttpCall postAysnSaveCookieAndFile(String url, Map<String, Object> params, ArrayList<Object> fileNameList, OnResponseListener<T> onResponseListener, Object tag) {
        // With a non-empty fileNameList the four-argument builder sends multipart; otherwise it
        // sends the content entry as a JSON body.
        HttpRequest httpRequest = buildPostRequest(url, params, fileNameList, tag);
        return requestAysn(url, httpRequest, onResponseListener, true);
    }


    /**
     * 异步执行请求
     */
    private <T> HttpCall requestAysn(final String url, final HttpRequest httpRequest, final OnResponseListener<T> onResponseListener, final boolean saveCookie) {

        // The call is enqueued at once and the returned HttpCall only wraps it; both callbacks
        // arrive on an OkHttp background thread.
        final Call call = mOkHttpClient.newCall(httpRequest.getRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The toast is shown only when the device reports no network, and it is posted to
                // the main handler because this callback runs off the main thread.
                if (!NetUtil.isNetworkAvailable(ModelManager.getInstance().getAppContext())) {
                    MainApplication.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(R.string.community_tips_net);
                        }
                    });
                }
                LogUtil.e("rf_request", "=====onFailure=====\n" + request.urlString() + "-----error-----\n" + e.getMessage());

                // A cancelled call stays silent; any other failure, such as a timeout, reaches the
                // listener with the generic network message as both content and message.
                if (!call.isCanceled()) {
                    errorCallBack("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", onResponseListener);
                }
            }

            @Override
            public void onResponse(Response response) {
                EntityWrapper entityWrapper = null;
                try {
                    // Only the first Set-Cookie header is read, and when saveCookie is true it
                    // replaces the stored cookie.
                    String cookie = response.header("Set-Cookie");
                    LogUtil.i("HttpManager", "onResponse ——cookie received:" + (cookie != null));
                    if (saveCookie && cookie != null) {
                        setCookie(cookie);
                    }
                    /**
                     * 保存时间
                     */
                    List<String> date = response.headers("date");
                    // The server's Date header, if present, is handed to MainApplication.setTime.
                    if (date != null && date.size() > 0) {
                        MainApplication.getInstance().setTime(date.get(0));
                    }
                    // A response body can be read only once, so the string is kept and parsed
                    // twice below.
                    String result = response.body().string();
                    // This first parse into the base EntityWrapper lets the JSONException handler
                    // still report its content when the second, typed parse fails.
                    entityWrapper = JSON.parseObject(result, EntityWrapper.class);
                    LogUtil.i("rf_request", "=====onResponse=====\n" + httpRequest.getRequest().url() + "\n-----result-----\n" + result);
                    if (!call.isCanceled()) {

                        // Parses into the listener's type argument; for example, new
                        // OnResponseListener<Foo>() {} gives Foo.class. The cast below requires an
                        // EntityWrapper subclass, and any other type makes it throw, so the last
                        // catch reports the generic network message.
                        Object data = JSON.parseObject(result, getSuperClassGenricType(onResponseListener.getClass(), 0));
                        EntityWrapper resultData = (EntityWrapper) data;
                        // When isSuccess is false, the raw JSON goes out as content and the
                        // wrapper's content as the message, falling back to the generic message
                        // when that content is empty.
                        if (resultData.isSuccess()) {
                            successCallBack(data, onResponseListener);
                        } else {
                            String err_msg = resultData.getContent();
                            if (!TextUtils.isEmpty(err_msg)) {
                                errorCallBack(result, err_msg, onResponseListener);
                            } else {
                                errorCallBack("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", onResponseListener);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // entityWrapper is non-null only when the first parse succeeded and the typed
                    // parse failed, so its content is passed on; otherwise content stays empty.
                    String orgContent = "";
                    String orgErrorMessage = "服务器数据异常";
                    if (entityWrapper != null) {
                        orgContent = entityWrapper.getContent();
                    }
                    errorCallBack(orgContent, orgErrorMessage, onResponseListener);
                } catch (Exception e) {
                    errorCallBack("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", onResponseListener);
                }
            }
        });
        HttpCall httpCall = new HttpCall();
        httpCall.setCall(call);
        return httpCall;
    }


    /**
     * Keeps the cookie in this instance and in SharedPreferencesUserUtil under key_cookie;
     * onResponse calls this on OkHttp's thread when saveCookie is set.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;

        LogUtil.i("HttpManager", "setCookie_cookie saved");

        SharedPreferencesUserUtil.getInstance().put("key_cookie", cookie);
    }


    /**
     * Returns null for a null tag, otherwise the tag's toString.
     */
    public String getTagStr(Object tag) {
        if (tag != null) {
            return tag.toString();
        } else {
            return null;
        }
    }

    /**
     * 生成Post请求对象
     */
    private HttpRequest buildPostRequest(String url, Map<String, Object> params, Object tag) {
        HttpRequest httpRequest = new HttpRequest();
        if (null == params) {
            params = new HashMap<String, Object>();
        }

        // Common fields from RequesetNecessaryFields are written into the caller's own map and
        // override any caller entry with the same key; for example, a caller's clientVersion is
        // replaced. When params is null, a new map is used instead.
        params.putAll(new RequesetNecessaryFields().getData());
        LogUtil.d("rf_request", "=====post=====\n" + url + "\n-----content-----");
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Entries with empty keys are skipped, null values become empty strings and other values
        // use toString; the loop feeds the debug log and the form builder.
        for (String key : params.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            String value = "";
            if (params.get(key) instanceof String) {
                value = (String) params.get(key);
            } else if (params.get(key) != null) {
                value = params.get(key).toString();
            }

            if (value != null) {
                builder.add(key, value);
                LogUtil.d("rf_request", key + ":" + value);
            }
        }
        // The request body is the whole merged map serialised to JSON by JsonUtil and sent with
        // the JSON media type.
        RequestBody body = RequestBody.create(JSONTYPE, JsonUtil.toJson(params));

        Request.Builder builderRequest = new Request.Builder();
        builderRequest.url(url).post(body);
        // An empty-string or null tag leaves the request untagged; otherwise the tag's string form
        // is set on the request.
        if (!"".equals(tag) && tag != null) {
            builderRequest.tag(getTagStr(tag));
        }
        httpRequest.setRequest(builderRequest.build());

        return httpRequest;
    }

    /**
     * 生成Post请求对象
     */
    private HttpRequest buildPostRequest(String url, Map<String, Object> params, ArrayList<Object> fileNameList, Object tag) {
        HttpRequest httpRequest = new HttpRequest();
        if (null == params) {
            params = new HashMap<String, Object>();
        }

        // Same merge as the three-argument builder, so the common fields also change the caller's
        // map here.
        params.putAll(new RequesetNecessaryFields().getData());
        LogUtil.d("rf_request", "=====post=====\n" + url + "\n-----content-----");
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (String key : params.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            String value = "";
            if (params.get(key) instanceof String) {
                value = (String) params.get(key);
            } else if (params.get(key) != null) {
                value = params.get(key).toString();
            }

            if (value != null) {
                builder.add(key, value);
                LogUtil.d("rf_request", key + ":" + value);
            }
        }
        // params must hold a content entry: its toString is the JSON body here and the parameters
        // part in the multipart branch, and a missing entry throws before any request is built.
        RequestBody body = RequestBody.create(JSONTYPE, params.get("content").toString());

        Request.Builder builderRequest = new Request.Builder();
        // A non-empty fileNameList switches to a multipart form with the content string plus one
        // JPEG part per decodable image; otherwise only the JSON body is sent.
        if (fileNameList != null && fileNameList.size() > 0) {
            /**
             * 多图片上传
             */
            final MediaType FORM = MediaType.parse("multipart/form-data; charset=utf-8");
            MultipartBuilder multipartBuilder = new MultipartBuilder()
                    .type(FORM);
            multipartBuilder.addFormDataPart("parameters", params.get("content").toString());//content表示请求参数
            initFileBoby(fileNameList, multipartBuilder);
            builderRequest.url(url).post(multipartBuilder.build());
        } else {
            builderRequest.url(url).post(body);
        }
        if (!"".equals(tag) && tag != null) {
            builderRequest.tag(getTagStr(tag));
        }
        httpRequest.setRequest(builderRequest.build());

        return httpRequest;
    }

    /**
     * 文件上传
     */
    private void initFileBoby(ArrayList<Object> fileNameList, MultipartBuilder multipartBuilder) {

        // Each element is expected to be a HashMap whose first value, in the map's iteration
        // order, is the file name and whose second is the Base64 image; any later values are only
        // logged.
        for (Object filePath : fileNameList) {
            String fileName = "";
            try {
                String img_base64 = "";

                HashMap<String, Object> map = null;
                // A non-HashMap element leaves map null, so the loop below throws and the catch
                // skips that element after logging the file name.
                if (filePath instanceof HashMap) {
                    map = (HashMap<String, Object>) filePath;
                }

                int index = 0;
                for (Object c : map.values()) {
                    if (index == 0) {
                        fileName = String.valueOf(c);
                    } else if (index == 1) {
                        img_base64 = String.valueOf(c);
                    }
                    index++;

                    Log.i("HttpManager", "value:" + c);
                }


                byte[] bt = BitmapUtil.decodeBase64(img_base64);
                // An image whose decode gives null adds no part; for example, file name a yields a
                // part with both field name and filename a.jpg.
                if (bt != null) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), bt);
                    multipartBuilder.addFormDataPart(fileName + ".jpg", fileName + ".jpg", fileBody);
                }


            } catch (Exception e) {
                // A failure only skips this element, and the remaining files are still added.
                Log.i("HttpManager", "fileName:" + fileName);
            }
        }
    }

    /**
     * 获取泛型的Class
     *
     * @param clazz clazz 需要反射的类,该类必须继承范型父类
     * @param index 泛型参数所在索引,从0开始.
     * @return 范型参数的Class
     */
    private Class getSuperClassGenricType(Class clazz, int index) throws IndexOutOfBoundsException {

        // For an anonymous subclass such as new OnResponseListener<Foo>() {}, the generic
        // superclass is OnResponseListener<Foo>, so index 0 gives Foo.class.
        Type genType = clazz.getGenericSuperclass();

        // A raw subclass, an out-of-range index, or a type argument that is not a plain Class,
        // such as List<Foo>, returns Object.class instead of throwing.
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }

        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        if (index >= params.length || index < 0) {
            return Object.class;
        }

        if (!(params[index] instanceof Class)) {
            return Object.class;
        }

        return (Class) params[index];

    }


    /**
     * 统一错误回调方法
     */
    private <T> void errorCallBack(final String errContent, final String errMsg, final OnResponseListener<T> onResponseListener) {
        // A null listener drops the error; otherwise the error is posted to the main handler so
        // onErrorResponse runs on the main thread.
        if (onResponseListener != null) {
            MainApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    onResponseListener.onErrorResponse(errContent, errMsg);
                }
            });
        }
    }


    /**
     * 统一返回成功回调方法
     * ---主要解决了返回结构的解析
     */
    private <T> void successCallBack(final Object object, final OnResponseListener<T> onResponseListener) {
        // Posts to the main thread as errorCallBack does; the cast to T is unchecked, so the
        // object must match the listener's type, which holds when it was parsed with the class
        // from getSuperClassGenricType.
        if (onResponseListener != null) {
            MainApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    onResponseListener.onResponse((T) object);
                }
            });
        }
    }

    /**
     * 此类是用于Http请求组装参数
     */
    private static class HttpRequest {
        /**
         * Set once by a buildPostRequest overload and read by requestAysn.
         */
        private Request request;

        public Request getRequest() {
            return request;
        }

        public void setRequest(Request request) {
            this.request = request;
        }


    }
}
