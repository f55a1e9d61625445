/*
 * The stub server's messages: the messages sent to the user grouped by type (getmymsgs), one
 * type's messages by page (getmsgsbytype), the messages the user sent (getmysendmsg), reading one
 * (readmsg, which counts the read) and replying to one (replymsg, which keeps the reply).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class MessageEndpoints {

    static void register(StubServer server) {
        server.on("getmymsgs", request -> {
            Map<Integer, JsonObject> types = new LinkedHashMap<>();
            for (JsonElement e : server.state.getAsJsonArray("messages")) {
                JsonObject msg = e.getAsJsonObject();
                if (receives(msg, request.user)) {
                    JsonObject type = types.get(msg.get("msgType").getAsInt());
                    if (type == null) {
                        type = new JsonObject();
                        type.add("msgType", msg.get("msgType"));
                        type.add("msgTypeName", msg.get("msgTypeName"));
                        type.addProperty("msgCount", 0);
                        types.put(msg.get("msgType").getAsInt(), type);
                    }
                    type.addProperty("msgCount", type.get("msgCount").getAsInt() + 1);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject type : types.values()) {
                list.add(type);
            }
            JsonObject answer = StubServer.result(0, "success");
            answer.add("msgTypes", list);
            return answer;
        });
        server.on("getmsgsbytype", request -> {
            int type = request.body.has("msgType") ? request.body.get("msgType").getAsInt() : 0;
            JsonArray mine = new JsonArray();
            for (JsonElement e : server.state.getAsJsonArray("messages")) {
                JsonObject msg = e.getAsJsonObject();
                if (receives(msg, request.user) && msg.get("msgType").getAsInt() == type) {
                    mine.add(msg);
                }
            }
            return page(mine, request.body);
        });
        server.on("getmysendmsg", request -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : server.state.getAsJsonArray("messages")) {
                JsonObject msg = e.getAsJsonObject();
                if (msg.get("senderId").getAsLong() == request.user.get("id").getAsLong()) {
                    mine.add(msg);
                }
            }
            return page(mine, request.body);
        });
        server.on("readmsg", request -> {
            JsonObject msg = find(server, request);
            if (msg == null) {
                return StubServer.result(500, "消息不存在");
            }
            msg.addProperty("msgReadViews", msg.get("msgReadViews").getAsInt() + 1);
            JsonObject answer = StubServer.result(0, "success");
            answer.add("message", msg);
            return answer;
        });
        server.on("replymsg", request -> {
            JsonObject msg = find(server, request);
            String text = LoginEndpoints.str(request.body, "msgReplys").trim();
            if (msg == null || text.isEmpty()) {
                return StubServer.result(500, msg == null ? "消息不存在" : "回复内容不能为空");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("userId", request.user.get("id").getAsLong());
            reply.add("realName", request.user.get("realname"));
            reply.addProperty("msgReplys", text);
            reply.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            msg.getAsJsonArray("msgItems").add(reply);
            return StubServer.result(0, "success");
        });
    }

    private static boolean receives(JsonObject msg, JsonObject user) {
        return msg.getAsJsonArray("receiverIds").contains(user.get("id"));
    }

    /** The message of the request's msgId that the user sent or received, or null. */
    private static JsonObject find(StubServer server, StubServer.Request request) {
        long id = request.body.has("msgId") ? request.body.get("msgId").getAsLong() : 0;
        for (JsonElement e : server.state.getAsJsonArray("messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (msg.get("id").getAsLong() == id && (receives(msg, request.user)
                    || msg.get("senderId").getAsLong() == request.user.get("id").getAsLong())) {
                return msg;
            }
        }
        return null;
    }

    /** The given page of the list, newest first. */
    private static JsonObject page(JsonArray list, JsonObject body) {
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        JsonObject answer = StubServer.result(0, "success");
        answer.add("myRcvMsg", StubServer.page(newestFirst, body));
        return answer;
    }
}
