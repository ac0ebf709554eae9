/*
 * svg.js - SVG in book pages. The reader calls nothing here.
 *
 * A page made of one SVG (a cover or a full-page picture: <svg> with a viewBox as the only
 * content of the body or of its single wrapper) is fitted into the window, keeping its ratio.
 */
(function () {
    function fit() {
        var svgs = document.querySelectorAll("body > svg[viewBox], body > div:only-child > svg[viewBox]");
        for (var i = 0; i < svgs.length; i++) {
            if (document.body.textContent.trim() !== svgs[i].textContent.trim()) {
                continue;
            }
            svgs[i].setAttribute("preserveAspectRatio", "xMidYMid meet");
            svgs[i].style.width = "100%";
            svgs[i].style.height = window.innerHeight + "px";
            svgs[i].style.display = "block";
        }
    }

    document.addEventListener("DOMContentLoaded", fit, false);
    window.addEventListener("resize", fit, false);
})();
