/*
 * Declares the GraphQL object type LoginError for Apollo, marked as implementing the UserError
 * interface.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.Arrays;

public class LoginError { public static ObjectType type = new ObjectType.Builder("LoginError").interfaces(Arrays.asList(new InterfaceType[]{UserError.type})).build();}
