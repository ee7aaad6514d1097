/*
 * Wraps a list of provinces with a status. Each row is just an id and a name, both strings, and an
 * unset list reads null.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * Provinces known to the calculator.
 */
public class Province {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
