/*
 * GtUtils.js - DOM helpers of the reader libs.
 * wrapRange(range, make) wraps every non-blank piece of text of the range in an element made by
 * make() and returns those elements in page order.
 */
var GtUtils = {
    wrapRange: function (range, make) {
        var nodes = [];
        var root = range.commonAncestorContainer;
        if (root.nodeType === 3) {
            nodes.push(root);
        } else {
            var walker = document.createTreeWalker(root, NodeFilter.SHOW_TEXT, null, false);
            while (walker.nextNode()) {
                if (range.intersectsNode(walker.currentNode)) {
                    nodes.push(walker.currentNode);
                }
            }
        }
        var bounds = [];
        for (var i = 0; i < nodes.length; i++) {
            bounds.push({
                start: nodes[i] === range.startContainer ? range.startOffset : 0,
                end: nodes[i] === range.endContainer ? range.endOffset : nodes[i].data.length
            });
        }
        var wrapped = [];
        for (var j = 0; j < nodes.length; j++) {
            var node = nodes[j];
            if (bounds[j].end <= bounds[j].start || node.data.substring(bounds[j].start, bounds[j].end).trim() === "") {
                continue;
            }
            if (bounds[j].end < node.data.length) {
                node.splitText(bounds[j].end);
            }
            if (bounds[j].start > 0) {
                node = node.splitText(bounds[j].start);
            }
            var el = make();
            node.parentNode.insertBefore(el, node);
            el.appendChild(node);
            wrapped.push(el);
        }
        return wrapped;
    }
};
