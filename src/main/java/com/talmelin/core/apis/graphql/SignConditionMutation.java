/*
 * Builds and describes the GraphQL signCondition mutation for the Apollo client. A caller sets the
 * three variables through Builder. Apollo then reads document(), id() and name() to send the
 * request, calls serializeVariables to write the variables as JSON, and uses adapter() to parse
 * the reply into Data. Data nests SignCondition, which holds an approval record (with its
 * Condition and User) and a list of UserError entries, any of which the reply may leave null.
 * Every type here caches its hashCode and toString in transient volatile fields on first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.SignConditionMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.SignConditionMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.SignConditionMutationSelections;

import java.io.IOException;
import java.util.List;

public class SignConditionMutation implements Mutation<SignConditionMutation.Data> {
  /**
   * Returned unchanged by id() as this operation's identifier.
   */
  public static final String OPERATION_ID = "464162041c965b3cf455bd20285e0ec7fb5277c14811cc7299a9e841605ba829";

  /**
   * The query text sent to the server. clientMutationId is a nullable String and may be left out,
   * while conditionId and userId are declared ID! and must be supplied. The selection set fixes
   * which response fields the nested classes below can hold.
   */
  public static final String OPERATION_DOCUMENT = "mutation signCondition($clientMutationId: String, $conditionId: ID!, $userId: ID!) { signCondition(input: { clientMutationId: $clientMutationId conditionId: $conditionId userId: $userId } ) { clientMutationId userConditionApproval { id condition { id } user { id email } acceptedAt } userErrors { message path } } }";

  public static final String OPERATION_NAME = "signCondition";

  /**
   * Optional rather than a plain String, so that "not sent" (absent) and "sent as null" (present
   * holding null) stay distinct when variables are serialized.
   */
  public final Optional<String> clientMutationId;

  public final String conditionId;

  public final String userId;

  /**
   * Cache for hashCode(). transient keeps it out of Java serialization, and volatile makes a value
   * written by one thread visible to others.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * The fields are final, so the cached hashCode and toString computed from them stay valid for
   * the object's lifetime.
   */
  public SignConditionMutation(Optional<String> clientMutationId, String conditionId,
      String userId) {
    this.clientMutationId = clientMutationId;
    this.conditionId = conditionId;
    this.userId = userId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String document() {
    return OPERATION_DOCUMENT;
  }

  @Override
  public String id() {
    return OPERATION_ID;
  }

  @Override
  public String name() {
    return OPERATION_NAME;
  }

  @Override
  public Adapter<Data> adapter() {
    // Wraps the Data response adapter in an ObjectAdapter, which Apollo uses to turn the data
    // object of the server reply into a Data instance.
    return new ObjectAdapter<>(SignConditionMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter jsonWriter,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Delegates to the variables adapter, which writes this instance's fields as JSON variables.
    // customScalarAdapters is passed through so scalar values are encoded by the configured
    // adapters.
    SignConditionMutation_VariablesAdapter.INSTANCE.toJson(jsonWriter, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // Describes the response shape as a tree of compiled fields rooted at "data" of the schema's
    // Mutation type. The selections mirror the query text, for library code that walks the result
    // without parsing OPERATION_DOCUMENT.
    return new CompiledField.Builder(
          "data",
          com.talmelin.core.apis.graphql.type.Mutation.type).
        selections(SignConditionMutationSelections.__root).
        build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignConditionMutation) {
      SignConditionMutation that = (SignConditionMutation) o;
      // Compares the three variables pairwise. Two nulls count as equal; otherwise each value's
      // own equals decides, so Optional's equality governs clientMutationId.
      return (((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId)) && ((this.conditionId == null) ? (that.conditionId == null) : this.conditionId.equals(that.conditionId)) && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId)));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes the hash once and then returns the cached value. Two threads may both compute it,
    // but they get the same number, so the race only repeats work.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each field step multiplies by 1000003 and XORs in that field's hash, wrapping on int
      // overflow. With all fields null, h goes from 1 to 1000003 to -721379959 and onward.
      h *= 1000003;
      h ^= ((clientMutationId == null) ? 0 : clientMutationId.hashCode());
      h *= 1000003;
      h ^= ((conditionId == null) ? 0 : conditionId.hashCode());
      h *= 1000003;
      h ^= ((userId == null) ? 0 : userId.hashCode());
      // The hash is written before the flag, so any thread that sees the flag true also sees the
      // finished hash, by volatile write ordering.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    // Built once on first call; the fields it reads are final, so the cached string cannot go
    // stale.
    if ($toString == null) {
      $toString = "SignConditionMutation{"
        + "clientMutationId=" + clientMutationId + ", "
        + "conditionId=" + conditionId + ", "
        + "userId=" + userId
        + "}";
    }
    return $toString;
  }

  public static final class Builder {
    /**
     * Starts absent, so the variable is omitted unless clientMutationId(...) is called. Calling it
     * with null still yields a present Optional holding null.
     */
    private Optional<String> clientMutationId = Optional.absent();

    private String conditionId;

    private String userId;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    public Builder conditionId(String conditionId) {
      this.conditionId = conditionId;
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Copies whatever was set, so a conditionId or userId that was never set reaches the
     * constructor as null.
     */
    public SignConditionMutation build() {
      return new SignConditionMutation(clientMutationId, conditionId, userId);
    }
  }

  /**
   * Root of the parsed reply; signCondition holds the mutation's payload field.
   */
  public static class Data implements Mutation.Data {
    public SignCondition signCondition;

    public Data(SignCondition signCondition) {
      this.signCondition = signCondition;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.signCondition == null) ? (that.signCondition == null) : this.signCondition.equals(that.signCondition));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((signCondition == null) ? 0 : signCondition.hashCode());
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "signCondition=" + signCondition
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One error the server reports for this mutation: a message plus path, a list of strings
   * locating the problem.
   */
  public static class UserError {
    public String message;

    public List<String> path;

    public UserError(String message, List<String> path) {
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
        return ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
            && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    /**
     * Same multiply-and-XOR scheme as the mutation's hashCode, over message then path; a null
     * field contributes 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((message == null) ? 0 : message.hashCode());
        h *= 1000003;
        h ^= ((path == null) ? 0 : path.hashCode());
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserError{"
          + "message=" + message + ", "
          + "path=" + path
          + "}";
      }
      return $toString;
    }
  }

  public static class User {
    public String id;

    public String email;

    public User(String id, String email) {
      this.id = id;
      this.email = email;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id)) && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((id == null) ? 0 : id.hashCode());
        h *= 1000003;
        h ^= ((email == null) ? 0 : email.hashCode());
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "id=" + id + ", "
          + "email=" + email
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Payload of signCondition: the clientMutationId the server returns, the approval record and the
   * userErrors list. Each may be null, and equals and hashCode treat null as a value of its own.
   */
  public static class SignCondition {
    public String clientMutationId;

    public UserConditionApproval userConditionApproval;

    public List<UserError> userErrors;

    public SignCondition(String clientMutationId, UserConditionApproval userConditionApproval,
        List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.userConditionApproval = userConditionApproval;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SignCondition) {
        SignCondition that = (SignCondition) o;
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId)) && ((this.userConditionApproval == null) ? (that.userConditionApproval == null) : this.userConditionApproval.equals(that.userConditionApproval)) && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((clientMutationId == null) ? 0 : clientMutationId.hashCode());
        h *= 1000003;
        h ^= ((userConditionApproval == null) ? 0 : userConditionApproval.hashCode());
        h *= 1000003;
        h ^= ((userErrors == null) ? 0 : userErrors.hashCode());
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SignCondition{"
          + "clientMutationId=" + clientMutationId + ", "
          + "userConditionApproval=" + userConditionApproval + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Approval record as selected in the query: its id, the condition's id, the user's id and email,
   * and acceptedAt.
   */
  public static class UserConditionApproval {
    public String id;

    public Condition condition;

    public User user;

    /**
     * Typed as Object, so its runtime class depends on how the scalar was decoded. equals and
     * hashCode here rely on that class's own equals and hashCode.
     */
    public Object acceptedAt;

    public UserConditionApproval(String id, Condition condition, User user, Object acceptedAt) {
      this.id = id;
      this.condition = condition;
      this.user = user;
      this.acceptedAt = acceptedAt;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserConditionApproval) {
        UserConditionApproval that = (UserConditionApproval) o;
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id)) && ((this.condition == null) ? (that.condition == null) : this.condition.equals(that.condition)) && ((this.user == null) ? (that.user == null) : this.user.equals(that.user)) && ((this.acceptedAt == null) ? (that.acceptedAt == null) : this.acceptedAt.equals(that.acceptedAt));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((id == null) ? 0 : id.hashCode());
        h *= 1000003;
        h ^= ((condition == null) ? 0 : condition.hashCode());
        h *= 1000003;
        h ^= ((user == null) ? 0 : user.hashCode());
        h *= 1000003;
        h ^= ((acceptedAt == null) ? 0 : acceptedAt.hashCode());
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserConditionApproval{"
          + "id=" + id + ", "
          + "condition=" + condition + ", "
          + "user=" + user + ", "
          + "acceptedAt=" + acceptedAt
          + "}";
      }
      return $toString;
    }
  }

  public static class Condition {
    public String id;

    public Condition(String id) {
      this.id = id;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Condition) {
        Condition that = (Condition) o;
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
      // For example, with id null the hash is 1000003. With id "a" (String hash 97) it is 1000003
      // XOR 97, which is 999970.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((id == null) ? 0 : id.hashCode());
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Condition{"
          + "id=" + id
          + "}";
      }
      return $toString;
    }
  }
}
