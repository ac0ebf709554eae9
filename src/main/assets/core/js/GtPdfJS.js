/*
 * GtPdfJS.js - pages of PDF books (one HTML page per PDF page: the page image, with the text
 * layer over it).
 *
 * init() zooms the page to the width of the window and, once its images are loaded, posts
 * pdfDidZoom (the reader waits for it before going on). setWatermark(text) draws the text,
 * repeated and faint, over the page; the watermark takes no taps.
 * lib/pdf.js and lib/pdf.viewer.min.js (pdfjs-dist) are loaded before this script for the
 * scripts of the pages (pdfjsLib, pdfjsViewer); nothing here needs them.
 */
var GtPdfJS = (function () {
    function page() {
        return document.querySelector(".page") || document.body.firstElementChild || document.body;
    }

    function whenImagesLoaded(done) {
        var images = document.images;
        var pending = 0;
        var finished = false;
        function finish() {
            if (!finished) {
                finished = true;
                done();
            }
        }
        function one() {
            pending--;
            if (pending <= 0) {
                finish();
            }
        }
        for (var i = 0; i < images.length; i++) {
            if (!images[i].complete) {
                pending++;
                images[i].addEventListener("load", one, false);
                images[i].addEventListener("error", one, false);
            }
        }
        if (pending === 0) {
            finish();
        } else {
            setTimeout(finish, 3000);
        }
    }

    function xml(text) {
        return text.replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
    }

    return {
        init: function () {
            var el = page();
            if (el !== document.body) {
                el.style.zoom = "";
                var width = el.offsetWidth;
                var windowWidth = window.innerWidth || document.documentElement.clientWidth;
                if (width > 0 && windowWidth > 0) {
                    el.style.zoom = String(windowWidth / width);
                }
            }
            whenImagesLoaded(function () {
                window.gtCallNative("pdfDidZoom");
            });
            return true;
        },

        setWatermark: function (text) {
            var old = document.getElementById("gtWatermark");
            if (old) {
                old.parentNode.removeChild(old);
            }
            text = String(text || "").trim();
            if (text === "") {
                return false;
            }
            var svg = "<svg xmlns='http://www.w3.org/2000/svg' width='360' height='220'>"
                + "<text x='180' y='110' text-anchor='middle' font-family='sans-serif' font-size='16'"
                + " fill='rgba(128,128,128,0.35)' transform='rotate(-30 180 110)'>" + xml(text) + "</text></svg>";
            var layer = document.createElement("div");
            layer.id = "gtWatermark";
            layer.style.cssText = "position:absolute;left:0;top:0;pointer-events:none;z-index:2147483645;"
                + "width:" + document.documentElement.scrollWidth + "px;height:" + document.documentElement.scrollHeight + "px;"
                + "background-repeat:repeat;background-image:url(\"data:image/svg+xml;charset=utf-8," + encodeURIComponent(svg) + "\");";
            document.documentElement.appendChild(layer);
            return true;
        }
    };
})();
