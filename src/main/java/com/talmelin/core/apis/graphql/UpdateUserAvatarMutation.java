/*
 * Builds and reads one GraphQL mutation that replaces the avatar of the user with a given id, then
 * maps the server's reply into immutable value objects. A caller creates an instance through
 * Builder or the constructor, which packs the three arguments into Variables; the request body is
 * then composed from QUERY_DOCUMENT plus those variables by OperationRequestBodyComposer. Every
 * parse overload ends in SimpleOperationResponseParser, which uses the mapper from
 * responseFieldMapper(): Data.Mapper reads updateUserAvatar, whose mapper reads the nested User
 * and each UserError. Each value class pairs a $responseFields array with a Mapper that reads by
 * array index and a marshaller that writes in the same index order, so the array, the mapper and
 * the marshaller must be changed together.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.talmelin.core.apis.graphql.type.CustomType;
import com.talmelin.core.apis.graphql.type.UpdateUserAvatarErrorCode;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data is both the parsed type and the wrapped type in the Mutation signature, which is why
 * wrapData can return its argument unchanged.
 */
public final class UpdateUserAvatarMutation implements Mutation<UpdateUserAvatarMutation.Data, UpdateUserAvatarMutation.Data, UpdateUserAvatarMutation.Variables> {
  /**
   * Opaque identifier returned by operationId(); nothing in this class derives it from
   * QUERY_DOCUMENT, so editing the document text leaves this value as it is.
   */
  public static final String OPERATION_ID = "3d23c6b72830b665a4bbe03d510accd3503ac552bd97a8ffc4a7512324912136";

  /**
   * Minified once when the class loads. The document declares clientMutationId as an optional
   * String and id (ID!) and avatar (Upload!) as required, matching the null checks in the
   * constructor and Builder; each selected field name must also appear in the matching
   * $responseFields array, because the mappers read only those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation updateUserAvatar($clientMutationId: String, $id: ID!, $avatar: Upload!) {\n"
      + "  updateUserAvatar(input: {clientMutationId: $clientMutationId, id: $id, avatar: $avatar}) {\n"
      + "    __typename\n"
      + "    clientMutationId\n"
      + "    user {\n"
      + "      __typename\n"
      + "      id\n"
      + "      avatar\n"
      + "      createdAt\n"
      + "      email\n"
      + "      firstName\n"
      + "      isActivated\n"
      + "      lastName\n"
      + "      updatedAt\n"
      + "      watermark\n"
      + "      workspaceId\n"
      + "    }\n"
      + "    userErrors {\n"
      + "      __typename\n"
      + "      code\n"
      + "      message\n"
      + "      path\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * name() returns the same literal that names the operation in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "updateUserAvatar";
    }
  };

  /**
   * Set once in the constructor and never replaced, so an instance always sends the same
   * variables.
   */
  private final UpdateUserAvatarMutation.Variables variables;

  /**
   * clientMutationId is an Input wrapper rather than a plain String so that "not given" and "given
   * as null" stay distinct; Variables sends it only when it is defined. All three arguments must
   * be non-null, and checkNotNull throws before any Variables object is built.
   */
  public UpdateUserAvatarMutation(@NotNull Input<String> clientMutationId,
      @NotNull String id, @NotNull Object avatar) {
    Utils.checkNotNull(clientMutationId, "clientMutationId == null");
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(avatar, "avatar == null");
    variables = new UpdateUserAvatarMutation.Variables(clientMutationId, id, avatar);
  }

