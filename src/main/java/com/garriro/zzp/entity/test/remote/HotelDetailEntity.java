/*
 * Holds the album photo entries of a hotel detail response, each carrying one photo value.
 */
package com.garriro.zzp.entity.test.remote;

import java.io.Serializable;

/**
 * 酒店详情
 */
public class HotelDetailEntity {

    public static class InfoBean {

        /**
         * 相册图片；随 Intent 传给相册和图片浏览页，所以可序列化
         */
        public static class BannerBean implements Serializable {

            private String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
