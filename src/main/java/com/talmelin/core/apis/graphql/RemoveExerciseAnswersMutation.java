package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RemoveExerciseAnswersMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RemoveExerciseAnswersMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RemoveExerciseAnswersMutationSelections;
import com.talmelin.core.apis.graphql.type.RemoveUserDataInput;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.io.IOException;
import java.util.List;

/**
 * Removes the stored user's exercise answers
 *
 */
public class RemoveExerciseAnswersMutation implements Mutation<RemoveExerciseAnswersMutation.Data> {
  /**
   * Persisted-query hash for OPERATION_DOCUMENT. The two must always be changed together.
   */
  public static final String OPERATION_ID = "d73dba50ea4d7adb9139451b500ac8bf45f9d12cd0675fae7ab95d93f9ef6919";
  public static final String OPERATION_NAME = "removeExerciseAnswers";
  /**
   * A single input object carries every variable. The selection set must stay in step with the
   * response adapter and the selections class.
   */
  public static final String OPERATION_DOCUMENT = "mutation removeExerciseAnswers($input: RemoveUserDataInput!) { removeExerciseAnswers(input: $input) { clientMutationId exerciseAnswers { id deletedAt } userErrors { code message path } } }";

  private transient volatile int hashCodeValue;
  private transient volatile boolean hashCodeMemoized;
  private transient volatile String toStringValue;

  /**
   * The document declares this as RemoveUserDataInput!, so it must not be null when sent.
   */
  public final RemoveUserDataInput input;

  public RemoveExerciseAnswersMutation(RemoveUserDataInput input) {
    // The reference is stored as given. Any later change to the input object changes what this
    // mutation sends, and can break its cached hash code.
    this.input = input;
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
  public String document() {
    return OPERATION_DOCUMENT;
  }

  /**
   *
   * @return [Data] return type
   */
  @Override
  public Adapter<Data> adapter() {
    // The false flag reads fields in the order the response adapter declares them, without
    // buffering.
    return new ObjectAdapter<>(RemoveExerciseAnswersMutation_ResponseAdapter.Data.INSTANCE,false);
  }

  /**
   * Serializes the variables of this operation
   *
   * @param writer the writer
   * @param customScalarAdapters the custom scalar adapters
   */
  @Override public void serializeVariables(JsonWriter writer,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Writes the single "input" variable by delegating to the input type's own adapter.
    RemoveExerciseAnswersMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters,
        this);
  }

  /**
   * Returns an instance of [CompiledField]
   * @return instance of [CompiledField]
   */
  @Override
  public CompiledField rootField() {
    // Describes the root selection so the normalized cache can key and store the removed answers.
    return new CompiledField.Builder(
          "data",
          com.talmelin.core.apis.graphql.type.Mutation.type
        ).selections(RemoveExerciseAnswersMutationSelections.__root)
         .build();
  }

  /**
   * @return a new {@link RemoveExerciseAnswersMutation.Builder}
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder is a builder for the [RemoveExerciseAnswersMutation]
   */
  public static final class Builder {
    private RemoveUserDataInput input;

    Builder() {
    }

    /**
     * @param input param value
     * @return the current builder
     */
    public Builder input(RemoveUserDataInput input) {
      this.input = input;
      return this;
    }

    /**
     * No check is made, so a builder without input produces a mutation holding a null input.
     */
    public RemoveExerciseAnswersMutation build() {
      return new RemoveExerciseAnswersMutation(input);
    }
  }

