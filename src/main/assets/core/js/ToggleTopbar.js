/*
 * ToggleTopbar.js - taps on the page that nothing else takes.
 *
 * ToggleTopBar.init() listens to taps; a tap that is not on a link, a form control, a media
 * element, an element with its own click handler, a highlight (those call preventDefault) and
 * that does not end a text selection posts toggleTopBar {px}, px being the tap position as a
 * fraction of the page width (the reader turns the page near the edges, else shows or hides
 * its bars).
 */
var ToggleTopBar = (function () {
    var INTERACTIVE = /^(a|button|input|select|textarea|label|video|audio|summary|option)$/;
    var installed = false;

    function interactive(node) {
        for (; node && node.nodeType === 1; node = node.parentNode) {
            if (INTERACTIVE.test(node.nodeName.toLowerCase()) || node.hasAttribute("onclick")
                || node.getAttribute("role") === "button" || node.isContentEditable) {
                return true;
            }
        }
        return false;
    }

    function onTap(event) {
        var sel = window.getSelection();
        if (event.defaultPrevented || (sel && !sel.isCollapsed) || interactive(event.target)) {
            return;
        }
        var width = window.innerWidth || document.documentElement.clientWidth;
        window.gtCallNative("toggleTopBar", { px: width > 0 ? event.clientX / width : 0.5 });
    }

    return {
        init: function () {
            if (!installed) {
                installed = true;
                document.addEventListener("click", onTap, false);
            }
            return true;
        }
    };
})();
