package com.evteria.quwen.common;

import android.app.Application;

import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.http.model.RequestHandler;
import com.evteria.quwen.http.server.ReleaseServer;
import com.evteria.quwen.other.AppConfig;
import com.evteria.quwen.other.GlideImageLoader;
import com.evteria.umeng.UmengClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.lzy.ninegrid.NineGridView;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

/**
 *    desc   : 应用入口：初始化网络、存储、提示和第三方库
 */
public class MyApplication extends Application {

    /** Whether the floating live window is shown (FloatWindowServices keeps it). */
    public static boolean isExistFloatWindow;

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        MMKV.initialize(this);
        ToastUtils.init(this);
        ActivityStackManager.getInstance().init(this);
        Fresco.initialize(this);
        NineGridView.setImageLoader(new GlideImageLoader());

        // every host the code names goes through AppConfig.host, which the server setting can point elsewhere
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(AppConfig.host(chain.request().url().toString())).build()))
                .build();
        EasyConfig.getInstance()
                .setClient(client)
                .setServer(new ReleaseServer())
                .setHandler(new RequestHandler(this))
                .setInterceptor((api, params, headers) -> {
                    // the signed-in user's token goes with every request
                    String token = MyUserInfo.getInstance().getToken();
                    if (token != null && !params.containsKey("token")) {
                        params.put("token", token);
                        headers.put("token", token);
                    }
                });

        // after the first launch's consent the SDKs start with the app
        if (!MMKV.defaultMMKV().decodeBool("first_launcher", true)) {
            initSdk();
        }
    }

    /** Starts the SDKs that need the user's consent. */
    public void initSdk() {
        UmengClient.init(this);
    }
}
