/*
 * Writes the query's variables as JSON: a single input key holding the pagination input object.
 * Reading variables back always throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.ExerciseAnswersQuery;
import com.talmelin.core.apis.graphql.type.adapter.PaginationInput_InputAdapter;

import java.io.IOException;

public enum ExerciseAnswersQuery_VariablesAdapter implements Adapter<ExerciseAnswersQuery> {
    INSTANCE;

    @Override
    public ExerciseAnswersQuery fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        // Reading always fails, because this adapter only writes variables and never parses them.
        throw new IllegalStateException("Input type used in output position");
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ExerciseAnswersQuery value) throws IOException {
        // Writes into an object the caller has already opened. ObjectAdapter supplies the braces
        // around the nested input.
        writer.name("input");
        new ObjectAdapter<>(PaginationInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
    }
}
