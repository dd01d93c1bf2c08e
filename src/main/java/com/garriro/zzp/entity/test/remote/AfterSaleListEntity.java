/*
 * Holds after-sale entries parsed by Gson, one InfoBean per entry, with fields readable only
 * through getters.
 */
package com.garriro.zzp.entity.test.remote;

import com.google.gson.annotations.SerializedName;

/**
 * 售后列表
 */
public class AfterSaleListEntity {

    public static class InfoBean {
        private String back_id;
        private String order_sn;
        private String hotel_name;
        private String photo;
        private String num;
        /**
         * Gson parses breakfast as a number; every other field, including num and create_time, is
         * kept as text.
         */
        private int breakfast;
        private String create_time;
        /**
         * The JSON key status is mapped onto statusX through SerializedName, so the field name
         * differs from the key.
         */
        @SerializedName("status")
        private String statusX;

        public String getBack_id() {
            return back_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNum() {
            return num;
        }

        public int getBreakfast() {
            return breakfast;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatusX() {
            return statusX;
        }
    }
}
