/*
 * Lazily creates one shared SSOManager on the first getInstance call and returns it afterwards.
 */
package com.talmelin.gt;

import com.talmelin.core.sso.SSOManagerImpl;

public class SSOManager extends SSOManagerImpl {

    private static SSOManager instance;

    public static SSOManager getInstance() {
        if (instance == null) {
            instance = new SSOManager();
        }
        return instance;
    }
}
