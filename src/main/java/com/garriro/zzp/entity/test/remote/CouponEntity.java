/*
 * Describes one coupon held by the user, nested two levels deep, with status, title, reduction
 * amount and validity dates.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 我的优惠券
 */
public class CouponEntity {

    public static class InfoBeanX {

        public static class InfoBean {
            /**
             * status is a string here, so comparisons must be made against text values.
             */
            private String status;
            private String title;
            private String reduce_price;
            private String start_date;
            private String expire_date;

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getReduce_price() {
                return reduce_price;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getExpire_date() {
                return expire_date;
            }
        }
    }
}
