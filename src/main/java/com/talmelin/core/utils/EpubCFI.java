package com.talmelin.core.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses an "epubcfi(...)" reference into a main path plus an optional start and end range path,
 * and orders two references by position.
 */
public class EpubCFI {

    /**
     * Splits on commas outside square brackets: a comma counts only when no "]" follows before the
     * next "[". "/4,/2,/6[x,y]" gives "/4", "/2" and "/6[x,y]".
     */
    private static final Pattern commaPattern = Pattern.compile("\\,(?![^\\[]*\\])");
    private static final Pattern bracketPattern = Pattern.compile("\\[(.*?)\\]");
    /**
     * Greedy, so an assertion runs to the last "]": "5[a[b]]" captures "a[b]".
     */
    private static final Pattern greedyBracketPattern = Pattern.compile("\\[(.*)\\]");


    private String cfi = "";
    private Component mainComponent = new Component();
    private Component startComponent = null;
    private Component endComponent = null;


    // Step element.  This is a clean way to pass index/id pairings around.
    public static class Step {
        /**
         * type is "element" or "text". index is zero-based and is derived in parseStep from the
         * even or odd CFI position.
         */
        String type;
        int index;
        String id;

        Step(String t, int i, String d) {
            type = t;
            index = i;
            id = d;
        }

        public String getId() {
            return id;
        }

        public int getIndex()
        {
            return index;
        }

        public String getType()
        {
            return type;
        }

