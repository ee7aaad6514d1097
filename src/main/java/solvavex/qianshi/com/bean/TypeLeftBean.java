package solvavex.qianshi.com.bean;

/**
 * One top-level category title in the left list, with its selected flag.
 */
public class TypeLeftBean {
    private String text;
    private boolean select;

    public TypeLeftBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
