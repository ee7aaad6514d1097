/*
 * Handles the first step of password recovery: it compares the typed captcha with the code the
 * CheckView reports. On a match it pushes ForgetTwoFragment with the typed phone number on top of
 * this step. On a mismatch it clears the entry and shows a toast instead.
 */
package solvavex.qianshi.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseFragment;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.view.CheckView;

public class ForgetOneFragment extends BaseFragment {

    @BindView(R.id.et_username)
    EditText et_username;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.bt_next)
    Button btNext;

    @BindView(R.id.checkView)
    CheckView checkView;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
    @Override
    protected int getLayoutResource() {

        return R.layout.fragment_forget1;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.bt_next,R.id.checkView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                String code = et_code.getText().toString();
                String checkCode = checkView.getCheckCode();
                // TextUtils.equals matches exactly and tolerates nulls, so case and spacing count:
                // typing "ab3d" against a code of "aB3d" fails.
                if (TextUtils.equals(checkCode, code)) {

                    Bundle b = new Bundle();
                    // The phone number is passed on as typed and not checked here; the next step
                    // reads it from the "phone" key.
                    b.putString("phone", et_username.getText().toString());
                    ForgetTwoFragment forgetFragment = new ForgetTwoFragment();
                    forgetFragment.setArguments(b);
                    // add keeps this step in the container under the new one, and addToBackStack
                    // lets Back pop the second step and return here.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.id_fragment_container, forgetFragment)
                            .addToBackStack(null)
                            .commit();
                }else {
                    // Only the typed entry is cleared; the CheckView keeps its current code until
                    // it is tapped.
                    et_code.setText("");
                    showShortToast("验证码输入错误");
                }
                break;
            case R.id.checkView:
                // A tap on the code view goes to its invaliChenkCode; the next comparison uses
                // whatever getCheckCode returns afterwards.
                checkView.invaliChenkCode();
                break;

        }
    }
}
