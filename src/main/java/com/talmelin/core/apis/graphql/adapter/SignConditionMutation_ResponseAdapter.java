/*
 * Converts the JSON payload of the condition-signing mutation into SignConditionMutation.Data and
 * back, through a tree of enum singleton adapters. Data leads to SignCondition, which holds
 * UserConditionApproval, with its Condition and User objects, alongside the UserError list. Each
 * fromJson loops over selectName, stores each recognised field in a local, checks the required
 * fields, then constructs the value; nested objects go through ObjectAdapter, which supplies the
 * braces the inner adapter never touches. toJson mirrors this, writing every field in
 * RESPONSE_NAMES order, nulls included, into an object already opened by the caller. The adapters
 * hold no mutable state, so one INSTANCE each serves every call.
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
import com.talmelin.core.apis.graphql.SignConditionMutation;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * An adapter for the response of the mutation SignCondition
 */
public class SignConditionMutation_ResponseAdapter {
  /**
   * An adapter for data in the response of the mutation SignCondition
   */
  public enum Data implements Adapter<SignConditionMutation.Data> {
    INSTANCE;

    /**
     * A single name at index 0, the only case fromJson handles besides the end of the object.
     */
    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("signCondition");

    @NotNull
    @Override
    public SignConditionMutation.Data fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      SignConditionMutation.SignCondition signCondition = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // A JSON null yields null; otherwise SignCondition reads the fields inside the braces
            // that ObjectAdapter consumes.
            signCondition = new NullableAdapter<>(new ObjectAdapter<>(SignCondition.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
          // Reached when selectName finds no further listed name. signCondition is not checked, so
          // an absent key also yields null.
          return new SignConditionMutation.Data(signCondition);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull SignConditionMutation.Data value) throws IOException {
      writer.name("signCondition");
      new NullableAdapter<>(new ObjectAdapter<>(SignCondition.INSTANCE, false)).toJson(writer, customScalarAdapters, value.signCondition);
    }
  }

  /**
   * An adapter for signCondition in the response of the mutation SignCondition
   */
  public enum SignCondition implements Adapter<SignConditionMutation.SignCondition> {
    INSTANCE;

    /**
     * Indexes 0, 1 and 2 are the case labels below; the list and the switch must change together.
     */
    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId",
        "userConditionApproval", "userErrors");

    @NotNull
    @Override
    public SignConditionMutation.SignCondition fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      SignConditionMutation.UserConditionApproval userConditionApproval = null;
      List<SignConditionMutation.UserError> userErrors = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            // userConditionApproval is nullable, so a JSON null or an absent key both leave it
            // null without failing.
            userConditionApproval = new NullableAdapter<>(new ObjectAdapter<>(UserConditionApproval.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          case 2:
            // userErrors is a list of objects with no NullableAdapter around it; an empty array is
            // accepted and gives an empty list.
            userErrors = new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
          // Only userErrors is checked, so a payload such as
          // {"clientMutationId":null,"userErrors":[]} builds a SignCondition with a null approval
          // and an empty error list.
          Assertions.checkFieldNotMissing(userErrors, "userErrors");
          return new SignConditionMutation.SignCondition(clientMutationId, userConditionApproval, userErrors);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull SignConditionMutation.SignCondition value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("userConditionApproval");
      // A null approval is written as JSON null rather than skipped, so the key is always present
      // in the output.
      new NullableAdapter<>(new ObjectAdapter<>(UserConditionApproval.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userConditionApproval);
      writer.name("userErrors");
      new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  /**
   * An adapter for userConditionApproval in the response of the mutation SignCondition
   */
  public enum UserConditionApproval implements Adapter<SignConditionMutation.UserConditionApproval> {
    INSTANCE;

    /**
     * Case labels 0 to 3 follow this order: id, condition, user, acceptedAt.
     */
    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "condition", "user",
        "acceptedAt");

    @NotNull
    @Override
    public SignConditionMutation.UserConditionApproval fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      SignConditionMutation.Condition condition = null;
      SignConditionMutation.User user = null;
      // Typed as Object because acceptedAt is carried as an untyped value.
      Object acceptedAt = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            condition = new NullableAdapter<>(new ObjectAdapter<>(Condition.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          case 2:
            user = new NullableAdapter<>(new ObjectAdapter<>(User.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          case 3:
            // NullableAnyAdapter keeps the raw JSON value, such as a string, number, map or list,
            // with no conversion, so callers must cast it themselves.
            acceptedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
            break;
          default:
          // id is the sole required field here; condition, user and acceptedAt may all be null or
          // absent. For example, {"id":"a1","user":null} gives an approval with id a1 and three
          // nulls.
          Assertions.checkFieldNotMissing(id, "id");
          return new SignConditionMutation.UserConditionApproval(id, condition, user, acceptedAt);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull SignConditionMutation.UserConditionApproval value) throws IOException {
      writer.name("id");
      // id is written with the non-null adapter, matching the required check in fromJson.
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("condition");
      new NullableAdapter<>(new ObjectAdapter<>(Condition.INSTANCE, false)).toJson(writer, customScalarAdapters, value.condition);
      writer.name("user");
      new NullableAdapter<>(new ObjectAdapter<>(User.INSTANCE, false)).toJson(writer, customScalarAdapters, value.user);
      writer.name("acceptedAt");
      // Uses the same any-value adapter as fromJson, so the stored value is written back without
      // conversion.
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.acceptedAt);
    }
  }

  /**
   * An adapter for condition in the response of the mutation SignCondition
   */
  public enum Condition implements Adapter<SignConditionMutation.Condition> {
    INSTANCE;

    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id");

    @NotNull
    @Override
    public SignConditionMutation.Condition fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // A missing id key leaves the local null, which the check below turns into an
            // exception.
            id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          default:
          Assertions.checkFieldNotMissing(id, "id");
          return new SignConditionMutation.Condition(id);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull SignConditionMutation.Condition value) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
    }
  }

  /**
   * An adapter for user in the response of the mutation SignCondition
   */
  public enum User implements Adapter<SignConditionMutation.User> {
    INSTANCE;

    /**
     * Both names are read with the non-null StringAdapter, at indexes 0 and 1.
     */
    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "email");

    @NotNull
    @Override
    public SignConditionMutation.User fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      String email = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            email = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          default:
          // Both id and email are required: a User object missing either key throws here, and id
          // is checked first.
          Assertions.checkFieldNotMissing(id, "id");
          Assertions.checkFieldNotMissing(email, "email");
          return new SignConditionMutation.User(id, email);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull SignConditionMutation.User value) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("email");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.email);
    }
  }

  /**
   * An adapter for userErrors in the response of the mutation SignCondition
   */
  public enum UserError implements Adapter<SignConditionMutation.UserError> {
    INSTANCE;

    /**
     * Unlike the resend mutation's error type, there is no code field: only message at index 0 and
     * path at index 1.
     */
    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("message", "path");

    @NotNull
    @Override
    public SignConditionMutation.UserError fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      String message = null;
      List<String> path = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            // path is null when absent or JSON null; otherwise it is a list of strings, for
            // example ["conditionId"].
            path = new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
            break;
          default:
          // message is required and path is not, so {"message":"m"} yields a UserError with
          // message m and a null path.
          Assertions.checkFieldNotMissing(message, "message");
          return new SignConditionMutation.UserError(message, path);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull SignConditionMutation.UserError value) throws IOException {
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      writer.name("path");
      // A null path on the value is written as JSON null, never omitted.
      new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
