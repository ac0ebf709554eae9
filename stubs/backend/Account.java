/*
 * Stand-in backend (stands for the account web pages of the reader's backend: the pages the links in
 * its mails open, and the account-deletion page the ACCOUNT_DELETION condition points to). Each mail
 * link carries a one-time code; opening it does the work (activate, set a new password, switch to the
 * new email address, delete the account).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class Account {
    private Account() {}

    static void handle(HttpExchange ex, String path, State st) throws IOException {
        Map<String, String> q = Http.query(ex);
        switch (path) {
            case "activate": {
                State.MailCode m;
                synchronized (st) {
                    m = st.takeMailCode(q.get("code"), "activate");
                    State.User u = m == null ? null : st.user(m.userId);
                    if (u != null) {
                        u.activated = true;
                        u.updatedAt = st.stamp();
                    } else {
                        m = null;
                    }
                }
                if (m == null) Http.html(ex, 400, "Activation failed", "<p>This link is invalid or has expired.</p>");
                else Http.html(ex, 200, "Account activated", "<p>Your account is active. You can sign in in the app.</p>");
                return;
            }
            case "reset":
                reset(ex, st, q);
                return;
            case "email": {
                String result;
                synchronized (st) {
                    State.MailCode m = st.takeMailCode(q.get("code"), "email");
                    State.User u = m == null ? null : st.user(m.userId);
                    if (u == null) {
                        result = null;
                    } else if (st.userByEmail(m.newEmail) != null) {
                        result = "";
                    } else {
                        u.email = m.newEmail;
                        u.updatedAt = st.stamp();
                        result = m.newEmail;
                    }
                }
                if (result == null) Http.html(ex, 400, "Email change failed", "<p>This link is invalid or has expired.</p>");
                else if (result.isEmpty()) Http.html(ex, 409, "Email change failed", "<p>That address is used by another account.</p>");
                else Http.html(ex, 200, "Email address changed", "<p>Your account now uses " + Http.esc(result) + ".</p>");
                return;
            }
            case "delete": {
                boolean done;
                synchronized (st) {
                    State.MailCode m = st.takeMailCode(q.get("code"), "delete");
                    State.User u = m == null ? null : st.user(m.userId);
                    done = u != null;
                    if (done) st.deleteUser(u);
                }
                if (done) Http.html(ex, 200, "Account deleted", "<p>Your account and its data have been deleted.</p>");
                else Http.html(ex, 400, "Deletion failed", "<p>This link is invalid or has expired.</p>");
                return;
            }
            case "deletion":
                Http.html(ex, 200, "Delete your account",
                        "<p>Use \"Delete my account\" in the app's profile screen. We then send a confirmation link to "
                                + "your email address; your account and its data are deleted when you open it.</p>");
                return;
            default:
                Http.text(ex, 404, "not found");
        }
    }

    private static void reset(HttpExchange ex, State st, Map<String, String> q) throws IOException {
        if (ex.getRequestMethod().equals("POST")) {
            Map<String, String> f = Http.form(Http.body(ex));
            String password = f.get("password");
            if (password == null || password.length() < State.PASSWORD_MIN) {
                form(ex, f.get("code"), "The password needs at least " + State.PASSWORD_MIN + " characters.");
                return;
            }
            boolean done;
            synchronized (st) {
                State.MailCode m = st.takeMailCode(f.get("code"), "reset");
                State.User u = m == null ? null : st.user(m.userId);
                done = u != null;
                if (done) {
                    st.setPassword(u, password);
                    for (State.Session s : st.sessions.values()) if (s.userId.equals(u.id)) s.revoked = true;
                }
            }
            if (done) Http.html(ex, 200, "Password changed", "<p>You can sign in with your new password.</p>");
            else Http.html(ex, 400, "Reset failed", "<p>This link is invalid or has expired.</p>");
            return;
        }
        boolean known;
        synchronized (st) {
            State.MailCode m = q.get("code") == null ? null : st.mailCodes.get(q.get("code"));
            known = m != null && m.kind.equals("reset") && m.expiresAt >= System.currentTimeMillis();
        }
        if (!known) Http.html(ex, 400, "Reset failed", "<p>This link is invalid or has expired.</p>");
        else form(ex, q.get("code"), null);
    }

    private static void form(HttpExchange ex, String code, String error) throws IOException {
        Http.html(ex, error == null ? 200 : 400, "Choose a new password",
                (error == null ? "" : "<p style=\"color:#b00\">" + Http.esc(error) + "</p>")
                        + "<form method=\"post\" action=\"reset\"><input type=\"hidden\" name=\"code\" value=\""
                        + Http.esc(code) + "\"><p><label>New password <input type=\"password\" name=\"password\"></label></p>"
                        + "<p><button type=\"submit\">Save</button></p></form>");
    }
}
