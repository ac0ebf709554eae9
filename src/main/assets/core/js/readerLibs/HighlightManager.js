/*
 * HighlightManager.js - user highlights and notes located by CFI (features.schwepsy).
 *
 * A highlight is drawn as span.gtCfiHl elements with data-hid=<id> (the first one also gets
 * id=<id>); a tap on one posts highlightIsTouched {id, isNote}. Items are HighlightItem objects
 * {id, cfi, color, isNote, text}; applyHighlight also takes a whole Highlight or Note (Gson:
 * cfi, color as an int, selectedText, type).
 *
 * createHighlightFromSelection(color, id) -> item of the selection (drawn), or null
 * applyHighlight(highlight), applyHighlights(items, replace) -> drawn or count drawn
 * removeHighlight(id), setColor(id, color), convertHighlightToNote(oldId, newId) -> done
 * convertHighlightsFromRangy(list) -> items with the CFI of each rangy serialized highlight
 *   ({id, characterRange: {start, end}, color, isNote, text}), not drawn
 * getHighlightPosition(id) -> document position {left, top}, or null
 */
var HighlightManager = (function () {
    var MARK = "gtCfiHl";
    var drawn = {};

    function marks(id) {
        return window.gtMarks(id, MARK);
    }

    function removeHighlight(id) {
        var list = marks(id);
        for (var i = 0; i < list.length; i++) {
            window.gtUnwrap(list[i]);
        }
        delete drawn[id];
        return list.length > 0;
    }

    function draw(item) {
        if (!item || !item.id || !item.cfi) {
            return false;
        }
        removeHighlight(item.id);
        var range = CfiUtils.toRange(item.cfi);
        if (!range || range.collapsed) {
            return false;
        }
        var spans = GtUtils.wrapRange(range, function () {
            var span = document.createElement("span");
            span.className = MARK;
            span.setAttribute("data-gt-mark", "");
            span.setAttribute("data-hid", String(item.id));
            span.setAttribute("data-note", item.isNote ? "true" : "false");
            span.style.backgroundColor = ColorManager.css(item.color);
            return span;
        });
        if (spans.length === 0) {
            return false;
        }
        spans[0].id = String(item.id);
        drawn[item.id] = item;
        if (item.isNote) {
            NoteIconManager.decorate(item.id);
        }
        return true;
    }

    function position(id) {
        var list = marks(id);
        if (list.length === 0) {
            return null;
        }
        var rect = window.gtDocRect(list[0].getBoundingClientRect());
        return { left: rect.left, top: rect.top };
    }

    return {
        MARK: MARK,

        createHighlightFromSelection: function (color, id) {
            var sel = window.getSelection();
            if (!sel || sel.rangeCount === 0 || sel.isCollapsed) {
                return null;
            }
            var item = { id: String(id), cfi: CfiUtils.fromRange(sel.getRangeAt(0)), color: color, isNote: false, text: sel.toString() };
            sel.removeAllRanges();
            draw(item);
            return item;
        },

        applyHighlight: function (highlight) {
            return draw({
                id: highlight.id,
                cfi: highlight.cfi,
                color: highlight.color,
                isNote: highlight.type === "note" || highlight.isNote === true,
                text: highlight.selectedText || highlight.text || ""
            });
        },

        applyHighlights: function (items, replace) {
            if (replace) {
                for (var id in drawn) {
                    if (drawn.hasOwnProperty(id)) {
                        removeHighlight(id);
                    }
                }
            }
            var count = 0;
            for (var i = 0; items && i < items.length; i++) {
                if (draw(items[i])) {
                    count++;
                }
            }
            return count;
        },

        removeHighlight: removeHighlight,

        setColor: function (id, color) {
            var list = marks(id);
            for (var i = 0; i < list.length; i++) {
                list[i].style.backgroundColor = ColorManager.css(color);
            }
            if (drawn[id]) {
                drawn[id].color = color;
            }
            return list.length > 0;
        },

        convertHighlightToNote: function (oldId, newId) {
            var list = marks(oldId);
            for (var i = 0; i < list.length; i++) {
                list[i].setAttribute("data-hid", String(newId));
                list[i].setAttribute("data-note", "true");
                list[i].removeAttribute("id");
            }
            if (list.length === 0) {
                return false;
            }
            list[0].id = String(newId);
            var item = drawn[oldId] || {};
            delete drawn[oldId];
            item.id = String(newId);
            item.isNote = true;
            drawn[newId] = item;
            NoteIconManager.decorate(newId);
            return true;
        },

        convertHighlightsFromRangy: function (list) {
            var result = [];
            for (var i = 0; list && i < list.length; i++) {
                var entry = typeof list[i] === "string" ? JSON.parse(list[i]) : list[i];
                if (!entry || !entry.characterRange || entry.characterRange.end <= entry.characterRange.start) {
                    continue;
                }
                var range = rangy.createRange();
                range.selectCharacters(document.body, entry.characterRange.start, entry.characterRange.end);
                if (range.collapsed) {
                    continue;
                }
                result.push({
                    id: String(entry.id),
                    cfi: CfiUtils.fromRange(range),
                    color: entry.color,
                    isNote: !!entry.isNote,
                    text: entry.text || range.toString()
                });
            }
            return result;
        },

        getHighlightPosition: position
    };
})();
