/*
 * GtReaderLibs.js - starts the reader libs: picks the platform reader (Android, iOS, else a web
 * reader) and sends taps on the highlights of HighlightManager as highlightIsTouched {id, isNote}.
 */
var GtReaderLibs = (function () {
    var readers = [AndroidReader, iOSReader];
    for (var i = 0; i < readers.length; i++) {
        if (readers[i].available()) {
            ReaderInterface.use(readers[i]);
            break;
        }
    }
    if (!ReaderInterface.reader && WebReader.available()) {
        ReaderInterface.use(WebReader);
    }

    document.addEventListener("click", function (event) {
        var sel = window.getSelection();
        if (sel && !sel.isCollapsed) {
            return;
        }
        var node = event.target;
        while (node && node.nodeType === 1 && !(node.classList && node.classList.contains(HighlightManager.MARK))) {
            node = node.parentNode;
        }
        if (!node || node.nodeType !== 1) {
            return;
        }
        event.preventDefault();
        ReaderInterface.send("highlightIsTouched", {
            id: node.getAttribute("data-hid"),
            isNote: node.getAttribute("data-note") === "true"
        });
    }, false);

    return { reader: ReaderInterface.reader };
})();
