/*
 * Response model that adds an fcmToken string to the fields inherited from APIResponse.
 */
package com.talmelin.core.apis.v2.notifications;

import com.talmelin.core.apis.core.APIResponse;

public class APIPushResponse extends APIResponse {

    public String fcmToken;
}
