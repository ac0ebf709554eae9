/*
 * Converts the JSON result of the "me" query into a tree of MeQuery objects. Data holds a nullable
 * Me, Me holds a nullable list of DistributionChannel, and each DistributionChannel holds a
 * nullable list of Condition. Each level reads its fields by position in its RESPONSE_NAMES list
 * and passes nested objects to the next adapter's INSTANCE through ObjectAdapter. Required fields
 * are checked only after the field loop ends, so an absent field is found only once the whole
 * object has been read. toJson writes the same tree back, field by field in list order.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.MeQuery;
import com.talmelin.core.apis.graphql.type.ConditionType;
import com.talmelin.core.apis.graphql.type.adapter.ConditionType_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.apollographql.apollo3.api.Adapters.AnyAdapter;
import static com.apollographql.apollo3.api.Adapters.NullableBooleanAdapter;
import static com.apollographql.apollo3.api.Adapters.NullableIntAdapter;
import static com.apollographql.apollo3.api.Adapters.NullableStringAdapter;
import static com.apollographql.apollo3.api.Adapters.StringAdapter;

public class MeQuery_ResponseAdapter {
  public enum Data implements Adapter<MeQuery.Data> {
    INSTANCE;

    /**
     * Index 0 is the only case handled, so any other result of selectName ends the loop.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("me");

    @Override
    public MeQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      MeQuery.Me me = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // A null "me" is accepted and gives a Data whose me is null. An absent "me" does the
            // same, since the default branch checks nothing.
            me = new NullableAdapter<>(new ObjectAdapter<MeQuery.Me>(Me.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
            return new MeQuery.Data(
                me
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        MeQuery.Data value) throws IOException {
      writer.name("me");
      // Writing mirrors reading: the same nullable object adapter emits null when me is null.
      new NullableAdapter<>(new ObjectAdapter<MeQuery.Me>(Me.INSTANCE, false)).toJson(writer, customScalarAdapters, value.me);
    }
  }

  public enum Me implements Adapter<MeQuery.Me> {
    INSTANCE;

    /**
     * These eleven names have positions 0 to 10, which are the case labels in fromJson. For
     * example, "workspaceId" sits at index 8 and is read by case 8, so any change to this list
     * must renumber the cases.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "createdAt", "email", "firstName", "isActivated", "lastName", "updatedAt", "watermark", "workspaceId", "distributionChannels", "externalUserId");

    @Override
    public MeQuery.Me fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      String id = null;
      // createdAt and updatedAt are typed Object because they are read with AnyAdapter, which
      // keeps the JSON value as it arrives instead of converting it to a date type.
      Object createdAt = null;
      String email = null;
      String firstName = null;
      Boolean isActivated = null;
      String lastName = null;
      Object updatedAt = null;
      String watermark = null;
      String workspaceId = null;
      List<MeQuery.DistributionChannel> distributionChannels = null;
      String externalUserId = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // id and email use the non-null StringAdapter, matching the required-field checks in
            // the default branch.
            id = StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            createdAt = AnyAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 2:
            email = StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 3:
            firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 4:
            isActivated = NullableBooleanAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 5:
            lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 6:
            updatedAt = AnyAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 7:
            watermark = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 8:
            workspaceId = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 9:
            // There are two levels of nullability: the whole list may be null, and so may each
            // element. Callers must handle null entries inside a non-null list.
            distributionChannels = new NullableAdapter<>(new ListAdapter<MeQuery.DistributionChannel>(new NullableAdapter<>(new ObjectAdapter<MeQuery.DistributionChannel>(DistributionChannel.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
            break;
          case 10:
            externalUserId = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          default:
            // Four fields are required, id, createdAt, email and updatedAt, which are exactly the
            // ones read without a nullable adapter. The other seven stay null when the server
            // leaves them out.
            Assertions.checkFieldNotMissing(id, "id");
            Assertions.checkFieldNotMissing(createdAt, "createdAt");
            Assertions.checkFieldNotMissing(email, "email");
            Assertions.checkFieldNotMissing(updatedAt, "updatedAt");
            return new MeQuery.Me(
                id,
                createdAt,
                email,
                firstName,
                isActivated,
                lastName,
                updatedAt,
                watermark,
                workspaceId,
                distributionChannels,
                externalUserId
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        MeQuery.Me value) throws IOException {
      // Every field is written, nulls included, in the same order as RESPONSE_NAMES.
      writer.name("id");
      StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("createdAt");
      // The timestamps go back out through AnyAdapter, so they are written in whatever form they
      // were read.
      AnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);
      writer.name("email");
      StringAdapter.toJson(writer, customScalarAdapters, value.email);
      writer.name("firstName");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName);
      writer.name("isActivated");
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isActivated);
      writer.name("lastName");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName);
      writer.name("updatedAt");
      AnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);
      writer.name("watermark");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.watermark);
      writer.name("workspaceId");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.workspaceId);
      writer.name("distributionChannels");
      // The same nested adapter chain used for reading writes the list, so null lists and null
      // entries are emitted as JSON nulls.
      new NullableAdapter<>(new ListAdapter<MeQuery.DistributionChannel>(new NullableAdapter<>(new ObjectAdapter<MeQuery.DistributionChannel>(DistributionChannel.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.distributionChannels);
      writer.name("externalUserId");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalUserId);
    }
  }

  public enum DistributionChannel implements Adapter<MeQuery.DistributionChannel> {
    INSTANCE;

    /**
     * Here conditions is index 0 and id is index 1, unlike Me and Condition where id comes first;
     * the case labels follow this list.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("conditions", "id", "hasUserSignedRequiredCondition");

    @Override
    public MeQuery.DistributionChannel fromJson(JsonReader reader, CustomScalarAdapters
        customScalarAdapters) throws IOException {
      List<MeQuery.Condition> conditions = null;
      String id = null;
      Boolean hasUserSignedRequiredCondition = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // The shape matches distributionChannels: a nullable list whose Condition elements may
            // each be null.
            conditions = new NullableAdapter<>(new ListAdapter<MeQuery.Condition>(new NullableAdapter<>(new ObjectAdapter<MeQuery.Condition>(Condition.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
            break;
          case 1:
            id = StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 2:
            hasUserSignedRequiredCondition = NullableBooleanAdapter.fromJson(reader, customScalarAdapters);
            break;
          default:
            // Only id is required, so conditions and hasUserSignedRequiredCondition may be null in
            // the built object.
            Assertions.checkFieldNotMissing(id, "id");
            return new MeQuery.DistributionChannel(
                conditions,
                id,
                hasUserSignedRequiredCondition
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        MeQuery.DistributionChannel value) throws IOException {
      writer.name("conditions");
      new NullableAdapter<>(new ListAdapter<MeQuery.Condition>(new NullableAdapter<>(new ObjectAdapter<MeQuery.Condition>(Condition.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.conditions);
      writer.name("id");
      StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("hasUserSignedRequiredCondition");
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasUserSignedRequiredCondition);
    }
  }

  public enum Condition implements Adapter<MeQuery.Condition> {
    INSTANCE;

    /**
     * Positions 0 to 4 drive the cases below, so "type" is case 3 and "version" is case 4.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "isRequired", "link", "type", "version");

    @Override
    public MeQuery.Condition fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
        throws IOException {
      String id = null;
      Boolean isRequired = null;
      String link = null;
      ConditionType type = null;
      Integer version = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            id = StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            isRequired = NullableBooleanAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 2:
            link = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 3:
            // type is decoded into a ConditionType by its own adapter, without a nullable wrapper,
            // and is checked as required below.
            type = ConditionType_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
            break;
          case 4:
            // version is an Integer rather than an int, so an absent or null version stays null.
            version = NullableIntAdapter.fromJson(reader, customScalarAdapters);
            break;
          default:
            // id and type are required, while isRequired, link and version are left null when
            // missing.
            Assertions.checkFieldNotMissing(id, "id");
            Assertions.checkFieldNotMissing(type, "type");
            return new MeQuery.Condition(
                id,
                isRequired,
                link,
                type,
                version
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        MeQuery.Condition value) throws IOException {
      writer.name("id");
      StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("isRequired");
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isRequired);
      writer.name("link");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.link);
      writer.name("type");
      // type is written through the same adapter used to read it, so the ConditionType value
      // round-trips.
      ConditionType_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.type);
      writer.name("version");
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.version);
    }
  }
}
