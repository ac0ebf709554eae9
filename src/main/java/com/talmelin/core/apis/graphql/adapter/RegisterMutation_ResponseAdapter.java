/*
 * Converts a registration mutation response between JSON and model objects, nesting four adapters.
 * Data reads the top-level register object, whose Register adapter reads an optional
 * clientMutationId, an optional User and a required list of UserError objects. Each nested object
 * or list element is wrapped in ObjectAdapter so its braces are consumed, and in NullableAdapter
 * wherever a JSON null is allowed. Every fromJson fills local slots by the index that selectName
 * returns, then checks the fields it requires before constructing. Every toJson writes the same
 * keys in list order with matching wrappers.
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
import com.talmelin.core.apis.graphql.RegisterMutation;
import com.talmelin.core.apis.graphql.type.RegisterErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.RegisterErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RegisterMutation_ResponseAdapter {
  public enum UserError implements Adapter<RegisterMutation.UserError> {
    INSTANCE;

    /**
     * Positions are the case labels: 0 code, 1 message, 2 path.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    @Override
    public RegisterMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RegisterErrorCode code = null;
      String message = null;
      List<String> path = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // The error code is decoded by its own enum adapter, so the JSON string is turned into a
          // RegisterErrorCode value.
          case 0: code = RegisterErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
          break;
          case 1: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // path may be absent or a JSON null; otherwise each element is read as a non-null
          // string, for example ["input","email"].
          case 2: path = new NullableAdapter<>(new ListAdapter<String>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
          break;
          // code and message are required, while path may stay null, so {"code":…,"message":"m"}
          // without path still builds a UserError.
          default: Assertions.checkFieldNotMissing(code, "code");
          Assertions.checkFieldNotMissing(message, "message");

          return new RegisterMutation.UserError(code, message, path);

        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RegisterMutation.UserError value) throws IOException {
      writer.name("code");
      RegisterErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      writer.name("path");
      // Writes null when path is null, and otherwise writes a JSON array of strings.
      new NullableAdapter<>(new ListAdapter<String>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }

  public enum User implements Adapter<RegisterMutation.User> {
    INSTANCE;

    /**
     * Positions are the case labels: 0 id, 1 email, 2 firstName, 3 lastName.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "email", "firstName",
        "lastName");

    @Override
    public RegisterMutation.User fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      String email = null;
      String firstName = null;
      String lastName = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: email = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // The name fields accept JSON null, unlike id and email, which use the plain
          // StringAdapter.
          case 2: firstName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 3: lastName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // Only id and email are required; an object carrying just those two builds a User with
          // null names.
          default: Assertions.checkFieldNotMissing(id, "id");
          Assertions.checkFieldNotMissing(email, "email");

          return new RegisterMutation.User(id, email, firstName, lastName);

        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RegisterMutation.User value) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);

      writer.name("email");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.email);

      writer.name("firstName");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName);

      writer.name("lastName");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName);
    }
  }

  public enum Register implements Adapter<RegisterMutation.Register> {
    INSTANCE;

    /**
     * Positions are the case labels: 0 clientMutationId, 1 user, 2 userErrors.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "user",
        "userErrors");

    @Override
    public RegisterMutation.Register fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      RegisterMutation.User user = null;
      List<RegisterMutation.UserError> userErrors = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // user is nullable, so a response that reports errors can carry "user": null and still
          // parse.
          case 1: user = new NullableAdapter<>(
          new ObjectAdapter<>(
          RegisterMutation_ResponseAdapter.User.INSTANCE,
          false
          )
          ).fromJson(reader, customScalarAdapters);
          break;
          // userErrors has no NullableAdapter layer; each element goes through ObjectAdapter into
          // UserError, so an empty array gives an empty list.
          case 2: userErrors = new ListAdapter<RegisterMutation.UserError>(
          new ObjectAdapter<>(
          RegisterMutation_ResponseAdapter.UserError.INSTANCE,
          false
          )
          ).fromJson(reader, customScalarAdapters);
          break;
          // Only userErrors is required, so a register object with no user and no clientMutationId
          // is accepted as long as the list is present.
          default: Assertions.checkFieldNotMissing(userErrors, "userErrors");

          return new RegisterMutation.Register(clientMutationId, user, userErrors);

        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RegisterMutation.Register value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);

      writer.name("user");
      new NullableAdapter<>(
              new ObjectAdapter<>(
                      User.INSTANCE,
                      false
              )
      ).toJson(writer, customScalarAdapters, value.user);

      writer.name("userErrors");
      // The list is written without a nullable layer, matching how fromJson reads it.
      new ListAdapter<>(
              new ObjectAdapter<>(
                      UserError.INSTANCE,
                      false
              )
      ).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  public enum Data implements Adapter<RegisterMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("register");

    @Override
    public RegisterMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RegisterMutation.Register register = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // The register payload may be a JSON null, in which case Data holds null.
          case 0: register = new NullableAdapter<>(
          new ObjectAdapter<>(
          RegisterMutation_ResponseAdapter.Register.INSTANCE,
          false
          )
          ).fromJson(reader, customScalarAdapters);
          break;
          // No field is checked here, so an absent register key also yields Data with null.
          default: return new RegisterMutation.Data(register);

        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RegisterMutation.Data value) throws IOException {
      writer.name("register");
      new NullableAdapter<>(
              new ObjectAdapter<>(
                      Register.INSTANCE,
                      false
              )
      ).toJson(writer, customScalarAdapters, value.register);
    }
  }
}
