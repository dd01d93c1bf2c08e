/*
 * Stand-in for cn.addapp.pickers (entity.County), the address picker library, which no registry
 * serves: a county, read by Gson from the region data.
 */
package cn.addapp.pickers.entity;

public class County {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
