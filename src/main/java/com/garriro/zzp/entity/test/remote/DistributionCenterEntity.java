/*
 * Describes one order row in the distribution center list: order number, amount, profit and order
 * time, all text.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 分销中心
 */
public class DistributionCenterEntity {

    public static class InfoBean {

        public static class ListBean {
            private String order_sn;
            private String money;
            /**
             * profit_money is kept apart from money; both are strings.
             */
            private String profit_money;
            private String order_time;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getMoney() {
                return money;
            }

            public String getProfit_money() {
                return profit_money;
            }

            public String getOrder_time() {
                return order_time;
            }
        }
    }
}
