/*
 * Response type for book calls that adds nothing to APIBase's JSON toString.
 */
package com.talmelin.core.apis.core.book;

import com.talmelin.core.apis.core.APIBase;

public class APIBookResponse extends APIBase
{
}
