package com.talmelin.core.sso;

import android.content.Context;
import android.util.Log;

import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppSSO;

import java.util.ArrayList;
import java.util.HashMap;

public class SSOManagers {

	private final static HashMap managers = new HashMap<>();

	/**
	 * Looks up com.talmelin.<ssoName>.SSOManager by reflection and returns null if no
	 * such class exists.
	 */
	private static Class findSSOClass(String ssoName) {
		Class clazz = null;
		try {
			String packageName = String.format("com.talmelin.%s.SSOManager", ssoName);
			Log.d("SSO", "Create SSO " + ssoName);
			clazz = Class.forName(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return clazz;
	}
	public static void clear() {
		managers.clear();
	}
	/**
	 * Entries with the same lowercased id overwrite each other in the map.
	 */
	public static void createInstance(Context context, ArrayList<ConfigAppSSO> ssos) {
		for(ConfigAppSSO sso : ssos){
			createInstance(context, sso);
		}
	}
	/**
	 * When a default SSO is set, only it is registered and the list is ignored.
	 */
	public static void createInstanceFromConfig(Context context, ConfigApp config) {
		clear();
		ConfigAppSSO defaultSSO = config.getDefaultSSO();
		if(defaultSSO != null) {
			createInstance(context, defaultSSO);
		}
		else {
			ArrayList<ConfigAppSSO> ssos = config.getSSOList();
			createInstance(context, ssos);
		}
	}

	public static ISSOManager getSSOByName(String name) {
		// Keys are stored lowercased, so the name must already be lowercase to match.
		return (ISSOManager)managers.get(name);
	}

	public static HashMap<String, ISSOManager> getSSOList() {
		// Returns the live map, so changes by the caller affect the registry.
		return managers;
	}

	public static boolean hasSSO() {
		return managers.size() > 0;
	}

	public static ISSOManager createInstance(Context context, ConfigAppSSO sso){
		ISSOManager manager = null;
		try {
			Log.d("SSO", "Create SSO " + sso.id);
			String ssoId = sso.id.toLowerCase();

			// Tries a class specific to this id first, then a generic one per protocol, for
			// example protocol "oidc" gives com.talmelin.core.sso.oidc.SSOManager.
			Class clazz = findSSOClass(ssoId);
			if(clazz == null) {
				clazz = findSSOClass("core.sso." + sso.protocol);
			}
			if(clazz == null) {
				return null;
			}
			// The class must have a static no-arg getInstance method; when that singleton already
			// serves another config with the same protocol, this config gets its own manager.
			manager = (ISSOManager)clazz.getMethod("getInstance").invoke(null);
			if(managers.containsValue(manager)) {
				manager = (ISSOManager)clazz.getDeclaredConstructor().newInstance();
			}
			if(manager != null) {
				manager.init(context, sso);
				managers.put(sso.id.toLowerCase(), manager);
				Log.d("SSO","SSO " + sso.id + " added!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in lookup, invocation or init returns null and leaves the map unchanged.
			return null;
		}
		return manager;
	}
}
