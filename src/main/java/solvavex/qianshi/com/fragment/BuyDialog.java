/*
 * Builds its own title-less dialog in onCreateDialog and handles the single confirm button in
 * onClick. The click path reads and trims the points text and stops with a toast when it is empty.
 * Otherwise it sends the host activity's login token and the points through
 * Api.getDefault().postMoneyData, with RxSchedulers.io_main running the request off the main
 * thread and delivering the reply on it.
 */
package solvavex.qianshi.com.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.User;

/**
 * Asks for the points to withdraw and posts them to User/tixian. The server's msg is shown;
 * status 1 closes the dialog.
 */
public class BuyDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateDialog, so onClick depends on the dialog having been created first.
     */
    private EditText et_points;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_buy);
        dialog.setCanceledOnTouchOutside(true);
        et_points = dialog.findViewById(R.id.et_points);
        dialog.findViewById(R.id.bt_buy_sure).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The toasts use the application context, which outlives the activity, so a reply that
        // arrives after the activity is gone can still show its message.
        final Context context = getActivity().getApplicationContext();
        // Because of trim, input made only of spaces counts as empty and is rejected.
        String points = et_points.getText().toString().trim();
        if (TextUtils.isEmpty(points)) {
            Toast.makeText(context, "请输入提现积分", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        String token = ((BaseActivity) getActivity()).getLoginToken(getActivity());
        Api.getDefault().postMoneyData(token, points).compose(RxSchedulers.<User>io_main())
                .subscribe(new RxSubscriber<User>(getActivity(), true) {
                    @Override
                    protected void _onNext(User user) {
                        Toast.makeText(context, user.getMsg(), Toast.LENGTH_SHORT).show();
                        // isAdded skips the dismiss when the fragment is already detached by the
                        // time the reply arrives, and dismissAllowingStateLoss avoids the
                        // exception that a plain dismiss throws after state has been saved.
                        if (user.getStatus() == 1 && BuyDialog.this.isAdded()) {
                            BuyDialog.this.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On error the dialog stays open, so the entered points remain and the
                        // user can tap again.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
