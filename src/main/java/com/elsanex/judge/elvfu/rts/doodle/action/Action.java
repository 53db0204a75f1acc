/*
 * Base for one drawing action on a canvas. It holds a start point, a stop point, a colour and a
 * stroke size. Subclasses must supply onDraw and onMove, while onStart does nothing and
 * isSequentialAction returns false unless overridden.
 */
package com.elsanex.judge.elvfu.rts.doodle.action;

import android.graphics.Canvas;
import android.graphics.Color;

public abstract class Action {
    protected float startX;
    protected float startY;
    protected float stopX;
    protected float stopY;
    protected int size;

    protected int color = Color.BLACK;

    /**
     * Stop starts equal to start, and stays there until a subclass moves it.
     */
    Action(float x, float y, int cr, int size) {
        this.startX = x;
        this.startY = y;

        this.stopX = x;
        this.stopY = y;

        this.color = cr;
        this.size = size;
    }

    public boolean isSequentialAction() {
        return false;
    }

    public void onStart(Canvas canvas) {

    }

    public abstract void onDraw(Canvas canvas);

    public abstract void onMove(float moveX, float moveY);

}
