/*
 * Mutable record of text fields describing an order and the values around it: order, retailer,
 * stockist and salesman details, amounts, invoice data, dates, colour strings and remarks, plus a
 * list of Salesman objects. Every field has a plain getter and setter with no validation,
 * conversion or derived value, so an Order holds exactly what was last written to it. Almost all
 * values, including ids, amounts, quantities and dates, are kept as Strings, and only three flags
 * are ints. No invariant links one field to another, so callers decide which subset of fields a
 * given instance fills.
 */
package com.ixlaren.core.model;

import java.util.List;

/**
 * With no constructor declared, the implicit no-argument one leaves every String and the list null
 * and the three int fields at 0, so a getter called before its setter returns null or 0.
 */
public class Order {
    private String orderDate;
    /**
     * Order does not override equals or hashCode, so two instances carrying the same orderNo are
     * different keys in a HashMap or HashSet; matching orders by number means comparing
     * getOrderNo() with equals.
     */
    private String orderNo;
    private String stockistName;
    private String retailerName;
    /**
     * These three ids are Strings here but ints in OfflineSent, and retailerId is an int in
     * Product, so moving values between the classes needs String.valueOf one way and
     * Integer.parseInt the other, which throws NumberFormatException for null or non-numeric text.
     */
    private String retailerId;
    private String stockistId;
    private String salesmanId;
    /**
     * Kept as a raw int and returned unchanged; unlike Product's isOrder and isReference, no
     * getter here turns a flag into a boolean, so callers see whatever number was set.
     */
    private int isExternalRetailer;

    private String retailerRemarks;
    /**
     * isDataInSentTable and isRemarks default to 0 when never set, so a getter result of 0 cannot
     * tell an explicit 0 from a missing value.
     */
    private int isDataInSentTable;
    private int isRemarks;

    /**
     * Reads retailerMobile, which is declared further down; Java resolves fields by name inside
     * methods regardless of declaration order, so moving the field does not change behaviour.
     */
    public String getRetailerMobile() {
        return retailerMobile;
    }

    public void setRetailerMobile(String retailerMobile) {
        this.retailerMobile = retailerMobile;
    }

    private String retailerMobile;

    /**
     * activeFlag, like flag and invoiceFlag, is a String rather than a boolean, so tests against
     * it must use equals; == compares object references and can be false for equal text.
     */
    private String activeFlag;
    private String custRemarks;
    private String custType;
    private String customerId;

    private String flag;
    private String deliveryType;
    private String id;
    private String mobile;
    private String retailerLoc;
    private String status;
    private String payTerms;
    private String contactNo;
    private String paymentStatus;
    /**
     * Two fields share this declaration and the next one; all are private Strings with no parsing,
     * and nothing checks that fromDate comes before toDate.
     */
    private String fromDate, toDate;
    private String count, totalBalance;
    private String outstandingDays;
    /**
     * Money and quantity values in Order are Strings, while Product holds amount, ptr, offer and
     * quantity as BigDecimal; new BigDecimal(text) throws NumberFormatException on non-numeric
     * text and NullPointerException on null, so converting an unset field fails.
     */
    private String amount;
    private String duedays;
    private String invoiceAmount;
    private String totalAmount;
    private String qty;
    private String sellingRate1;

    private String lable;
    private String prodName;
    private String totalOutstanding;
    private String customerName;
    private String detailsAsOnDate;
    private String salesmanName;
    private String orderTime;
    private String sellingRate2;
    /**
     * statusColor and the district, generic and company colour fields are opaque Strings; no
     * format is checked when they are set.
     */
    private String statusColor;

    private String gpayId;

    private String free;
    private String disclaimer;
    private String stockistDisclaimer;
    private String prodId;
    private String invoicePath;
    private String fileExtension;
    private String hsnCode;
    private String stockistLocation;


    private String genericName;
    private String district;
    private String company;
    private String exactLocation;
    /**
     * ptr is a String here, whereas Product stores both a BigDecimal ptr and a separate String
     * ptrStr.
     */
    private String ptr;
    private String orderType;


    private String districtColor;
    private String genericColor;
    private String companyColor;

    private String invoiceNo;
    private String invoiceDate;
    private String tempRetailer;
    private String stockistRemarks;

    private String mainAmount;
    private String offers;

    /**
     * salesmanList has no access modifier, so any class in com.ixlaren.core.model can read or
     * replace it directly without going through getSalesmanList or setSalesmanList.
     */
    List<Salesman> salesmanList;

    /**
     * Reads invoiceFlag, declared just below; the later declaration is legal for a field used
     * inside a method.
     */
    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    private String invoiceFlag;


    public String getActiveFlag() {
        return activeFlag;
    }

