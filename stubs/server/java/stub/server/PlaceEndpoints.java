/*
 * The stub server's places, equipment and risks, the control of a risk (its warnings, departments
 * and people), the abnormal warnings and the monthly statistics, answered from the state's
 * "places", "equipments", "depts", "users", "risks" and "dangers" (a missing list is empty).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static stub.server.StubServer.byId;
import static stub.server.StubServer.num;
import static stub.server.StubServer.page;

class PlaceEndpoints {

    static void register(StubServer server) {
        server.on("placelistcount", request -> {
            JsonArray places = new JsonArray();
            for (JsonElement e : server.list("places")) {
                JsonObject place = e.getAsJsonObject().deepCopy();
                place.addProperty("equipmentCount", count(server.list("equipments"), "placeId", num(place, "id")));
                places.add(place);
            }
            return answer("placeList", page(places, request.body));
        });
        server.on("equiplistcount", request -> {
            long placeId = num(request.body, "placeId");
            boolean mine = num(request.body, "userFlag") == 1;
            JsonArray equipments = new JsonArray();
            for (JsonElement e : server.list("equipments")) {
                JsonObject equipment = e.getAsJsonObject();
                if ((placeId == 0 || num(equipment, "placeId") == placeId)
                        && (!mine || num(equipment, "userId") == num(request.user, "id"))) {
                    JsonObject copy = equipment.deepCopy();
                    copy.addProperty("riskCount", count(server.list("risks"), "equipmentId", num(equipment, "id")));
                    equipments.add(copy);
                }
            }
            return answer("equipments", page(equipments, request.body));
        });
        server.on("getRiskList", request -> {
            JsonArray risks = new JsonArray();
            for (JsonElement e : server.list("risks")) {
                if (num(e.getAsJsonObject(), "equipmentId") == num(request.body, "equipmentId")) {
                    risks.add(e);
                }
            }
            return answer("risklist", page(risks, request.body));
        });
        server.on("riskworninglist", request -> {
            boolean all = "1".equals(request.query.get("isall"));
            JsonArray warnings = new JsonArray();
            for (JsonElement e : server.list("risks")) {
                JsonObject risk = e.getAsJsonObject();
                String missing = missing(risk);
                if (all || !missing.isEmpty()) {
                    JsonObject copy = risk.deepCopy();
                    copy.addProperty("riskMissing", missing);
                    JsonObject dept = byId(server.list("depts"), num(risk, "deptId"));
                    JsonObject user = byId(server.list("users"), num(risk, "userId"));
                    copy.addProperty("deptName", dept == null ? "" : dept.get("deptName").getAsString());
                    copy.addProperty("userName", user == null ? "" : user.get("realname").getAsString());
                    warnings.add(copy);
                }
            }
            return answer("riskworninglist", page(warnings, request.body));
        });
        server.on("saveriskmng", request -> {
            JsonObject risk = byId(server.list("risks"), num(request.body, "riskId"));
            if (risk == null) {
                return StubServer.result(1, "风险不存在");
            }
            risk.addProperty("riskGradeName", LoginEndpoints.str(request.body, "riskGradeName"));
            risk.addProperty("deptId", num(request.body, "deptId"));
            risk.addProperty("userId", num(request.body, "userId"));
            risk.addProperty("riskInspectionCycle", num(request.body, "riskInspectionCycle"));
            risk.addProperty("riskInspectionNum", num(request.body, "riskInspectionNum"));
            risk.addProperty("riskMeasures", LoginEndpoints.str(request.body, "riskMeasures"));
            return StubServer.result(0, "success");
        });
        server.on("deptlist", request -> answer("deptlist", server.list("depts")));
        server.on("suserlist", request -> {
            String name = request.query.getOrDefault("uname", "");
            JsonArray people = new JsonArray();
            for (JsonElement e : server.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("realname").getAsString().contains(name) || user.get("username").getAsString().contains(name)) {
                    JsonObject person = new JsonObject();
                    person.add("id", user.get("id"));
                    person.add("realname", user.get("realname"));
                    person.add("mobile", user.get("mobile"));
                    people.add(person);
                }
            }
            return answer("suserlist", people);
        });
        server.on("schoolwarning", request -> {
            long type = num(request.body, "warningType");
            LocalDate today = LocalDate.now();
            JsonArray warnings = new JsonArray();
            for (JsonElement e : server.list("dangers")) {
                JsonObject danger = e.getAsJsonObject();
                LocalDate term = date(danger.get("reformTerm"));
                LocalDate done = num(danger, "reformStatus") == 2 ? date(danger.get("rectificationTime")) : null;
                boolean open = num(danger, "reformStatus") != 2;
                if (term != null && (type == 1 ? open && term.isBefore(today) : done != null && done.isAfter(term))) {
                    JsonObject warning = new JsonObject();
                    warning.add("dangerContent", danger.get("dangerContent"));
                    warning.addProperty("reformTerm", term.toString());
                    if (done != null) {
                        warning.addProperty("rectificationTime", done.toString());
                    }
                    warnings.add(warning);
                }
            }
            return answer("warnings", warnings);
        });
        server.on("schoolstastic", request -> {
            YearMonth month;
            try {
                month = YearMonth.parse(request.query.getOrDefault("month", ""));
            } catch (RuntimeException e) {
                return StubServer.result(1, "月份格式应为yyyy-MM");
            }
            int reported = 0, reformed = 0, open = 0;
            for (JsonElement e : server.list("dangers")) {
                JsonObject danger = e.getAsJsonObject();
                LocalDate report = date(danger.get("reportDate"));
                LocalDate done = date(danger.get("rectificationTime"));
                boolean isReformed = num(danger, "reformStatus") == 2;
                if (report != null && YearMonth.from(report).equals(month)) {
                    reported++;
                    open += isReformed ? 0 : 1;
                }
                if (isReformed && done != null && YearMonth.from(done).equals(month)) {
                    reformed++;
                }
            }
            JsonObject answer = StubServer.result(0, "success");
            answer.addProperty("month", month.toString());
            answer.addProperty("dangerNum", reported);
            answer.addProperty("reformNum", reformed);
            answer.addProperty("unReformNum", open);
            return answer;
        });
    }

    /** What a risk still lacks of its control, by name; empty when it is fully controlled. */
    private static String missing(JsonObject risk) {
        List<String> missing = new ArrayList<>();
        if (LoginEndpoints.str(risk, "riskGradeName").isEmpty()) {
            missing.add("风险分级");
        }
        if (num(risk, "deptId") == 0) {
            missing.add("责任部门");
        }
        if (num(risk, "userId") == 0) {
            missing.add("巡检负责人");
        }
        if (num(risk, "riskInspectionCycle") == 0) {
            missing.add("巡检周期");
        }
        if (LoginEndpoints.str(risk, "riskMeasures").isEmpty()) {
            missing.add("管控措施");
        }
        return String.join("、", missing);
    }

    private static JsonObject answer(String name, JsonArray list) {
        JsonObject answer = StubServer.result(0, "success");
        answer.add(name, list);
        return answer;
    }

    private static int count(JsonArray rows, String field, long value) {
        int n = 0;
        for (JsonElement e : rows) {
            n += num(e.getAsJsonObject(), field) == value ? 1 : 0;
        }
        return n;
    }

    /** A date kept as epoch milliseconds or as text starting with yyyy-MM-dd; null if neither. */
    private static LocalDate date(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        String text = value.getAsString().trim();
        try {
            if (text.matches("\\d{9,}")) {
                return Instant.ofEpochMilli(Long.parseLong(text)).atZone(ZoneId.systemDefault()).toLocalDate();
            }
            return text.length() < 10 ? null : LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
