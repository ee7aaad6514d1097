/*
 * Models a three-level region tree in which a province holds cities and each city holds areas.
 * Each of the three types returns its name through getPickerViewText, so each level can fill one
 * picker column while its id travels alongside unseen. Lists are returned as stored, so a missing
 * cityList or area yields null.
 */
package solvavex.qianshi.com.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * One province of the region asset, with its cities and their districts; the picker shows the
 * names.
 */
public class JsonBean implements IPickerViewData {
    private String id;
    private String name;
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityBean implements IPickerViewData {
        private String id;
        private String name;
        private List<AreaBean> area;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public String getPickerViewText() {
            return name;
        }

        public static class AreaBean implements IPickerViewData {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPickerViewText() {
                return name;
            }
        }
    }
}
