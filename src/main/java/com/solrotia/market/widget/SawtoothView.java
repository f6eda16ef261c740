/*
 * Draws a strip, 10 pixels tall, of filled triangles using a single paint that defaults to white
 * and can be recoloured with setColor. The view's width is set once at construction to the display
 * width plus 150. onMeasure reports that width whatever the parent allows, and onDraw tiles
 * triangles from the left edge.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class SawtoothView extends View {

    private int width;
    private Paint paint;

    public SawtoothView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SawtoothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SawtoothView(Context context) {
        super(context);
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // The width comes from the whole display when the view is built. Later rotation or layout
        // size does not change it.
        width = wm.getDefaultDisplay().getWidth() + 150;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path pt = new Path();
        // The number of teeth is width/10, but each tooth takes 22 pixels. For example, a width of
        // 1230 gives 123 teeth spanning 2706 pixels, more than twice the measured width.
        int size = width / 10;
        for (int i = 0; i < size; i++) {
            // Each tooth has its apex at the top, 11 pixels in, and its base along y=10.
            pt.moveTo(i * 22 + 11, 0);
            pt.lineTo(i * 22 + 22, 10);
            pt.lineTo(i * 22 + 0, 10);
            canvas.drawPath(pt, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the parent's constraints never change the size.
        setMeasuredDimension(width, 10);

    }
}
