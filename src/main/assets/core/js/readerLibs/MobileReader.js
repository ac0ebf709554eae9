/*
 * MobileReader.js - base of the mobile platform readers: a call is sent as the text
 * "native://=" + encodeURIComponent(JSON {method, params}) through the post function of the
 * platform; available tells whether that platform hosts the page.
 */
function MobileReader(available, post) {
    this.available = available;
    this.post = post;
}

MobileReader.prototype.send = function (method, params) {
    var message = { method: method };
    if (params !== undefined) {
        message.params = params;
    }
    this.post("native://=" + encodeURIComponent(JSON.stringify(message)));
};
