/*
 * utils.js - window.Tools, the accessibility settings of the reader applied to the page.
 *
 * setContrast(name) / resetContrast(): page colours of a reading theme. The colours come from
 * core/config/accessibility.json ("contrasts": [{name, backgroundColor, fontColor}]) when the
 * page can read it, else from the built-in positive, sepia and negative themes.
 * setFontFamily(name) / resetFontFamily(): font of the text (fonts declared by the injected
 * font style sheets).
 * initTextAltOnMedia(lang) / cancelTextOnMediaAlt(): shows / hides the alt text under images.
 * initImageAccessibility(): gives every image an alt text (from its title or caption, else
 * marks it decorative) so that screen readers can speak it.
 */
window.Tools = (function () {
    var CONFIG_URL = "file:///android_asset/core/config/accessibility.json";
    var THEMES = {
        positive: { backgroundColor: "#ffffff", fontColor: "#000000" },
        sepia: { backgroundColor: "#f4ecd8", fontColor: "#5b4636" },
        negative: { backgroundColor: "#000000", fontColor: "#ffffff" }
    };
    var LABELS = { en: "Image description: ", fr: "Description de l'image : " };
    var configured = null;

    function contrasts() {
        if (configured === null) {
            configured = {};
            try {
                var xhr = new XMLHttpRequest();
                xhr.open("GET", CONFIG_URL, false);
                xhr.send(null);
                var list = JSON.parse(xhr.responseText).contrasts || [];
                for (var i = 0; i < list.length; i++) {
                    configured[list[i].name] = list[i];
                }
            } catch (e) {
                // no readable configuration: built-in themes
            }
        }
        return configured;
    }

    function setStyle(id, css) {
        var style = document.getElementById(id);
        if (css === null) {
            if (style) {
                style.parentNode.removeChild(style);
            }
            return;
        }
        if (!style) {
            style = document.createElement("style");
            style.id = id;
            (document.head || document.documentElement).appendChild(style);
        }
        style.textContent = css;
    }

    function caption(img) {
        for (var node = img.parentNode; node && node.nodeType === 1; node = node.parentNode) {
            if (node.nodeName.toLowerCase() === "figure") {
                var captions = node.getElementsByTagName("figcaption");
                return captions.length ? captions[0].textContent.replace(/\s+/g, " ").trim() : "";
            }
        }
        return "";
    }

    return {
        setContrast: function (name) {
            var theme = contrasts()[name] || THEMES[name];
            if (!theme) {
                return false;
            }
            setStyle("gtToolsContrast",
                "html, body { background-color: " + theme.backgroundColor + " !important; }\n"
                + "body, body *:not(.gtSearchHit) { color: " + theme.fontColor + " !important; }");
            return true;
        },

        resetContrast: function () {
            setStyle("gtToolsContrast", null);
            return true;
        },

        setFontFamily: function (name) {
            if (!name) {
                return this.resetFontFamily();
            }
            setStyle("gtToolsFont", "body, body *:not(math):not(code):not(pre) { font-family: \""
                + String(name).replace(/["\\]/g, "") + "\" !important; }");
            return true;
        },

        resetFontFamily: function () {
            setStyle("gtToolsFont", null);
            return true;
        },

        // The text is drawn by CSS after an empty inline span, so it adds no characters to the
        // page text that highlights are counted in.
        initTextAltOnMedia: function (lang) {
            this.cancelTextOnMediaAlt();
            var label = LABELS[String(lang || "").substring(0, 2)] || LABELS.en;
            setStyle("gtToolsAltText", ".gtAltText::after { content: \"\\A\" attr(data-alt); white-space: pre-wrap;"
                + " font-style: italic; font-size: 0.9em; }");
            var images = document.querySelectorAll("img[alt]");
            var count = 0;
            for (var i = 0; i < images.length; i++) {
                var alt = images[i].getAttribute("alt").trim();
                if (alt === "") {
                    continue;
                }
                var span = document.createElement("span");
                span.className = "gtAltText";
                span.setAttribute("data-gt-mark", "");
                span.setAttribute("data-alt", label + alt);
                images[i].parentNode.insertBefore(span, images[i].nextSibling);
                count++;
            }
            return count;
        },

        cancelTextOnMediaAlt: function () {
            var spans = document.querySelectorAll("span.gtAltText");
            for (var i = 0; i < spans.length; i++) {
                spans[i].parentNode.removeChild(spans[i]);
            }
            setStyle("gtToolsAltText", null);
            return spans.length;
        },

        initImageAccessibility: function () {
            var images = document.querySelectorAll("img:not([alt])");
            for (var i = 0; i < images.length; i++) {
                var text = images[i].getAttribute("title") || caption(images[i]);
                images[i].setAttribute("alt", text);
                if (text === "") {
                    images[i].setAttribute("role", "presentation");
                }
            }
            return images.length;
        }
    };
})();
