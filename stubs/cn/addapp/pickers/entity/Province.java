/*
 * Stand-in for cn.addapp.pickers (entity.Province), the address picker library, which no registry
 * serves: a province with its cities, read by Gson from the region data.
 */
package cn.addapp.pickers.entity;

import java.util.List;

public class Province {

    private String areaName;
    private List<City> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
