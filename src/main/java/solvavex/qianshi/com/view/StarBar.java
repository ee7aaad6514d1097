/*
 * Keeps a float mark and redraws five star paths on each draw. Each star is first filled grey,
 * then a gold copy is clipped to the part of the star that the mark covers. onMeasure makes the
 * view 24dp tall and five heights wide unless the parent sets other sizes, and onTouchEvent maps
 * the touch x position to a mark.
 */
package solvavex.qianshi.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; touching or dragging sets the mark from 0 to 5. With setIntegerMark(true) the mark
 * goes up to whole stars. Starts at 5.
 */
public class StarBar extends View {
    private static final int COUNT = 5;
    private float starMark = COUNT;
    private boolean integerMark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size, heightMeasureSpec);
        // The width defaults to five times the resolved height, so each star gets a square cell;
        // at density 2 the size is 48 px and the width 240 px.
        setMeasuredDimension(resolveSize(height * COUNT, widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skipping a zero width avoids dividing by zero before layout.
        if (getWidth() == 0) {
            return true;
        }
        // The x position is scaled to stars and clamped; on a 240 px bar a touch at x = 130 gives
        // 130 * 5 / 240 = 2.708, and touches to the left or right of the view give 0 or 5.
        float mark = Math.max(0, Math.min(COUNT, event.getX() * COUNT / getWidth()));
        // ceil rounds any partial star up, so 2.708 becomes 3 while 0 stays 0.
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
        // Returning true claims the whole gesture, so MOVE events keep arriving after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COUNT;
        // The radius is 90% of half the smaller of the cell width and the height, which leaves a
        // margin around each star.
        float r = Math.min(w, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < COUNT; i++) {
            star.reset();
            for (int k = 0; k < 10; k++) {
                // Ten points 36 degrees apart, starting straight up; even k are the outer tips and
                // odd k are the inner corners at 40% of the radius.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = w * i + w / 2 + (float) (rr * Math.cos(a));
                float y = getHeight() / 2f + (float) (rr * Math.sin(a));
                if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // For a mark of 2.7, stars 0 and 1 get a fill of 1 and star 2 gets 0.7, while stars 3
            // and 4 get negative values and stay grey.
            float fill = Math.min(1, starMark - i);
            if (fill > 0) {
                canvas.save();
                // The clip shows only the left fill fraction of the cell, so a partial star fills
                // from the left.
                canvas.clipRect(w * i, 0, w * i + w * fill, getHeight());
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
