/*
 * Collects the outcome of the remove-annotations mutation as two id lists. fromPayload takes the
 * first path element of each user error as a failed id. It takes the id of each returned
 * annotation as removed. Both lists are filled once and returned as they are.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.RemoveAnnotationsMutation;

import java.util.ArrayList;

public class APIRemoveAnnotationsResponse {

    // props

    private ArrayList<String> errorIds = new ArrayList<>();
    private ArrayList<String> removedIds = new ArrayList<>();

    // public

    public static APIRemoveAnnotationsResponse fromPayload(RemoveAnnotationsMutation.RemoveAnnotations annotations) {

        APIRemoveAnnotationsResponse response = new APIRemoveAnnotationsResponse();

        // errors

        if (annotations.userErrors.size() > 0) {
            for (RemoveAnnotationsMutation.UserError e : annotations.userErrors) {
                // An error whose path is empty makes get(0) throw.
                response.errorIds.add(e.path.get(0));
            }
        }

        // success

        for (RemoveAnnotationsMutation.Annotation annotation : annotations.annotations) {
            response.removedIds.add(annotation.id);
        }

        return response;
    }

    // acessors

    public ArrayList<String> getErrorIds() {
        return errorIds;
    }

    public ArrayList<String> getRemovedIds() {
        return removedIds;
    }
}
