/*
 * Holds a status code and a list of favourite stores, each with a log id, a store id, a name and a
 * logo.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The user's store favourites.
 */
public class CollectionShop {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Only getters exist; none of these fields is set by this class.
     */
    public static class ResultBean {
        private String log_id;
        private String store_id;
        private String store_name;
        private String store_logo;

        public String getLog_id() {
            return log_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }
    }
}
