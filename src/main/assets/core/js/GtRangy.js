/*
 * GtRangy.js - user highlights and notes drawn with rangy (lib/rangy.js: core, classapplier,
 * textrange).
 *
 * A highlight is serialized as the JSON text Java stores (RangySerializedData):
 * {characterRange:{start,end}, backward, id, text, isNote, location, color}, the range being
 * counted in characters of the body text. Each highlight is drawn as span.gtRangyHl elements
 * carrying data-hid=<id>; the first one also gets id=<id> so that the reader can find it with
 * getElementById. A tap on one posts highlightIsTouched {highlight: {id, isNote}}.
 */
var GtRangy = (function () {
    var MARK = "gtRangyHl";
    var colors = { highlight: "#FFEB3B", note: "#FFEB3B", search: "#FFEB3B" };
    var drawn = {};

    function applierFor(entry) {
        return rangy.createClassApplier("gtHl_" + String(entry.id).replace(/[^A-Za-z0-9_-]/g, "_"), {
            elementTagName: "span",
            useExistingElements: false,
            elementAttributes: { "data-gt-mark": "", "data-hid": String(entry.id), "data-note": entry.isNote ? "true" : "false" },
            elementProperties: { className: MARK, style: { backgroundColor: window.gtCssColor(entry.color) } }
        });
    }

    function draw(entry) {
        if (!entry || !entry.characterRange || entry.characterRange.end <= entry.characterRange.start) {
            return false;
        }
        unlight(entry.id);
        var range = rangy.createRange();
        range.selectCharacters(document.body, entry.characterRange.start, entry.characterRange.end);
        if (range.collapsed) {
            return false;
        }
        applierFor(entry).applyToRange(range);
        var marks = window.gtMarks(entry.id, MARK);
        if (marks.length === 0) {
            return false;
        }
        marks[0].id = String(entry.id);
        drawn[entry.id] = entry;
        return true;
    }

    function unlight(id) {
        var marks = window.gtMarks(id, MARK);
        for (var i = 0; i < marks.length; i++) {
            window.gtUnwrap(marks[i]);
        }
        delete drawn[id];
        return marks.length > 0;
    }

    function drawAll(list, isNote) {
        var count = 0;
        for (var i = 0; list && i < list.length; i++) {
            try {
                var entry = typeof list[i] === "string" ? JSON.parse(list[i]) : list[i];
                if (isNote) {
                    entry.isNote = true;
                }
                if (!entry.color) {
                    entry.color = entry.isNote ? colors.note : colors.highlight;
                }
                if (draw(entry)) {
                    count++;
                }
            } catch (e) {
                console.log("GtRangy: cannot draw " + list[i] + ": " + e);
            }
        }
        return count;
    }

    function onTap(event) {
        var sel = window.getSelection();
        if (sel && !sel.isCollapsed) {
            return;
        }
        var node = event.target;
        while (node && node.nodeType === 1 && !(node.classList && node.classList.contains(MARK))) {
            node = node.parentNode;
        }
        if (!node || node.nodeType !== 1) {
            return;
        }
        event.preventDefault();
        window.gtCallNative("highlightIsTouched", {
            highlight: { id: node.getAttribute("data-hid"), isNote: node.getAttribute("data-note") === "true" }
        });
    }

    return {
        init: function (params) {
            try {
                params = params || {};
                colors.highlight = params.highlightColor || colors.highlight;
                colors.note = params.noteHighlightColor || colors.note;
                colors.search = params.searchHighlightColor || colors.search;
                rangy.init();
                document.removeEventListener("click", onTap, false);
                document.addEventListener("click", onTap, false);
            } finally {
                window.gtCallNative("rangyInitialized");
            }
            return true;
        },

        // Highlights the current selection; returns the serialized highlight, or null.
        highlight: function (id, isNote, color) {
            var sel = rangy.getSelection();
            if (sel.rangeCount === 0 || sel.isCollapsed) {
                return null;
            }
            var range = sel.getRangeAt(0);
            var characters = range.toCharacterRange(document.body);
            var entry = {
                characterRange: { start: characters.start, end: characters.end },
                backward: sel.isBackward(),
                id: String(id),
                text: sel.toString(),
                isNote: !!isNote,
                location: window.gtPageName(),
                color: color || (isNote ? colors.note : colors.highlight)
            };
            sel.removeAllRanges();
            draw(entry);
            return JSON.stringify(entry);
        },

        highlightMultiple: function (list, isNote) {
            return drawAll(list, isNote);
        },

        showHighlightsAndNotes: function (highlights, notes) {
            return drawAll(highlights, false) + drawAll(notes, true);
        },

        unlight: unlight,

        unlightAll: function () {
            var marks = document.querySelectorAll("span." + MARK);
            for (var i = 0; i < marks.length; i++) {
                window.gtUnwrap(marks[i]);
            }
            drawn = {};
            return marks.length;
        },

        // Colour of the next highlights.
        setColor: function (color) {
            colors.highlight = color;
        },

        // Recolours a drawn highlight; returns its serialized data, or null when it is not drawn.
        changeHighlightColor: function (id, color) {
            var entry = drawn[id];
            if (!entry) {
                return null;
            }
            entry.color = color;
            var marks = window.gtMarks(id, MARK);
            for (var i = 0; i < marks.length; i++) {
                marks[i].style.backgroundColor = window.gtCssColor(color);
            }
            return JSON.stringify(entry);
        },

        // Document position (CSS px) of a drawn highlight as JSON text {left, top}, or null.
        getHighlightPosition: function (id) {
            var marks = window.gtMarks(id, MARK);
            if (marks.length === 0) {
                return null;
            }
            var rect = window.gtDocRect(marks[0].getBoundingClientRect());
            return JSON.stringify({ left: rect.left, top: rect.top });
        }
    };
})();

// Recolours notes: list of {id, color}. Works on the marks of GtRangy and of the reader libs.
function updateNoteColor(list) {
    for (var i = 0; list && i < list.length; i++) {
        var marks = window.gtMarks(list[i].id);
        for (var j = 0; j < marks.length; j++) {
            marks[j].style.backgroundColor = window.gtCssColor(list[i].color);
        }
    }
    return true;
}

// Book pages may open their own note popups through a global openNote(id); it is replaced so
// that the reader opens its note editor instead.
function replaceOpenNoteMethod() {
    if (typeof window.openNote !== "function") {
        return false;
    }
    window.openNote = function (id) {
        window.gtCallNative("highlightIsTouched", { highlight: { id: String(id), isNote: true } });
    };
    return true;
}
