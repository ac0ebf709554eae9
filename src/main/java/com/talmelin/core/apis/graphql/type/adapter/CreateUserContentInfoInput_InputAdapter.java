/*
 * Serialises a CreateUserContentInfoInput into the fields of a JSON object for a GraphQL request;
 * decoding is not supported. id, distributionChannelId and projectId are written unconditionally
 * as strings. favorite, lastOpenPage and accessibility follow, each only when Present. The two
 * nested input objects are delegated to their own input adapters, which write their fields inside
 * an object opened for them.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.CreateUserContentInfoInput;
import com.talmelin.core.apis.graphql.type.InputUserDataAccessibility;
import com.talmelin.core.apis.graphql.type.InputUserDataLastOpenPage;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum CreateUserContentInfoInput_InputAdapter implements Adapter<CreateUserContentInfoInput> {
  INSTANCE;

  @Override
  public CreateUserContentInfoInput fromJson(@NotNull JsonReader reader,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull CreateUserContentInfoInput value) throws IOException {
    // The three required keys come first and are written on every call, whatever the state of the
    // optional fields below.
    writer.name("id");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("projectId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);
    if (value.favorite instanceof Optional.Present) {
      writer.name("favorite");
      new ApolloOptionalAdapter<Boolean>(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, value.favorite);
    }
    if (value.lastOpenPage instanceof Optional.Present) {
      writer.name("lastOpenPage");
      // ObjectAdapter opens a JSON object, lets InputUserDataLastOpenPage_InputAdapter fill in its
      // fields, then closes it; the false flag requests no buffering. When the Present value is
      // null, NullableAdapter writes null instead and no object is opened.
      new ApolloOptionalAdapter<InputUserDataLastOpenPage>(new NullableAdapter<InputUserDataLastOpenPage>(new ObjectAdapter<InputUserDataLastOpenPage>(InputUserDataLastOpenPage_InputAdapter.INSTANCE,false))).toJson(writer, customScalarAdapters, value.lastOpenPage);
    }
    if (value.accessibility instanceof Optional.Present) {
      writer.name("accessibility");
      new ApolloOptionalAdapter<InputUserDataAccessibility>(new NullableAdapter<InputUserDataAccessibility>(new ObjectAdapter<InputUserDataAccessibility>(InputUserDataAccessibility_InputAdapter.INSTANCE,false))).toJson(writer, customScalarAdapters, value.accessibility);
    }
  }
}
