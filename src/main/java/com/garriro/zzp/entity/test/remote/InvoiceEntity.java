/*
 * Mutable invoice holder with public fields covering the plain and company invoice cases plus
 * mailing details.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 说明：发票信息，type 1 为普通发票 <br>
 */
public class InvoiceEntity {
    public int type;
    /**
     * isMail is a separate flag from the address fields; the address fields can be filled even
     * when it is false.
     */
    public boolean isMail;
    public String invoice_name;
    public String tax_code;
    public String bank;
    public String company_card;
    public String company_tell;
    public String company_address;
    public String email;
    public String mobile;
    public String invoice_recipients;
    public String address;
    public String province;
    public String city;
    public String county;
}
