/*
 * Parsed withdrawal records: info lists entries, each with the cash amount and creation time as
 * text.
 */
package com.garriro.zzp.entity.test.remote;

import java.util.List;

/**
 * 佣金支出（提现记录）
 */
public class CommissionExpendEntity {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String cash_money;
        private String create_time;

        public String getCash_money() {
            return cash_money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
