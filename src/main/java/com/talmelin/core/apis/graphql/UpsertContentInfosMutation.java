/*
 * Defines the upsertContentInfos GraphQL mutation for the Apollo runtime and the typed result it
 * yields. A caller builds an instance through Builder with a client mutation id, a user id and a
 * list of inputs. The runtime then reads id(), document() and name(), writes the variables through
 * serializeVariables, and parses the response with adapter() into Data. Data nests
 * UpsertContentInfos, which holds ContentInfo items (each with LastOpenPage and Accessibility) and
 * UserError entries. The operation and result classes cache toString and hashCode on first use in
 * transient volatile fields, and equals compares all data fields with null equal only to null.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.UpsertContentInfosMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.UpsertContentInfosMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.UpsertContentInfosMutationSelections;
import com.talmelin.core.apis.graphql.type.CreateUserContentInfoInput;
import com.talmelin.core.apis.graphql.type.UserContentInfoErrorCode;

import java.io.IOException;
import java.util.List;

/**
 * Once built, the three variables are final references and are the only inputs to equals, hashCode
 * and toString, so two instances with equal variables are interchangeable.
 */
public class UpsertContentInfosMutation implements Mutation<UpsertContentInfosMutation.Data> {
  /**
   * Query text returned by document(). Its variable names must match what the variables adapter
   * writes, and its selection set must match the fields read into ContentInfo, LastOpenPage,
   * Accessibility and UserError. $userId and $contentInfos are non-null here, and
   * $clientMutationId is nullable.
   */
  public static final String OPERATION_DOCUMENT = "mutation upsertContentInfos($clientMutationId: String, $userId: ID!, $contentInfos: [CreateUserContentInfoInput!]!) { upsertContentInfos(input: { clientMutationId: $clientMutationId userId: $userId contentInfos: $contentInfos } ) { clientMutationId contentInfos { id createdAt updatedAt distributionChannelId projectId favorite lastOpenPage { date pageId pageTitle } accessibility { contrastName fontName fontSize volume speechRate altMediaEnabled } } userErrors { code message path } } }";

  /**
   * Fixed identifier returned by id(); it is a constant and is not computed from
   * OPERATION_DOCUMENT here.
   */
  public static final String OPERATION_ID = "f9dde6cf10a2433507de6e5b62406702cfdc815ab0615216c069657267b03a06";

  public static final String OPERATION_NAME = "upsertContentInfos";

  /**
   * Wrapped in Optional because the document declares $clientMutationId as a nullable String;
   * Builder starts it as Optional.absent().
   */
  public final Optional<String> clientMutationId;

  /**
   * Maps to $userId, declared ID! in the document, held here as a plain String.
   */
  public final String userId;

  /**
   * Maps to $contentInfos, declared [CreateUserContentInfoInput!]!, so the document expects a
   * non-null list of non-null items.
   */
  public final List<CreateUserContentInfoInput> contentInfos;

  /**
   * Cache for toString(). Transient keeps it out of Java serialization, and volatile makes a value
   * written by one thread visible to others.
   */
  private transient volatile String $toString;

