/*
 * Immutable input value of 21 fields describing a user's answer to an exercise, built through the
 * long constructor or through builder(). Thirteen fields hold plain values that may be null. Eight
 * are wrapped in Apollo's Optional, and the builder starts these as absent until their setter is
 * called. equals checks every field in declaration order, while hashCode and toString compute
 * their result on first call and cache it in transient volatile fields that equals ignores. No
 * validation is done: build() passes on whatever the builder holds, nulls included.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class InputUserExerciseAnswer {
  /**
   * Plain fields such as this one hold their value directly; the builder leaves any it was not
   * given as null, and nothing here rejects that.
   */
  public final String id;

  public final String userId;

  public final String distributionChannelId;

  /**
   * Optional field: the builder keeps it absent unless updatedByUserAt(...) is called, so leaving
   * it unset and setting it give unequal objects.
   */
  public final Optional<Object> updatedByUserAt;

  public final String projectId;

  /**
   * Boxed Integer, so null is a possible stored value; equals and hashCode handle it, but unboxing
   * it to int would throw NullPointerException.
   */
  public final Integer bookVersion;

  public final String pageId;

  public final String pageTitle;

  public final Integer pageNumber;

  public final Optional<BrokenStatus> brokenStatus;

  public final Integer score;

  /**
   * Holds an untyped Object, so equality, hash and string form of this field depend on the stored
   * object's own methods.
   */
  public final Optional<Object> questions;

  public final Integer currentQuestion;

  /**
   * Boolean with three states: TRUE, FALSE, or null when the builder never set it.
   */
  public final Boolean submitted;

  public final ExerciseAnswerScoreType scoreType;

  public final Integer scorePercentage;

  public final Optional<Integer> nbQuestions;

  public final Optional<Integer> attemptsRemaining;

  public final Optional<Integer> difficulty;

  public final Optional<String> annotationId;

  public final Optional<String> exerciseId;

  /**
   * Built on the first toString call and reused afterwards, so later changes inside a stored
   * mutable object are not reflected.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Needed as well as $hashCode because a computed hash of 0 is valid and could not mark that
   * nothing was computed yet.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores each argument as given; several neighbouring parameters share a type, such as pageId
   * and pageTitle, so swapped arguments still compile.
   */
  public InputUserExerciseAnswer(String id, String userId, String distributionChannelId,
      Optional<Object> updatedByUserAt, String projectId, Integer bookVersion, String pageId,
      String pageTitle, Integer pageNumber, Optional<BrokenStatus> brokenStatus, Integer score,
      Optional<Object> questions, Integer currentQuestion, Boolean submitted,
      ExerciseAnswerScoreType scoreType, Integer scorePercentage, Optional<Integer> nbQuestions,
      Optional<Integer> attemptsRemaining, Optional<Integer> difficulty,
      Optional<String> annotationId, Optional<String> exerciseId) {
    this.id = id;
    this.userId = userId;
    this.distributionChannelId = distributionChannelId;
    this.updatedByUserAt = updatedByUserAt;
    this.projectId = projectId;
    this.bookVersion = bookVersion;
    this.pageId = pageId;
    this.pageTitle = pageTitle;
    this.pageNumber = pageNumber;
    this.brokenStatus = brokenStatus;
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

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false without touching any field.
    if (o instanceof InputUserExerciseAnswer) {
      InputUserExerciseAnswer that = (InputUserExerciseAnswer) o;
      // Each field is equal when both are null or when its equals says so. The chain stops at the
      // first mismatch, and the cache fields are left out.
      return (this.id == null ? that.id == null : this.id.equals(that.id))
       && (this.userId == null ? that.userId == null : this.userId.equals(that.userId))
       && (this.distributionChannelId == null ? that.distributionChannelId == null : this.distributionChannelId.equals(that.distributionChannelId))
       && (this.updatedByUserAt == null ? that.updatedByUserAt == null : this.updatedByUserAt.equals(that.updatedByUserAt))
       && (this.projectId == null ? that.projectId == null : this.projectId.equals(that.projectId))
       && (this.bookVersion == null ? that.bookVersion == null : this.bookVersion.equals(that.bookVersion))
       && (this.pageId == null ? that.pageId == null : this.pageId.equals(that.pageId))
       && (this.pageTitle == null ? that.pageTitle == null : this.pageTitle.equals(that.pageTitle))
       && (this.pageNumber == null ? that.pageNumber == null : this.pageNumber.equals(that.pageNumber))
       && (this.brokenStatus == null ? that.brokenStatus == null : this.brokenStatus.equals(that.brokenStatus))
       && (this.score == null ? that.score == null : this.score.equals(that.score))
       && (this.questions == null ? that.questions == null : this.questions.equals(that.questions))
       && (this.currentQuestion == null ? that.currentQuestion == null : this.currentQuestion.equals(that.currentQuestion))
       && (this.submitted == null ? that.submitted == null : this.submitted.equals(that.submitted))
       && (this.scoreType == null ? that.scoreType == null : this.scoreType.equals(that.scoreType))
       && (this.scorePercentage == null ? that.scorePercentage == null : this.scorePercentage.equals(that.scorePercentage))
       && (this.nbQuestions == null ? that.nbQuestions == null : this.nbQuestions.equals(that.nbQuestions))
       && (this.attemptsRemaining == null ? that.attemptsRemaining == null : this.attemptsRemaining.equals(that.attemptsRemaining))
       && (this.difficulty == null ? that.difficulty == null : this.difficulty.equals(that.difficulty))
       && (this.annotationId == null ? that.annotationId == null : this.annotationId.equals(that.annotationId))
       && (this.exerciseId == null ? that.exerciseId == null : this.exerciseId.equals(that.exerciseId));

    }
    return false;
  }

  @Override
  public int hashCode() {
    // If two threads race here, both compute the same value from the final fields, so the
    // duplicate write is harmless.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and XORs in the next field's hash, with null counting as
      // 0. Field order therefore changes the result, and int overflow simply wraps.
      int h = 1;
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (userId == null) ? 0 : userId.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (updatedByUserAt == null) ? 0 : updatedByUserAt.hashCode();
      h *= 1000003;
      h ^= (projectId == null) ? 0 : projectId.hashCode();
      h *= 1000003;
      h ^= (bookVersion == null) ? 0 : bookVersion.hashCode();
      h *= 1000003;
      h ^= (pageId == null) ? 0 : pageId.hashCode();
      h *= 1000003;
      h ^= (pageTitle == null) ? 0 : pageTitle.hashCode();
      h *= 1000003;
      h ^= (pageNumber == null) ? 0 : pageNumber.hashCode();
      h *= 1000003;
      h ^= (brokenStatus == null) ? 0 : brokenStatus.hashCode();
      h *= 1000003;
      h ^= (score == null) ? 0 : score.hashCode();
      h *= 1000003;
      h ^= (questions == null) ? 0 : questions.hashCode();
      h *= 1000003;
      h ^= (currentQuestion == null) ? 0 : currentQuestion.hashCode();
      h *= 1000003;
      h ^= (submitted == null) ? 0 : submitted.hashCode();
      h *= 1000003;
      h ^= (scoreType == null) ? 0 : scoreType.hashCode();
      h *= 1000003;
      h ^= (scorePercentage == null) ? 0 : scorePercentage.hashCode();
      h *= 1000003;
      h ^= (nbQuestions == null) ? 0 : nbQuestions.hashCode();
      h *= 1000003;
      h ^= (attemptsRemaining == null) ? 0 : attemptsRemaining.hashCode();
      h *= 1000003;
      h ^= (difficulty == null) ? 0 : difficulty.hashCode();
      h *= 1000003;
      h ^= (annotationId == null) ? 0 : annotationId.hashCode();
      h *= 1000003;
      h ^= (exerciseId == null) ? 0 : exerciseId.hashCode();
      // The hash is stored before the flag, so any thread that sees the flag as true also sees the
      // finished hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Null fields print as "null" and Optional fields print through their own toString; the string
    // is kept after the first call.
    if ($toString == null) {
      $toString = "InputUserExerciseAnswer{"
        + "id=" + id + ", "
        + "userId=" + userId + ", "
        + "distributionChannelId=" + distributionChannelId + ", "
        + "updatedByUserAt=" + updatedByUserAt + ", "
        + "projectId=" + projectId + ", "
        + "bookVersion=" + bookVersion + ", "
        + "pageId=" + pageId + ", "
        + "pageTitle=" + pageTitle + ", "
        + "pageNumber=" + pageNumber + ", "
        + "brokenStatus=" + brokenStatus + ", "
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

  /**
   * Mutable builder: plain fields start null, Optional fields start absent, and each setter
   * overwrites the previous value and returns this for chaining.
   */
  public static final class Builder {
    private String id;

    private String userId;

    private String distributionChannelId;

    private Optional<Object> updatedByUserAt = Optional.absent();

    private String projectId;

    private Integer bookVersion;

    private String pageId;

    private String pageTitle;

    private Integer pageNumber;

    private Optional<BrokenStatus> brokenStatus = Optional.absent();

    private Integer score;

    private Optional<Object> questions = Optional.absent();

    private Integer currentQuestion;

    private Boolean submitted;

    private ExerciseAnswerScoreType scoreType;

    private Integer scorePercentage;

    private Optional<Integer> nbQuestions = Optional.absent();

    private Optional<Integer> attemptsRemaining = Optional.absent();

    private Optional<Integer> difficulty = Optional.absent();

    private Optional<String> annotationId = Optional.absent();

    private Optional<String> exerciseId = Optional.absent();

    /**
     * Package-private, so code outside this package must start from builder().
     */
    Builder() {
    }

    /**
     * Plain setters store the value as is, so passing null returns the field to its unset state.
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    /**
     * Wraps even a null argument in present, so calling this differs from never calling it, unlike
     * the plain setters.
     */
    public Builder updatedByUserAt(Object updatedByUserAt) {
      this.updatedByUserAt = Optional.present(updatedByUserAt);
      return this;
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder bookVersion(Integer bookVersion) {
      this.bookVersion = bookVersion;
      return this;
    }

    public Builder pageId(String pageId) {
      this.pageId = pageId;
      return this;
    }

    public Builder pageTitle(String pageTitle) {
      this.pageTitle = pageTitle;
      return this;
    }

    public Builder pageNumber(Integer pageNumber) {
      this.pageNumber = pageNumber;
      return this;
    }

    public Builder brokenStatus(BrokenStatus brokenStatus) {
      this.brokenStatus = Optional.present(brokenStatus);
      return this;
    }

    public Builder score(Integer score) {
      this.score = score;
      return this;
    }

    public Builder questions(Object questions) {
      this.questions = Optional.present(questions);
      return this;
    }

    public Builder currentQuestion(Integer currentQuestion) {
      this.currentQuestion = currentQuestion;
      return this;
    }

    public Builder submitted(Boolean submitted) {
      this.submitted = submitted;
      return this;
    }

    public Builder scoreType(ExerciseAnswerScoreType scoreType) {
      this.scoreType = scoreType;
      return this;
    }

    public Builder scorePercentage(Integer scorePercentage) {
      this.scorePercentage = scorePercentage;
      return this;
    }

    public Builder nbQuestions(Integer nbQuestions) {
      this.nbQuestions = Optional.present(nbQuestions);
      return this;
    }

    public Builder attemptsRemaining(Integer attemptsRemaining) {
      this.attemptsRemaining = Optional.present(attemptsRemaining);
      return this;
    }

    public Builder difficulty(Integer difficulty) {
      this.difficulty = Optional.present(difficulty);
      return this;
    }

    public Builder annotationId(String annotationId) {
      this.annotationId = Optional.present(annotationId);
      return this;
    }

    public Builder exerciseId(String exerciseId) {
      this.exerciseId = Optional.present(exerciseId);
      return this;
    }

    /**
     * Arguments must follow the constructor's exact order. Values of the same type put in the
     * wrong slot would compile without error and silently swap fields.
     */
    public InputUserExerciseAnswer build() {
      return new InputUserExerciseAnswer(id, userId, distributionChannelId, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, brokenStatus, score, questions, currentQuestion, submitted, scoreType, scorePercentage, nbQuestions, attemptsRemaining, difficulty, annotationId, exerciseId);
    }
  }
}
