/*
 * Stand-in backend (stands for the reader's REST "hapi" server, the Retrofit base URL hapiURL). Only
 * the members the app calls in JWT mode: shelf filters, push subscription, the licence list, the
 * book list (the shelf/store source when dbn.exports is off) and a book's download link. The licence
 * list always refuses: no account has an active licence pack here, so the app's licence checks stay
 * in force. No purchase exists here, so a store book's link is refused.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Rest {
    private static final Pattern FILTERS = Pattern.compile("^v1/reader/appstudio/([^/]+)/filters$");
    private static final Pattern LINK = Pattern.compile("^v1/reader/store/link/([^/]+)/([^/]+)/([^/]+)$");

    private Rest() {}

    static JsonObject error(int status, String error, String message) {
        return Json.obj("statusCode", status, "error", error, "message", message);
    }

    /** path is relative to the hapi base, e.g. "v1/reader/licenses/all". */
    static void handle(HttpExchange ex, String path, State st) throws IOException {
        String method = ex.getRequestMethod();
        Map<String, String> q = Http.query(ex);
        String token = Http.bearer(ex);
        if (token == null) token = q.get("aptoken");
        Ops.Call c = new Ops.Call();
        c.st = st;
        c.base = Http.base(ex);
        synchronized (st) {
            c.session = st.authenticate(token);
            c.user = c.session == null ? null : st.user(c.session.userId);
        }
        Matcher m = FILTERS.matcher(path);
        Matcher link = LINK.matcher(path);
        boolean known = m.matches() || link.matches() || path.equals("ap/users/pushSubscribe")
                || path.equals("v1/reader/licenses/all") || path.equals("v2/reader/books/store");
        if (!known) {
            Http.json(ex, 404, error(404, "Not Found", "No route " + method + " " + path));
            return;
        }
        if (c.user == null) {
            Http.json(ex, 401, error(401, "Unauthorized", "Missing, invalid or expired token"));
            return;
        }
        if (m.matches() && method.equals("GET")) {
            State.Channel ch = st.channels.get(m.group(1));
            if (ch == null) {
                Http.json(ex, 404, error(404, "Not Found", "Unknown application " + m.group(1)));
            } else {
                Http.json(ex, 200, ch.filters.deepCopy());
            }
        } else if (path.equals("ap/users/pushSubscribe") && method.equals("POST")) {
            JsonElement body = Json.parse(Http.body(ex));
            JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String fcm = Json.str(b, "fcmToken");
            if (fcm == null || fcm.isBlank()) {
                Http.json(ex, 422, error(422, "Unprocessable Entity", "fcmToken is required"));
                return;
            }
            synchronized (st) {
                st.pushTokens.computeIfAbsent(c.user.id, k -> new LinkedHashSet<>()).add(fcm);
            }
            Http.json(ex, 200, Json.obj("fcmToken", fcm));
        } else if (path.equals("v1/reader/licenses/all") && method.equals("GET")) {
            Http.json(ex, 403, error(403, "Forbidden", "No active licence pack for this account"));
        } else if (path.equals("v2/reader/books/store") && method.equals("GET")) {
            synchronized (st) {
                Http.json(ex, 200, store(c, q));
            }
        } else if (link.matches() && method.equals("GET")) {
            // {book_id} is the book_content_id of the book list: the project version; the answer is the bare URL
            synchronized (st) {
                State.Version v = st.versions.get(link.group(1));
                if (v == null || !v.published) {
                    Http.json(ex, 404, error(404, "Not Found", "Unknown book " + link.group(1)));
                } else if (!st.canDownload(c.user, v)) {
                    Http.json(ex, 403, error(403, "Forbidden", "Book not purchased or not on your shelf"));
                } else {
                    Http.text(ex, 200, Ops.downloadUrl(c, v));
                }
            }
        } else {
            Http.json(ex, 405, error(405, "Method Not Allowed", method + " " + path));
        }
    }

    /** APIStoreResponseV2: one group per channel of the user, books of its shelf and store distributions. */
    private static JsonArray store(Ops.Call c, Map<String, String> q) {
        State st = c.st;
        String appId = q.get("app_id");
        boolean storeOnly = "store".equals(q.get("availability_type"));
        JsonArray groups = new JsonArray();
        for (String chId : c.user.channels) {
            State.Channel ch = st.channels.get(chId);
            if (ch == null || (appId != null && !appId.equals(chId))) continue;
            JsonArray books = new JsonArray();
            for (State.Project p : st.projects.values()) {
                State.Version v = p.current();
                if (v == null || !p.channel.equals(chId) || p.recalled) continue;
                if (storeOnly && !"store".equals(p.distribution)) continue;
                boolean epub = "EPUB".equals(p.format);
                JsonObject b = Json.obj(
                        "id", v.id, "api_id", 0, "project_id", p.projectId, "book_content_id", v.id,
                        "version", Integer.toString(v.version),
                        "type", "book", "format", epub ? "epub" : "html5", "book_format", epub ? "epub" : "html5",
                        "book_type", epub ? "epub3-reflowable" : "html5",
                        "title", p.title, "subtitle", p.subtitle, "author", p.author, "description", p.description,
                        "cover", Ops.coverUrl(c.base, p), "isbn", p.isbn,
                        "sharing", Json.obj("distributions", Json.el(java.util.List.of(p.distribution))),
                        "licenseEndDate", p.expiredAt,
                        "link", "",                               // asked for at download time (LINK)
                        "published", true, "available", true, "buyable", "store".equals(p.distribution),
                        "bought", "shelf".equals(p.distribution), "price", 0, "currency", "",
                        "unzipped_size", v.unzippedSize, "export_date", v.exportAt,
                        "$created_at", v.exportAt, "$updated_at", v.exportAt, "contents", new JsonArray());
                books.add(b);
            }
            groups.add(Json.obj("id", ch.id, "api_id", 0, "title", ch.name, "description", "", "cover", null,
                    "books", books, "distributions", Json.el(java.util.List.of(Json.obj("id", "shelf"), Json.obj("id", "store"))),
                    "collections", new JsonArray()));
        }
        return groups;
    }
}
