/*
 * Converts one page of the GraphQL user-projects query into UserProject store records and keeps
 * the page info for fetching later pages. The constructor, called directly or through fromPayload,
 * maps the payload nodes in order through toUserProject, so the projects list follows node order.
 */
package com.talmelin.core.apis.dbn.projects;

import com.talmelin.core.apis.graphql.UserProjectsQuery;
import com.talmelin.core.managers.store.UserProject;
import com.talmelin.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class APIUserProjectsResponse {
    private final UserProjectsQuery.PageInfo pageInfo;
    private final ArrayList<UserProject> projects = new ArrayList<>();

    public APIUserProjectsResponse(UserProjectsQuery.UserProjects userProjects) {
        pageInfo = userProjects.pageInfo;

        for (UserProjectsQuery.Node1 edge: userProjects.nodes) {
            projects.add(toUserProject(edge));
        }
    }

    private static UserProject toUserProject(UserProjectsQuery.Node1 dbnProject) {
        UserProject output = new UserProject();

        // Enum fields are stored as their rawValue strings, so availability, type and format must
        // be non-null on every node.
        output.availability = dbnProject.availability.rawValue;
        output.projectVersionId = dbnProject.projectVersionId;
        output.projectId = dbnProject.projectId;
        output.title = dbnProject.title;
        output.subtitle = dbnProject.subtitle;
        output.size = dbnProject.size;
        output.type = dbnProject.type.rawValue;
        output.format = dbnProject.format.rawValue;
        output.version = dbnProject.version;
        output.coverUrl = dbnProject.coverUrl;
        output.description = dbnProject.description;
        // Both dates are cast to String and converted by DateUtils.ISO8601toMs, with no null check
        // here.
        output.exportAt = DateUtils.ISO8601toMs((String) dbnProject.exportAt);
        output.expiredAt = DateUtils.ISO8601toMs((String) dbnProject.expiredAt);
        output.externalId = dbnProject.externalId;
        // Metadata arrives as Object and is cast to a raw HashMap; any other runtime type throws
        // ClassCastException.
        output.metadata = (HashMap) dbnProject.metadata;

        return output;
    }

    public static APIUserProjectsResponse fromPayload(UserProjectsQuery.UserProjects response) {
        return new APIUserProjectsResponse(response);
    }

    public UserProjectsQuery.PageInfo getPageInfo() {
        return pageInfo;
    }
    public ArrayList<UserProject> getProjects() {
        return projects;
    }
}
