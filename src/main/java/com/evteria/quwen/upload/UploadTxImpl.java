/*
 * Uploads each file with an HTTP PUT to a Tencent Cloud COS URL built from the configured bucket,
 * the region and the bean's file name, using the shared OkHttp client. Each call is kept so cancel
 * can stop all of them at once. Results are posted to the main thread, and a cancelled call
 * reports nothing. On success the bean stores the URL before the callback runs.
 */
package com.evteria.quwen.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evteria.quwen.http.response.TxCosBean;
import com.hjq.http.EasyConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *    desc   : 上传到腾讯云对象存储（Config/cos 给出的存储桶），文件名即对象名
 */
public class UploadTxImpl implements UploadListener {

    private final TxCosBean mCos;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Every call started by upload stays in this list until cancel stops all of them and clears
     * it.
     */
    private final List<Call> mCalls = new ArrayList<>();

    public UploadTxImpl(Context context, TxCosBean cos) {
        mCos = cos;
    }

    /** Puts the file at https://BUCKET.cos.REGION.myqcloud.com/NAME; the callback runs on the main thread. */
    @Override
    public void upload(UploadBean bean, UploadCallback callback) {
        String url = "https://" + mCos.bucket + ".cos." + mCos.region + ".myqcloud.com/" + bean.getFileName();
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(bean.getLocalPath())))
                .build();
        Call call = EasyConfig.getInstance().getClient().newCall(request);
        synchronized (mCalls) {
            mCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs these callbacks on its own threads, so the result is handed to the
                // main-thread handler.
                mHandler.post(() -> {
                    // A cancelled call also fails, and this check keeps that failure from reaching
                    // the callback as an error.
                    if (!call.isCanceled()) {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                // Only the status is needed, so the response is closed here on the OkHttp thread
                // to free the connection before posting.
                response.close();
                mHandler.post(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (ok) {
                        bean.setResult(url);
                        callback.onSuccess(bean);
                    } else {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        synchronized (mCalls) {
            for (Call call : mCalls) {
                call.cancel();
            }
            mCalls.clear();
        }
    }
}
