/*
 * Describes one GraphQL query operation that fetches access data (a domain, a URL, a download URL
 * and an expiry value) and pairs it with typed holders for the reply. Callers set up to six
 * optional variables through the Builder, which passes them to the constructor. The Query
 * interface methods then expose the id, document and name, write the variables through the
 * variables adapter, and parse the reply through the response adapter into Data and
 * CloudfrontAccessData. All three classes cache their hash code and string form in transient
 * volatile fields on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.CloudfrontAccessDataQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.CloudfrontAccessDataQuery_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.CloudfrontAccessDataQuerySelections;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Behaves as a value: two instances holding equal variable Optionals are equal and return the same
 * hash code.
 */
public class CloudfrontAccessDataQuery implements Query<CloudfrontAccessDataQuery.Data> {
  public static final String OPERATION_ID = "f7b5d36cf306dcedc6f5322944d616dfb2a9b8ec0230930553ae0d1c12235ae4";

  /**
   * The variable names in this text, such as $distributionChannelId, match the six fields below.
   * The selection set names the four fields that CloudfrontAccessData holds.
   */
  public static final String OPERATION_DOCUMENT =
      "query cloudfrontAccessData($distributionChannelId: String, $projectVersionId: ID, $userId: ID, $workspaceId: ID, $isPreview: Boolean, $signedURL: Boolean) { cloudfrontAccessData(distributionChannelId: $distributionChannelId, projectVersionId: $projectVersionId, userId: $userId, workspaceId: $workspaceId, isPreview: $isPreview, signedURL: $signedURL) { domain url downloadUrl expiredAt } }";

  public static final String OPERATION_NAME = "cloudfrontAccessData";

  /**
   * Each variable is an Apollo Optional, so an omitted variable (absent) can be told apart from
   * one that was set. The Builder starts every variable as absent.
   */
  public final Optional<String> distributionChannelId;

  public final Optional<String> projectVersionId;

  public final Optional<String> userId;

  public final Optional<String> workspaceId;

  public final Optional<Boolean> isPreview;

  public final Optional<Boolean> signedURL;

  /**
   * The value is written before hashCodeMemoized is set. Both fields are volatile, so a thread
   * that reads the flag as true also sees the stored value.
   */
  private transient volatile int hashCodeValue;

  private transient volatile boolean hashCodeMemoized;

  private transient volatile String toStringValue;

  /**
   * Stores the Optionals exactly as given, with no null check. A caller may pass null here instead
   * of Optional.absent(), which is why equals and hashCode test each field for null.
   */
  public CloudfrontAccessDataQuery(Optional<String> distributionChannelId, Optional<String> projectVersionId,
      Optional<String> userId, Optional<String> workspaceId, Optional<Boolean> isPreview,
      Optional<Boolean> signedURL) {
    this.distributionChannelId = distributionChannelId ;
    this.projectVersionId = projectVersionId ;
    this.userId = userId ;
    this.workspaceId = workspaceId ;
    this.isPreview = isPreview ;
    this.signedURL = signedURL ;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CloudfrontAccessDataQuery) {
      CloudfrontAccessDataQuery other = (CloudfrontAccessDataQuery)o;
      return ((this.distributionChannelId == null) ? (other.distributionChannelId == null) : this.distributionChannelId.equals(other.distributionChannelId))
       && ((this.projectVersionId == null) ? (other.projectVersionId == null) : this.projectVersionId.equals(other.projectVersionId))
       && ((this.userId == null) ? (other.userId == null) : this.userId.equals(other.userId))
       && ((this.workspaceId == null) ? (other.workspaceId == null) : this.workspaceId.equals(other.workspaceId))
       && ((this.isPreview == null) ? (other.isPreview == null) : this.isPreview.equals(other.isPreview))
       && ((this.signedURL == null) ? (other.signedURL == null) : this.signedURL.equals(other.signedURL));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes the hash once from the six fields by multiplying and then XOR-ing. A null field
    // contributes 0, and int overflow wraps silently.
    if (!hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (projectVersionId == null) ? 0 : projectVersionId.hashCode();
      h *= 1000003;
      h ^= (userId == null) ? 0 : userId.hashCode();
      h *= 1000003;
      h ^= (workspaceId == null) ? 0 : workspaceId.hashCode();
      h *= 1000003;
      h ^= (isPreview == null) ? 0 : isPreview.hashCode();
      h *= 1000003;
      h ^= (signedURL == null) ? 0 : signedURL.hashCode();
      hashCodeValue = h;
      hashCodeMemoized = true;
    }
    return hashCodeValue;
  }

