/*
 * Replacement for the app's API server, which can't be reached here: a small working stand-in
 * built on the JDK's own HTTP server. It answers POST <base>/API/Search/<EndpointName> with the
 * envelope the app reads ({"Status", "Message", "data"}), keeps what the write endpoints send in
 * memory (per server instance) and computes the read endpoints from what it holds. Reference lists
 * come from the plain data files in stubs/data (system property "stubs.data"). Payments go to a
 * billing service that is not here either: the payment link leads to a plain stand-in page served
 * by this server, orders stay unpaid, and only a test's call to markOrderPaid marks one paid.
 *
 * This file holds the HTTP plumbing, the envelope, users/tokens, the in-memory store and the small
 * helpers the endpoint files (Accounts, Cases, Hearings, Notes, Lists) share.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String PREFIX = "/API/Search/";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Access token -> user id, for tokens that later calls may carry. */
    final Map<String, String> tokens = new HashMap<>();
    /** Access token -> {user id, OTP} for log-ins that still wait for their OTP. */
    final Map<String, String[]> pendingLogins = new HashMap<>();
    /** Access token -> the OTP issued with it (ValidateOTPLogin checks it once). */
    final Map<String, String> loginOtps = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    /** Data files: app.json, courts.json, places.json, suggestions.json, displayboard.json, reports.json, words.json. */
    final JsonObject app, courts, places, suggestions, boards, reports, words;
    private int seq = 1000;

    private ApiServer(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("stubs.data", "stubs/data"));
        app = load(dir, "app.json");
        courts = load(dir, "courts.json");
        places = load(dir, "places.json");
        suggestions = load(dir, "suggestions.json");
        boards = load(dir, "displayboard.json");
        reports = load(dir, "reports.json");
        words = child(load(dir, "words.json"), "languages");
        Accounts.register(this);
        Cases.register(this);
        Hearings.register(this);
        Notes.register(this);
        Lists.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Could not start the stand-in API server: " + e.getMessage(), e);
        }
    }

    /** The base URL the app appends endpoint names to, e.g. http://127.0.0.1:8089/API/Search/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Test-only: what the billing service would do once an order is paid. Nothing else marks an
     * order paid. Returns false if no unpaid order has that number.
     */
    public synchronized boolean markOrderPaid(String orderNo) {
        for (JsonObject o : table("payments")) {
            if (s(o, "Order ID").equals(orderNo) && !"Paid".equals(s(o, "Status"))) {
                o.addProperty("Status", "Paid");
                o.addProperty("epgTxnID", "TXN" + orderNo.replaceAll("\\D", "") + (100 + random.nextInt(900)));
                JsonObject u = user(s(o, "_owner"));
                if (u != null) {
                    LocalDate start = LocalDate.now();
                    u.addProperty("_planPaid", s(o, "_plan"));
                    u.addProperty("SubStart", show(start));
                    u.addProperty("SubEnd", show(start.plusMonths(num(s(o, "_months"), 12)).minusDays(1)));
                }
                return true;
            }
        }
        return false;
    }

    /** Test-only: sets the "loginOtp" switch of app.json for this instance; LoginCW reads it per request. */
    public synchronized void setLoginOtp(boolean on) {
        app.addProperty("loginOtp", on);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiServer server = start(port);
        System.out.println("Stand-in CaseWatch API server (data: "
                + Paths.get(System.getProperty("stubs.data", "stubs/data")).toAbsolutePath() + ")");
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + http.getAddress().getPort();
            if (path.startsWith(PREFIX)) {
                String body;
                try (InputStream in = ex.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                String out = GSON.toJson(dispatch(path.substring(PREFIX.length()), body, host));
                send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/Payment/")) {
                send(ex, 200, "text/html; charset=utf-8", paymentPage(path.substring(9)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/Files/")) {
                String[] id = path.substring(7).split("/", 2);
                byte[] file = file(id[0]);
                String type = id.length > 1 ? URLConnection.guessContentTypeFromName(id[1]) : null;
                if (file == null) send(ex, 404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type == null ? "application/octet-stream" : type, file);
            } else {
                send(ex, 404, "text/plain; charset=utf-8",
                        ("Stand-in CaseWatch API server: POST " + PREFIX + "<EndpointName>").getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String paymentPage(String orderNo) {
        JsonObject o = first(table("payments"), x -> s(x, "Order ID").equals(orderNo));
        String esc = orderNo.replaceAll("[^A-Za-z0-9-]", "");
        String body = o == null ? "<p>No order " + esc + " is known here.</p>"
                : "<p>Order <b>" + esc + "</b>: " + s(o, "Cases") + ", " + s(o, "Licence") + ", amount Rs. "
                + s(o, "Amount") + ".</p><p>Status: <b>" + s(o, "Status") + "</b></p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>CaseWatch payment (stand-in)</title></head><body style=\"font-family:sans-serif;margin:1.5em\">"
                + "<h2>CaseWatch payment</h2><p><b>This is a stand-in page.</b> The billing service that takes "
                + "payments can't be reached here, so this page, served by the replacement API server, stands in for it. "
                + "No payment is taken here: an order stays unpaid until the billing service reports it paid.</p>" + body + "</body></html>";
    }

    private synchronized byte[] file(String id) {
        JsonObject o = first(table("orders"), x -> s(x, "_id").equals(id) && !s(x, "_file").isEmpty());
        return o == null ? null : Base64.getMimeDecoder().decode(s(o, "_file"));
    }

    // ---------------------------------------------------------------------------------------
    // Endpoints and the envelope

    /** Thrown by a handler: the reply gets Status false with this message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message, null, false, false);
        }
    }

    interface Handler {
        /** Returns the data: a list or JsonArray (list endpoints) or a String (text endpoints). */
        Object run(Call c);
    }

    private static final class Endpoint {
        final boolean auth, list;
        final Handler handler;

        Endpoint(boolean auth, boolean list, Handler handler) {
            this.auth = auth;
            this.list = list;
            this.handler = handler;
        }
    }

    /** A list endpoint that needs the access token. */
    void list(String name, Handler h) { endpoints.put(name, new Endpoint(true, true, h)); }
    /** A text ("data" is a string) endpoint that needs the access token. */
    void text(String name, Handler h) { endpoints.put(name, new Endpoint(true, false, h)); }
    /** A list endpoint the app calls without a token. */
    void openList(String name, Handler h) { endpoints.put(name, new Endpoint(false, true, h)); }
    /** A text endpoint the app calls without a token. */
    void openText(String name, Handler h) { endpoints.put(name, new Endpoint(false, false, h)); }

    JsonObject dispatch(String name, String body, String host) {
        Endpoint e = endpoints.get(name);
        if (e == null) return envelope(false, "Unknown endpoint: " + name, new JsonPrimitive(""));
        JsonElement empty = e.list ? new JsonArray() : new JsonPrimitive("");
        JsonObject req;
        try {
            req = body.trim().isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
        } catch (RuntimeException x) {
            return envelope(false, "The request body is not a JSON object", empty);
        }
        Call c = new Call(this, req == null ? new JsonObject() : req, host);
        synchronized (this) {
            try {
                if (e.auth) authenticate(c);
                JsonElement out = data(e.handler.run(c));
                return envelope(true, c.message, out);
            } catch (Fail f) {
                return envelope(false, f.getMessage(), empty);
            } catch (RuntimeException x) {
                return envelope(false, "The stand-in server could not handle " + name + ": " + x, empty);
            }
        }
    }

    private static JsonElement data(Object out) {
        if (out instanceof JsonElement) return (JsonElement) out;
        if (out instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) out) a.add((JsonElement) o);
            return a;
        }
        return new JsonPrimitive(String.valueOf(out));
    }

    private static JsonObject envelope(boolean ok, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", ok);
        o.addProperty("Message", message);
        o.add("data", data);
        return o;
    }

    /** The app sends the token as "accesstoken" (two calls: "AccessToken") and the user id as "userid"/"UserId". */
    private void authenticate(Call c) {
        String token = c.str("accesstoken", "AccessToken");
        if (pendingLogins.containsKey(token)) throw new Fail("Please enter the OTP sent to your registered mobile number");
        String uid = token.isEmpty() ? null : tokens.get(token);
        JsonObject u = uid == null ? null : user(uid);
        if (u == null) throw new Fail("Your session has expired. Please log in again.");
        String claimed = c.str("userid", "UserId");
        if (!claimed.isEmpty() && !claimed.equalsIgnoreCase(uid)) throw new Fail("The user id does not match this session. Please log in again.");
        c.user = u;
        c.token = token;
    }

    /** One request: its JSON body, the signed-in user (if the endpoint needs one) and reply message. */
    static final class Call {
        final ApiServer s;
        final JsonObject req;
        final String host;
        JsonObject user;
        String token = "";
        String message = "Success";

        Call(ApiServer s, JsonObject req, String host) {
            this.s = s;
            this.req = req;
            this.host = host;
        }

        /** The first of these keys the request holds, as trimmed text ("" if none). */
        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = req.get(k);
                if (e != null && e.isJsonPrimitive()) return e.getAsString().trim();
            }
            return "";
        }

        String uid() { return s(user, "UserId"); }

        boolean has(String key) { return req.has(key); }
    }

    // ---------------------------------------------------------------------------------------
    // Store: named tables of JSON objects; keys starting with "_" are the server's own.

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String nextId() { return String.valueOf(++seq); }

    JsonObject insert(String table, Call c, JsonObject o) {
        o.addProperty("_id", nextId());
        if (c != null && c.user != null) o.addProperty("_owner", c.uid());
        table(table).add(o);
        return o;
    }

    /** The signed-in user's rows of a table. */
    List<JsonObject> mine(String table, Call c) {
        return filter(table(table), o -> s(o, "_owner").equalsIgnoreCase(c.uid()));
    }

    /** One of the signed-in user's rows by its id, or a Fail with the message. */
    JsonObject own(String table, Call c, String id, String notFound) {
        JsonObject o = first(mine(table, c), x -> s(x, "_id").equals(id));
        if (o == null || id.isEmpty()) throw new Fail(notFound);
        return o;
    }

    boolean remove(String table, Predicate<JsonObject> p) {
        boolean any = false;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (p.test(it.next())) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    JsonObject user(String userIdOrEmail) {
        if (userIdOrEmail == null || userIdOrEmail.isEmpty()) return null;
        return first(table("users"), u -> s(u, "UserId").equalsIgnoreCase(userIdOrEmail) || s(u, "Email").equalsIgnoreCase(userIdOrEmail));
    }

    String newToken() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    String otp() { return String.format("%06d", random.nextInt(1_000_000)); }

    /** Adds an entry to the user's alert / message log (MyAlertListCW reads it). */
    void log(String owner, String sms, String email) {
        JsonObject o = obj("SentOn", show(LocalDate.now()), "SMSText", sms, "EmailText", email);
        o.addProperty("_owner", owner);
        o.addProperty("_id", nextId());
        o.addProperty("_date", LocalDate.now().toString());
        table("log").add(o);
    }

    // ---------------------------------------------------------------------------------------
    // Small shared helpers

    static JsonObject load(Path dir, String name) throws IOException {
        Path p = dir.resolve(name);
        if (!Files.isRegularFile(p)) throw new IOException("missing data file " + p.toAbsolutePath());
        return GSON.fromJson(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** A JSON object from key/value pairs (values: String, Number, Boolean or JsonElement). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    /** A string member ("" if absent or not a primitive). */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (o != null) o.add(key, a);
        return a;
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> objects(JsonElement a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** The list of objects at a path of nested objects in a data file (empty if absent). */
    static List<JsonObject> at(JsonObject root, String... path) {
        JsonElement e = root;
        for (String p : path) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(p) : null;
        return objects(e);
    }

    /** Copies of a data-file list, to hand out. */
    static List<JsonObject> copies(JsonElement a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(a)) out.add(o.deepCopy());
        return out;
    }

    static <T> List<T> filter(List<T> in, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (p.test(t)) out.add(t);
        return out;
    }

    static <T> T first(List<T> in, Predicate<T> p) {
        for (T t : in) if (p.test(t)) return t;
        return null;
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** True for a filter value the app sends to mean "any": "", "0", "-1". */
    static boolean any(String v) {
        return v.isEmpty() || v.equals("0") || v.equals("-1");
    }

    static boolean contains(String hay, String needle) {
        return needle.isEmpty() || hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /**
     * Pages a list as the app asks (pageindex from 1, pagesize; both under either casing) and
     * numbers the rows (RowId, TotalRecord). Without a page size the whole list is returned.
     */
    static List<JsonObject> page(List<JsonObject> rows, Call c) {
        int total = rows.size();
        int size = num(c.str("pagesize", "Pagesize"), 0);
        int index = Math.max(1, num(c.str("pageindex", "Pageindex"), 1));
        int from = size > 0 ? Math.min(total, (index - 1) * size) : 0;
        int to = size > 0 ? Math.min(total, from + size) : total;
        List<JsonObject> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            JsonObject r = rows.get(i);
            r.addProperty("RowId", String.valueOf(i + 1));
            r.addProperty("TotalRecord", String.valueOf(total));
            out.add(r);
        }
        return out;
    }

    // Dates: the app sends M/d/yyyy, MM/dd/yyyy or yyyy-MM-dd; the server shows dd MMM yyyy.
    static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter[] READ = {
            DateTimeFormatter.ofPattern("M/d/yyyy"), DateTimeFormatter.ISO_LOCAL_DATE, SHOW,
            DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH), DateTimeFormatter.ofPattern("d-M-yyyy")};

    static LocalDate date(String v) {
        if (v == null) return null;
        v = v.trim();
        if (v.length() > 10 && v.charAt(4) == '-' && v.charAt(10) == 'T') v = v.substring(0, 10);
        for (DateTimeFormatter f : READ) {
            try {
                return LocalDate.parse(v, f);
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    static String show(LocalDate d) { return d == null ? "" : SHOW.format(d); }

    /** Courts don't sit on Sundays: moves a date to the next working day. */
    static LocalDate workday(LocalDate d) { return d.getDayOfWeek() == DayOfWeek.SUNDAY ? d.plusDays(1) : d; }

    static boolean validEmail(String e) { return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }
}