  /**
   * The returned Builder starts with clientMutationId absent and id and avatar unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Same as composeRequestBody(false, true, adapters): the caching flag is off and the
    // variables, including the avatar upload, go into the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateUserAvatarMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser pulls its mapper from responseFieldMapper(), so the Data tree it returns is built
    // by Data.Mapper.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ResponseFieldMapper<UpdateUserAvatarMutation.Data> responseFieldMapper() {
    // A fresh Data.Mapper on each call; that mapper creates its UpdateUserAvatar, User and
    // UserError mappers as fields, so they are also fresh per call.
    return new UpdateUserAvatarMutation.Data.Mapper();
  }

  public ByteString composeRequestBody() {

    // Uses ScalarTypeAdapters.DEFAULT, so the ID and UPLOAD variables are written with the default
    // adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  public Response<UpdateUserAvatarMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that the BufferedSource overload does the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public UpdateUserAvatarMutation.Variables variables() {
    return variables;
  }

  public ByteString composeRequestBody(boolean useCaching1, boolean withQueryVariables2, @NotNull
      ScalarTypeAdapters scalarTypeAdapters) {
    // Exposes both flags that the other overloads fix at false and true.
    return OperationRequestBodyComposer.compose(this, useCaching1, withQueryVariables2, scalarTypeAdapters);
  }

  public Response<UpdateUserAvatarMutation.Data> parse(@NotNull BufferedSource source)
      throws IOException {
    // Shortcut with default adapters; the custom DATE fields of User then come out as whatever the
    // default adapter yields.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<UpdateUserAvatarMutation.Data> parse(@NotNull ByteString byteString)
      throws IOException {
    // Chains ByteString to Buffer to the BufferedSource parser, using default adapters.
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  public UpdateUserAvatarMutation.Data wrapData(UpdateUserAvatarMutation.Data data) {
    // Identity, because the parsed and wrapped types are both Data.
    return data;
  }

  /**
   * One entry of the userErrors list, with code held as the UpdateUserAvatarErrorCode enum rather
   * than the raw string.
   */
  public static class UserError {
    /**
     * Position matters: the mapper and marshaller read entries by index. Only path carries the
     * nullable flag (true); the other three are required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("path", "path", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final UpdateUserAvatarErrorCode code;

    final String message;

    final List<String> path;

    public UserError(@NotNull String __typename, @NotNull UpdateUserAvatarErrorCode code,
        @NotNull String message, @Nullable List<String> path) {
      // These checks mirror the required flags above: if a reply lacks __typename, code or
      // message, the mapper passes null here and construction throws.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.code = Utils.checkNotNull(code, "code == null");
      this.message = Utils.checkNotNull(message, "message == null");
      this.path = path;
    }

    public String __typename() {
      return this.__typename;
    }

    public UpdateUserAvatarErrorCode code() {
      return this.code;
    }

    /**
     * Human-readable error message.
     */
    public String message() {
      return this.message;
    }

    /**
     * Path to field in input type which caused an error.
     */
    public List<String> path() {
      return this.path;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The enum goes back to its raw string, the same form that the mapper turns into an enum
          // through safeValueOf.
          writer.writeString($responseFields[1], code.rawValue());
          writer.writeString($responseFields[2], message);
          // path may be null and is passed as is; the list writer casts the raw list to
          // List<String> and writes each item as a string.
          writer.writeList($responseFields[3], path, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final String $item : (List<String>) items) {
                listItemWriter.writeString($item);
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Computed lazily and cached; the fields are final, so the cached string never goes stale,
      // and two threads racing here only build equal strings.
      if ($toString == null) {
        $toString = "UserError{"
          + "__typename=" + __typename + ", "
          + "code=" + code + ", "
          + "message=" + message + ", "
          + "path=" + path
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserError) {
        UserError that = (UserError) o;
        // Only path needs a null-safe comparison, since the constructor rejects null for the other
        // three fields.
        return this.__typename.equals(that.__typename)
         && this.code.equals(that.code)
         && this.message.equals(that.message)
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized hash: h starts at 1 and, for each field in declaration order, is multiplied by
      // 1000003 and then XORed with that field's hash, with null contributing 0. Reordering the
      // steps changes every hash value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= code.hashCode();
        h *= 1000003;
        h ^= message.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * transient keeps the caches out of serialized form; volatile publishes a cached value to
     * other threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is kept because 0 is a legitimate hash value and cannot mark "not computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<UserError> {
      @Override
      public UserError map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String codeStr = reader.readString($responseFields[1]);
        // A null code string stays null, which the constructor then rejects; a non-null string
        // goes through safeValueOf rather than valueOf.
        final UpdateUserAvatarErrorCode code = codeStr != null ? UpdateUserAvatarErrorCode.safeValueOf(codeStr) : null;
        final String message = reader.readString($responseFields[2]);
        // Each path item is read as a plain string; a null path is allowed, since that field is
        // nullable.
        final List<String> path = reader.readList($responseFields[3], new ResponseReader.ListReader<String>() {
            @Override
            public String read(ResponseReader.ListItemReader listItemReader) {
              return listItemReader.readString();
              }
              });
        return new UserError(__typename, code, message, path);
      }
    }
  }

