// Stand-in for EasyHttp (com.hjq.http): one request built from an api object, sent through OkHttp, answered on the main thread.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestPath;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final List<HttpRequest> RUNNING = new ArrayList<>();

    private final LifecycleOwner mOwner;
    private final String mMethod;
    private Object mTag;
    private IRequestApi mApi;
    /** The object whose fields are sent; null when the api was given as a path. */
    private Object mFields;
    private volatile boolean mCancelled;
    private Call mCall;

    HttpRequest(LifecycleOwner owner, String method) {
        mOwner = owner;
        mMethod = method;
    }

    public HttpRequest tag(Object tag) {
        mTag = tag;
        return this;
    }

    public HttpRequest api(IRequestApi api) {
        mApi = api;
        mFields = api;
        return this;
    }

    public HttpRequest api(String api) {
        mApi = () -> api;
        mFields = null;
        return this;
    }

    public <T> void request(OnHttpListener<T> listener) {
        IRequestHandler handler = EasyConfig.getInstance().getHandler();
        Type type = resultType(listener.getClass());
        Request request;
        try {
            request = build();
        } catch (Exception e) {
            fail(handler, listener, e);
            return;
        }
        synchronized (RUNNING) {
            RUNNING.add(this);
            mCall = EasyConfig.getInstance().getClient().newCall(request);
        }
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
                fail(handler, listener, e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                finish();
                Object result;
                try (Response r = response) {
                    if (handler != null) {
                        result = handler.requestSucceed(mApi, r, type);
                    } else if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + r.message());
                    } else {
                        result = new Gson().fromJson(r.body().string(), type);
                    }
                } catch (Exception e) {
                    fail(handler, listener, e);
                    return;
                }
                // Only onSucceed or onFail is ever called. EasyHttp's listener also hears when a
                // request starts and ends, and this stub has no callback for either.
                deliver(() -> listener.onSucceed((T) result));
            }
        });
    }

    static void cancel(Object tag) {
        synchronized (RUNNING) {
            for (HttpRequest request : new ArrayList<>(RUNNING)) {
                if (Objects.equals(request.mTag, tag)) {
                    request.mCancelled = true;
                    request.mCall.cancel();
                    RUNNING.remove(request);
                }
            }
        }
    }

    private void finish() {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
    }

    private Request build() throws IllegalAccessException {
        IRequestServer server = EasyConfig.getInstance().getServer();
        String api = mApi.getApi();
        String url = api;
        if (!api.startsWith("http")) {
            IRequestHost host = mApi instanceof IRequestHost ? (IRequestHost) mApi : server;
            IRequestPath path = mApi instanceof IRequestPath ? (IRequestPath) mApi : server;
            if (host == null || path == null) {
                throw new IllegalStateException("No server set for " + api);
            }
            url = host.getHost() + path.getPath() + api;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Bad url " + url);
        }

        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        if (mFields != null) {
            for (Class<?> c = mFields.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(mFields);
                    if (value == null) {
                        continue;
                    }
                    if (field.isAnnotationPresent(HttpHeader.class)) {
                        if (value instanceof Map) {
                            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                                headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                            }
                        } else {
                            headers.put(field.getName(), String.valueOf(value));
                        }
                    } else if (!params.containsKey(field.getName())) {
                        params.put(field.getName(), String.valueOf(value));
                    }
                }
            }
        }
        Map<String, String> fieldParams = new LinkedHashMap<>(params);
        // Only the interceptor can add to the request here. Headers and parameters set globally
        // through EasyConfig in EasyHttp are not applied by this stub.
        IRequestInterceptor interceptor = EasyConfig.getInstance().getInterceptor();
        if (interceptor != null) {
            interceptor.interceptArguments(mApi, params, headers);
        }

        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if ("GET".equals(mMethod)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }

        BodyType bodyType = mApi instanceof IRequestType ? ((IRequestType) mApi).getType()
                : server != null ? server.getType() : BodyType.FORM;
        RequestBody body;
        if (bodyType == BodyType.JSON) {
            JsonObject json = mFields == null ? new JsonObject() : new GsonBuilder()
                    .addSerializationExclusionStrategy(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getAnnotation(HttpHeader.class) != null;
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    }).create().toJsonTree(mFields).getAsJsonObject();
            // Parameters the interceptor added, changed or dropped are applied to the JSON object.
            for (String key : fieldParams.keySet()) {
                if (!params.containsKey(key)) {
                    json.remove(key);
                }
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!param.getValue().equals(fieldParams.get(param.getKey()))) {
                    json.addProperty(param.getKey(), param.getValue());
                }
            }
            body = RequestBody.create(JSON, json.toString());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return builder.url(httpUrl).post(body).build();
    }

    private void fail(IRequestHandler handler, OnHttpListener<?> listener, Exception e) {
        Exception error = handler != null ? handler.requestFail(mApi, e) : e;
        deliver(() -> listener.onFail(error));
    }

    /** Runs on the main thread unless the request was cancelled or its owner is destroyed. */
    private void deliver(Runnable runnable) {
        MAIN.post(() -> {
            // A destroyed owner only stops the delivery here, and the call itself still runs to
            // its end. EasyHttp instead cancels the requests bound to an owner once that owner is
            // destroyed.
            if (mCancelled || mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            runnable.run();
        });
    }

    /** The type argument the listener's class gives OnHttpListener or HttpCallback. */
    private static Type resultType(Class<?> listenerClass) {
        for (Class<?> c = listenerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>();
            supers.add(c.getGenericSuperclass());
            Collections.addAll(supers, c.getGenericInterfaces());
            for (Type t : supers) {
                if (t instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) t).getRawType();
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if ((raw == OnHttpListener.class || raw == HttpCallback.class) && !(arg instanceof TypeVariable)) {
                        return arg;
                    }
                }
            }
        }
        return Object.class;
    }
}
