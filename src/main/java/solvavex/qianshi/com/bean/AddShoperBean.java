/*
 * Wraps either one Addshop option or a header title as a single row for a sectioned list adapter.
 */
package solvavex.qianshi.com.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AddShoperBean extends SectionEntity<Addshop> {
    public AddShoperBean(Addshop t){
        super(t);
    }
    public AddShoperBean(boolean isHeader, String header) {
        super(isHeader,header);
    }
}
