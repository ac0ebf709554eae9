/*
 * Response type for register calls; it declares no fields beyond APIBase.
 */
package com.talmelin.core.apis.core.register;

import com.talmelin.core.apis.core.APIBase;

public class APIRegisterResponse extends APIBase
{
}
