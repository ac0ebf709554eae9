/*
 * WebReader.js - platform reader for a page shown in a frame of a web reader: calls go to the
 * parent window as messages {method, params}.
 */
var WebReader = {
    available: function () {
        return window.parent && window.parent !== window;
    },

    send: function (method, params) {
        window.parent.postMessage({ method: method, params: params }, "*");
    }
};
