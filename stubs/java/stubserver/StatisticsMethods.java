// Stand-in for the TBM monitoring SOAP web service: statistics methods (lines per subsidiary, TBM type and construction state; machine states), counted from the user's lines.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubserver.StubServer.str;

class StatisticsMethods {

    /** The key parts of tbmType "1" 土压, "2" 泥水, "3" TBM; ZJ is 在建 (constructionState 1), GD 归档 (2). */
    static final String[] TYPES = {"TY", "NS", "Tbm"};
    static final String[] SHIELDS = {"pressureShield", "muddyShield", "Tbmshield"};

    static void addTo(Map<String, StubServer.Method> service) {
        service.put("getIndustryStatistics", StatisticsMethods::getIndustryStatistics);
        service.put("getIndustryStatisDetail", StatisticsMethods::getIndustryStatisDetail);
        service.put("GetRiskAndTbmType", StatisticsMethods::getRiskAndTbmType);
        service.put("GetStateStatisNew", StatisticsMethods::getStateStatisNew);
        service.put("GetStateStatisDetailNew", StatisticsMethods::getStateStatisDetailNew);
    }

    /** The id of the subsidiary (level-2 company) or directly managed department that holds the line. */
    static String holder(JsonObject line) {
        JsonObject department = StubServer.department(line);
        if (department != null) {
            return str(department, "Dp_Id");
        }
        for (JsonObject c = StubServer.company(line); c != null; c = StubServer.find("companies", "companyId", str(c, "parentId"))) {
            if (c.get("level").getAsInt() == 2) {
                return str(c, "companyId");
            }
        }
        return "";
    }

    /** Id → name of the holders of these lines: subsidiaries in data order, then departments. */
    static Map<String, String> holders(List<JsonObject> lines) {
        Set<String> ids = new HashSet<>();
        lines.forEach(line -> ids.add(holder(line)));
        Map<String, String> holders = new LinkedHashMap<>();
        for (JsonObject c : StubServer.rows("companies")) {
            if (ids.contains(str(c, "companyId"))) {
                holders.put(str(c, "companyId"), str(c, "companyName"));
            }
        }
        for (JsonObject d : StubServer.rows("departments")) {
            if (ids.contains(str(d, "Dp_Id"))) {
                holders.put(str(d, "Dp_Id"), str(d, "DpName"));
            }
        }
        return holders;
    }

