/*
 * The stub server's users: login, logout, the version check, and the token check that every
 * other endpoint goes through.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class LoginEndpoints {
    static final long TOKEN_LIFE_MILLIS = 7L * 24 * 3600 * 1000;

    static void register(StubServer server) {
        server.onOpen("login", request -> {
            String name = str(request.body, "username");
            String password = str(request.body, "password");
            for (JsonElement e : server.state.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("username").getAsString().equals(name)) {
                    if (!user.get("password").getAsString().equals(password)) {
                        break;
                    }
                    String token = UUID.randomUUID().toString().replace("-", "");
                    long expire = System.currentTimeMillis() + TOKEN_LIFE_MILLIS;
                    JsonObject session = new JsonObject();
                    session.addProperty("userId", user.get("id").getAsLong());
                    session.addProperty("expire", expire);
                    server.state.getAsJsonObject("tokens").add(token, session);
                    JsonObject answer = StubServer.result(0, "success");
                    answer.addProperty("token", token);
                    answer.addProperty("expire", String.valueOf(expire));
                    return answer;
                }
            }
            return StubServer.result(1, "用户名或密码错误");
        });
        server.onOpen("versioncheck", request -> {
            JsonObject newest = server.state.getAsJsonObject("version");
            String sent = str(request.body, "versionNo");
            boolean hasNew = compareVersions(newest.get("version").getAsString(), sent) > 0;
            JsonObject answer = StubServer.result(0, "success");
            answer.addProperty("hasnew", hasNew ? "yes" : "no");
            answer.addProperty("version", newest.get("version").getAsString());
            answer.addProperty("download", newest.get("download").getAsString());
            return answer;
        });
        server.on("logout", request -> {
            server.state.getAsJsonObject("tokens").remove(request.token);
            return StubServer.result(0, "success");
        });
    }

    /** The user whose live token this is, or null. */
    static JsonObject userOfToken(StubServer server, String token) {
        JsonObject session = token == null ? null : server.state.getAsJsonObject("tokens").getAsJsonObject(token);
        if (session == null || session.get("expire").getAsLong() < System.currentTimeMillis()) {
            return null;
        }
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == session.get("userId").getAsLong()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
