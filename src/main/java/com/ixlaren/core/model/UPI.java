/*
 * Holds the values for one UPI payment: merchant details fixed at construction and transaction
 * details added later.
 */
package com.ixlaren.core.model;

@SuppressWarnings("unused")
public class UPI {
    /**
     * Final, so merchant name, id and code are set once in the constructor and cannot change
     * afterwards.
     */
    private final String merchantName, merchantId, merchantCode;
    private String transactionCode, transactionAmount, transactionNote, planName;

    /**
     * The constructor takes merchantId before merchantName, so swapping those two arguments still
     * compiles but stores each value in the other's field.
     */
    public UPI(String merchantId, String merchantName, String merchantCode,
               String transactionCode) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.merchantCode = merchantCode;
        this.transactionCode = transactionCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPlanName() {
        return planName;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getTransactionNote() {
        return transactionNote;
    }

    /**
     * Sets plan name, amount and note in one call; until it runs, their getters return null.
     */
    public void setTransactionData(String planName, String transactionAmount, String transactionNote) {
        this.planName = planName;
        this.transactionAmount = transactionAmount;
        this.transactionNote = transactionNote;
    }
}
