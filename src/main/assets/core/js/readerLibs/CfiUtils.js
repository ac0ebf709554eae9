/*
 * CfiUtils.js - DOM ranges to CFIs and back (EpubCFI), for the highlights of this page.
 */
var CfiUtils = {
    fromRange: function (range) {
        return EpubCFI.generate(range, window.gtPageName ? window.gtPageName() : "");
    },

    // A Range for a CFI of this page, or null when it does not resolve.
    toRange: function (cfi) {
        var place = EpubCFI.parse(cfi);
        if (!place) {
            return null;
        }
        var range = document.createRange();
        try {
            range.setStart(place.start.node, place.start.offset);
            range.setEnd(place.end.node, place.end.offset);
        } catch (e) {
            return null;
        }
        return range;
    }
};
