/*
 * Builds the request body for a book info call. It fills the workspace and app ids from the app
 * config and the SSO key from CengageManager when the body is constructed.
 */
package com.talmelin.cengage.api.bookinfos;

import com.talmelin.cengage.CengageManager;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.managers.ConfigManager;

public class BookInfosBody {

    public String workspace_id;
    public String app_id;
    public String cengage_book_id;
    public String cengage_sso;

    public BookInfosBody(String cengage_book_id) {
        ConfigApp config = ConfigManager.getInstance().getConfigApp();

        this.workspace_id = config.getWorkspaceId();
        this.app_id = config.getAppStudioId();
        this.cengage_book_id = cengage_book_id;
        // The SSO key is read once here, so a later change in CengageManager does not update a
        // body that already exists.
        this.cengage_sso = CengageManager.getInstance().getSSOKey();
    }
}
