/*
 * Stand-in backend (stands for the reader's GraphQL "dbn" server, its REST "hapi" server, the file
 * CDN and the sign-in service). This file: small helpers over Gson trees and ISO dates, shared by the
 * other stand-in classes.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Collection;

final class Json {
    /** Nulls are written: the app's Apollo adapters expect every selected field to be present. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final DateTimeFormatter ISO_OUT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** Accepts "Z", "+02:00" (Android) and "+0200" (JDK SimpleDateFormat) offsets, with or without millis. */
    private static final DateTimeFormatter ISO_IN = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd'T'HH:mm:ss")
            .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).optionalEnd()
            .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HHMM", "Z").optionalEnd()
            .toFormatter();

    private Json() {}

    static String iso(long ms) {
        return ISO_OUT.format(Instant.ofEpochMilli(ms));
    }

    /** Epoch millis of an ISO date (or of a plain number of millis); throws IllegalArgumentException. */
    static long parseIso(String s) {
        if (s == null || s.isBlank()) throw new IllegalArgumentException("empty date");
        String t = s.trim();
        if (t.matches("-?\\d+")) return Long.parseLong(t);
        try {
            TemporalAccessor ta = ISO_IN.parse(t);
            int offset = ta.isSupported(ChronoField.OFFSET_SECONDS) ? ta.get(ChronoField.OFFSET_SECONDS) : 0;
            long secs = java.time.LocalDateTime.from(ta).toEpochSecond(ZoneOffset.ofTotalSeconds(offset));
            long nanos = ta.isSupported(ChronoField.NANO_OF_SECOND) ? ta.getLong(ChronoField.NANO_OF_SECOND) : 0;
            return secs * 1000 + nanos / 1_000_000;
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad date: " + s);
        }
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(el(o));
            return a;
        }
        throw new IllegalArgumentException("not a JSON value: " + v.getClass());
    }

    /** obj("a", 1, "b", "x") */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String str(JsonObject o, String k) {
        if (!has(o, k)) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer integer(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsInt() : null;
    }

    static boolean bool(JsonObject o, String k, boolean def) {
        return has(o, k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsBoolean() : def;
    }

    static JsonObject object(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static JsonArray array(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    static JsonElement read(Path p) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
    }

    static String write(JsonElement e) {
        return GSON.toJson(e);
    }
}
