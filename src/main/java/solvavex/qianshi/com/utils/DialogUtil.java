package solvavex.qianshi.com.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Yes/no dialogs. The positive button calls pos and the negative button calls neg; callers that
 * pass one listener for both tell them apart by which.
 */
public class DialogUtil {

    public static void showConfirm(Context context, String msg, DialogInterface.OnClickListener pos,
                                   DialogInterface.OnClickListener neg) {
        showConfirm(context, null, msg, pos, neg);
    }

    public static void showConfirm(Context context, String title, String msg, DialogInterface.OnClickListener pos,
                                   DialogInterface.OnClickListener neg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", pos)
                .setNegativeButton("取消", neg)
                .show();
    }

    /** Like showConfirm, but it cannot be cancelled: one of the two buttons must be chosen. */
    public static void showConfirm2(Context context, String msg, DialogInterface.OnClickListener pos,
                                    DialogInterface.OnClickListener neg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确认", pos)
                .setNegativeButton("取消", neg)
                .show();
    }
}
