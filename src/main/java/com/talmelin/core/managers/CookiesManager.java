/*
 * Keeps a list of cookie strings and pushes them into the WebView cookie store for one domain.
 * checkAndSetCookie asks the dbn API for new access data when the stored expiry has passed or when
 * forced. On success, and whenever no renewal is needed, it applies the current cookies before
 * running the caller's callback. start runs a self-rescheduling task on the main looper that
 * forces a renewal and then waits until shortly before the expiry.
 */
package com.talmelin.core.managers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CookiesManager {

    private static CookiesManager instance;

    public static CookiesManager getInstance() {
        if (instance == null) {
            instance = new CookiesManager();
        }
        return instance;
    }

    /**
     * A synchronized list, but callers still lock it while copying or clearing, so each snapshot
     * is taken as one step.
     */
    private final List cookies = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Epoch milliseconds. 0 means unknown, so needRenewal treats it as already expired.
     */
    private Long expirationDate = 0L;
    private String domain = "";
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked by renewalTask, so a run that is already queued stops rescheduling after stop().
     */
    private boolean running = false;

    public void addCookie(String cookie) {
        Log.d("CookiesManager", "addCookie " + cookie);
        synchronized (cookies) {
            cookies.add(cookie);
        }
    }

    /**
     * Snapshots the cookies first, then clears the whole WebView cookie store asynchronously.
     * Inside the callback each cookie is set on https plus the domain, and the store is flushed
     * before the callback runs. With no cookies, the store is still cleared and the callback runs
     * at once.
     */
    public void applyCookies(Runnable runnable) {
        Log.d("CookiesManager", "applyCookies");
        List copy;
        synchronized (cookies) {
            copy = new ArrayList(cookies);
        }
        CookieManager.getInstance().removeAllCookies(value -> {
            if (copy.isEmpty()) {
                runnable.run();
                return;
            }
            String domain_ = getDomain();
            for (Object cookie : copy) {
                String cookie_ = cookie.toString();
                CookieManager.getInstance().setCookie("https://" + domain_, cookie_);
            }
            CookieManager.getInstance().flush();
            runnable.run();
        });


    }

    public void checkAndSetCookie(Runnable runnable, boolean force) {
        Log.d("CookiesManager", "checkAndSetCookie");
        // With force set, the API is called even while the cookies are still valid.
        if (needRenewal() || force) {
            APIServiceDbn apiServiceDbn = (APIServiceDbn) APIManager.getAPI("dbn");
            if (apiServiceDbn != null) {
                Log.d("CookiesManager", "cloudfrontAccessData...");
                apiServiceDbn.cloudfrontAccessData(null, new APICallback() {
                    @Override
                    public void onError(APIError error) {
                        runnable.run();
                    }

                    @Override
                    public void onSuccess(APIResponse response) {
                        applyCookies(runnable);
                    }
                });
            } else {
                runnable.run();
            }
        } else {
            applyCookies(runnable);
        }
    }

    public void deleteAll() {
        synchronized (cookies) {
            cookies.clear();
        }
    }

    public List<String> getCookies() {
        synchronized (cookies) {
            return new ArrayList<String>(cookies);
        }
    }

    public String getDomain() {
        return domain;
    }

    public boolean needRenewal() {
        // Renewal only matters when the app config has external asset paths; without them this is
        // always false.
        boolean renew = ConfigManager.getInstance().getConfigApp().hasExternalAssetPaths() &&
                expirationDate < System.currentTimeMillis();
        Log.d("CookiesManager", "needRenewal " + renew);
        return renew;
    }

    public void setDetails(Long expirationDate, String domain) {
        Log.d("CookiesManager", "setDetails " + expirationDate + " " + domain);
        // A null expiry is stored as 0, which forces a renewal on the next check.
        this.expirationDate = expirationDate == null ? 0L : expirationDate;
        this.domain = domain;
    }

    private final Runnable renewalTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            checkAndSetCookie(() -> {
                // Reschedules five minutes before expiry; e.g. expiry 30 minutes ahead gives a
                // 25-minute delay. An already expired or near date waits five minutes before the
                // next try.
                Long delay = Math.max(expirationDate - System.currentTimeMillis() - (5 * 60 * 1000), 5 * 60 * 1000);
                Log.d("CookiesManager", "expirationDate: " + expirationDate + ", renewalTask " + delay / (1000 * 60) + " minutes");
                handler.postDelayed(this, delay);
            }, true);
        }
    };

    public void start() {
        if (running) {
            // Restarting removes the pending task first, so two renewal loops never run side by
            // side.
            stop();
        }
        running = true;
        handler.post(renewalTask);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(renewalTask);
    }
}
