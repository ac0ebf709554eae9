/*
 * Converts the JSON response of the track-events mutation into TrackEventsMutation objects and
 * back, using three stateless singleton adapters that nest. Data reads the trackEvents field
 * through TrackEvents, which reads each userErrors entry through UserError. Reading accepts an
 * object's keys in any order, keeps the last value seen for each known key, and checks required
 * fields only after the object's keys are used up. Writing emits every field in one fixed order.
 * The wrapping ObjectAdapter opens and closes each nested JSON object, so the inner adapters
 * handle only name/value pairs.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.TrackEventsMutation;
import com.talmelin.core.apis.graphql.type.TrackEventsErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.TrackEventsErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class TrackEventsMutation_ResponseAdapter {
  /**
   * One entry of userErrors: a required message and code, plus an optional path list.
   */
  public enum UserError implements Adapter<TrackEventsMutation.UserError> {
    INSTANCE;

    /**
     * A name's position in this list is its case label in fromJson, so "code" at index 1 lands in
     * case 1; reordering the list means renumbering the cases.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("message", "code", "path");

    @Override
    public TrackEventsMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      TrackEventsErrorCode code = null;
      String message = null;
      List<String> path = null;

      while (true) {
        // selectName gives the position of the next listed key, and any result outside 0–2 falls
        // to default, which builds the object once no listed key is left.
        int index = reader.selectName(RESPONSE_NAMES);
        switch (index) {
          case 0: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: code = TrackEventsErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters); break;
          // A null path gives a null list; when path is present, each element goes through the
          // non-null StringAdapter.
          case 2: path = new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters); break;
          default: {
            // Required fields are checked only after all keys are read, so a response that leaves
            // out message or code throws here instead of producing a UserError with a null
            // required field.
            Assertions.checkFieldNotMissing(message, "message");
            Assertions.checkFieldNotMissing(code, "code");
            return new TrackEventsMutation.UserError(
              message,
              code,
              path
            );
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        TrackEventsMutation.UserError value) throws IOException {
      // Only name/value pairs are written here; the ObjectAdapter wrapping UserError in
      // TrackEvents writes the surrounding braces.
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);

      writer.name("code");
      TrackEventsErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);

      writer.name("path");
      new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }

  public enum TrackEvents implements Adapter<TrackEventsMutation.TrackEvents> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "userErrors");

    @Override
    public TrackEventsMutation.TrackEvents fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      List<TrackEventsMutation.UserError> userErrors = null;
      String clientMutationId = null;
      while (true) {
        int index = reader.selectName(RESPONSE_NAMES);
        switch (index) {
          // clientMutationId is nullable and never checked, so an absent key and a JSON null both
          // leave it null.
          case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          // userErrors is a non-null array, and UserError reads each of its elements as a full
          // object; the false flag tells ObjectAdapter not to buffer.
          case 1: userErrors = new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          default: {
            // An empty userErrors array passes this check; only a missing key fails it.
            Assertions.checkFieldNotMissing(userErrors, "userErrors");
            return new TrackEventsMutation.TrackEvents(
              clientMutationId,
              userErrors
            );
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        TrackEventsMutation.TrackEvents value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);

      writer.name("userErrors");
      new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  /**
   * Top-level payload: fromJson starts straight at selectName, so the caller must already have
   * opened the response's data object.
   */
  public enum Data implements Adapter<TrackEventsMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("trackEvents");

    @Override
    public TrackEventsMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      TrackEventsMutation.TrackEvents trackEvents = null;
      while (true) {
        int index = reader.selectName(RESPONSE_NAMES);
        switch (index) {
          // trackEvents has no required check, so both a missing key and a JSON null yield Data
          // with a null trackEvents.
          case 0: trackEvents = new NullableAdapter<>(new ObjectAdapter<>(TrackEvents.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          default: {
            return new TrackEventsMutation.Data(
              trackEvents
            );
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        TrackEventsMutation.Data value) throws IOException {
      writer.name("trackEvents");
      // A null trackEvents is written as JSON null rather than being left out.
      new NullableAdapter<>(new ObjectAdapter<>(TrackEvents.INSTANCE, false)).toJson(writer, customScalarAdapters, value.trackEvents);
    }
  }
}
