/*
 * Parsed message list: info holds one entry per message with id, title, summary and creation time
 * as text and a numeric read flag.
 */
package com.garriro.zzp.entity.test.remote;

import java.util.List;

/**
 * 消息列表
 */
public class MessageEntity {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String messages_id;
        private String title;
        private String profile;
        private String create_time;
        /**
         * has_read is an int, so a missing value parses to zero.
         */
        private int has_read;

        public String getMessages_id() {
            return messages_id;
        }

        public String getTitle() {
            return title;
        }

        public String getProfile() {
            return profile;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getHas_read() {
            return has_read;
        }
    }
}
