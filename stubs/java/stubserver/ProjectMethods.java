// Stand-in for the TBM monitoring SOAP web service: company, project and line methods and the alarms of one TBM, computed from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.str;

class ProjectMethods {

    static void addTo(Map<String, StubServer.Method> service) {
        service.put("GetCompanyInfoForMobile", ProjectMethods::getCompanyInfoForMobile);
        service.put("finddiRectlyUnderProjectList", ProjectMethods::finddiRectlyUnderProjectList);
        service.put("findProjectList", ProjectMethods::findProjectList);
        service.put("findProjectInfo", ProjectMethods::findProjectInfo);
        service.put("getShieldDetails", ProjectMethods::getShieldDetails);
    }

    /** The companies of one CompanyLevel and/or the children of CompanyId that lie on the way to or below the user's companies (CompanyListForeBean.Data). */
    static Object getCompanyInfoForMobile(JsonObject req, JsonObject user) {
        String level = str(req, "CompanyLevel");
        String parent = str(req, "CompanyId");
        JsonArray data = new JsonArray();
        for (JsonObject c : StubServer.rows("companies")) {
            String id = str(c, "companyId");
            boolean sees = false;
            for (JsonElement mine : user.getAsJsonArray("companyIds")) {
                sees |= StubServer.under(id, mine.getAsString()) || StubServer.under(mine.getAsString(), id);
            }
            if (!sees || !level.isEmpty() && !level.equals(str(c, "level")) || !parent.isEmpty() && !parent.equals(str(c, "parentId"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("Company_Id", id);
            row.addProperty("Company_Name", str(c, "companyName"));
            row.addProperty("Parent_Id", c.get("parentId").getAsInt());
            row.addProperty("Order_Id", c.get("orderId").getAsInt());
            row.addProperty("Company_Level", c.get("level").getAsInt());
            row.addProperty("WhetherGray", c.get("whetherGray").getAsBoolean());
            data.add(row);
        }
        return Methods.answer(true, "data", data);
    }

    /** With DpId: that department's projects per bid section with their lines; without: the directly managed departments (for a user with HaveZS "True"). */
    static Object finddiRectlyUnderProjectList(JsonObject req, JsonObject user) {
        String dpId = str(req, "DpId");
        JsonArray list;
        if (!dpId.isEmpty()) {
            list = projects(user, p -> dpId.equals(str(p, "dpId")), true);
        } else {
            list = new JsonArray();
            for (JsonObject d : "True".equals(str(user, "HaveZS")) ? StubServer.rows("departments") : List.<JsonObject>of()) {
                JsonObject row = new JsonObject();
                row.addProperty("Dp_Id", str(d, "Dp_Id"));
                row.addProperty("DpName", str(d, "DpName"));
                row.addProperty("orderId", str(d, "orderId"));
                list.add(row);
            }
        }
        return Methods.answer(true, "projectList", list);
    }

    /** The projects of the company (or of the companies below it) with the user's lines. */
    static Object findProjectList(JsonObject req, JsonObject user) {
        String companyId = str(req, "companyId");
        return Methods.answer(true, "projectList", projects(user, p -> StubServer.under(str(p, "companyId"), companyId), false));
    }

    /**
     * DadyBean.projectList: one entry per project (per project and bid section when bySection) of the user's lines,
     * each line with its rings of the day and month, its ring count and its current ring P403 in MachineData.
     */
    static JsonArray projects(JsonObject user, Predicate<JsonObject> holds, boolean bySection) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject line : StubServer.lines(user)) {
            JsonObject p = StubServer.project(line);
            if (!holds.test(p)) {
                continue;
            }
            JsonObject group = groups.computeIfAbsent(str(p, "proId") + (bySection ? "/" + str(line, "bidSection") : ""), k -> {
                JsonObject g = new JsonObject();
                for (String key : new String[]{"proId", "proName", "status", "startDate", "planCompleteDate", "proManager"}) {
                    g.addProperty(key, str(p, key));
                }
                g.addProperty("BidSection", str(line, "bidSection"));
                g.add("line", new JsonArray());
                return g;
            });
            JsonObject rings = MachineMethods.readings(str(line, "lineId"), "12");
            JsonObject row = new JsonObject();
            row.addProperty("lineId", str(line, "lineId"));
            row.addProperty("lineName", str(line, "lineName"));
            row.addProperty("proId", str(p, "proId"));
            row.addProperty("SectionName", str(line, "sectionName"));
            row.addProperty("startMileage", str(line, "startMileage"));
            row.addProperty("endMileage", str(line, "endMileage"));
            row.addProperty("tunnelLength", str(line, "tunnelLength"));
            row.addProperty("Tbm_Code", str(line, "tbmCode"));
            row.addProperty("tbmId", str(line, "tbmId"));
            row.addProperty("TBMType", str(line, "tbmType"));
            row.addProperty("UI_Num", str(line, "uiNum"));
            row.addProperty("DayRingNum", rings == null ? "0" : str(rings, "DayRingNum"));
            row.addProperty("MonthRingNum", rings == null ? "0" : str(rings, "MonthRingNum"));
            row.addProperty("RingCount", str(line, "ringCount"));
            row.addProperty("StartRingNum", str(line, "startRingNum"));
            JsonObject p403 = new JsonObject();
            p403.addProperty("DataId", "P403");
            p403.addProperty("DataValue", str(line, "p403"));
            p403.addProperty("DataName", "当前环号");
            JsonArray machineData = new JsonArray();
            machineData.add(p403);
            row.add("MachineData", machineData);
            group.getAsJsonArray("line").add(row);
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /** The project's profile with the user's lines on it (Activity.dadyBean; state as text). */
    static Object findProjectInfo(JsonObject req, JsonObject user) {
        JsonObject p = StubServer.find("projects", "proId", str(req, "proId"));
        JsonArray lines = new JsonArray();
        for (JsonObject line : StubServer.lines(user)) {
            if (!str(line, "proId").equals(str(p, "proId"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("lineId", str(line, "lineId"));
            row.addProperty("lineName", str(line, "lineName"));
            row.addProperty("proId", str(line, "proId"));
            row.addProperty("SectionName", str(line, "sectionName"));
            row.addProperty("startMileage", str(line, "startMileage"));
            row.addProperty("endMileage", str(line, "endMileage"));
            row.addProperty("tunnelLength", str(line, "tunnelLength"));
            row.addProperty("Tbm_Code", str(line, "tbmCode"));
            row.addProperty("Tbm_Name", str(line, "tbmName"));
            row.addProperty("startRingNum", str(line, "startRingNum"));
            row.addProperty("totalRing", str(line, "ringCount"));
            row.addProperty("ProjectInformation", str(line, "overview"));
            lines.add(row);
        }
        if (lines.size() == 0) {
            return Methods.result("false", "没有找到该项目");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"proId", "proName", "proManager", "constructionUnit", "supervisionUnit", "proprietor",
                "startDate", "planCompleteDate", "address", "status", "description", "ringWidth"}) {
            info.addProperty(key, str(p, key));
        }
        info.add("line", lines);
        JsonObject answer = Methods.result("true", "获取成功");
        answer.add("proInfo", info);
        return answer;
    }

    /** The stored alarms of the TBM on the line, newest first, when the user sees that line (ShielDetailBean). */
    static Object getShieldDetails(JsonObject req, JsonObject user) {
        JsonArray rows = new JsonArray();
        String name = "";
        for (JsonObject line : StubServer.lines(user)) {
            if (!str(line, "lineId").equals(str(req, "lineId")) || !str(line, "tbmId").equals(str(req, "tbmId"))) {
                continue;
            }
            name = str(StubServer.project(line), "proName") + str(line, "sectionName") + str(line, "lineName");
            List<JsonObject> alarms = StubServer.rows("tbmAlarms");
            alarms.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
            for (JsonObject alarm : alarms) {
                if (str(alarm, "lineId").equals(str(line, "lineId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("tbmCallGrade", str(alarm, "level"));
                    row.addProperty("tbmCallN", str(alarm, "name"));
                    row.addProperty("tbmCallstarttime", str(alarm, "time"));
                    row.addProperty("tbmCallendtime", str(alarm, "endTime"));
                    row.addProperty("tbmName", str(line, "tbmName"));
                    rows.add(row);
                }
            }
        }
        JsonObject answer = Methods.answer(true, "ShielDetail", rows);
        answer.addProperty("ProSecLineName", name);
        return answer;
    }
}
