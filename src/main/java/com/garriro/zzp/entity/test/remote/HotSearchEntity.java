/*
 * Parsed hot-city response whose info is a plain list of city names.
 */
package com.garriro.zzp.entity.test.remote;

import java.util.List;

/**
 * 热门城市
 */
public class HotSearchEntity {

    private int status;
    private List<String> info;

    public List<String> getInfo() {
        return info;
    }
}
