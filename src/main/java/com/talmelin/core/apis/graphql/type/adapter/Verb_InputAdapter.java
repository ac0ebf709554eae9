/*
 * Writes a Verb as name followed by an optional action, inside a JSON object the caller has
 * already opened. Both values are enums and are written as their rawValue strings. fromJson always
 * throws, so this adapter can only encode.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.Verb;

import java.io.IOException;

public enum Verb_InputAdapter implements Adapter<Verb> {
  INSTANCE;

  @Override
  public Verb fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    // This type is used as an Input only so we don't need to implement this.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, Verb value)
      throws IOException {
    writer.name("name");
    VerbName_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.name);
    // When action is Absent, the key is left out. When it is Present but holds null, the
    // NullableAdapter writes JSON null without calling VerbAction_ResponseAdapter, whose toJson
    // would otherwise read rawValue from a null value.
    if (value.action instanceof Optional.Present) {
      writer.name("action");
      new ApolloOptionalAdapter<>(new NullableAdapter<>(VerbAction_ResponseAdapter.INSTANCE)).toJson(writer, customScalarAdapters, value.action);
    }
  }
}
