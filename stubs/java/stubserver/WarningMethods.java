// Stand-in for the TBM monitoring SOAP web service: warning methods (tile counts, warning and stop lists, handling and history, receipts, published messages) from the warnings and receipts of the user's lines.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.str;

class WarningMethods {

    static final String[] LEVELS = {"", "黄色预警", "橙色预警", "红色预警"};

    /** The warning types are the MsgType ("biaozhi") the screens send: 1 attitude, 5 thrust, 6 torque, 7 settlement, 20 custom; "stop" rows are machine stops. */
    static void addTo(Map<String, StubServer.Method> service) {
        service.put("GetStatusAlertsNew", WarningMethods::getStatusAlertsNew);
        service.put("GetAttitudeAlarmLogListByPage", (req, user) -> list(user, "1"));
        service.put("GetThrustAlert", (req, user) -> list(user, "5"));
        service.put("GetTorqueAlert", (req, user) -> list(user, "6"));
        service.put("GetSubsidenceRisk", (req, user) -> list(user, "7"));
        service.put("GetCustomWarningAlarm", (req, user) -> list(user, "20"));
        service.put("GetStatusAlarmLogListByPage", WarningMethods::getStatusAlarmLogListByPage);
        service.put("CheckPush", WarningMethods::checkPush);
        service.put("SaveResponseInfo", WarningMethods::saveResponseInfo);
        service.put("GetCurrentWarningLog", WarningMethods::getCurrentWarningLog);
        service.put("GetPublishLog", WarningMethods::getPublishLog);
    }

