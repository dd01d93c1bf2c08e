/*
 * Parsed room detail. info holds policy and facility lists of title-content pairs plus an atlas
 * list of image strings. The policy and facility lists feed the dialog adapter, which shows
 * whichever list is passed non-null.
 */
package com.garriro.zzp.entity.test.remote;

import java.util.List;

/**
 * 房间详情（hotel/room_detail）：政策、设施、图集
 */
public class HotelDetailRoomEntity {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<PolicyBean> policy;
        private List<FacilitiesBean> facilities;
        private List<String> atlas;

        public List<PolicyBean> getPolicy() { return policy; }
        public List<FacilitiesBean> getFacilities() { return facilities; }
        public List<String> getAtlas() { return atlas; }

        public static class PolicyBean {
            /**
             * PolicyBean and FacilitiesBean have the same shape but stay separate types, so the
             * dialog adapter handles them in separate branches.
             */
            private String title, content;

            public String getTitle() { return title; }
            public String getContent() { return content; }
        }

        public static class FacilitiesBean {
            private String title, content;

            public String getTitle() { return title; }
            public String getContent() { return content; }
        }
    }
}
