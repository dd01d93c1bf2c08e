/*
 * Stand-in for cn.addapp.pickers (entity.City), the address picker library, which no registry
 * serves: a city with its counties, read by Gson from the region data.
 */
package cn.addapp.pickers.entity;

import java.util.List;

public class City {

    private String areaName;
    private List<County> counties;

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
