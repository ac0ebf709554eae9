/*
 * Converts VerbName to and from a JSON string. fromJson resolves the text it reads through
 * safeValueOf, and toJson writes the rawValue field. Verb_InputAdapter uses this adapter for a
 * verb's required name.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.VerbName;

import java.io.IOException;

public enum VerbName_ResponseAdapter implements Adapter<VerbName> {
  INSTANCE;

  @Override
  public VerbName fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    String rawValue = reader.nextString();
    return VerbName.safeValueOf(rawValue);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, VerbName value)
      throws IOException {
    writer.value(value.rawValue);
  }
}
