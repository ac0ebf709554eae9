/*
 * Describes the register GraphQL mutation for Apollo. The six variables sit in final fields, and
 * serializeVariables hands them to the variables adapter to write the request. adapter() and
 * rootField() let Apollo parse the reply into Data, whose Register payload carries the created
 * User and a list of UserError values. Builder collects the fields one by one, and build() passes
 * them straight to the constructor. Every class here compares, hashes and prints by value, caching
 * the hash and string on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RegisterMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RegisterMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RegisterMutationSelections;
import com.talmelin.core.apis.graphql.type.RegisterErrorCode;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apollo mutation creating an account in one distribution channel. Problems the server reports this
 * way come back in userErrors, not as GraphQL errors.
 */
public class RegisterMutation implements Mutation<RegisterMutation.Data> {
  /**
   * Persisted-query id: the SHA-256 of OPERATION_DOCUMENT, so the two must change together.
   */
  public static final String OPERATION_ID = "9c614d7fc46974c9b0c869f5f4df54b7db1840c4785373abaef9df7e33f9689b";

  /**
   * Variable names here must match the keys RegisterMutation_VariablesAdapter writes, and the
   * selected fields must match what RegisterMutation_ResponseAdapter reads.
   */
  public static final String OPERATION_DOCUMENT = "mutation register($clientMutationId: String, $distributionChannelId: String!, $email: String!, $firstName: String!, $lastName: String!, $password: String!) { register(input: { clientMutationId: $clientMutationId distributionChannelId: $distributionChannelId email: $email firstName: $firstName lastName: $lastName password: $password } ) { clientMutationId user { id email firstName lastName } userErrors { code message path } } }";

  /**
   * Has to match the name following the mutation keyword in OPERATION_DOCUMENT.
   */
  public static final String OPERATION_NAME = "register";

  /**
   * Absent leaves the variable out of the request; present(null) sends an explicit null.
   */
  @NotNull
  public final Optional<String> clientMutationId;

  /**
   * Declared String! in the document, so the server rejects the request if this is null.
   */
  @NotNull
  public final String distributionChannelId;

  @NotNull
  public final String email;

  @NotNull
  public final String firstName;

  @NotNull
  public final String lastName;

  /**
   * Kept as a plain String for the life of this object and included in equals and hashCode like
   * the other fields.
   */
  @NotNull
  public final String password;

  /**
   * Parameter order matches the Builder's build() call; five of the arguments are String, so
   * swapping two of them still compiles.
   */
  public RegisterMutation(@NotNull Optional<String> clientMutationId,
      @NotNull String distributionChannelId, @NotNull String email, @NotNull String firstName,
      @NotNull String lastName, @NotNull String password) {
    this.clientMutationId = clientMutationId;
    this.distributionChannelId = distributionChannelId;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.password = password;
  }

  @Override
  @NotNull
  public String id() {
    return OPERATION_ID;
  }

  @Override
  @NotNull
  public String document() {
    return OPERATION_DOCUMENT;
  }

  @Override
  @NotNull
  public String name() {
    return OPERATION_NAME;
  }

