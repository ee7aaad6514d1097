/*
 * Draws a row of page-marker dots, one ImageView per page, inside an inflated inner LinearLayout.
 * Attributes read once at construction fix the selected and unselected images, the dot size and
 * the gap. setViewPager rebuilds the row, and setRadioSelect or setRadioUnselected then swap
 * single images by index, so they only work after setViewPager.
 */
package solvavex.qianshi.com.view.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import solvavex.qianshi.com.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout{
    private int mLayoutResId = R.layout.view_indicator;
    private List<ImageView> indicatorImages;
    private LinearLayout llIndicator;

    private int radioSelect;
    private int radioUnselected;
    private int distance;
    private int size;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        indicatorImages = new ArrayList<>();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        if (ta != null) {
            // Indices into R.styleable.IndicatorView
            radioSelect = ta.getResourceId(R.styleable.IndicatorView_iv_dot_select, R.mipmap.radio_select);
            radioUnselected = ta.getResourceId(R.styleable.IndicatorView_iv_dot_unselected, R.mipmap.radio_unselected);
            // Unset dimensions fall back to a raw 10 pixels, because the default given to
            // getDimensionPixelSize is returned unscaled.
            distance = ta.getDimensionPixelSize(R.styleable.IndicatorView_iv_gap, 10);
            size = ta.getDimensionPixelSize(R.styleable.IndicatorView_iv_size, 10);
            ta.recycle();
        }
        // Inflating with attachToRoot true places the layout inside this view, which is what lets
        // findViewById locate llIndicator.
        llIndicator = LayoutInflater.from(context).inflate(mLayoutResId, this,true).findViewById(R.id.llIndicator);
    }

    /**
     * 设置幻灯片
     * @param ctx
     * @param size
     */
    public void setViewPager(Context ctx, int size){
        // Clearing both the list and the layout keeps repeated calls from stacking dots; a size of
        // zero leaves the row empty.
        indicatorImages.clear();
        llIndicator.removeAllViews();
        for(int i = 0; i < size; i ++){

            ImageView imageView = new ImageView(ctx);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LayoutParams(this.size, this.size);
            // The gap is added on both sides, so neighbouring dots sit 2 * distance apart, e.g. 20
            // px with the default.
            params.leftMargin = distance;
            params.rightMargin = distance;
            // Only the first dot starts selected.
            if(i == 0){
                imageView.setImageResource(radioSelect);
            }else {
                imageView.setImageResource(radioUnselected);
            }
            llIndicator.addView(imageView, params);
            indicatorImages.add(imageView);
        }
    }

    public void setRadioSelect(int position){
        // Only this one image changes, so callers must unselect the previous dot themselves; a
        // position outside the built range throws.
        indicatorImages.get(position).setImageResource(radioSelect);
    }
    public void setRadioUnselected(int position){
        indicatorImages.get(position).setImageResource(radioUnselected);
    }
}
