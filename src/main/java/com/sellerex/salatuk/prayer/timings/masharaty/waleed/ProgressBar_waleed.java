/*
 * Draws a grey full ring, then a green arc clockwise from twelve o'clock covering value percent of
 * the circle, then the name in the middle. Each setter stores its value and calls invalidate, so
 * the view redraws.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.waleed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled with the share of the day left (0 to 100, negative once past: an empty ring)
 * around a centre text.
 */
public class ProgressBar_waleed extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;
    private String name = "";

    public ProgressBar_waleed(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setname(String name) {
        this.name = name;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width. Insetting the oval by the stroke keeps the centred
        // stroke inside the view bounds.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF0B6E4F);
        // At 3.6 degrees per unit, 100 maps to 360. For example, 25 draws 90 degrees, a quarter
        // ring, and negative values are clamped to an empty arc.
        canvas.drawArc(oval, -90, 3.6f * Math.max(value, 0), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1B1B1B);
        paint.setTextSize(getHeight() / 8f);
        // The y coordinate is the text baseline, so the text sits just above the vertical centre.
        canvas.drawText(name, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
