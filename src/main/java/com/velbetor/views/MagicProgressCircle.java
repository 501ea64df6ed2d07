/*
 * Draws a grey full ring and over it a coloured arc whose sweep follows the clamped share, then
 * lets TextView draw its centred text on top.
 */
package com.velbetor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text in a ring that is filled clockwise to a share from 0 to 1.
 */
public class MagicProgressCircle extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        // Clamps to 0..1, so 1.5 draws a full ring and -0.2 draws none; invalidate schedules
        // onDraw.
        this.percent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side: a 200 by 150 view gets 15, and the oval spans
        // 15,15 to 185,135.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        // Starts at -90 degrees, the top, and sweeps clockwise; a share of 0.25 gives 90 degrees,
        // top to right.
        canvas.drawArc(oval, -90, 360 * percent, false, paint);
        super.onDraw(canvas);
    }
}