  /**
   * The user object returned by the mutation, with every field the document selects on user.
   */
  public static class User {
    /**
     * id, createdAt and updatedAt are custom scalars (ID and DATE). __typename, id, createdAt,
     * email and updatedAt are required (flag false); the other six may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("avatar", "avatar", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isActivated", "isActivated", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("watermark", "watermark", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("workspaceId", "workspaceId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String avatar;

    /**
     * Typed Object because DATE is a custom scalar; the concrete class depends on the adapter
     * registered in the ScalarTypeAdapters used for parsing.
     */
    final Object createdAt;

    final String email;

    final String firstName;

    final Boolean isActivated;

    final String lastName;

    /**
     * Same DATE handling as createdAt, so equals relies on the equals of whatever class the
     * adapter produced.
     */
    final Object updatedAt;

    final String watermark;

    final String workspaceId;

    public User(@NotNull String __typename, @NotNull String id, @Nullable String avatar,
        @NotNull Object createdAt, @NotNull String email, @Nullable String firstName,
        @Nullable Boolean isActivated, @Nullable String lastName, @NotNull Object updatedAt,
        @Nullable String watermark, @Nullable String workspaceId) {
      // Null checks cover exactly the five required fields; the nullable ones are stored as given.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.avatar = avatar;
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.email = Utils.checkNotNull(email, "email == null");
      this.firstName = firstName;
      this.isActivated = isActivated;
      this.lastName = lastName;
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.watermark = watermark;
      this.workspaceId = workspaceId;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * The unique ID of the entity
     */
    public String id() {
      return this.id;
    }

    /**
     * The avatar of this user
     */
    public String avatar() {
      return this.avatar;
    }

    /**
     * Creation date timestamp
     */
    public Object createdAt() {
      return this.createdAt;
    }

    public String email() {
      return this.email;
    }

    /**
     * The first name of this user
     */
    public String firstName() {
      return this.firstName;
    }

    /**
     * Whether this user has activated his user account
     */
    public Boolean isActivated() {
      return this.isActivated;
    }

    /**
     * The last name of this user
     */
    public String lastName() {
      return this.lastName;
    }

    /**
     * Update date timestamp
     */
    public Object updatedAt() {
      return this.updatedAt;
    }

    /**
     * The watermark of this user
     */
    public String watermark() {
      return this.watermark;
    }

    /**
     * The ID of the workspace this user belongs to
     */
    public String workspaceId() {
      return this.workspaceId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because the array is typed ResponseField[] while writeCustom takes
          // the CustomTypeField that forCustomType created at this index.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], avatar);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdAt);
          writer.writeString($responseFields[4], email);
          writer.writeString($responseFields[5], firstName);
          writer.writeBoolean($responseFields[6], isActivated);
          writer.writeString($responseFields[7], lastName);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], updatedAt);
          writer.writeString($responseFields[9], watermark);
          writer.writeString($responseFields[10], workspaceId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached like the other toString methods; it includes every field, including email.
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "avatar=" + avatar + ", "
          + "createdAt=" + createdAt + ", "
          + "email=" + email + ", "
          + "firstName=" + firstName + ", "
          + "isActivated=" + isActivated + ", "
          + "lastName=" + lastName + ", "
          + "updatedAt=" + updatedAt + ", "
          + "watermark=" + watermark + ", "
          + "workspaceId=" + workspaceId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // Required fields are compared directly; each nullable field uses the null-safe form, so
        // two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.avatar == null) ? (that.avatar == null) : this.avatar.equals(that.avatar))
         && this.createdAt.equals(that.createdAt)
         && this.email.equals(that.email)
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.isActivated == null) ? (that.isActivated == null) : this.isActivated.equals(that.isActivated))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && this.updatedAt.equals(that.updatedAt)
         && ((this.watermark == null) ? (that.watermark == null) : this.watermark.equals(that.watermark))
         && ((this.workspaceId == null) ? (that.workspaceId == null) : this.workspaceId.equals(that.workspaceId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same 1000003 multiply-and-XOR scheme as UserError, over all eleven fields in declaration
        // order.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (avatar == null) ? 0 : avatar.hashCode();
        h *= 1000003;
        h ^= createdAt.hashCode();
        h *= 1000003;
        h ^= email.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (isActivated == null) ? 0 : isActivated.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= updatedAt.hashCode();
        h *= 1000003;
        h ^= (watermark == null) ? 0 : watermark.hashCode();
        h *= 1000003;
        h ^= (workspaceId == null) ? 0 : workspaceId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ID adapter's result is cast to String; if the registered adapter returned another
        // type, this line would throw ClassCastException.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String avatar = reader.readString($responseFields[2]);
        // Left as Object, so whatever the DATE adapter returns is stored without a cast.
        final Object createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String email = reader.readString($responseFields[4]);
        final String firstName = reader.readString($responseFields[5]);
        final Boolean isActivated = reader.readBoolean($responseFields[6]);
        final String lastName = reader.readString($responseFields[7]);
        final Object updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final String watermark = reader.readString($responseFields[9]);
        final String workspaceId = reader.readString($responseFields[10]);
        // Any required field that came back null makes the constructor throw here.
        return new User(__typename, id, avatar, createdAt, email, firstName, isActivated, lastName, updatedAt, watermark, workspaceId);
      }
    }
  }

