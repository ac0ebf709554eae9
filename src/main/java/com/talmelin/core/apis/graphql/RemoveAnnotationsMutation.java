/*
 * Sends the removeAnnotations GraphQL mutation through the Apollo runtime: an instance carries one
 * RemoveUserDataInput, and the runtime reads the fixed id, document and name from it. Variables
 * are written by RemoveAnnotationsMutation_VariablesAdapter, and the reply is parsed by
 * RemoveAnnotationsMutation_ResponseAdapter into Data. Data wraps RemoveAnnotations, which holds
 * lists of Annotation and UserError that follow the selection set in OPERATION_DOCUMENT. Each
 * class compares all its fields null-safely and caches hashCode and toString after their first
 * call, so public fields changed later are not reflected in those cached values.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RemoveAnnotationsMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RemoveAnnotationsMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RemoveAnnotationsMutationSelections;
import com.talmelin.core.apis.graphql.type.RemoveUserDataInput;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.io.IOException;
import java.util.List;

public class RemoveAnnotationsMutation implements Mutation<RemoveAnnotationsMutation.Data> {
  /**
   * Fixed operation identifier returned by id(); keep it paired with OPERATION_DOCUMENT, because
   * editing one without the other leaves them out of step.
   */
  public static final String OPERATION_ID = "f487b0d99b25340781249aede6b9bc06cbb8449d8b42360cac1a3d346f4267f2";

  /**
   * The selection set here must match the fields of RemoveAnnotations, Annotation and UserError,
   * since the response adapter fills exactly those classes.
   */
  public static final String OPERATION_DOCUMENT =
      "mutation removeAnnotations($input: RemoveUserDataInput!) { removeAnnotations(input: $input) { clientMutationId annotations { id deletedAt } userErrors { code message path } } }";

  public static final String OPERATION_NAME = "removeAnnotations";

  /**
   * The only variable; bound to $input, which the document declares non-null.
   */
  public final RemoveUserDataInput input;

  public RemoveAnnotationsMutation(RemoveUserDataInput input) {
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

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Adapter<Data> adapter() {
    // Response parsing is delegated to the generated Data adapter, wrapped as an object adapter
    // with its flag set to false.
    return new ObjectAdapter<>(RemoveAnnotationsMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws IOException {
    // Delegates to the variables adapter, which reads this instance's input field to write the
    // variables JSON.
    RemoveAnnotationsMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // The package's own schema Mutation type is fully qualified because the imported Mutation is
    // the Apollo interface; the root field is named "data" and its children come from the
    // generated selections.
    return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Mutation.type)
        .selections(RemoveAnnotationsMutationSelections.__root)
        .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof RemoveAnnotationsMutation) {
      RemoveAnnotationsMutation that = (RemoveAnnotationsMutation) o;
      // Two mutations are equal only when their inputs are equal; two null inputs count as equal.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  /**
   * Cache filled by hashCode(); only trustworthy once $hashCodeMemoized is true.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  @Override
  public int hashCode() {
    // The hash is stored before the volatile flag is set, so a thread that sees the flag set also
    // sees the stored hash; a race only causes the same value to be computed twice.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // With input null the result is 1 * 1000003 ^ 0 = 1000003.
      h$ ^= (input == null) ? 0 : input.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Built once and reused; concurrent first calls may each build the string, but they produce
    // the same text.
    if ($toString == null) {
      $toString = "RemoveAnnotationsMutation{"
          + "input=" + input
          + "}";
    }
    return $toString;
  }

  private transient volatile String $toString;

  public static final class Builder {
    private RemoveUserDataInput input;

    Builder() {
    }

    public Builder input(RemoveUserDataInput input) {
      this.input = input;
      return this;
    }

    /**
     * No checks are made; if input(...) was never called, the mutation is built with a null input.
     */
    public RemoveAnnotationsMutation build() {
      return new RemoveAnnotationsMutation(input);
    }
  }

  /**
   * Root of the parsed reply; removeAnnotations is null when the reply carries no value for that
   * field.
   */
  public static class Data implements Mutation.Data {
    public RemoveAnnotations removeAnnotations;

    public Data(RemoveAnnotations removeAnnotations) {
      this.removeAnnotations = removeAnnotations;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.removeAnnotations == null) ? (that.removeAnnotations == null) : this.removeAnnotations.equals(that.removeAnnotations);
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        // Same scheme as the outer class: a null removeAnnotations yields 1000003.
        h$ ^= (removeAnnotations == null) ? 0 : removeAnnotations.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "removeAnnotations=" + removeAnnotations
          + "}";
      }
      return $toString;
    }

    private transient volatile String $toString;
  }

  /**
   * Payload of the mutation: the echoed clientMutationId, the annotations the server reports back,
   * and any userErrors; any of these may be null.
   */
  public static class RemoveAnnotations {
    public String clientMutationId;

    public List<Annotation> annotations;

    public List<UserError> userErrors;

    public RemoveAnnotations(String clientMutationId, List<Annotation> annotations,
        List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.annotations = annotations;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof RemoveAnnotations) {
        RemoveAnnotations that = (RemoveAnnotations) o;
        // Lists are compared with List.equals, so element order and per-element equals both
        // matter.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.annotations == null) ? (that.annotations == null) : this.annotations.equals(that.annotations))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The multiplications overflow and wrap silently: with every field null, the second
        // multiply already gives 1000006000009, which wraps to -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h$ *= 1000003;
        h$ ^= (annotations == null) ? 0 : annotations.hashCode();
        h$ *= 1000003;
        h$ ^= (userErrors == null) ? 0 : userErrors.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RemoveAnnotations{"
          + "clientMutationId=" + clientMutationId + ", "
          + "annotations=" + annotations + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }

    private transient volatile String $toString;
  }

  public static class Annotation {
    public String id;

    /**
     * Typed Object, so equality and hashing depend on whatever value the response adapter stores
     * here.
     */
    public Object deletedAt;

    public Annotation(String id, Object deletedAt) {
      this.id = id;
      this.deletedAt = deletedAt;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof Annotation) {
        Annotation that = (Annotation) o;
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.deletedAt == null) ? (that.deletedAt == null) : this.deletedAt.equals(that.deletedAt));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= (deletedAt == null) ? 0 : deletedAt.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Annotation{"
          + "id=" + id + ", "
          + "deletedAt=" + deletedAt
          + "}";
      }
      return $toString;
    }

    private transient volatile String $toString;
  }

  public static class UserError {
    /**
     * One reported problem: a code from UserDataErrorCode, a message, and a path of string
     * segments.
     */
    public UserDataErrorCode code;

    public String message;

    public List<String> path;

    public UserError(UserDataErrorCode code, String message, List<String> path) {
      this.code = code;
      this.message = message;
      this.path = path;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof UserError) {
        UserError that = (UserError) o;
        // Codes are compared with equals, and a null code matches only another null code.
        return ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (code == null) ? 0 : code.hashCode();
        h$ *= 1000003;
        h$ ^= (message == null) ? 0 : message.hashCode();
        h$ *= 1000003;
        h$ ^= (path == null) ? 0 : path.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      // The cached text embeds path through List.toString, so it shows the path as it was at the
      // first call.
      if ($toString == null) {
        $toString = "UserError{"
          + "code=" + code + ", "
          + "message=" + message + ", "
          + "path=" + path
          + "}";
      }
      return $toString;
    }

    private transient volatile String $toString;
  }
}
