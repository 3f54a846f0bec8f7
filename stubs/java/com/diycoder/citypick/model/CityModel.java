// Stand-in for the city picker library (a UI widget): a city of the picker's area tree.
package com.diycoder.citypick.model;

import java.util.List;

public class CityModel {

    private long id;
    private String name;
    private List<DistrictModel> districtList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
