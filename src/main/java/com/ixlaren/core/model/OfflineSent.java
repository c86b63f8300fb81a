/*
 * Mutable record of order summary values: order number, stockist and retailer details, delivery
 * type, payment terms, status and salesman id. Strings start null and ints start 0, and setters
 * store values unchecked. Its ids are ints, whereas Order keeps the same ids as Strings, so values
 * moved between the two classes need conversion.
 */
package com.ixlaren.core.model;

public class OfflineSent {
    /**
     * These fields have no access modifier, so classes in com.ixlaren.core.model can read and
     * write them directly, bypassing the setters.
     */
    String orderNo;
    String stockistName;
    String deliveryType;
    String payTerms;
    String status;
    /**
     * An int flag with default 0; nothing restricts it to 0 or 1.
     */
    int isExternalRetailer;
    String retailerName;
    int retailerId;
    String contactNo;
    String retailerLoc;

    public String getContactNo() {
        return contactNo;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public int getIsExternalRetailer() {
        return isExternalRetailer;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTerms() {
        return payTerms;
    }

    public int getRetailerId() {
        return retailerId;
    }

    public String getRetailerLoc() {
        return retailerLoc;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public int getSalesmanId() {
        return salesmanId;
    }

    public String getStatus() {
        return status;
    }

    public int getStockistId() {
        return stockistId;
    }

    public String getStockistName() {
        return stockistName;
    }

    /**
     * Declared after the getters that read them, which Java allows for fields used inside methods;
     * both default to 0 until set.
     */
    int stockistId;
    int salesmanId;

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setIsExternalRetailer(int isExternalRetailer) {
        this.isExternalRetailer = isExternalRetailer;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayTerms(String payTerms) {
        this.payTerms = payTerms;
    }

    public void setRetailerId(int retailerId) {
        this.retailerId = retailerId;
    }

    public void setRetailerLoc(String retailerLoc) {
        this.retailerLoc = retailerLoc;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setSalesmanId(int salesmanId) {
        this.salesmanId = salesmanId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockistId(int stockistId) {
        this.stockistId = stockistId;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }
}