  @Override
  public String toString() {
    // Builds the string on the first call and reuses it afterwards. Because the fields are final,
    // the cached text cannot go stale. Two threads may both build it, which only repeats the same
    // work.
    if (toStringValue == null) {
      this.toStringValue = "CloudfrontAccessDataQuery{"
        + "distributionChannelId=" + distributionChannelId + ", "
        + "projectVersionId=" + projectVersionId + ", "
        + "userId=" + userId + ", "
        + "workspaceId=" + workspaceId + ", "
        + "isPreview=" + isPreview + ", "
        + "signedURL=" + signedURL
        + "}";
    }
    return toStringValue;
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

  @Override
  public Adapter<Data> adapter() {
    // Hands parsing of a reply into Data and CloudfrontAccessData to the generated response
    // adapter, wrapped as an object adapter.
    return new ObjectAdapter<>(CloudfrontAccessDataQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  @NotNull
  @Override
  public CompiledField rootField() {
    // Describes the root of the response as a field named "data" of the schema's Query type. The
    // selection tree comes from CloudfrontAccessDataQuerySelections.__root.
    return new CompiledField.Builder(
        "data", com.talmelin.core.apis.graphql.type.Query.type
    )
    .selections(CloudfrontAccessDataQuerySelections.__root)
    .build();
  }

  @Override
  public void serializeVariables(@NotNull JsonWriter writer,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    // Delegates to the generated variables adapter, which reads the six Optional fields of this
    // instance. How absent and present values are written is decided there.
    CloudfrontAccessDataQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter wraps its argument with Optional.present, even when the argument is null. Calling
   * a setter with null therefore marks the variable present with a null value, while a variable
   * that was never set stays absent. A later call for the same variable overwrites the earlier
   * one.
   */
  public static final class Builder {
    private Optional<String> distributionChannelId = Optional.absent();

    private Optional<String> projectVersionId = Optional.absent();

    private Optional<String> userId = Optional.absent();

    private Optional<String> workspaceId = Optional.absent();

    private Optional<Boolean> isPreview = Optional.absent();

    private Optional<Boolean> signedURL = Optional.absent();

    Builder() {
    }

    public Builder distributionChannelId(@Nullable String distributionChannelId) {
      this.distributionChannelId = Optional.present(distributionChannelId);
      return this;
    }

    public Builder projectVersionId(@Nullable String projectVersionId) {
      this.projectVersionId = Optional.present(projectVersionId);
      return this;
    }

    public Builder userId(@Nullable String userId) {
      this.userId = Optional.present(userId);
      return this;
    }

    public Builder workspaceId(@Nullable String workspaceId) {
      this.workspaceId = Optional.present(workspaceId);
      return this;
    }

    public Builder isPreview(@Nullable Boolean isPreview) {
      this.isPreview = Optional.present(isPreview);
      return this;
    }

    public Builder signedURL(@Nullable Boolean signedURL) {
      this.signedURL = Optional.present(signedURL);
      return this;
    }

    /**
     * Passes the current Optionals to the constructor, so any variable that was not set stays
     * absent. The builder is not reset, so build can be called again to get an equal query.
     */
    public CloudfrontAccessDataQuery build() {
      return new CloudfrontAccessDataQuery(distributionChannelId, projectVersionId, userId, workspaceId, isPreview, signedURL);
    }
  }

  /**
   * Holds the parsed root of the reply. Its single field is nullable and may be null.
   */
  public static class Data implements Query.Data {
    public Data(@Nullable CloudfrontAccessData cloudfrontAccessData) {
      this.cloudfrontAccessData = cloudfrontAccessData;
    }

    /**
     * The field is public and non-final, so it can be reassigned after construction. When that
     * happens, the cached hash code and string are not recomputed.
     */
    public @Nullable CloudfrontAccessData cloudfrontAccessData;

    private transient volatile String toStringValue;

    @Override
    public String toString() {
      if (toStringValue == null) {
        this.toStringValue = "Data{"
          + "cloudfrontAccessData=" + cloudfrontAccessData
          + "}";
      }
      return toStringValue;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CloudfrontAccessDataQuery.Data) {
        CloudfrontAccessDataQuery.Data other = (CloudfrontAccessDataQuery.Data)o;
        return (this.cloudfrontAccessData == null) ? (other.cloudfrontAccessData == null) : this.cloudfrontAccessData.equals(other.cloudfrontAccessData);
      }
      return false;
    }

    private transient volatile int hashCodeValue;

    private transient volatile boolean hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (cloudfrontAccessData == null) ? 0 : cloudfrontAccessData.hashCode();
        // Example: with cloudfrontAccessData null, h is 1 * 1000003, then XOR 0, so the hash is
        // 1000003.
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }
  }

  /**
   * Holds the four nullable values that the query selects. expiredAt is typed Object, so its
   * runtime type is whatever the response adapter produces.
   */
  public static class CloudfrontAccessData {
    public CloudfrontAccessData(@Nullable String domain, @Nullable String url,
        @Nullable String downloadUrl, @Nullable Object expiredAt) {
      this.domain = domain;
      this.url = url;
      this.downloadUrl = downloadUrl;
      this.expiredAt = expiredAt;
    }

    public @Nullable String domain;

    public @Nullable String url;

    public @Nullable String downloadUrl;

    public @Nullable Object expiredAt;

    private transient volatile String toStringValue;

    @Override
    public String toString() {
      if (toStringValue == null) {
        this.toStringValue = "CloudfrontAccessData{"
          + "domain=" + domain + ", "
          + "url=" + url + ", "
          + "downloadUrl=" + downloadUrl + ", "
          + "expiredAt=" + expiredAt
          + "}";
      }
      return toStringValue;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CloudfrontAccessDataQuery.CloudfrontAccessData) {
        CloudfrontAccessDataQuery.CloudfrontAccessData other = (CloudfrontAccessDataQuery.CloudfrontAccessData)o;
        // Compares all four fields in a null-safe way. expiredAt uses its own equals, so equality
        // depends on the type the adapter placed there.
        return ((this.domain == null) ? (other.domain == null) : this.domain.equals(other.domain))
         && ((this.url == null) ? (other.url == null) : this.url.equals(other.url))
         && ((this.downloadUrl == null) ? (other.downloadUrl == null) : this.downloadUrl.equals(other.downloadUrl))
         && ((this.expiredAt == null) ? (other.expiredAt == null) : this.expiredAt.equals(other.expiredAt));
      }
      return false;
    }

    private transient volatile int hashCodeValue;

    private transient volatile boolean hashCodeMemoized;

    @Override
    public int hashCode() {
      // Uses the same cached multiply-then-XOR scheme as the query's hash. As with Data,
      // reassigning a public field after the first call leaves the cached hash and string
      // unchanged.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (domain == null) ? 0 : domain.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        h ^= (downloadUrl == null) ? 0 : downloadUrl.hashCode();
        h *= 1000003;
        h ^= (expiredAt == null) ? 0 : expiredAt.hashCode();
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }
  }
}
