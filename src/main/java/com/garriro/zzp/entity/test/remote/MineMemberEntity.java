/*
 * Describes one member in the user's member list: nickname, face and icon images, rank name and
 * registration time, all as text.
 */
package com.garriro.zzp.entity.test.remote;

/**
 * 我的会员
 */
public class MineMemberEntity {

    public static class InfoBean {
        private String nickname;
        private String face;
        private String icon;
        private String rank_name;
        private String reg_time;

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public String getIcon() {
            return icon;
        }

        public String getRank_name() {
            return rank_name;
        }

        public String getReg_time() {
            return reg_time;
        }
    }
}
