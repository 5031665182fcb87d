// Stand-in for the TBM monitoring SOAP web service: construction analysis methods (ring records, material consumption, progress, settlement survey) of a line.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.str;

class AnalysisMethods {

    static void addTo(Map<String, StubServer.Method> service) {
        service.put("GetShieldTailGapList", AnalysisMethods::getShieldTailGapList);
        service.put("GetSegmentPostureListData", AnalysisMethods::getSegmentPostureListData);
        service.put("GetConstructionTimeData", AnalysisMethods::getConstructionTimeData);
        service.put("GetMaterialConsumptionData", AnalysisMethods::getMaterialConsumptionData);
        service.put("GetSlagAmountData", AnalysisMethods::getSlagAmountData);
        service.put("ConstructionProgressQuery", AnalysisMethods::constructionProgressQuery);
        service.put("GetMONPointInfoList", AnalysisMethods::getMONPointInfoList);
        service.put("GetSurveyDataList", AnalysisMethods::getSurveyDataList);
    }

    /** The user's line that the request names by proid and lineid (either spelling); with tbmKey, the request's TBM must be the line's. */
    static JsonObject line(JsonObject req, JsonObject user, String tbmKey) {
        for (JsonObject line : StubServer.lines(user)) {
            if (str(line, "lineId").equals(key(req, "lineid")) && str(line, "proId").equals(key(req, "proid"))
                    && (tbmKey == null || str(line, "tbmId").equals(str(req, tbmKey)))) {
                return line;
            }
        }
        return null;
    }

    static String key(JsonObject req, String name) {
        return req.has(name) ? str(req, name) : str(req, name.replace("id", "Id"));
    }

    static JsonObject noLine() {
        return Methods.result("false", "未找到该线路的盾构机");
    }

    /** The line's ring records from startring to endring, by ring number; none when a bound is not a number. */
    static List<JsonObject> rings(JsonObject line, JsonObject req) {
        List<JsonObject> rings = new ArrayList<>();
        try {
            int start = Integer.parseInt(str(req, "startring"));
            int end = Integer.parseInt(str(req, "endring"));
            for (JsonObject ring : StubServer.rows("rings")) {
                int no = ring.get("ring").getAsInt();
                if (str(ring, "lineId").equals(str(line, "lineId")) && no >= start && no <= end) {
                    rings.add(ring);
                }
            }
        } catch (NumberFormatException e) {
            return rings;
        }
        rings.sort(Comparator.comparingInt(r -> r.get("ring").getAsInt()));
        return rings;
    }

    static JsonObject ringRow(JsonObject line, JsonObject ring) {
        JsonObject row = new JsonObject();
        row.addProperty("Line_Id", str(line, "lineId"));
        row.addProperty("Tbm_Id", str(line, "tbmId"));
        row.addProperty("Project_Id", str(line, "proId"));
        row.addProperty("RingNo", str(ring, "ring"));
        row.addProperty("InsertTime", str(ring, "time"));
        return row;
    }

    static JsonObject withRange(JsonObject answer, JsonObject req) {
        answer.addProperty("RB", str(req, "startring"));
        answer.addProperty("RE", str(req, "endring"));
        return answer;
    }

    /** ShieldTail_1..4: the tail gaps (mm) top, bottom, left, right of each ring. */
    static Object getShieldTailGapList(JsonObject req, JsonObject user) {
        JsonObject line = line(req, user, null);
        if (line == null) {
            return noLine();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject ring : rings(line, req)) {
            JsonObject row = ringRow(line, ring);
            JsonArray gap = ring.getAsJsonArray("gap");
            for (int i = 0; i < gap.size(); i++) {
                row.addProperty("ShieldTail_" + (i + 1), gap.get(i).getAsString());
            }
            rows.add(row);
        }
        JsonObject answer = withRange(Methods.answer("true", "rows", rows), req);
        answer.addProperty("total", String.valueOf(rows.size()));
        return answer;
    }

    /** MiddleLine_Flat and MiddleLine_Height: the horizontal and vertical deviation (mm) of each ring. */
    static Object getSegmentPostureListData(JsonObject req, JsonObject user) {
        JsonObject line = line(req, user, null);
        if (line == null) {
            return noLine();
        }
        JsonArray list = new JsonArray();
        for (JsonObject ring : rings(line, req)) {
            JsonObject row = ringRow(line, ring);
            row.addProperty("MiddleLine_Flat", ring.getAsJsonArray("dev").get(0).getAsString());
            row.addProperty("MiddleLine_Height", ring.getAsJsonArray("dev").get(1).getAsString());
            list.add(row);
        }
        return withRange(Methods.answer("true", "list", list), req);
    }

