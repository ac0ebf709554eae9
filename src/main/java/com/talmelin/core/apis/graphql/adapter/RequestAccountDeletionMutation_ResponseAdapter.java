/*
 * Parses and writes the response of RequestAccountDeletionMutation: Data wraps a nullable
 * requestAccountDeletion payload whose only field is clientMutationId. Both fromJson methods loop
 * over reader.selectName and return as soon as the result is not 0, so neither checks for required
 * fields. toJson writes each key even when its value is null.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RequestAccountDeletionMutation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RequestAccountDeletionMutation_ResponseAdapter {
  public enum Data implements Adapter<RequestAccountDeletionMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("requestAccountDeletion");

    public RequestAccountDeletionMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RequestAccountDeletionMutation.RequestAccountDeletion requestAccountDeletion = null;
      while (true) {
         // The break in case 0 exits only the switch, and the loop reads on; any selectName result
         // other than 0 returns Data as read so far.
         switch (reader.selectName(RESPONSE_NAMES)) {
            // A JSON null payload becomes a null field through NullableAdapter; a present object
            // is read by RequestAccountDeletion inside the braces that ObjectAdapter handles.
            case 0: requestAccountDeletion = (RequestAccountDeletionMutation.RequestAccountDeletion)(new NullableAdapter(new ObjectAdapter(RequestAccountDeletion.INSTANCE, false))).fromJson(reader, customScalarAdapters); break;
            default: return new RequestAccountDeletionMutation.Data(requestAccountDeletion);
         }
      }
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RequestAccountDeletionMutation.Data value) throws IOException {
      writer.name("requestAccountDeletion");
      (new NullableAdapter(new ObjectAdapter(RequestAccountDeletion.INSTANCE, false))).toJson(writer, customScalarAdapters, value.requestAccountDeletion);
    }
  }

  public enum RequestAccountDeletion implements Adapter<RequestAccountDeletionMutation.RequestAccountDeletion> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId");

    public RequestAccountDeletionMutation.RequestAccountDeletion fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      while (true) {
         switch (reader.selectName(RESPONSE_NAMES)) {
            case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
            // No assertion follows because clientMutationId is nullable: an empty payload object
            // yields a RequestAccountDeletion with clientMutationId null.
            default: return new RequestAccountDeletionMutation.RequestAccountDeletion(clientMutationId);
         }
      }
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RequestAccountDeletionMutation.RequestAccountDeletion value) throws IOException {
      // Written even when null, so the output object always contains this key.
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
    }
  }
}
