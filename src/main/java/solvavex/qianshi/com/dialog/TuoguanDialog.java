/*
 * Builds a centred two-button dialog from a fixed layout, with a separate click listener for each
 * button. The constructor keeps the context and the default display. builder inflates the view,
 * wires both listeners, creates the Dialog and sizes its content. builder must run before show or
 * disMiss, because dialog is only assigned there. The other setters return the same instance so
 * calls can be chained.
 */
package solvavex.qianshi.com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import solvavex.qianshi.com.R;

public class TuoguanDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    Button btn_s,btn_f;
    private String url;

    public TuoguanDialog(Context context) {

        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
    /**
     * The first listener is attached to btn_s and the second to btn_f, so arguments passed in the
     * wrong order swap the two buttons' actions.
     */
    public TuoguanDialog builder(View.OnClickListener onClickListener_s,
                                 View.OnClickListener onClickf) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_tuoguan,null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        btn_s= view.findViewById(R.id.btn_s);
        btn_f= view.findViewById(R.id.btn_f);
       btn_f.setOnClickListener(onClickf);
        btn_s.setOnClickListener(onClickListener_s);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        // Sets the content width to three quarters of the display width, for example 810 pixels on
        // a 1080-pixel display, with the height wrapping the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public TuoguanDialog setTitle(String title) {
        return this;
    }

    /**
     * Keeps the previous value whenever the argument is null or empty.
     */
    public TuoguanDialog setTime(String url) {

        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }


        return this;
    }

    public TuoguanDialog setContent(String content) {
        return this;
    }

    public void show() {
        dialog.show();
    }



    public void disMiss() {
        dialog.dismiss();
    }
}