    public String getAmount() {
        return amount;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyColor() {
        return companyColor;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getCount() {
        return count;
    }

    public String getCustRemarks() {
        return custRemarks;
    }

    public String getCustType() {
        return custType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDetailsAsOnDate() {
        return detailsAsOnDate;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictColor() {
        return districtColor;
    }

    public String getDuedays() {
        return duedays;
    }

    public String getExactLocation() {
        return exactLocation;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFlag() {
        return flag;
    }

    public String getFree() {
        return free;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getGenericColor() {
        return genericColor;
    }

    public String getGenericName() {
        return genericName;
    }

    public String getGpayId() {
        return gpayId;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoicePath() {
        return invoicePath;
    }

    /**
     * Returns 0 both for an explicit 0 and for an Order whose setter was never called.
     */
    public int getIsDataInSentTable() {
        return isDataInSentTable;
    }

    public int getIsExternalRetailer() {
        return isExternalRetailer;
    }

    public int getIsRemarks() {
        return isRemarks;
    }

    public String getLable() {
        return lable;
    }

    public String getMainAmount() {
        return mainAmount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOffers() {
        return offers;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOutstandingDays() {
        return outstandingDays;
    }

    public String getPayTerms() {
        return payTerms;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public String getPtr() {
        return ptr;
    }

    public String getQty() {
        return qty;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public String getRetailerLoc() {
        return retailerLoc;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getRetailerRemarks() {
        return retailerRemarks;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing through the
     * result changes this Order's list; it is null until setSalesmanList is called.
     */
    public List<Salesman> getSalesmanList() {
        return salesmanList;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getSellingRate1() {
        return sellingRate1;
    }

    public String getSellingRate2() {
        return sellingRate2;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getStockistDisclaimer() {
        return stockistDisclaimer;
    }

    public String getStockistId() {
        return stockistId;
    }

    public String getStockistLocation() {
        return stockistLocation;
    }

    public String getStockistName() {
        return stockistName;
    }

    public String getStockistRemarks() {
        return stockistRemarks;
    }

    public String getTempRetailer() {
        return tempRetailer;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getTotalOutstanding() {
        return totalOutstanding;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyColor(String companyColor) {
        this.companyColor = companyColor;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCustRemarks(String custRemarks) {
        this.custRemarks = custRemarks;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDetailsAsOnDate(String detailsAsOnDate) {
        this.detailsAsOnDate = detailsAsOnDate;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictColor(String districtColor) {
        this.districtColor = districtColor;
    }

    public void setDuedays(String duedays) {
        this.duedays = duedays;
    }

    public void setExactLocation(String exactLocation) {
        this.exactLocation = exactLocation;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setGenericColor(String genericColor) {
        this.genericColor = genericColor;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public void setGpayId(String gpayId) {
        this.gpayId = gpayId;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setInvoicePath(String invoicePath) {
        this.invoicePath = invoicePath;
    }

    /**
     * Accepts any int; no check restricts it to 0 or 1.
     */
    public void setIsDataInSentTable(int isDataInSentTable) {
        this.isDataInSentTable = isDataInSentTable;
    }

    public void setIsExternalRetailer(int isExternalRetailer) {
        this.isExternalRetailer = isExternalRetailer;
    }

    public void setIsRemarks(int isRemarks) {
        this.isRemarks = isRemarks;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setMainAmount(String mainAmount) {
        this.mainAmount = mainAmount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * Stores the order number as given; nothing trims it, checks it for null or stops two Orders
     * from sharing a number.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOutstandingDays(String outstandingDays) {
        this.outstandingDays = outstandingDays;
    }

    public void setPayTerms(String payTerms) {
        this.payTerms = payTerms;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public void setRetailerLoc(String retailerLoc) {
        this.retailerLoc = retailerLoc;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setRetailerRemarks(String retailerRemarks) {
        this.retailerRemarks = retailerRemarks;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getSalesmanList; passing null makes the getter return null again.
     */
    public void setSalesmanList(List<Salesman> salesmanList) {
        this.salesmanList = salesmanList;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSellingRate1(String sellingRate1) {
        this.sellingRate1 = sellingRate1;
    }

    public void setSellingRate2(String sellingRate2) {
        this.sellingRate2 = sellingRate2;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setStockistDisclaimer(String stockistDisclaimer) {
        this.stockistDisclaimer = stockistDisclaimer;
    }

    /**
     * Takes a String id, while OfflineSent.setStockistId takes an int for the same name, so copy
     * code must convert.
     */
    public void setStockistId(String stockistId) {
        this.stockistId = stockistId;
    }

    public void setStockistLocation(String stockistLocation) {
        this.stockistLocation = stockistLocation;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }

    public void setStockistRemarks(String stockistRemarks) {
        this.stockistRemarks = stockistRemarks;
    }

    public void setTempRetailer(String tempRetailer) {
        this.tempRetailer = tempRetailer;
    }

    /**
     * Set independently of setFromDate, so a toDate earlier than fromDate is accepted without
     * complaint.
     */
    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * totalBalance is stored as text, independent of totalOutstanding and totalAmount; no setter
     * recomputes one from the others.
     */
    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    /**
     * Like every other setter here it only assigns its own field, so the order in which setters
     * are called never matters.
     */
    public void setTotalOutstanding(String totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }
}
