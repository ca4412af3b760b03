package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import java.io.Serializable;

/**
 * Position and size of an element in the layout of a view or association diagram.
 */
public class BoundsVO implements Serializable {

    private static final long serialVersionUID = 6203948712093847561L;

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * The bounds are immutable, so a moved or resized element needs a new BoundsVO. The values are
     * stored exactly as given.
     */
    public BoundsVO(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
