/*
 * Drives a SAML single sign-on login by chaining asynchronous HTTP calls. The start endpoint must
 * answer with a 302, and the page at its Location must return an HTML form. That form's fields are
 * posted with the stored email and password, and the form in the reply, carrying a SAMLResponse,
 * is posted on. The Location header of the final reply yields either a session token or access and
 * refresh tokens. Results are not returned: they are posted as SamlSSOLoggedEvent on the event
 * bus, and instances come only from the nested Builder.
 */
package com.talmelin.comptia.saml;

import android.net.Uri;

import com.talmelin.comptia.ComptiaAPIService;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.graphql.LoginMutation;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.user.APIUserInfos;
import com.talmelin.core.apis.v2.user.App;
import com.talmelin.core.events.login.SamlSSOLoggedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.sso.saml.ISaml;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.FormElement;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// # Comptia Saml

public class Saml implements ISaml {
    /**
     * Kept by reference, so the endpoint and id are read from the builder at call time, not copied
     * at construction.
     */
    private Builder mBuilder;

    /**
     * Email and password are stored by login and read later in comptiaSSO; mToken is set from the
     * final redirect in non-JWT mode and reused as the session in onLoginSuccess.
     */
    private String mEmail,
            mPassword,
            mToken;

    private ComptiaAPIService mAPIService;

    private Saml(Builder builder) {
        mBuilder = builder;
        // Every call below passes its own endpoint string as its first argument.
        mAPIService = new ComptiaAPIService("http://localhost/");
    }

    // ## Datas

    public String getEmail() {
        return mEmail;
    }

    public Saml setEmail(String email) {
        mEmail = email;
        return this;
    }

    public String getPassword() {
        return mPassword;
    }

    public Saml setPassword(String password) {
        mPassword = password;
        return this;
    }

    // ## Methods

