/*
 * Registers this device's Firebase Cloud Messaging token with the v2 push-subscribe API once both
 * that token and a signed-in user token are known. A lazily created singleton registers itself on
 * the event bus when constructed, so a login event or a new token passed to setFcmToken both call
 * subscribeFCMPush. The stored FCM token is kept between calls, so whichever of the two arrives
 * last sends the request, and its result is only logged.
 */
package com.talmelin.gtreader.notifications;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.notifications.APIPushParams;
import com.talmelin.core.apis.v2.notifications.APIPushResponse;
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.events.login.LogoutEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.UsersManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * Notifications Engine
 */
public class FirebaseNotificationsEngine {
	private static final String TAG = FirebaseNotificationsEngine.class.getSimpleName();

	private static FirebaseNotificationsEngine mInstance;

	/**
	 * Stays null until setFcmToken runs, which keeps subscribeFCMPush from sending anything.
	 */
	private String mFcmToken = null;

	public void init(Context context) {
		// Lets Firebase generate a token on its own; the token then reaches setFcmToken through
		// the messaging service's onNewToken.
		FirebaseMessaging.getInstance().setAutoInitEnabled(true);
	}

	/**
	 * Constructor
	 */
	public FirebaseNotificationsEngine() {
		// register to EventBus
		EventsManager.getEventBus().register(this);
	}

	/**
	 * Singleton Methods
	 */

	public static FirebaseNotificationsEngine getInstance() {
		if (mInstance == null) {
			// Constructing the instance is what subscribes it to login events, so the first
			// getInstance call must come before a login is posted.
			mInstance = new FirebaseNotificationsEngine();
		}
		return mInstance;
	}

	/**
	 * Events
	 */

	@Subscribe
	public void onLoginEvent(LoginEvent event) {
		subscribeFCMPush();
	}

	@Subscribe
	public void onLogoutEvent(LogoutEvent event) {
	}

	/**
	 * Utils
	 */

	public void setFcmToken(String token){
		mFcmToken = token;
		subscribeFCMPush();
	}

	public void subscribeFCMPush() {
		String userToken = UsersManager.getInstance().getUserToken();
		// If either token is missing, nothing is sent and no retry is scheduled; a later login or
		// token refresh calls this method again.
		if (mFcmToken != null && userToken != null) {
			String appStudioId = ConfigManager.getInstance().getConfigApp().appStudio_id;

			APICallback<APIPushResponse> callback = new APICallback<APIPushResponse>() {
				@Override
				public void onSuccess(APIResponse<?> response) {
					Log.d(TAG, "subscribeFCMPush ok");
					Log.d(TAG, response.toString());
				}

				@Override
				public void onError(APIError error) {
					Log.d(TAG, "subscribeFCMPush ko");
					String errorMessage = error.getMessage();
					Log.d(TAG, error.getCode() + " : " + (errorMessage != null ? errorMessage : ""));
				}
			};

			APIServiceV2 api = (APIServiceV2) APIManager.getAPI("v2");
			api.pushSubscribe(new APIPushParams(mFcmToken, userToken, appStudioId), callback);
		}
	}

}
