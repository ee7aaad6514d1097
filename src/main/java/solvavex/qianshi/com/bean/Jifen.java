/*
 * Holds a set of point balances and a money balance, each stored as a String with a plain getter
 * and setter. Nothing is parsed, checked or defaulted here, so any field reads as null until its
 * setter runs. Callers that need arithmetic must convert the strings themselves and handle null or
 * non-numeric text.
 */
package solvavex.qianshi.com.bean;

public class Jifen {
    /**
     * Setters store the value exactly as given, so an empty string stays empty rather than
     * becoming null or zero.
     */
    private String pay_points;//消费积分
    private String zc_points;//注册赠送积分
    private String jiedong_points;//消费解冻积分
    private String shifang_points;//積分释放
    private String aixin_points;
    private String wenhua_points;
    private String dongjie_points;//冻结积分
    private String ketixian_points;//可提现积分
    /**
     * The fields without a trailing note, such as this one and the three after it, follow the same
     * pattern: the raw text is kept, with no unit or range enforced.
     */
    private String zichan_points;
    private String shangpin_points;
    /**
     * The money value is kept as text like the point fields, so no rounding or decimal format is
     * applied at this level.
     */
    private String user_money;
    private String ziben_points;

    public String getZiben_points() {
        return ziben_points;
    }

    public void setZiben_points(String ziben_points) {
        this.ziben_points = ziben_points;
    }

    public String getZc_points() {
        return zc_points;
    }

    public void setZc_points(String zc_points) {
        this.zc_points = zc_points;
    }

    public String getZichan_points() {
        return zichan_points;
    }

    public void setZichan_points(String zichan_points) {
        this.zichan_points = zichan_points;
    }
    public String getShifang_points() {
        return shifang_points;
    }

    public void setShifang_points(String shifang_points) {
        this.shifang_points = shifang_points;
    }

    public String getJiedong_points() {
        return jiedong_points;
    }

    public void setJiedong_points(String jiedong_points) {
        this.jiedong_points = jiedong_points;
    }

    public String getDongjie_points() {
        return dongjie_points;
    }

    public void setDongjie_points(String dongjie_points) {
        this.dongjie_points = dongjie_points;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getShangpin_points() {
        return shangpin_points;
    }

    public void setShangpin_points(String shangpin_points) {
        this.shangpin_points = shangpin_points;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getKetixian_points() {
        return ketixian_points;
    }

    public void setKetixian_points(String ketixian_points) {
        this.ketixian_points = ketixian_points;
    }

    public String getAixin_points() {
        return aixin_points;
    }

    public void setAixin_points(String aixin_points) {
        this.aixin_points = aixin_points;
    }

    public String getWenhua_points() {
        return wenhua_points;
    }

    public void setWenhua_points(String wenhua_points) {
        this.wenhua_points = wenhua_points;
    }
}
