/*
 * Parsed saved-hotel response. info wraps a list of hotel entries, each with id, name, price,
 * address, rating fields, star and photo as text. Callers go from getInfo to getList to the
 * entries. Either level is null when the JSON lacks it.
 */
package com.garriro.zzp.entity.test.remote;

import java.util.List;

/**
 * 收藏的酒店（favorites/index, act=hotel）
 */
public class CollectHotelEntity {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String hotel_id;
            private String hotel_name;
            /**
             * Price, scores and star are strings, so any arithmetic or sorting on them needs
             * parsing by the caller first.
             */
            private String price;
            private String addr;
            private String comment_score_desc;
            private String comment_score;
            private String star;
            private String photo;
            private String time;

            public String getHotel_id() {
                return hotel_id;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getPrice() {
                return price;
            }

            public String getAddr() {
                return addr;
            }

            public String getComment_score_desc() {
                return comment_score_desc;
            }

            public String getComment_score() {
                return comment_score;
            }

            public String getStar() {
                return star;
            }

            public String getPhoto() {
                return photo;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
