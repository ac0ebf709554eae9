/*
 * Activity shown while the remote "maintenance" parameter is set. setUI loads the parameter's HTML
 * body into a WebView and configures a refresh button whose label comes from the remote content.
 * Tapping refresh fetches the remote config again with a FetchCallback, which leaves this screen
 * for login once maintenance is no longer present.
 */
package com.talmelin.core.ui.remoteconfig;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talmelin.core.databinding.MaintenanceActivityBinding;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.remoteconfig.RemoteConfigManager;
import com.talmelin.core.managers.remoteconfig.RemoteConfigParameter;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.utils.Metrics;
import com.talmelin.core.utils.StringUtils;

/**
 * Activité montrée si RemoteConfigManager a le paramètre "maintenance" actif.
 */
public class MaintenanceActivity extends BaseActivity {

    private MaintenanceActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("Maintenance", "onCreate");
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets keep any orientation.
        if (!Metrics.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        binding = MaintenanceActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * Config and language change events get empty handlers here, so this screen does not react to
     * them.
     */
    @Override
    public void onEvent(ConfigChangedEvent event) {
    }

    @Override
    public void onEvent(LanguageChangedEvent event) {
    }

    @Override
    public void setUI() {
        String currentLanguage = LocalizationManager.getInstance().getCurrentLanguage();

        RemoteConfigParameter maintenance = RemoteConfigManager.getInstance().getMaintenance();

        // Charger le contenu de la page
        binding.message.getSettings().setLoadWithOverviewMode(true);
        binding.message.getSettings().setUseWideViewPort(true);
        binding.message.loadData(RemoteConfigManager.getString(maintenance.content.body, currentLanguage), "text/html", "UTF-8");

        // Configurer le bouton d'actualisation de la remote config qui peut permettre au client de se connecter à nouveau
        String refreshValue = RemoteConfigManager.getString(maintenance.content.actions.refresh, currentLanguage);
        // A blank refresh label hides the button; its click listener is still attached below.
        if (StringUtils.isBlank(refreshValue)) {
            binding.refresh.setVisibility(View.GONE);
        }
        else {
            binding.refresh.setText(refreshValue);
        }
        binding.refresh.setOnClickListener(view -> RemoteConfigManager.getInstance().fetch(this, new FetchCallback(this)));
    }
}
