// Stand-in for the TBM monitoring web service: the web methods on the user's lines, their link state and TBM alarms.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import static stubserver.StubServer.str;

class LineMethods {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void addTo(Map<String, StubServer.Method> service) {
        service.put("GetStatusAlerts", LineMethods::getStatusAlerts);
        service.put("getShieldAlarmData", LineMethods::getShieldAlarmData);
    }

    /** Disconnection rows (AlertsType 2) of the user's lines in construction that are offline; TimeSpan in minutes up to now. */
    static Object getStatusAlerts(JsonObject req, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonObject line : StubServer.lines(user)) {
            if (line.get("constructionState").getAsInt() != 1 || line.get("online").getAsBoolean()) {
                continue;
            }
            long minutes = Duration.between(LocalDateTime.parse(str(line, "offlineSince"), TIME), LocalDateTime.now()).toMinutes();
            JsonObject row = new JsonObject();
            row.addProperty("Pro_Name", str(StubServer.project(line), "proName"));
            row.addProperty("Section_Name", str(line, "sectionName"));
            row.addProperty("Line_Name", str(line, "lineName"));
            row.addProperty("Tbm_Code", str(line, "tbmCode"));
            row.addProperty("AlertsType", 2);
            row.addProperty("AlertLevel", minutes > 1440 ? 1 : minutes > 720 ? 2 : 3);
            row.addProperty("TimeSpan", minutes);
            row.addProperty("AlertsTime", (minutes >= 1440 ? minutes / 1440 + "天" : "") + minutes % 1440 / 60 + "小时" + minutes % 60 + "分钟");
            row.addProperty("Warning_StartTime", str(line, "offlineSince"));
            row.addProperty("Tbm_UserCompanyName", str(line, "constructionUnit"));
            row.addProperty("Tbm_ManagerCompanyName", str(line, "managerUnit"));
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("state", true);
        answer.addProperty("message", "获取成功");
        answer.addProperty("total", rows.size());
        answer.add("rows", rows);
        return answer;
    }

    /** The TBM alarms of the user's lines, in the tree of {@link #tree}. */
    static Object getShieldAlarmData(JsonObject req, JsonObject user) {
        return tree(user, "true".equals(str(req, "DpId")), line -> alarmCount(str(line, "lineId")), line -> new JsonArray());
    }

    /**
     * The user's lines per company holding projects → project → line; when direct per directly managed department
     * → bid section → line. COMTbmCount, PROTbmCount and tbmAlarmSum add up lineCount; items gives a line's SeclinealarmList.
     */
    static JsonObject tree(JsonObject user, boolean direct, ToIntFunction<JsonObject> lineCount, Function<JsonObject, JsonArray> items) {
        JsonArray companies = new JsonArray();
        for (JsonObject holder : StubServer.rows(direct ? "departments" : "companies")) {
            String id = str(holder, direct ? "Dp_Id" : "companyId");
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            int count = 0;
            for (JsonObject line : StubServer.lines(user)) {
                JsonObject project = StubServer.project(line);
                if (!id.equals(str(project, direct ? "dpId" : "companyId"))) {
                    continue;
                }
                String bidSection = str(line, "bidSection");
                JsonObject group = groups.computeIfAbsent(str(project, "proId") + (direct ? "/" + bidSection : ""), k -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("Pro_Name", str(project, "proName"));
                    g.addProperty("BidSection", bidSection);
                    g.addProperty("PROAlertCount", "0");
                    g.addProperty("PROTbmCount", "0");
                    g.add("PROalarmList", new JsonArray());
                    return g;
                });
                if (!("、" + str(group, "BidSection") + "、").contains("、" + bidSection + "、")) {
                    group.addProperty("BidSection", str(group, "BidSection") + "、" + bidSection);
                }
                String sum = String.valueOf(lineCount.applyAsInt(line));
                JsonObject row = new JsonObject();
                row.addProperty("Dp_Id", str(project, "dpId"));
                row.addProperty("Line_Id", str(line, "lineId"));
                row.addProperty("tbmId", str(line, "tbmId"));
                row.addProperty("Tbm_Code", str(line, "tbmCode"));
                row.addProperty("tbmName", str(line, "tbmName"));
                row.addProperty("SecLineName", str(line, "sectionName") + str(line, "lineName"));
                row.addProperty("tbmAlarmSum", sum);
                row.addProperty("AlarmSum", sum);
                row.addProperty("SeclineAlertCount", sum);
                row.add("SeclinealarmList", items.apply(line));
                group.getAsJsonArray("PROalarmList").add(row);
                String total = String.valueOf(Integer.parseInt(str(group, "PROTbmCount")) + Integer.parseInt(sum));
                group.addProperty("PROTbmCount", total);
                group.addProperty("PROAlertCount", total);
                count += Integer.parseInt(sum);
            }
            if (groups.isEmpty()) {
                continue;
            }
            JsonObject company = new JsonObject();
            company.addProperty("companyId", id);
            company.addProperty("companyName", str(holder, direct ? "DpName" : "companyName"));
            company.addProperty("CompanyParentId", str(holder, direct ? "companyId" : "parentId"));
            company.addProperty("CompanyLevel", direct ? "2" : str(holder, "level"));
            company.addProperty("WhetherGray", !direct && holder.get("whetherGray").getAsBoolean());
            company.addProperty("COMAlertCount", count);
            company.addProperty("COMTbmCount", count);
            JsonArray projects = new JsonArray();
            groups.values().forEach(projects::add);
            company.add("COMalarmList", projects);
            companies.add(company);
        }
        return Methods.answer(true, "CompanyalarmList", companies);
    }

    /** How many TBM alarms are stored for the line. */
    static int alarmCount(String lineId) {
        int n = 0;
        for (JsonObject alarm : StubServer.rows("tbmAlarms")) {
            if (str(alarm, "lineId").equals(lineId)) {
                n++;
            }
        }
        return n;
    }
}
