package stubserver;

import com.google.gson.JsonParser;

import java.util.Map;
import java.util.function.UnaryOperator;

/** Test setup: the server stand-in answers one web method with its own answer's JSON text edited, until closed; an edit that throws makes a SOAP fault. */
public final class Answers {

    private Answers() {
    }

    /** The server stand-in answers the web method with a SOAP fault, so that no result comes back, until closed. */
    public static AutoCloseable failing(String method) {
        return edit(method, s -> {
            throw new IllegalStateException("service down");
        });
    }

    public static AutoCloseable edit(String method, UnaryOperator<String> edit) {
        StubServer.start();
        synchronized (StubServer.data) {
            Map<String, StubServer.Method> methods = StubServer.SERVICE.containsKey(method) ? StubServer.SERVICE : StubServer.UPDATE;
            StubServer.Method own = methods.get(method);
            methods.put(method, (req, user) -> JsonParser.parseString(edit.apply(StubServer.GSON.toJson(own.answer(req, user)))));
            return () -> {
                synchronized (StubServer.data) {
                    methods.put(method, own);
                }
            };
        }
    }
}
