// Stand-in for the city picker library (a UI widget): a province of the picker's area tree.
package com.diycoder.citypick.model;

import java.util.List;

public class ProvinceModel {

    private long id;
    private String name;
    private List<CityModel> cityList;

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

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
