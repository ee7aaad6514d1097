/*
 * A RadioGroup subclass that forwards only its XML constructor and adds no behaviour of its own.
 */
package solvavex.qianshi.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
