// Stand-in for the TBM monitoring SOAP web service: machine data methods (readings per line and uiNum, UI configurations, ring counts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

import static stubserver.StubServer.str;

class MachineMethods {

    static void addTo(Map<String, StubServer.Method> service) {
        service.put("findMachineData", MachineMethods::findMachineData);
        service.put("GetTbmUICongigByLineId", MachineMethods::getTbmUiConfigByLineId);
        service.put("findInstrumentList", MachineMethods::findInstrumentList);
    }

    /** The user's line with that id; any other id makes the service fail (a SOAP fault). */
    static JsonObject line(JsonObject user, String lineId) {
        for (JsonObject line : StubServer.lines(user)) {
            if (str(line, "lineId").equals(lineId)) {
                return line;
            }
        }
        throw new IllegalArgumentException("no line " + lineId);
    }

    /** The stored readings of the line for that uiNum, or null. */
    static JsonObject readings(String lineId, String uiNum) {
        for (JsonObject r : StubServer.rows("readings")) {
            if (str(r, "lineId").equals(lineId) && str(r, "uiNum").equals(uiNum)) {
                return r;
            }
        }
        return null;
    }

    static void add(JsonArray data, String id, String value) {
        JsonObject d = new JsonObject();
        d.addProperty("DataId", id);
        d.addProperty("DataValue", value);
        d.addProperty("DataName", id);
        data.add(d);
    }

    /**
     * The line's pageInfo with its stored readings for uiNum as data; uiNum "12" adds the line's current ring (P403)
     * and work state (P405 掘进, P406 拼装).
     */
    static Object findMachineData(JsonObject req, JsonObject user) {
        JsonObject line = line(user, str(req, "lineId"));
        String uiNum = str(req, "uiNum");
        JsonObject page = new JsonObject();
        page.addProperty("equipmentCode", str(line, "tbmCode"));
        page.addProperty("tbmName", str(line, "tbmName"));
        page.addProperty("proName", str(StubServer.project(line), "proName"));
        page.addProperty("realTime", LocalDateTime.now().format(LineMethods.TIME));
        page.addProperty("Ring_Count", str(line, "ringCount"));
        page.addProperty("Start_RingNum", str(line, "startRingNum"));
        page.addProperty("tunnelLength", str(line, "tunnelLength"));
        page.addProperty("CommunicationStatus", line.get("online").getAsBoolean() ? "在线" : "离线");
        JsonArray data = new JsonArray();
        if ("12".equals(uiNum)) {
            add(data, "P403", str(line, "p403"));
            add(data, "P405", "掘进".equals(str(line, "workState")) ? "1" : "0");
            add(data, "P406", "拼装".equals(str(line, "workState")) ? "1" : "0");
        }
        JsonObject stored = readings(str(line, "lineId"), uiNum);
        if (stored != null) {
            // the stored pageInfo fields (DayRingNum, MonthRingNum with uiNum "12") and the readings
            stored.entrySet().stream().filter(e -> !"data".equals(e.getKey())).forEach(e -> page.add(e.getKey(), e.getValue()));
            for (Map.Entry<String, JsonElement> e : stored.getAsJsonObject("data").entrySet()) {
                add(data, e.getKey(), e.getValue().getAsString());
            }
        }
        page.add("data", data);
        JsonObject answer = Methods.result("true", "获取成功");
        answer.add("pageInfo", page);
        return answer;
    }

    /** The line's two UI configurations: its machine screen (uiNum) and its guidance (guideUiNum, titled with 导向). */
    static Object getTbmUiConfigByLineId(JsonObject req, JsonObject user) {
        JsonObject line = line(user, str(req, "lineId"));
        JsonArray list = new JsonArray();
        for (String[] config : new String[][]{{"掘进机器数据", "uiNum"}, {"导向系统", "guideUiNum"}}) {
            JsonObject c = new JsonObject();
            c.addProperty("UC_Title", config[0]);
            c.addProperty("UI_Num", Integer.parseInt(str(line, config[1])));
            list.add(c);
        }
        JsonObject answer = Methods.result("true", "获取成功");
        answer.add("UIConfigList", list);
        return answer;
    }

    /** The user's lines with the day and month rings stored with their uiNum "12" readings, the rings done and the current ring. */
    static Object findInstrumentList(JsonObject req, JsonObject user) {
        JsonArray devices = new JsonArray();
        for (JsonObject line : StubServer.lines(user)) {
            JsonObject stored = readings(str(line, "lineId"), "12");
            JsonObject d = new JsonObject();
            d.addProperty("lineId", str(line, "lineId"));
            d.addProperty("dayRingNum", stored == null ? "0" : str(stored, "DayRingNum"));
            d.addProperty("monthRingNum", stored == null ? "0" : str(stored, "MonthRingNum"));
            d.addProperty("sumRingNum", String.valueOf(line.get("p403").getAsInt() - line.get("startRingNum").getAsInt()));
            d.addProperty("ringNum", str(line, "p403"));
            devices.add(d);
        }
        return Methods.answer(true, "deviceList", devices);
    }
}
