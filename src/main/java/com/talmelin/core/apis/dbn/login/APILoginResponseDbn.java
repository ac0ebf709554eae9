/*
 * Subclass of LoginMutation.Login that adds nothing and passes the client mutation id, both tokens
 * and the user error list straight to the parent constructor.
 */
package com.talmelin.core.apis.dbn.login;

import com.talmelin.core.apis.graphql.LoginMutation;

import java.util.List;

public class APILoginResponseDbn extends LoginMutation.Login {
    public APILoginResponseDbn(String clientMutationId, String accessToken, String refreshToken,
                               List<LoginMutation.UserError> errors) {
        super(clientMutationId, accessToken, refreshToken, errors);
    }
}
