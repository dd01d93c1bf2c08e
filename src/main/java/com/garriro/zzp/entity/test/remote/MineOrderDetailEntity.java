/*
 * Parsed order detail whose info holds one flat record with every field of an order. The fields
 * run from status flags and hotel and room data through stay times and money amounts to invoice
 * details. They are declared in two groups by type, and each has a getter. Status values, money
 * and times are strings, so callers compare or parse them themselves.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 订单详情（order/detail）
 */
public class MineOrderDetailEntity {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Status fields such as order_status, refund_status and comment_status arrive as text, as
         * do amounts such as price, amount, coupon, post_fee and user_pay_fee, so any sum or
         * comparison needs parsing first.
         */
        private String order_id, order_sn, order_status, refund_status, comment_status, online_out,
                hotel_id, hotel_name, room_id, title, bed_type, addr, tel, mobile, name, stime,
                ltime, in_time, out_time, num, price, amount, coupon, post_fee, user_pay_fee,
                reserve_time, confirm_time, checkin_time, create_time, note, invoice_type,
                invoice_name, tax_code, other_name, email, send_type, bill_name;
        /**
         * price_id, breakfast and time_num are the only numeric fields; Gson parses them as ints
         * and leaves zero when they are absent.
         */
        private int price_id, breakfast, time_num;

        /**
         * Each getter returns its field unchanged, with no conversion.
         */
        public String getOrder_id() { return order_id; }
        public String getOrder_sn() { return order_sn; }
        public String getOrder_status() { return order_status; }
        public String getRefund_status() { return refund_status; }
        public String getComment_status() { return comment_status; }
        public String getOnline_out() { return online_out; }
        public String getHotel_id() { return hotel_id; }
        public String getHotel_name() { return hotel_name; }
        public String getRoom_id() { return room_id; }
        public String getTitle() { return title; }
        public String getBed_type() { return bed_type; }
        public String getAddr() { return addr; }
        public String getTel() { return tel; }
        public String getMobile() { return mobile; }
        public String getName() { return name; }
        public String getStime() { return stime; }
        public String getLtime() { return ltime; }
        public String getIn_time() { return in_time; }
        public String getOut_time() { return out_time; }
        public String getNum() { return num; }
        public String getPrice() { return price; }
        public String getAmount() { return amount; }
        public String getCoupon() { return coupon; }
        public String getPost_fee() { return post_fee; }
        public String getUser_pay_fee() { return user_pay_fee; }
        public String getReserve_time() { return reserve_time; }
        public String getConfirm_time() { return confirm_time; }
        public String getCheckin_time() { return checkin_time; }
        public String getCreate_time() { return create_time; }
        public String getNote() { return note; }
        public String getInvoice_type() { return invoice_type; }
        public String getInvoice_name() { return invoice_name; }
        public String getTax_code() { return tax_code; }
        public String getOther_name() { return other_name; }
        public String getEmail() { return email; }
        public String getSend_type() { return send_type; }
        public String getBill_name() { return bill_name; }
        public int getPrice_id() { return price_id; }
        public int getBreakfast() { return breakfast; }
        public int getTime_num() { return time_num; }
    }
}