  @Override
  public void serializeVariables(@NotNull JsonWriter writer,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    // Passes this whole instance to the generated variables adapter, so the adapter, not this
    // class, decides how each field becomes JSON.
    RegisterMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  @NotNull
  public Adapter<RegisterMutation.Data> adapter() {
    // Buffering stays off, so the response adapter reads fields in the order they arrive.
    return new ObjectAdapter<>(RegisterMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  @NotNull
  public CompiledField rootField() {
    // Starts the selection tree at data, typed with the schema's Mutation type, which is written
    // in full because Mutation alone names the Apollo interface imported above.
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Mutation.type
    )
    .selections(RegisterMutationSelections.__root)
    .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof also accepts subclasses, so a subclass adding fields would still compare equal on
    // these six.
    if (o instanceof RegisterMutation) {
      RegisterMutation that = (RegisterMutation) o;
      // clientMutationId is an Optional, so its comparison relies on Optional's own equals rather
      // than on comparing the wrapped strings directly.
      return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
       && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
       && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
       && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
       && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
       && ((this.password == null) ? (that.password == null) : this.password.equals(that.password));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is cached on first use; the fields are final, so it stays valid.
    if (!$hashCodeMemoized) {
      // Worked example: six fields are folded, each step doing h = h * 1000003 and then XOR with
      // the field's hash (0 for null); the multiplication overflows and wraps, which Java int
      // arithmetic allows without error.
      int h = 1;
      h *= 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (email == null) ? 0 : email.hashCode();
      h *= 1000003;
      h ^= (firstName == null) ? 0 : firstName.hashCode();
      h *= 1000003;
      h ^= (lastName == null) ? 0 : lastName.hashCode();
      h *= 1000003;
      h ^= (password == null) ? 0 : password.hashCode();
      $hashCode = h;
      // Written after $hashCode so a reader that sees the flag set also sees the hash; the flag
      // exists because 0 is a valid hash.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    // The string includes the password, so logging this object records the credentials.
    if ($toString == null) {
      $toString = "RegisterMutation{"
        + "clientMutationId=" + clientMutationId
        + ", distributionChannelId=" + distributionChannelId
        + ", email=" + email
        + ", firstName=" + firstName
        + ", lastName=" + lastName
        + ", password=" + password
        + "}";
    }
    return $toString;
  }

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Each call returns a fresh Builder, so builders are not shared between requests.
   */
  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Defaults to absent, so a request built without calling clientMutationId() omits the variable
     * entirely.
     */
    private @NotNull
    Optional<String> clientMutationId = Optional.absent();

    /**
     * The required fields start null and build() does not check them, so leaving out a setter
     * yields a mutation with a null field despite its NotNull mark.
     */
    private String distributionChannelId;

    private String email;

    private String firstName;

    private String lastName;

    private String password;

    Builder() {
    }

    @NotNull
    public Builder clientMutationId(@Nullable String clientMutationId) {
      // Always wraps in present, even for null, so passing null here sends an explicit null rather
      // than leaving the variable out.
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    @NotNull
    public Builder distributionChannelId(@NotNull String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    @NotNull
    public Builder email(@NotNull String email) {
      this.email = email;
      return this;
    }

    @NotNull
    public Builder firstName(@NotNull String firstName) {
      this.firstName = firstName;
      return this;
    }

    @NotNull
    public Builder lastName(@NotNull String lastName) {
      this.lastName = lastName;
      return this;
    }

    @NotNull
    public Builder password(@NotNull String password) {
      this.password = password;
      return this;
    }

    @NotNull
    public RegisterMutation build() {
      // Argument order must match the constructor: clientMutationId, distributionChannelId, email,
      // firstName, lastName, password.
      return new RegisterMutation(clientMutationId, distributionChannelId, email, firstName, lastName, password);
    }
  }

  /**
   * Root of the parsed response; register holds the mutation payload and may be null.
   */
  public static class Data implements Mutation.Data {
    @Nullable
    public Register register;

    public Data(@Nullable Register register) {
      this.register = register;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.register == null) ? (that.register == null) : this.register.equals(that.register));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Data's field is public and mutable, yet the first hash is kept; assign register before
      // hashing Data or storing it in a hash-based collection.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (register == null) ? 0 : register.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        // The text nests the Register, User and UserError strings, so printing Data shows the
        // whole parsed reply.
        $toString = "Data{"
          + "register=" + register
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * user is null when registration did not produce one; an empty userErrors list means success.
   */
  public static class Register {
    @Nullable
    public String clientMutationId;

    @Nullable
    public User user;

    /**
     * Never null per the schema, so callers can test it directly without a null check; each entry
     * is one UserError.
     */
    @NotNull
    public List<UserError> userErrors;

    public Register(@Nullable String clientMutationId, @Nullable User user,
        @NotNull List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.user = user;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Register) {
        Register that = (Register) o;
        // userErrors is compared with List.equals, so the same errors in a different order make
        // two payloads unequal.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once from clientMutationId, user and userErrors; the list's hash covers every
      // UserError, each of which caches its own hash as well.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (userErrors == null) ? 0 : userErrors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Register{"
          + "clientMutationId=" + clientMutationId
          + ", user=" + user
          + ", userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * Minimal view of the created user; the name parts may come back null.
   */
  public static class User {
    /**
     * id and email are non-null, while firstName and lastName may be null even though the mutation
     * sends both as required variables.
     */
    @NotNull
    public String id;

    @NotNull
    public String email;

    @Nullable
    public String firstName;

    @Nullable
    public String lastName;

    public User(@NotNull String id, @NotNull String email, @Nullable String firstName,
        @Nullable String lastName) {
      this.id = id;
      this.email = email;
      this.firstName = firstName;
      this.lastName = lastName;
    }

    @Override
    public boolean equals(Object o) {
      // The identity check skips comparing four strings when an object is compared with itself.
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // Compares id, email and both name parts, so two views of one account differ if a name
        // part changed.
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        // Includes the email and both names, so logging a User records those account details.
        $toString = "User{"
          + "id=" + id
          + ", email=" + email
          + ", firstName=" + firstName
          + ", lastName=" + lastName
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * One validation problem reported by the server. code and message are required; path names the
   * input field at fault, as a list of segments.
   */
  public static class UserError {
    /**
     * Typed by RegisterErrorCode rather than a string, so code that branches on it handles the
     * values that type defines.
     */
    @NotNull
    public RegisterErrorCode code;

    @NotNull
    public String message;

    /**
     * Null or a list of segments; equality and hashing use the list's own equals and hashCode, so
     * segment order matters.
     */
    @Nullable
    public List<String> path;

    public UserError(@NotNull RegisterErrorCode code, @NotNull String message,
        @Nullable List<String> path) {
      this.code = code;
      this.message = message;
      this.path = path;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserError) {
        UserError that = (UserError) o;
        return ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds code, message and path in the same order equals compares them; a null path
      // contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        // Prints the message and path as given, so logging a UserError records the server's text
        // verbatim.
        $toString = "UserError{"
          + "code=" + code
          + ", message=" + message
          + ", path=" + path
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }
}
