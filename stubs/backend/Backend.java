/*
 * Stand-in backend for the reader app: one loopback HTTP server standing for the GraphQL "dbn"
 * server (dbnURL), the REST "hapi" server (hapiURL), the file CDN the books are downloaded from,
 * the OpenID Connect sign-in service, and the account/legal web pages the backend's mails and the
 * distribution channel's conditions link to. Start it by itself with main(), or in-process with
 * start(port, httpsPort) and stop(). State is in memory, seeded from stubs/backend/data.
 *
 * Routes (relative to http://127.0.0.1:PORT):
 *   POST /graphql                                  GraphQL (dispatch on the operation's root fields)
 *   GET  /hapi/v1/reader/appstudio/{id}/filters    shelf filters
 *   POST /hapi/ap/users/pushSubscribe              push subscription
 *   GET  /hapi/v1/reader/licenses/all              licence list (always refused: 403)
 *   GET  /hapi/v2/reader/books/store               book list (shelf and store distributions)
 *   GET  /hapi/v1/reader/store/link/{id}/{version}/{type}   a book's signed download link (store books: 403)
 *   GET  /files/books/{projectVersionId}.zip       book file (signed link or asset cookie)
 *   GET  /files/covers/{projectId}.png             cover image
 *   GET  /oidc/.well-known/openid-configuration, /oidc/jwks, GET+POST /oidc/authorize, POST /oidc/token
 *   GET  /legal/{page}.html, /account/deletion     condition pages
 *   GET  /account/activate|email|delete?code=, GET+POST /account/reset   links sent by mail
 *   GET  /admin/outbox, /admin/events, POST /admin/publish?projectId= | ?channel=&conditionType=
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {

    public static final int DEFAULT_PORT = 18080;
    private static final String TLS_STORE = "tls/localhost.p12";
    private static final char[] TLS_PASSWORD = "backend-stub".toCharArray();
    private static final Pattern BOOK = Pattern.compile("^/files/books/([A-Za-z0-9-]+)\\.zip$");
    private static final Pattern COVER = Pattern.compile("^/files/covers/([A-Za-z0-9-]+)\\.png$");
    private static final Pattern LEGAL = Pattern.compile("^/legal/([a-z0-9-]+\\.html)$");
    private static final Pattern RANGE = Pattern.compile("^bytes=(\\d*)-(\\d*)$");

    /** A mail the backend would have sent (activation, password reset, email change, deletion). */
    public static final class Mail {
        public final String to, subject, text, link;
        public final long sentAt;

        Mail(String to, String subject, String text, String link, long sentAt) {
            this.to = to;
            this.subject = subject;
            this.text = text;
            this.link = link;
            this.sentAt = sentAt;
        }

        @Override
        public String toString() {
            return to + ": " + subject + " " + link;
        }
    }

    private final State state;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    private final Map<String, byte[]> covers = new ConcurrentHashMap<>();

    private Backend(State state, int port, int httpsPort) throws IOException {
        this.state = state;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        // Both listeners bind only the loopback address, so unlike the remote servers and file CDN
        // this stands for, it answers only on the machine it runs on.
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::route);
        http.setExecutor(executor);
        if (httpsPort >= 0) {
            https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverSsl(state.dataDir)));
            https.createContext("/", this::route);
            https.setExecutor(executor);
        } else {
            https = null;
        }
        http.start();
        if (https != null) https.start();
    }

    // ================================================================ in-process API

    /** Starts on 127.0.0.1:port (0 = any free port), with an HTTPS listener on httpsPort (0 = any free port, negative = none). */
    public static Backend start(int port, int httpsPort) throws IOException {
        return new Backend(new State(dataDir()), port, httpsPort);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The HTTPS port, or -1 when started without one. */
    public int httpsPort() {
        return https == null ? -1 : https.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
        executor.shutdownNow();
    }

    /** Mails "sent" so far, oldest first. */
    public List<Mail> mails() {
        synchronized (state) {
            return Collections.unmodifiableList(new ArrayList<>(state.outbox));
        }
    }

    /** Stored trackEvents entries as JSON: {receivedAt, userId, sessionId, event}. */
    public List<String> trackedEvents() {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (JsonObject e : state.events) out.add(Json.write(e));
            return out;
        }
    }

    /** Publishes the next unpublished version of a project (the app then sees an update). */
    public boolean publishNextVersion(String projectId) {
        return state.publishNextVersion(projectId);
    }

    /** Publishes the next unpublished version of a channel's condition type, e.g. "TERMS". */
    public boolean publishNextCondition(String channelId, String type) {
        return state.publishNextCondition(channelId, type);
    }

    /** Lifetime of access tokens issued from now on. */
    public void setAccessTokenSeconds(long seconds) {
        synchronized (state) {
            state.accessTtlSeconds = seconds;
        }
    }

    /** A client SSL context that trusts this server's self-signed loopback certificate (for the HTTPS listener). */
    public static SSLContext clientSslContext() throws IOException {
        try {
            KeyStore ks = loadStore(dataDir());
            KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
            trust.load(null, null);
            for (String alias : Collections.list(ks.aliases())) trust.setCertificateEntry(alias, ks.getCertificate(alias));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // ================================================================ standalone

    /**
     * java backend.Backend [PORT] [--https PORT] [--config path/to/config.json] [--data DIR]
     * Without PORT the port of config.json's dbnURL is used (src/main/assets/config.json by
     * default), else 18080. The data folder can also be given with -Dbackend.data=DIR.
     */
    public static void main(String[] args) throws Exception {
        Integer port = null;
        int httpsPort = -1;
        Path config = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--https": httpsPort = Integer.parseInt(args[++i]); break;
                case "--config": config = Paths.get(args[++i]); break;
                case "--data": System.setProperty("backend.data", args[++i]); break;
                case "--port": port = Integer.parseInt(args[++i]); break;
                default: port = Integer.parseInt(args[i]);
            }
        }
        if (port == null) port = configPort(config);
        Backend b = start(port, httpsPort);
        System.out.println("backend stand-in on " + b.baseUrl() + " (graphql " + b.baseUrl() + "/graphql, hapi "
                + b.baseUrl() + "/hapi/, oidc " + b.baseUrl() + "/oidc)"
                + (b.httpsPort() >= 0 ? ", https://127.0.0.1:" + b.httpsPort() : "") + "; data " + b.state.dataDir);
        Thread.currentThread().join();
    }

    private static int configPort(Path config) {
        Path p = config != null ? config : find("src/main/assets/config.json");
        if (p == null || !Files.isRegularFile(p)) return DEFAULT_PORT;
        try {
            JsonObject o = Json.read(p).getAsJsonObject();
            String url = Json.has(o, "dbnURL") ? Json.str(o, "dbnURL") : Json.str(o, "hapiURL");
            int port = url == null ? -1 : URI.create(url).getPort();
            return port > 0 ? port : DEFAULT_PORT;
        } catch (IOException | RuntimeException e) {
            return DEFAULT_PORT;
        }
    }

    /** -Dbackend.data, else stubs/backend/data found from the working directory or the class location upward. */
    static Path dataDir() throws IOException {
        String prop = System.getProperty("backend.data");
        if (prop != null) return Paths.get(prop).toAbsolutePath();
        Path p = find("stubs/backend/data");
        if (p == null) throw new IOException("stubs/backend/data not found; set -Dbackend.data=DIR");
        return p;
    }

    private static Path find(String rel) {
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: only the working directory is searched
        }
        for (Path s : starts) {
            for (Path d = s; d != null; d = d.getParent()) {
                Path c = d.resolve(rel);
                if (Files.exists(c)) return c.toAbsolutePath();
            }
        }
        return null;
    }

    private static KeyStore loadStore(Path dataDir) throws IOException, java.security.GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataDir.resolve(TLS_STORE))) {
            ks.load(in, TLS_PASSWORD);
        }
        return ks;
    }

    private static SSLContext serverSsl(Path dataDir) throws IOException {
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(loadStore(dataDir), TLS_PASSWORD);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // ================================================================ routing

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m;
            if (path.equals("/graphql")) graphql(ex);
            else if (path.startsWith("/hapi/")) Rest.handle(ex, path.substring("/hapi/".length()), state);
            else if (path.startsWith("/oidc/")) Oidc.handle(ex, path.substring("/oidc/".length()), state);
            else if ((m = BOOK.matcher(path)).matches()) book(ex, m.group(1));
            else if ((m = COVER.matcher(path)).matches()) cover(ex, m.group(1));
            else if ((m = LEGAL.matcher(path)).matches()) legal(ex, m.group(1));
            else if (path.startsWith("/account/")) Account.handle(ex, path.substring("/account/".length()), state);
            else if (path.startsWith("/admin/")) admin(ex, path.substring("/admin/".length()));
            else Http.text(ex, 404, "not found: " + path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.json(ex, 500, Json.obj("errors", List.of(Json.obj("message", String.valueOf(e),
                    "extensions", Json.obj("code", "INTERNAL_SERVER_ERROR")))));
        } finally {
            ex.close();
        }
    }

    private static JsonObject gqlError(String message, String code, String pathKey) {
        JsonObject e = Json.obj("message", message, "extensions", Json.obj("code", code));
        if (pathKey != null) e.add("path", Json.el(List.of(pathKey)));
        return e;
    }

    private void graphql(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            Http.json(ex, 405, Json.obj("errors", List.of(gqlError("Use POST", "METHOD_NOT_ALLOWED", null))));
            return;
        }
        GraphQL.Operation op;
        try {
            JsonObject req = Json.parse(Http.body(ex)).getAsJsonObject();
            op = GraphQL.parse(Json.str(req, "query"), Json.str(req, "operationName"), Json.object(req, "variables"));
        } catch (RuntimeException e) {
            Http.json(ex, 400, Json.obj("errors", List.of(gqlError("Bad request: " + e.getMessage(), "GRAPHQL_PARSE_FAILED", null))));
            return;
        }
        Ops.Call c = new Ops.Call();
        c.st = state;
        c.base = Http.base(ex);
        JsonObject data = new JsonObject();
        JsonArray errors = new JsonArray();
        boolean unauthenticated = false;
        synchronized (state) {
            c.session = state.authenticate(Http.bearer(ex));
            c.user = c.session == null ? null : state.user(c.session.userId);
            for (GraphQL.Field f : op.fields) {
                if (f.name.equals("__typename")) {
                    data.addProperty(f.key(), op.type.equals("mutation") ? "Mutation" : "Query");
                    continue;
                }
                try {
                    data.add(f.key(), GraphQL.project(Ops.resolve(f.name, f.args, c), f.selections));
                } catch (Ops.Unauthenticated e) {
                    unauthenticated = true;
                    errors.add(gqlError(e.getMessage(), e.code, f.key()));
                    data.add(f.key(), null);
                } catch (Ops.GqlError e) {
                    errors.add(gqlError(e.getMessage(), e.code, f.key()));
                    data.add(f.key(), null);
                } catch (RuntimeException e) {                     // malformed input the resolver did not expect
                    e.printStackTrace();
                    errors.add(gqlError(String.valueOf(e), "INTERNAL_SERVER_ERROR", f.key()));
                    data.add(f.key(), null);
                }
            }
        }
        for (String cookie : c.setCookies) ex.getResponseHeaders().add("Set-Cookie", cookie);
        JsonObject body = new JsonObject();
        body.add("data", data);
        if (errors.size() > 0) body.add("errors", errors);
        // An expired or missing session is answered 400 + UNAUTHENTICATED: the app's interceptor then refreshes and retries.
        Http.json(ex, unauthenticated ? 400 : 200, body);
    }

    private void book(HttpExchange ex, String versionId) throws IOException {
        Map<String, String> q = Http.query(ex);
        long now = System.currentTimeMillis() / 1000;
        String userId = null;
        if (q.get("sig") != null && q.get("u") != null && q.get("exp") != null) {
            long exp = parseLong(q.get("exp"));
            if (exp >= now && state.tokens.checkHex("dl|" + versionId + "|" + q.get("u") + "|" + q.get("exp"), q.get("sig"))) {
                userId = q.get("u");
            }
        } else {
            String cookie = Http.cookie(ex, "asset-access");
            String[] parts = cookie == null ? new String[0] : cookie.split("\\.");
            if (parts.length == 3 && parseLong(parts[1]) >= now
                    && state.tokens.checkHex("ck|" + parts[0] + "|" + parts[1], parts[2])) {
                userId = parts[0];
            }
        }
        State.Version v;
        synchronized (state) {
            v = state.versions.get(versionId);
            if (userId == null || !state.canDownload(state.user(userId), v)) {
                Http.text(ex, 403, "Access denied: the link is invalid or expired, or the book is not on your shelf");
                return;
            }
        }
        byte[] file = v.file;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + v.id + "\"");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + v.id + ".zip\"");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long start, end;
            if (m.group(1).isEmpty()) {                                   // suffix range: last N bytes
                start = Math.max(0, file.length - Long.parseLong(m.group(2)));
                end = file.length - 1;
            } else {
                start = Long.parseLong(m.group(1));
                end = m.group(2).isEmpty() ? file.length - 1 : Math.min(Long.parseLong(m.group(2)), file.length - 1);
            }
            if (start >= file.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                Http.send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
            byte[] part = java.util.Arrays.copyOfRange(file, (int) start, (int) end + 1);
            Http.send(ex, 206, "application/zip", part);
            return;
        }
        Http.send(ex, 200, "application/zip", file);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void cover(HttpExchange ex, String projectId) throws IOException {
        State.Project p;
        synchronized (state) {
            p = state.projects.get(projectId);
        }
        if (p == null) {
            Http.text(ex, 404, "no such cover");
            return;
        }
        // Unlike the CDN's real cover images, each cover here is a plain 120 by 180 PNG of one
        // colour (the project's coverColor, else the fixed fallback), drawn once per project and
        // then served from the in-memory cache for as long as the server runs.
        byte[] png = covers.computeIfAbsent(projectId, k -> Books.png(120, 180, p.coverColor != null ? p.coverColor : "888888"));
        ex.getResponseHeaders().set("Cache-Control", "max-age=3600");
        Http.send(ex, 200, "image/png", png);
    }

    private void legal(HttpExchange ex, String name) throws IOException {
        Path f = state.dataDir.resolve("legal").resolve(name);
        if (!Files.isRegularFile(f)) {
            Http.text(ex, 404, "no such page");
            return;
        }
        Http.send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(f));
    }

    private void admin(HttpExchange ex, String what) throws IOException {
        Map<String, String> q = Http.query(ex);
        switch (what) {
            case "outbox": {
                JsonArray out = new JsonArray();
                for (Mail m : mails()) {
                    if (q.get("to") == null || q.get("to").equalsIgnoreCase(m.to)) {
                        out.add(Json.obj("to", m.to, "subject", m.subject, "text", m.text, "link", m.link, "sentAt", Json.iso(m.sentAt)));
                    }
                }
                Http.json(ex, 200, out);
                return;
            }
            case "events": {
                JsonArray out = new JsonArray();
                for (String e : trackedEvents()) out.add(Json.parse(e));
                Http.json(ex, 200, out);
                return;
            }
            case "publish": {
                if (!ex.getRequestMethod().equals("POST")) {
                    Http.text(ex, 405, "POST only");
                    return;
                }
                boolean done = q.get("projectId") != null ? publishNextVersion(q.get("projectId"))
                        : publishNextCondition(q.get("channel"), q.get("conditionType"));
                Http.json(ex, done ? 200 : 404, Json.obj("published", done));
                return;
            }
            default:
                Http.text(ex, 404, "not found");
        }
    }
}
