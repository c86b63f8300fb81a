/*
 * Mutable holder for one product record and the retailer and stockist details around it: names,
 * ids, expiry, stock and quantity figures, prices, colours and status text. Prices and quantities
 * are BigDecimal, while MRP and qoh stay as Strings. Two int flags, isOrder and isReference, are
 * read back as booleans that are true only for the value 1; every other accessor returns exactly
 * what its setter or a direct field write stored. Five fields, retailerId through
 * isExternalRetailer, are public, so they can change without going through any setter.
 */
package com.ixlaren.core.model;

import java.math.BigDecimal;

public class Product {


    private String company;
    /**
     * These public fields also have getters and setters, but code in any package can assign them
     * directly, so a value read through getRetailerId may have been written without setRetailerId.
     */
    public int retailerId;
    public String retailerName;
    public String retailerLocation;
    public String retailerContact;
    public int isExternalRetailer;
    private String expiry;
    private int productId;
    private int id;

    private String createdDate;
    private String lable;

    private String remarks;
    /**
     * Unset BigDecimal fields are null, so arithmetic on getAmount(), getOffer(), getPtr() or
     * getQuantity() before the matching setter is called throws NullPointerException.
     */
    private BigDecimal amount;
    private String genericName;
    private String productName;
    private String qoh;
    private int stockId;
    private BigDecimal offer;
    private String MRP;
    /**
     * ptr and ptrStr are separate fields with separate setters; setting one never updates the
     * other, so they can disagree.
     */
    private BigDecimal ptr;
    private String ptrStr;
    /**
     * Stored as an int but exposed as a boolean by getIsOrder; only 1 counts as true.
     */
    private int isOrder;

    /**
     * BigDecimal.equals also compares scale, so a quantity of 1.0 is not equal to 1.00; compareTo
     * returns 0 for both and suits value checks.
     */
    private BigDecimal quantity;
    private int isReference;
    private int isDelete;

    private String companyColor;
    private String productColor;
    private String genericColor;
    private String statusColor;
    private String status;
    private String scheme;
    private String stockistLocation;
    private String stockistName;
    private String disclaimerText;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyColor() {
        return companyColor;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getGenericColor() {
        return genericColor;
    }

    public String getGenericName() {
        return genericName;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the raw int, unlike getIsOrder and getIsReference, which collapse their flags to
     * boolean.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public int getIsExternalRetailer() {
        return isExternalRetailer;
    }

    /**
     * Derives a boolean from the stored int: isOrder 1 gives true, while 0, the default, and any
     * other value such as 2 or -1 give false.
     */
    public boolean getIsOrder() {
        return isOrder == 1;
    }

    /**
     * Same rule as getIsOrder: true only when isReference equals 1.
     */
    public boolean getIsReference() {
        return isReference == 1;
    }

    public String getLable() {
        return lable;
    }

    public String getMRP() {
        return MRP;
    }

    public BigDecimal getOffer() {
        return offer;
    }

    public String getProductColor() {
        return productColor;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getPtr() {
        return ptr;
    }

    public String getPtrStr() {
        return ptrStr;
    }

    public String getQoh() {
        return qoh;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRetailerContact() {
        return retailerContact;
    }

    public int getRetailerId() {
        return retailerId;
    }

    public String getRetailerLocation() {
        return retailerLocation;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getScheme() {
        return scheme;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public int getStockId() {
        return stockId;
    }

    public String getStockistLocation() {
        return stockistLocation;
    }

    public String getStockistName() {
        return stockistName;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyColor(String companyColor) {
        this.companyColor = companyColor;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setGenericColor(String genericColor) {
        this.genericColor = genericColor;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsExternalRetailer(int isExternalRetailer) {
        this.isExternalRetailer = isExternalRetailer;
    }

    /**
     * Takes an int although getIsOrder returns a boolean, so round-tripping a flag means writing 1
     * for true and 0 for false; any other int also reads back as false.
     */
    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsReference(int isReference) {
        this.isReference = isReference;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public void setOffer(BigDecimal offer) {
        this.offer = offer;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Replaces ptr only; ptrStr keeps its old text until setPtrStr is called.
     */
    public void setPtr(BigDecimal ptr) {
        this.ptr = ptr;
    }

    public void setPtrStr(String ptrStr) {
        this.ptrStr = ptrStr;
    }

    public void setQoh(String qoh) {
        this.qoh = qoh;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRetailerContact(String retailerContact) {
        this.retailerContact = retailerContact;
    }

    /**
     * Writes the same public field that callers may also assign directly.
     */
    public void setRetailerId(int retailerId) {
        this.retailerId = retailerId;
    }

    public void setRetailerLocation(String retailerLocation) {
        this.retailerLocation = retailerLocation;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setStockId(int stockId) {
        this.stockId = stockId;
    }

    public void setStockistLocation(String stockistLocation) {
        this.stockistLocation = stockistLocation;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }
}
