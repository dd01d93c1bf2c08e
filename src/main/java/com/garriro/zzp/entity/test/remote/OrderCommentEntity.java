/*
 * Describes one comment tag, a single tag_name nested two levels deep.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 订单评价标签
 */
public class OrderCommentEntity {

    public static class InfoBeanX {

        public static class InfoBean {
            private String tag_name;

            public String getTag_name() {
                return tag_name;
            }
        }
    }
}
