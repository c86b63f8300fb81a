/*
 * Carries one search result as five string fields with plain getters and setters. Stockist and
 * retailer ids are kept as strings, so numeric ids arrive as text and compare by string equality.
 * All fields are null until set, and no setter validates.
 */
package com.ixlaren.core.model;

public class Search {
    private String stockistName, stockistId, retailerId, location, image;


    public String getImage() {
        return image;
    }

    public String getLocation() {
        return location;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public String getStockistId() {
        return stockistId;
    }

    public String getStockistName() {
        return stockistName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public void setStockistId(String stockistId) {
        this.stockistId = stockistId;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }
}
