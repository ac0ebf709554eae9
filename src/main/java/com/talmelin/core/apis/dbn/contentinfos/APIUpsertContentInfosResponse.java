/*
 * Converts the GraphQL upsert-content-infos mutation result into a list of error ids and a list of
 * the UserContentInfos records the server returned. fromPayload fills both lists from one payload.
 * Errors do not stop conversion, so one response can hold error ids and records side by side.
 * Records are built as on the query side, except that the user id comes from UsersManager instead
 * of from the payload.
 */
package com.talmelin.core.apis.dbn.contentinfos;

import com.talmelin.core.apis.graphql.UpsertContentInfosMutation;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.models.book.v2.UserContentInfos;

import java.util.ArrayList;

public class APIUpsertContentInfosResponse {

    /**
     * Holds the first path element of each user error, in the order the server listed them.
     */
    private ArrayList<String> errorIds = new ArrayList<>();
    private ArrayList<UserContentInfos> contentInfos = new ArrayList<>();

    private static UserContentInfos toUserContentInfos(UpsertContentInfosMutation.ContentInfo src) {
        UserContentInfos dst = new UserContentInfos(src.projectId);

        dst.id = src.id;
        dst.appId = src.distributionChannelId;
        // The user id is read from UsersManager at conversion time, not from src, so it reflects
        // whoever is signed in when the response is parsed.
        dst.userId =  UsersManager.getInstance().getUserId();
        dst.setUpdatedAt((String) src.updatedAt);
        dst.setCreatedAt((String) src.createdAt);

        dst.options.favorite = src.favorite;
        dst.options.lastOpen = new UserContentInfos.LastOpen();

        dst.options.lastOpen.pageId = src.lastOpenPage.pageId;
        dst.options.lastOpen.pageTitle = src.lastOpenPage.pageTitle;

        dst.options.lastOpen.setDate((String) src.lastOpenPage.date);

        Accessibility accessibility = new Accessibility();

        accessibility.setFontName(src.accessibility.fontName);

        if (src.accessibility.fontSize != null) {
            accessibility.setFontSize(src.accessibility.fontSize);
        }

        if (src.accessibility.volume != null) {
            accessibility.setSoundPower(src.accessibility.volume);
        }

        if (src.accessibility.speechRate != null) {
            accessibility.setSpeechRate(src.accessibility.speechRate);
        }

        accessibility.setAltMediaEnabled(src.accessibility.altMediaEnabled);

        dst.options.accessibility = accessibility.hasInformation() ? new UserContentInfos.Accessibility(accessibility) : null;

        return dst;
    }

    public static APIUpsertContentInfosResponse fromPayload(UpsertContentInfosMutation.UpsertContentInfos src) {
        APIUpsertContentInfosResponse dst = new APIUpsertContentInfosResponse();

        if (src.userErrors.size() > 0) {
            for(UpsertContentInfosMutation.UserError e: src.userErrors) {
                // Each error's path must have at least one element, since get(0) throws on an
                // empty path.
                dst.errorIds.add(e.path.get(0));
            }
        }

        for(UpsertContentInfosMutation.ContentInfo contentInfo : src.contentInfos) {
            dst.contentInfos.add(toUserContentInfos(contentInfo));
        }

        return dst;
    }

    public ArrayList<UserContentInfos> getContentInfos() {
        return contentInfos;
    }

    public ArrayList<String> getErrorIds() {
        return errorIds;
    }
}
