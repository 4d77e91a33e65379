package com.evteria.quwen.other;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import com.evteria.quwen.common.MyApplication;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 *    desc   : App 配置：版本、服务器地址、密码加密
 */
public class AppConfig {

    /** The server's public key; passwords leave the app encrypted with it. */
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDN0cWS3u+DDgNR1NA/uWPslsFeRK4w88h6OV9a7krbvUShHS5yNCw7LAjGsPh1o+vL2CdFM7ISI0yUoJnInRL0vVcjqJk6VHLwevNdnlHir5X2RgfcVZ54qIW6gQ3vBA5hJSqr9x0h5lzKiW1IrFU9YvCV7MU6Sl6meN11Rw7VHQIDAQAB";

    /**
     * The setting that points every host the app names at one server (for example
     * "http://127.0.0.1:8090"); unset, the hosts in the code are used as they are.
     */
    private static final String SERVER_SETTING = "quwen.server";

    /** RSA (PKCS#1 v1.5) of the text with the server's public key, Base64 without line breaks. */
    public static String rsa(String text) {
        if (text == null) {
            return null;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        try {
            MyApplication application = MyApplication.getInstance();
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The address to use for a URL the code names: with the server setting, the same path on that
     * server under a folder named after the original host
     * ("https://a.example/x?q" → "http://127.0.0.1:8090/a.example/x?q"); without it, the URL itself.
     */
    public static String host(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null || server.contains("://" + uri.getHost())) {
            return url;
        }
        String rest = url.substring(url.indexOf(uri.getHost()) + uri.getHost().length());
        if (uri.getPort() != -1) {
            rest = rest.substring(String.valueOf(uri.getPort()).length() + 1);
        }
        return server.replaceAll("/+$", "") + "/" + uri.getHost() + rest;
    }
}
