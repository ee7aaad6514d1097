/*
 * Shows the linked three levels as three ListViews side by side in a plain Dialog, where
 * Android-PickerView draws scrolling wheels. A level is chosen by tapping a row rather than by
 * scrolling it to the centre, and textColorCenter colours the checked row instead. Its Builder
 * accepts only title text and size, divider colour, centre text colour and outside-cancel, fewer
 * settings than the library's.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView's linked three-level options picker: a dialog with three lists
 * (level 1, the level-2 items under the chosen level-1 item, the level-3 items under the chosen
 * level-2 item). Items show their getPickerViewText. The confirm button hands the chosen indices
 * to the OnOptionsSelectListener; the cancel button only closes.
 */
public class OptionsPickerView<T> {
    private final Builder builder;
    private final Dialog dialog;
    private final ListView[] lists = new ListView[3];
    private final int[] chosen = new int[3];
    private final ColorStateList textColors;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{builder.textColorCenter, Color.BLACK});
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextSize(builder.titleSize);
        title.setGravity(Gravity.CENTER);
        final Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!options1.isEmpty()) OptionsPickerView.this.builder.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], submit);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setDivider(new ColorDrawable(builder.dividerColor));
            lists[i].setDividerHeight(1);
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choose(level, position);
                }
            });
            columns.addView(lists[i], new LinearLayout.LayoutParams(0, 600, 1));
        }
        root.addView(columns);
        dialog.setContentView(root);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        choose(-1, 0);
    }

    public void show() {
        dialog.show();
    }

    /** Chooses an item of a level (-1: none yet); the levels below are refilled from their first item. */
    private void choose(int level, int position) {
        if (level >= 0) chosen[level] = position;
        for (int i = level + 1; i < 3; i++) {
            chosen[i] = 0;
            List<?> items = i == 0 ? options1 : i == 1 ? at(options2, chosen[0]) : at(at(options3, chosen[0]), chosen[1]);
            List<String> texts = new ArrayList<>();
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
            lists[i].setAdapter(new ArrayAdapter<String>(builder.context, android.R.layout.simple_list_item_single_choice, texts) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(textColors);
                    return view;
                }
            });
            if (!texts.isEmpty()) lists[i].setItemChecked(0, true);
        }
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return index < lists.size() ? lists.get(index) : Collections.<E>emptyList();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private boolean outSideCancelable = true;
        private int titleSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
