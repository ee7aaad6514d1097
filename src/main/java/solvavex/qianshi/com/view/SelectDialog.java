/*
 * A dialog built from an activity, a theme, a listener and a list of names. onCreate fills a
 * ListView with the names through an ArrayAdapter and pins the window to the bottom at full width.
 * It also wires the cancel text to dismiss, while a tap on outside space closes the dialog through
 * setCanceledOnTouchOutside.
 */
package solvavex.qianshi.com.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import solvavex.qianshi.com.R;

import java.util.List;

/**
 * A bottom list of names plus 取消. Tapping a name calls the listener and closes the dialog.
 */
public class SelectDialog extends Dialog {
    private Activity activity;
    private SelectDialogListener listener;
    private List<String> names;

    /**
     * It receives the raw AdapterView callback, so position is the index into the names list.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * The names list is handed straight to the adapter, so changing it while the dialog is showing
     * changes what the adapter reads.
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        this.names = names;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        // The window settings come after setContentView; the MATCH_PARENT width lets the sheet
        // span the screen, while its height follows the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView list = findViewById(R.id.lv_select);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.item_main_choose, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so it still gets a live parent and view; a
                // null listener throws here.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
