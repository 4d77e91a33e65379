// Stand-in backend: object storage for uploads (the app's cloud bucket can't be had): Config/cos
// names the bucket, PUT stores a file under its name, GET serves it back.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Files {

    static final String REGION = "ap-guangzhou";
    static final String BUCKET = "quwen-1250000000";
    /** The bucket's host; uploads reach this server under it. */
    static final String HOST = BUCKET + ".cos." + REGION + ".myqcloud.com";

    static void install(StandInServer server) {
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        server.api("Config/cos", call -> {
            call.user();
            Map<String, String> cos = new java.util.LinkedHashMap<>();
            cos.put("region", REGION);
            cos.put("bucket", BUCKET);
            cos.put("secretId", "");
            cos.put("secretKey", "");
            return cos;
        });
        server.route(HOST + "/*", call -> {
            String name = call.path.substring(call.path.indexOf('/') + 1);
            if ("PUT".equals(call.method) || "POST".equals(call.method)) {
                files.put(name, call.body);
                StandInServer.log("stored " + name + " (" + call.body.length + " bytes)");
                return new StandInServer.Raw("");
            }
            byte[] file = files.get(name);
            if (file == null) {
                throw new StandInServer.Fail(404, "没有这个文件");
            }
            return new StandInServer.Raw(file, "application/octet-stream");
        });
    }

    /** The address an uploaded file is served at. */
    static String url(String name) {
        return "https://" + HOST + "/" + name;
    }
}
