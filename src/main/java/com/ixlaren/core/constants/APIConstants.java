/*
 * Holds the web-service addresses the app calls, as string constants. Apart from REST_URL itself,
 * KIOSK_IMAGE_URL and PRIVACY_POLICY_URL, every field is REST_URL followed by a
 * "Controller/Action" path, so the host is set in one place. Every field is a static final String
 * built only from literals, which makes it a compile-time constant that Java copies into each
 * class that reads it. After editing a value, recompile those classes too, or they keep the old
 * string.
 */
package com.ixlaren.core.constants;

/**
 * Only static fields are declared, so callers read them through the class name and no instance
 * state is involved.
 */
public class APIConstants {

    /**
     * This address is written out in full rather than built from REST_URL, so changing the host in
     * REST_URL leaves it pointing at the old host.
     */
    public static final String KIOSK_IMAGE_URL = "https://orders.example/Images/IHDB.png";
    public static final String REST_URL = "https://orders.example/";
    public static final String LOGIN_URL = REST_URL + "Login/UserLoginCheck";

    //    Retailer
    public static final String DISTRICT_URL = REST_URL + "Common/getCities";
    /**
     * STATE_URL and DISTRICT_URL are the only paths under the Common controller.
     */
    public static final String STATE_URL = REST_URL + "Common/getStates";
    /**
     * The text before the slash in each path is the server controller: Login, Customer,
     * RetailerHome, AdminHome, SalesmanHome, StockistHome or Common. Constants are grouped here by
     * use, not by controller, so check the path itself before moving one.
     */
    public static final String RETAILER_MOBILE_CHECK = REST_URL + "Login/Mobilenoregistrationcheck";
    public static final String RETAILER_OTP_SENT = REST_URL + "Login/RetailerOTPSent";
    public static final String RETAILER_REGISTRATION = REST_URL + "Login/RetailerRegistration";
    public static final String DASHBOARD_RET_URL = REST_URL + "RetailerHome/GetRetailerOrders";
    public static final String DASHBOARD_RT_PAGINATION_RET_URL = REST_URL + "RetailerHome/GetStockistByTermByDist";
    /**
     * PRODUCT_URL and SM_PRODUCT_URL differ only by the "Mob" prefix in the action name, so they
     * reach two separate server actions.
     */
    public static final String PRODUCT_URL = REST_URL + "RetailerHome/MobStockistProductSearch";
    public static final String SM_PRODUCT_URL = REST_URL + "RetailerHome/StockistProductSearch";
    public static final String PROFILE_URL = REST_URL + "RetailerHome/GetRetailerGet";
    public static final String PROFILE_DATA_BY_CUSTOMER_ID_URL = REST_URL + "Customer/GetCustomer";
    public static final String OFFERS_URL = REST_URL + "Login/offer";
    /**
     * Unlike its neighbours, this value has no host, so it stays the root-relative path
     * "/privacypolicy.html" rather than a full address.
     */
    public static final String PRIVACY_POLICY_URL = "/privacypolicy.html";

    //Pagination
    public static final String DASHBOARD_PAGINATION_RET_URL = REST_URL + "RetailerHome/GetRetailerOrdersPaging";

    //Profile
    public static final String PROFILE_UPDATE_URL = REST_URL + "RetailerHome/RetailerUpdate";
    /**
     * Retailer and customer profile changes use parallel endpoints on different controllers:
     * PROFILE_UPDATE_URL and CHANGE_PASSWORD sit under RetailerHome, while this constant and
     * UPDATE_CUSTOMER_PASSWORD_URL sit under Customer.
     */
    public static final String UPDATE_CUSTOMER_PROFILE_URL = REST_URL + "Customer/UpdateCustomerProfile";
    public static final String CHANGE_PASSWORD = REST_URL + "RetailerHome/UserPasswordChange";
    public static final String UPDATE_CUSTOMER_PASSWORD_URL = REST_URL + "Customer/CustomerPasswordChange";
    public static final String CUSTOMER_FINALIZE_ORDER = REST_URL + "Customer/RetailerProductUploadMultipleCompletion";
    public static final String UPDATE_CUSTOMER_PAYMENT_URL = REST_URL + "Customer/UpdatePaymentStatus";
    public static final String CHECK_CUSTOMER_MOBILE_URL = REST_URL + "login/CustomerMobileCheck";
    public static final String UPDATE_CUSTOMER_MOBILE_CHANGE_URL = REST_URL + "Customer/CustomerUserNameChange";
    public static final String CHECK_CUSTOMER_MOBILE_OTP_SENT_URL = REST_URL + "Customer/CustomerUserNameOTPSent";

