/*
 * Parses the identity-update mutation's response into UpdateIdentityMutation objects and writes
 * them back to JSON, through three nested singleton adapters. Data reads updateIdentity via
 * UpdateIdentity, which reads the user object via User. Each fromJson takes keys in any order,
 * stores them in locals, and checks required fields only once the object's listed keys are used
 * up. Each toJson writes every field in one fixed order. Nested objects are opened and closed by
 * the wrapping ObjectAdapter, so each inner adapter handles only its own name/value pairs.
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
import com.talmelin.core.apis.graphql.UpdateIdentityMutation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class UpdateIdentityMutation_ResponseAdapter {
  public enum User implements Adapter<UpdateIdentityMutation.User> {
    INSTANCE;

    /**
     * A name's position here is its case label in fromJson: "workspaceId" at index 8 maps to case
     * 8, so inserting a name shifts every later case.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "createdAt", "email", "firstName", "isActivated", "lastName", "updatedAt", "watermark", "workspaceId");

    @Override
    public UpdateIdentityMutation.User fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      // createdAt and updatedAt are held as Object because AnyAdapter returns whatever JSON value
      // arrives, such as a string, number, map or list, without converting it.
      Object createdAt = null;
      String email = null;
      String firstName = null;
      Boolean isActivated = null;
      String lastName = null;
      Object updatedAt = null;
      String watermark = null;
      String workspaceId = null;
      while (true) {
        int index = reader.selectName(RESPONSE_NAMES);
        switch (index) {
          // id and email use the non-null StringAdapter; the other strings and isActivated use
          // nullable adapters and accept JSON null.
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: createdAt = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: email = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 3: firstName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 4: isActivated = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters); break;
          case 5: lastName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 6: updatedAt = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 7: watermark = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 8: workspaceId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          default: {
            // Only id, createdAt, email and updatedAt are required, and a response that leaves out
            // any of them throws here; the five nullable fields may stay null.
            Assertions.checkFieldNotMissing(id, "id");
            Assertions.checkFieldNotMissing(createdAt, "createdAt");
            Assertions.checkFieldNotMissing(email, "email");
            Assertions.checkFieldNotMissing(updatedAt, "updatedAt");
            return new UpdateIdentityMutation.User(
              id,
              createdAt,
              email,
              firstName,
              isActivated,
              lastName,
              updatedAt,
              watermark,
              workspaceId
            );
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpdateIdentityMutation.User value) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);

      writer.name("createdAt");
      // AnyAdapter writes back whatever object is held, so a timestamp that was read as a string
      // is written out as a string again.
      Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);

      writer.name("email");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.email);

      writer.name("firstName");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName);

      writer.name("isActivated");
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isActivated);

      writer.name("lastName");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName);

      writer.name("updatedAt");
      Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);

      writer.name("watermark");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.watermark);

      writer.name("workspaceId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.workspaceId);
    }
  }

  public enum UpdateIdentity implements Adapter<UpdateIdentityMutation.UpdateIdentity> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "user");

    @Override
    public UpdateIdentityMutation.UpdateIdentity fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UpdateIdentityMutation.User user = null;
      String clientMutationId = null;
      while (true) {
        int index = reader.selectName(RESPONSE_NAMES);
        switch (index) {
          case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          // user is read without NullableAdapter, unlike updateIdentity in Data, so the nested
          // object is expected to be present and non-null.
          case 1: user = new ObjectAdapter<>(User.INSTANCE, false).fromJson(reader, customScalarAdapters); break;
          default: {
            // A response that leaves out user throws here, while a missing clientMutationId is
            // simply left null.
            Assertions.checkFieldNotMissing(user, "user");
            return new UpdateIdentityMutation.UpdateIdentity(
              clientMutationId,
              user
            );
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpdateIdentityMutation.UpdateIdentity value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);

      writer.name("user");
      new ObjectAdapter<>(User.INSTANCE, false).toJson(writer, customScalarAdapters, value.user);
    }
  }

  public enum Data implements Adapter<UpdateIdentityMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("updateIdentity");

    @Override
    public UpdateIdentityMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UpdateIdentityMutation.UpdateIdentity updateIdentity = null;
      while (true) {
        int index = reader.selectName(RESPONSE_NAMES);
        switch (index) {
          // There is no required check on updateIdentity, so a missing key or a JSON null gives
          // Data with a null updateIdentity.
          case 0: updateIdentity = new NullableAdapter<>(new ObjectAdapter<>(UpdateIdentity.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          default: {
            return new UpdateIdentityMutation.Data(
              updateIdentity
            );
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpdateIdentityMutation.Data value) throws IOException {
      writer.name("updateIdentity");
      // A null updateIdentity is written as JSON null rather than being left out.
      new NullableAdapter<>(new ObjectAdapter<>(UpdateIdentity.INSTANCE, false)).toJson(writer, customScalarAdapters, value.updateIdentity);
    }
  }
}
