/*
 * Describes one coupon usable when placing an order.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 下单可用优惠券
 */
public class OrderTimeCouponEntity {

    public static class InfoBean {
        private String download_id;
        private String title;
        private String reduce_price;
        /**
         * full_price is parsed as a double while reduce_price stays text, so threshold checks can
         * use full_price directly.
         */
        private double full_price;

        public String getDownload_id() {
            return download_id;
        }

        public String getTitle() {
            return title;
        }

        public String getReduce_price() {
            return reduce_price;
        }

        public double getFull_price() {
            return full_price;
        }
    }
}
