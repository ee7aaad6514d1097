package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * One page of a points ledger; record_time is unix seconds.
 */
public class Jifenjilu {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String record_points;
        private long record_time;

        public String getRecord_points() {
            return record_points;
        }

        public long getRecord_time() {
            return record_time;
        }
    }
}
