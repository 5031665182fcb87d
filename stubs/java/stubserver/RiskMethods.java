// Stand-in for the TBM monitoring SOAP web service: risk source methods, the stored risks of the user's lines.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static stubserver.StubServer.str;

class RiskMethods {

    static void addTo(Map<String, StubServer.Method> service) {
        service.put("getCircuitRiskListNew", RiskMethods::getCircuitRiskListNew);
        service.put("getALLRiskList", RiskMethods::getALLRiskList);
    }

    /** One data row per risk source of the user's lines, with its line, TBM and units (domain/CircuitListBean.Data). */
    static Object getCircuitRiskListNew(JsonObject req, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonObject line : StubServer.lines(user)) {
            for (JsonObject risk : risks(line)) {
                JsonObject row = new JsonObject();
                row.addProperty("Fengxianyuan", str(risk, "Fengxianyuan"));
                row.addProperty("Fengxianyuan_Factor", str(risk, "FX_Factor"));
                row.addProperty("Pro_Name", str(StubServer.project(line), "proName"));
                row.addProperty("Section_Name", str(line, "sectionName"));
                row.addProperty("Line_Name", str(line, "lineName"));
                row.addProperty("Tbm_Code", str(line, "tbmCode"));
                row.addProperty("TbmTypeName", str(line, "tbmTypeName"));
                row.addProperty("ManagerUnitName", str(line, "managerUnit"));
                row.addProperty("ConstructionUnitName", str(line, "constructionUnit"));
                row.addProperty("Region_Name", str(line, "region"));
                rows.add(row);
            }
        }
        return Methods.answer(true, "data", rows);
    }

    /** The companies (with DpId "true" the directly managed departments) that have risks, in the line tree; each line lists its risk items. */
    static Object getALLRiskList(JsonObject req, JsonObject user) {
        JsonObject answer = LineMethods.tree(user, "true".equals(str(req, "DpId")), line -> risks(line).size(), line -> {
            JsonArray items = new JsonArray();
            for (JsonObject risk : risks(line)) {
                JsonObject item = new JsonObject();
                item.addProperty("Line_Id", str(line, "lineId"));
                item.addProperty("FX_Code", str(risk, "FX_Code"));
                item.addProperty("FX_Factor", str(risk, "FX_Factor"));
                item.addProperty("RL_RiskLevel", str(risk, "RL_RiskLevel"));
                items.add(item);
            }
            return items;
        });
        answer.getAsJsonArray("CompanyalarmList").asList().removeIf(company -> company.getAsJsonObject().get("COMAlertCount").getAsInt() == 0);
        return answer;
    }

    /** The stored risks of the line, in data order. */
    static List<JsonObject> risks(JsonObject line) {
        List<JsonObject> risks = StubServer.rows("risks");
        risks.removeIf(risk -> !str(risk, "lineId").equals(str(line, "lineId")));
        return risks;
    }
}
