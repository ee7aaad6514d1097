/*
 * Shows a two-pane category browser: a left list of top-level categories and a right three-column
 * grid of the selected category's sections and their child items, under a header image. initView
 * wires both adapters once and calls initData, which fetches the full category tree, keeps it in
 * message, fills the left list and builds the right list for the first category. Tapping a left
 * item rebuilds the right list from message for that index. Tapping a child item's text opens the
 * goods screen with that item's numeric id.
 */
package solvavex.qianshi.com.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.GoodsActivity;
import solvavex.qianshi.com.adapter.TypeAdapter;
import solvavex.qianshi.com.adapter.TypeRightAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.TypeBean;
import solvavex.qianshi.com.bean.TypeLeftBean;
import solvavex.qianshi.com.bean.TypeList;

import java.util.ArrayList;
import java.util.List;

public class TypeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView_left;
    @BindView(R.id.recyclerView_more)
    RecyclerView recyclerView_more;
    private TypeAdapter typeAdapter;
    /**
     * Index of the highlighted left item. It starts at 0 to match the first item being selected
     * after loading, and onItemClick uses it to clear the previous highlight.
     */
    private int old_position = 0;
    private ImageView iv_head;
    /**
     * Full category tree from the last successful load. onItemClick indexes it by left position,
     * so it must be loaded before any left item is tapped.
     */
    private List<TypeList.MessageBean> message;
    private TypeRightAdapter typeRightAdapter;
    /**
     * Set after the first full setup so that later initView calls skip it. It is cleared on a load
     * failure so the next call rebuilds the views and fetches again.
     */
    private boolean Once;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_type;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        if (!Once) {
            ivShop.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            title.setText("商品分类");
            rlToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

            recyclerView_left.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView_left.setHasFixedSize(true);
            typeAdapter = new TypeAdapter(R.layout.item_typeleft, null);
            typeRightAdapter = new TypeRightAdapter(R.layout.item_right_content, R.layout.item_typeright1, null);
            recyclerView_more.setHasFixedSize(true);
            recyclerView_left.setAdapter(typeAdapter);
            recyclerView_more.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView_more.setAdapter(typeRightAdapter);
            typeAdapter.setOnItemClickListener(this);
            // Inflated without a parent, the header has no layout params of its own, so full width
            // and wrapped height are set before it is added to the right adapter.
            View head = LayoutInflater.from(getContext()).inflate(R.layout.header_typeright, null, false);
            iv_head = head.findViewById(R.id.iv_head);
            head.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            typeRightAdapter.addHeaderView(head);
            typeRightAdapter.setOnItemChildClickListener(this);
            // Runs only after both adapters exist, because the response callback writes straight
            // into them.
            initData();
            Once = true;
        }
    }

    private void initData() {
        Api.getDefault().getTypeListDatas()
                .compose(RxSchedulers.<TypeList>io_main())
                .subscribe(new RxSubscriber<TypeList>(getContext(), false) {

                    @Override
                    protected void _onNext(TypeList typeList) {
                        message = typeList.getMessage();
                        List<TypeBean> listRight = new ArrayList<>();
                        List<TypeLeftBean> listLeft = new ArrayList<>();
                        // Left entries keep the server order, so left position i always maps to
                        // message.get(i).
                        for (int i = 0; i < message.size(); i++) {

                            String cat_name = message.get(i).getName();
                            listLeft.add(new TypeLeftBean(cat_name));
                        }


                        // The image path is relative and is prefixed with the shop host. At least
                        // one category is required, since get(0) is read here.
                        Glide.with(getActivity()).load("http://www.shop.example/"+message.get(0).getImage()).into(iv_head);
                        List<TypeList.MessageBean.ListBean> sections = message.get(0).getList();
                        // Flattens the sections into one list: each section adds a header entry
                        // followed by its children. For example, sections with 2 and 3 children
                        // yield 2 + 3 + 2 headers = 7 entries.
                        for (int j = 0; j < sections.size(); j++) {
                            String section_name = sections.get(j).getName();
                            listRight.add(new TypeBean(true, section_name));
                            for (int z = 0; z < sections.get(j).getChildren().size(); z++) {
                                listRight.add(new TypeBean(sections.get(j).getChildren().get(z)));
                            }
                        }
                        typeAdapter.addData(listLeft);
                        typeRightAdapter.addData(listRight);
                        // Marks the first category selected, consistent with old_position starting
                        // at 0.
                        typeAdapter.getData().get(0).setSelect(true);
                    }


                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        // Loaded again when the screen comes back.
                        Once = false;
                    }
                });


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == typeAdapter) {
            // Tapping the already selected item does nothing, so the right list is not rebuilt.
            if (position != old_position) {
                typeAdapter.getData().get(position).setSelect(true);
                typeAdapter.getData().get(old_position).setSelect(false);
                // A non-null payload reports a partial change, so RecyclerView passes it to the
                // adapter instead of treating the update as a full rebind.
                typeAdapter.notifyItemChanged(position, "aaa");
                typeAdapter.notifyItemChanged(old_position, "aaa");
                old_position = position;
                List<TypeBean> listRight = new ArrayList<>();
                // Uses the same flattening as the first load, applied to the tapped category.
                List<TypeList.MessageBean.ListBean> sections = message.get(position).getList();
                for (int j = 0; j < sections.size(); j++) {
                    String section_name = sections.get(j).getName();
                    listRight.add(new TypeBean(true, section_name));
                    for (int z = 0; z < sections.get(j).getChildren().size(); z++) {
                        listRight.add(new TypeBean(sections.get(j).getChildren().get(z)));
                    }

                }

                Glide.with(getContext()).load("http://www.shop.example/"+message.get(position).getImage()).into(iv_head);
                // setNewData replaces the right list, whereas the first load appends with addData.
                typeRightAdapter.setNewData(listRight);
            }
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_content:
                Bundle bundle = new Bundle();
                // The child id is a string parsed to int, so a non-numeric id throws
                // NumberFormatException.
                bundle.putInt("cat_id", Integer.valueOf(typeRightAdapter.getData().get(position).t.getId()));
                readyGo(GoodsActivity.class, bundle);
                break;
        }


    }
}
