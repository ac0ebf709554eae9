/*
 * Turns one page of a GraphQL content-infos query into app-side UserContentInfos records while
 * keeping the page info for paging. fromPayload is the only way in: it calls the private
 * constructor, which walks payload.nodes in order and converts each node through
 * toUserContentInfos, so list positions match node positions. The list is filled once, at
 * construction, and both getters hand out the stored objects themselves.
 */
package com.talmelin.core.apis.dbn.contentinfos;

import com.talmelin.core.apis.graphql.ContentInfosQuery;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.models.book.v2.UserContentInfos;

import java.util.ArrayList;
import java.util.List;

public class APIContentInfosResponse {

    private final ContentInfosQuery.PageInfo pageInfo;

    private final List<UserContentInfos> userContentInfosList = new ArrayList<>();

    private APIContentInfosResponse(ContentInfosQuery.ContentInfos payload) {
        pageInfo = payload.pageInfo;

        for (ContentInfosQuery.Node1 n : payload.nodes) {
            userContentInfosList.add(toUserContentInfos(n));
        }
    }

    /**
     * Copies one node field by field. Date scalars arrive as Object and are cast to String, so a
     * non-string value throws ClassCastException. The fields of lastOpenPage and accessibility are
     * read directly, so each node must carry both.
     */
    private static UserContentInfos toUserContentInfos(ContentInfosQuery.Node1 n) {
        UserContentInfos userContentInfo = new UserContentInfos(n.projectId);

        userContentInfo.id = n.id;
        userContentInfo.appId = n.distributionChannelId;
        userContentInfo.userId = n.userId;
        userContentInfo.setUpdatedAt((String) n.updatedAt);
        userContentInfo.setCreatedAt((String) n.createdAt);
        userContentInfo.options.favorite = n.favorite;
        userContentInfo.options.lastOpen = new UserContentInfos.LastOpen();
        userContentInfo.options.lastOpen.pageId = n.lastOpenPage.pageId;
        userContentInfo.options.lastOpen.pageTitle = n.lastOpenPage.pageTitle;
        userContentInfo.options.lastOpen.setDate((String) n.lastOpenPage.date);

        // Read as the upsert answer reads it: only what is set, and none when nothing is.
        Accessibility accessibility = new Accessibility();
        accessibility.setFontName(n.accessibility.fontName);
        // Numeric settings are passed on only when non-null, so a value the server left out keeps
        // the new Accessibility's own value.
        if (n.accessibility.fontSize != null) {
            accessibility.setFontSize(n.accessibility.fontSize);
        }
        if (n.accessibility.volume != null) {
            accessibility.setSoundPower(n.accessibility.volume);
        }
        if (n.accessibility.speechRate != null) {
            accessibility.setSpeechRate(n.accessibility.speechRate);
        }
        accessibility.setAltMediaEnabled(n.accessibility.altMediaEnabled);
        userContentInfo.options.accessibility = accessibility.hasInformation() ? new UserContentInfos.Accessibility(accessibility) : null;

        return userContentInfo;
    }
    public static APIContentInfosResponse fromPayload(ContentInfosQuery.ContentInfos contentInfos) {
        return new APIContentInfosResponse(contentInfos);
    }

    public ContentInfosQuery.PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<UserContentInfos> getUserContentInfosList() {
        return userContentInfosList;
    }

}
