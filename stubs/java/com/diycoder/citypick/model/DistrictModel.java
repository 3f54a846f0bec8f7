// Stand-in for the city picker library (a UI widget): a district of the picker's area tree.
package com.diycoder.citypick.model;

public class DistrictModel {

    private long id;
    private String name;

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
}
