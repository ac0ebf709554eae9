/*
 * Field-less parameter object passed to IAPIService.book.
 */
package com.talmelin.core.apis.core.book;

public class APIBookParams
{
}