  /**
   * The mutation's payload: the echoed clientMutationId, the possibly null user and the list of
   * user errors.
   */
  public static class UpdateUserAvatar {
    /**
     * user is nullable and read as a nested object; userErrors is a required list of objects.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("clientMutationId", "clientMutationId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("userErrors", "userErrors", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String clientMutationId;

    final User user;

    final List<UserError> userErrors;

    /**
     * user and userErrors are independent here; nothing in this class ties a null user to a
     * non-empty error list, so callers must check both.
     */
    public UpdateUserAvatar(@NotNull String __typename, @Nullable String clientMutationId,
        @Nullable User user, @NotNull List<UserError> userErrors) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.clientMutationId = clientMutationId;
      this.user = user;
      this.userErrors = Utils.checkNotNull(userErrors, "userErrors == null");
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * A unique identifier for the client performing the mutation.
     */
    public String clientMutationId() {
      return this.clientMutationId;
    }

    /**
     * User updated
     */
    public User user() {
      return this.user;
    }

    /**
     * Errors encountered during execution of the mutation.
     */
    public List<UserError> userErrors() {
      return this.userErrors;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], clientMutationId);
          // Delegates to the nested User marshaller, or writes null when there is no user.
          writer.writeObject($responseFields[2], user != null ? user.marshaller() : null);
          // Each UserError writes itself through its own marshaller, as a nested object in the
          // list.
          writer.writeList($responseFields[3], userErrors, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final UserError $item : (List<UserError>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateUserAvatar{"
          + "__typename=" + __typename + ", "
          + "clientMutationId=" + clientMutationId + ", "
          + "user=" + user + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateUserAvatar) {
        UpdateUserAvatar that = (UpdateUserAvatar) o;
        return this.__typename.equals(that.__typename)
         && ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && this.userErrors.equals(that.userErrors);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= userErrors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<UpdateUserAvatar> {
      /**
       * Child mappers are created once per UpdateUserAvatar.Mapper and reused for the user object
       * and for every list item it reads.
       */
      final User.Mapper userFieldMapper = new User.Mapper();

      final UserError.Mapper userErrorFieldMapper = new UserError.Mapper();

      @Override
      public UpdateUserAvatar map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String clientMutationId = reader.readString($responseFields[1]);
        final User user = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<User>() {
            @Override
            public User read(ResponseReader reader) {
              return userFieldMapper.map(reader);
              }
              });
        // Each list item is read as an object and mapped by userErrorFieldMapper; if the whole
        // list came back null, the constructor check would throw.
        final List<UserError> userErrors = reader.readList($responseFields[3], new ResponseReader.ListReader<UserError>() {
            @Override
            public UserError read(ResponseReader.ListItemReader listItemReader) {
              return listItemReader.readObject(new ResponseReader.ObjectReader<UserError>() {
                @Override
                public UserError read(ResponseReader reader) {
                  return userErrorFieldMapper.map(reader);
                  }
                  });
              }
              });
        return new UpdateUserAvatar(__typename, clientMutationId, user, userErrors);
      }
    }
  }

  /**
   * This mutation lets you update the requested user.
   */
  public static class Data implements Operation.Data {
    /**
     * The single root field. Its argument map builds the input object from three entries, each
     * marked as a variable reference named after a key in Variables.valueMap rather than a literal
     * value; the field itself is nullable (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateUserAvatar", "updateUserAvatar", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("clientMutationId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "clientMutationId")
          .build())
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
          .build())
          .put("avatar", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "avatar")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final UpdateUserAvatar updateUserAvatar;

    /**
     * No null check: a null updateUserAvatar is a valid Data.
     */
    public Data(@Nullable UpdateUserAvatar updateUserAvatar) {
      this.updateUserAvatar = updateUserAvatar;
    }

