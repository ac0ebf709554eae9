/*
 * Opens a web view on one assignment's report. startActiviy packs the assignment id into the
 * intent, and onCreate reads it back, builds the report address from the config's base URL and
 * loads it with the user token attached in one of two ways.
 */
package com.talmelin.core.ui.assignment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelin.core.apis.v2.APIConstants;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.databinding.AssignmentReportActivityBinding;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.UsersManager;

import java.util.HashMap;

/**
 * The report of one assignment for the logged user: the server's report page, shown in a web
 * view. The user token goes in the Bearer header under JWT, as the aptoken query otherwise.
 */
public class AssignmentReportActivity extends AppCompatActivity {

    public static final String ARG_ASSIGNMENT_ID = "arg_assignment_id";

    /**
     * Starts the screen from any context. onCreate reads the id back under ARG_ASSIGNMENT_ID, so
     * both sides must use this same key.
     */
    public static void startActiviy(Context context, String assignmentId) {
        Intent intent = new Intent(context, AssignmentReportActivity.class);
        intent.putExtra(ARG_ASSIGNMENT_ID, assignmentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssignmentReportActivityBinding binding = AssignmentReportActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
        // For id "42" the address ends in "/42/report", after the configured base and the
        // assignments path.
        String url = configApp.getHapiUrl() + APIConstants.API_ASSIGNMENTS + "/" + getIntent().getStringExtra(ARG_ASSIGNMENT_ID) + "/report";
        HashMap<String, String> headers = new HashMap<>();
        if (configApp.hasJwtEnabled()) {
            headers.put("Authorization", "Bearer " + UsersManager.getInstance().getUserToken());
        } else {
            // Only this branch puts the token in the address, so the header map stays empty and
            // loadUrl sends no extra headers.
            url += "?aptoken=" + UsersManager.getInstance().getUserToken();
        }

        binding.content.getSettings().setJavaScriptEnabled(true);
        // Links of the report stay in this web view.
        binding.content.setWebViewClient(new WebViewClient());
        binding.content.loadUrl(url, headers);
    }
}
