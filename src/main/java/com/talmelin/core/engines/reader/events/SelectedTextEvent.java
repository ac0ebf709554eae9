/*
 * Immutable event describing a text selection: the selected string, the id of its page, whether it
 * is an equation, a box given by x, y, width and height, and a separate x and y offset. Every
 * value is fixed in the constructor and exposed through getters.
 */
package com.talmelin.core.engines.reader.events;

public class SelectedTextEvent {

    private final String selection;
    private final String pageId;
    private final boolean equation;
    private final double x;
    private final double y;
    private final double width;
    private final double height;
    /**
     * The offsets are kept apart from x and y; nothing in this class adds them together.
     */
    private final double offsetX;
    private final double offsetY;

    /**
     * The Double arguments are unboxed into primitive fields, so each must be non-null or
     * construction throws NullPointerException.
     */
    public SelectedTextEvent(String selection, String pageId, boolean isEquation, Double x, Double y, Double width, Double height, Double offsetX, Double offsetY) {
        this.selection = selection;
        this.pageId = pageId;
        this.equation = isEquation;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public double getHeight() {
        return height;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSelection() {
        return selection;
    }

    public double getWidth() {
        return width;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isEquation() {
        return equation;
    }

}
