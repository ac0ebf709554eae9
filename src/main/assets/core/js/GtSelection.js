/*
 * GtSelection.js - reports the text selection to the reader.
 *
 * Each settled selection change posts selectedTextChanged {selection, x, y, width, height,
 * xOffset, yOffset, isEquation}: the text, its bounding box in viewport CSS px, the page scroll
 * offsets and whether it lies in an equation (MathML or an element whose class names an
 * equation). getCurrentSelection() returns {text, start}, start being the character offset of the
 * selection in the body text.
 */
(function () {
    var timer = null;
    var lastText = "";

    function isEquation(node) {
        while (node && node !== document.body) {
            if (node.nodeType === 1) {
                var name = node.nodeName.toLowerCase();
                var cls = typeof node.className === "string" ? node.className : "";
                if (name === "math" || /(^|\s)(equation|math|katex|mathjax)/i.test(cls)) {
                    return true;
                }
            }
            node = node.parentNode;
        }
        return false;
    }

    function report() {
        timer = null;
        var sel = window.getSelection();
        var text = sel && sel.rangeCount > 0 ? sel.toString() : "";
        if (text === "" && lastText === "") {
            return;
        }
        lastText = text;
        var rect = { left: 0, top: 0, width: 0, height: 0 };
        var equation = false;
        if (text !== "") {
            var range = sel.getRangeAt(0);
            rect = range.getBoundingClientRect();
            equation = isEquation(range.startContainer) || isEquation(range.endContainer);
        }
        window.gtCallNative("selectedTextChanged", {
            selection: text,
            x: rect.left,
            y: rect.top,
            width: rect.width,
            height: rect.height,
            xOffset: window.pageXOffset,
            yOffset: window.pageYOffset,
            isEquation: equation
        });
    }

    document.addEventListener("selectionchange", function () {
        if (timer) {
            clearTimeout(timer);
        }
        timer = setTimeout(report, 250);
    }, false);

    window.getCurrentSelection = function () {
        var sel = window.getSelection();
        if (!sel || sel.rangeCount === 0) {
            return { text: "", start: 0 };
        }
        var range = sel.getRangeAt(0);
        var before = document.createRange();
        before.selectNodeContents(document.body);
        before.setEnd(range.startContainer, range.startOffset);
        return { text: sel.toString(), start: before.toString().length };
    };
})();
