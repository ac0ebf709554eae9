/*
 * tts.js - GtTtsEngine, the page side of text to speech.
 *
 * analyzePage(options) / analyzeSelection(options) split the page (or the selection) into
 * tokens, sentence by sentence inside each block, plus one "alt" token per image with an alt
 * text, and return {lang, items: [{type, lang, text}]}; token i of the reader is items[i].
 * options: {reflow, bgColor}, bgColor being the colour of the spoken token.
 * highlight(i, on) shows / hides token i (an overlay #ttsHighlight above the text, which keeps
 * the text nodes untouched), getHighlightPos(i) gives its document position {left, top},
 * getFirstToken(count, column) the first token shown in reflow column (sub page) column,
 * clean() forgets the tokens and removes the overlay. speak(text) (also text2speech(text)) asks
 * the reader to speak a text (posts text2speech {text}).
 */
var GtTtsEngine = (function () {
    var SKIP = /^(script|style|noscript|textarea|select|option|svg|math|head|title|iframe|object|video|audio)$/i;
    var SENTENCE = /[^.!?;:\u2026]+[.!?;:\u2026]*["'\u00bb\u201d\u2019)\]]*\s*/g;
    var WORDY = /[0-9A-Za-z\u00c0-\u024f\u0370-\u1fff\u3040-\uffff]/;
    var tokens = [];
    var bgColor = "#00a8f3";

    function langOf(node) {
        for (; node && node.nodeType === 1; node = node.parentNode) {
            var lang = node.getAttribute("lang") || node.getAttribute("xml:lang");
            if (lang) {
                return lang;
            }
        }
        return "";
    }

    function blockOf(node) {
        for (var el = node.parentNode; el && el !== document.body; el = el.parentNode) {
            if (!/^inline/.test(window.getComputedStyle(el).display)) {
                return el;
            }
        }
        return document.body;
    }

    function visible(el) {
        for (; el && el !== document.body; el = el.parentNode) {
            if (SKIP.test(el.nodeName) || window.getComputedStyle(el).display === "none") {
                return false;
            }
        }
        return true;
    }

    // Text pieces {node, start, end} and images in page order, limited to range when given.
    function pieces(range) {
        var list = [];
        var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT | NodeFilter.SHOW_ELEMENT, null, false);
        while (walker.nextNode()) {
            var node = walker.currentNode;
            if (range && !range.intersectsNode(node)) {
                continue;
            }
            if (node.nodeType === 1) {
                if (node.nodeName.toLowerCase() === "img" && (node.getAttribute("alt") || "").trim() !== "" && visible(node)) {
                    list.push({ image: node });
                }
                continue;
            }
            if (!visible(node.parentNode)) {
                continue;
            }
            var start = range && node === range.startContainer ? range.startOffset : 0;
            var end = range && node === range.endContainer ? range.endOffset : node.data.length;
            if (end > start) {
                list.push({ node: node, start: start, end: end });
            }
        }
        return list;
    }

    // Locates character index of a block text in its pieces; a start at the end of a piece goes
    // to the beginning of the next one.
    function point(parts, index, isStart) {
        for (var i = 0; i < parts.length; i++) {
            var length = parts[i].end - parts[i].start;
            if (index < length || (index === length && !isStart) || i === parts.length - 1) {
                return { node: parts[i].node, offset: parts[i].start + Math.min(index, length) };
            }
            index -= length;
        }
        return null;
    }

    function addBlock(parts, docLang) {
        var text = "";
        for (var i = 0; i < parts.length; i++) {
            text += parts[i].node.data.substring(parts[i].start, parts[i].end);
        }
        var match;
        SENTENCE.lastIndex = 0;
        while ((match = SENTENCE.exec(text))) {
            var sentence = match[0].replace(/\s+$/, "");
            var lead = sentence.length - sentence.replace(/^\s+/, "").length;
            if (!WORDY.test(sentence)) {
                continue;
            }
            var from = point(parts, match.index + lead, true);
            var to = point(parts, match.index + sentence.length, false);
            var range = document.createRange();
            range.setStart(from.node, from.offset);
            range.setEnd(to.node, to.offset);
            tokens.push({
                range: range,
                type: "text",
                lang: langOf(from.node.parentNode) || docLang,
                text: sentence.substring(lead).replace(/\s+/g, " ")
            });
        }
    }

    function analyze(options, range) {
        clean();
        bgColor = (options && options.bgColor) || bgColor;
        var docLang = langOf(document.documentElement);
        var list = pieces(range);
        var block = null;
        var parts = [];
        for (var i = 0; i < list.length; i++) {
            if (list[i].image) {
                addBlock(parts, docLang);
                parts = [];
                block = null;
                var imageRange = document.createRange();
                imageRange.selectNode(list[i].image);
                tokens.push({
                    range: imageRange,
                    type: "alt",
                    lang: langOf(list[i].image) || docLang,
                    text: list[i].image.getAttribute("alt").trim()
                });
                continue;
            }
            var owner = blockOf(list[i].node);
            if (owner !== block) {
                addBlock(parts, docLang);
                parts = [];
                block = owner;
            }
            parts.push(list[i]);
        }
        addBlock(parts, docLang);

        var items = [];
        for (var t = 0; t < tokens.length; t++) {
            items.push({ type: tokens[t].type, lang: tokens[t].lang, text: tokens[t].text });
        }
        return { lang: docLang, items: items };
    }

    function overlay() {
        return document.getElementById("ttsHighlight");
    }

    function clean() {
        var layer = overlay();
        if (layer) {
            layer.parentNode.removeChild(layer);
        }
        tokens = [];
    }

    function position(index) {
        var token = tokens[index];
        if (!token) {
            return null;
        }
        var rects = token.range.getClientRects();
        var rect = rects.length > 0 ? rects[0] : token.range.getBoundingClientRect();
        return window.gtDocRect(rect);
    }

    function speak(text) {
        window.gtCallNative("text2speech", { text: String(text) });
    }

    window.text2speech = speak;

    return {
        analyzePage: function (options) {
            return analyze(options, null);
        },

        analyzeSelection: function (options) {
            var sel = window.getSelection();
            if (!sel || sel.rangeCount === 0 || sel.isCollapsed) {
                return null;
            }
            return analyze(options, sel.getRangeAt(0));
        },

        highlight: function (index, on) {
            var layer = overlay();
            if (layer) {
                layer.parentNode.removeChild(layer);
            }
            var token = tokens[index];
            if (!on || !token) {
                return false;
            }
            layer = document.createElement("div");
            layer.id = "ttsHighlight";
            layer.setAttribute("data-token", String(index));
            layer.style.cssText = "position:absolute;left:0;top:0;width:0;height:0;pointer-events:none;z-index:2147483646;";
            var rects = token.range.getClientRects();
            for (var i = 0; i < rects.length; i++) {
                var rect = window.gtDocRect(rects[i]);
                var box = document.createElement("div");
                box.style.cssText = "position:absolute;opacity:0.4;border-radius:2px;background-color:" + bgColor
                    + ";left:" + rect.left + "px;top:" + rect.top + "px;width:" + rect.width + "px;height:" + rect.height + "px;";
                layer.appendChild(box);
            }
            document.documentElement.appendChild(layer);
            return true;
        },

        getHighlightPos: function (index) {
            var rect = position(index);
            return rect ? { left: rect.left, top: rect.top } : null;
        },

        getFirstToken: function (count, column) {
            var width = window.innerWidth || document.documentElement.clientWidth;
            var last = Math.min(count, tokens.length) - 1;
            for (var i = 0; i <= last; i++) {
                var rect = position(i);
                if (rect && Math.floor(rect.left / width) >= column) {
                    return i;
                }
            }
            return Math.max(0, last);
        },

        clean: clean,

        speak: speak
    };
})();