    public UpdateUserAvatar updateUserAvatar() {
      return this.updateUserAvatar;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested payload through its marshaller, or null when it is absent.
          writer.writeObject($responseFields[0], updateUserAvatar != null ? updateUserAvatar.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateUserAvatar=" + updateUserAvatar
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.updateUserAvatar == null) ? (that.updateUserAvatar == null) : this.updateUserAvatar.equals(that.updateUserAvatar));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null payload the hash is 1 * 1000003 ^ 0 = 1000003; otherwise it is 1000003 XOR the
      // payload's own memoized hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateUserAvatar == null) ? 0 : updateUserAvatar.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper, and this mapper in turn creates the User and UserError
       * mappers.
       */
      final UpdateUserAvatar.Mapper updateUserAvatarFieldMapper = new UpdateUserAvatar.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The root object is handed to the UpdateUserAvatar mapper, so the whole reply tree is
        // built top-down from this call.
        final UpdateUserAvatar updateUserAvatar = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateUserAvatar>() {
            @Override
            public UpdateUserAvatar read(ResponseReader reader) {
              return updateUserAvatarFieldMapper.map(reader);
              }
              });
        return new Data(updateUserAvatar);
      }
    }
  }

  /**
   * A mutable collector; id and avatar are not validated until build().
   */
  public static final class Builder {
    /**
     * Absent by default, so clientMutationId is left out of the request unless a setter is called.
     */
    private Input<String> clientMutationId = Input.absent();

    private String id;

    private Object avatar;

    Builder() {
    }

    /**
     * A unique identifier for the client performing the mutation.
     */
    public Builder clientMutationId(@Nullable String clientMutationId) {
      // fromNullable marks the value as defined even when it is null, so passing null here sends
      // an explicit null instead of leaving the field out.
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * A unique identifier for the client performing the mutation.
     */
    public Builder clientMutationIdInput(@NotNull Input<String> clientMutationId) {
      // Takes an Input as given, so a caller can pass Input.absent() to drop a value set earlier;
      // only the wrapper itself must be non-null.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    /**
     * The unique ID of the entity
     */
    public Builder id(@NotNull String id) {
      // No null check here; a missing id surfaces only when build() runs.
      this.id = id;
      return this;
    }

    /**
     * The avatar image of the user
     */
    public Builder avatar(@NotNull Object avatar) {
      // avatar is an untyped Object; the UPLOAD adapter used by Variables.marshaller() decides
      // which classes it accepts.
      this.avatar = avatar;
      return this;
    }

    /**
     * Checks the two required values up front; the constructor then repeats those checks and also
     * checks clientMutationId.
     */
    public UpdateUserAvatarMutation build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(avatar, "avatar == null");
      return new UpdateUserAvatarMutation(clientMutationId, id, avatar);
    }
  }

  /**
   * Holds the three operation arguments and exposes them both as a map and through an
   * InputFieldMarshaller, which write the same keys.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> clientMutationId;

    private final String id;

    private final Object avatar;

    /**
     * LinkedHashMap keeps insertion order: clientMutationId (if defined), then id, then avatar.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Input<String> clientMutationId, @NotNull String id, @NotNull Object avatar) {
      this.clientMutationId = clientMutationId;
      this.id = id;
      this.avatar = avatar;
      // An absent clientMutationId is left out of the map entirely; a defined one enters it even
      // when its value is null.
      if (clientMutationId.defined) {
        this.valueMap.put("clientMutationId", clientMutationId.value);
      }
      this.valueMap.put("id", id);
      this.valueMap.put("avatar", avatar);
    }

    /**
     * A unique identifier for the client performing the mutation.
     */
    public Input<String> clientMutationId() {
      return this.clientMutationId;
    }

    /**
     * The unique ID of the entity
     */
    public String id() {
      return this.id;
    }

    /**
     * The avatar image of the user
     */
    public Object avatar() {
      return this.avatar;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the backing map; callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller()  {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Uses the same defined test as the constructor, so the written fields always match the
          // keys in valueMap.
          if (clientMutationId.defined) {
            writer.writeString("clientMutationId", clientMutationId.value);
          }
          // id and avatar are written as the ID and UPLOAD custom types, so the adapters
          // registered for those types convert them, including the avatar upload.
          writer.writeCustom("id", CustomType.ID, id);
          writer.writeCustom("avatar", CustomType.UPLOAD, avatar);
        }
      };
    }
  }
}
