/*
 * Wraps either one GoodsBean or a header title as a single row for a sectioned list adapter.
 */
package solvavex.qianshi.com.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ShopMainBean extends SectionEntity<GoodsBean> {
    public ShopMainBean(GoodsBean t){
        super(t);
    }
    public ShopMainBean(boolean isHeader, String header) {
        super(isHeader,header);
    }
}
