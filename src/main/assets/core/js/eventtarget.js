/*
 * eventtarget.js - EventTarget constructor for older WebViews, where "new EventTarget()" throws.
 * Book scripts that build their own event objects rely on it; the reader calls nothing here.
 */
(function () {
    try {
        new window.EventTarget();
        return;
    } catch (e) {
        // no constructor: define one below
    }

    function EventTarget() {
        this._listeners = {};
    }

    EventTarget.prototype.addEventListener = function (type, listener) {
        (this._listeners[type] = this._listeners[type] || []).push(listener);
    };

    EventTarget.prototype.removeEventListener = function (type, listener) {
        var list = this._listeners[type] || [];
        var index = list.indexOf(listener);
        if (index !== -1) {
            list.splice(index, 1);
        }
    };

    EventTarget.prototype.dispatchEvent = function (event) {
        var list = (this._listeners[event.type] || []).slice();
        for (var i = 0; i < list.length; i++) {
            if (typeof list[i] === "function") {
                list[i].call(this, event);
            } else if (list[i] && typeof list[i].handleEvent === "function") {
                list[i].handleEvent(event);
            }
        }
        return !event.defaultPrevented;
    };

    window.EventTarget = EventTarget;
})();