  /**
   * Cache for hashCode. It is only used once $hashCodeMemoized is true, because 0 is also a legal
   * hash.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores the references as given, with no copying or checks. Builder is the usual path and
   * supplies Optional.absent() for an unset clientMutationId.
   */
  public UpsertContentInfosMutation(Optional<String> clientMutationId, String userId,
      List<CreateUserContentInfoInput> contentInfos) {
    this.clientMutationId = clientMutationId;
    this.userId = userId;
    this.contentInfos = contentInfos;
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
    // Creates a new ObjectAdapter around the generated Data response adapter on each call; the
    // runtime uses it to turn the response's data object into a Data instance.
    return new ObjectAdapter<>(UpsertContentInfosMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters) throws IOException {
    // Delegates all variable writing to the generated adapter, which reads this instance's public
    // fields.
    UpsertContentInfosMutation_VariablesAdapter.INSTANCE.toJson(jsonWriter, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // Builds the root field named data with the schema Mutation type. The full package name is
    // needed because the simple name Mutation in this file refers to the imported Apollo
    // interface.
    return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Mutation.type).selections(UpsertContentInfosMutationSelections.__root).build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpsertContentInfosMutation) {
      UpsertContentInfosMutation that = (UpsertContentInfosMutation) o;
      // Compares field by field, with null equal only to null. Optional.present(null) and
      // Optional.absent() are different values, so an explicit null clientMutationId does not
      // equal an unset one.
      return (this.clientMutationId == null ? that.clientMutationId == null : this.clientMutationId.equals(that.clientMutationId)) 
       && (this.userId == null ? that.userId == null : this.userId.equals(that.userId)) 
       && (this.contentInfos == null ? that.contentInfos == null : this.contentInfos.equals(that.contentInfos));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes once and caches. Starting from 1000003, each field's hash is XORed in and then
    // multiplied by 1000003 before the next, letting int overflow wrap. With all fields null, the
    // first multiply gives 1000003 * 1000003 = 1000006000009, which wraps to -721379959.
    if (!$hashCodeMemoized) {
      int h = 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (userId == null) ? 0 : userId.hashCode();
      h *= 1000003;
      h ^= (contentInfos == null) ? 0 : contentInfos.hashCode();
      // The hash is stored before the flag is set. Both are volatile, so a thread that sees the
      // flag as true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Built once; because this class's fields are final, the cached text reflects the same
    // references for the life of the instance.
    if ($toString == null) {
      $toString = "UpsertContentInfosMutation{"
        + "clientMutationId=" + clientMutationId + ", "
        + "userId=" + userId + ", "
        + "contentInfos=" + contentInfos
        + "}";
    }
    return $toString;
  }

  /**
   * Mutable builder that holds the variables until build(); each setter returns this for chaining.
   */
  public static final class Builder {
    /**
     * Starts absent so that an unset clientMutationId stays distinguishable from one explicitly
     * set to null.
     */
    private Optional<String> clientMutationId = Optional.absent();

    private String userId;

    private List<CreateUserContentInfoInput> contentInfos;

    Builder() {
    }

    /**
     * Wraps even a null argument in Optional.present, turning the value from absent into an
     * explicit null.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder contentInfos(List<CreateUserContentInfoInput> contentInfos) {
      this.contentInfos = contentInfos;
      return this;
    }

    /**
     * Passes the current three values straight to the constructor, with no checks. The builder can
     * be called again, and each call gives a new instance sharing the same list reference.
     */
    public UpsertContentInfosMutation build() {
      return new UpsertContentInfosMutation(clientMutationId, userId, contentInfos);
    }
  }

  /**
   * Top-level result produced through adapter(); holds the single upsertContentInfos selection of
   * the mutation.
   */
  public static class Data implements Mutation.Data {
    /**
     * Public and non-final, unlike the operation's variables. If it is reassigned after hashCode
     * or toString have cached their results, those cached values still reflect the old field.
     */
    public UpsertContentInfos upsertContentInfos;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UpsertContentInfos upsertContentInfos) {
      this.upsertContentInfos = upsertContentInfos;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.upsertContentInfos == null ? that.upsertContentInfos == null : this.upsertContentInfos.equals(that.upsertContentInfos));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1000003;
        // With a single field there is no multiply step: a null field leaves h at 1000003, which
        // becomes the hash.
        h ^= (upsertContentInfos == null) ? 0 : upsertContentInfos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "upsertContentInfos=" + upsertContentInfos
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Payload selected under upsertContentInfos in the document: the clientMutationId field from the
   * response, the resulting content infos, and any user errors.
   */
  public static class UpsertContentInfos {
    public String clientMutationId;

    /**
     * List equality is element-wise through ContentInfo.equals, so two payloads match only with
     * the same items in the same order.
     */
    public List<ContentInfo> contentInfos;

    public List<UserError> userErrors;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpsertContentInfos(String clientMutationId, List<ContentInfo> contentInfos,
        List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.contentInfos = contentInfos;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpsertContentInfos) {
        UpsertContentInfos that = (UpsertContentInfos) o;
        return (this.clientMutationId == null ? that.clientMutationId == null : this.clientMutationId.equals(that.clientMutationId)) 
         && (this.contentInfos == null ? that.contentInfos == null : this.contentInfos.equals(that.contentInfos)) 
         && (this.userErrors == null ? that.userErrors == null : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (contentInfos == null) ? 0 : contentInfos.hashCode();
        h *= 1000003;
        h ^= (userErrors == null) ? 0 : userErrors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpsertContentInfos{"
          + "clientMutationId=" + clientMutationId + ", "
          + "contentInfos=" + contentInfos + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One entry of userErrors, with code, message and path as selected in the document.
   */
  public static class UserError {
    public UserContentInfoErrorCode code;

    public String message;

    /**
     * Kept as strings; equals and hashCode compare the list element by element, in order.
     */
    public List<String> path;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserError(UserContentInfoErrorCode code, String message,
        List<String> path) {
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
        return (this.code == null ? that.code == null : this.code.equals(that.code)) 
         && (this.message == null ? that.message == null : this.message.equals(that.message)) 
         && (this.path == null ? that.path == null : this.path.equals(that.path));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1000003;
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

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserError{"
          + "code=" + code + ", "
          + "message=" + message + ", "
          + "path=" + path
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One content info record from the response. Its nested lastOpenPage and accessibility objects
   * are compared and hashed through their own equals and hashCode.
   */
  public static class ContentInfo {
    public String id;

    /**
     * Typed Object, so equals and hashCode depend on whatever runtime type the response adapter
     * stores for this field. The same holds for updatedAt and LastOpenPage.date.
     */
    public Object createdAt;

    public Object updatedAt;

    public String distributionChannelId;

    public String projectId;

    /**
     * Boxed, so a null from the response stays distinct from false.
     */
    public Boolean favorite;

    public LastOpenPage lastOpenPage;

    public Accessibility accessibility;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ContentInfo(String id, Object createdAt, Object updatedAt,
        String distributionChannelId, String projectId, Boolean favorite,
        LastOpenPage lastOpenPage, Accessibility accessibility) {
      this.id = id;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.distributionChannelId = distributionChannelId;
      this.projectId = projectId;
      this.favorite = favorite;
      this.lastOpenPage = lastOpenPage;
      this.accessibility = accessibility;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ContentInfo) {
        ContentInfo that = (ContentInfo) o;
        return (this.id == null ? that.id == null : this.id.equals(that.id)) 
         && (this.createdAt == null ? that.createdAt == null : this.createdAt.equals(that.createdAt)) 
         && (this.updatedAt == null ? that.updatedAt == null : this.updatedAt.equals(that.updatedAt)) 
         && (this.distributionChannelId == null ? that.distributionChannelId == null : this.distributionChannelId.equals(that.distributionChannelId)) 
         && (this.projectId == null ? that.projectId == null : this.projectId.equals(that.projectId)) 
         && (this.favorite == null ? that.favorite == null : this.favorite.equals(that.favorite)) 
         && (this.lastOpenPage == null ? that.lastOpenPage == null : this.lastOpenPage.equals(that.lastOpenPage)) 
         && (this.accessibility == null ? that.accessibility == null : this.accessibility.equals(that.accessibility));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
        h *= 1000003;
        h ^= (projectId == null) ? 0 : projectId.hashCode();
        h *= 1000003;
        h ^= (favorite == null) ? 0 : favorite.hashCode();
        h *= 1000003;
        h ^= (lastOpenPage == null) ? 0 : lastOpenPage.hashCode();
        h *= 1000003;
        h ^= (accessibility == null) ? 0 : accessibility.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Nested lastOpenPage and accessibility are rendered through their own cached toString. A
        // change inside them after their first call is therefore not reflected here either.
        $toString = "ContentInfo{"
          + "id=" + id + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "distributionChannelId=" + distributionChannelId + ", "
          + "projectId=" + projectId + ", "
          + "favorite=" + favorite + ", "
          + "lastOpenPage=" + lastOpenPage + ", "
          + "accessibility=" + accessibility
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Last page opened for a content item, as selected under lastOpenPage in the document.
   */
  public static class LastOpenPage {
    public Object date;

    public String pageId;

    public String pageTitle;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public LastOpenPage(Object date, String pageId, String pageTitle) {
      this.date = date;
      this.pageId = pageId;
      this.pageTitle = pageTitle;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LastOpenPage) {
        LastOpenPage that = (LastOpenPage) o;
        return (this.date == null ? that.date == null : this.date.equals(that.date)) 
         && (this.pageId == null ? that.pageId == null : this.pageId.equals(that.pageId)) 
         && (this.pageTitle == null ? that.pageTitle == null : this.pageTitle.equals(that.pageTitle));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (pageId == null) ? 0 : pageId.hashCode();
        h *= 1000003;
        h ^= (pageTitle == null) ? 0 : pageTitle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LastOpenPage{"
          + "date=" + date + ", "
          + "pageId=" + pageId + ", "
          + "pageTitle=" + pageTitle
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Accessibility settings as selected under accessibility. All fields are boxed, so any of them
   * may be null.
   */
  public static class Accessibility {
    public String contrastName;

    public String fontName;

    public Integer fontSize;

    /**
     * Double.equals compares bit patterns, so in equals NaN matches NaN while 0.0 does not match
     * -0.0. speechRate behaves the same way.
     */
    public Double volume;

    public Double speechRate;

    public Boolean altMediaEnabled;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Accessibility(String contrastName, String fontName,
        Integer fontSize, Double volume, Double speechRate,
        Boolean altMediaEnabled) {
      this.contrastName = contrastName;
      this.fontName = fontName;
      this.fontSize = fontSize;
      this.volume = volume;
      this.speechRate = speechRate;
      this.altMediaEnabled = altMediaEnabled;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Accessibility) {
        Accessibility that = (Accessibility) o;
        return (this.contrastName == null ? that.contrastName == null : this.contrastName.equals(that.contrastName)) 
         && (this.fontName == null ? that.fontName == null : this.fontName.equals(that.fontName)) 
         && (this.fontSize == null ? that.fontSize == null : this.fontSize.equals(that.fontSize)) 
         && (this.volume == null ? that.volume == null : this.volume.equals(that.volume)) 
         && (this.speechRate == null ? that.speechRate == null : this.speechRate.equals(that.speechRate)) 
         && (this.altMediaEnabled == null ? that.altMediaEnabled == null : this.altMediaEnabled.equals(that.altMediaEnabled));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1000003;
        h ^= (contrastName == null) ? 0 : contrastName.hashCode();
        h *= 1000003;
        h ^= (fontName == null) ? 0 : fontName.hashCode();
        h *= 1000003;
        h ^= (fontSize == null) ? 0 : fontSize.hashCode();
        h *= 1000003;
        h ^= (volume == null) ? 0 : volume.hashCode();
        h *= 1000003;
        h ^= (speechRate == null) ? 0 : speechRate.hashCode();
        h *= 1000003;
        // The last field's XOR ends the computation without a final multiply, as in each hashCode
        // in this file.
        h ^= (altMediaEnabled == null) ? 0 : altMediaEnabled.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Accessibility{"
          + "contrastName=" + contrastName + ", "
          + "fontName=" + fontName + ", "
          + "fontSize=" + fontSize + ", "
          + "volume=" + volume + ", "
          + "speechRate=" + speechRate + ", "
          + "altMediaEnabled=" + altMediaEnabled
          + "}";
      }
      return $toString;
    }
  }
}
