/*
 * Describes one GraphQL mutation that sends an UpsertExerciseAnswerInput and receives the saved
 * exercise answers plus any user errors. A caller builds the operation, normally through
 * builder(). The Apollo runtime then asks it for its id, name and document text, writes the input
 * through serializeVariables, and decodes the JSON reply with the adapter from adapter() into the
 * nested Data, UpsertExerciseAnswers, ExerciseAnswer and UserError value classes. Each of these
 * classes compares its fields null-safely in equals. Each also caches its hashCode and toString
 * results in transient volatile fields after the first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.UpsertExerciseAnswersMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.UpsertExerciseAnswersMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.UpsertExerciseAnswersMutationSelections;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.apis.graphql.type.UpsertExerciseAnswerInput;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.io.IOException;
import java.util.List;

public class UpsertExerciseAnswersMutation implements Mutation<UpsertExerciseAnswersMutation.Data> {
  /**
   * Opaque string returned by id() and handed to the runtime as this operation's identity,
   * separate from the document text.
   */
  public static final String OPERATION_ID = "6f20b3944212848faafcedba42d1be2948049ddae15c82527777949f9d5ae85e";

  public static final String OPERATION_NAME = "upsertExerciseAnswers";

  /**
   * $input is declared non-null by the trailing !. The selection set lists exactly the fields held
   * by UpsertExerciseAnswers, ExerciseAnswer and UserError below, in their constructor order, so
   * adding a field here also means extending those classes and the response adapter that builds
   * them.
   */
  public static final String OPERATION_DOCUMENT = "mutation upsertExerciseAnswers($input: UpsertExerciseAnswerInput!) { upsertExerciseAnswers(input: $input) { clientMutationId exerciseAnswers { id userId distributionChannelId createdAt updatedAt deletedAt updatedByUserAt projectId bookVersion pageId pageTitle pageNumber pageNumberRef score questions currentQuestion submitted scoreType scorePercentage nbQuestions attemptsRemaining difficulty annotationId exerciseId } userErrors { code message path } } }";

  /**
   * Cached result of hashCode(). It is transient so Java serialization skips it, and volatile so a
   * value written by one thread is visible to others.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is written; because both are volatile, a thread that reads true here
   * also sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Cached toString() result; null means it has not been built yet.
   */
  private transient volatile String $toString;

  /**
   * The single $input variable. The reference cannot be reassigned after construction, but it may
   * be null if the caller passed none.
   */
  public final UpsertExerciseAnswerInput input;

  public UpsertExerciseAnswersMutation(UpsertExerciseAnswerInput input) {
    this.input = input;
  }

  @Override
  public String id() {
    return OPERATION_ID;
  }

  @Override
  public String document() {
    return OPERATION_DOCUMENT;
  }

  @Override
  public String name() {
    return OPERATION_NAME;
  }

  /**
   * Entry point for code outside this package, since the Builder constructor is package-private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Adapter<Data> adapter() {
    // Wraps the Data response adapter in an ObjectAdapter so the reply's data object is decoded
    // into a Data instance. A new wrapper is created on every call.
    return new ObjectAdapter<>(UpsertExerciseAnswersMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter jsonWriter,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Passes this whole operation to the variables adapter, which reads it to write the variables
    // JSON. Any IOException from the writer propagates to the caller.
    UpsertExerciseAnswersMutation_VariablesAdapter.INSTANCE.toJson(jsonWriter, customScalarAdapters, this);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof UpsertExerciseAnswersMutation) {
      UpsertExerciseAnswersMutation that = (UpsertExerciseAnswersMutation) o;
      // Null-safe comparison of the only field: two operations with null input are equal, and null
      // against non-null is not.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The first call computes and stores the hash; later calls return the stored value without
    // reading input again.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // With input null the result is 1 * 1000003 ^ 0 = 1000003; otherwise the input's hash is
      // XORed into 1000003.
      h$ ^= (this.input == null) ? 0 : this.input.hashCode();
      // Written before the flag, so any reader that sees the flag set also sees this value.
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Concurrent first calls may each build the string. The results are equal, and whichever is
    // written last is kept.
    if ($toString == null) {
      $toString = "UpsertExerciseAnswersMutation{"
        + "input=" + input
        + "}";
    }
    return $toString;
  }

  @Override
  public CompiledField rootField() {
    // The schema's Mutation type is written fully qualified because the simple name Mutation in
    // this file refers to the imported Apollo interface. The root is named data, matching the
    // top-level key of a GraphQL reply, and its children come from the selections object for this
    // operation.
    return new CompiledField.Builder(
          "data",
          com.talmelin.core.apis.graphql.type.Mutation.type
        )
        .selections(UpsertExerciseAnswersMutationSelections.__root)
        .build();
  }

  /**
   * Holds one field and performs no validation; each build() call creates a new operation from the
   * current value.
   */
  public static final class Builder {
    private UpsertExerciseAnswerInput input;

    /**
     * Package-private, so code elsewhere obtains a builder through
     * UpsertExerciseAnswersMutation.builder().
     */
    Builder() {
    }

    /**
     * Overwrites any earlier value and returns the same builder for chaining.
     */
    public Builder input(UpsertExerciseAnswerInput input) {
      this.input = input;
      return this;
    }

    public UpsertExerciseAnswersMutation build() {
      // No check is made here: if input() was never called, the operation is built with a null
      // input.
      return new UpsertExerciseAnswersMutation(input);
    }
  }

  /**
   * Top-level decoded reply whose single field mirrors the root upsertExerciseAnswers selection.
   * That field may be null, which equals, hashCode and toString all accept.
   */
  public static class Data implements Mutation.Data {
    /**
     * Public and assignable, unlike the operation's input. Assigning it after hashCode or toString
     * has run does not recompute their cached results.
     */
    public UpsertExerciseAnswers upsertExerciseAnswers;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public Data(UpsertExerciseAnswers upsertExerciseAnswers) {
      this.upsertExerciseAnswers = upsertExerciseAnswers;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof Data) {
        Data that = (Data) o;
        // Equality rests entirely on the payload's own equals, with two null payloads counting as
        // equal.
        return (this.upsertExerciseAnswers == null) ? (that.upsertExerciseAnswers == null) : this.upsertExerciseAnswers.equals(that.upsertExerciseAnswers);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        // Same scheme as the operation's hash, so a null payload yields 1000003.
        h$ ^= (this.upsertExerciseAnswers == null) ? 0 : this.upsertExerciseAnswers.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "upsertExerciseAnswers=" + upsertExerciseAnswers
          + "}";
      }
      return $toString;
    }
  }

  /**
   * The mutation payload: the clientMutationId string, the list of exercise answers, and the list
   * of user errors. Any of the three may be null.
   */
  public static class UpsertExerciseAnswers {
    public String clientMutationId;

    public List<ExerciseAnswer> exerciseAnswers;

    public List<UserError> userErrors;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public UpsertExerciseAnswers(String clientMutationId, List<ExerciseAnswer> exerciseAnswers,
        List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.exerciseAnswers = exerciseAnswers;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof UpsertExerciseAnswers) {
        UpsertExerciseAnswers that = (UpsertExerciseAnswers) o;
        // Lists are compared with List.equals, so order matters and elements are matched pairwise
        // through ExerciseAnswer.equals and UserError.equals.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.exerciseAnswers == null) ? (that.exerciseAnswers == null) : this.exerciseAnswers.equals(that.exerciseAnswers))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        // Each field is folded in by multiplying the running value by 1000003 and then XORing in
        // the field's hash, using int arithmetic that wraps on overflow. With clientMutationId
        // null the value after this step is 1000003, and the next multiplication wraps to
        // -721379959 before the exerciseAnswers hash is XORed in.
        h$ *= 1000003;
        h$ ^= (this.clientMutationId == null) ? 0 : this.clientMutationId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.exerciseAnswers == null) ? 0 : this.exerciseAnswers.hashCode();
        h$ *= 1000003;
        h$ ^= (this.userErrors == null) ? 0 : this.userErrors.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpsertExerciseAnswers{"
          + "clientMutationId=" + clientMutationId + ", "
          + "exerciseAnswers=" + exerciseAnswers + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One exercise answer record from the reply. The Object-typed fields (createdAt, updatedAt,
   * deletedAt, updatedByUserAt, questions) hold whatever the response adapter produces for their
   * scalars, so equals and hashCode rely on those objects' own implementations.
   */
  public static class ExerciseAnswer {
    public String id;

    public String userId;

    public String distributionChannelId;

    public Object createdAt;

    public Object updatedAt;

    public Object deletedAt;

    public Object updatedByUserAt;

    public String projectId;

    public Integer bookVersion;

    public String pageId;

    public String pageTitle;

    public Integer pageNumber;

    public String pageNumberRef;

    public Integer score;

    public Object questions;

    public Integer currentQuestion;

    public Boolean submitted;

    public ExerciseAnswerScoreType scoreType;

    public Integer scorePercentage;

    public Integer nbQuestions;

    public Integer attemptsRemaining;

    public Integer difficulty;

    public String annotationId;

    public String exerciseId;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    /**
     * Arguments follow the order of the document's selection set. Many neighbours share a type,
     * such as the runs of String and Integer parameters, so swapped arguments still compile.
     */
    public ExerciseAnswer(String id, String userId, String distributionChannelId, Object createdAt,
        Object updatedAt, Object deletedAt, Object updatedByUserAt, String projectId,
        Integer bookVersion, String pageId, String pageTitle, Integer pageNumber,
        String pageNumberRef, Integer score, Object questions, Integer currentQuestion,
        Boolean submitted, ExerciseAnswerScoreType scoreType, Integer scorePercentage,
        Integer nbQuestions, Integer attemptsRemaining, Integer difficulty, String annotationId,
        String exerciseId) {
      this.id = id;
      this.userId = userId;
      this.distributionChannelId = distributionChannelId;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.deletedAt = deletedAt;
      this.updatedByUserAt = updatedByUserAt;
      this.projectId = projectId;
      this.bookVersion = bookVersion;
      this.pageId = pageId;
      this.pageTitle = pageTitle;
      this.pageNumber = pageNumber;
      this.pageNumberRef = pageNumberRef;
      this.score = score;
      this.questions = questions;
      this.currentQuestion = currentQuestion;
      this.submitted = submitted;
      this.scoreType = scoreType;
      this.scorePercentage = scorePercentage;
      this.nbQuestions = nbQuestions;
      this.attemptsRemaining = attemptsRemaining;
      this.difficulty = difficulty;
      this.annotationId = annotationId;
      this.exerciseId = exerciseId;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof ExerciseAnswer) {
        ExerciseAnswer that = (ExerciseAnswer) o;
        // All 24 fields must match, each compared null-safely; the && chain stops at the first
        // mismatch.
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
         && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.deletedAt == null) ? (that.deletedAt == null) : this.deletedAt.equals(that.deletedAt))
         && ((this.updatedByUserAt == null) ? (that.updatedByUserAt == null) : this.updatedByUserAt.equals(that.updatedByUserAt))
         && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId))
         && ((this.bookVersion == null) ? (that.bookVersion == null) : this.bookVersion.equals(that.bookVersion))
         && ((this.pageId == null) ? (that.pageId == null) : this.pageId.equals(that.pageId))
         && ((this.pageTitle == null) ? (that.pageTitle == null) : this.pageTitle.equals(that.pageTitle))
         && ((this.pageNumber == null) ? (that.pageNumber == null) : this.pageNumber.equals(that.pageNumber))
         && ((this.pageNumberRef == null) ? (that.pageNumberRef == null) : this.pageNumberRef.equals(that.pageNumberRef))
         && ((this.score == null) ? (that.score == null) : this.score.equals(that.score))
         && ((this.questions == null) ? (that.questions == null) : this.questions.equals(that.questions))
         && ((this.currentQuestion == null) ? (that.currentQuestion == null) : this.currentQuestion.equals(that.currentQuestion))
         && ((this.submitted == null) ? (that.submitted == null) : this.submitted.equals(that.submitted))
         && ((this.scoreType == null) ? (that.scoreType == null) : this.scoreType.equals(that.scoreType))
         && ((this.scorePercentage == null) ? (that.scorePercentage == null) : this.scorePercentage.equals(that.scorePercentage))
         && ((this.nbQuestions == null) ? (that.nbQuestions == null) : this.nbQuestions.equals(that.nbQuestions))
         && ((this.attemptsRemaining == null) ? (that.attemptsRemaining == null) : this.attemptsRemaining.equals(that.attemptsRemaining))
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty))
         && ((this.annotationId == null) ? (that.annotationId == null) : this.annotationId.equals(that.annotationId))
         && ((this.exerciseId == null) ? (that.exerciseId == null) : this.exerciseId.equals(that.exerciseId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds the 24 fields in the same order as equals. A new field must be added to equals,
        // this hash and toString together so that equal objects keep equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.id == null) ? 0 : this.id.hashCode();
        h$ *= 1000003;
        h$ ^= (this.userId == null) ? 0 : this.userId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.createdAt == null) ? 0 : this.createdAt.hashCode();
        h$ *= 1000003;
        h$ ^= (this.updatedAt == null) ? 0 : this.updatedAt.hashCode();
        h$ *= 1000003;
        h$ ^= (this.deletedAt == null) ? 0 : this.deletedAt.hashCode();
        h$ *= 1000003;
        h$ ^= (this.updatedByUserAt == null) ? 0 : this.updatedByUserAt.hashCode();
        h$ *= 1000003;
        h$ ^= (this.projectId == null) ? 0 : this.projectId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.bookVersion == null) ? 0 : this.bookVersion.hashCode();
        h$ *= 1000003;
        h$ ^= (this.pageId == null) ? 0 : this.pageId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.pageTitle == null) ? 0 : this.pageTitle.hashCode();
        h$ *= 1000003;
        h$ ^= (this.pageNumber == null) ? 0 : this.pageNumber.hashCode();
        h$ *= 1000003;
        h$ ^= (this.pageNumberRef == null) ? 0 : this.pageNumberRef.hashCode();
        h$ *= 1000003;
        h$ ^= (this.score == null) ? 0 : this.score.hashCode();
        h$ *= 1000003;
        h$ ^= (this.questions == null) ? 0 : this.questions.hashCode();
        h$ *= 1000003;
        h$ ^= (this.currentQuestion == null) ? 0 : this.currentQuestion.hashCode();
        h$ *= 1000003;
        h$ ^= (this.submitted == null) ? 0 : this.submitted.hashCode();
        h$ *= 1000003;
        h$ ^= (this.scoreType == null) ? 0 : this.scoreType.hashCode();
        h$ *= 1000003;
        h$ ^= (this.scorePercentage == null) ? 0 : this.scorePercentage.hashCode();
        h$ *= 1000003;
        h$ ^= (this.nbQuestions == null) ? 0 : this.nbQuestions.hashCode();
        h$ *= 1000003;
        h$ ^= (this.attemptsRemaining == null) ? 0 : this.attemptsRemaining.hashCode();
        h$ *= 1000003;
        h$ ^= (this.difficulty == null) ? 0 : this.difficulty.hashCode();
        h$ *= 1000003;
        h$ ^= (this.annotationId == null) ? 0 : this.annotationId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.exerciseId == null) ? 0 : this.exerciseId.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once from all fields in constructor order; the Object-typed values print through
        // their own toString.
        $toString = "ExerciseAnswer{"
          + "id=" + id + ", "
          + "userId=" + userId + ", "
          + "distributionChannelId=" + distributionChannelId + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "deletedAt=" + deletedAt + ", "
          + "updatedByUserAt=" + updatedByUserAt + ", "
          + "projectId=" + projectId + ", "
          + "bookVersion=" + bookVersion + ", "
          + "pageId=" + pageId + ", "
          + "pageTitle=" + pageTitle + ", "
          + "pageNumber=" + pageNumber + ", "
          + "pageNumberRef=" + pageNumberRef + ", "
          + "score=" + score + ", "
          + "questions=" + questions + ", "
          + "currentQuestion=" + currentQuestion + ", "
          + "submitted=" + submitted + ", "
          + "scoreType=" + scoreType + ", "
          + "scorePercentage=" + scorePercentage + ", "
          + "nbQuestions=" + nbQuestions + ", "
          + "attemptsRemaining=" + attemptsRemaining + ", "
          + "difficulty=" + difficulty + ", "
          + "annotationId=" + annotationId + ", "
          + "exerciseId=" + exerciseId
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One entry of userErrors: an error code, a message, and path, a list of strings.
   */
  public static class UserError {
    public UserDataErrorCode code;

    public String message;

    public List<String> path;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public UserError(UserDataErrorCode code, String message, List<String> path) {
      this.code = code;
      this.message = message;
      this.path = path;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof UserError) {
        UserError that = (UserError) o;
        // path is compared with List.equals, so the same strings in a different order make two
        // errors unequal.
        return ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same multiply-then-XOR scheme over code, message and path, so an error with all three
        // null hashes the same as any other all-null error.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.code == null) ? 0 : this.code.hashCode();
        h$ *= 1000003;
        h$ ^= (this.message == null) ? 0 : this.message.hashCode();
        h$ *= 1000003;
        h$ ^= (this.path == null) ? 0 : this.path.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built on the first call from code, message and path; like the other cached values, it is
        // not rebuilt if a public field is later reassigned.
        $toString = "UserError{"
          + "code=" + code + ", "
          + "message=" + message + ", "
          + "path=" + path
          + "}";
      }
      return $toString;
    }
  }
}
