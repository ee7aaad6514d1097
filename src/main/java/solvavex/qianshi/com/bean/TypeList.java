/*
 * Models a three-level category tree: each MessageBean is a top category with a name, an image and
 * a list of ListBean groups, and each group holds ChildrenBean leaves with an id and a name.
 * Callers walk message, then list, then children, and any level's list may be null when it is not
 * set.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The category tree: top categories, their groups and the leaf categories.
 */
public class TypeList {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String name;
        private String image;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * Leaves are the only level that carries an id; top categories and groups are known by
             * name alone.
             */
            public static class ChildrenBean {
                /**
                 * The id is a String, so comparisons must use equals rather than ==.
                 */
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
    }
}
