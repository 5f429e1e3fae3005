/*
 * Replacement for Dropbox's API service (API v2, https://api.dropboxapi.com/2/<route>), which
 * can't be reached here: a small working stand-in built on the JDK's own HTTP server. It keeps the
 * folders and files of one Dropbox account in a directory on this machine (a temp dir unless one is
 * given) and answers the routes the app's file manager calls through dropbox-core-sdk 3.1.5:
 * files/list_folder, files/create_folder_v2, files/delete_v2, files/download and auth/token/revoke, with the JSON
 * of the SDK's request, result and error classes (errors: HTTP 409 {"error_summary", "error"};
 * a missing, unknown or revoked token: HTTP 401 invalid_access_token). The app reaches it through
 * the system property casewatch.dropbox.host (its base URL). Paths are matched case-insensitively,
 * as Dropbox does. Tokens accepted: the one the sign-in stand-in hands out, until it is revoked.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DropboxServer {
    /** The token the Dropbox sign-in stand-in (com.dropbox.client2.android.AndroidAuthSession) hands out. */
    public static final String STAND_IN_TOKEN = "stand-in-dropbox-token";

    private final HttpServer http;
    private final Path root;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> ids = new HashMap<>();

    private DropboxServer(int port, Path root) throws IOException {
        this.root = root;
        tokens.add(STAND_IN_TOKEN);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) over a new temp directory. */
    public static DropboxServer start(int port) {
        try {
            return new DropboxServer(port, Files.createTempDirectory("dropbox-stand-in"));
        } catch (IOException e) {
            throw new IllegalStateException("Could not start the stand-in Dropbox server: " + e.getMessage(), e);
        }
    }

    /** The base URL for casewatch.dropbox.host, e.g. http://127.0.0.1:8090 */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The directory that holds the account's folders and files. */
    public Path root() {
        return root;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        DropboxServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in Dropbox API server (files in " + server.root + ")");
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private synchronized void exchange(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath();
        JsonObject req;
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = ApiServer.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonElement.class);
            req = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "Error in call to API function \"" + route + "\": request body could not be decoded as JSON");
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            send(ex, 401, "application/json", error("invalid_access_token/", ApiServer.obj(".tag", "invalid_access_token")));
            return;
        }
        String path = ApiServer.s(req, "path");
        try {
            switch (route) {
                case "/2/files/list_folder":
                    send(ex, 200, "application/json", ApiServer.GSON.toJson(listFolder(path)));
                    break;
                case "/2/files/create_folder_v2":
                    send(ex, 200, "application/json", ApiServer.GSON.toJson(ApiServer.obj("metadata", createFolder(path))));
                    break;
                case "/2/files/delete_v2":
                    send(ex, 200, "application/json", ApiServer.GSON.toJson(ApiServer.obj("metadata", delete(path))));
                    break;
                case "/2/files/download": {
                    // a content route: the path comes in the Dropbox-API-Arg header, the file as the body
                    JsonObject arg = ApiServer.GSON.fromJson(ex.getRequestHeaders().getFirst("Dropbox-API-Arg"), JsonObject.class);
                    File file = find(ApiServer.s(arg, "path"), "path", "path");
                    if (file.isDirectory()) throw conflict("path", "path", "not_file");
                    ex.getResponseHeaders().set("Dropbox-API-Result", ApiServer.GSON.toJson(metadata(file, false)));
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                    break;
                }
                case "/2/auth/token/revoke":
                    tokens.remove(auth.substring(7));
                    send(ex, 200, "application/json", "null");
                    break;
                default:
                    send(ex, 400, "text/plain", "Error in call to API function \"" + route + "\": Unknown API function");
            }
        } catch (Conflict c) {
            send(ex, 409, "application/json", c.body);
        }
    }

    private JsonObject listFolder(String path) {
        File dir = find(path, "path", "path");
        if (!dir.isDirectory()) throw conflict("path", "path", "not_folder");
        File[] children = dir.listFiles();
        List<File> entries = new ArrayList<>(List.of(children == null ? new File[0] : children));
        entries.sort(Comparator.comparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        JsonArray out = new JsonArray();
        for (File f : entries) out.add(metadata(f, true));
        // has_more is always false and the cursor is only built from the count of known ids, so
        // every entry comes back in one reply and no list_folder/continue route exists here;
        // Dropbox may split a large folder over several pages and honors the recursive option,
        // which this stub ignores.
        return ApiServer.obj("entries", out, "cursor", "stand-in-cursor-" + ids.size(), "has_more", false);
    }

    /**
     * The autorename argument is ignored, so an existing name always gives the conflict error,
     * unlike Dropbox, which picks a free name when autorename is true.
     */
    private JsonObject createFolder(String path) {
        File parent = root.toFile();
        String[] names = segments(path, "path", "path");
        if (names.length == 0) throw conflict("path", "path", "malformed_path");
        for (int i = 0; i < names.length; i++) {
            File found = child(parent, names[i]);
            if (found != null && (i == names.length - 1 || !found.isDirectory()))
                throw conflict("path", "path", "conflict", found.isDirectory() ? "folder" : i == names.length - 1 ? "file" : "file_ancestor");
            parent = found != null ? found : new File(parent, names[i]);
        }
        if (!parent.mkdirs()) throw conflict("path", "path", "other");
        return metadata(parent, false);
    }

    private JsonObject delete(String path) {
        File f = find(path, "path_lookup", "path_lookup");
        if (f.toPath().equals(root)) throw conflict("path_write", "path_write", "disallowed_name");
        JsonObject meta = metadata(f, true);
        // Items are removed from disk for good, children before their folder, whereas Dropbox
        // moves deleted items to its trash, where they can be restored; a parent_rev in the
        // request is not checked either.
        try (var walk = Files.walk(f.toPath())) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
                ids.remove(lower(p.toFile()));
                Files.delete(p);
            }
        } catch (IOException e) {
            throw conflict("path_write", "path_write", "other");
        }
        return meta;
    }

    /** The file or folder at a Dropbox path ("" = the root), or the route's not_found / malformed_path error. */
    private File find(String path, String summary, String tag) {
        File f = root.toFile();
        for (String name : segments(path, summary, tag)) {
            f = f.isDirectory() ? child(f, name) : null;
            if (f == null) throw conflict(summary, tag, "not_found");
        }
        return f;
    }

    private String[] segments(String path, String summary, String tag) {
        if (path.isEmpty()) return new String[0];
        if (!path.startsWith("/") || path.endsWith("/")) throw conflict(summary, tag, "malformed_path");
        String[] names = path.substring(1).split("/");
        for (String n : names) if (n.isEmpty() || n.equals(".") || n.equals("..")) throw conflict(summary, tag, "malformed_path");
        return names;
    }

    private static File child(File dir, String name) {
        File[] children = dir.listFiles();
        if (children != null) for (File c : children) if (c.getName().equalsIgnoreCase(name)) return c;
        return null;
    }

    private String display(File f) {
        return "/" + root.relativize(f.toPath()).toString().replace(File.separatorChar, '/');
    }

    private String lower(File f) {
        return display(f).toLowerCase(Locale.ROOT);
    }

    /** FolderMetadata / FileMetadata as the SDK reads them (tagged inside lists and delete results). */
    private JsonObject metadata(File f, boolean tagged) {
        String id = ids.computeIfAbsent(lower(f), k -> "id:stand-in" + (ids.size() + 1));
        JsonObject o = new JsonObject();
        if (tagged) o.addProperty(".tag", f.isDirectory() ? "folder" : "file");
        o.addProperty("name", f.getName());
        o.addProperty("id", id);
        if (!f.isDirectory()) {
            Instant t = Instant.ofEpochMilli(f.lastModified()).truncatedTo(ChronoUnit.SECONDS);
            // Both times are the file's modification time here, while Dropbox keeps the time the
            // client reported apart from its own server time.
            o.addProperty("client_modified", t.toString());
            o.addProperty("server_modified", t.toString());
            // The rev is the modification time in whole seconds written as hex, so two writes in
            // the same second share a rev, unlike Dropbox, which gives each revision its own.
            o.addProperty("rev", String.format("%09x", t.getEpochSecond()));
            o.addProperty("size", f.length());
            o.addProperty("is_downloadable", true);
        }
        o.addProperty("path_lower", lower(f));
        o.addProperty("path_display", display(f));
        return o;
    }

    /** An HTTP 409 route error, e.g. {"error_summary": "path/not_found/", "error": {".tag": "path", "path": {".tag": "not_found"}}}. */
    private static final class Conflict extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String body;

        Conflict(String body) {
            super(body, null, false, false);
            this.body = body;
        }
    }

    private static Conflict conflict(String summary, String tag, String reason) {
        return new Conflict(error(summary + "/" + reason + "/", ApiServer.obj(".tag", tag, tag, ApiServer.obj(".tag", reason))));
    }

    private static Conflict conflict(String summary, String tag, String reason, String kind) {
        JsonObject inner = ApiServer.obj(".tag", reason, reason, ApiServer.obj(".tag", kind));
        return new Conflict(error(summary + "/" + reason + "/" + kind + "/", ApiServer.obj(".tag", tag, tag, inner)));
    }

    private static String error(String summary, JsonObject error) {
        return ApiServer.GSON.toJson(ApiServer.obj("error_summary", summary, "error", error));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
