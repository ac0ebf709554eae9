/*
 * Empty parameter type with no members; it carries no data of its own.
 */
package com.talmelin.core.apis.v2.generic;

public class APIGenericParams {
}
