/*
 * A custom view that keeps a four-digit code and a random seed. invaliChenkCode picks new digits
 * and a new seed and requests a redraw, and onDraw rebuilds every random choice from that seed.
 * getCheckCode lets a form compare the user's input with the digits shown.
 */
package solvavex.qianshi.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws a random 4-digit picture code over noise lines. invaliChenkCode() makes a new one.
 */
public class CheckView extends View {
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String checkCode;
    private long seed;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called in the constructor so checkCode is set before the first onDraw, which reads its
        // length.
        invaliChenkCode();
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void invaliChenkCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(random.nextInt(10));
        }
        checkCode = code.toString();
        // A fresh seed for each code changes the lines, colours and tilts along with the digits.
        seed = random.nextLong();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same seed gives the same picture on every redraw of one code.
        Random r = new Random(seed);
        int w = getWidth(), h = getHeight();
        canvas.drawColor(0xFFEEEEEE);
        paint.setStrokeWidth(2);
        for (int i = 0; i < 5; i++) {
            // Line colour channels stay below 200 so the lines are darker than the light grey
            // background; the digits use channels below 150 so they stand out more.
            paint.setColor(Color.rgb(r.nextInt(200), r.nextInt(200), r.nextInt(200)));
            // nextInt(w + 1) allows coordinates from 0 to w inclusive and avoids the exception
            // nextInt throws for a zero bound when the view has zero width.
            canvas.drawLine(r.nextInt(w + 1), r.nextInt(h + 1), r.nextInt(w + 1), r.nextInt(h + 1), paint);
        }
        // The text is 60% of the view height, and its baseline sits at 70% of the height.
        paint.setTextSize(h * 0.6f);
        // The width is split into length + 1 gaps so the digits sit on the inner boundaries; with
        // w = 250 and four digits, step is 50 and the centres are 50, 100, 150 and 200.
        float step = w / (float) (checkCode.length() + 1);
        for (int i = 0; i < checkCode.length(); i++) {
            paint.setColor(Color.rgb(r.nextInt(150), r.nextInt(150), r.nextInt(150)));
            canvas.save();
            // Each digit is tilted between -15 and 15 degrees around its own centre, and save and
            // restore keep that tilt from carrying over to the next digit.
            canvas.rotate(r.nextInt(31) - 15, step * (i + 1), h / 2f);
            canvas.drawText(checkCode.substring(i, i + 1), step * (i + 1) - paint.measureText("0") / 2, h * 0.7f, paint);
            canvas.restore();
        }
    }
}
