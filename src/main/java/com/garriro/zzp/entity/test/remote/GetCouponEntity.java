/*
 * Describes a coupon offered for claiming, with counts as numbers and title, reduction and dates
 * as text.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 领取优惠券
 */
public class GetCouponEntity {

    public static class InfoBean {
        /**
         * num, has_coupon and limit_num are ints, so each reads as zero when the JSON omits it.
         */
        private int num;
        private int has_coupon;
        private int limit_num;
        private String title;
        private String reduce_price;
        private String start_date;
        private String expire_date;

        public int getNum() {
            return num;
        }

        public int getHas_coupon() {
            return has_coupon;
        }

        public int getLimit_num() {
            return limit_num;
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
