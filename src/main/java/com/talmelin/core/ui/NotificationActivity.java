/*
 * Opened from a notification. A title extra stores the title and body as new content. With a
 * logged-in user and no content open in the reader, it routes to the desk; with no logged-in user,
 * to the splashscreen. In every case the activity then finishes.
 */
package com.talmelin.core.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.notifications.NotificationsEngine;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String title = getIntent().getStringExtra("title");
        // Only the title gates storing; the body may be absent and is passed as null.
        if (title != null) {
            String body = getIntent().getStringExtra("body");
            NotificationsEngine.getInstance().newContent(title, body);
        }

        if (UsersManager.getInstance().hasLoggedUser()) {
            // With reader content open, the branch only logs and navigates nowhere, so finish()
            // just closes this activity.
            if (ReaderEngine.getInstance().getContentId() != null) {
                Log.d("NotificationActivity", "Goto Reader");

            } else {
                Log.d("NotificationActivity", "Goto Desk");
                WorkflowManager.getInstance().displayView(this, "desk", true);
            }
        } else {
            Log.d("NotificationActivity", "Goto Splashscreen");
            WorkflowManager.getInstance().displayView(this, "splashscreen", true);
        }

        // finish() runs after any displayView call on every path, so this activity never stays
        // open.
        finish();
    }

}
