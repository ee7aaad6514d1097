/*
 * Holds the user's addresses as rows of plain strings. A full display line has to be assembled by
 * joining the three region names with the street address.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The user's addresses; the region fields are names.
 */
public class Place {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String address_id;
        private String consignee;
        private String mobile;
        private String email;
        private String address;
        /**
         * is_default is text, not a boolean. Compare it with a literal on the left of equals, so
         * that a null value yields false instead of throwing.
         */
        private String is_default;
        private String province_name;
        private String city_name;
        private String district_name;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }
    }
}
