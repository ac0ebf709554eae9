/*
 * EpubCFI.js - EPUB canonical fragment identifiers for places in this page.
 *
 * "epubcfi(/6/2[<page>]!<common>,<start>,<end>)" for a range, each side ending in ":<offset>".
 * Steps are even: /2n is the n-th child element, counted from the html element. The offset of a
 * side counts characters of all the text inside the last element of its path, so the text nodes
 * the highlights split do not change a CFI. Elements the reader adds to mark text (attribute
 * data-gt-mark) are not counted as steps. The part before "!" only names the page: in-page places
 * are compared after it (as the Java EpubCFI does).
 */
var EpubCFI = (function () {
    function transparent(el) {
        return el.nodeType === 1 && el.hasAttribute("data-gt-mark");
    }

    function steps(el) {
        var list = [];
        while (el && el !== document.documentElement && el.parentNode) {
            var index = 0;
            for (var sibling = el.parentNode.firstElementChild; sibling; sibling = sibling.nextElementSibling) {
                if (!transparent(sibling)) {
                    index++;
                }
                if (sibling === el) {
                    break;
                }
            }
            list.unshift(2 * index);
            el = el.parentNode;
        }
        return list;
    }

    // DOM point -> {el, chars}: the element holding it and its text offset in that element.
    function locate(node, offset) {
        var el = node.nodeType === 1 ? node : node.parentNode;
        while (transparent(el)) {
            el = el.parentNode;
        }
        var before = document.createRange();
        before.setStart(el, 0);
        before.setEnd(node, offset);
        return { el: el, chars: before.toString().length };
    }

    function path(list) {
        return list.length ? "/" + list.join("/") : "";
    }

    function parsePath(text) {
        var parts = text.split(":");
        var list = [];
        var raw = parts[0].split("/");
        for (var i = 0; i < raw.length; i++) {
            if (raw[i] !== "") {
                list.push(parseInt(raw[i].replace(/\[.*?\]/g, ""), 10));
            }
        }
        return { steps: list, offset: parts.length > 1 ? parseInt(parts[1], 10) : 0 };
    }

    // {steps, offset} -> {node, offset} in the page, or null.
    function resolve(component) {
        var el = document.documentElement;
        for (var i = 0; i < component.steps.length; i++) {
            var wanted = component.steps[i] / 2;
            var index = 0;
            var found = null;
            for (var child = el.firstElementChild; child && !found; child = child.nextElementSibling) {
                if (!transparent(child) && ++index === wanted) {
                    found = child;
                }
            }
            if (!found) {
                return null;
            }
            el = found;
        }
        var rest = component.offset;
        var walker = document.createTreeWalker(el, NodeFilter.SHOW_TEXT, null, false);
        var last = null;
        while (walker.nextNode()) {
            last = walker.currentNode;
            if (rest <= last.data.length) {
                return { node: last, offset: rest };
            }
            rest -= last.data.length;
        }
        return last ? { node: last, offset: last.data.length } : { node: el, offset: 0 };
    }

    return {
        generate: function (range, page) {
            var start = locate(range.startContainer, range.startOffset);
            var end = locate(range.endContainer, range.endOffset);
            var a = steps(start.el);
            var b = steps(end.el);
            var common = 0;
            while (common < Math.min(a.length, b.length) - 1 && a[common] === b[common]) {
                common++;
            }
            var name = page && /^[\w.\-]+$/.test(page) ? "[" + page + "]" : "";
            return "epubcfi(/6/2" + name + "!" + path(a.slice(0, common))
                + "," + path(a.slice(common)) + ":" + start.chars
                + "," + path(b.slice(common)) + ":" + end.chars + ")";
        },

        // -> {start: {node, offset}, end: {node, offset}}, or null.
        parse: function (cfi) {
            var match = /^epubcfi\((.*)\)$/.exec(String(cfi || ""));
            if (!match) {
                return null;
            }
            var local = match[1].substring(match[1].indexOf("!") + 1);
            var parts = local.split(",");
            var startText = parts.length === 3 ? parts[0] + parts[1] : parts[0];
            var endText = parts.length === 3 ? parts[0] + parts[2] : parts[0];
            var start = resolve(parsePath(startText));
            var end = resolve(parsePath(endText));
            return start && end ? { start: start, end: end } : null;
        }
    };
})();
