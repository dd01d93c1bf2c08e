/*
 * Parsed distribution-order list: info holds one entry per order with number, amount, profit and
 * two time fields, all as text.
 */
package com.garriro.zzp.entity.test.remote;

import java.util.List;

/**
 * 分销订单 / 佣金收入
 */
public class DistributionOrderEntity {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_sn;
        private String money;
        private String profit_money;
        private String order_time;
        /**
         * Both order_time and create_time are kept, so a screen can show either.
         */
        private String create_time;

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

        public String getCreate_time() {
            return create_time;
        }
    }
}
