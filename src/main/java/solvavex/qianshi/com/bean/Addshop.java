package solvavex.qianshi.com.bean;

/**
 * One selectable spec option: its item id, its label and whether it is checked.
 */
public class Addshop {
    private int id;
    private String title;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
