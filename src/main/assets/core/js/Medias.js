/*
 * Medias.js - audio, video and images of the book page.
 *
 * stopAllMedias() pauses every audio and video element (also in same-origin frames).
 * A tap on an image that is not inside a link posts openImage {link, title, legend}: the image
 * URL, its alt (or title) text and the caption of its figure (not for the page image of PDF books).
 */
function stopAllMedias() {
    var count = 0;
    var docs = [document];
    var frames = document.getElementsByTagName("iframe");
    for (var f = 0; f < frames.length; f++) {
        try {
            if (frames[f].contentDocument) {
                docs.push(frames[f].contentDocument);
            }
        } catch (e) {
            // frame of another origin
        }
    }
    for (var d = 0; d < docs.length; d++) {
        var medias = docs[d].querySelectorAll("audio, video");
        for (var i = 0; i < medias.length; i++) {
            if (!medias[i].paused) {
                medias[i].pause();
                count++;
            }
        }
    }
    return count;
}

(function () {
    function caption(img) {
        var node = img.parentNode;
        while (node && node.nodeType === 1) {
            if (node.nodeName.toLowerCase() === "figure") {
                var captions = node.getElementsByTagName("figcaption");
                return captions.length > 0 ? captions[0].textContent.replace(/\s+/g, " ").trim() : "";
            }
            node = node.parentNode;
        }
        return "";
    }

    document.addEventListener("click", function (event) {
        var img = event.target;
        if (event.defaultPrevented || !img || img.nodeName.toLowerCase() !== "img" || !img.src || img.id === "hiddenImage") {
            return;
        }
        for (var node = img.parentNode; node && node.nodeType === 1; node = node.parentNode) {
            if (node.nodeName.toLowerCase() === "a" || node.hasAttribute("onclick")) {
                return;
            }
        }
        event.preventDefault();
        window.gtCallNative("openImage", {
            link: img.src,
            title: img.getAttribute("alt") || img.getAttribute("title") || "",
            legend: caption(img)
        });
    }, false);
})();
