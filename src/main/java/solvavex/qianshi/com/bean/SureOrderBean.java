package solvavex.qianshi.com.bean;

import java.io.Serializable;

/**
 * A placed order; tommorow is the pay deadline in unix seconds. ResultBean is kept in prefs, so
 * it is Serializable.
 */
public class SureOrderBean {
    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String order_sn;
        private String total_amount;
        private String tommorow;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTommorow() {
            return tommorow;
        }
    }
}