    /** The warnings of one type (all but stops when type is null) on the user's lines, newest first. */
    static List<JsonObject> warnings(JsonObject user, String type) {
        List<String> lineIds = new ArrayList<>();
        StubServer.lines(user).forEach(line -> lineIds.add(str(line, "lineId")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : StubServer.rows("warnings")) {
            if (lineIds.contains(str(w, "lineId")) && (type == null ? !"stop".equals(str(w, "type")) : type.equals(str(w, "type")))) {
                found.add(w);
            }
        }
        found.sort(Comparator.comparing((JsonObject w) -> str(w, "time")).reversed());
        return found;
    }

    /** The user's warning with that id (MsgId), or null. */
    static JsonObject warning(JsonObject user, String id) {
        for (JsonObject w : warnings(user, null)) {
            if (str(w, "id").equals(id)) {
                return w;
            }
        }
        return null;
    }

    static JsonObject line(JsonObject w) {
        return StubServer.find("lines", "lineId", str(w, "lineId"));
    }

    static String date(String time) {
        return "/Date(" + LocalDateTime.parse(time, LineMethods.TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/";
    }

    static String level(JsonObject w) {
        return LEVELS[Integer.parseInt(str(w, "level"))];
    }

    /** What the warning measured, in words. */
    static String content(JsonObject w) {
        JsonElement v = w.get("value");
        switch (str(w, "type")) {
            case "1":
                JsonArray d = v.getAsJsonArray();
                return "姿态预警：切口水平偏差" + d.get(0) + "mm，切口高程偏差" + d.get(1) + "mm，盾尾水平偏差" + d.get(2) + "mm，盾尾高程偏差" + d.get(3) + "mm";
            case "5":
                return "推力预警：总推力" + v.getAsString() + "kN";
            case "6":
                return "刀盘扭矩预警：刀盘扭矩" + v.getAsString() + "kN·m";
            case "7":
                return "地表沉降预警：测点" + str(w, "point") + "累计沉降" + v.getAsString() + "mm";
            default:
                return str(w, "name") + "：" + v.getAsString();
        }
    }

    /** Counts for the risk, stop and disconnection tiles. */
    static Object getStatusAlertsNew(JsonObject req, JsonObject user) {
        int risks = 0;
        for (JsonObject risk : StubServer.rows("risks")) {
            for (JsonObject line : StubServer.lines(user)) {
                risks += str(line, "lineId").equals(str(risk, "lineId")) ? 1 : 0;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("state", true);
        a.addProperty("message", "获取成功");
        a.addProperty("listFengxian", risks);
        a.addProperty("listTingji", warnings(user, "stop").size());
        a.add("listDuanXian", ((JsonObject) LineMethods.getStatusAlerts(req, user)).get("total"));
        return a;
    }

    /** One list screen's rows; the attitude list has names of its own and "/Date(ms)/" times. isShow "1" while no receipt exists. */
    static Object list(JsonObject user, String type) {
        JsonArray rows = new JsonArray();
        boolean pose = "1".equals(type);
        for (JsonObject w : warnings(user, type)) {
            JsonObject line = line(w);
            JsonObject project = StubServer.project(line);
            JsonObject r = new JsonObject();
            r.addProperty("PushId", str(w, "pushId"));
            r.addProperty("TA_Id", str(w, "id"));
            r.addProperty(pose ? "Pro_Id" : "ProId", str(project, "proId"));
            r.addProperty(pose ? "Line_Id" : "LineId", str(line, "lineId"));
            r.addProperty(pose ? "Pro_Name" : "PorName", str(project, "proName"));
            r.addProperty(pose ? "Section_Name" : "SecName", str(line, "sectionName"));
            r.addProperty(pose ? "Line_Name" : "LineName", str(line, "lineName"));
            r.addProperty(pose ? "Tbm_Code" : "TbmCode", str(line, "tbmCode"));
            r.addProperty("Tbm_UserCompanyName", str(line, "constructionUnit"));
            r.addProperty("Tbm_ManagerCompanyName", str(line, "managerUnit"));
            r.addProperty("AlarmLevel", str(w, "level"));
            r.addProperty("isShow", StubServer.find("receipts", "msgId", str(w, "id")) == null ? "1" : "0");
            if (pose) {
                JsonArray d = w.getAsJsonArray("value");
                r.addProperty("WarningStartDate", date(str(w, "time")));
                r.add("NotchDeviationValue", d.get(0));
                r.add("NotchHDeviationValue", d.get(1));
                r.add("TailDeviationValue", d.get(2));
                r.add("TailHDeviationValue", d.get(3));
            } else {
                r.addProperty("Warning_StartTime", str(w, "time"));
                r.add("7".equals(type) ? "VarCurrent" : "20".equals(type) ? "AlarmDetail" : "TagValue", w.get("value"));
            }
            if ("7".equals(type)) {
                r.addProperty("PointCode", str(w, "point"));
            } else if ("20".equals(type)) {
                r.addProperty("AlarmName", str(w, "name"));
            }
            rows.add(r);
        }
        JsonObject a = Methods.answer("true", "rows", rows);
        a.addProperty("total", rows.size());
        return a;
    }

    /** The user's stopped machines, in "list"; TimeSpan the minutes stopped up to now, as integer text. */
    static Object getStatusAlarmLogListByPage(JsonObject req, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonObject w : warnings(user, "stop")) {
            JsonObject line = line(w);
            long minutes = Duration.between(LocalDateTime.parse(str(w, "time"), LineMethods.TIME), LocalDateTime.now()).toMinutes();
            JsonObject r = new JsonObject();
            r.addProperty("Id", str(w, "id"));
            r.addProperty("Pro_Name", str(StubServer.project(line), "proName"));
            r.addProperty("Section_Name", str(line, "sectionName"));
            r.addProperty("Line_Name", str(line, "lineName"));
            r.addProperty("Tbm_Code", str(line, "tbmCode"));
            r.addProperty("Tbm_UserCompanyName", str(line, "constructionUnit"));
            r.addProperty("Tbm_ManagerCompanyName", str(line, "managerUnit"));
            r.addProperty("Warning_StartTime", str(w, "time"));
            r.addProperty("TimeSpan", String.valueOf(minutes));
            r.addProperty("sTimeSpan", minutes / 60 + "小时" + minutes % 60 + "分钟");
            rows.add(r);
        }
        return Methods.answer("true", "list", rows);
    }

    /** "true" while the warning (MsgId) has no receipt. */
    static JsonObject checkPush(JsonObject req, JsonObject user) {
        JsonObject w = warning(user, str(req, "MsgId"));
        if (w == null) {
            return Methods.result("false", "未找到该预警信息");
        }
        return StubServer.find("receipts", "msgId", str(w, "id")) == null ? Methods.result("true", "可以回执") : Methods.result("false", "此信息已经响应");
    }

    /** Stores the receipt of the warning (MsgId) with the user and the time; one receipt per warning. */
    static Object saveResponseInfo(JsonObject req, JsonObject user) {
        JsonObject open = checkPush(req, user);
        if (!"true".equals(str(open, "state"))) {
            return open;
        }
        JsonObject r = new JsonObject();
        r.addProperty("msgId", str(req, "MsgId"));
        r.addProperty("userName", str(user, "userName"));
        r.addProperty("time", LocalDateTime.now().format(LineMethods.TIME));
        r.addProperty("content", str(req, "PretreatmentContent"));
        StubServer.data.getAsJsonArray("receipts").add(r);
        return Methods.result("true", "回执成功");
    }

    /** The handling of one warning (MsgId), or of all the user's warnings without it; the history is the warnings of that line and type. */
    static Object getCurrentWarningLog(JsonObject req, JsonObject user) {
        List<JsonObject> found = warnings(user, null);
        if (!str(req, "MsgId").isEmpty()) {
            found.removeIf(w -> !str(w, "id").equals(str(req, "MsgId")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject w : found) {
            JsonObject line = line(w);
            JsonObject project = StubServer.project(line);
            JsonObject receipt = StubServer.find("receipts", "msgId", str(w, "id"));
            JsonObject log = handling(receipt, false);
            log.addProperty("WaringLogId", Integer.parseInt(str(w, "id")));
            log.addProperty("BusinessType", Integer.parseInt(str(w, "type")));
            log.addProperty("WaringLevel", Integer.parseInt(str(w, "level")));
            log.addProperty("Pro_Id", str(project, "proId"));
            log.addProperty("Pro_Name", str(project, "proName"));
            log.addProperty("Section_Name", str(line, "sectionName"));
            log.addProperty("Line_id", str(line, "lineId"));
            log.addProperty("Line_Name", str(line, "lineName"));
            log.addProperty("Tbm_Code", str(line, "tbmCode"));
            log.addProperty("AlarmStartTime", str(w, "time"));
            log.addProperty("WaringInfo", "项目：" + str(project, "proName") + ";区间：" + str(line, "sectionName") + str(line, "lineName")
                    + ";" + content(w) + ";预警等级：" + level(w) + ";开始时间：" + str(w, "time"));
            JsonArray history = new JsonArray();
            for (JsonObject h : warnings(user, str(w, "type"))) {
                if (str(h, "lineId").equals(str(w, "lineId"))) {
                    JsonObject e = handling(StubServer.find("receipts", "msgId", str(h, "id")), true);
                    e.addProperty("MsgId", Integer.parseInt(str(h, "id")));
                    e.addProperty("MsgType", Integer.parseInt(str(h, "type")));
                    e.addProperty("AlarmLevel", Integer.parseInt(str(h, "level")));
                    e.addProperty("AlarmStartTime", date(str(h, "time")));
                    e.addProperty("MsgContent", str(h, "time") + " " + content(h) + "，" + level(h));
                    history.add(e);
                }
            }
            log.add("HistoryWarningInfo", history);
            list.add(log);
        }
        return Methods.answer("true", "list", list);
    }

    /** PretreatmentTime, HanlderPerson and PretreatmentContent of a receipt (nulls without one); the time as "/Date(ms)/" when dated. */
    static JsonObject handling(JsonObject receipt, boolean dated) {
        JsonObject o = new JsonObject();
        String time = receipt == null ? null : str(receipt, "time");
        o.addProperty("PretreatmentTime", time == null || !dated ? time : date(time));
        o.addProperty("HanlderPerson", receipt == null ? null : str(StubServer.find("users", "userName", str(receipt, "userName")), "empName"));
        o.addProperty("PretreatmentContent", receipt == null ? null : str(receipt, "content"));
        return o;
    }

    /** The messages published for the user's warnings of that MsgType; IsHandler 1 once a receipt exists. */
    static Object getPublishLog(JsonObject req, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonObject w : warnings(user, str(req, "MsgType"))) {
            JsonObject line = line(w);
            JsonObject m = new JsonObject();
            m.addProperty("ID", Integer.parseInt(str(w, "pushId")));
            m.addProperty("MsgId", str(w, "id"));
            m.addProperty("MsgType", Integer.parseInt(str(w, "type")));
            m.addProperty("MessageContent", str(StubServer.project(line), "proName") + str(line, "sectionName") + str(line, "lineName")
                    + "，" + content(w) + "，预警级别：" + level(w));
            m.addProperty("PushTime", date(str(w, "time")));
            m.addProperty("IsHandler", StubServer.find("receipts", "msgId", str(w, "id")) == null ? 0 : 1);
            result.add(m);
        }
        return Methods.answer("true", "result", result);
    }
}
