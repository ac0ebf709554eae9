/*
 * Stand-in backend (stands for the OpenID Connect sign-in service named by config.json ssos[].issuerUrl).
 * A plain provider over the backend's own accounts: discovery document, JWKS (empty: ID tokens are
 * HS256 and the app does not check signatures), an authorize endpoint that shows a sign-in form and
 * redirects back to the registered redirect URI with a one-time code (PKCE S256/plain honoured), and
 * a token endpoint (authorization_code, refresh_token). The GraphQL connectWithOidc resolver redeems
 * the same codes for backend tokens.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class Oidc {
    private Oidc() {}

    static void handle(HttpExchange ex, String path, State st) throws IOException {
        String issuer = Http.base(ex) + "/oidc";
        String method = ex.getRequestMethod();
        switch (path) {
            case ".well-known/openid-configuration":
                Http.json(ex, 200, Json.obj(
                        "issuer", issuer,
                        "authorization_endpoint", issuer + "/authorize",
                        "token_endpoint", issuer + "/token",
                        "jwks_uri", issuer + "/jwks",
                        "response_types_supported", List.of("code"),
                        "subject_types_supported", List.of("public"),
                        "id_token_signing_alg_values_supported", List.of("HS256"),
                        "scopes_supported", List.of("openid", "email", "profile"),
                        "grant_types_supported", List.of("authorization_code", "refresh_token"),
                        "code_challenge_methods_supported", List.of("S256", "plain"),
                        "token_endpoint_auth_methods_supported", List.of("none"),
                        "claims_supported", List.of("sub", "email", "given_name", "family_name", "nonce")));
                return;
            case "jwks":
                Http.json(ex, 200, Json.obj("keys", List.of()));
                return;
            case "authorize":
                if (method.equals("GET")) authorizeForm(ex, Http.query(ex), st, null);
                else if (method.equals("POST")) authorizeSubmit(ex, Http.form(Http.body(ex)), st, issuer);
                else Http.text(ex, 405, "method not allowed");
                return;
            case "token":
                if (method.equals("POST")) token(ex, Http.form(Http.body(ex)), st, issuer);
                else Http.text(ex, 405, "method not allowed");
                return;
            default:
                Http.text(ex, 404, "not found");
        }
    }

    /** The registered client, or null (then nothing may be redirected anywhere). */
    private static State.OidcClient client(Map<String, String> p, State st) {
        State.OidcClient c = st.oidcClients.get(p.get("client_id"));
        return c != null && c.redirectUris.contains(p.get("redirect_uri")) ? c : null;
    }

    private static final String[] PASSED = {"client_id", "redirect_uri", "response_type", "state", "scope", "nonce",
            "code_challenge", "code_challenge_method"};

    private static void authorizeForm(HttpExchange ex, Map<String, String> p, State st, String error) throws IOException {
        synchronized (st) {
            if (client(p, st) == null) {
                Http.html(ex, 400, "Sign-in error", "<p>Unknown client or redirect URI.</p>");
                return;
            }
        }
        if (!"code".equals(p.get("response_type"))) {
            back(ex, p, "error=unsupported_response_type");
            return;
        }
        StringBuilder f = new StringBuilder();
        if (error != null) f.append("<p style=\"color:#b00\">").append(Http.esc(error)).append("</p>");
        f.append("<form method=\"post\" action=\"authorize\">");
        for (String k : PASSED) {
            if (p.get(k) != null) {
                f.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(Http.esc(p.get(k))).append("\">");
            }
        }
        f.append("<p><label>Email <input type=\"email\" name=\"email\" value=\"")
                .append(Http.esc(p.getOrDefault("login_hint", p.getOrDefault("email", "")))).append("\"></label></p>")
                .append("<p><label>Password <input type=\"password\" name=\"password\"></label></p>")
                .append("<p><button type=\"submit\">Sign in</button></p></form>");
        Http.html(ex, error == null ? 200 : 401, "Sign in", f.toString());
    }

    private static void authorizeSubmit(HttpExchange ex, Map<String, String> p, State st, String issuer) throws IOException {
        String code;
        synchronized (st) {
            State.OidcClient client = client(p, st);
            if (client == null) {
                Http.html(ex, 400, "Sign-in error", "<p>Unknown client or redirect URI.</p>");
                return;
            }
            State.User u = st.userByEmail(p.get("email"));
            if (u == null || !Tokens.checkPassword(p.get("password"), u.salt, u.hash)) {
                code = null;
            } else if (!u.activated) {
                code = "";
            } else {
                State.AuthCode ac = new State.AuthCode();
                ac.code = "ac-" + Tokens.randomId(20);
                ac.clientId = client.clientId;
                ac.redirectUri = p.get("redirect_uri");
                ac.userId = u.id;
                ac.challenge = p.get("code_challenge");
                ac.challengeMethod = p.get("code_challenge_method");
                ac.nonce = p.get("nonce");
                ac.scope = p.get("scope");
                ac.issuer = issuer;
                ac.expiresAt = System.currentTimeMillis() + st.codeTtlSeconds * 1000;
                st.authCodes.put(ac.code, ac);
                code = ac.code;
            }
        }
        if (code == null) {
            authorizeForm(ex, p, st, "Wrong email or password.");
        } else if (code.isEmpty()) {
            authorizeForm(ex, p, st, "This account is not activated yet.");
        } else {
            back(ex, p, "code=" + Http.enc(code) + "&iss=" + Http.enc(issuer));
        }
    }

    private static void back(HttpExchange ex, Map<String, String> p, String params) throws IOException {
        String uri = p.get("redirect_uri");
        String state = p.get("state");
        Http.redirect(ex, uri + (uri.contains("?") ? "&" : "?") + params + (state != null ? "&state=" + Http.enc(state) : ""));
    }

    private static void token(HttpExchange ex, Map<String, String> p, State st, String issuer) throws IOException {
        String grant = p.get("grant_type");
        State.User u;
        String nonce = null, scope;
        synchronized (st) {
            State.OidcClient client = st.oidcClients.get(p.get("client_id"));
            if (client == null) {
                Http.json(ex, 401, Json.obj("error", "invalid_client"));
                return;
            }
            if ("authorization_code".equals(grant)) {
                State.AuthCode ac = st.authCodes.get(p.get("code"));
                boolean ok = ac != null && !ac.used && ac.expiresAt >= System.currentTimeMillis()
                        && ac.clientId.equals(client.clientId) && ac.redirectUri.equals(p.get("redirect_uri"))
                        && Tokens.checkPkce(p.get("code_verifier"), ac.challenge, ac.challengeMethod);
                // A code presented again is refused, but the tokens already issued from it stay
                // valid. An OAuth 2.0 server is expected to revoke them as well.
                if (ac != null) ac.used = true;
                u = ok ? st.user(ac.userId) : null;
                if (u == null) {
                    Http.json(ex, 400, Json.obj("error", "invalid_grant"));
                    return;
                }
                nonce = ac.nonce;
                scope = ac.scope;
            } else if ("refresh_token".equals(grant)) {
                State.IdpGrant g = st.idpGrants.remove(p.get("refresh_token"));
                u = g != null && g.expiresAt >= System.currentTimeMillis() && g.clientId.equals(client.clientId)
                        ? st.user(g.userId) : null;
                if (u == null) {
                    Http.json(ex, 400, Json.obj("error", "invalid_grant"));
                    return;
                }
                // A refreshed grant always reports scope openid, whatever was granted with the
                // code or asked for now. An OAuth 2.0 server keeps the originally granted scope
                // when none is requested.
                scope = "openid";
            } else {
                Http.json(ex, 400, Json.obj("error", "unsupported_grant_type"));
                return;
            }
            long now = System.currentTimeMillis() / 1000;
            // On the refresh_token grant, auth_time is set to the current time. An OpenID Connect
            // provider keeps the time of the original sign-in in a refreshed ID token.
            JsonObject claims = Json.obj("iss", issuer, "sub", u.id, "aud", client.clientId, "iat", now,
                    "exp", now + st.accessTtlSeconds, "auth_time", now, "email", u.email,
                    "given_name", u.firstName, "family_name", u.lastName);
            if (nonce != null) claims.addProperty("nonce", nonce);
            State.IdpGrant g = new State.IdpGrant();
            g.userId = u.id;
            g.clientId = client.clientId;
            g.issuer = issuer;
            g.expiresAt = System.currentTimeMillis() + st.refreshTtlSeconds * 1000;
            String refresh = "irt-" + Tokens.randomId(24);
            st.idpGrants.put(refresh, g);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            Http.json(ex, 200, Json.obj("access_token", "iat-" + Tokens.randomId(24), "token_type", "Bearer",
                    "expires_in", st.accessTtlSeconds, "refresh_token", refresh, "scope", scope,
                    "id_token", st.tokens.signUrlSafe(claims)));
        }
    }
}
