/*
 * Stand-in backend (stands for the data kept by the reader's backend: accounts, sessions,
 * distribution channels with their conditions, the book catalogue, per-user synced data,
 * preferences, tracked events, push subscriptions, the sign-in service's codes, and the mails the
 * backend would send). Everything lives in memory for the life of the server and is seeded from the
 * JSON files in the data folder. All methods are synchronized on this object.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

final class State {

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final int PASSWORD_MIN = 8;

    final Path dataDir;
    final Tokens tokens = new Tokens();
    long accessTtlSeconds = 3600;
    long refreshTtlSeconds = 30L * 24 * 3600;
    long codeTtlSeconds = 300;
    long mailCodeTtlSeconds = 7L * 24 * 3600;

    final Map<String, Channel> channels = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, MailCode> mailCodes = new HashMap<>();
    final List<Backend.Mail> outbox = new ArrayList<>();
    final Map<String, Project> projects = new LinkedHashMap<>();
    final Map<String, Version> versions = new HashMap<>();
    final Map<String, OidcClient> oidcClients = new HashMap<>();
    final Map<String, AuthCode> authCodes = new HashMap<>();
    final Map<String, IdpGrant> idpGrants = new HashMap<>();
    /** userId|kind -> record id -> record (kinds: contentInfos, annotations, bookmarks, exerciseAnswers). */
    final Map<String, Map<String, JsonObject>> userData = new HashMap<>();
    /** userId -> channelId|key -> preference record. */
    final Map<String, Map<String, JsonObject>> preferences = new HashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final Map<String, Set<String>> pushTokens = new HashMap<>();
    private long lastStamp;

    // ---------------------------------------------------------------- model

    static final class Channel {
        String id, workspaceId, name;
        final List<Condition> conditions = new ArrayList<>();
        JsonArray filters = new JsonArray();

        /** The live version of each condition type: the highest published one. */
        List<Condition> current() {
            Map<String, Condition> byType = new LinkedHashMap<>();
            for (Condition c : conditions) {
                if (!c.published) continue;
                Condition prev = byType.get(c.type);
                if (prev == null || c.version > prev.version) byType.put(c.type, c);
            }
            return new ArrayList<>(byType.values());
        }
    }

    static final class Condition {
        String id, type, link;
        int version;
        boolean isRequired, published;
    }

    static final class User {
        String id, email, salt, hash, firstName, lastName;
        boolean activated, deleted, deletionRequested;
        long createdAt, updatedAt;
        final Set<String> channels = new LinkedHashSet<>();
        /** conditionId -> approval {id, acceptedAt}. */
        final Map<String, JsonObject> approvals = new LinkedHashMap<>();

        String watermark() {
            String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return name.isEmpty() ? email : name + " - " + email;
        }
    }

    static final class Session {
        String id, userId, channelId, refreshToken;
        long refreshExpiresAt;
        boolean revoked;
    }

    static final class MailCode {
        String code, kind, userId, newEmail;
        long expiresAt;
    }

    static final class Project {
        String projectId, channel, distribution, title, subtitle, author, description, format, isbn, coverColor;
        Long expiredAt;
        boolean recalled;
        final List<Version> versions = new ArrayList<>();

        Version current() {
            Version cur = null;
            for (Version v : versions) if (v.published && (cur == null || v.version > cur.version)) cur = v;
            return cur;
        }

        boolean expired(long now) {
            return expiredAt != null && expiredAt <= now;
        }
    }

    static final class Version {
        String id;
        Project project;
        int version;
        long exportAt;
        boolean published;
        final List<String> sources = new ArrayList<>();
        byte[] file;
        long unzippedSize;
    }

    static final class OidcClient {
        String clientId;
        final List<String> redirectUris = new ArrayList<>();
    }

    static final class AuthCode {
        String code, clientId, redirectUri, userId, challenge, challengeMethod, nonce, scope, issuer;
        long expiresAt;
        boolean used;
    }

    static final class IdpGrant {
        String userId, clientId, issuer;
        long expiresAt;
    }

    // ---------------------------------------------------------------- loading

    State(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        loadChannels(Json.read(dataDir.resolve("channels.json")).getAsJsonArray());
        loadUsers(Json.read(dataDir.resolve("users.json")).getAsJsonArray());
        loadCatalogue(Json.read(dataDir.resolve("catalogue.json")).getAsJsonArray());
        loadOidc(Json.read(dataDir.resolve("oidc.json")).getAsJsonObject());
        Books.buildAll(this);
    }

    private void loadChannels(JsonArray a) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.id = Json.str(o, "id");
            c.workspaceId = Json.str(o, "workspaceId");
            c.name = Json.str(o, "name");
            for (JsonElement ce : Json.array(o, "conditions")) {
                JsonObject co = ce.getAsJsonObject();
                Condition cd = new Condition();
                cd.id = Json.str(co, "id");
                cd.type = Json.str(co, "type");
                cd.version = Json.integer(co, "version");
                cd.isRequired = Json.bool(co, "isRequired", false);
                cd.link = Json.str(co, "link");
                cd.published = Json.bool(co, "published", true);
                c.conditions.add(cd);
            }
            c.filters = Json.array(o, "filters");
            channels.put(c.id, c);
        }
    }

    private void loadUsers(JsonArray a) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            User u = createUser(Json.str(o, "id"), Json.str(o, "email"), Json.str(o, "password"),
                    Json.str(o, "firstName"), Json.str(o, "lastName"), Json.bool(o, "activated", true));
            for (JsonElement ch : Json.array(o, "channels")) u.channels.add(ch.getAsString());
            for (JsonElement s : Json.array(o, "signed")) approve(u, s.getAsString());
        }
    }

    private void loadCatalogue(JsonArray a) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            Project p = new Project();
            p.projectId = Json.str(o, "projectId");
            p.channel = Json.str(o, "channel");
            p.distribution = Json.str(o, "distribution");
            p.title = Json.str(o, "title");
            p.subtitle = Json.str(o, "subtitle");
            p.author = Json.str(o, "author");
            p.description = Json.str(o, "description");
            p.format = Json.str(o, "format");
            p.isbn = Json.str(o, "isbn");
            p.coverColor = Json.str(o, "coverColor");
            p.expiredAt = Json.has(o, "expiredAt") ? Json.parseIso(Json.str(o, "expiredAt")) : null;
            p.recalled = Json.bool(o, "recalled", false);
            for (JsonElement ve : Json.array(o, "versions")) {
                JsonObject vo = ve.getAsJsonObject();
                Version v = new Version();
                v.id = Json.str(vo, "id");
                v.project = p;
                v.version = Json.integer(vo, "version");
                v.exportAt = Json.parseIso(Json.str(vo, "exportAt"));
                v.published = Json.bool(vo, "published", true);
                for (JsonElement s : Json.array(vo, "sources")) v.sources.add(s.getAsString());
                p.versions.add(v);
                versions.put(v.id, v);
            }
            projects.put(p.projectId, p);
        }
    }

    private void loadOidc(JsonObject o) {
        for (JsonElement e : Json.array(o, "clients")) {
            JsonObject co = e.getAsJsonObject();
            OidcClient c = new OidcClient();
            c.clientId = Json.str(co, "clientId");
            for (JsonElement r : Json.array(co, "redirectUris")) c.redirectUris.add(r.getAsString());
            oidcClients.put(c.clientId, c);
        }
        if (Json.has(o, "codeTtlSeconds")) codeTtlSeconds = o.get("codeTtlSeconds").getAsLong();
    }

    // ---------------------------------------------------------------- time

    /** Strictly increasing server time, at least 2 ms apart, so "updatedAt > last + 1 ms" never skips a record. */
    synchronized long stamp() {
        long t = Math.max(System.currentTimeMillis(), lastStamp + 2);
        lastStamp = t;
        return t;
    }

    // ---------------------------------------------------------------- users

    synchronized User createUser(String id, String email, String password, String firstName, String lastName,
                                 boolean activated) {
        User u = new User();
        u.id = id != null ? id : "usr-" + UUID.randomUUID();
        u.email = email;
        String[] h = Tokens.hashPassword(password);
        u.salt = h[0];
        u.hash = h[1];
        u.firstName = firstName;
        u.lastName = lastName;
        u.activated = activated;
        u.createdAt = u.updatedAt = stamp();
        users.put(u.id, u);
        return u;
    }

    synchronized User userByEmail(String email) {
        if (email == null) return null;
        String e = email.trim().toLowerCase(Locale.ROOT);
        for (User u : users.values()) if (!u.deleted && u.email.toLowerCase(Locale.ROOT).equals(e)) return u;
        return null;
    }

    synchronized User user(String id) {
        User u = id == null ? null : users.get(id);
        return u == null || u.deleted ? null : u;
    }

    synchronized void setPassword(User u, String password) {
        String[] h = Tokens.hashPassword(password);
        u.salt = h[0];
        u.hash = h[1];
        u.updatedAt = stamp();
    }

    synchronized JsonObject approve(User u, String conditionId) {
        JsonObject a = Json.obj("id", "apr-" + UUID.randomUUID(), "acceptedAt", stamp());
        u.approvals.put(conditionId, a);
        return a;
    }

    /** True when the user has approved the live version of every required condition of the channel. */
    synchronized boolean signedRequired(User u, Channel c) {
        for (Condition cd : c.current()) if (cd.isRequired && !u.approvals.containsKey(cd.id)) return false;
        return true;
    }

    synchronized Condition condition(String id) {
        for (Channel c : channels.values()) for (Condition cd : c.conditions) if (cd.id.equals(id)) return cd;
        return null;
    }

    synchronized Channel channelOf(Condition cd) {
        for (Channel c : channels.values()) if (c.conditions.contains(cd)) return c;
        return null;
    }

    synchronized void deleteUser(User u) {
        u.deleted = true;
        u.updatedAt = stamp();
        for (Session s : sessions.values()) if (s.userId.equals(u.id)) s.revoked = true;
        userData.keySet().removeIf(k -> k.startsWith(u.id + "|"));
        preferences.remove(u.id);
        pushTokens.remove(u.id);
    }

    // ---------------------------------------------------------------- sessions and tokens

    synchronized Session newSession(User u, String channelId) {
        Session s = new Session();
        s.id = "ses-" + UUID.randomUUID();
        s.userId = u.id;
        s.channelId = channelId;
        sessions.put(s.id, s);
        return s;
    }

    /** New access token and a rotated refresh token for the session: {accessToken, refreshToken}. */
    synchronized String[] issue(Session s, boolean recentlyAuthenticated) {
        long now = System.currentTimeMillis() / 1000;
        Channel c = channels.get(s.channelId);
        JsonObject payload = Json.obj(
                "userId", s.userId,
                "distributionChannelId", s.channelId,
                "workspaceId", c != null ? c.workspaceId : null,
                "sessionId", s.id,
                "jwtId", UUID.randomUUID().toString(),
                "isRecentlyAuthenticated", recentlyAuthenticated,
                "userRole", "USER",
                "userType", "READER",
                "iat", now,
                "exp", now + accessTtlSeconds);
        s.refreshToken = "rt-" + Tokens.randomId(24);
        s.refreshExpiresAt = System.currentTimeMillis() + refreshTtlSeconds * 1000;
        return new String[] {tokens.sign(payload), s.refreshToken};
    }

    /** The live session an access token belongs to, or null when the token is bad, expired or revoked. */
    synchronized Session authenticate(String accessToken) {
        JsonObject p = tokens.verify(accessToken);
        if (p == null || !Json.has(p, "exp") || p.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
        Session s = sessions.get(Json.str(p, "sessionId"));
        if (s == null || s.revoked || user(s.userId) == null) return null;
        return s;
    }

    synchronized Session sessionByRefreshToken(String refreshToken) {
        if (refreshToken == null) return null;
        for (Session s : sessions.values()) {
            if (refreshToken.equals(s.refreshToken) && !s.revoked && s.refreshExpiresAt > System.currentTimeMillis()
                    && user(s.userId) != null) {
                return s;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- mails

    synchronized MailCode mailCode(String kind, User u, String newEmail) {
        MailCode m = new MailCode();
        m.code = Tokens.randomId(16);
        m.kind = kind;
        m.userId = u.id;
        m.newEmail = newEmail;
        m.expiresAt = System.currentTimeMillis() + mailCodeTtlSeconds * 1000;
        mailCodes.put(m.code, m);
        return m;
    }

    /** Takes (and removes) a mail code of the given kind, or null when unknown/expired. */
    synchronized MailCode takeMailCode(String code, String kind) {
        MailCode m = code == null ? null : mailCodes.get(code);
        if (m == null || !m.kind.equals(kind) || m.expiresAt < System.currentTimeMillis()) return null;
        mailCodes.remove(code);
        return m;
    }

    synchronized void send(String to, String subject, String text, String link) {
        outbox.add(new Backend.Mail(to, subject, text, link, System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- catalogue access

    /** A version this user may download: shelf distribution of a channel of theirs, published, not expired. */
    synchronized boolean canDownload(User u, Version v) {
        if (u == null || v == null || !v.published) return false;
        Project p = v.project;
        return u.channels.contains(p.channel) && "shelf".equals(p.distribution) && !p.recalled
                && !p.expired(System.currentTimeMillis());
    }

    synchronized boolean publishNextVersion(String projectId) {
        Project p = projects.get(projectId);
        if (p == null) return false;
        Version next = null;
        for (Version v : p.versions) if (!v.published && (next == null || v.version < next.version)) next = v;
        if (next == null) return false;
        next.published = true;
        return true;
    }

    synchronized boolean publishNextCondition(String channelId, String type) {
        Channel c = channels.get(channelId);
        if (c == null) return false;
        Condition next = null;
        for (Condition cd : c.conditions) {
            if (cd.type.equals(type) && !cd.published && (next == null || cd.version < next.version)) next = cd;
        }
        if (next == null) return false;
        next.published = true;
        return true;
    }

    // ---------------------------------------------------------------- synced user data

    synchronized Map<String, JsonObject> data(String userId, String kind) {
        return userData.computeIfAbsent(userId + "|" + kind, k -> new LinkedHashMap<>());
    }

    /** Records of a kind for a user, oldest update first (ties by id), as the paging order. */
    synchronized List<JsonObject> sortedData(String userId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : data(userId, kind).values()) list.add(r.deepCopy());
        list.sort(Comparator.<JsonObject>comparingLong(r -> r.get("_u").getAsLong())
                .thenComparing(r -> r.get("id").getAsString()));
        return list;
    }

    synchronized Map<String, JsonObject> prefs(String userId) {
        return preferences.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }
}
