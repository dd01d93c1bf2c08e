/*
 * Parsed reply list whose info holds one entry per reply with its nickname and HTML content, read
 * by the reply list adapter.
 */
package com.garriro.zzp.entity.test.remote;

import java.util.List;

/**
 * 全部评论
 */
public class AllReplyEntity {

    private int status;
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String nickname;
        private String contents;

        public String getNickname() {
            return nickname;
        }

        public String getContents() {
            return contents;
        }
    }
}