        @Override
        public String toString() {
            return "{" +
                    "type='" + type + '\'' +
                    ", index=" + index +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    // Terminal Elements
    public static class Terminal {
        Integer offset;
        String assertion;

        public Terminal(Integer offset, String assertion) {
            this.offset = offset;
            this.assertion = assertion;
        }

        public String getAssertion() {
            return assertion;
        }

        public Integer getOffset() {
            return offset;
        }
    }

    // Path Step Components
    public static class Component {
        private List<Step> steps = new ArrayList<>();
        private Terminal terminal;

        public List<Step> getSteps() {
            return steps;
        }

        public Terminal getTerminal() {
            return terminal;
        }

        public void setSteps(List<Step> s) {
            steps = s;
        }
    }

    /*********************************************************************************************/
    /*****  INITIALISATION
    /*********************************************************************************************/

    public EpubCFI(String ref) {
        // Only the "epubcfi(" prefix and ")" suffix are checked here. A non-numeric step fails
        // later in parse with NumberFormatException.
        if(ref == null || !isValid(ref))
            throw new IllegalArgumentException("Not a valid argument for EpubCFI");
        cfi = ref;
        parse(ref);
    }

    private boolean isValid(String ref) {
        return ref.startsWith("epubcfi(") && ref.endsWith(")");
    }

    private void parse(String ref) {
        // If this ref is in "epubcfi(...)" form, pull out the inner path info
        if (ref.startsWith("epubcfi(") && ref.endsWith(")")) {
            // 8 is the length of "epubcfi(", so "epubcfi(/6/4!/4/2:3)" becomes "/6/4!/4/2:3".
            ref = ref.substring(8, ref.length()-1);
        }

        // Extract the Path
        mainComponent = parseComponent(extractAssertion(ref));

        // Check if there is a range
        String ranges[] = splitRange(ref);
        // A range exists only when there are exactly three top-level comma parts. The second and
        // third become start and end, and compare reads start after the main steps.
        if (ranges != null) {
            startComponent = parseComponent(ranges[0]);
            endComponent = parseComponent(ranges[1]);
        }
    }

    private Component parseComponent (String ref) {
        Component component = new Component();

        String stepRef = ref;

        // Remove the terminal step if it exists.
        int terminalIndex = stepRef.indexOf(":");
        if (terminalIndex != -1) {
            component.terminal = parseTerminal(stepRef.substring(terminalIndex + 1));
            stepRef = stepRef.substring(0, terminalIndex);
        }

        // Parse out the steps
        String[] steps = stepRef.split("/");

        // Strip up to two leading empty segments (from leading "/") from the list.
        if ((steps.length > 0) && steps[0].equals("")) {
            String[] tmp = stripLeadingSegment(steps);
            steps = tmp;
        }

        if ((steps.length > 0) && steps[0].equals("")) {
            String[] tmp = stripLeadingSegment(steps);
            steps = tmp;
        }

        // Lastly, create the step references
        for (String step : steps) {
            component.steps.add(parseStep(step));
        }
        // Return the component
        return component;
    }

    private String[] stripLeadingSegment(String[] list) {
        String[] tmp = new String[list.length - 1];
        System.arraycopy(list, 1, tmp, 0, tmp.length);
        return tmp;
    }

    // Essentially we want to split by not quoted comma. "ab,c" -> ab & c, but "a,[b,c]" -> a & [b,c]
    private String[] splitRange (String ref) {
        String tmp[] = commaPattern.split(ref);
        if (tmp.length == 3) {
            String result[] = new String[2];
            result[0] = tmp[1];
            result[1] = tmp[2];
            return result;
        }
        return null;
    }

    private String extractAssertion (String ref) {
        String tmp[] = ref.split("!");
        if (tmp.length > 1) {
            String result[] = tmp[1].split(",");
            return tmp[0] + result[0];
        }
        return "";
    }

    private Step parseStep(String str) {
        String id = null;
        // Extract the bracketed id, if any
        Matcher m =bracketPattern.matcher(str);
        if (m.find())
        {
            id = m.group(1);
        }

        // Remove any Ids from the Step, and continue on.
        str = str.replaceAll("\\[.*?\\]", "");

        int pos = Integer.parseInt(str);

        // Even positions are elements, odd positions are text nodes
        if (pos % 2 == 0)
            return new Step("element", (pos / 2) - 1, id);
        else
            return new Step("text", (pos - 1) / 2, id);
    }

    private Terminal parseTerminal (String str) {
        String assertion = null;
        Matcher m = greedyBracketPattern.matcher(str);
        if (m.find())
        {
            assertion = m.group(1);
            // The offset is the text before the first "[", so "12[abc]" gives offset 12 and
            // assertion "abc". A terminal with no number throws NumberFormatException.
            str = str.split("\\[")[0];
        }
        Integer offset = Integer.parseInt(str);
        return new Terminal(offset, assertion);
    }

    /**
     * Returns -1, 0 or 1. Each side uses its main steps followed by its start steps, so a range is
     * ordered by its start.
     */
    public int compare (EpubCFI that) {
        // Build the comparison lists for this reference
        List me = new ArrayList(mainComponent.getSteps());
        List him = new ArrayList(that.mainComponent.getSteps());
        Terminal myTerminal = mainComponent.terminal;
        if (startComponent != null) {
            me.addAll(startComponent.getSteps());
            myTerminal = startComponent.terminal;
        }

        // Build the comparison lists for the comparison reference
        Terminal hisTerminal = that.mainComponent.terminal;
        if (that.startComponent != null) {
            him.addAll(that.startComponent.steps);
            hisTerminal = that.startComponent.terminal;
        }

        int max = Math.min(me.size(), him.size());

        // Compare each step
        for (int i=0; i < max; i++) {
            // Compare the node positions
            if (((Step)me.get(i)).index > ((Step)him.get(i)).index) {
                return 1;
            } else if (((Step)me.get(i)).index < ((Step)him.get(i)).index) {
                return -1;
            }
        }

        // Couldn't determine position on shared steps. Go with deepest.
        if (me.size() < him.size())  {
            return -1;
        } else if (me.size() > him.size()){
            return 1;
        }

        // Reached only when both step lists match in length and index. Both sides then need a
        // terminal, otherwise reading offset throws NullPointerException.
        if (myTerminal.offset.intValue() > hisTerminal.offset.intValue()) {
            return 1;
        }else if (myTerminal.offset.intValue() < hisTerminal.offset.intValue()) {
            return -1;
        }

        // Everything checked out equally
        return 0;

    }
}
