// Stand-in for the app's backend, the NetEase IM server and the Aliyun OSS object store, on one JDK HttpServer:
// /staff/**, /user/** (HttpService.kt) and /im/** (stubs/nim) go to Api; any other path is an OSS object
// "/bucket/key" (path style, as the OSS SDK uses with an IP endpoint): PUT stores it, HEAD describes it, GET serves it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public final class StubServer {

    /** An answer with another code than 200 and a message the app toasts. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request: query and form parameters together, the raw body and the headers. */
    static final class Req {
        final String path, method, body;
        final byte[] raw;
        final Headers headers;
        final Map<String, String> params = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            raw = ex.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) parse(body);
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        String p(String key) {
            return params.get(key);
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private final HttpServer http;
    private final String url;
    private State state;
    private Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Paths whose requests get no answer while listed, as when the network drops. */
    public final Set<String> unreachable = ConcurrentHashMap.newKeySet();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        state = new State(url, gson);
        api = new Api(state, gson);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Back to the seed: tests that change data start from the same state. */
    public synchronized void reset() {
        try {
            state = new State(url, gson);
            api = new Api(state, gson);
            unreachable.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    /** The last code the SMS gateway sent to the phone for the verifState (1 login / old number, 2 new number). */
    public String sentCode(String account, String verifState) {
        return state.codes.get(account + "#" + verifState);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (unreachable.contains(r.path)) return; // closed unanswered below
            if (r.path.startsWith("/staff/") || r.path.startsWith("/user/") || r.path.startsWith("/im/")) answer(ex, r);
            else oss(ex, r);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Req r) throws IOException {
        JsonObject out = new JsonObject();
        try {
            Object data = api.handle(r);
            out.addProperty("code", 200);
            out.addProperty("msg", "操作成功");
            out.add("data", gson.toJsonTree(data));
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.addProperty("code", 500);
            out.addProperty("msg", "服务器异常");
        }
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void oss(HttpExchange ex, Req r) throws IOException {
        Headers h = r.headers;
        boolean signed = h.getFirst("Authorization") != null;
        if (signed) {
            Long until = state.sts.get(h.getFirst("x-oss-security-token"));
            if (until == null || until < System.currentTimeMillis()) {
                ossError(ex, 403, "InvalidAccessKeyId", "临时密钥无效或已过期");
                return;
            }
        }
        if (r.method.equals("PUT")) {
            // Signed uploads (the OSS SDK with getOSSInfo keys) go anywhere; the IM client uploads unsigned to /nim/.
            if (!signed && !r.path.startsWith("/nim/")) {
                ossError(ex, 403, "AccessDenied", "没有上传权限");
                return;
            }
            String type = h.getFirst("Content-Type");
            State.Obj o = new State.Obj(r.raw, type == null ? "application/octet-stream" : type);
            state.objects.put(r.path, o);
            ex.getResponseHeaders().set("ETag", o.etag());
            send(ex, 200, null, new byte[0]);
            return;
        }
        State.Obj o = state.objects.get(r.path);
        if (o == null) {
            if (r.method.equals("HEAD")) ex.sendResponseHeaders(404, -1);
            else ossError(ex, 404, "NoSuchKey", "文件不存在");
            return;
        }
        ex.getResponseHeaders().set("ETag", o.etag());
        if (r.method.equals("HEAD")) {
            // The OSS SDK finds these only in the case OSS writes them; the JDK server would send "Content-type".
            Map<String, List<String>> raw = rawHeaders(ex.getResponseHeaders());
            raw.put("Content-Type", List.of(o.type));
            raw.put("Content-Length", List.of(String.valueOf(o.bytes.length)));
            ex.sendResponseHeaders(200, -1);
        } else if (r.method.equals("GET")) {
            send(ex, 200, o.type, o.bytes);
        } else {
            ossError(ex, 405, "MethodNotAllowed", "不支持的请求方式");
        }
    }

    /** The header map behind Headers, whose own methods change "Content-Type" to "Content-type". */
    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> rawHeaders(Headers headers) {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Unsafe unsafe = (Unsafe) f.get(null);
            return (Map<String, List<String>>) unsafe.getObject(headers, unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void ossError(HttpExchange ex, int status, String code, String msg) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + msg
                + "</Message><RequestId>" + State.hex() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
