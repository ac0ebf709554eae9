/*
 * ReflowUtils.js - page layout of reflowable books and positions in the page.
 *
 * In reading mode (reflow) the body is laid out in CSS columns, one screen wide each (two per
 * screen in landscape unless isDpSinglePage), and the reader scrolls the page sideways one
 * screen (sub page) at a time; otherwise the page scrolls down. Sizes are CSS px.
 *
 * resizeLayout(w, h, fontFamily, lrMargin, tbMargin, isDpSinglePage, isReflow): lays the page out
 *   for a w x h window; fontFamily is "" or "<name>!!!<font file URL>".
 * changeReadingMode(enabled): switches reading mode, then posts readingModeChanged {reflowMode}.
 * getReflowDimensions(margin): "<screen width>,<width of all sub pages>".
 * getSubPageByElementId(id), getPageBreakPos(id): sub page of an element, or null.
 * goToAnchor(id): scrolls the page down to an element.
 * getAnchorsPositions(ids, isReflow): [{anchor, offset: {x, y}}], x being the sub page in
 *   reading mode, else the document x.
 * getCurrentBreakPage(pageId, subPage, firstPageBreakOfPage, displayOnlyFirst, bySubPage):
 *   the print page breaks (epub:type / role pagebreak) around the view: {pageId, subPage,
 *   firstPageBreak, lastPageBreak, count}, firstPageBreak being the one the view starts in and
 *   count the number of further breaks in view.
 */
var gtLayout = null;

function gtApplyLayout() {
    var l = gtLayout;
    var style = document.getElementById("gtReflowStyle");
    if (!style) {
        style = document.createElement("style");
        style.id = "gtReflowStyle";
        (document.head || document.documentElement).appendChild(style);
    }
    var css = "";
    var font = l.font ? l.font.split("!!!") : [];
    if (font.length > 0 && font[0] !== "") {
        var name = font[0].replace(/["\\]/g, "");
        if (font.length > 1 && font[1] !== "") {
            css += "@font-face { font-family: \"" + name + "\"; src: url(\"" + font[1].replace(/["\\]/g, "") + "\"); }\n";
        }
        css += "body, body *:not(math):not(code):not(pre) { font-family: \"" + name + "\" !important; }\n";
    }
    var height = Math.max(1, l.h - 2 * l.tb);
    css += "img, svg, video { max-width: 100% !important; box-sizing: border-box; }\n";
    if (l.reflow) {
        var columns = (!l.single && l.w > l.h) ? 2 : 1;
        var gap = 2 * l.lr;
        css += "html { height: " + l.h + "px !important; margin: 0 !important; padding: 0 !important; overflow-y: hidden !important; }\n"
            + "body { margin: 0 !important; padding: " + l.tb + "px " + l.lr + "px !important; box-sizing: content-box !important;"
            + " width: " + Math.max(1, l.w - 2 * l.lr) + "px !important; max-width: none !important; height: " + height + "px !important;"
            + " -webkit-column-count: " + columns + "; column-count: " + columns + ";"
            + " -webkit-column-gap: " + gap + "px; column-gap: " + gap + "px;"
            + " -webkit-column-fill: auto; column-fill: auto; overflow: visible !important; }\n"
            + "img, svg, video { max-height: " + height + "px !important; object-fit: contain; }\n";
    } else {
        css += "body { margin: 0 !important; padding: " + l.tb + "px " + l.lr + "px !important; }\n";
    }
    style.textContent = css;
}

function resizeLayout(w, h, fontFamily, lrMargin, tbMargin, isDpSinglePage, isReflow) {
    gtLayout = { w: w, h: h, font: fontFamily || "", lr: lrMargin || 0, tb: tbMargin || 0, single: !!isDpSinglePage, reflow: !!isReflow };
    gtApplyLayout();
    return getReflowDimensions(0);
}

function changeReadingMode(enabled) {
    if (!gtLayout) {
        gtLayout = { w: window.innerWidth, h: window.innerHeight, font: "", lr: 0, tb: 0, single: true, reflow: false };
    }
    gtLayout.reflow = !!enabled;
    gtApplyLayout();
    window.gtCallNative("readingModeChanged", { reflowMode: !!enabled });
    return !!enabled;
}

function getReflowDimensions(margin) {
    var pageWidth = Math.max(1, Math.round(window.innerWidth || document.documentElement.clientWidth));
    var contentWidth = Math.max(document.documentElement.scrollWidth, document.body ? document.body.scrollWidth : 0);
    var pages = Math.max(1, Math.ceil((contentWidth - 2) / pageWidth));
    return pageWidth + "," + (pages * pageWidth);
}

function gtElement(id) {
    return document.getElementById(id) || document.getElementsByName(id)[0] || null;
}

function gtSubPageOf(el) {
    var width = window.innerWidth || document.documentElement.clientWidth;
    return Math.max(0, Math.floor(window.gtDocRect(el.getBoundingClientRect()).left / width));
}

function getSubPageByElementId(id) {
    var el = gtElement(id);
    return el ? gtSubPageOf(el) : null;
}

function getPageBreakPos(id) {
    return getSubPageByElementId(id);
}

function goToAnchor(id) {
    var el = gtElement(id);
    if (!el) {
        return false;
    }
    window.scrollTo(0, Math.max(0, window.gtDocRect(el.getBoundingClientRect()).top));
    return true;
}

function getAnchorsPositions(ids, isReflow) {
    var result = [];
    for (var i = 0; ids && i < ids.length; i++) {
        var el = gtElement(ids[i]);
        if (!el) {
            continue;
        }
        var rect = window.gtDocRect(el.getBoundingClientRect());
        result.push({
            anchor: ids[i],
            offset: isReflow ? { x: gtSubPageOf(el), y: rect.top } : { x: rect.left, y: rect.top }
        });
    }
    return result;
}

function getCurrentBreakPage(pageId, subPage, firstPageBreakOfPage, displayOnlyFirst, bySubPage) {
    var nodes = document.querySelectorAll("[epub\\:type~=\"pagebreak\"], [role=\"doc-pagebreak\"]");
    var before = [];
    var inView = [];
    var top = window.pageYOffset;
    var bottom = top + (window.innerHeight || document.documentElement.clientHeight);
    for (var i = 0; i < nodes.length; i++) {
        if (!nodes[i].id) {
            continue;
        }
        if (bySubPage) {
            var column = gtSubPageOf(nodes[i]);
            if (column < subPage) {
                before.push(nodes[i].id);
            } else if (column === subPage) {
                inView.push(nodes[i].id);
            }
        } else {
            var y = window.gtDocRect(nodes[i].getBoundingClientRect()).top;
            if (y < top) {
                before.push(nodes[i].id);
            } else if (y < bottom) {
                inView.push(nodes[i].id);
            }
        }
    }
    var first = before.length > 0 ? before[before.length - 1] : (inView.length > 0 ? inView[0] : (firstPageBreakOfPage || ""));
    var further = [];
    for (var j = 0; j < inView.length; j++) {
        if (inView[j] !== first) {
            further.push(inView[j]);
        }
    }
    if (displayOnlyFirst) {
        further = [];
    }
    return {
        pageId: pageId,
        subPage: subPage,
        firstPageBreak: first,
        lastPageBreak: further.length > 0 ? further[further.length - 1] : first,
        count: further.length
    };
}
