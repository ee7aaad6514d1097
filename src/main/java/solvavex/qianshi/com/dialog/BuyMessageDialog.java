/*
 * Shows a bottom sheet listing a product's spec groups, each with one selectable option. initView
 * turns the "goods" argument into a header row per group followed by its option rows, pre-checks
 * each group's first option and records where each group's options begin. Clicking an option
 * clears the others in its group and checks it. The confirm button gathers the checked option ids,
 * sorts them ascending, joins them with underscores, passes the result to the CallBackKey and
 * closes the dialog.
 */
package solvavex.qianshi.com.dialog;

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

public class BuyMessageDialog extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private CallBackKey key;
    private Button bt_sure;
    private String good_id;
    /**
     * Adapter positions of each group's first option, in group order. For groups of 3 and 2
     * options the rows are header 0, options 1–3, header 4 and options 5–6, so this list holds [1,
     * 5].
     */
    private List<Integer> integers;
    private AddShoperAdapter addshopAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called before the confirm button is clicked, because onClick calls key without a
     * null check.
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
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer arithmetic gives three fifths of the screen height; for example, 1920 * 3 / 5 =
        // 1152 pixels.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        Bundle arguments = getArguments();
        good_id = arguments.getString("good_id");
        List<AddShoperBean> mList = new ArrayList<>();
        integers = new ArrayList<>();
        // Requires the arguments to hold an ArrayList under "goods"; the cast and the size() call
        // below depend on it.
        ArrayList<GoodsMore.MessageBean.GoodsBean.GoodsSpecListBean> goods_spec_list = (ArrayList<GoodsMore.MessageBean.GoodsBean.GoodsSpecListBean>) arguments.getSerializable("goods");
        for (int i = 0; i < goods_spec_list.size(); i++) {
            String spec_name = goods_spec_list.get(i).getSpec_name();
            mList.add(new AddShoperBean(true, spec_name));
            // getItem and getItem_id are read as parallel lists, so getItem_id must have at least
            // as many entries as getItem.
            for (int j = 0; j < goods_spec_list.get(i).getItem().size(); j++) {
                Addshop option = new Addshop();
                // Integer.valueOf throws NumberFormatException if an item id is not numeric text.
                option.setId(Integer.valueOf(goods_spec_list.get(i).getItem_id().get(j)));
                option.setTitle(goods_spec_list.get(i).getItem().get(j));
                if (j == 0) {
                    option.setCheck(true);
                    // The position is recorded before the option row is added, so it equals that
                    // option's own adapter position.
                    integers.add(mList.size());
                }
                mList.add(new AddShoperBean(option));
            }
        }
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        bt_sure = dialog.findViewById(R.id.bt_sure);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with null data, and the rows are supplied by addData on the next
        // lines.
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
            // Header rows carry a null t, so they are skipped and only option rows contribute ids.
            if (addshopAdapter.getData().get(i).t != null) {
                if (addshopAdapter.getData().get(i).t.isCheck()) {
                    mList.add(addshopAdapter.getData().get(i).t.getId());
                }
            }
        }
        int[] arg = new int[mList.size()];
        for (int k = 0; k < mList.size(); k++) {
            arg[k] = mList.get(k);
        }
        // bubble sort the selected ids ascending
        for (int i = arg.length - 1; i > 0; i--) {
            boolean flag = true;
            for (int j = 0; j < i; j++) {
                if (arg[j] > arg[j + 1]) {
                    flag = false;
                    int temp = arg[j];
                    arg[j] = arg[j + 1];
                    arg[j + 1] = temp;
                }
            }
            // A pass with no swaps means the array is already in order, so the remaining passes
            // are skipped.
            if (flag)
                break;
        }
        // With nothing checked, the array is empty and the key passed on stays "".
        String key="";
        for (int j = 0; j < arg.length; j++) {
            if (j==0){
                 key =String.valueOf(arg[0]);
            }else {
                 key += "_"+String.valueOf(arg[j]);
            }
        }
        this.key.getKey(key);
        dismiss();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
       // uncheck the other items of the clicked spec group
       for (int i=0;i<integers.size();i++){
           if (i==integers.size()||position>=integers.get(integers.size()-1)){
                if (position>=integers.get(i)){
                    for (int z=integers.get(integers.size()-1);z<addshopAdapter.getData().size();z++){
                        addshopAdapter.getData().get(z).t.setCheck(false);
                    }


                }

           }else {

               // The && short-circuits, so for the final index integers.get(i+1) is only read when
               // position is at least the last start. That case was already routed to the first
               // branch, so the lookup is never reached there.
               if (position>=integers.get(i)&&position<integers.get(i+1)){

                   for (int z = integers.get(i);z<integers.get(i+1)-1;z++){
                       addshopAdapter.getData().get(z).t.setCheck(false);
                   }




               }





           }
       }

        // The clicked row is checked only after its group has been cleared, so it ends up as the
        // single checked option in that group.
        addshopAdapter.getData().get(position).t.setCheck(true);
        addshopAdapter.notifyDataSetChanged();
    }
}