    public static final String CHECK_IS_PLUS_REQUEST_URL = REST_URL + "AdminHome/IsPlus";
    public static final String PAYMENT_PLAN_REQUEST_URL = REST_URL + "AdminHome/PayMentPage";
    /**
     * Device registration and LOGOUT_REQUEST_URL share the CustomerDevice action stem under
     * AdminHome, one ending in Insert and the other in Delete.
     */
    public static final String CHANGE_DEVICE_REQUEST_URL = REST_URL + "AdminHome/CustomerDeviceInsert";
    public static final String CUSTOMER_REGISTRATION = REST_URL + "Login/CustomerRegistration";
    public static final String CUSTOMER_OTP_SENT = REST_URL + "Login/CustomerOTPSent";
    public static final String NON_PLUS_IMAGE_REQUEST_URL = REST_URL + "AdminHome/nonPlusImages";
    public static final String LOGOUT_REQUEST_URL = REST_URL + "AdminHome/CustomerDeviceDelete";
    public static final String BELL_NOTIFICATION_REQUEST_URL = REST_URL + "AdminHome/GetNotification";
    public static final String SERVER_MESSAGE_URL = REST_URL + "AdminHome/GetLoginMessage";
    /**
     * The two customer-order paging constants differ only by "ForCus" in the action path, so
     * swapping them silently calls the other server action.
     */
    public static final String CUSTOMER_ORDER_PAGINATION_CUST_URL = REST_URL + "RetailerHome/GetCustomerOrdersForCusPaging";
    public static final String CUSTOMER_ORDER_PAGINATION_RET_URL = REST_URL + "RetailerHome/GetCustomerOrdersPaging";
    public static final String CUSTOMER_ORDER_DET_URL = REST_URL + "RetailerHome/GetCustomerOrderDetailsNew";
    public static final String SEARCH_PRODUCT_BY_RETAILER_FROM_CUSTOMER = REST_URL + "RetailerHome/GetRetailerProductSearchByID";
    public static final String SEARCH_PRODUCT_FROM_CUSTOMER = REST_URL + "RetailerHome/GetRetailerwiseProductssearch";
    public static final String SEARCH_PRODUCT_FROM_RETAILER = REST_URL + "RetailerHome/GetProductssearch";
    public static final String SEARCH_PRODUCT_BY_STOCKIST_FROM_RETAILER = REST_URL + "RetailerHome/GetNewProductSearchByStockistID";
    public static final String SEARCH_PRODUCT_BY_STOCKIST_FROM_SALESMAN = REST_URL + "RetailerHome/GetRetailerProductSearchBySalesmanId";

