/*
 * Public fields of a version-1 registration result: user id, token and a boolean collection_id.
 */
package com.talmelin.core.apis.v1.register;

import com.talmelin.core.apis.core.register.APIRegisterResponse;

@SuppressWarnings("UnusedDeclaration")
public class APIRegisterResponseV1 extends APIRegisterResponse {
    public Integer id;
    public String token;
    public boolean collection_id;
}
