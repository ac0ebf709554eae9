package com.talmelin.core.apis.core.synchronization;

import com.talmelin.core.apis.core.APIBase;

/**
 * Base of the responses to a synchronization read; carries no fields, JSON printing comes from
 * APIBase.
 */
public class APISyncGetResponse extends APIBase
{
}
