/*
 * Builds a SAML protocol object from the app's SSO config and holds it in a lazily created
 * singleton.
 */
package com.talmelin.comptia;

import android.content.Context;

import com.talmelin.comptia.saml.Saml;
import com.talmelin.core.config.v4.app.ConfigAppSSO;
import com.talmelin.core.sso.SSOManagerImpl;

public class SSOManager extends SSOManagerImpl {

    public static SSOManager getInstance() {
        if (mInstance == null) {
            mInstance = new SSOManager();
        }
        return mInstance;
    }

    /***********************************************************************************************
     * Variables
     **********************************************************************************************/

    private static SSOManager mInstance;
    private Saml mSaml;

    @Override
    public void init(Context context, ConfigAppSSO pConfig) {
        super.init(context, pConfig);
        if (isSaml()) {
            // Built only when the config is SAML, taking its id from the passed config and its
            // endpoint from the inherited mSSO, which is read after the parent init.
            mSaml = new Saml.Builder()
                    .setId(pConfig.id)
                    .setEndPoint(mSSO.endpoint)
                    .build();
        }
    }

    @Override
    public Object getProtocolManager() {
        // Null unless init built the Saml object.
        if (isSaml()) {
            return mSaml;
        }
        return null;
    }
}
