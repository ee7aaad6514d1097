/*
 * Shows a bottom sheet for picking one option per product spec and reports the choice as a key.
 * The spec list arrives in the fragment arguments. initView flattens it into header and option
 * entries, preselects the first option of each spec and records where each spec's options start.
 * Tapping an option clears the other options of that spec and checks the tapped one. The confirm
 * button collects the checked ids, sorts them ascending, joins them with underscores, passes the
 * result to the listener set by setOnListener and dismisses the sheet.
 */
package solvavex.qianshi.com.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.AddShoperAdapter;
import solvavex.qianshi.com.bean.AddShoperBean;
import solvavex.qianshi.com.bean.Addshop;
import solvavex.qianshi.com.bean.GoodsMore;
import solvavex.qianshi.com.callback.CallBackKey;

import java.util.ArrayList;
import java.util.List;

public class ZengsongMessageDialog extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {


    private CallBackKey key;
    private Button bt_sure;
    private String good_id;
    /**
     * Adapter index of the first option of each spec, in order. onItemChildClick uses these bounds
     * to find which spec a tapped position belongs to.
     */
    private List<Integer> integers;
    private AddShoperAdapter addshopAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Must be called before the confirm button is pressed, because onClick calls this listener
     * directly.
     */
    public void setOnListener(CallBackKey key) {
        this.key = key;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet takes three fifths of the display height, for example 1152 pixels on a
        // 1920-pixel display.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        // Requires arguments that carry good_id and a serializable spec list under goods.
        Bundle arguments = getArguments();
        good_id = arguments.getString("good_id");
        //获取规格
        List<AddShoperBean> mList = new ArrayList<>();
        integers = new ArrayList<>();
        ArrayList<GoodsMore.MessageBean.GoodsBean.GoodsSpecListBean> goods_spec_list = (ArrayList<GoodsMore.MessageBean.GoodsBean.GoodsSpecListBean>) arguments.getSerializable("goods");
        for (int i = 0; i < goods_spec_list.size(); i++) {
            String spec_name = goods_spec_list.get(i).getSpec_name();


            mList.add(new AddShoperBean(true, spec_name));

            for (int j = 0; j < goods_spec_list.get(i).getItem().size(); j++) {

                Addshop option = new Addshop();
                // item_id and item are parallel lists read at the same index, and each id is
                // parsed to int.
                option.setId(Integer.valueOf(goods_spec_list.get(i).getItem_id().get(j)));
                option.setTitle(goods_spec_list.get(i).getItem().get(j));
                if (j == 0) {
                    option.setCheck(true);
                    // Records the index the option will occupy, taken before the option is added.
                    // For two specs with 2 and 3 options, the entries are header 0, options 1-2,
                    // header 3 and options 4-6, so the starts are 1 and 4.
                    integers.add(mList.size());
                }
                mList.add(new AddShoperBean(option));
            }
        }


        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);


        bt_sure = dialog.findViewById(R.id.bt_sure);


        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setNestedScrollingEnabled(false);
        addshopAdapter = new AddShoperAdapter(R.layout.item_button, R.layout.item_shopmaintitle, null);
        recyclerView.setAdapter(addshopAdapter);
        addshopAdapter.addData(mList);
        bt_sure.setOnClickListener(this);
        addshopAdapter.setOnItemChildClickListener(this);

    }


    @Override
    public void onClick(View v) {
        List<Integer> mList = new ArrayList<>();
        for (int i = 0; i < addshopAdapter.getData().size(); i++) {
            // Entries without t are skipped, so only option entries can contribute an id.
            if (addshopAdapter.getData().get(i).t != null) {
                if (addshopAdapter.getData().get(i).t.isCheck()) {
                    mList.add(addshopAdapter.getData().get(i).t.getId());

                }
            }

        }
        //冒泡排序

        int[] arg = new int[mList.size()];
        for (int j = 0; j < mList.size(); j++) {
            arg[j] = mList.get(j);
        }
        // Sorts the ids ascending with a bubble sort. Each pass moves the largest remaining id to
        // the end, and a pass with no swap ends the loop early.
        for (int i = arg.length - 1; i >= 0; i--) {
            boolean flag = true;
            for (int j = 0; j < i; j++) {
                if (arg[j] > arg[j + 1]) {
                    int temp = arg[j];
                    arg[j] = arg[j + 1];
                    arg[j + 1] = temp;
                    flag = false;
                }
            }
            if (flag) {
                break;
            }
        }
        String key = "";
        // Joins the sorted ids with underscores, so checked ids 12 and 5 become 5_12 whatever
        // order the specs come in.
        for (int i = 0; i < arg.length; i++) {
            if (i == 0) {
                key = String.valueOf(arg[0]);
            } else {
                key = key + "_" + String.valueOf(arg[i]);
            }
        }
        this.key.getKey(key);

        dismiss();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < integers.size(); i++) {
            // A position before the last spec's start is matched to the spec whose range contains
            // it. That spec's options end one before the next start, which is the next header, so
            // with starts 1 and 4, tapping 2 clears 1 and 2.
            if (i != integers.size() && position < integers.get(integers.size() - 1)) {
                if (position >= integers.get(i) && position < integers.get(i + 1)) {
                    for (int z = integers.get(i); z < integers.get(i + 1) - 1; z++) {
                        addshopAdapter.getData().get(z).t.setCheck(false);
                    }

                }
            } else {
                // A position in the last spec clears everything from that spec's start to the end
                // of the list; with starts 1 and 4, tapping 5 clears 4 through 6.
                if (position >= integers.get(i)) {
                    for (int z = integers.get(integers.size() - 1); z < addshopAdapter.getData().size(); z++) {
                        addshopAdapter.getData().get(z).t.setCheck(false);
                    }

                }
            }


        }
        // After the clearing above, only the tapped option stays checked within its spec, and the
        // whole list is redrawn.
        addshopAdapter.getData().get(position).t.setCheck(true);
        addshopAdapter.notifyDataSetChanged();
    }
}