    /** The lines of that holder, TBM type and construction state; a null criterion takes any. */
    static List<JsonObject> select(List<JsonObject> lines, String holder, String tbmType, String constructionState) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : lines) {
            if ((holder == null || holder.equals(holder(line))) && (tbmType == null || tbmType.equals(str(line, "tbmType")))
                    && (constructionState == null || constructionState.equals(str(line, "constructionState")))) {
                found.add(line);
            }
        }
        return found;
    }

    /** 1 掘进, 2 拼装, 3 停机 (online, standing by), 4 断线 (offline). */
    static int state(JsonObject line) {
        if (!line.get("online").getAsBoolean()) {
            return 4;
        }
        String work = str(line, "workState");
        return "掘进".equals(work) ? 1 : "拼装".equals(work) ? 2 : 3;
    }

    /** Per holder (gslb): lines in construction and archived, and per state and type the count of projects, sections and lines as integer text; projectList[0]: lines in construction per type. */
    static Object getIndustryStatistics(JsonObject req, JsonObject user) {
        List<JsonObject> lines = StubServer.lines(user);
        JsonArray companies = new JsonArray();
        for (Map.Entry<String, String> holder : holders(lines).entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("companyName", holder.getValue());
            row.addProperty("Subsidiary", holder.getKey());
            for (int state = 1; state <= 2; state++) {
                int sum = 0;
                for (int type = 1; type <= 3; type++) {
                    List<JsonObject> found = select(lines, holder.getKey(), String.valueOf(type), String.valueOf(state));
                    Set<String> projects = new HashSet<>();
                    Set<String> sections = new HashSet<>();
                    for (JsonObject line : found) {
                        projects.add(str(line, "proId"));
                        sections.add(str(line, "proId") + "/" + str(line, "sectionName"));
                    }
                    String key = (state == 1 ? "ZJ" : "GD") + TYPES[type - 1];
                    row.addProperty(key + "Project", String.valueOf(projects.size()));
                    row.addProperty(key + "Section", String.valueOf(sections.size()));
                    row.addProperty(key + "Circuit", String.valueOf(found.size()));
                    sum += found.size();
                }
                row.addProperty(state == 1 ? "UnderConstruction" : "pigeonhole", sum);
            }
            companies.add(row);
        }
        JsonObject shields = new JsonObject();
        for (int type = 1; type <= 3; type++) {
            shields.addProperty(SHIELDS[type - 1], select(lines, null, String.valueOf(type), "1").size());
        }
        JsonArray projectList = new JsonArray();
        projectList.add(shields);
        JsonObject answer = Methods.answer(true, "gslb", companies);
        answer.add("projectList", projectList);
        return answer;
    }

    /** The user's lines of one holder (companyid), tbmType and state (1 in construction, 2 archived). */
    static Object getIndustryStatisDetail(JsonObject req, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonObject line : select(StubServer.lines(user), str(req, "companyid"), str(req, "tbmType"), str(req, "state"))) {
            JsonObject row = new JsonObject();
            row.addProperty("Line_id", str(line, "lineId"));
            row.addProperty("Pro_Name", str(StubServer.project(line), "proName"));
            row.addProperty("BidSection", str(line, "bidSection"));
            row.addProperty("Section_Name", str(line, "sectionName"));
            row.addProperty("Line_Name", str(line, "lineName"));
            row.addProperty("Tbm_Name", str(line, "tbmName"));
            row.addProperty("Tbm_Code", str(line, "tbmCode"));
            rows.add(row);
        }
        return Methods.answer("true", "DetailList", rows);
    }

    /** The user's TBMs per type (Num) and all of them (SumNum). */
    static Object getRiskAndTbmType(JsonObject req, JsonObject user) {
        Map<String, JsonObject> types = new TreeMap<>();
        Set<String> tbms = new HashSet<>();
        for (JsonObject line : StubServer.lines(user)) {
            if (!tbms.add(str(line, "tbmId"))) {
                continue;
            }
            JsonObject type = types.computeIfAbsent(str(line, "tbmType"), k -> {
                JsonObject t = new JsonObject();
                t.addProperty("TBMTypeName", str(line, "tbmTypeName"));
                t.addProperty("Num", 0);
                return t;
            });
            type.addProperty("Num", type.get("Num").getAsInt() + 1);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject type : types.values()) {
            type.addProperty("SumNum", String.valueOf(tbms.size()));
            rows.add(type);
        }
        return Methods.answer(true, "TbmType", rows);
    }

    /** Machine states of the user's lines in construction: first the whole group, then per holder. */
    static Object getStateStatisNew(JsonObject req, JsonObject user) {
        List<JsonObject> lines = select(StubServer.lines(user), null, null, "1");
        JsonObject group = StubServer.find("companies", "parentId", "0");
        JsonArray rows = new JsonArray();
        rows.add(stateRow(str(group, "companyId"), str(group, "companyName"), lines));
        for (Map.Entry<String, String> holder : holders(lines).entrySet()) {
            rows.add(stateRow(holder.getKey(), holder.getValue(), select(lines, holder.getKey(), null, null)));
        }
        return Methods.answer("true", "data", rows);
    }

    static JsonObject stateRow(String id, String name, List<JsonObject> lines) {
        int[] counts = new int[5];
        lines.forEach(line -> counts[state(line)]++);
        JsonObject row = new JsonObject();
        row.addProperty("CompanyId", id);
        row.addProperty("CompanyName", name);
        row.addProperty("Subsidiary", id);
        row.addProperty("TunnelCount", counts[1]);
        row.addProperty("SegmentCount", counts[2]);
        row.addProperty("StopCount", counts[3]);
        row.addProperty("DisConnectCount", counts[4]);
        row.addProperty("ConnectCount", lines.size() - counts[4]);
        return row;
    }

    /** The user's lines in construction of one holder (companyid) in one machine state (1–4). */
    static Object getStateStatisDetailNew(JsonObject req, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonObject line : select(StubServer.lines(user), str(req, "companyid"), null, "1")) {
            if (!String.valueOf(state(line)).equals(str(req, "state"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("LineId", str(line, "lineId"));
            row.addProperty("LineName", str(line, "lineName"));
            row.addProperty("TbmCode", str(line, "tbmCode"));
            row.addProperty("TbmName", str(line, "tbmName"));
            row.addProperty("SectionName", str(line, "sectionName"));
            row.addProperty("ProName", str(StubServer.project(line), "proName"));
            row.addProperty("CompanyName", str(line, "constructionUnit"));
            row.addProperty("TunnelState", state(line));
            row.addProperty("TunnelStateName", str(line, "workState"));
            row.addProperty("IsOnline", line.get("online").getAsBoolean() ? 1 : 0);
            rows.add(row);
        }
        return Methods.answer("true", "data", rows);
    }
}
