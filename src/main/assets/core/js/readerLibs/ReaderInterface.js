/*
 * ReaderInterface.js - how the reader libs talk to the reader that shows the page.
 * ReaderInterface.send(method, params) hands a call to the platform reader chosen by
 * GtReaderLibs (AndroidReader, iOSReader or WebReader, each with send(method, params)).
 */
var ReaderInterface = {
    reader: null,

    use: function (reader) {
        this.reader = reader;
    },

    send: function (method, params) {
        if (this.reader) {
            this.reader.send(method, params);
        }
    }
};
