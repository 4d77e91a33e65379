/*
 * Turns each raw HTTP reply into the type the caller's callback asked for, and decides whether it
 * counts as a success. requestSucceed rejects non-2xx statuses, returns the body text unchanged
 * when String is asked for, and otherwise parses it with one shared Gson built from the lenient
 * adapters. It then checks the code of parsed HttpData and HttpRes envelopes and raises an expired
 * sign-in as TokenException. requestFail receives the errors, and for that one exception type it
 * clears the stored user and restarts at the login screen.
 */
package com.evteria.quwen.http.model;

import android.app.Application;
import android.content.Intent;

import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.json.BooleanTypeAdapter;
import com.evteria.quwen.http.json.DoubleTypeAdapter;
import com.evteria.quwen.http.json.FloatTypeAdapter;
import com.evteria.quwen.http.json.IntegerTypeAdapter;
import com.evteria.quwen.http.json.ListTypeAdapter;
import com.evteria.quwen.http.json.LongTypeAdapter;
import com.evteria.quwen.ui.user.activity.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 请求结果处理：解析 JSON，检查返回码
 */
public class RequestHandler implements IRequestHandler {

    /** 登录失效的返回码 */
    public static final int CODE_TOKEN_INVALID = 401;

    /**
     * Shared by every call of getGson; it is created on the first call.
     */
    private static Gson sGson;

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    /** Gson with the lenient adapters of http/json. */
    public static Gson getGson() {
        // Each boxed and primitive number and boolean type gets its lenient adapter, and List and
        // all its subtypes go through ListTypeAdapter.
        if (sGson == null) {
            sGson = new GsonBuilder()
                    .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    .registerTypeAdapter(Float.class, new FloatTypeAdapter())
                    .registerTypeAdapter(float.class, new FloatTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
                    .create();
        }
        return sGson;
    }

    /**
     * Parses the body into the callback's type. For HttpData replies, codes 200 and 402 (the
     * callers read 402 themselves) succeed, for HttpRes replies 200; any other code fails with the
     * server's msg.
     */
    @Override
    public Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception {
        // A non-2xx HTTP status fails before the body is read, with the status in the message; for
        // example, 500 gives 服务器请求异常（500）.
        if (!response.isSuccessful()) {
            throw new Exception("服务器请求异常（" + response.code() + "）");
        }
        ResponseBody body = response.body();
        // A missing body is treated as empty text; string() consumes the body, so it can be read
        // only once here.
        String text = body != null ? body.string() : "";
        if (type == String.class) {
            return text;
        }
        Object result;
        try {
            // For empty text Gson returns null rather than throwing, and the null check below
            // turns that into the same parse error.
            result = getGson().fromJson(text, type);
        } catch (JsonSyntaxException e) {
            throw new Exception("数据解析异常", e);
        }
        if (result == null) {
            throw new Exception("数据解析异常");
        }
        // For a type such as HttpData<UserInfoBean> the raw class is HttpData, and a plain class
        // is compared as it is. Only exact classes match, so an HttpRes reply skips the HttpData
        // block and gets only its own check.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (raw == HttpData.class) {
            HttpData<?> data = (HttpData<?>) result;
            // 401 is tested first so that it becomes a TokenException, which requestFail acts on,
            // rather than a plain error.
            if (data.getCode() == CODE_TOKEN_INVALID) {
                throw new TokenException(data.getMessage());
            }
            if (data.getCode() != 200 && data.getCode() != 402) {
                throw new Exception(data.getMessage());
            }
        }
        // the quiz service's envelope: only 200 succeeds (its sign-in is not the app's)
        if (raw == HttpRes.class && ((HttpRes<?>) result).getCode() != 200) {
            throw new Exception(((HttpRes<?>) result).getMessage());
        }
        return result;
    }

    /** An expired sign-in clears the user and opens the login screen. */
    @Override
    public Exception requestFail(IRequestApi api, Exception e) {
        // Only TokenException triggers this; every other error is handed back unchanged.
        if (e instanceof TokenException) {
            MyUserInfo.getInstance().clearUserInfo();
            Intent intent = new Intent(mApplication, LoginActivity.class);
            // The application context is not an activity, so NEW_TASK is needed to start one from
            // it; CLEAR_TASK drops the screens already open, so back cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mApplication.startActivity(intent);
        }
        return e;
    }

    /** 登录失效 */
    public static final class TokenException extends Exception {
        TokenException(String message) {
            super(message);
        }
    }
}
