/*
 * Describes one saved article as nested static types holding title, picture, time and creation
 * time as text, read through getters.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 收藏的文章
 */
public class CollectArticleEntity {

    public static class InfoBean {

        public static class ListBean {
            private String title;
            private String pic;
            private String time;
            private String create_time;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getTime() {
                return time;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