    /** content: a JSON text whose d rows give per ring "0" stop, "1" assembly, "2" excavation minutes and "100001" the ring. */
    static Object getConstructionTimeData(JsonObject req, JsonObject user) {
        JsonObject line = line(req, user, "tbmId");
        if (line == null) {
            return noLine();
        }
        JsonArray d = new JsonArray();
        for (JsonObject ring : rings(line, req)) {
            JsonObject row = new JsonObject();
            row.addProperty("0", str(ring, "stop"));
            row.addProperty("1", str(ring, "build"));
            row.addProperty("2", str(ring, "dig"));
            row.addProperty("100001", str(ring, "ring"));
            d.add(row);
        }
        JsonObject content = new JsonObject();
        content.addProperty("result", "0");
        content.addProperty("errcode", "0");
        content.addProperty("errdesc", "");
        content.add("d", d);
        JsonObject answer = Methods.result("true", "获取成功");
        answer.addProperty("content", StubServer.GSON.toJson(content));
        return answer;
    }

    /** The consumption of material type mtype (1-5) per ring; the records are the TBM's (tbmid). */
    static Object getMaterialConsumptionData(JsonObject req, JsonObject user) {
        JsonObject line = line(req, user, "tbmid");
        if (line == null) {
            return noLine();
        }
        JsonObject material = StubServer.find("materials", "mtype", str(req, "mtype"));
        JsonArray list = new JsonArray();
        for (JsonObject ring : material == null ? List.<JsonObject>of() : rings(line, req)) {
            JsonObject row = new JsonObject();
            row.addProperty("Id", str(line, "lineId") + "-" + str(ring, "ring") + "-" + str(material, "mtype"));
            row.addProperty("Line_Id", str(line, "lineId"));
            row.addProperty("MaterialName", str(material, "name"));
            row.addProperty("Unit", str(material, "unit"));
            row.addProperty("MaterialConsumption", ring.getAsJsonArray("mat").get(Integer.parseInt(str(material, "mtype")) - 1).getAsString());
            row.addProperty("RingNum", str(ring, "ring"));
            list.add(row);
        }
        return Methods.answer("true", "list", list);
    }

    /** The excavated earth (m³) of each ring. */
    static Object getSlagAmountData(JsonObject req, JsonObject user) {
        JsonObject line = line(req, user, "tbmId");
        if (line == null) {
            return noLine();
        }
        JsonArray list = new JsonArray();
        for (JsonObject ring : rings(line, req)) {
            JsonObject row = new JsonObject();
            row.addProperty("OperTime", str(ring, "time"));
            row.addProperty("Num", str(ring, "ring"));
            row.addProperty("ParamName", "出土量");
            row.addProperty("FullParamName", "出土量(m³)");
            row.addProperty("ParamValue", str(ring, "slag"));
            row.addProperty("Unit", "m³");
            list.add(row);
        }
        return Methods.answer("true", "list", list);
    }

    /**
     * One row a day from beginDateTime (yyyy-MM-dd) to the line's last ring day, days without rings included:
     * DayRingNumTime yyyyMMdd, RingNum built that day, SumRingNum built since the start ring, ClassName the shifts
     * that built, SumDay the day of the project; Total the rings in the list.
     */
    static Object constructionProgressQuery(JsonObject req, JsonObject user) {
        JsonObject line = line(req, user, "tbmid");
        if (line == null) {
            return noLine();
        }
        TreeMap<LocalDate, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject ring : StubServer.rows("rings")) {
            if (str(ring, "lineId").equals(str(line, "lineId"))) {
                days.computeIfAbsent(time(ring, "time").toLocalDate(), k -> new ArrayList<>()).add(ring);
            }
        }
        LocalDate begin = LocalDate.parse(str(req, "beginDateTime"));
        LocalDate projectStart = LocalDate.parse(str(StubServer.project(line), "startDate").substring(0, 10).replace('/', '-'));
        JsonArray list = new JsonArray();
        int total = 0;
        int sum = 0;
        for (LocalDate day : days.isEmpty() ? List.<LocalDate>of() : days.firstKey().datesUntil(days.lastKey().plusDays(1)).toList()) {
            List<JsonObject> built = days.getOrDefault(day, new ArrayList<>());
            String shifts = "";
            for (JsonObject ring : built) {
                sum = Math.max(sum, ring.get("ring").getAsInt() - line.get("startRingNum").getAsInt() + 1);
                int hour = time(ring, "time").getHour();
                String shift = hour >= 8 && hour < 20 ? "白班" : "夜班";
                shifts += shifts.contains(shift) ? "" : (shifts.isEmpty() ? "" : "/") + shift;
            }
            if (day.isBefore(begin)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("DayRingNumTime", day.format(DateTimeFormatter.BASIC_ISO_DATE));
            row.addProperty("RingNum", String.valueOf(built.size()));
            row.addProperty("SumRingNum", String.valueOf(sum));
            row.addProperty("ClassName", shifts);
            row.addProperty("SumDay", String.valueOf(Duration.between(projectStart.atStartOfDay(), day.atStartOfDay()).toDays() + 1));
            list.add(row);
            total += built.size();
        }
        JsonObject answer = Methods.answer("true", "list", list);
        answer.addProperty("Total", String.valueOf(total));
        return answer;
    }

