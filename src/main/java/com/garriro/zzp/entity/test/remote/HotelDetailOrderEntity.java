/*
 * Holds invoice data for placing a hotel order in public fields: a common block, a special block
 * and a policies text.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 说明：酒店下单信息（发票部分） <br>
 */
public class HotelDetailOrderEntity {

    public static class InfoBean {
        public CommonInvoiceBean common_invoice;
        public SpecialInvoiceBean special_invoice;
        public String policies;

        public static class CommonInvoiceBean {
            public String invoice_name;
            public String tax_code;
            public String email;
            public String name;
            public String mobile;
            public String province;
            public String city;
            public String district;
            public String address;
        }

        /**
         * The special invoice inherits every common field and adds bank and company details, so it
         * can be used wherever a common one is expected.
         */
        public static class SpecialInvoiceBean extends CommonInvoiceBean {
            public String bank;
            public String company_card;
            public String company_tell;
            public String company_address;
        }
    }
}
