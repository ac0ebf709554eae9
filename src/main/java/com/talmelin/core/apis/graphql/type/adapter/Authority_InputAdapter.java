/*
 * Writes an Authority input value as name/value pairs into a JSON object that the caller has
 * already opened, for sending in a GraphQL request. Four string fields and one AuthorityReader
 * enum field are each emitted only when their Optional is Present, in the order appVersion,
 * browser, device, osVersion, reader. Absent fields produce no key at all.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.Authority;
import com.talmelin.core.apis.graphql.type.AuthorityReader;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum Authority_InputAdapter implements Adapter<Authority> {
  INSTANCE;

  @Override
  public Authority fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    // Reading is refused because this type only travels from client to server, so any attempt to
    // decode it from a response fails immediately.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull Authority value) throws
      IOException {
    if (value.appVersion instanceof Optional.Present) {
      writer.name("appVersion");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.appVersion);
    }
    if (value.browser instanceof Optional.Present) {
      writer.name("browser");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.browser);
    }
    if (value.device instanceof Optional.Present) {
      writer.name("device");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.device);
    }
    if (value.osVersion instanceof Optional.Present) {
      writer.name("osVersion");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.osVersion);
    }
    if (value.reader instanceof Optional.Present) {
      writer.name("reader");
      // The enum is wrapped twice. ApolloOptionalAdapter first unwraps the Present holder.
      // NullableAdapter then writes a JSON null for Present(null); otherwise
      // AuthorityReader_ResponseAdapter writes the rawValue string.
      new ApolloOptionalAdapter<AuthorityReader>(new NullableAdapter<AuthorityReader>(AuthorityReader_ResponseAdapter.INSTANCE)).toJson(writer, customScalarAdapters, value.reader);
    }
  }
}
