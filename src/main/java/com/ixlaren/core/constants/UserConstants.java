/*
 * Maps user-type labels to numeric-string codes, e.g. "Retailer" to "1" and "Customer" to "7", in
 * two JSONObjects filled by a static block at class initialization; the second map also carries a
 * "Select User" entry. getUserTypeValue looks a label up in the first map only.
 */
package com.ixlaren.core.constants;

import org.json.JSONException;
import org.json.JSONObject;

public class UserConstants {

    public static final String RETAILER = "Retailer";
    public static final String RETAILER_VAL = "1";

    public static final String STOCKIST = "Stockist";
    public static final String STOCKIST_VAL = "2";

    public static final JSONObject USER_TYPE_LIST = new JSONObject();

    public static final String SALESMAN = "Salesman";
    public static final String SALESMAN_VAL = "3";


    public static final String CUSTOMER = "Customer";
    public static final String CUSTOMER_VAL = "7";

    public static final String SELECT_USER = "Select User";
    public static final String SELECT_USER_VAL = "";

    public static final String KIOSK = "Kiosk";

    public static final JSONObject USER_TYPE_LIST_WITH_SELECT_TYPE = new JSONObject();

    /**
     * Returns the code for an exact, case-sensitive label, e.g. "Salesman" gives "3". A label
     * absent from USER_TYPE_LIST, such as KIOSK or SELECT_USER, makes getString throw
     * JSONException, which is printed, and the initial "" is returned.
     */
    public static String getUserTypeValue(String type) {
        String typeValue = "";
        try {
            typeValue = USER_TYPE_LIST.getString(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typeValue;
    }


    static {
        // The field initializers above have already created both maps. Each map has its own try,
        // so a failed put skips only the rest of that map's puts.
        try {
            USER_TYPE_LIST.put(RETAILER, RETAILER_VAL);
            USER_TYPE_LIST.put(SALESMAN, SALESMAN_VAL);
            USER_TYPE_LIST.put(STOCKIST, STOCKIST_VAL);
            USER_TYPE_LIST.put(CUSTOMER, CUSTOMER_VAL);

        } catch (JSONException e) {

            e.printStackTrace();
        }


        try {
            USER_TYPE_LIST_WITH_SELECT_TYPE.put(SELECT_USER, SELECT_USER_VAL);
            USER_TYPE_LIST_WITH_SELECT_TYPE.put(RETAILER, RETAILER_VAL);
            USER_TYPE_LIST_WITH_SELECT_TYPE.put(SALESMAN, SALESMAN_VAL);
            USER_TYPE_LIST_WITH_SELECT_TYPE.put(STOCKIST, STOCKIST_VAL);
            USER_TYPE_LIST_WITH_SELECT_TYPE.put(CUSTOMER, CUSTOMER_VAL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
