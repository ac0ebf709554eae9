/*
 * Stand-in backend (stands for the reader's GraphQL "dbn" server). This file reads the request
 * document only as far as the server needs: the operation's root fields, their arguments resolved
 * against the request variables, and each field's selection tree, which is used to cut a computed
 * answer down to exactly the fields the client selected. It is not a GraphQL engine: there is no
 * schema, no validation and no resolver tree.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GraphQL {

    /** One selected field: its response key, its schema name, resolved arguments and sub-selection. */
    static final class Field {
        String alias;
        String name;
        JsonObject args = new JsonObject();
        List<Field> selections;          // null for a leaf

        String key() {
            return alias != null ? alias : name;
        }
    }

    static final class Operation {
        String type = "query";           // query | mutation | subscription
        String name;
        List<Field> fields = new ArrayList<>();
    }

    static final class SyntaxError extends RuntimeException {
        SyntaxError(String m) {
            super(m);
        }
    }

    private final String src;
    private final JsonObject variables;
    private int pos;
    private final Map<String, List<Field>> fragments = new HashMap<>();
    private final Map<String, int[]> fragmentSpans = new HashMap<>();

    private GraphQL(String src, JsonObject variables) {
        this.src = src;
        this.variables = variables != null ? variables : new JsonObject();
    }

    /** Parses the document and returns the operation named operationName (or the only/first one). */
    static Operation parse(String document, String operationName, JsonObject variables) {
        GraphQL p = new GraphQL(document, variables);
        return p.document(operationName);
    }

    // ---------------------------------------------------------------- projection

    /** Keeps only the selected fields of a computed value, recursively; absent fields become null. */
    static JsonElement project(JsonElement value, List<Field> selections) {
        if (value == null || value.isJsonNull()) return JsonNull.INSTANCE;
        if (selections == null) return value;
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) out.add(project(e, selections));
            return out;
        }
        if (!value.isJsonObject()) return value;
        JsonObject in = value.getAsJsonObject();
        JsonObject out = new JsonObject();
        for (Field f : selections) {
            JsonElement child = in.get(f.name);
            // A field the computed value lacks, __typename included, comes out as null, whereas a
            // GraphQL server always answers __typename with the object's type name. A response key
            // selected twice keeps only the later entry, because JsonObject.add replaces it, where
            // GraphQL merges both sub-selections.
            out.add(f.key(), child == null ? JsonNull.INSTANCE : project(child, f.selections));
        }
        return out;
    }

    // ---------------------------------------------------------------- document

    private Operation document(String operationName) {
        // First pass: remember where fragments are, so spreads can be expanded wherever they occur.
        int save = pos;
        while (skipIgnored() < src.length()) {
            if (peekName("fragment")) {
                int start = pos;
                name();
                String fname = name();
                expectName("on");
                name();
                skipDirectives();
                int bodyStart = pos;
                skipBalanced('{', '}');
                fragmentSpans.put(fname, new int[] {start, bodyStart});
            } else if (peek() == '{') {
                skipBalanced('{', '}');
            } else if (peek() == '(') {
                skipBalanced('(', ')');
            } else if (Character.isLetter(peek()) || peek() == '_') {
                name();
            } else if (peek() == '"') {
                string();
            } else {
                pos++;
            }
        }
        pos = save;

        Operation chosen = null;
        while (skipIgnored() < src.length()) {
            if (peekName("fragment")) {
                name();
                name();
                expectName("on");
                name();
                skipDirectives();
                skipBalanced('{', '}');
                continue;
            }
            Operation op = new Operation();
            if (peek() != '{') {
                op.type = name();
                skipIgnored();
                if (pos < src.length() && (Character.isLetter(peek()) || peek() == '_')) op.name = name();
                skipIgnored();
                // Variable definitions are skipped whole, so a default such as ($first: Int = 10)
                // is never applied. An unsupplied variable leaves its argument out, where a
                // GraphQL server would use the declared default.
                if (peek() == '(') skipBalanced('(', ')');   // variable definitions: values come from "variables"
                skipDirectives();
            }
            // With no operationName, the first operation in the document is taken even when there
            // are several. A GraphQL server rejects such a request instead.
            if (chosen == null && (operationName == null || operationName.equals(op.name))) {
                op.fields = selectionSet();
                chosen = op;
            } else {
                skipBalanced('{', '}');
            }
        }
        if (chosen == null) throw new SyntaxError("operation not found: " + operationName);
        return chosen;
    }

    private List<Field> selectionSet() {
        expect('{');
        List<Field> out = new ArrayList<>();
        while (true) {
            skipIgnored();
            if (peek() == '}') {
                pos++;
                return out;
            }
            if (src.startsWith("...", pos)) {
                pos += 3;
                skipIgnored();
                if (peekName("on")) {                    // inline fragment: fields merged in
                    // The type condition after "on" is read and dropped, so these fields are
                    // merged in for every object. A GraphQL server applies an inline fragment only
                    // when the object's type matches the condition.
                    name();
                    name();
                    skipDirectives();
                    out.addAll(selectionSet());
                } else if (peek() == '{' || peek() == '@') {
                    skipDirectives();
                    out.addAll(selectionSet());
                } else {                                 // fragment spread
                    String fname = name();
                    skipDirectives();
                    out.addAll(fragment(fname));
                }
                continue;
            }
            Field f = new Field();
            String n = name();
            skipIgnored();
            if (peek() == ':') {
                pos++;
                f.alias = n;
                n = name();
            }
            f.name = n;
            skipIgnored();
            if (peek() == '(') f.args = arguments();
            // Directives are skipped without being evaluated, so @skip(if: true) or @include(if:
            // false) still selects the field. A GraphQL server leaves such a field out of the
            // response.
            skipDirectives();
            skipIgnored();
            if (peek() == '{') f.selections = selectionSet();
            out.add(f);
        }
    }

    private List<Field> fragment(String fname) {
        List<Field> cached = fragments.get(fname);
        if (cached != null) return cached;
        int[] span = fragmentSpans.get(fname);
        if (span == null) throw new SyntaxError("unknown fragment " + fname);
        int save = pos;
        pos = span[1];
        List<Field> fields = selectionSet();
        pos = save;
        fragments.put(fname, fields);
        return fields;
    }

    private JsonObject arguments() {
        expect('(');
        JsonObject out = new JsonObject();
        while (true) {
            skipIgnored();
            if (peek() == ')') {
                pos++;
                return out;
            }
            String n = name();
            skipIgnored();
            expect(':');
            JsonElement v = value();
            if (v != null) out.add(n, v);
        }
    }

    /** A value with variables substituted; an unset variable gives null (argument omitted). */
    private JsonElement value() {
        skipIgnored();
        char c = peek();
        if (c == '$') {
            pos++;
            String var = name();
            return variables.has(var) ? variables.get(var) : null;
        }
        if (c == '"') return new JsonPrimitive(string());
        if (c == '[') {
            pos++;
            JsonArray a = new JsonArray();
            while (true) {
                skipIgnored();
                if (peek() == ']') {
                    pos++;
                    return a;
                }
                JsonElement v = value();
                a.add(v == null ? JsonNull.INSTANCE : v);
            }
        }
        if (c == '{') {
            pos++;
            JsonObject o = new JsonObject();
            while (true) {
                skipIgnored();
                if (peek() == '}') {
                    pos++;
                    return o;
                }
                String k = name();
                skipIgnored();
                expect(':');
                JsonElement v = value();
                if (v != null) o.add(k, v);
            }
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = pos;
            pos++;
            while (pos < src.length() && "0123456789.eE+-".indexOf(src.charAt(pos)) >= 0) pos++;
            String num = src.substring(start, pos);
            return new JsonPrimitive(new java.math.BigDecimal(num));
        }
        String n = name();
        switch (n) {
            case "true": return new JsonPrimitive(true);
            case "false": return new JsonPrimitive(false);
            case "null": return JsonNull.INSTANCE;
            default: return new JsonPrimitive(n);      // enum value
        }
    }

    // ---------------------------------------------------------------- lexing

    private int skipIgnored() {
        while (pos < src.length()) {
            char c = src.charAt(pos);
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == ',' || c == '\uFEFF') {
                pos++;
            } else if (c == '#') {
                while (pos < src.length() && src.charAt(pos) != '\n') pos++;
            } else {
                break;
            }
        }
        return pos;
    }

    private char peek() {
        skipIgnored();
        if (pos >= src.length()) throw new SyntaxError("unexpected end of document");
        return src.charAt(pos);
    }

    private boolean peekName(String n) {
        skipIgnored();
        if (!src.startsWith(n, pos)) return false;
        int end = pos + n.length();
        return end >= src.length() || !(Character.isLetterOrDigit(src.charAt(end)) || src.charAt(end) == '_');
    }

    private void expect(char c) {
        if (peek() != c) throw new SyntaxError("expected '" + c + "' at " + pos);
        pos++;
    }

    private void expectName(String n) {
        if (!n.equals(name())) throw new SyntaxError("expected " + n + " at " + pos);
    }

    private String name() {
        skipIgnored();
        int start = pos;
        while (pos < src.length() && (Character.isLetterOrDigit(src.charAt(pos)) || src.charAt(pos) == '_')) pos++;
        if (start == pos) throw new SyntaxError("name expected at " + pos);
        return src.substring(start, pos);
    }

    private String string() {
        // Block strings are returned raw: no common indentation or blank first and last lines are
        // removed, and an escaped triple quote is not recognised. GraphQL's block string rules do
        // all of these.
        if (src.startsWith("\"\"\"", pos)) {
            int end = src.indexOf("\"\"\"", pos + 3);
            if (end < 0) throw new SyntaxError("unterminated block string");
            String s = src.substring(pos + 3, end);
            pos = end + 3;
            return s;
        }
        pos++;
        StringBuilder sb = new StringBuilder();
        while (pos < src.length()) {
            char c = src.charAt(pos++);
            if (c == '"') return sb.toString();
            if (c == '\\') {
                char e = src.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(src.substring(pos, pos + 4), 16)); pos += 4; break;
                    default: sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
        throw new SyntaxError("unterminated string");
    }

    private void skipDirectives() {
        while (peekIs('@')) {
            pos++;
            name();
            if (peekIs('(')) skipBalanced('(', ')');
        }
    }

    private boolean peekIs(char c) {
        skipIgnored();
        return pos < src.length() && src.charAt(pos) == c;
    }

    private void skipBalanced(char open, char close) {
        expect(open);
        int depth = 1;
        while (pos < src.length() && depth > 0) {
            char c = src.charAt(pos);
            if (c == '"') {
                string();
                continue;
            }
            if (c == '#') {
                skipIgnored();
                continue;
            }
            if (c == open) depth++;
            else if (c == close) depth--;
            pos++;
        }
        if (depth != 0) throw new SyntaxError("unbalanced " + open);
    }
}
