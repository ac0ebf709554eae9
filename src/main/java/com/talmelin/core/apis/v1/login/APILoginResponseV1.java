/*
 * Public fields of a version-1 login result added to APILoginResponse: user id, first and last
 * name, username and token.
 */
package com.talmelin.core.apis.v1.login;

import com.talmelin.core.apis.core.login.APILoginResponse;

@SuppressWarnings("UnusedDeclaration")
public class APILoginResponseV1 extends APILoginResponse {
    public Integer id;
    public String firstname;
    public String lastname;
    public String username;

    public String token;
}