    /**
     * An order is saved through two separate addresses, SAVE_ORDER_MAIN and SAVE_ORDER_SUB, one
     * for each part named in the path.
     */
    public static final String SAVE_ORDER_MAIN = REST_URL + "RetailerHome/SaveCustomerOrderMain";
    public static final String CUSTOMER_SEND_ORDER_IMAGE = REST_URL + "Customer/UploadCustomerprescriptionImages";
    public static final String CUSTOMER_SEND_ORDER = REST_URL + "Customer/RetailerProductUploadMultiple";
    public static final String SAVE_ORDER_SUB = REST_URL + "RetailerHome/SaveCustomerOrderSub";
    public static final String OFFER_SLIDER_LIST = REST_URL + "AdminHome/GetOfferForMob";
    /**
     * DASHBOARD_PAGINATION_SM_URL further down is the paged counterpart of this salesman order
     * list, with "paging" appended to the same action name.
     */
    public static final String DASHBOARD_SM_URL = REST_URL + "SalesmanHome/GetSalesManOrders";
    public static final String SALESMAN_MORE_OPTION_URL = REST_URL + "SalesmanHome/SalesmanMoreTools";
    public static final String STOCKIST_MORE_OPTION_URL = REST_URL + "StockistHome/MoreTools";
    public static final String CUSTOMER_MORE_OPTION_URL = REST_URL + "Customer/MoreTools";
    public static final String FORGOT_PASSWORD = REST_URL + "Login/Forgetpassword";
    public static final String DASHBOARD_PAGINATION_SM_URL = REST_URL + "SalesmanHome/GetSalesManOrderspaging";
    public static final String STOCKIST_DASHBOARD_URL = REST_URL + "StockistHome/Dashboard";
    public static final String CANCEL_ORDER = REST_URL + "RetailerHome/CancelCustomerOrder";
    public static final String SAVE_SALESMAN_PREFERENCE = REST_URL + "RetailerHome/Savesalesmanpreference";
    public static final String PAYMENT_SAVE_REQUEST_URL = REST_URL + "RetailerHome/GetPaymentDetails";
    public static final String STOCKIST_URL = REST_URL + "RetailerHome/GetStockistByTerm";
    public static final String SAVE_SCAN_INVOICE_URL = REST_URL + "RetailerHome/SaveInvoiceScanDetails";
    public static final String GET_SCAN_INVOICE_URL = REST_URL + "RetailerHome/GetInvoiceScanDetails";
    public static final String GET_SALESMAN_URL = REST_URL + "RetailerHome/GetPreviousSupplierOrders";

    /**
     * OFFLINE_PRODUCT_LIST lives under StockistHome while OFFLINE_RETAILER_LIST lives under
     * RetailerHome, even though both carry the OFFLINE prefix.
     */
    public static final String OFFLINE_PRODUCT_LIST = REST_URL + "StockistHome/GetProductsById";
    public static final String OFFLINE_RETAILER_LIST = REST_URL + "RetailerHome/GetRetailerByDate";
    public static final String ORDER_DET_URL = REST_URL + "RetailerHome/GetOrderDetails";
    public static final String RETAILER_DETAILS_BY_ID = REST_URL + "RetailerHome/GetRetailerdataById";
    public static final String RETAILER_SEARCH_URL = REST_URL + "RetailerHome/OutstandingRetailerSearch";
    public static final String RETAILER_OUTSTAND_URL = REST_URL + "RetailerHome/RetailerOutstandingDetailsGets";
    public static final String SAVE_RECEIPT_ENTRY_URL = REST_URL + "RetailerHome/SaveRetailerReceiptEntry";
    public static final String LOCATION_SEARCH_URL = REST_URL + "RetailerHome/GetRetailerByLocation";
    public static final String RETAILER_URL = REST_URL + "RetailerHome/RegisteredRetailerSearch";
    public static final String EXT_RETAILER_URL = REST_URL + "RetailerHome/ExternalRetailerSearch";
    public static final String SAVE_EXT_RETAILER_URL = REST_URL + "RetailerHome/SaveExternalRetilerdetails";

    //    Contact Info
    public static final String CONTACT_INFO_URL = REST_URL + "AdminHome/GetContact";

    //    Admin
    public static final String CHECK_ENABLE_GPS_URL = REST_URL + "RetailerHome/NeedToEnableGPS";
    /**
     * The constant name speaks of login expiry, but the path requests SalesManIsActive under
     * RetailerHome, not SalesmanHome. The string value is what is sent.
     */
    public static final String CHECK_LOGIN_EXPIRED_URL = REST_URL + "RetailerHome/SalesManIsActive";
}
