/*
 * Response type with no fields, so a parsed reply keeps none of the response body.
 */
package com.talmelin.core.apis.v2.user;

public class APIUploadImageResponse {
}
