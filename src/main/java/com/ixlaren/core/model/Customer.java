/*
 * Carries a customer's profile as plain strings with no checks: each setter stores whatever it is
 * given, null included, and nothing is derived. Of the six fields, only the name, mobile, address
 * and password have getters; the id and the user name can be set but not read back here.
 */
package com.ixlaren.core.model;

/**
 * Plain value holder for the customer profile; every field stays null until its setter is called.
 */
public class Customer {

    private String customerId, customerName, mobile, address, userName, password;

    public String getCustomerName() {
        return customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getPassword() {
        return password;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
