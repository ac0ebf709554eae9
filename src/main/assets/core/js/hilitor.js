/*
 * hilitor.js - marks the hits of a search in the page.
 *
 * new Hilitor(id, tag, colors): searches inside the element with that id (the body when there is
 * none), wraps hits in <tag> (mark by default) with the background colours given, in turn per
 * searched word. setMatchType('left'|'right'|'open'|other) chooses whether a hit may run on into
 * the word before/after it ('open': anywhere inside words; other: whole words only).
 * apply(input, phrase, textColor) marks the hits, input being one phrase when phrase is true
 * and else a list of words, and returns their document positions [{x, y}] (CSS px) in page
 * order; remove() takes the marks away.
 */
function Hilitor(id, tag, colors) {
    var root = (id && document.getElementById(id)) || document.body;
    var tagName = tag || "mark";
    var palette = colors && colors.length ? colors : ["#ffeb3b"];
    var SKIP = /^(script|style|title|textarea|input|select|noscript|iframe|object|svg|math)$/i;
    var openLeft = false;
    var openRight = false;

    function escape(text) {
        return text.replace(/[.*+?^${}()|[\]\\]/g, "\\$&");
    }

    this.setMatchType = function (type) {
        openLeft = type === "right" || type === "open";
        openRight = type === "left" || type === "open";
    };

    this.remove = function () {
        var marks = document.querySelectorAll(tagName + ".gtSearchHit");
        for (var i = 0; i < marks.length; i++) {
            window.gtUnwrap(marks[i]);
        }
        return marks.length;
    };

    this.apply = function (input, phrase, textColor) {
        this.remove();
        var words = phrase ? [String(input).trim()] : String(input).split(/\s+/);
        var terms = [];
        for (var w = 0; w < words.length; w++) {
            if (words[w] !== "" && terms.indexOf(words[w].toLowerCase()) === -1) {
                terms.push(words[w].toLowerCase());
            }
        }
        var positions = [];
        if (terms.length === 0) {
            return positions;
        }
        var patterns = [];
        for (var t = 0; t < terms.length; t++) {
            patterns.push(escape(terms[t]));
        }
        var regex = new RegExp((openLeft ? "" : "\\b") + "(" + patterns.join("|") + ")" + (openRight ? "" : "\\b"), "i");

        var texts = [];
        var walker = document.createTreeWalker(root, NodeFilter.SHOW_TEXT, {
            acceptNode: function (node) {
                for (var p = node.parentNode; p && p !== root; p = p.parentNode) {
                    if (SKIP.test(p.nodeName)) {
                        return NodeFilter.FILTER_REJECT;
                    }
                }
                return NodeFilter.FILTER_ACCEPT;
            }
        });
        while (walker.nextNode()) {
            texts.push(walker.currentNode);
        }

        for (var i = 0; i < texts.length; i++) {
            var node = texts[i];
            var match;
            while (node && (match = regex.exec(node.data))) {
                var hit = node.splitText(match.index);
                node = hit.splitText(match[0].length);
                var mark = document.createElement(tagName);
                mark.className = "gtSearchHit";
                mark.setAttribute("data-gt-mark", "");
                mark.style.backgroundColor = palette[terms.indexOf(match[0].toLowerCase()) % palette.length] || palette[0];
                mark.style.padding = "0";
                if (textColor) {
                    mark.style.color = textColor;
                }
                hit.parentNode.insertBefore(mark, hit);
                mark.appendChild(hit);
                var rect = window.gtDocRect(mark.getBoundingClientRect());
                positions.push({ x: rect.left, y: rect.top });
            }
        }
        return positions;
    };
}
