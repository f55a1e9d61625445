/*
 * The stub server's "my" page: the user's info and work status, changing the user's details, the
 * points list, and the performance counts read from the risks, dangers and inspections it holds.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserEndpoints {

    static void register(StubServer server) {
        server.on("getuserinfo", request -> {
            JsonObject info = new JsonObject();
            for (String name : new String[]{"realname", "mobile", "meadlName", "score", "workStatus"}) {
                info.add(name, request.user.get(name));
            }
            JsonObject answer = StubServer.result(0, "success");
            answer.add("userInfo", info);
            return answer;
        });
        server.on("changeworkstatus", request -> {
            int status = request.body.has("workStatus") ? request.body.get("workStatus").getAsInt() : 0;
            if (status != 1 && status != 2) {
                return StubServer.result(500, "工作状态只能是1或2");
            }
            request.user.addProperty("workStatus", status);
            return StubServer.result(0, "success");
        });
        server.on("updateuser", request -> {
            String realname = LoginEndpoints.str(request.body, "realname");
            if (realname.isEmpty()) {
                return StubServer.result(1, "姓名不能为空");
            }
            request.user.addProperty("realname", realname);
            request.user.addProperty("mobile", LoginEndpoints.str(request.body, "mobile"));
            request.user.addProperty("email", LoginEndpoints.str(request.body, "email"));
            return StubServer.result(0, "success");
        });
        server.on("getuserintegral", request -> {
            JsonArray page = new JsonArray();
            for (JsonElement e : StubServer.page(server.list("integrals"), request.body)) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                JsonObject user = user(server, record.get("userId").getAsLong());
                record.add("realName", user.get("realname"));
                record.add("currentScore", user.get("score"));
                page.add(record);
            }
            JsonObject answer = StubServer.result(0, "success");
            answer.add("schoolUserInfoDTO", page);
            return answer;
        });
        server.on("getuserresumptiondetail", request -> {
            long me = request.user.get("id").getAsLong();
            JsonObject answer = StubServer.result(0, "success");
            answer.addProperty("inspectionTaskCount", count(server, "risks", "userId", me, false));
            answer.addProperty("inspectionCount", count(server, "inspections", "userId", me, false));
            answer.addProperty("hiddenDangerCount", count(server, "dangers", "reportUserId", me, false));
            answer.addProperty("pendingRectificationCount", count(server, "dangers", "reformUserId", me, true));
            return answer;
        });
    }

    /** The items of a list whose field holds the user's id; with unreformed, only those whose reformStatus is not 2 (reformed). */
    private static int count(StubServer server, String list, String field, long userId, boolean unreformed) {
        int n = 0;
        for (JsonElement e : server.list(list)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsLong() == userId
                    && !(unreformed && item.has("reformStatus") && item.get("reformStatus").getAsInt() == 2)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject user(StubServer server, long id) {
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }
}
