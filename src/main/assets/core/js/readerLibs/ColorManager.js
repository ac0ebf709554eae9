/*
 * ColorManager.js - colours of the highlights: ARGB ints (as Gson writes Highlight.color),
 * Android #AARRGGBB text or CSS colours, all turned into CSS colours.
 */
var ColorManager = {
    css: function (color) {
        return window.gtCssColor(color);
    }
};
