/*
 * Converts a query response that carries an authorization URL and a code verifier between JSON and
 * its model objects. Data reads the single top-level field and passes the nested object to
 * OidcAuthorizationUrl. The nested adapter is wrapped so that the object's braces are consumed
 * around it and a JSON null becomes a null field. Each fromJson loops over selectName, storing
 * values by index until no listed name remains, then builds the result. Each toJson writes names
 * and values in a fixed order.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.OidcAuthorizationUrlQuery;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class OidcAuthorizationUrlQuery_ResponseAdapter {
  public enum OidcAuthorizationUrl implements Adapter<OidcAuthorizationUrlQuery.OidcAuthorizationUrl> {
    INSTANCE;

    /**
     * Positions in this list are the case labels below (0 is authorizationUrl, 1 is codeVerifier),
     * so reordering the list means reordering the switch.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("authorizationUrl", "codeVerifier");

    @Override
    public OidcAuthorizationUrlQuery.OidcAuthorizationUrl fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // Both start null so the checks in the default branch can detect a field that never
      // appeared.
      String authorizationUrl = null;
      String codeVerifier = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: authorizationUrl = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: codeVerifier = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // Reached once selectName reports no further listed name; both fields are required, so
          // {"authorizationUrl":"u"} alone fails here on codeVerifier instead of producing a
          // half-filled object.
          default: Assertions.checkFieldNotMissing(authorizationUrl, "authorizationUrl");
          Assertions.checkFieldNotMissing(codeVerifier, "codeVerifier");

          return new OidcAuthorizationUrlQuery.OidcAuthorizationUrl(authorizationUrl, codeVerifier);

        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        OidcAuthorizationUrlQuery.OidcAuthorizationUrl value) throws IOException {
      // Each name is written just before its value, and the order here is the key order of the
      // output.
      writer.name("authorizationUrl");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.authorizationUrl);
      writer.name("codeVerifier");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.codeVerifier);
    }
  }

  public enum Data implements Adapter<OidcAuthorizationUrlQuery.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("oidcAuthorizationUrl");

    @Override
    public OidcAuthorizationUrlQuery.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      OidcAuthorizationUrlQuery.OidcAuthorizationUrl oidcAuthorizationUrl = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // ObjectAdapter opens and closes the nested object around the field adapter, and
          // NullableAdapter returns null for a JSON null instead of descending into it.
          case 0: oidcAuthorizationUrl = new NullableAdapter<>(
          new ObjectAdapter<>(
          OidcAuthorizationUrlQuery_ResponseAdapter.OidcAuthorizationUrl.INSTANCE,
          false
          )
          ).fromJson(reader, customScalarAdapters);
          break;
          // There is no required-field check here, so an absent or null oidcAuthorizationUrl
          // leaves Data holding null.
          default: return new OidcAuthorizationUrlQuery.Data(oidcAuthorizationUrl);

        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        OidcAuthorizationUrlQuery.Data value) throws IOException {
      writer.name("oidcAuthorizationUrl");
      new NullableAdapter<>(
              new ObjectAdapter<>(
                      OidcAuthorizationUrl.INSTANCE,
                      false
              )
      ).toJson(writer, customScalarAdapters, value.oidcAuthorizationUrl);
    }
  }
}