    @Override
    public void login(String email, String password) {
        // Stored before the first request because the credentials are only needed three callbacks
        // later, in comptiaSSO.
        setEmail(email);
        setPassword(password);

        mAPIService.loginPage(mBuilder.getEndPoint(), new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 302 continues the chain, and its Location header is the next page to
                // load; any other status, including 200, ends the login as a failure.
                if (response.code() == 302) {
                    comptiaLoginPage(response.headers().get("location"));
                } else {
                    onLoginFailed(new APIError(response.code(), "Expected redirection!"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // Transport failures have no HTTP status, so code 0 marks them apart from server
                // errors.
                onLoginFailed(new APIError(0, "Request " + call.toString() + " failure!"));
            }
        });
    }

    private void comptiaLoginPage(String endpoint) {

        mAPIService.loginPage(endpoint, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The 200 body must contain the login form that comptiaSSO scrapes.
                if (response.code() == 200) {
                    comptiaSSO(response);
                } else {
                    onLoginFailed(new APIError(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                onLoginFailed(new APIError(0, "Request " + call.toString() + " failure!"));
            }
        });
    }

    private void comptiaSSO(Response<String> response) {

        HashMap<String, String> infos = extractFormInfos(response.body());
        String endpoint = infos.get("action");
        // A null action means the page had no form at all, because extractFormInfos only adds
        // "action" when it finds one.
        if (endpoint == null) {
            onLoginFailed(new APIError(response.code(), "Expected form!"));
            return;
        }

        if (endpoint.startsWith("/")) {
            HttpUrl url = response.raw().request().url();
            endpoint = url.scheme() + "://" + url.host() + infos.get("action");
        }

        // The hidden form fields are looked up by name, and any field missing from the page is
        // passed as null.
        mAPIService.ssoLogin(endpoint,
                infos.get("authenticity_token"),
                infos.get("location_fragment"),
                infos.get("SAMLRequest"),
                infos.get("RelayState"),
                getEmail(), getPassword(), new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // On 200 the body is expected to hold an auto-submit form with the
                        // SAMLResponse.
                        if (response.code() == 200) {
                            acs(response.body());
                        } else {
                            onLoginFailed(new APIError(response.code(), response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        onLoginFailed(new APIError(0, "Request " + call.toString() + " failure!"));
                    }
                });

    }

    private void acs(String body) {
        HashMap<String, String> infos = extractFormInfos(body);
        // Without a SAMLResponse input the failure is always reported as 404 with an empty
        // message, whatever status the reply had.
        if (infos.get("SAMLResponse") == null) {
            onLoginFailed(new APIError(404, ""));
        } else {

            // Unlike comptiaSSO, the action is passed as is, without rebuilding a relative path.
            mAPIService.acs(
                    infos.get("action"),
                    infos.get("authenticity_token"),
                    infos.get("SAMLResponse"),
                    infos.get("RelayState"), new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            // The outcome travels only in the Location header, so a reply without
                            // one fails with its own status and message.
                            String url = response.headers().get("location");
                            if (url == null) {
                                onLoginFailed(new APIError(response.code(), response.message()));
                                return;
                            }
                            // The app configuration chooses the token format: a plain session
                            // token in the path, or JWT access and refresh tokens in the query.
                            boolean hasJwtEnabled = ConfigManager.getInstance().getConfigApp().hasJwtEnabled();
                            if (!hasJwtEnabled) {
                                // The token is the text after the last slash; for example,
                                // ".../session/abc123" gives "abc123", and a URL with no slash
                                // gives the whole string, since lastIndexOf returns -1.
                                int startIndex = url.lastIndexOf("/");
                                mToken = url.substring(startIndex + 1);
                                getUserInfos();
                            } else {
                                Uri uri = Uri.parse(url.replace("/#!", ""));
                                LoginMutation.Login login = new LoginMutation.Login("", uri.getQueryParameter("accessToken"), uri.getQueryParameter("refreshToken"), new ArrayList<>());
                                // The JWT path posts success directly, with no user lookup.
                                EventsManager.getEventBus().post(new SamlSSOLoggedEvent(mBuilder.getId(), login));
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable throwable) {
                            onLoginFailed(new APIError(0, "Request " + call.toString() + " failure!"));
                        }
                    });
        }
    }

    private void getUserInfos() {

        // If no "v2" API is registered, no request is made and no event is posted.
        APIServiceV2 apiService = (APIServiceV2) APIManager.getAPI("v2");
        if (apiService != null) {
            apiService.getUserByToken(mToken, new APICallback<APIUserInfos>() {
                @Override
                public void onSuccess(APIResponse<?> response) {
                    onLoginSuccess((APIUserInfos) response.getResponse());
                }

                @Override
                public void onError(APIError error) {
                    onLoginFailed(error);
                }
            });
        }
    }

    /**
     * Builds a login record from the looked-up user, with mToken as both the login session and the
     * session of a single "distrib" app whose id comes from the configuration.
     */
    private void onLoginSuccess(APIUserInfos infos) {

        APILoginResponseDistrib login = new APILoginResponseDistrib();
        login.setId(infos.id);
        login.email = infos.email;
        login.identity = infos.identity;
        login.session = mToken;

        App app = new App().setId(ConfigManager.getInstance().getConfigApp().getAppStudioId()).setType("distrib").setSession(mToken);

        login.apps.add(app);

        EventsManager.getEventBus().post(new SamlSSOLoggedEvent(mBuilder.getId(), login));

    }

    /**
     * Failure events carry only the error, not the builder id used on success.
     */
    private void onLoginFailed(APIError error) {
        EventsManager.getEventBus().post(new SamlSSOLoggedEvent(error));
    }

    /**
     * Reads only the first form in the page, mapping "action" to its action attribute and each
     * named input to its value. Inputs with an empty or absent name are skipped, a repeated name
     * keeps the last value, and a page without a form gives an empty map.
     */
    private HashMap<String, String> extractFormInfos(String body) {

        HashMap<String, String> map = new HashMap<>();

        Document doc = Jsoup.parse(body);

        Elements elements = doc.getElementsByTag("form");
        if (elements.size() > 0) {
            FormElement form = (FormElement) elements.get(0);
            map.put("action", form.attributes().get("action"));

            Elements inputs = form.getElementsByTag("input");
            for (Element input : inputs) {
                String key = input.attributes().get("name");
                if (!key.isEmpty()) {
                    map.put(key, input.attributes().get("value"));
                }
            }
        }

        return map;
    }

    // ## Builder

    public static class Builder {

        /**
         * Both values stay null until set, and build does not check them.
         */
        private String mId, mEndPoint;

        public Saml build() {
            return new Saml(this);
        }

        public Builder() {
            // default
        }

        public String getId() {
            return mId;
        }

        public Builder setId(String id) {
            mId = id;
            return this;
        }

        public String getEndPoint() {
            return mEndPoint;
        }

        public Builder setEndPoint(String endPoint) {
            mEndPoint = endPoint;
            return this;
        }
    }
}
