/*
 * Gathers thirteen optional String values (access_token, code, error details, state and others)
 * into an immutable input object. Callers build it through the Builder and call a setter only for
 * the values they have, so the rest stay absent rather than null. equals checks all thirteen
 * fields null-safely. hashCode and toString are derived from all thirteen fields and cache their
 * first result in transient volatile fields, which serialization skips.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class OidcCallbackParams {
  /**
   * Valid only after $hashCodeMemoized becomes true; a separate flag is needed because 0 can be a
   * real hash.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Null means the string has not been built yet; since the fields are final and hold Strings, the
   * first string built stays correct for the object's life.
   */
  private transient volatile String $toString;

  public final Optional<String> access_token;

  public final Optional<String> code;

  public final Optional<String> error;

  public final Optional<String> error_description;

  public final Optional<String> error_uri;

  /**
   * Kept as a String, not a number, so whatever text the caller passes is stored unparsed.
   */
  public final Optional<String> expires_in;

  public final Optional<String> id_token;

  public final Optional<String> iss;

  public final Optional<String> state;

  public final Optional<String> scope;

  public final Optional<String> token_type;

  public final Optional<String> session_state;

  public final Optional<String> response;

  /**
   * The public constructor stores every argument as given, null included; only the Builder
   * guarantees absent defaults.
   */
  public OidcCallbackParams(Optional<String> access_token, Optional<String> code,
      Optional<String> error, Optional<String> error_description, Optional<String> error_uri,
      Optional<String> expires_in, Optional<String> id_token, Optional<String> iss,
      Optional<String> state, Optional<String> scope, Optional<String> token_type,
      Optional<String> session_state, Optional<String> response) {
    this.access_token = access_token;
    this.code = code;
    this.error = error;
    this.error_description = error_description;
    this.error_uri = error_uri;
    this.expires_in = expires_in;
    this.id_token = id_token;
    this.iss = iss;
    this.state = state;
    this.scope = scope;
    this.token_type = token_type;
    this.session_state = session_state;
    this.response = response;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OidcCallbackParams) {
      OidcCallbackParams that = (OidcCallbackParams) o;
      // Comparison stops at the first differing field, so the order of checks affects only cost,
      // not the outcome.
      return ((this.access_token == null) ? (that.access_token == null) : this.access_token.equals(that.access_token)) &&
       ((this.code == null) ? (that.code == null) : this.code.equals(that.code)) &&
       ((this.error == null) ? (that.error == null) : this.error.equals(that.error)) &&
       ((this.error_description == null) ? (that.error_description == null) : this.error_description.equals(that.error_description)) &&
       ((this.error_uri == null) ? (that.error_uri == null) : this.error_uri.equals(that.error_uri)) &&
       ((this.expires_in == null) ? (that.expires_in == null) : this.expires_in.equals(that.expires_in)) &&
       ((this.id_token == null) ? (that.id_token == null) : this.id_token.equals(that.id_token)) &&
       ((this.iss == null) ? (that.iss == null) : this.iss.equals(that.iss)) &&
       ((this.state == null) ? (that.state == null) : this.state.equals(that.state)) &&
       ((this.scope == null) ? (that.scope == null) : this.scope.equals(that.scope)) &&
       ((this.token_type == null) ? (that.token_type == null) : this.token_type.equals(that.token_type)) &&
       ((this.session_state == null) ? (that.session_state == null) : this.session_state.equals(that.session_state)) &&
       ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
    }
    // Null and any object that is not an OidcCallbackParams end up here, because instanceof fails
    // for them.
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starting from 1000003, each field hash is XORed in and the running value is multiplied by
      // 1000003 before the next one, so field order changes the result and int overflow wraps
      // silently; with all thirteen fields null, the hash is 1000003 raised to the thirteenth
      // power, wrapped to an int.
      int h = 1000003;
      h ^= (access_token == null) ? 0 : access_token.hashCode();
      h *= 1000003;
      h ^= (code == null) ? 0 : code.hashCode();
      h *= 1000003;
      h ^= (error == null) ? 0 : error.hashCode();
      h *= 1000003;
      h ^= (error_description == null) ? 0 : error_description.hashCode();
      h *= 1000003;
      h ^= (error_uri == null) ? 0 : error_uri.hashCode();
      h *= 1000003;
      h ^= (expires_in == null) ? 0 : expires_in.hashCode();
      h *= 1000003;
      h ^= (id_token == null) ? 0 : id_token.hashCode();
      h *= 1000003;
      h ^= (iss == null) ? 0 : iss.hashCode();
      h *= 1000003;
      h ^= (state == null) ? 0 : state.hashCode();
      h *= 1000003;
      h ^= (scope == null) ? 0 : scope.hashCode();
      h *= 1000003;
      h ^= (token_type == null) ? 0 : token_type.hashCode();
      h *= 1000003;
      h ^= (session_state == null) ? 0 : session_state.hashCode();
      h *= 1000003;
      h ^= (response == null) ? 0 : response.hashCode();
      // The hash is written before the flag, so a reader that sees the flag set through its
      // volatile read also sees the stored hash; two threads racing here store the same value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Built once on the first call; a race can build it twice, but both copies are equal because
      // every field is final and holds Strings.
      $toString = "OidcCallbackParams{"
        + "access_token=" + access_token + ", "
        + "code=" + code + ", "
        + "error=" + error + ", "
        + "error_description=" + error_description + ", "
        + "error_uri=" + error_uri + ", "
        + "expires_in=" + expires_in + ", "
        + "id_token=" + id_token + ", "
        + "iss=" + iss + ", "
        + "state=" + state + ", "
        + "scope=" + scope + ", "
        + "token_type=" + token_type + ", "
        + "session_state=" + session_state + ", "
        + "response=" + response
      + "}";
    }
    return $toString;
  }

  public static final class Builder {
    /**
     * Every builder field starts absent, so build() yields absent for each setter that was never
     * called; calling a setter twice keeps the last value.
     */
    private Optional<String> access_token = Optional.absent();

    private Optional<String> code = Optional.absent();

    private Optional<String> error = Optional.absent();

    private Optional<String> error_description = Optional.absent();

    private Optional<String> error_uri = Optional.absent();

    private Optional<String> expires_in = Optional.absent();

    private Optional<String> id_token = Optional.absent();

    private Optional<String> iss = Optional.absent();

    private Optional<String> state = Optional.absent();

    private Optional<String> scope = Optional.absent();

    private Optional<String> token_type = Optional.absent();

    private Optional<String> session_state = Optional.absent();

    private Optional<String> response = Optional.absent();

    /**
     * Package-private, so code outside this package gets a Builder only through
     * OidcCallbackParams.builder().
     */
    Builder() {
    }

    /**
     * Wraps even a null argument as present, which is not the same as leaving the field absent.
     */
    public Builder access_token(String access_token) {
      this.access_token = Optional.present(access_token);
      return this;
    }

    public Builder code(String code) {
      this.code = Optional.present(code);
      return this;
    }

    public Builder error(String error) {
      this.error = Optional.present(error);
      return this;
    }

    public Builder error_description(String error_description) {
      this.error_description = Optional.present(error_description);
      return this;
    }

    public Builder error_uri(String error_uri) {
      this.error_uri = Optional.present(error_uri);
      return this;
    }

    public Builder expires_in(String expires_in) {
      this.expires_in = Optional.present(expires_in);
      return this;
    }

    public Builder id_token(String id_token) {
      this.id_token = Optional.present(id_token);
      return this;
    }

    public Builder iss(String iss) {
      this.iss = Optional.present(iss);
      return this;
    }

    public Builder state(String state) {
      this.state = Optional.present(state);
      return this;
    }

    public Builder scope(String scope) {
      this.scope = Optional.present(scope);
      return this;
    }

    public Builder token_type(String token_type) {
      this.token_type = Optional.present(token_type);
      return this;
    }

    public Builder session_state(String session_state) {
      this.session_state = Optional.present(session_state);
      return this;
    }

    public Builder response(String response) {
      this.response = Optional.present(response);
      return this;
    }

    /**
     * Passes all thirteen fields in constructor order; the builder is not reset, so later builds
     * can reuse or change its values.
     */
    public OidcCallbackParams build() {
      return new OidcCallbackParams(access_token,
          code,
          error,
          error_description,
          error_uri,
          expires_in,
          id_token,
          iss,
          state,
          scope,
          token_type,
          session_state,
          response);
    }
  }
}