    static LocalDateTime time(JsonObject o, String key) {
        return LocalDateTime.parse(str(o, key), LineMethods.TIME);
    }

    static List<JsonObject> points(JsonObject line) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject point : StubServer.rows("surveyPoints")) {
            if (str(point, "lineId").equals(str(line, "lineId"))) {
                points.add(point);
            }
        }
        return points;
    }

    /** The line's settlement points, page pageIndex of pageSize. */
    static Object getMONPointInfoList(JsonObject req, JsonObject user) {
        JsonObject line = line(req, user, null);
        if (line == null) {
            return noLine();
        }
        List<JsonObject> points = points(line);
        long size = Long.parseLong(str(req, "pageSize"));
        long from = (Long.parseLong(str(req, "pageIndex")) - 1) * size;
        JsonArray rows = new JsonArray();
        for (long i = from; i < Math.min(points.size(), from + size); i++) {
            JsonObject point = points.get((int) i);
            JsonObject row = new JsonObject();
            row.addProperty("Pro_Id", str(line, "proId"));
            row.addProperty("Pro_Name", str(StubServer.project(line), "proName"));
            row.addProperty("Section_Id", str(line, "bidSection"));
            row.addProperty("Section_Name", str(line, "sectionName"));
            row.addProperty("Line_Id", str(line, "lineId"));
            row.addProperty("Line_Name", str(line, "lineName"));
            row.addProperty("Point_Code", str(point, "code"));
            row.addProperty("RingNo", str(point, "ring"));
            row.addProperty("Kilometres", str(point, "kilometres"));
            row.addProperty("PointType", str(point, "type"));
            rows.add(row);
        }
        JsonObject answer = Methods.answer("true", "rows", rows);
        answer.addProperty("total", String.valueOf(points.size()));
        return answer;
    }

    /**
     * The readings of point pointNum from stime to etime (yyyy-MM-dd, both days included), by time: elevations (m)
     * initial, last and current; change since the last reading and in total (mm), and its rate (mm/d).
     */
    static Object getSurveyDataList(JsonObject req, JsonObject user) {
        JsonObject line = line(req, user, null);
        if (line == null) {
            return noLine();
        }
        JsonObject point = null;
        for (JsonObject p : points(line)) {
            point = str(p, "code").equals(str(req, "pointNum")) ? p : point;
        }
        LocalDate from = LocalDate.parse(str(req, "stime"));
        LocalDate to = LocalDate.parse(str(req, "etime"));
        JsonArray rows = new JsonArray();
        List<JsonObject> readings = new ArrayList<>();
        for (JsonObject reading : StubServer.rows("surveyData")) {
            if (point != null && str(reading, "point").equals(str(point, "code"))) {
                readings.add(reading);
            }
        }
        readings.sort(Comparator.comparing(r -> str(r, "time")));
        double init = point == null ? 0 : point.get("elevInit").getAsDouble();
        double last = init;
        LocalDateTime lastTime = point == null ? null : time(point, "initTime");
        for (JsonObject reading : readings) {
            double elev = reading.get("elev").getAsDouble();
            LocalDateTime time = time(reading, "time");
            if (!time.toLocalDate().isBefore(from) && !time.toLocalDate().isAfter(to)) {
                double change = (elev - last) * 1000;
                JsonObject row = new JsonObject();
                row.addProperty("Point_Code", str(point, "code"));
                row.addProperty("MonTime", "/Date(" + time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/");
                row.addProperty("Elev_Init", format("%.4f", init));
                row.addProperty("Elev_Last", format("%.4f", last));
                row.addProperty("Elev_Current", format("%.4f", elev));
                row.addProperty("Var_Current", format("%.2f", change));
                row.addProperty("Var_Total", format("%.2f", (elev - init) * 1000));
                row.addProperty("Var_Ratio", format("%.2f", change * 1440 / Math.max(1440, Duration.between(lastTime, time).toMinutes())));
                rows.add(row);
            }
            last = elev;
            lastTime = time;
        }
        JsonObject answer = Methods.answer("true", "rows", rows);
        answer.addProperty("stime", str(req, "stime"));
        answer.addProperty("etime", str(req, "etime"));
        answer.addProperty("pointName", str(req, "pointNum"));
        answer.addProperty("total", String.valueOf(rows.size()));
        return answer;
    }

    static String format(String pattern, double value) {
        return String.format(Locale.ROOT, pattern, value);
    }
}
