/*
 * The stub server's inspections and hidden-danger reports: the risks a user is responsible for
 * (all of them, by equipment, and those whose inspection cycle has come round), inspection records
 * and reported dangers (in the charge of the user who holds the risk's equipment), all kept in the
 * state's "risks", "inspections" and "dangers" arrays.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stub.server.StubServer.byId;
import static stub.server.StubServer.num;
import static stub.server.StubServer.page;

class InspectionEndpoints {
    static final long DAY_MILLIS = 24L * 3600 * 1000;

    static void register(StubServer server) {
        server.on("getMyRiskList", request -> {
            JsonObject answer = StubServer.result(0, "success");
            answer.add("risklist", myRisks(server, request.user, -1));
            return answer;
        });
        server.on("getRiskListByEqid", request -> {
            JsonObject answer = StubServer.result(0, "success");
            answer.add("risklist", myRisks(server, request.user, num(request.body, "equipmentId")));
            return answer;
        });
        server.on("myinspectask", request -> {
            JsonArray due = new JsonArray();
            for (JsonElement e : myRisks(server, request.user, -1)) {
                JsonObject risk = e.getAsJsonObject();
                long cycle = risk.get("riskInspectionCycle").getAsLong();
                if (cycle > 0 && lastInspection(server, risk.get("id").getAsLong()) + cycle * DAY_MILLIS <= System.currentTimeMillis()) {
                    JsonObject task = new JsonObject();
                    task.add("riskId", risk.get("id"));
                    task.add("riskInspectionCycle", risk.get("riskInspectionCycle"));
                    task.add("placeName", risk.get("riskAddrTechnologyName"));
                    task.add("equipmentName", risk.get("riskEquipmentPostName"));
                    task.add("riskName", risk.get("riskName"));
                    task.add("riskMeasures", risk.get("riskMeasures"));
                    due.add(task);
                }
            }
            JsonObject answer = StubServer.result(0, "success");
            answer.add("user", page(due, request.body));
            return answer;
        });
        server.on("saveinspct", request -> {
            JsonObject risk = byId(server.state.getAsJsonArray("risks"), num(request.body, "riskId"));
            if (risk == null) {
                return StubServer.result(500, "风险不存在");
            }
            if (risk.get("riskInspectionCycle").getAsLong() == 0) {
                return StubServer.result(500, "未设置检查周期，无法保存巡检记录");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", server.nextId("inspections"));
            record.add("riskId", risk.get("id"));
            record.add("userId", request.user.get("id"));
            record.addProperty("inspectionResult", num(request.body, "inspectionResult"));
            record.addProperty("inspectionTime", System.currentTimeMillis());
            record.add("riskName", risk.get("riskName"));
            record.add("placeName", risk.get("riskAddrTechnologyName"));
            record.add("equipmentName", risk.get("riskEquipmentPostName"));
            server.state.getAsJsonArray("inspections").add(record);
            return StubServer.result(0, "success");
        });
        server.on("myinspctrecodespage", request -> {
            JsonArray mine = new JsonArray();
            JsonArray all = server.state.getAsJsonArray("inspections");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("userId").equals(request.user.get("id"))) {
                    mine.add(all.get(i));
                }
            }
            JsonObject answer = StubServer.result(0, "success");
            answer.add("user", page(mine, request.body));
            return answer;
        });
        server.on("savehiddendanger", request -> {
            String content = LoginEndpoints.str(request.body, "dangerContent").trim();
            long grade = num(request.body, "dangerGrade");
            JsonObject risk = byId(server.state.getAsJsonArray("risks"), num(request.body, "riskId"));
            if (content.isEmpty() || (grade != 1 && grade != 2) || risk == null) {
                return StubServer.result(500, "隐患内容、级别或风险有误");
            }
            JsonObject danger = new JsonObject();
            danger.addProperty("id", server.nextId("dangers"));
            danger.addProperty("dangerContent", content);
            danger.addProperty("dangerGrade", grade);
            danger.addProperty("dangerGradeName", grade == 2 ? "重大隐患" : "一般隐患");
            danger.addProperty("reportDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            danger.addProperty("scenePhotos", LoginEndpoints.str(request.body, "scenePhotos"));
            danger.add("riskId", risk.get("id"));
            danger.add("dangerRiskName", risk.get("riskName"));
            danger.add("activityPlaceName", risk.get("riskAddrTechnologyName"));
            danger.add("postEquipmentName", risk.get("riskEquipmentPostName"));
            danger.add("reportUserId", request.user.get("id"));
            JsonObject equipment = byId(server.state.getAsJsonArray("equipments"), num(risk, "equipmentId"));
            JsonObject holder = byId(server.state.getAsJsonArray("users"), num(equipment, "userId"));
            if (holder != null) {
                danger.add("reformUserId", holder.get("id"));
                danger.add("reformUserName", holder.get("realname"));
            }
            danger.addProperty("reformStatus", 0);
            server.state.getAsJsonArray("dangers").add(danger);
            return StubServer.result(0, "success");
        });
    }

    /** The user's risks, of one equipment or (equipmentId -1) all of them. */
    private static JsonArray myRisks(StubServer server, JsonObject user, long equipmentId) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("risks")) {
            JsonObject risk = e.getAsJsonObject();
            if (risk.get("userId").equals(user.get("id"))
                    && (equipmentId == -1 || risk.get("equipmentId").getAsLong() == equipmentId)) {
                mine.add(risk);
            }
        }
        return mine;
    }

    /** When the risk was last inspected, 0 if never. */
    private static long lastInspection(StubServer server, long riskId) {
        long last = 0;
        for (JsonElement e : server.state.getAsJsonArray("inspections")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("riskId").getAsLong() == riskId) {
                last = Math.max(last, record.get("inspectionTime").getAsLong());
            }
        }
        return last;
    }

}
