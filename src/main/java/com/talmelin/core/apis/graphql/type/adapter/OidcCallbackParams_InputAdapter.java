/*
 * Serializes an OidcCallbackParams input object into GraphQL request JSON. Every field is an
 * optional nullable string, and each is written under a key identical to its field name only when
 * its Optional is Present, so the object carries exactly the parameters the caller set. fromJson
 * throws because the type is only sent and never parsed from a response.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;

public enum OidcCallbackParams_InputAdapter implements Adapter<com.talmelin.core.apis.graphql.type.OidcCallbackParams> {
  INSTANCE;

  @java.lang.Override
  public com.talmelin.core.apis.graphql.type.OidcCallbackParams fromJson(
      JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  /**
   * The caller must already have opened the JSON object; this method only appends name/value pairs
   * and never closes it.
   */
  @java.lang.Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      com.talmelin.core.apis.graphql.type.OidcCallbackParams value) throws IOException {
    // All thirteen checks are independent and run in a fixed order. An input with only error and
    // error_description Present writes those two keys and nothing else.
    if (value.access_token instanceof Optional.Present) {
      writer.name("access_token");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.access_token);
    }
    if (value.code instanceof Optional.Present) {
      writer.name("code");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.code);
    }
    if (value.error instanceof Optional.Present) {
      writer.name("error");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.error);
    }
    if (value.error_description instanceof Optional.Present) {
      writer.name("error_description");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.error_description);
    }
    if (value.error_uri instanceof Optional.Present) {
      writer.name("error_uri");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.error_uri);
    }
    if (value.expires_in instanceof Optional.Present) {
      writer.name("expires_in");
      // expires_in goes through the string adapter like the other fields, so a value must be
      // supplied as text and is written as a JSON string, not a number.
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.expires_in);
    }
    if (value.id_token instanceof Optional.Present) {
      writer.name("id_token");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.id_token);
    }
    if (value.iss instanceof Optional.Present) {
      writer.name("iss");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.iss);
    }
    if (value.state instanceof Optional.Present) {
      writer.name("state");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.state);
    }
    if (value.scope instanceof Optional.Present) {
      writer.name("scope");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.scope);
    }
    if (value.token_type instanceof Optional.Present) {
      writer.name("token_type");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.token_type);
    }
    if (value.session_state instanceof Optional.Present) {
      writer.name("session_state");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.session_state);
    }
    if (value.response instanceof Optional.Present) {
      writer.name("response");
      // response is passed through as a plain string; any structure inside it is neither parsed
      // nor re-encoded here.
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.response);
    }
  }
}
