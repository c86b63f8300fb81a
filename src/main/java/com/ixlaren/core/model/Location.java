/*
 * Mutable pair of Strings, an exact location and a district, each with a plain getter and setter;
 * both start null and no value is checked.
 */
package com.ixlaren.core.model;

public class Location {
    private String exactLocation;
    private String district;


    public String getDistrict() {
        return district;
    }

    public String getExactLocation() {
        return exactLocation;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setExactLocation(String exactLocation) {
        this.exactLocation = exactLocation;
    }
}
