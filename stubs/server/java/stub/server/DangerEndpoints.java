/*
 * The stub server's hidden dangers ("dangers" in the state, fields named as SchoolDangerCheckEntity):
 * the school's list, mine reported and mine in charge (filtered by grade, status and risk type, newest
 * first, paged), naming the five-implementation person, the five implementation itself, the
 * rectification report, and the people lists to choose from.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.StubServer.byId;
import static stub.server.StubServer.num;

class DangerEndpoints {

    static void register(StubServer server) {
        server.on("hiddendangers", request -> list(server, request, null));
        server.on("myreportdangers", request -> list(server, request, "reportUserId"));
        server.on("mychargedangers", request -> list(server, request, "reformUserId"));
        server.on("getnoimpldangers", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : dangers(server)) {
                if (num(d, "reformImplUserId") == id(request.user) && text(d, "reformTerm").isEmpty()
                        && num(d, "reformStatus") != 2) {
                    found.add(d);
                }
            }
            return page(found, request.body);
        });
        server.on("savereformimpluser", request -> {
            JsonObject danger = danger(server, request.body);
            JsonObject impl = byId(server.state.getAsJsonArray("users"), num(request.body, "reformImplUserId"));
            if (danger == null || num(danger, "reformUserId") != id(request.user)) {
                return StubServer.result(1, "该隐患不由您负责整改");
            }
            if (impl == null) {
                return StubServer.result(1, "没有该人员");
            }
            danger.addProperty("reformImplUserId", id(impl));
            danger.addProperty("reformImplUserName", text(impl, "realname"));
            return StubServer.result(0, "success");
        });
        server.on("savedangerreformimpl", request -> {
            JsonObject danger = danger(server, request.body);
            if (danger == null || num(danger, "reformImplUserId") != id(request.user)) {
                return StubServer.result(1, "该隐患不由您落实");
            }
            if (text(request.body, "reformTerm").isEmpty()) {
                return StubServer.result(1, "请填写整改期限");
            }
            JsonObject duty = byId(server.state.getAsJsonArray("govusers"), num(request.body, "reformDutyUserId"));
            danger.addProperty("reformTerm", text(request.body, "reformTerm"));
            danger.addProperty("reformMeasures", text(request.body, "reformMeasures"));
            if (duty != null) {
                danger.addProperty("reformDutyUserId", id(duty));
                danger.addProperty("reformDutyUserName", text(duty, "realname"));
            }
            return StubServer.result(0, "success");
        });
        server.on("savedangerreform", request -> {
            JsonObject danger = danger(server, request.body);
            if (danger == null || num(danger, "reformUserId") != id(request.user)) {
                return StubServer.result(500, "该隐患不由您负责整改");
            }
            if (text(request.body, "reformContent").isEmpty() || text(request.body, "scenePhotos").isEmpty()) {
                return StubServer.result(500, "请填写整改说明并上传图片");
            }
            danger.addProperty("reformStatus", 2);
            danger.addProperty("reformContent", text(request.body, "reformContent"));
            danger.addProperty("reformPhotos", text(request.body, "scenePhotos"));
            danger.addProperty("rectificationTime", System.currentTimeMillis());
            return StubServer.result(0, "success");
        });
        server.on("userlist", request -> people(server, "users", "users", request));
        server.on("govuserlist", request -> people(server, "govusers", "govuserlist", request));
    }

    private static JsonObject list(StubServer server, StubServer.Request request, String userField) {
        long grade = num(request.body, "dangerGrade");
        long status = num(request.body, "dangerStatus");
        long risktype = num(request.body, "risktype");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : dangers(server)) {
            boolean rectified = num(d, "reformStatus") == 2;
            if ((userField == null || num(d, userField) == id(request.user))
                    && (grade == 0 || num(d, "dangerGrade") == grade)
                    && (status == 0 || (status == 2) == rectified)
                    && (risktype == 0 || num(d, "risktype") == risktype)) {
                found.add(d);
            }
        }
        return page(found, request.body);
    }

    /** The page asked for, newest first. */
    private static JsonObject page(List<JsonObject> found, JsonObject body) {
        found.sort((a, b) -> Long.compare(num(b, "id"), num(a, "id")));
        JsonArray dangers = new JsonArray();
        for (JsonObject d : found) {
            dangers.add(d);
        }
        JsonObject answer = StubServer.result(0, "success");
        answer.add("dangers", StubServer.page(dangers, body));
        return answer;
    }

    private static JsonObject people(StubServer server, String list, String answerName, StubServer.Request request) {
        String uname = text(request.body, "uname");
        JsonArray people = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray(list)) {
            JsonObject p = e.getAsJsonObject();
            if (text(p, "realname").contains(uname)) {
                JsonObject shown = new JsonObject();
                shown.addProperty("id", id(p));
                shown.addProperty("realname", text(p, "realname"));
                shown.addProperty("mobile", text(p, "mobile"));
                people.add(shown);
            }
        }
        JsonObject answer = StubServer.result(0, "success");
        answer.add(answerName, people);
        return answer;
    }

    private static List<JsonObject> dangers(StubServer server) {
        if (!server.state.has("dangers")) {
            server.state.add("dangers", new JsonArray());
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("dangers")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    private static JsonObject danger(StubServer server, JsonObject body) {
        for (JsonObject d : dangers(server)) {
            if (num(d, "id") == num(body, "dangerId")) {
                return d;
            }
        }
        return null;
    }

    private static long id(JsonObject o) {
        return num(o, "id");
    }

    private static String text(JsonObject o, String name) {
        return LoginEndpoints.str(o, name);
    }
}
