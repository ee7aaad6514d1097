/*
 * Wraps either one nested ChildrenBean entry or a header title as a single row for a sectioned
 * list adapter.
 */
package solvavex.qianshi.com.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TypeBean extends SectionEntity<TypeList.MessageBean.ListBean.ChildrenBean> {
    public TypeBean(TypeList.MessageBean.ListBean.ChildrenBean t){
        super(t);
    }
    public TypeBean(boolean isHeader, String header) {
        super(isHeader,header);
    }
}
