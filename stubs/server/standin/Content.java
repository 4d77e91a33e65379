// Stand-in backend: texts the server keeps — agreements and rules by id.
package standin;

import com.google.gson.JsonObject;

final class Content {

    static void install(StandInServer server) {
        JsonObject agreements = server.seed.getAsJsonObject("agreements");
        server.api("Passport/agreement", call -> {
            JsonObject agreement = agreements.getAsJsonObject(call.need("id"));
            if (agreement == null) {
                throw new StandInServer.Fail("没有这个协议");
            }
            return agreement;
        });
    }
}
