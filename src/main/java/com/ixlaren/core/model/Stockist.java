/*
 * Holds one stockist's details: owner contact data, two groups of address fields, a name, a
 * disclaimer text and stock totals. Each field is mutable with one getter and setter and no
 * cross-field logic. So ownerAddress is not built from ownerAddress1 and ownerAddress2, and
 * sAddress is likewise separate from sAddress1 and sAddress2.
 */
package com.ixlaren.core.model;

public class Stockist {

    private String owner, ownerAddress, ownerAddress1, ownerAddress2, ownerContact, ownerEmail, sAddress, sAddress1, sAddress2;
    private String stockistName, disclaimerText;
    /**
     * Boxed Float, so these are null until set, and unboxing an unset total into a float throws
     * NullPointerException. Float keeps about seven significant digits: every whole number up to
     * 16,777,216 is exact, but 16,777,217 is stored as 16,777,216, and an amount like 0.1 is held
     * only approximately.
     */
    private Float stockTotalAmt, stockTotalCount;
    /**
     * Boxed Integer, null until set; equals compares the values of two ids, while == compares
     * references.
     */
    private Integer stockistId;


    public String getDisclaimerText() {
        return disclaimerText;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public String getOwnerAddress1() {
        return ownerAddress1;
    }

    public String getOwnerAddress2() {
        return ownerAddress2;
    }

    public String getOwnerContact() {
        return ownerContact;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public Float getStockTotalAmt() {
        return stockTotalAmt;
    }

    public Float getStockTotalCount() {
        return stockTotalCount;
    }

    public Integer getStockistId() {
        return stockistId;
    }

    public String getStockistName() {
        return stockistName;
    }

    public String getsAddress() {
        return sAddress;
    }

    public String getsAddress1() {
        return sAddress1;
    }

    public String getsAddress2() {
        return sAddress2;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public void setOwnerAddress1(String ownerAddress1) {
        this.ownerAddress1 = ownerAddress1;
    }

    public void setOwnerAddress2(String ownerAddress2) {
        this.ownerAddress2 = ownerAddress2;
    }

    public void setOwnerContact(String ownerContact) {
        this.ownerContact = ownerContact;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public void setStockTotalAmt(Float stockTotalAmt) {
        this.stockTotalAmt = stockTotalAmt;
    }

    public void setStockTotalCount(Float stockTotalCount) {
        this.stockTotalCount = stockTotalCount;
    }

    public void setStockistId(Integer stockistId) {
        this.stockistId = stockistId;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public void setsAddress1(String sAddress1) {
        this.sAddress1 = sAddress1;
    }

    public void setsAddress2(String sAddress2) {
        this.sAddress2 = sAddress2;
    }
}
