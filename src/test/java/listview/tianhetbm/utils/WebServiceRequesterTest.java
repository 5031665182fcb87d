package listview.tianhetbm.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import listview.tianhetbm.Globalconstants.GlobalConstants;
import stubserver.StubServer;

/** The SOAP round trip of login, as LoginActivity sends it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceRequesterTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static JSONObject login(String userName, String password) throws Exception {
        JSONObject parameter = new JSONObject();
        parameter.put("userName", userName);
        parameter.put("userPassword", MD5Encoder.encode(password));
        JSONObject answer = WebServiceRequester.callWebService(GlobalConstants.URL, "login",
                parameter.toString(), "http://203.0.113.10:8181/");
        return new JSONObject(answer.getString("result"));
    }

    @Test
    public void rightPasswordAnswersTheUser() throws Exception {
        JSONObject answer = login("test", "Test@1234");
        assertEquals("true", answer.getString("state"));
        JSONObject user = answer.getJSONObject("userinfo");
        assertEquals("test", user.getString("userName"));
        assertEquals("True", user.getString("HaveZS"));
    }

    @Test
    public void wrongPasswordAnswersTheLoginFailure() throws Exception {
        JSONObject answer = login("test", "Test@12345");
        assertEquals("false", answer.getString("state"));
        assertEquals("用户登录失败,请检查用户名密码是否正确!", answer.getString("message"));
    }
}
