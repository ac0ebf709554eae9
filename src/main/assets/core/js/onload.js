/*
 * onload.js - bridge from the book page to the reader.
 *
 * Java exposes "Android" (WebAppInterface); callNative takes "native://=" followed by
 * encodeURIComponent(JSON {method, params}). gtCallNative is the one way the other scripts
 * post to Java. callGtNative takes an already built message (TableTouchInjector uses it).
 * Taps on links into the book post goToPage {path, anchor}; the load posts ready.
 */
(function () {
    var PREFIX = "native://=";

    window.callGtNative = function (message) {
        if (window.Android && typeof window.Android.callNative === "function") {
            window.Android.callNative(message);
        }
    };

    window.gtCallNative = function (method, params) {
        var message = { method: method };
        if (params !== undefined) {
            message.params = params;
        }
        window.callGtNative(PREFIX + encodeURIComponent(JSON.stringify(message)));
    };

    // Document coordinates (CSS px) of a client rect.
    window.gtDocRect = function (rect) {
        return {
            left: rect.left + window.pageXOffset,
            top: rect.top + window.pageYOffset,
            width: rect.width,
            height: rect.height
        };
    };

    // CSS colour from what Java sends: an ARGB int (also as a decimal string), Android's
    // #AARRGGBB, or any CSS colour text.
    window.gtCssColor = function (color) {
        if (typeof color === "string" && /^-?\d+$/.test(color)) {
            color = parseInt(color, 10);
        }
        if (typeof color === "number") {
            return "rgba(" + ((color >>> 16) & 255) + "," + ((color >>> 8) & 255) + "," + (color & 255) + ","
                + (((color >>> 24) & 255) / 255).toFixed(3) + ")";
        }
        if (typeof color === "string" && /^#[0-9a-f]{8}$/i.test(color)) {
            return window.gtCssColor(parseInt(color.substring(1), 16) | 0);
        }
        return color;
    };

    // Marks drawn for highlight id (GtRangy and readerLibs both tag them with data-hid).
    window.gtMarks = function (id, className) {
        var value = String(id).replace(/["\\]/g, "\\$&");
        return document.querySelectorAll("span" + (className ? "." + className : "") + "[data-hid=\"" + value + "\"]");
    };

    // Replaces a mark element by its children and merges the text nodes left apart.
    window.gtUnwrap = function (el) {
        var parent = el.parentNode;
        if (!parent) {
            return;
        }
        while (el.firstChild) {
            parent.insertBefore(el.firstChild, el);
        }
        parent.removeChild(el);
        parent.normalize();
    };

    window.gtPageName = function () {
        return pageName(window.location.href);
    };

    function pageName(url) {
        var path = url.split("#")[0].split("?")[0];
        return decodeURIComponent(path.substring(path.lastIndexOf("/") + 1));
    }

    // A link into the book: same scheme as the page and an HTML page or an anchor of this page.
    function bookLink(link) {
        var href = link.getAttribute("href") || link.getAttribute("xlink:href");
        if (!href || link.getAttribute("target") === "_blank") {
            return null;
        }
        var a = document.createElement("a");
        a.href = href;
        var url = a.href;
        if (url.split(":")[0] !== window.location.href.split(":")[0]) {
            return null;
        }
        var name = pageName(url);
        var anchor = url.indexOf("#") !== -1 ? url.substring(url.indexOf("#") + 1) : "";
        if (href.charAt(0) === "#") {
            name = pageName(window.location.href);
        } else if (!/\.x?html?$/i.test(name)) {
            return null;
        }
        return { path: name, anchor: decodeURIComponent(anchor) };
    }

    document.addEventListener("click", function (event) {
        if (event.defaultPrevented) {
            return;
        }
        var node = event.target;
        while (node && node.nodeType === 1 && node.nodeName.toLowerCase() !== "a") {
            node = node.parentNode;
        }
        if (!node || node.nodeType !== 1) {
            return;
        }
        var target = bookLink(node);
        if (target) {
            event.preventDefault();
            window.gtCallNative("goToPage", target);
        }
    }, false);

    window.addEventListener("load", function () {
        window.gtCallNative("ready");
    }, false);
})();
