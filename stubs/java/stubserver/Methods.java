// Stand-in for the TBM monitoring SOAP web service: its web methods, each computed from data.json and the request's keys.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

class Methods {

    /** The user's fields that login answers in "userinfo" (domain/userInfo). */
    static final String[] USERINFO = {"userName", "empNumber", "empName", "empSex", "userRegEmail", "userRegDateTime",
            "userValidStatus", "userExpDate", "userType", "userRemark", "HaveZS"};

    static void addTo(Map<String, StubServer.Method> service, Map<String, StubServer.Method> update) {
        service.put("login", Methods::login);
        service.put("modifyPwd", Methods::modifyPwd);
        update.put("GetAppUpdateInfo", Methods::getAppUpdateInfo);
        LineMethods.addTo(service);
        StatisticsMethods.addTo(service);
        RiskMethods.addTo(service);
        ProjectMethods.addTo(service);
        AnalysisMethods.addTo(service);
        WarningMethods.addTo(service);
        MachineMethods.addTo(service);
    }

    static JsonObject result(String state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        return o;
    }

    /** A successful answer with its rows under key; state as the bean has it: a boolean (true) or a string ("true"). */
    static JsonObject answer(Object state, String key, JsonElement rows) {
        JsonObject answer = new JsonObject();
        answer.add("state", StubServer.GSON.toJsonTree(state));
        answer.addProperty("message", "获取成功");
        answer.add(key, rows);
        return answer;
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** A user flagged mustChangePassword is sent to 修改密码; a locked one gets a null userinfo. */
    static Object login(JsonObject req, JsonObject user) {
        if (flag(user, "mustChangePassword")) {
            return result("false", "密码已过期,请修改密码");
        }
        JsonObject answer = result("true", "登录成功");
        if (flag(user, "locked")) {
            answer.add("userinfo", JsonNull.INSTANCE);
            return answer;
        }
        JsonObject info = new JsonObject();
        for (String key : USERINFO) {
            JsonElement value = user.get(key);
            info.add(key, value == null ? JsonNull.INSTANCE : value);
        }
        info.addProperty("state", "true");
        info.addProperty("message", "登录成功");
        answer.add("userinfo", info);
        return answer;
    }

    /** The old hash was checked with the user; the new one replaces it in memory. */
    static Object modifyPwd(JsonObject req, JsonObject user) {
        String newPassword = StubServer.str(req, "newPassword");
        if (newPassword.isEmpty()) {
            return result("false", "新密码不能为空");
        }
        user.addProperty("passwordMd5", newPassword);
        user.addProperty("mustChangePassword", false);
        return result("true", "密码修改成功");
    }

    /** appName, versionCode, updateMessage, url (domain/updateBean). */
    static Object getAppUpdateInfo(JsonObject req, JsonObject user) {
        return StubServer.data.getAsJsonObject("appUpdate").deepCopy();
    }
}