  /**
   * Compares this instance to another, taking into account properties
   * @param o instance to be compared with
   * @return {@code true} if to instances are equal, {@code false} otherwise.
   */
  @SuppressWarnings("SimplifiableIfStatement")
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoveExerciseAnswersMutation) {
      RemoveExerciseAnswersMutation that = (RemoveExerciseAnswersMutation) o;
      // Equality delegates entirely to RemoveUserDataInput.equals. Two null inputs count as equal.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  /**
   * Combines the property hashcodes, computed once and memoized
   * @return hashcode
   */
  @Override public int hashCode() {
    if (!hashCodeMemoized) {
      int h = 1;
      // There is a single field, so the hash is 1000003 XOR the input's hash. A null input gives
      // exactly 1000003.
      h *= 1000003;
      h ^= (input == null) ? 0 : input.hashCode();
      hashCodeValue = h;
      hashCodeMemoized = true;
    }
    return hashCodeValue;
  }

  /**
   * @return a [String] representation of this operation
   */
  @Override
  public String toString() {
    // Computed once. A later change to the input object is not reflected in the cached string.
    if (toStringValue == null) {
      toStringValue = "RemoveExerciseAnswersMutation{"
          + "input=" + input
          + "}";
    }
    return toStringValue;
  }

  /**
   * Data result for [RemoveExerciseAnswersMutation]
   */
  public static class Data implements Mutation.Data {
    private transient volatile int hashCodeValue;
    private transient volatile boolean hashCodeMemoized;
    private transient volatile String toStringValue;

    /**
     * This is null when the server returns no payload for the mutation.
     */
    public RemoveExerciseAnswers removeExerciseAnswers;

    public Data(RemoveExerciseAnswers removeExerciseAnswers) {
      this.removeExerciseAnswers = removeExerciseAnswers;
    }

    /**
     * Compares this instance to another, taking into account properties
     * @param o instance to be compared with
     * @return {@code true} if to instances are equal, {@code false} otherwise.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.removeExerciseAnswers == null) ? (that.removeExerciseAnswers == null) : this.removeExerciseAnswers.equals(that.removeExerciseAnswers);
      }
      return false;
    }

    /**
     * Combines the property hashcodes, computed once and memoized
     * @return hashcode
     */
    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // The cached value is taken from the first call. Reassigning this public field afterwards
        // leaves it out of date.
        h ^= (removeExerciseAnswers == null) ? 0 : removeExerciseAnswers.hashCode();
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }

    /**
     * @return a [String] representation of this result
     */
    @Override
    public String toString() {
      if (toStringValue == null) {
        toStringValue = "Data{"
            + "removeExerciseAnswers=" + removeExerciseAnswers
            + "}";
      }
      return toStringValue;
    }
  }

  /**
   * RemoveExerciseAnswersMutation result
   */
  public static class RemoveExerciseAnswers {
    private transient volatile int hashCodeValue;
    private transient volatile boolean hashCodeMemoized;
    private transient volatile String toStringValue;

    public String clientMutationId;

    /**
     * Lists the answers the server marked as deleted. It can be empty when nothing matched.
     */
    public List<ExerciseAnswer> exerciseAnswers;

    // Errors related to the mutation result
    public List<UserError> userErrors;

    public RemoveExerciseAnswers(String clientMutationId,
        List<ExerciseAnswer> exerciseAnswers, List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.exerciseAnswers = exerciseAnswers;
      this.userErrors = userErrors;
    }

    /**
     * Compares this instance to another, taking into account properties
     * @param o instance to be compared with
     * @return {@code true} if to instances are equal, {@code false} otherwise.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RemoveExerciseAnswers) {
        RemoveExerciseAnswers that = (RemoveExerciseAnswers) o;
        // The lists compare element by element in order, so the same answers in a different order
        // make the results unequal.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.exerciseAnswers == null) ? (that.exerciseAnswers == null) : this.exerciseAnswers.equals(that.exerciseAnswers))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    /**
     * Combines the property hashcodes, computed once and memoized
     * @return hashcode
     */
    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        // The fields are folded in declaration order. For example, when all three are null the
        // result is 1000003^3 with int overflow.
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (exerciseAnswers == null) ? 0 : exerciseAnswers.hashCode();
        h *= 1000003;
        h ^= (userErrors == null) ? 0 : userErrors.hashCode();
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }

    /**
     * @return a [String] representation of this result
     */
    @Override
    public String toString() {
      if (toStringValue == null) {
        toStringValue = "RemoveExerciseAnswers{"
            + "clientMutationId=" + clientMutationId + ", "
            + "exerciseAnswers=" + exerciseAnswers + ", "
            + "userErrors=" + userErrors
            + "}";
      }
      return toStringValue;
    }
  }

  /**
   * ExerciseAnswer describes a stored user's exercise answer
   */
  public static class ExerciseAnswer {
    private transient volatile int hashCodeValue;
    private transient volatile boolean hashCodeMemoized;
    private transient volatile String toStringValue;

    public String id;

    // Date time when the exercise answer has been removed
    public Object deletedAt;

    public ExerciseAnswer(String id, Object deletedAt) {
      this.id = id;
      this.deletedAt = deletedAt;
    }

    /**
     * Compares this instance to another, taking into account properties
     * @param o instance to be compared with
     * @return {@code true} if to instances are equal, {@code false} otherwise.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ExerciseAnswer) {
        ExerciseAnswer that = (ExerciseAnswer) o;
        // Two deletedAt values that mean the same instant but are represented differently compare
        // as unequal.
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.deletedAt == null) ? (that.deletedAt == null) : this.deletedAt.equals(that.deletedAt));
      }
      return false;
    }

    /**
     * Combines the property hashcodes, computed once and memoized
     * @return hashcode
     */
    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (deletedAt == null) ? 0 : deletedAt.hashCode();
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }

    /**
     * @return a [String] representation of this result
     */
    @Override
    public String toString() {
      if (toStringValue == null) {
        toStringValue = "ExerciseAnswer{"
            + "id=" + id + ", "
            + "deletedAt=" + deletedAt
            + "}";
      }
      return toStringValue;
    }
  }

  /**
   * UserError represents the response user's error
   */
  public static class UserError {
    private transient volatile int hashCodeValue;
    private transient volatile boolean hashCodeMemoized;
    private transient volatile String toStringValue;

    public UserDataErrorCode code;

    public String message;

    /**
     * Path of input field names leading to the offending value.
     */
    public List<String> path;

    public UserError(UserDataErrorCode code, String message, List<String> path) {
      this.code = code;
      this.message = message;
      this.path = path;
    }

    /**
     * Compares this instance to another, taking into account properties
     * @param o instance to be compared with
     * @return {@code true} if to instances are equal, {@code false} otherwise.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean equals(Object o) {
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

    /**
     * Combines the property hashcodes, computed once and memoized
     * @return hashcode
     */
    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }

    /**
     * @return a [String] representation of this result
     */
    @Override
    public String toString() {
      if (toStringValue == null) {
        toStringValue = "UserError{"
            + "code=" + code + ", "
            + "message=" + message + ", "
            + "path=" + path
            + "}";
      }
      return toStringValue;
    }
  }
}
