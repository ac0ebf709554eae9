/*
 * Request body that asks for a signed url for a storage key, together with the operation the url
 * should allow.
 */
package com.talmelin.core.apis.v2.user;

import androidx.annotation.NonNull;

public class APIGenerateSignedUrlBody {
    // PROPERTIES =================================================================================

    public final String key;

    /**
     * Defaults to "putObject"; not final, so a caller can set another operation after
     * construction.
     */
    public String method = "putObject";

    // CONSTRUCTORS ===============================================================================

    public APIGenerateSignedUrlBody(@NonNull final String key) {
        this.key = key;
    }
}
