/*
 * Holds one retailer record as plain mutable fields, each with its own getter and setter. There is
 * no validation and no link between fields. Most values are strings, even ones that look numeric.
 * The id and the external flag are ints, so they read 0 until set. Five fields are public as well
 * as having accessors, so callers may write them either way and the getter returns whichever value
 * was set last.
 */
package com.ixlaren.core.model;

public class Retailer {
    /**
     * A primitive int, so a retailer built without calling setRetailerId reports id 0 rather than
     * null, and code cannot tell an unset id from a real 0.
     */
    private int retailerId;
    /**
     * Every string here starts as null. state and stateName are separate fields with no syncing,
     * and so are district and districtName, so setting one of a pair leaves the other as it was.
     */
    private String name, mobile, password, address, contactNo, state, stateName, district, districtName, pincode, roname, rmobile, remail;
    /**
     * These values are stored exactly as passed, with no trimming or format checks. raddress here
     * is independent of raddress1 and raddress2, which are declared below.
     */
    private String dlno1, dlno2, dlno3, rtype, rouser, raddress, gst;
    /**
     * These are public and also exposed through getters and setters, so after a direct assignment
     * such as retailer.qoh = "5", getQoh returns "5". qoh is a String, so any arithmetic needs the
     * caller to parse it.
     */
    public String pharmaName, exactLocation, retailerLoc, qoh;
    /**
     * Defaults to 0, and the setter accepts any int, so nothing here limits it to 0 or 1.
     */
    public int isExternalRetailer;
    /**
     * address1 and address2 do not feed address, and elocation is separate from exactLocation and
     * retailerLoc, so callers that need a combined value must build it themselves.
     */
    private String retrefno, address1, address2, raddress1, raddress2, elocation, pname;

    public String getAddress() {
        return address;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDlno1() {
        return dlno1;
    }

    public String getDlno2() {
        return dlno2;
    }

    public String getDlno3() {
        return dlno3;
    }

    public String getElocation() {
        return elocation;
    }

    public String getExactLocation() {
        return exactLocation;
    }

    public String getGst() {
        return gst;
    }

    public int getIsExternalRetailer() {
        return isExternalRetailer;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored string unchanged, so whatever was passed to setPassword comes back as it
     * was given.
     */
    public String getPassword() {
        return password;
    }

    public String getPharmaName() {
        return pharmaName;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPname() {
        return pname;
    }

    public String getQoh() {
        return qoh;
    }

    public String getRaddress() {
        return raddress;
    }

    public String getRaddress1() {
        return raddress1;
    }

    public String getRaddress2() {
        return raddress2;
    }

    public String getRemail() {
        return remail;
    }

    public int getRetailerId() {
        return retailerId;
    }

    public String getRetailerLoc() {
        return retailerLoc;
    }

    public String getRetrefno() {
        return retrefno;
    }

    public String getRmobile() {
        return rmobile;
    }

    public String getRoname() {
        return roname;
    }

    public String getRouser() {
        return rouser;
    }

    public String getRtype() {
        return rtype;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDlno1(String dlno1) {
        this.dlno1 = dlno1;
    }

    public void setDlno2(String dlno2) {
        this.dlno2 = dlno2;
    }

    public void setDlno3(String dlno3) {
        this.dlno3 = dlno3;
    }

    public void setElocation(String elocation) {
        this.elocation = elocation;
    }

    public void setExactLocation(String exactLocation) {
        this.exactLocation = exactLocation;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public void setIsExternalRetailer(int isExternalRetailer) {
        this.isExternalRetailer = isExternalRetailer;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPharmaName(String pharmaName) {
        this.pharmaName = pharmaName;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setQoh(String qoh) {
        this.qoh = qoh;
    }

    public void setRaddress(String raddress) {
        this.raddress = raddress;
    }

    public void setRaddress1(String raddress1) {
        this.raddress1 = raddress1;
    }

    public void setRaddress2(String raddress2) {
        this.raddress2 = raddress2;
    }

    public void setRemail(String remail) {
        this.remail = remail;
    }

    /**
     * Accepts any int, including 0 or negatives, and nothing here checks that ids are unique.
     */
    public void setRetailerId(int retailerId) {
        this.retailerId = retailerId;
    }

    public void setRetailerLoc(String retailerLoc) {
        this.retailerLoc = retailerLoc;
    }

    public void setRetrefno(String retrefno) {
        this.retrefno = retrefno;
    }

    public void setRmobile(String rmobile) {
        this.rmobile = rmobile;
    }

    public void setRoname(String roname) {
        this.roname = roname;
    }

    public void setRouser(String rouser) {
        this.rouser = rouser;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }


}
