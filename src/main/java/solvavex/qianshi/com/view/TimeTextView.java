/*
 * The ticker Runnable works out the remaining seconds from endMillis and the wall clock, shows
 * them, and posts itself again one second later until the time has passed. The attach hook
 * restarts the ticker and the detach hook stops it, so no callbacks run while the view is off
 * screen.
 */
package solvavex.qianshi.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down, once a second, to the end time given to setTimes (Unix seconds, like
 * TimeUtil.formatData). A new setTimes replaces the running countdown.
 */
public class TimeTextView extends TextView {
    private long endMillis;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Integer division floors the result to whole seconds.
            long left = (endMillis - System.currentTimeMillis()) / 1000;
            if (left <= 0) {
                setText("已结束");
                return;
            }
            long days = left / 86400;
            // Example: left = 90061 gives 1 day and 01:01:01; the hours use % 24 because whole
            // days are shown separately.
            String time = String.format(Locale.US, "%02d:%02d:%02d", left / 3600 % 24, left / 60 % 60, left % 60);
            setText(days > 0 ? "剩余" + days + "天" + time : "剩余" + time);
            postDelayed(this, 1000);
        }
    };

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long endTime) {
        // Seconds times 1000 as a long; a non-positive endTime makes onAttachedToWindow skip
        // restarting the ticker.
        endMillis = endTime * 1000;
        // Removing the pending callback first stops a second ticker chain from running alongside
        // the new one.
        removeCallbacks(ticker);
        ticker.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endMillis > 0) {
            removeCallbacks(ticker);
            ticker.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
