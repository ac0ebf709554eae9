/*
 * Stand-in backend (stands for the resolvers of the reader's GraphQL "dbn" server). One method per
 * root field the app's Apollo operations use. Each computes its answer from the resolved arguments
 * and the server State and returns a full value; GraphQL.project then keeps only the fields the
 * request selected.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Ops {

    /** Root fields the app sends without an Authorization header (APIServiceDbn.requiresAuthorization). */
    static final Set<String> PUBLIC = Set.of("login", "register", "refreshToken", "resendActivationCode",
            "requestResetPassword", "connectWithOidc");

    static final Set<String> PREFERENCE_KEYS = Set.of("DESK_ASSIGNMENT_SORTER", "DESK_BOOK_SORTER",
            "DESK_STORE_SORTER", "USER_LANGUAGE");

    static final long LINK_TTL_SECONDS = 3600;

    /** Per-request context. */
    static final class Call {
        State st;
        State.Session session;
        State.User user;
        String base;                 // scheme://host:port of this request
        final List<String> setCookies = new ArrayList<>();
    }

    static class GqlError extends RuntimeException {
        final String code;

        GqlError(String message, String code) {
            super(message);
            this.code = code;
        }
    }

    static final class Unauthenticated extends GqlError {
        Unauthenticated() {
            super("Authentication required: missing, invalid or expired access token", "UNAUTHENTICATED");
        }
    }

    private Ops() {}

    static JsonElement resolve(String field, JsonObject args, Call c) {
        if (!PUBLIC.contains(field) && c.user == null) throw new Unauthenticated();
        switch (field) {
            case "login": return login(in(args), c);
            case "register": return register(in(args), c);
            case "refreshToken": return refreshToken(in(args), c);
            case "logout": return logout(in(args), c);
            case "me": return me(c);
            case "verifyCredentials": return verifyCredentials(in(args), c);
            case "updateIdentity": return updateIdentity(in(args), c);
            case "requestChangeEmail": return requestChangeEmail(in(args), c);
            case "requestAccountDeletion": return requestAccountDeletion(in(args), c);
            case "requestResetPassword": return requestResetPassword(in(args), c);
            case "resendActivationCode": return resendActivationCode(in(args), c);
            case "userPreferences": return userPreferences(args, c);
            case "upsertPreferences": return upsertPreferences(in(args), c);
            case "signCondition": return signCondition(in(args), c);
            case "userProjects": return userProjects(in(args), c);
            case "cloudfrontAccessData": return cloudfrontAccessData(args, c);
            case "contentInfos": return list("contentInfos", in(args), c);
            case "annotations": return list("annotations", in(args), c);
            case "bookmarks": return list("bookmarks", in(args), c);
            case "exerciseAnswers": return list("exerciseAnswers", in(args), c);
            case "upsertContentInfos": return upsertContentInfos(in(args), c);
            case "upsertAnnotations": return upsert("annotations", in(args), c);
            case "upsertBookmarks": return upsert("bookmarks", in(args), c);
            case "upsertExerciseAnswers": return upsert("exerciseAnswers", in(args), c);
            case "removeAnnotations": return remove("annotations", in(args), c);
            case "removeBookmarks": return remove("bookmarks", in(args), c);
            case "removeExerciseAnswers": return remove("exerciseAnswers", in(args), c);
            case "trackEvents": return trackEvents(in(args), c);
            case "connectWithOidc": return connectWithOidc(in(args), c);
            default: throw new GqlError("Cannot query field \"" + field + "\"", "GRAPHQL_VALIDATION_FAILED");
        }
    }

    /** The "input" argument when the operation passes one, otherwise the arguments themselves. */
    private static JsonObject in(JsonObject args) {
        JsonObject i = Json.object(args, "input");
        return i != null ? i : args;
    }

    private static JsonObject userError(String code, String message, String... path) {
        JsonArray p = new JsonArray();
        for (String s : path) p.add(s);
        return Json.obj("code", code, "message", message, "path", p);
    }

    private static void requireSelf(Call c, String userId) {
        if (userId != null && !userId.equals(c.user.id)) {
            throw new GqlError("Not allowed to act for another user", "FORBIDDEN");
        }
    }

    // ================================================================ users

    private static JsonObject tokensPayload(JsonObject input, String[] tokens, JsonArray errors) {
        return Json.obj("__typename", "LoginPayload",
                "clientMutationId", Json.str(input, "clientMutationId"),
                "accessToken", tokens == null ? null : tokens[0],
                "refreshToken", tokens == null ? null : tokens[1],
                "userErrors", errors);
    }

    static JsonObject login(JsonObject input, Call c) {
        State st = c.st;
        JsonArray errors = new JsonArray();
        String dc = Json.str(input, "distributionChannelId");
        State.Channel channel = dc == null ? null : st.channels.get(dc);
        State.User u = st.userByEmail(Json.str(input, "email"));
        if (u == null || !Tokens.checkPassword(Json.str(input, "password"), u.salt, u.hash)) {
            errors.add(userError("BAD_CREDENTIALS", "Wrong email or password", "password"));
        } else if (!u.activated) {
            errors.add(userError("USER_NOT_ACTIVATED", "This account is not activated yet", "email"));
        } else if (channel == null) {
            errors.add(userError("NO_ACCESS_TO_DISTRIBUTION_CHANNEL", "Unknown distribution channel", "distributionChannelId"));
        } else if (!u.channels.contains(dc)) {
            if (Json.bool(input, "linkToDistributionChannel", false)) {
                u.channels.add(dc);
            } else {
                errors.add(userError("NO_ACCESS_TO_DISTRIBUTION_CHANNEL", "This account has no access to this application",
                        "distributionChannelId"));
            }
        }
        if (errors.size() > 0) return tokensPayload(input, null, errors);
        return tokensPayload(input, st.issue(st.newSession(u, dc), true), errors);
    }

    static JsonObject register(JsonObject input, Call c) {
        State st = c.st;
        JsonArray errors = new JsonArray();
        String dc = Json.str(input, "distributionChannelId");
        if (dc == null || !st.channels.containsKey(dc)) throw new GqlError("Unknown distribution channel", "BAD_USER_INPUT");
        String email = Json.str(input, "email");
        String password = Json.str(input, "password");
        if (email == null || !State.EMAIL.matcher(email.trim()).matches()) {
            errors.add(userError("INVALID_EMAIL", "This email address is not valid", "email"));
        } else if (st.userByEmail(email) != null) {
            errors.add(userError("INVALID_EMAIL", "This email address is already registered", "email"));
        }
        if (password == null || password.length() < State.PASSWORD_MIN) {
            errors.add(userError("WEAK_PASSWORD", "The password needs at least " + State.PASSWORD_MIN + " characters", "password"));
        }
        JsonObject payload = Json.obj("__typename", "RegisterPayload",
                "clientMutationId", Json.str(input, "clientMutationId"), "user", null, "userErrors", errors);
        if (errors.size() > 0) return payload;
        State.User u = st.createUser(null, email.trim(), password, Json.str(input, "firstName"),
                Json.str(input, "lastName"), false);
        u.channels.add(dc);
        sendActivation(st, u, c.base);
        payload.add("user", user(u, st, null));
        return payload;
    }

    static void sendActivation(State st, State.User u, String base) {
        State.MailCode m = st.mailCode("activate", u, null);
        String link = base + "/account/activate?code=" + m.code;
        st.send(u.email, "Activate your account", "Open this link to activate your account: " + link, link);
    }

    static JsonObject refreshToken(JsonObject input, Call c) {
        State.Session s = c.st.sessionByRefreshToken(Json.str(input, "refreshToken"));
        if (s == null) throw new GqlError("Invalid or expired refresh token", "INVALID_TOKEN");
        String[] t = c.st.issue(s, false);
        return Json.obj("__typename", "RefreshTokenPayload", "clientMutationId", Json.str(input, "clientMutationId"),
                "accessToken", t[0], "refreshToken", t[1]);
    }

    static JsonObject logout(JsonObject input, Call c) {
        c.session.revoked = true;
        return Json.obj("__typename", "LogoutPayload", "clientMutationId", Json.str(input, "clientMutationId"));
    }

    static JsonObject user(State.User u, State st, State.Session s) {
        State.Channel ch = s == null ? null : st.channels.get(s.channelId);
        return Json.obj("__typename", "User", "id", u.id, "createdAt", Json.iso(u.createdAt), "email", u.email,
                "firstName", u.firstName, "lastName", u.lastName, "isActivated", u.activated,
                "updatedAt", Json.iso(u.updatedAt), "watermark", u.watermark(),
                "workspaceId", ch != null ? ch.workspaceId : null, "externalUserId", null);
    }

    static JsonObject me(Call c) {
        State st = c.st;
        JsonObject me = user(c.user, st, c.session);
        JsonArray dcs = new JsonArray();
        for (String id : c.user.channels) {
            State.Channel ch = st.channels.get(id);
            if (ch == null) continue;
            JsonArray conds = new JsonArray();
            for (State.Condition cd : ch.current()) {
                conds.add(Json.obj("__typename", "Condition", "id", cd.id, "isRequired", cd.isRequired,
                        "link", absolute(c.base, cd.link), "type", cd.type, "version", cd.version));
            }
            dcs.add(Json.obj("__typename", "DistributionChannel", "id", ch.id, "conditions", conds,
                    "hasUserSignedRequiredCondition", st.signedRequired(c.user, ch)));
        }
        me.add("distributionChannels", dcs);
        return me;
    }

    static String absolute(String base, String link) {
        return link != null && link.startsWith("/") ? base + link : link;
    }

    static JsonObject verifyCredentials(JsonObject input, Call c) {
        JsonArray errors = new JsonArray();
        String userId = Json.str(input, "userId");
        String email = Json.str(input, "email");
        boolean ok = (userId == null || userId.equals(c.user.id))
                && email != null && email.trim().equalsIgnoreCase(c.user.email)
                && Tokens.checkPassword(Json.str(input, "password"), c.user.salt, c.user.hash);
        if (!ok) errors.add(userError("BAD_CREDENTIALS", "Wrong email or password", "password"));
        JsonObject p = tokensPayload(input, ok ? c.st.issue(c.session, true) : null, errors);
        p.addProperty("__typename", "VerifyCredentialsPayload");
        return p;
    }

    static JsonObject updateIdentity(JsonObject input, Call c) {
        requireSelf(c, Json.str(input, "id"));
        if (input.has("firstName")) c.user.firstName = Json.str(input, "firstName");
        if (input.has("lastName")) c.user.lastName = Json.str(input, "lastName");
        c.user.updatedAt = c.st.stamp();
        return Json.obj("__typename", "UpdateIdentityPayload", "clientMutationId", Json.str(input, "clientMutationId"),
                "user", user(c.user, c.st, c.session));
    }

    static JsonObject requestChangeEmail(JsonObject input, Call c) {
        JsonArray errors = new JsonArray();
        String email = Json.str(input, "email");
        String newEmail = Json.str(input, "newEmail");
        if (email == null || !email.trim().equalsIgnoreCase(c.user.email)) {
            errors.add(userError("INVALID_EMAIL", "This is not the account's current email address", "email"));
        } else if (newEmail == null || !State.EMAIL.matcher(newEmail.trim()).matches()) {
            errors.add(userError("INVALID_EMAIL", "The new email address is not valid", "newEmail"));
        } else if (c.st.userByEmail(newEmail) != null) {
            errors.add(userError("INVALID_EMAIL", "The new email address is already used", "newEmail"));
        } else {
            State.MailCode m = c.st.mailCode("email", c.user, newEmail.trim());
            String link = c.base + "/account/email?code=" + m.code;
            c.st.send(newEmail.trim(), "Confirm your new email address", "Open this link to confirm: " + link, link);
        }
        return Json.obj("__typename", "RequestChangeEmailPayload", "clientMutationId", Json.str(input, "clientMutationId"),
                "userErrors", errors);
    }

    static JsonObject requestAccountDeletion(JsonObject input, Call c) {
        requireSelf(c, Json.str(input, "id"));
        c.user.deletionRequested = true;
        State.MailCode m = c.st.mailCode("delete", c.user, null);
        String link = c.base + "/account/delete?code=" + m.code;
        c.st.send(c.user.email, "Confirm the deletion of your account", "Open this link to delete your account: " + link, link);
        return Json.obj("__typename", "RequestAccountDeletionPayload", "clientMutationId", Json.str(input, "clientMutationId"));
    }

    static JsonObject requestResetPassword(JsonObject input, Call c) {
        State.User u = c.st.userByEmail(Json.str(input, "email"));
        if (u != null) {                                  // unknown addresses get the same answer, and no mail
            State.MailCode m = c.st.mailCode("reset", u, null);
            String link = c.base + "/account/reset?code=" + m.code;
            c.st.send(u.email, "Reset your password", "Open this link to choose a new password: " + link, link);
        }
        return Json.obj("__typename", "RequestResetPasswordPayload", "clientMutationId", Json.str(input, "clientMutationId"));
    }

    static JsonObject resendActivationCode(JsonObject input, Call c) {
        JsonArray errors = new JsonArray();
        State.User u = c.st.userByEmail(Json.str(input, "email"));
        if (u != null && u.activated) {
            errors.add(userError("USER_ALREADY_ACTIVATED", "This account is already activated", "email"));
        } else if (u != null) {
            sendActivation(c.st, u, c.base);
        }
        return Json.obj("__typename", "ResendActivationCodePayload", "clientMutationId", Json.str(input, "clientMutationId"),
                "userErrors", errors);
    }

    // ================================================================ preferences and conditions

    private static JsonObject pref(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.addProperty("createdAt", Json.iso(r.get("_c").getAsLong()));
        o.addProperty("updatedAt", Json.iso(r.get("_u").getAsLong()));
        o.remove("_c");
        o.remove("_u");
        o.addProperty("__typename", "UserPreference");
        return o;
    }

    static JsonArray userPreferences(JsonObject args, Call c) {
        requireSelf(c, Json.str(args, "userId"));
        String dc = Json.str(args, "distributionChannelId");
        JsonArray out = new JsonArray();
        for (JsonObject r : c.st.prefs(c.user.id).values()) {
            if (dc == null || dc.equals(Json.str(r, "distributionChannelId"))) out.add(pref(r));
        }
        return out;
    }

    static JsonObject upsertPreferences(JsonObject input, Call c) {
        requireSelf(c, Json.str(input, "userId"));
        Map<String, JsonObject> prefs = c.st.prefs(c.user.id);
        JsonArray saved = new JsonArray();
        JsonArray errors = new JsonArray();
        for (JsonElement e : Json.array(input, "preferences")) {
            JsonObject p = e.getAsJsonObject();
            String key = Json.str(p, "key");
            String dc = Json.str(p, "distributionChannelId");
            if (key == null || !PREFERENCE_KEYS.contains(key)) {
                errors.add(userError("UPSERT_ERROR", "Unknown preference key " + key, key == null ? "key" : key));
                continue;
            }
            if (dc == null || !c.st.channels.containsKey(dc)) {
                errors.add(userError("DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR", "Unknown distribution channel", key));
                continue;
            }
            long now = c.st.stamp();
            JsonObject r = prefs.get(dc + "|" + key);
            if (r == null) {
                r = Json.obj("id", Json.has(p, "id") ? Json.str(p, "id") : "prf-" + UUID.randomUUID(), "_c", now);
                prefs.put(dc + "|" + key, r);
            }
            r.addProperty("userId", c.user.id);
            r.addProperty("distributionChannelId", dc);
            r.addProperty("key", key);
            r.add("value", p.has("value") ? p.get("value") : JsonNull.INSTANCE);
            r.addProperty("_u", now);
            saved.add(pref(r));
        }
        return Json.obj("__typename", "UpsertUserPreferencesPayload", "clientMutationId", Json.str(input, "clientMutationId"),
                "preferences", saved, "userErrors", errors);
    }

    static JsonObject signCondition(JsonObject input, Call c) {
        JsonArray errors = new JsonArray();
        JsonObject approval = null;
        String userId = Json.str(input, "userId");
        State.Condition cd = c.st.condition(Json.str(input, "conditionId"));
        State.Channel ch = cd == null ? null : c.st.channelOf(cd);
        if (userId != null && !userId.equals(c.user.id)) {
            errors.add(Json.obj("message", "Not allowed to sign for another user", "path", Json.el(List.of("userId"))));
        } else if (cd == null || ch == null || !ch.current().contains(cd)) {
            errors.add(Json.obj("message", "Unknown or outdated condition", "path", Json.el(List.of("conditionId"))));
        } else if (!c.user.channels.contains(ch.id)) {
            errors.add(Json.obj("message", "The account has no access to this condition's application",
                    "path", Json.el(List.of("conditionId"))));
        } else {
            JsonObject a = c.user.approvals.get(cd.id);
            if (a == null) a = c.st.approve(c.user, cd.id);
            approval = Json.obj("__typename", "UserConditionApproval", "id", Json.str(a, "id"),
                    "condition", Json.obj("__typename", "Condition", "id", cd.id),
                    "user", Json.obj("__typename", "User", "id", c.user.id, "email", c.user.email),
                    "acceptedAt", Json.iso(a.get("acceptedAt").getAsLong()));
        }
        return Json.obj("__typename", "SignConditionPayload", "clientMutationId", Json.str(input, "clientMutationId"),
                "userConditionApproval", approval, "userErrors", errors);
    }

    // ================================================================ books

    static String coverUrl(String base, State.Project p) {
        return base + "/files/covers/" + p.projectId + ".png";
    }

    /** A signed download link for this user, valid LINK_TTL_SECONDS. */
    static String downloadUrl(Call c, State.Version v) {
        long exp = System.currentTimeMillis() / 1000 + LINK_TTL_SECONDS;
        String sig = c.st.tokens.hmacHex("dl|" + v.id + "|" + c.user.id + "|" + exp);
        return c.base + "/files/books/" + v.id + ".zip?u=" + c.user.id + "&exp=" + exp + "&sig=" + sig;
    }

    static JsonObject projectNode(Call c, State.Version v) {
        State.Project p = v.project;
        return Json.obj("__typename", "Project",
                "availability", p.distribution.toUpperCase(Locale.ROOT),
                "coverUrl", coverUrl(c.base, p),
                "description", p.description,
                "exportAt", Json.iso(v.exportAt),
                "expiredAt", p.expiredAt != null ? Json.iso(p.expiredAt) : null,
                "projectId", p.projectId,
                "projectVersionId", v.id,
                "externalId", p.isbn,
                "provider", "MEF",
                "title", p.title,
                "subtitle", p.subtitle,
                "size", v.file.length,
                "type", "BOOK",
                "format", p.format,
                "version", v.version,
                "metadata", Json.obj("Author(s)", p.author));
    }

    private static String status(State.Project p) {
        if (p.recalled) return "RECALLED";
        return "shelf".equals(p.distribution) ? "DISTRIBUTED" : "AVAILABLE_FOR_DISTRIBUTION";
    }

    private static Comparator<State.Version> sortField(String field) {
        switch (field) {
            case "NAME": return Comparator.comparing(v -> v.project.title.toLowerCase(Locale.ROOT));
            case "EXPORT_AT": return Comparator.comparingLong(v -> v.exportAt);
            case "PROJECT_ID": return Comparator.comparing(v -> v.project.projectId);
            case "PROJECT_VERSION_ID": return Comparator.comparing(v -> v.id);
            case "VERSION": return Comparator.comparingInt(v -> v.version);
            case "AVAILABILITY": return Comparator.comparing(v -> v.project.distribution);
            case "STATUS": return Comparator.comparing(v -> status(v.project));
            case "PROVIDER":
            case "TYPE": return Comparator.comparing(v -> "");
            default: throw new GqlError("Unknown sort field " + field, "BAD_USER_INPUT");
        }
    }

    static JsonObject userProjects(JsonObject input, Call c) {
        State st = c.st;
        String dc = Json.str(input, "distributionChannelId");
        if (dc == null || !st.channels.containsKey(dc) || !c.user.channels.contains(dc)) {
            throw new GqlError("No access to distribution channel " + dc, "FORBIDDEN");
        }
        String wanted = Json.has(input, "status") ? Json.str(input, "status") : "DISTRIBUTED";
        List<State.Version> items = new ArrayList<>();
        for (State.Project p : st.projects.values()) {
            State.Version v = p.current();
            if (v != null && p.channel.equals(dc) && status(p).equals(wanted)) items.add(v);
        }
        Comparator<State.Version> cmp = null;
        for (JsonElement e : Json.array(input, "sort")) {
            JsonObject s = e.getAsJsonObject();
            Comparator<State.Version> f = sortField(Json.str(s, "field"));
            if ("DESC".equals(Json.str(s, "direction"))) f = f.reversed();
            cmp = cmp == null ? f : cmp.thenComparing(f);
        }
        if (cmp == null) cmp = sortField("NAME");
        items.sort(cmp.thenComparing(v -> v.id));

        int start = 0, end = items.size();
        if (Json.has(input, "after")) start = offsetCursor(Json.str(input, "after")) + 1;
        if (Json.has(input, "before")) end = Math.min(end, offsetCursor(Json.str(input, "before")));
        start = Math.max(0, Math.min(start, end));
        Integer first = Json.integer(input, "first");
        Integer last = Json.integer(input, "last");
        if (first != null && first < 0 || last != null && last < 0) throw new GqlError("first/last must be >= 0", "BAD_USER_INPUT");
        int from = start, to = end;
        if (first != null) to = Math.min(to, from + first);
        if (last != null) from = Math.max(from, to - last);

        JsonArray edges = new JsonArray(), nodes = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject node = projectNode(c, items.get(i));
            nodes.add(node);
            edges.add(Json.obj("__typename", "ProjectEdge", "cursor", offsetCursor(i), "node", node));
        }
        JsonObject pageInfo = Json.obj("__typename", "ProjectPageInfo",
                "startCursor", from < to ? offsetCursor(from) : null,
                "endCursor", from < to ? offsetCursor(to - 1) : null,
                "hasNextPage", to < items.size(),
                "hasPreviousPage", from > 0);
        return Json.obj("__typename", "ProjectsConnection", "totalCount", items.size(), "edges", edges, "nodes", nodes,
                "pageInfo", pageInfo);
    }

    private static String offsetCursor(int i) {
        return Base64.getEncoder().encodeToString(("offset:" + i).getBytes(StandardCharsets.UTF_8));
    }

    private static int offsetCursor(String cursor) {
        try {
            String s = new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8);
            if (!s.startsWith("offset:")) throw new IllegalArgumentException();
            return Integer.parseInt(s.substring(7));
        } catch (RuntimeException e) {
            throw new GqlError("Invalid cursor", "BAD_USER_INPUT");
        }
    }

    static JsonObject cloudfrontAccessData(JsonObject args, Call c) {
        requireSelf(c, Json.str(args, "userId"));
        String dc = Json.str(args, "distributionChannelId");
        if (dc != null && !c.user.channels.contains(dc)) throw new GqlError("No access to distribution channel " + dc, "FORBIDDEN");
        String downloadUrl = null;
        String pv = Json.str(args, "projectVersionId");
        if (pv != null) {
            State.Version v = c.st.versions.get(pv);
            if (!c.st.canDownload(c.user, v)) throw new GqlError("No access to project version " + pv, "FORBIDDEN");
            downloadUrl = downloadUrl(c, v);
        }
        long exp = System.currentTimeMillis() / 1000 + LINK_TTL_SECONDS;
        String cookie = c.user.id + "." + exp + "." + c.st.tokens.hmacHex("ck|" + c.user.id + "|" + exp);
        c.setCookies.add("asset-access=" + cookie + "; Path=/files; Max-Age=" + LINK_TTL_SECONDS + "; HttpOnly");
        return Json.obj("__typename", "CloudfrontAccessData",
                "domain", c.base.replaceFirst("^https?://", ""),
                "url", c.base + "/files/",
                "downloadUrl", downloadUrl,
                "expiredAt", Json.iso(exp * 1000));
    }

    // ================================================================ synced user data

    /** Fields the app reads as non-null in each kind, with the value used when a record lacks them. */
    private static final Map<String, Object[]> DEFAULTS = Map.of(
            "annotations", new Object[] {"pageId", "", "pageTitle", "", "pageNumber", 0, "bookVersion", 1,
                    "color", "", "selectedText", "", "serializedData", ""},
            "bookmarks", new Object[] {"pageId", "", "pageTitle", "", "pageNumber", 0, "bookVersion", 1},
            "exerciseAnswers", new Object[] {"pageId", "", "pageTitle", "", "pageNumber", 0, "bookVersion", 1,
                    "score", 0, "currentQuestion", 0, "submitted", false, "scoreType", "VALUE", "scorePercentage", 0},
            "contentInfos", new Object[] {"lastOpenPage", Json.obj("date", null, "pageId", null, "pageTitle", null),
                    "accessibility", Json.obj("contrastName", null, "fontName", null, "fontSize", null, "volume", null,
                            "speechRate", null, "altMediaEnabled", null)});

    private static final Map<String, String> TYPENAMES = Map.of("annotations", "UserAnnotation",
            "bookmarks", "UserBookmark", "exerciseAnswers", "UserExerciseAnswer", "contentInfos", "UserContentInfo");

    static JsonObject render(String kind, JsonObject r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        Object[] d = DEFAULTS.get(kind);
        for (int i = 0; i < d.length; i += 2) if (!Json.has(o, (String) d[i])) o.add((String) d[i], Json.el(d[i + 1]));
        o.addProperty("createdAt", Json.iso(r.get("_c").getAsLong()));
        o.addProperty("updatedAt", Json.iso(r.get("_u").getAsLong()));
        o.add("deletedAt", r.has("_d") ? new JsonPrimitive(Json.iso(r.get("_d").getAsLong())) : JsonNull.INSTANCE);
        o.addProperty("__typename", TYPENAMES.get(kind));
        return o;
    }

    /** A data cursor is the list [updatedAt, id]: the schema types the cursors of these connections as lists. */
    private static JsonArray dataCursor(JsonObject r) {
        JsonArray c = new JsonArray();
        c.add(r.get("_u").getAsLong());
        c.add(r.get("id").getAsString());
        return c;
    }

    /** Position of a record against a cursor in (updatedAt, id) order. */
    private static int compareToCursor(JsonObject r, String cursor) {
        long at;
        String id;
        try {
            JsonArray c = Json.parse(cursor).getAsJsonArray();
            at = c.get(0).getAsLong();
            id = c.get(1).getAsString();
        } catch (RuntimeException e) {
            throw new GqlError("Invalid cursor", "BAD_USER_INPUT");
        }
        int cmp = Long.compare(r.get("_u").getAsLong(), at);
        return cmp != 0 ? cmp : r.get("id").getAsString().compareTo(id);
    }

    private static boolean matches(JsonObject r, JsonObject filter) {
        String field = Json.str(filter, "field");
        String op = Json.str(filter, "comparisonOperator");
        long value;
        try {
            value = Json.parseIso(Json.str(filter, "value"));
        } catch (IllegalArgumentException e) {
            throw new GqlError("Invalid filter value " + Json.str(filter, "value"), "BAD_USER_INPUT");
        }
        long actual;
        if ("UPDATED_AT".equals(field)) actual = r.get("_u").getAsLong();
        else if ("CREATED_AT".equals(field)) actual = r.get("_c").getAsLong();
        else throw new GqlError("Unsupported filter field " + field, "BAD_USER_INPUT");
        switch (op == null ? "" : op) {
            case "GREATER_THAN": return actual > value;
            case "GREATER_THAN_OR_EQUAL": return actual >= value;
            case "LESS_THAN": return actual < value;
            case "LESS_THAN_OR_EQUAL": return actual <= value;
            case "EQUAL": return actual == value;
            default: throw new GqlError("Unsupported filter operator " + op, "BAD_USER_INPUT");
        }
    }

    static JsonObject list(String kind, JsonObject input, Call c) {
        requireSelf(c, Json.str(input, "userId"));
        String dc = Json.str(input, "distributionChannelId");
        String projectId = Json.str(input, "projectId");
        JsonObject filter = Json.object(input, "filter");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : c.st.sortedData(c.user.id, kind)) {
            if (dc != null && !dc.equals(Json.str(r, "distributionChannelId"))) continue;
            if (projectId != null && !projectId.equals(Json.str(r, "projectId"))) continue;
            if (filter != null && !matches(r, filter)) continue;
            items.add(r);
        }
        int start = 0;
        if (Json.has(input, "after")) {
            String after = Json.str(input, "after");
            while (start < items.size() && compareToCursor(items.get(start), after) <= 0) start++;
        }
        Integer first = Json.integer(input, "first");
        int n = Math.min(first == null ? 50 : Math.max(0, first), 100);
        int end = Math.min(items.size(), start + n);
        JsonArray edges = new JsonArray(), nodes = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject node = render(kind, items.get(i));
            nodes.add(node);
            edges.add(Json.obj("cursor", dataCursor(items.get(i)), "node", node));
        }
        JsonObject pageInfo = Json.obj("__typename", "PaginationPageInfo",
                "startCursor", start < end ? dataCursor(items.get(start)) : null,
                "endCursor", start < end ? dataCursor(items.get(end - 1)) : null,
                "hasNextPage", end < items.size(),
                "hasPreviousPage", start > 0);
        return Json.obj("totalCount", items.size(), "edges", edges, "nodes", nodes, "pageInfo", pageInfo);
    }

    /** Owner of a record id of this kind among all users, or null. */
    private static String owner(State st, String kind, String id) {
        for (Map.Entry<String, Map<String, JsonObject>> e : st.userData.entrySet()) {
            if (e.getKey().endsWith("|" + kind) && e.getValue().containsKey(id)) return e.getKey().substring(0, e.getKey().indexOf('|'));
        }
        return null;
    }

    /** Stores one item; returns the error (code, message) or null. */
    private static String[] store(Call c, String kind, JsonObject item, String dc) {
        String id = Json.str(item, "id");
        String itemUser = Json.str(item, "userId");
        if (itemUser != null && !itemUser.equals(c.user.id)) return new String[] {"UPSERT_ERROR", "userId does not match"};
        if (dc == null || !c.st.channels.containsKey(dc)) return new String[] {"DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR", "Unknown distribution channel"};
        String own = owner(c.st, kind, id);
        if (own != null && !own.equals(c.user.id)) return new String[] {"UPSERT_ERROR", "This id belongs to another user"};
        Map<String, JsonObject> data = c.st.data(c.user.id, kind);
        JsonObject r = data.get(id);
        if (r == null && !Json.has(item, "projectId")) return new String[] {"UPSERT_ERROR", "projectId is required"};
        long now = c.st.stamp();
        if (r == null) {
            r = Json.obj("id", id, "_c", now);
            data.put(id, r);
        }
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            if (!e.getKey().equals("userId") && !e.getKey().startsWith("_")) r.add(e.getKey(), e.getValue());
        }
        r.addProperty("userId", c.user.id);
        r.addProperty("distributionChannelId", dc);
        if (!kind.equals("contentInfos") && !Json.has(r, "updatedByUserAt")) r.addProperty("updatedByUserAt", Json.iso(now));
        r.remove("_d");
        r.addProperty("_u", now);
        return null;
    }

    private static final Map<String, String> PAYLOADS = Map.of("annotations", "UpsertAnnotationsPayload",
            "bookmarks", "UpsertBookmarksPayload", "exerciseAnswers", "UpsertExerciseAnswersPayload");

    static JsonObject upsert(String kind, JsonObject input, Call c) {
        requireSelf(c, Json.str(input, "userId"));
        String dc = Json.str(input, "distributionChannelId");
        JsonArray items = Json.array(input, kind);
        JsonArray saved = new JsonArray(), errors = new JsonArray();
        if (items.size() > 100) {
            errors.add(userError("TOO_MANY_ITEMS_ERROR", "At most 100 items per call", kind));
        } else {
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                String id = Json.str(item, "id");
                if (id == null) {
                    errors.add(userError("MISSING_ID_ERROR", "Item without id", kind, Integer.toString(i)));
                    continue;
                }
                String itemDc = Json.has(item, "distributionChannelId") ? Json.str(item, "distributionChannelId") : dc;
                String[] err = store(c, kind, item, itemDc);
                if (err != null) errors.add(userError(err[0], err[1], id));
                else saved.add(render(kind, c.st.data(c.user.id, kind).get(id)));
            }
        }
        JsonObject out = Json.obj("__typename", PAYLOADS.get(kind), "clientMutationId", Json.str(input, "clientMutationId"),
                "userErrors", errors);
        out.add(kind, saved);
        return out;
    }

    static JsonObject upsertContentInfos(JsonObject input, Call c) {
        requireSelf(c, Json.str(input, "userId"));
        JsonArray items = Json.array(input, "contentInfos");
        JsonArray saved = new JsonArray(), errors = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            String id = Json.str(item, "id");
            if (id == null) {
                errors.add(userError("MISSING_ID_ERROR", "Item without id", "contentInfos", Integer.toString(i)));
                continue;
            }
            String[] err = store(c, "contentInfos", item, Json.str(item, "distributionChannelId"));
            if (err != null) errors.add(userError(err[0], err[1], id));
            else saved.add(render("contentInfos", c.st.data(c.user.id, "contentInfos").get(id)));
        }
        return Json.obj("__typename", "UpsertUserContentInfosPayload", "clientMutationId", Json.str(input, "clientMutationId"),
                "contentInfos", saved, "userErrors", errors);
    }

    static JsonObject remove(String kind, JsonObject input, Call c) {
        requireSelf(c, Json.str(input, "userId"));
        Map<String, JsonObject> data = c.st.data(c.user.id, kind);
        JsonArray removed = new JsonArray(), errors = new JsonArray();
        for (JsonElement e : Json.array(input, "ids")) {
            String id = e.getAsString();
            JsonObject r = data.get(id);
            if (r == null) {
                errors.add(userError("MISSING_ID_ERROR", "No such item", id));
                continue;
            }
            if (!r.has("_d")) {                           // soft delete: other devices learn it from the list
                long now = c.st.stamp();
                r.addProperty("_d", now);
                r.addProperty("_u", now);
            }
            removed.add(Json.obj("id", id, "deletedAt", Json.iso(r.get("_d").getAsLong())));
        }
        JsonObject out = Json.obj("clientMutationId", Json.str(input, "clientMutationId"), "userErrors", errors);
        out.add(kind, removed);
        return out;
    }

    // ================================================================ analytics

    private static String findChannel(JsonElement e) {
        if (e == null || !(e.isJsonObject() || e.isJsonArray())) return null;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String f = findChannel(x);
                if (f != null) return f;
            }
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        if (Json.has(o, "distributionChannelId")) return Json.str(o, "distributionChannelId");
        for (Map.Entry<String, JsonElement> x : o.entrySet()) {
            String f = findChannel(x.getValue());
            if (f != null) return f;
        }
        return null;
    }

    static JsonObject trackEvents(JsonObject input, Call c) {
        JsonArray errors = new JsonArray();
        JsonArray events = Json.array(input, "events");
        for (int i = 0; i < events.size(); i++) {
            JsonElement ev = events.get(i);
            String dc = findChannel(ev);
            if (dc != null && !c.st.channels.containsKey(dc)) {
                errors.add(userError("DISTRIBUTION_CHANNEL_NOT_FOUND", "Unknown distribution channel " + dc,
                        "events", Integer.toString(i)));
                continue;
            }
            c.st.events.add(Json.obj("receivedAt", Json.iso(System.currentTimeMillis()), "userId", c.user.id,
                    "sessionId", c.session.id, "event", ev.deepCopy()));
        }
        return Json.obj("__typename", "TrackEventsPayload", "clientMutationId", Json.str(input, "clientMutationId"),
                "userErrors", errors);
    }

    // ================================================================ sign-in service

    static JsonObject connectWithOidc(JsonObject input, Call c) {
        State st = c.st;
        JsonArray errors = new JsonArray();
        String dc = Json.str(input, "distributionChannelId");
        JsonObject params = Json.object(input, "callbackParams");
        JsonObject checks = Json.object(input, "callbackChecks");
        String code = Json.str(params, "code");
        State.AuthCode ac = code == null ? null : st.authCodes.get(code);
        String iss = Json.str(params, "iss");
        if (dc == null || !st.channels.containsKey(dc)) {
            errors.add(userError("NO_ACCESS_TO_DISTRIBUTION_CHANNEL", "Unknown distribution channel", "distributionChannelId"));
        } else if (Json.has(params, "error")) {
            errors.add(userError("INVALID_TOKEN", "Sign-in refused: " + Json.str(params, "error"), "callbackParams", "error"));
        } else if (ac == null || ac.used || ac.expiresAt < System.currentTimeMillis()
                || !ac.redirectUri.equals(Json.str(input, "redirectUri"))
                || (iss != null && !iss.equals(ac.issuer))
                || !Tokens.checkPkce(Json.str(checks, "code_verifier"), ac.challenge, ac.challengeMethod)
                || st.user(ac.userId) == null) {
            errors.add(userError("INVALID_TOKEN", "Invalid, expired or already used authorization code", "callbackParams", "code"));
        }
        if (ac != null) ac.used = true;                   // a code is spent even by a failed attempt
        if (errors.size() > 0) return tokensPayload(input, null, errors);
        State.User u = st.user(ac.userId);
        u.channels.add(dc);
        return tokensPayload(input, st.issue(st.newSession(u, dc), true), errors);
    }
}
