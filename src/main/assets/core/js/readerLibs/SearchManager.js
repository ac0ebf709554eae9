/*
 * SearchManager.js - the reader searches pages with hilitor.js (core/js); nothing of the reader
 * calls into this file, which the content modifiers link with the other reader libs.
 */
var SearchManager = {};
