/*
 * NoteIconManager.js - a note mark ends with a note icon (drawn by CSS after its last span, so
 * that it adds no node to the page).
 */
var NoteIconManager = {
    CLASS: "gtCfiNoteEnd",

    decorate: function (id) {
        if (!document.getElementById("gtNoteIconStyle")) {
            var style = document.createElement("style");
            style.id = "gtNoteIconStyle";
            style.textContent = "." + this.CLASS + "::after { content: \"\\270E\"; font-size: 0.8em; vertical-align: super; }";
            (document.head || document.documentElement).appendChild(style);
        }
        var marks = window.gtMarks(id);
        for (var i = 0; i < marks.length; i++) {
            marks[i].classList.toggle(this.CLASS, i === marks.length - 1);
        }
        return marks.length > 0;
    }
};
