/*
 * Converts VerbAction to and from a JSON string. fromJson reads the text and resolves it with
 * safeValueOf, and toJson writes the rawValue field. Verb_InputAdapter uses this adapter for a
 * verb's optional action.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.VerbAction;

import java.io.IOException;

public enum VerbAction_ResponseAdapter implements Adapter<VerbAction> {
  INSTANCE;

  @Override
  public VerbAction fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    String rawValue = reader.nextString();
    return VerbAction.safeValueOf(rawValue);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, VerbAction value)
      throws IOException {
    writer.value(value.rawValue);
  }
}
