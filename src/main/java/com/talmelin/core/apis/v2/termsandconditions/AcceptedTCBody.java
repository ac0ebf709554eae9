/*
 * Request body that records which terms document was accepted: its type, its version number and an
 * optional url, all fixed at construction.
 */
package com.talmelin.core.apis.v2.termsandconditions;

import androidx.annotation.NonNull;

public class AcceptedTCBody {

    // PROPERTIES =================================================================================

    public final String type;

    public final Integer version;

    public final String url;

    // CONSTRUCTORS ===============================================================================

    public AcceptedTCBody(@NonNull final String type, @NonNull final Integer version, String url) {
        this.type = type;
        this.version = version;
        this.url = url;
    }
}
