/*
 * Holds a status code and a list of goods, each with just a name and an image.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * Goods of the user's orders, for the evaluation tabs.
 */
public class Evaluate {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Each row exposes only a name and an image string, through getters.
     */
    public static class ResultBean {
        private String goods_name;
        private String original_img;

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }
    }
}
