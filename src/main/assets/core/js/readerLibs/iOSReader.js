/*
 * iOSReader.js - platform reader of a WKWebView host (message handler "callNative").
 */
var iOSReader = new MobileReader(
    function () {
        return !!(window.webkit && window.webkit.messageHandlers && window.webkit.messageHandlers.callNative);
    },
    function (message) {
        window.webkit.messageHandlers.callNative.postMessage(message);
    }
);
