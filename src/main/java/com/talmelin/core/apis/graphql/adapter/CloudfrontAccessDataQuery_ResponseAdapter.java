/*
 * Reads the JSON response of the access-data query into CloudfrontAccessDataQuery objects and
 * writes them back out. Data reads the one top-level field and delegates its object to
 * CloudfrontAccessData, which reads four fields. None of these fields is required, so a missing or
 * null value becomes null instead of an error.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.CloudfrontAccessDataQuery;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class CloudfrontAccessDataQuery_ResponseAdapter {
  public enum Data implements Adapter<CloudfrontAccessDataQuery.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("cloudfrontAccessData");

    @Override
    public CloudfrontAccessDataQuery.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      CloudfrontAccessDataQuery.CloudfrontAccessData cloudfrontAccessData = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for the whole access-data object gives a Data holding null, and the nested
          // adapter is never called.
          case 0: cloudfrontAccessData = new NullableAdapter<>(new ObjectAdapter<>(CloudfrontAccessData.INSTANCE, false)).fromJson(reader, customScalarAdapters);  break;
          default: return new CloudfrontAccessDataQuery.Data(cloudfrontAccessData);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        CloudfrontAccessDataQuery.Data value) throws IOException {
      writer.name("cloudfrontAccessData");
      new NullableAdapter<>(new ObjectAdapter<>(CloudfrontAccessData.INSTANCE, false)).toJson(writer, customScalarAdapters, value.cloudfrontAccessData);
    }
  }

  public enum CloudfrontAccessData implements Adapter<CloudfrontAccessDataQuery.CloudfrontAccessData> {
    INSTANCE;

    /**
     * selectName returns the index of the field in this list, so "expiredAt" is handled by case 3.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("domain", "url", "downloadUrl", "expiredAt");

    @Override
    public CloudfrontAccessDataQuery.CloudfrontAccessData fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String domain = null;
      String url = null;
      String downloadUrl = null;
      Object expiredAt = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // The three string fields use the nullable string adapter, and expiredAt is kept as an
          // untyped Object.
          case 0: domain = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 1: url = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 2: downloadUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 3: expiredAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);  break;
          // There is no required-field check, so a response object with no known fields yields an
          // instance with four nulls.
          default: return new CloudfrontAccessDataQuery.CloudfrontAccessData(domain, url, downloadUrl, expiredAt);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        CloudfrontAccessDataQuery.CloudfrontAccessData value) throws IOException {
      writer.name("domain");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.domain);

      writer.name("url");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.url);

      writer.name("downloadUrl");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadUrl);

      writer.name("expiredAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.expiredAt);
    }
  }
}
