package solvavex.qianshi.com.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One cart row: a store-name header, or a CartListBean item.
 */
public class ShopBean extends SectionEntity<Shop.ResultBean.StoreListBean.CartListBean> {
    public ShopBean(Shop.ResultBean.StoreListBean.CartListBean t) {
        super(t);
    }

    public ShopBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getHeader() {
        return header;
    }
}
