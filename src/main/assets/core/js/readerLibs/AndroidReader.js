/*
 * AndroidReader.js - platform reader of the Android app: the "Android" JavaScript interface
 * (WebAppInterface.callNative).
 */
var AndroidReader = new MobileReader(
    function () {
        return !!(window.Android && typeof window.Android.callNative === "function");
    },
    function (message) {
        window.Android.callNative(message);
    }
);
