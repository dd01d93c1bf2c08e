/*
 * Holds the invoice details shown when booking: a common invoice block and a special invoice
 * block, each read through getters. The special block extends the common one and adds bank and
 * company fields. Code that reads names, contacts and address can therefore treat both alike.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 说明：预订时的发票信息 <br>
 */
public class ReservationInvoiceCalEntity {

    public static class InfoBean {
        /**
         * Either block is null when the response omits it.
         */
        private CommonInvoiceBean common_invoice;
        private SpecialInvoiceBean special_invoice;

        public CommonInvoiceBean getCommon_invoice() {
            return common_invoice;
        }

        public SpecialInvoiceBean getSpecial_invoice() {
            return special_invoice;
        }

        public static class CommonInvoiceBean {
            /**
             * Every field is text, including tax_code and mobile, so leading zeros are kept.
             */
            private String invoice_name;
            private String tax_code;
            private String email;
            private String name;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String address;

            public String getInvoice_name() {
                return invoice_name;
            }

            public String getTax_code() {
                return tax_code;
            }

            public String getEmail() {
                return email;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * The inherited fields are private to CommonInvoiceBean; Gson fills them by walking the
         * class hierarchy, and they are read only through the inherited getters.
         */
        public static class SpecialInvoiceBean extends CommonInvoiceBean {
            private String bank;
            private String company_card;
            private String company_tell;
            private String company_address;

            public String getBank() {
                return bank;
            }

            public String getCompany_card() {
                return company_card;
            }

            public String getCompany_tell() {
                return company_tell;
            }

            public String getCompany_address() {
                return company_address;
            }
        }
    }
}
