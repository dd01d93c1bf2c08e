/*
 * Describes one room price entry in an auction view, keyed by room id and price id.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 酒店拍卖房间价格
 */
public class HotelAuctionRoomPriceBean {

    public static class InfoBean {

        private String room_id;
        private String price_id;
        private String price;
        /**
         * 0 价格未揭晓，1 已揭晓
         */
        private int is_pai;

        public String getRoom_id() {
            return room_id;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getPrice() {
            return price;
        }

        public int getIs_pai() {
            return is_pai;
        }

        /**
         * is_pai is the only field with a setter, so the reveal flag can be changed locally after
         * parsing without fetching again.
         */
        public void setIs_pai(int is_pai) {
            this.is_pai = is_pai;
        }
    }
}
