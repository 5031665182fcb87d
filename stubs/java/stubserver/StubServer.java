// Stand-in for the TBM monitoring SOAP web service: MoblieService.asmx (8015) and AppUpdateInfoService.asmx (8007), answering from stubs/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StubServer {

    /** One web method: the request's keys and the checked user (null on 8007) in, the answer out. */
    public interface Method {
        Object answer(JsonObject req, JsonObject user);
    }

    static final String LOGIN_FAILED = "用户登录失败,请检查用户名密码是否正确!";
    static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Methods of MoblieService.asmx (port 8015) and of AppUpdateInfoService.asmx (port 8007). */
    static final Map<String, Method> SERVICE = new HashMap<>();
    static final Map<String, Method> UPDATE = new HashMap<>();

    static JsonObject data;
    static File stubsDir;
    private static boolean started;

    static {
        Methods.addTo(SERVICE, UPDATE);
    }

    public static void main(String[] args) {
        start();
        System.out.println("Server stand-in listening on 127.0.0.1:8015/WebServices/MoblieService.asmx and 127.0.0.1:8007/AppUpdateInfoService.asmx, data " + new File(stubsDir, "data.json"));
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        File file = new File(System.getProperty("stubs.data", "stubs/data.json")).getAbsoluteFile();
        stubsDir = file.getParentFile();
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 8015), 0);
            service.createContext("/WebServices/MoblieService.asmx", soap(SERVICE, true));
            HttpServer update = HttpServer.create(new InetSocketAddress("127.0.0.1", 8007), 0);
            update.createContext("/AppUpdateInfoService.asmx", soap(UPDATE, false));
            String download = URI.create(data.getAsJsonObject("appUpdate").get("url").getAsString()).getPath();
            update.createContext(download, file(new File(stubsDir, download)));
            for (HttpServer server : new HttpServer[]{service, update}) {
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    /** A request key as text, "" when missing. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The user whose userName and MD5 userPassword match, or null. */
    static JsonObject user(JsonObject req) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "userName").equals(str(req, "userName"))
                    && str(u, "passwordMd5").equalsIgnoreCase(str(req, "userPassword"))) {
                return u;
            }
        }
        return null;
    }

    /** The entries of one data array, in data order. */
    static List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The entry of a data array whose key has that value, or null. */
    static JsonObject find(String name, String key, String value) {
        for (JsonObject o : rows(name)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Whether the company is ancestorId itself or lies below it. */
    static boolean under(String companyId, String ancestorId) {
        for (JsonObject c = find("companies", "companyId", companyId); c != null; c = find("companies", "companyId", str(c, "parentId"))) {
            if (str(c, "companyId").equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    /** The lines this user may see, in data order: those of projects under one of its companyIds, and those of directly managed departments when HaveZS is "True". */
    static List<JsonObject> lines(JsonObject user) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : rows("lines")) {
            JsonObject project = project(line);
            boolean sees = !str(project, "dpId").isEmpty() && "True".equals(str(user, "HaveZS"));
            for (JsonElement id : user.getAsJsonArray("companyIds")) {
                sees |= under(str(project, "companyId"), id.getAsString());
            }
            if (sees) {
                lines.add(line);
            }
        }
        return lines;
    }

    static JsonObject project(JsonObject line) {
        return find("projects", "proId", str(line, "proId"));
    }

    /** The company that holds the line's project, or null for a line of a directly managed department. */
    static JsonObject company(JsonObject line) {
        return find("companies", "companyId", str(project(line), "companyId"));
    }

    /** The directly managed department that holds the line's project, or null. */
    static JsonObject department(JsonObject line) {
        return find("departments", "Dp_Id", str(project(line), "dpId"));
    }

    static HttpHandler soap(Map<String, Method> methods, boolean signIn) {
        return ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                // the app checks for 200 on a plain GET before each call
                send(ex, 200, "text/plain; charset=utf-8", "OK");
                return;
            }
            Element call;
            JsonObject req = new JsonObject();
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                call = child(child(f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())).getDocumentElement(), "Body"), null);
                // the JSON text of "parameter" gives the keys; any other child (8007's "param") is a key itself
                for (Node n = call == null ? null : call.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        String text = n.getTextContent().trim();
                        if ("parameter".equals(n.getLocalName()) && text.startsWith("{")) {
                            JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(k -> req.add(k.getKey(), k.getValue()));
                        } else {
                            req.addProperty(n.getLocalName(), text);
                        }
                    }
                }
            } catch (Exception e) {
                fault(ex, "soap:Sender", "Bad request: " + e);
                return;
            }
            Method method = call == null ? null : methods.get(call.getLocalName());
            if (method == null) {
                fault(ex, "soap:Sender", "Unknown method: " + (call == null ? "" : call.getLocalName()));
                return;
            }
            String json;
            try {
                synchronized (data) {
                    JsonObject user = signIn ? user(req) : null;
                    json = GSON.toJson(signIn && user == null ? Methods.result("false", LOGIN_FAILED) : method.answer(req, user));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                fault(ex, "soap:Receiver", String.valueOf(e));
                return;
            }
            String name = call.getLocalName();
            String ns = call.getNamespaceURI() == null ? "" : " xmlns=\"" + escape(call.getNamespaceURI()) + "\"";
            send(ex, 200, "application/soap+xml; charset=utf-8", envelope("<" + name + "Response" + ns + "><" + name + "Result>"
                    + escape(json) + "</" + name + "Result></" + name + "Response>"));
        };
    }

    /** The first child element (with that local name, or any when null). */
    static Element child(Element parent, String localName) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    static HttpHandler file(File f) {
        return ex -> {
            if (f.isFile()) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        };
    }

    static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    static void fault(HttpExchange ex, String code, String reason) throws IOException {
        send(ex, 500, "application/soap+xml; charset=utf-8", envelope("<soap:Fault><soap:Code><soap:Value>" + code
                + "</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + escape(reason)
                + "</soap:Text></soap:Reason></soap:Fault>"));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
