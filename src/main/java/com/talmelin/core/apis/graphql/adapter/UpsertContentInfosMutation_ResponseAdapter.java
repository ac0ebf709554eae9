/*
 * Converts the JSON response of the content-info upsert mutation to and from typed objects, with
 * one singleton enum adapter per object level. Data reads the root field and hands it to
 * UpsertContentInfos, which reads lists of ContentInfo and UserError; ContentInfo in turn
 * delegates its nested objects to LastOpenPage and Accessibility. Each fromJson loops on
 * selectName against a fixed list of field names, so fields can arrive in any order, then checks
 * that required fields were seen before building the object. Each toJson writes every field in
 * list order, nulls included. The only shared state is the immutable name lists, so the instances
 * can be reused freely.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UpsertContentInfosMutation;
import com.talmelin.core.apis.graphql.type.UserContentInfoErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.UserContentInfoErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class UpsertContentInfosMutation_ResponseAdapter {
  /**
   * Reads and writes the six accessibility settings; every field goes through a nullable adapter,
   * so a missing or null field stays null and nothing is checked for presence.
   */
  public enum Accessibility implements Adapter<UpsertContentInfosMutation.Accessibility> {
    INSTANCE;

    /**
     * The position of each name is the index selectName returns, so this order must match the case
     * numbers in fromJson; reordering the list without the cases would put values into the wrong
     * fields.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("contrastName", "fontName", "fontSize", "volume", "speechRate", "altMediaEnabled");

    @Override
    public UpsertContentInfosMutation.Accessibility fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      String contrastName = null;
      String fontName = null;
      Integer fontSize = null;
      Double volume = null;
      Double speechRate = null;
      Boolean altMediaEnabled = null;

      // Each case consumes one value and continues; the object's opening and closing brackets are
      // not read here but by the ObjectAdapter that wraps this adapter at its call sites.
      while (true) {
        int selected = reader.selectName(RESPONSE_NAMES);
        switch (selected) {
          case 0: {
            contrastName =Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 1: {
            fontName =Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 2: {
            fontSize =Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 3: {
            volume =Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 4: {
            speechRate =Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 5: {
            altMediaEnabled =Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
        }
        // Reached when selectName returns an index with no matching case, which ends the read of
        // this object.
        break;
      }
      return new UpsertContentInfosMutation.Accessibility(
          contrastName,
          fontName,
          fontSize,
          volume,
          speechRate,
          altMediaEnabled
      );
    }

    /**
     * Writes only the name and value pairs, not the enclosing braces, because the wrapping
     * ObjectAdapter emits those; null fields are written as explicit JSON nulls.
     */
    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertContentInfosMutation.Accessibility value) throws IOException {
      writer.name("contrastName");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.contrastName);
      writer.name("fontName");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.fontName);
      writer.name("fontSize");
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.fontSize);
      writer.name("volume");
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.volume);
      writer.name("speechRate");
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.speechRate);
      writer.name("altMediaEnabled");
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.altMediaEnabled);
    }
  }

  /**
   * Handles the page last opened for a content item; all three fields are nullable.
   */
  public enum LastOpenPage implements Adapter<UpsertContentInfosMutation.LastOpenPage> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("date", "pageId", "pageTitle");

    @Override
    public UpsertContentInfosMutation.LastOpenPage fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      Object date = null;
      String pageId = null;
      String pageTitle = null;

      while (true) {
        int selected = reader.selectName(RESPONSE_NAMES);
        switch (selected) {
          case 0: {
            // NullableAnyAdapter yields a plain Object, so the date keeps whatever JSON form the
            // reader produced (string, number or map) instead of being parsed into a date type.
            date =Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 1: {
            pageId =Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 2: {
            pageTitle =Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
        }
        break;
      }
      return new UpsertContentInfosMutation.LastOpenPage(
          date,
          pageId,
          pageTitle
      );
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertContentInfosMutation.LastOpenPage value) throws IOException {
      writer.name("date");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date);
      writer.name("pageId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageId);
      writer.name("pageTitle");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
    }
  }

  /**
   * Reads one content info entry, mixing required fields (id, distributionChannelId, projectId)
   * with nullable ones and two nested objects.
   */
  public enum ContentInfo implements Adapter<UpsertContentInfosMutation.ContentInfo> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "createdAt", "updatedAt", "distributionChannelId", "projectId", "favorite", "lastOpenPage", "accessibility");

    @Override
    public UpsertContentInfosMutation.ContentInfo fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      Object createdAt = null;
      Object updatedAt = null;
      String distributionChannelId = null;
      String projectId = null;
      Boolean favorite = null;
      UpsertContentInfosMutation.LastOpenPage lastOpenPage = null;
      UpsertContentInfosMutation.Accessibility accessibility = null;

      while (true) {
        int selected = reader.selectName(RESPONSE_NAMES);
        switch (selected) {
          case 0: {
            // The non-null StringAdapter is used for id, distributionChannelId and projectId, so a
            // JSON null in any of these fields fails here instead of producing null.
            id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 1: {
            createdAt =Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 2: {
            updatedAt =Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 3: {
            distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 4: {
            projectId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 5: {
            favorite =Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 6: {
            // A fresh adapter chain is built on each hit; NullableAdapter turns a JSON null into
            // null before the ObjectAdapter, and through it LastOpenPage, is ever called.
            lastOpenPage = new NullableAdapter<>(new ObjectAdapter<>(LastOpenPage.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            continue;
          }
          case 7: {
            accessibility = new NullableAdapter<>(new ObjectAdapter<>(Accessibility.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            continue;
          }
        }
        break;
      }
      // A required field that never appeared is still null at this point, and checkFieldNotMissing
      // throws for it; for example, an object holding only id and projectId fails on
      // distributionChannelId.
      Assertions.checkFieldNotMissing(id, "id");
      Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
      Assertions.checkFieldNotMissing(projectId, "projectId");

      return new UpsertContentInfosMutation.ContentInfo(
          id,
          createdAt,
          updatedAt,
          distributionChannelId,
          projectId,
          favorite,
          lastOpenPage,
          accessibility
      );
    }

    /**
     * Mirrors fromJson field for field, using the same adapter chains, so a value read by this
     * adapter writes back with the same shape.
     */
    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertContentInfosMutation.ContentInfo value) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("createdAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);
      writer.name("updatedAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);
      writer.name("distributionChannelId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
      writer.name("projectId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);
      writer.name("favorite");
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.favorite);
      writer.name("lastOpenPage");
      new NullableAdapter<>(new ObjectAdapter<>(LastOpenPage.INSTANCE, false)).toJson(writer, customScalarAdapters, value.lastOpenPage);
      writer.name("accessibility");
      new NullableAdapter<>(new ObjectAdapter<>(Accessibility.INSTANCE, false)).toJson(writer, customScalarAdapters, value.accessibility);
    }
  }

  /**
   * Reads the mutation's payload: an optional clientMutationId and two required lists, the
   * upserted entries and the user errors.
   */
  public enum UpsertContentInfos implements Adapter<UpsertContentInfosMutation.UpsertContentInfos> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "contentInfos", "userErrors");

    @Override
    public UpsertContentInfosMutation.UpsertContentInfos fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      List<UpsertContentInfosMutation.ContentInfo> contentInfos = null;
      List<UpsertContentInfosMutation.UserError> userErrors = null;

      while (true) {
        int selected = reader.selectName(RESPONSE_NAMES);
        switch (selected) {
          case 0: {
            clientMutationId =Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 1: {
            // ListAdapter walks the JSON array and decodes each element through ContentInfo; an
            // empty array gives an empty list, which passes the presence check below.
            contentInfos = new ListAdapter<>(new ObjectAdapter<>(ContentInfo.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            continue;
          }
          case 2: {
            // Elements are decoded through UserError, which is declared after this adapter but
            // resolved at run time, so the order of declaration does not matter.
            userErrors = new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            continue;
          }
        }
        break;
      }
      // Only the two lists are required; a missing clientMutationId just stays null.
      Assertions.checkFieldNotMissing(contentInfos, "contentInfos");
      Assertions.checkFieldNotMissing(userErrors, "userErrors");
      return new UpsertContentInfosMutation.UpsertContentInfos(
          clientMutationId,
          contentInfos,
          userErrors
      );
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertContentInfosMutation.UpsertContentInfos value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("contentInfos");
      new ListAdapter<>(new ObjectAdapter<>(ContentInfo.INSTANCE, false)).toJson(writer, customScalarAdapters, value.contentInfos);
      writer.name("userErrors");
      new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  /**
   * Root of the response; its single field is nullable, so a null or missing upsertContentInfos
   * gives a Data object holding null rather than an error.
   */
  public enum Data implements Adapter<UpsertContentInfosMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("upsertContentInfos");

    @Override
    public UpsertContentInfosMutation.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      UpsertContentInfosMutation.UpsertContentInfos upsertContentInfos = null;

      while (true) {
        int selected = reader.selectName(RESPONSE_NAMES);
        switch (selected) {
          case 0: {
            upsertContentInfos = new NullableAdapter<>(new ObjectAdapter<>(UpsertContentInfos.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            continue;
          }
        }
        break;
      }
      return new UpsertContentInfosMutation.Data(
          upsertContentInfos
      );
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertContentInfosMutation.Data value) throws IOException {
      writer.name("upsertContentInfos");
      new NullableAdapter<>(new ObjectAdapter<>(UpsertContentInfos.INSTANCE, false)).toJson(writer, customScalarAdapters, value.upsertContentInfos);
    }
  }

  /**
   * Reads one user error: a required code and message, plus an optional path.
   */
  public enum UserError implements Adapter<UpsertContentInfosMutation.UserError> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    @Override
    public UpsertContentInfosMutation.UserError fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      UserContentInfoErrorCode code = null;
      String message = null;
      List<String> path = null;

      while (true) {
        int selected = reader.selectName(RESPONSE_NAMES);
        switch (selected) {
          case 0: {
            // The code is decoded by the generated enum adapter for UserContentInfoErrorCode
            // instead of a scalar adapter.
            code = UserContentInfoErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 1: {
            message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            continue;
          }
          case 2: {
            // The outer NullableAdapter allows the whole path to be null, but each element goes
            // through the non-null StringAdapter, so a null inside the array fails.
            path = new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
            continue;
          }
        }
        break;
      }
      // Code and message must both have appeared; path is left out of the checks because it is
      // nullable.
      Assertions.checkFieldNotMissing(code, "code");
      Assertions.checkFieldNotMissing(message, "message");

      return new UpsertContentInfosMutation.UserError(
          code,
          message,
          path
      );
    }

    /**
     * Writes the code back through the same enum adapter used for reading, so code values
     * round-trip through one place.
     */
    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertContentInfosMutation.UserError value) throws IOException {
      writer.name("code");
      UserContentInfoErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      writer.name("path");
      new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
