/*
 * Defines the GraphQL query `me` and its typed result classes for the Apollo runtime. The runtime
 * takes the document text, ID and name from a MeQuery and writes no variables. It then parses the
 * response through the adapter into a Data that holds one Me. Each Me has a list of
 * DistributionChannel entries, and each channel has a list of Condition entries. Every result
 * class compares all its fields null-safely, computes its hash and string once on first use, and
 * keeps them in transient volatile fields.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.MeQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.selections.MeQuerySelections;
import com.talmelin.core.apis.graphql.type.ConditionType;

import java.io.IOException;
import java.util.List;

public class MeQuery implements Query<MeQuery.Data> {
  /**
   * The selection set here lines up field for field with Me, DistributionChannel and Condition
   * below, so a field added to or removed from the text needs the matching change in those
   * classes.
   */
  public static final String OPERATION_DOCUMENT =
      "query me { me { id createdAt email firstName isActivated lastName updatedAt watermark workspaceId distributionChannels { conditions { id isRequired link type version } id hasUserSignedRequiredCondition } externalUserId } }";

  /**
   * Returned unchanged by id(); it is a literal, so editing OPERATION_DOCUMENT does not change it.
   */
  public static final String OPERATION_ID =
      "0c466e8fc56b183faa90ea3844f8e021caf9ea8c1e8525436a909f4b7e4dab31";

  public static final String OPERATION_NAME = "me";

  /**
   * Cached hash; transient keeps it out of Java serialization, and volatile makes a value written
   * by one thread visible to others.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile String $toString;

  public String document() {
    return OPERATION_DOCUMENT;
  }

  public String id() {
    return OPERATION_ID;
  }

  public String name() {
    return OPERATION_NAME;
  }

  /**
   * Wraps the response adapter for Data so the runtime can turn the JSON data object into a Data
   * instance.
   */
  public Adapter<Data> adapter() {
    return new ObjectAdapter<>(MeQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  /**
   * The document declares no variables, so nothing is written.
   */
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters)
      throws IOException {
  }

  /**
   * Describes the root as a field named data of the schema's Query type, carrying the selection
   * tree from MeQuerySelections.__root.
   */
  public CompiledField rootField() {
    return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Query.type)
        .selections(MeQuerySelections.__root)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Any two MeQuery instances are equal because the query has no variables to tell them apart;
   * hashCode returns 1 for all of them to stay consistent with this.
   */
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (o instanceof MeQuery)
      return true;
    return false;
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
    $hashCode = 1;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Always MeQuery{}, since there are no fields to list.
   */
  public String toString() {
    if ($toString == null) {
      $toString = "MeQuery{"
        + "}";
    }
    return $toString;
  }

  /**
   * Has nothing to set; build only returns a new MeQuery, which equals every other one.
   */
  public static final class Builder {
    Builder() {
    }

    public MeQuery build() {
      return new MeQuery();
    }
  }

  /**
   * Wrapper for the response's me field; equality and hash use only me.
   */
  public static class Data implements com.apollographql.apollo3.api.Query.Data {
    public Me me;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public Data(Me me) {
      this.me = me;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.me == null ? that.me == null : this.me.equals(that.me));
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With me null, h becomes 1 * 1000003 = 1000003 and XOR 0 leaves 1000003. The value is
        // stored once, so a later change to the public me field is not reflected in it.
        int h = 1;
        h *= 1000003;
        h ^= (me == null) ? 0 : me.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      // Built on first call and kept, so it shows me as it was at that moment.
      if ($toString == null) {
        $toString = "Data{"
          + "me=" + me
          + "}";
      }
      return $toString;
    }
  }

  /**
   * createdAt and updatedAt are typed Object, so their equality and hash come from whatever class
   * the parsed value has.
   */
  public static class Me {
    public String id;

    public Object createdAt;

    public String email;

    public String firstName;

    public Boolean isActivated;

    public String lastName;

    public Object updatedAt;

    public String watermark;

    public String workspaceId;

    public List<DistributionChannel> distributionChannels;

    public String externalUserId;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public Me(String id, Object createdAt, String email, String firstName, Boolean isActivated,
        String lastName, Object updatedAt, String watermark, String workspaceId,
        List<DistributionChannel> distributionChannels, String externalUserId) {
      // Stores each argument as given, with no null checks and no copy of the distributionChannels
      // list, so a caller still holding that list can change it.
      this.id = id;
      this.createdAt = createdAt;
      this.email = email;
      this.firstName = firstName;
      this.isActivated = isActivated;
      this.lastName = lastName;
      this.updatedAt = updatedAt;
      this.watermark = watermark;
      this.workspaceId = workspaceId;
      this.distributionChannels = distributionChannels;
      this.externalUserId = externalUserId;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Me) {
        Me that = (Me) o;
        // A field pair matches when both are null or this side's equals returns true.
        // distributionChannels uses List.equals, which compares element by element in order
        // through DistributionChannel.equals, so the same channels in another order are not equal.
        return (this.id == null ? that.id == null : this.id.equals(that.id))
         && (this.createdAt == null ? that.createdAt == null : this.createdAt.equals(that.createdAt))
         && (this.email == null ? that.email == null : this.email.equals(that.email))
         && (this.firstName == null ? that.firstName == null : this.firstName.equals(that.firstName))
         && (this.isActivated == null ? that.isActivated == null : this.isActivated.equals(that.isActivated))
         && (this.lastName == null ? that.lastName == null : this.lastName.equals(that.lastName))
         && (this.updatedAt == null ? that.updatedAt == null : this.updatedAt.equals(that.updatedAt))
         && (this.watermark == null ? that.watermark == null : this.watermark.equals(that.watermark))
         && (this.workspaceId == null ? that.workspaceId == null : this.workspaceId.equals(that.workspaceId))
         && (this.distributionChannels == null ? that.distributionChannels == null : this.distributionChannels.equals(that.distributionChannels))
         && (this.externalUserId == null ? that.externalUserId == null : this.externalUserId.equals(that.externalUserId));
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds all eleven fields in declaration order: each step multiplies by 1000003 and XORs
        // in the field's hash, with null counting as 0. Int overflow wraps silently, and swapping
        // two field values usually changes the result.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (isActivated == null) ? 0 : isActivated.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (watermark == null) ? 0 : watermark.hashCode();
        h *= 1000003;
        h ^= (workspaceId == null) ? 0 : workspaceId.hashCode();
        h *= 1000003;
        h ^= (distributionChannels == null) ? 0 : distributionChannels.hashCode();
        h *= 1000003;
        h ^= (externalUserId == null) ? 0 : externalUserId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      // Embeds the toString of the nested channels and conditions, and like the hash it is frozen
      // at the values seen on the first call.
      if ($toString == null) {
        $toString = "Me{"
          + "id=" + id + ", "
          + "createdAt=" + createdAt + ", "
          + "email=" + email + ", "
          + "firstName=" + firstName + ", "
          + "isActivated=" + isActivated + ", "
          + "lastName=" + lastName + ", "
          + "updatedAt=" + updatedAt + ", "
          + "watermark=" + watermark + ", "
          + "workspaceId=" + workspaceId + ", "
          + "distributionChannels=" + distributionChannels + ", "
          + "externalUserId=" + externalUserId
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One entry of Me.distributionChannels; hasUserSignedRequiredCondition is stored exactly as
   * parsed, and nothing here derives it from conditions.
   */
  public static class DistributionChannel {
    public List<Condition> conditions;

    public String id;

    public Boolean hasUserSignedRequiredCondition;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public DistributionChannel(List<Condition> conditions, String id,
        Boolean hasUserSignedRequiredCondition) {
      this.conditions = conditions;
      this.id = id;
      this.hasUserSignedRequiredCondition = hasUserSignedRequiredCondition;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DistributionChannel) {
        DistributionChannel that = (DistributionChannel) o;
        // conditions is compared with List.equals, so Condition order matters just as field values
        // do.
        return (this.conditions == null ? that.conditions == null : this.conditions.equals(that.conditions))
         && (this.id == null ? that.id == null : this.id.equals(that.id))
         && (this.hasUserSignedRequiredCondition == null ? that.hasUserSignedRequiredCondition == null : this.hasUserSignedRequiredCondition.equals(that.hasUserSignedRequiredCondition));
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same multiply-by-1000003-then-XOR fold over conditions, id and
        // hasUserSignedRequiredCondition; with all three null the first step gives 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (conditions == null) ? 0 : conditions.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (hasUserSignedRequiredCondition == null) ? 0 : hasUserSignedRequiredCondition.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      if ($toString == null) {
        $toString = "DistributionChannel{"
          + "conditions=" + conditions + ", "
          + "id=" + id + ", "
          + "hasUserSignedRequiredCondition=" + hasUserSignedRequiredCondition
          + "}";
      }
      return $toString;
    }
  }

  /**
   * A single entry of DistributionChannel.conditions, with version as a nullable Integer rather
   * than int.
   */
  public static class Condition {
    public String id;

    public Boolean isRequired;

    public String link;

    public ConditionType type;

    public Integer version;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public Condition(String id, Boolean isRequired, String link, ConditionType type,
        Integer version) {
      this.id = id;
      this.isRequired = isRequired;
      this.link = link;
      this.type = type;
      this.version = version;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Condition) {
        Condition that = (Condition) o;
        // type is compared with its own equals, null-safely like the other four fields.
        return (this.id == null ? that.id == null : this.id.equals(that.id))
         && (this.isRequired == null ? that.isRequired == null : this.isRequired.equals(that.isRequired))
         && (this.link == null ? that.link == null : this.link.equals(that.link))
         && (this.type == null ? that.type == null : this.type.equals(that.type))
         && (this.version == null ? that.version == null : this.version.equals(that.version));
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds id, isRequired, link, type and version in that order; the cached result keeps the
        // values present on the first call.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (isRequired == null) ? 0 : isRequired.hashCode();
        h *= 1000003;
        h ^= (link == null) ? 0 : link.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (version == null) ? 0 : version.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      if ($toString == null) {
        // Lists the five fields in declaration order and keeps the result after the first call.
        $toString = "Condition{"
          + "id=" + id + ", "
          + "isRequired=" + isRequired + ", "
          + "link=" + link + ", "
          + "type=" + type + ", "
          + "version=" + version
          + "}";
      }
      return $toString;
    }
  }
}
