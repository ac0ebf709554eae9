/*
 * Defines the GraphQL query oidcAuthorizationUrl, which sends a distribution channel ID and a
 * redirect URI and gets back an authorization URL and a code verifier. A caller creates an
 * instance through the constructor or Builder. The Apollo runtime then reads the document, ID and
 * name, writes the two variables through the variables adapter, and parses the response into Data
 * holding one OidcAuthorizationUrl. Query and result classes compare their fields null-safely and
 * cache their hash and string on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.OidcAuthorizationUrlQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.OidcAuthorizationUrlQuery_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.OidcAuthorizationUrlQuerySelections;

import java.io.IOException;

public class OidcAuthorizationUrlQuery implements Query<OidcAuthorizationUrlQuery.Data> {
  /**
   * Both variables are declared String!, so each must be non-null when the query is sent; neither
   * the constructor nor Builder checks this.
   */
  public static final String OPERATION_DOCUMENT =
      "query oidcAuthorizationUrl($distributionChannelId: String!, $redirectUri: String!) { oidcAuthorizationUrl(distributionChannelId: $distributionChannelId, redirectUri: $redirectUri) { authorizationUrl codeVerifier } }";

  public static final String OPERATION_ID =
      "2a04cd1e2419339d4863266e3c1f4ec86d827f03fe3d57ea3382d699ce174e69";

  public static final String OPERATION_NAME = "oidcAuthorizationUrl";

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile String $toString;

  /**
   * Final, so the hash and string cached on this query always match its variables.
   */
  public final String distributionChannelId;

  public final String redirectUri;

  public OidcAuthorizationUrlQuery(String distributionChannelId, String redirectUri) {
    this.distributionChannelId = distributionChannelId;
    this.redirectUri = redirectUri;
  }

  public String document() {
    return OPERATION_DOCUMENT;
  }

  public String id() {
    return OPERATION_ID;
  }

  public String name() {
    return OPERATION_NAME;
  }

  public Adapter<Data> adapter() {
    return new ObjectAdapter<>(OidcAuthorizationUrlQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    // Hands the writer and this query to the variables adapter, which writes the variables JSON
    // from the query's values.
    OidcAuthorizationUrlQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  public CompiledField rootField() {
    return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Query.type)
        .selections(OidcAuthorizationUrlQuerySelections.__root)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (o instanceof OidcAuthorizationUrlQuery) {
      // Two queries are equal when both distributionChannelId and redirectUri match, each compared
      // null-safely.
      return (this.distributionChannelId == null ? ((OidcAuthorizationUrlQuery) o).distributionChannelId == null : this.distributionChannelId.equals(((OidcAuthorizationUrlQuery) o).distributionChannelId))
       && (this.redirectUri == null ? ((OidcAuthorizationUrlQuery) o).redirectUri == null : this.redirectUri.equals(((OidcAuthorizationUrlQuery) o).redirectUri));
    }
    return false;
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      // With both fields null, h is 1000003 after the first step, and 1000003 * 1000003 =
      // 1000006000009 wraps in int to -721379959, which is cached.
      int h = 1;
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (redirectUri == null) ? 0 : redirectUri.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public String toString() {
    if ($toString == null) {
      $toString = "OidcAuthorizationUrlQuery{"
        + "distributionChannelId=" + distributionChannelId + ", "
        + "redirectUri=" + redirectUri
        + "}";
    }
    return $toString;
  }

  /**
   * Each setter returns the builder for chaining; a setter never called leaves its value null, and
   * calling one twice keeps the last value.
   */
  public static final class Builder {
    private String distributionChannelId;

    private String redirectUri;

    Builder() {
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    public Builder redirectUri(String redirectUri) {
      this.redirectUri = redirectUri;
      return this;
    }

    public OidcAuthorizationUrlQuery build() {
      return new OidcAuthorizationUrlQuery(distributionChannelId, redirectUri);
    }
  }

  /**
   * Wrapper for the response's oidcAuthorizationUrl field; with it null the hash is 1000003.
   */
  public static class Data implements com.apollographql.apollo3.api.Query.Data {
    public OidcAuthorizationUrl oidcAuthorizationUrl;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public Data(OidcAuthorizationUrl oidcAuthorizationUrl) {
      this.oidcAuthorizationUrl = oidcAuthorizationUrl;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.oidcAuthorizationUrl == null ? that.oidcAuthorizationUrl == null : this.oidcAuthorizationUrl.equals(that.oidcAuthorizationUrl));
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (oidcAuthorizationUrl == null) ? 0 : oidcAuthorizationUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "oidcAuthorizationUrl=" + oidcAuthorizationUrl
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Fields are public and non-final, so the hash and string cached on first call keep the values
   * seen at that moment.
   */
  public static class OidcAuthorizationUrl {
    public String authorizationUrl;

    public String codeVerifier;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public OidcAuthorizationUrl(String authorizationUrl, String codeVerifier) {
      this.authorizationUrl = authorizationUrl;
      this.codeVerifier = codeVerifier;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OidcAuthorizationUrl) {
        OidcAuthorizationUrl that = (OidcAuthorizationUrl) o;
        return (this.authorizationUrl == null ? that.authorizationUrl == null : this.authorizationUrl.equals(that.authorizationUrl))
         && (this.codeVerifier == null ? that.codeVerifier == null : this.codeVerifier.equals(that.codeVerifier));
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds authorizationUrl and then codeVerifier with the same multiply-by-1000003-and-XOR
        // steps, null counting as 0.
        int h = 1;
        h *= 1000003;
        h ^= (authorizationUrl == null) ? 0 : authorizationUrl.hashCode();
        h *= 1000003;
        h ^= (codeVerifier == null) ? 0 : codeVerifier.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      // Lists both fields, codeVerifier included, and keeps the string after the first call.
      if ($toString == null) {
        $toString = "OidcAuthorizationUrl{"
          + "authorizationUrl=" + authorizationUrl + ", "
          + "codeVerifier=" + codeVerifier
          + "}";
      }
      return $toString;
    }
  }
}
