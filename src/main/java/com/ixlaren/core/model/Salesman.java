/*
 * Pairs a salesman's name and id as two mutable string fields with plain accessors; both read null
 * until set, and the id is kept as text, not a number.
 */
package com.ixlaren.core.model;

public class Salesman {

    private String salesmanName, salesmanId;

    public String getSalesmanId() {
        return salesmanId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }
}
