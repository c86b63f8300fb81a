/*
 * Holds the app's shared string keys, display labels and int codes as static constants, plus two
 * JSONObject option lists that static blocks fill when the class is first initialized, and an enum
 * of order status flags. The String and int fields are compile-time constants, so javac copies
 * their values into every class that reads them, and a changed value takes effect only after those
 * classes are rebuilt. Several names share one string value, and several values differ only in
 * letter case. Keys compare case-sensitively, so the exact string decides which entry is read. The
 * two JSONObject fields are final references, but their contents are mutable and shared by every
 * caller.
 */
package com.ixlaren.core.constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConstants {

    /*Restful webserviced*/
    private static final String DESTINATION_PATH = "com.ixlaren.core";
    /**
     * Standard HTTP header field names and the JSON media type; pair CONTENT_TYPE with
     * APPLICATION_JSON when a request body is JSON text.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String APPLICATION_JSON = "application/json";


    /* App version for API */
    public static final String APP_VERSION = "AppVersion";
    public static final String APP_TYPE = "AppType";

    public static final String E_LOCATION = "elocation";
    public static final String ENABLE_GPS_ACCESS = "enableGPSAccess";

    /**
     * These four values are display-style labels with spaces and capitals, not camelCase keys like
     * those around them, so String.equals matches them only with exact spacing and case, e.g.
     * "Search Products" and not "searchProducts".
     */
    public static final String IS_PLUS_SEARCH_PRODUCT = "Search Products";
    public static final String IS_PLUS_DOWNLOAD_INVOICE = "Invoice Download";
    public static final String IS_PLUS_PRESCRIPTION = "Prescription";
    public static final String IS_PLUS_PENDING_ORDERS = "Pending Orders";

    /**
     * The IS_PLUS_ names switch back to camelCase keys from here; IS_PLUS_USER holds "isPlus", a
     * different string from each of the four labels above.
     */
    public static final String IS_PLUS_USER = "isPlus";
    public static final String IS_PLUS_DASHBOARD = "isPlusDashBoard";
    public static final String CHAIN_PHARMACY = "Chain Pharmacy";
    public static final String HOSPITAL_PHARMACY = "Hospital Pharmacy";
    public static final String MEDICAL_STORE = "Medical Store";
    public static final String IS_PLUS_SEARCH_ENABLED = "isSearchEnabled";
    public static final String CUSTOMER_CARE_PHONE = "+915550100000";

    public static final String IMAGE_URL = "imageUrl";

    /* Filter String */
    public static final String IS_BELL_NOTIFICATION = "isBellNotification";
    public static final String FROM_SCREEN = "fromScreen";
    public static final String DISCLAIMER_TEXT = "disclaimerText";
    public static final String DETAIL_SEARCH = "detailSearch";
    public static final String DETAIL_AS_ON_DATE = "detailsAsOnDate";
    public static final String UPDATE_SCREEN = "updateMessage";


    /**
     * Two pairs of position keys that differ by case: "Endposition" and "StartPosition" here,
     * "endPosition" and "startPosition" below. Each pair addresses its own entries, so a writer
     * and a reader must use the same pair.
     */
    public static final String END_POSITION = "Endposition";
    public static final String START_POSITION = "StartPosition";
    public static final String END_POSITION_S = "endPosition";
    public static final String START_POSITION_S = "startPosition";

    /*Mobile device details*/
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_ID_OLD = "oldDeviceId";
    public static final String TOPIC_GLOBAL = "global";

    /*login screen constants*/
    public static final String PWD1 = "pwd1";
    public static final String CUST_TYPE = "custtype";
    public static final String MOBILE_NO = "mobileno";
    public static final String CUR_PASSWORD = "curpassword";
    public static final String RETYPE_PASSWORD = "retypepassword";
    public static final String GET_STOCKIST_ID = "getstockistId";
    public static final String SEARCH = "search";



    public static final String DELIVERY_STATUS_SENT = "Sent";


    /* Registration constant*/
    public static final String USERTYPE_S = "usertype";
    /**
     * The _S keys are all lower case, e.g. "statename" and "usertype", unlike STATE_NAME
     * ("stateName") and USERTYPE ("userType") further down, so the two sets never address the same
     * entry.
     */
    public static final String STATE_NAME_S = "statename";
    public static final String DISTRICT_NAME_S = "districtname";
    public static final String USERNAME = "userName";
    public static final String IS_FROM_REGISTRATION_SCREEN = "isFromRegistrationScreen";

    /* Registration screen CONSTANTS */

    public static final String R_PNAME = "rpname";
    public static final String R_TYPE = "rtype";
    public static final String R_ADDRESS = "raddress";
    public static final String R_ADDRESS1 = "raddress1";
    public static final String R_ADDRESS2 = "raddress2";
    public static final String R_MOBILE = "rmobile";
    public static final String R_EMAIL = "remail";

    public static final String S_NAME = "sname";
    public static final String S_ADDRESS = "saddress";
    public static final String S_ADDRESS1 = "saddress1";
    public static final String S_ADDRESS2 = "saddress2";
    public static final String S_MOBILE = "smobile";
    public static final String S_EMAIL = "semail";

    public static final String RO_NAME = "roname";
    public static final String RO_USER = "rouser";
    public static final String RO_PASSWORD = "ropassword";
    public static final String RO_RETYPE = "roretype";
    public static final String RO_ADDRESS = "roaddress";
    public static final String RO_ADDRESS1 = "roaddress1";
    public static final String RO_ADDRESS2 = "roaddress2";
    public static final String RO_CONTACT = "rocontact";

    public static final String EXT_RETAILER_ID = "ExretailerId";


    /*Dashboard Screen Constants*/
    public static final String ORDER_TYPE = "orderType";
    public static final String NAME = "name";
    /**
     * Holds "id", the same string as ID and RETAILER_ID, so in one map or JSON object all three
     * names read and write a single entry.
     */
    public static final String ORDER_ID = "id";
    public static final String ORDER_DATE = "orderDate";

    /* Search Product Fragment Constants*/
    public static final String IS_FROM_SEARCH_PRODUCT_SCREEN = "SearchProduct";

    /*LOGIN Screen Constants*/
    public static final String LOGIN_USER = "UserName";
    /**
     * Login keys begin with a capital: "UserName", "Password" and "UserType" are distinct from
     * USERNAME ("userName"), PASSWORD ("password") and USER_TYPE ("userType").
     */
    public static final String LOGIN_PASS = "Password";
    public static final String LOGIN_TYPE = "UserType";
    public static final String RET_REFNO = "retrefno";
    public static final String ST_REFNO = "strefno";
    /**
     * Text forms of the two booleans; Boolean.parseBoolean turns "true" in any letter case into
     * true and every other string, including null, into false.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String COMPANY_COLOR = "companyColor";
    public static final String DISTRICT_COLOR = "distColor";

    /*Constants for OtpVerification*/
    public static final String TERM = "term";
    public static final String STATUS = "status";

    /* OTP Verification Constants*/
    public static final String FROM_OFFLINE = "fromOffline";

    /*Home Screen Constants*/
    public static final String IS_SEARCH = "searchFlag";
    public static final String FLAG = "flag";
    public static final String SEARCH_KEY = "searchKey";
    public static final String RES_LIST = "oList";


    /**
     * Three separate flag keys for product-only, location-only and combined search; each is its
     * own string, so writing one leaves the others' entries untouched.
     */
    public static final String IS_PRODUCT_ONLY_SEARCH = "isProductOnlySearchFlag";
    public static final String IS_LOCATION_ONLY_SEARCH = "isLocationOnlySearchFlag";
    public static final String IS_LOCATION_PRODUCT_SEARCH = "isLocationProductSearchFlag";

    /*create Order constants*/
    public static final int UPI_PAYMENT_REQUEST_CODE = 45623;

    /*Product Pojo Constants*/
    public static final String PROD_ID = "prodId";
    public static final String ID = "id";
    public static final String PROD_COUNT = "prodCount";
    public static final String ST_ID = "StID";
    public static final String AMOUNT = "amount";
    public static final String QTY = "qty";
    public static final String MRP = "mrp";

    /*Cart Screen Constants*/
    public static final String IS_FROM_CREATE_ORDER_SCREEN = "CreateOrder";
    public static final String STOCKIST_LOCATION = "stockistLocation";
    public static final String STOCKIST_ID = "stockistId";


    /*Transaction Constants*/
    public static final String ORDER_NO = "orderNo";
    public static final String ORDER_TIME = "orderTime";
    public static final String TOTAL_AMOUNT = "totalAmount";
    public static final String STATUS_COLOR = "statusColor";
    public static final String EXACT_LOCATION = "exactLocation";
    public static final String IS_ORDER = "isOrder";

    /*ChatActivity Constants*/
    public static final String DESCRIPTION = "description";
    public static final String IMAGE = "image";
    public static final String CODE = "code";
    public static final String TYPE = "type";
    public static final String BODY = "body";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String SMN = "SMN";
    public static final String DIR = "DIR";
    public static final String IS_REFERENCE = "isReference";

    /*Offers for status variables*/
    public static final String OFFER = "offers";

    /*Push Notification Screen Keys*/

    public static final String DESCRIPTION_SHORT = "shortDescription";
    public static final String FAILED = "failed";
    public static final String SUCCESS = "success";
    public static final String COMPANY = "company";
    public static final String TITLE = "title";
    public static final String COLOR_CAP = "Color";
    public static final String PNAME = "pname";
    public static final String PTR = "ptr";
    public static final String EXPIRY = "expiry";
    public static final String MSG = "msg";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    /*Sequrity Screen keys*/
    public static final String TOKEN = "token";

    /*Client Screen */
    public static final String ALL_DISTRICT = "allDistrict";
    public static final String CONT_NO = "contno";

    /*Splash Screen*/
    public static final String IS_FROM_NOTIFICATION = "isFromNotification";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    /*MapActivity Constants*/
    public static final String IS_SHOW_UPDATE = "isShowUpdate";

    /*Offer Details Fragment*/
    public static final String SCHEME = "scheme";

    public static final String CUST_ID = "custId";
    /**
     * Short forms: CUST_NAME is "cusName" and CUST_REMARK is "cusRemarks", while CUSTOMER_NAME
     * below is "customerName"; CUS_REMARKS repeats "cusRemarks".
     */
    public static final String CUST_NAME = "cusName";
    public static final String CUST_REMARK = "cusRemarks";

    /*Notification Number*/
    public static final int NOTIFICATION_ID = 100;
    /**
     * The two notification ints, 100 and 101, differ. If both are used as NotificationManager ids,
     * they can show side by side, since notify replaces a showing notification that has the same
     * id.
     */
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    /*Payment Mode*/
    public static final String CREDIT = "Credit";
    public static final String CHEQUE = "Cheque";
    public static final String CASH = "Cash";
    /**
     * Of these four payment labels, UPI is the one the static block below leaves out of
     * PAYMENT_MODE_LIST, so readers of that list see only Credit, Cheque and Cash.
     */
    public static final String UPI = "UPI";

    /**
     * Created by its field initializer before the static block below runs, since static
     * initializers execute in source order. The block then maps each payment label to itself, e.g.
     * "Cash" to "Cash".
     */
    public static final JSONObject PAYMENT_MODE_LIST = new JSONObject();

    static {
        // JSONObject.put declares the checked JSONException, so the puts must sit in a try; if one
        // fails, the puts after it in this block are skipped.
        try {
            PAYMENT_MODE_LIST.put(CREDIT, CREDIT);
            PAYMENT_MODE_LIST.put(CHEQUE, CHEQUE);
            PAYMENT_MODE_LIST.put(CASH, CASH);

        } catch (JSONException e) {

            // A failure only prints the trace; class initialization still completes, with
            // PAYMENT_MODE_LIST holding whatever entries were put before the failure.
            e.printStackTrace();
        }
    }
   /**
    * Long-form customer keys, distinct from CUST_ID ("custId") and CUST_NAME ("cusName") above.
    */
   public static final String CUSTOMER_NAME = "customerName";
   public static final String CUSTOMER_ID = "customerId";

    /**
     * Holds "Completed", a different string from STATUS_ORDER_COMPLETE ("Order Completed") further
     * down.
     */
    public static final String COMPLETED = "Completed";
    public static final String PAYMENT_STATUS = "paymentStatus";
    public static final String PAYMENT_MODE = "paymentMode";
    public static final String DUE_DAYS = "DueDays";
    public static final String CITY_NAME = "cityName";
    public static final String INVOICE_AMOUNT = "InvoiceAmount";
    public static final String RECEIVED_AMOUNT = "receivedAmount";
    public static final String ID_CAPS = "Id";

    /*PaymentHistoryPojo Constants*/
    public static final String IS_REMARK = "IsRemark";
    public static final String REMARK = "remark";
    public static final String REMARKS = "remarks";
    public static final String INVOICE_DATE = "invoiceDate";
    public static final String INVOICE_NO = "invoiceNo";
    public static final String REG_DATE = "Regdate";
    public static final String TOTAL_BALANCE = "TotalBalance";
    public static final String FROM_DATE = "fromdate";
    public static final String TO_DATE = "todate";

    /*Retailer list*/
    public static final String IMAGE_TYPE = "imageType";
    public static final String IMAGE_PATH = "imgPath";

    public static final String RETAILER_REMARKS = "retailerRemarks";
    /**
     * Same string as CUST_REMARK, "cusRemarks", so both names address one entry.
     */
    public static final String CUS_REMARKS = "cusRemarks";

    /**
     * RETAILERS_NAME is "retailerName" with a capital N, while RETAILER_NAME below is
     * "retailername"; they are two different keys.
     */
    public static final String RETAILERS_NAME = "retailerName";
    public static final String RETAILER_MOBILE = "retailerMobile";
    public static final String TEMP_RETAILER = "tempRetailer";
    public static final String RETAILER_NAME = "retailername";
    public static final String RETAILER_LOC = "retailerloc";

    //Add Retailer Screen
    public static final String RETAIL_NAME = "retailername";
    /**
     * RETAIL_NAME and RETAIL_LOC repeat the exact values of RETAILER_NAME and RETAILER_LOC above,
     * so either name of each pair reaches the same entry.
     */
    public static final String RETAIL_LOC = "retailerloc";
    public static final String RETAIL_ID = "retailerId";


    public static final String RETAIL_USER = "retailUser";
    /**
     * Same value as TEMP_RETAILER, "tempRetailer".
     */
    public static final String TEMP_RETAIL = "tempRetailer";
    public static final String IS_EXTERNAL_RETAILER = "isExternalRetailer";
    public static final String USER_TYPE = "userType";
    /**
     * USERTYPE and USER_TYPE both hold "userType"; USERTYPE_S above is the lower-case "usertype",
     * a different key.
     */
    public static final String USERTYPE = "userType";
    public static final String USER_ID = "userId";
    public static final String RETAILER_RES_LIST = "retailerList";

    /*Stockist list*/
    public static final String STOCKIST_NAME = "stockistName";
    public static final String STOCKIST_REMARK = "stockistRemarks";
    /**
     * STOCKIST_REMARK and STOCKIST_REMARKS hold the same string, "stockistRemarks".
     */
    public static final String STOCKIST_REMARKS = "stockistRemarks";

    public static final String STOCKIST_RES_LIST = "stockistList";

    /*Retailer List pojo fields*/
    public static final String PAY_TERMS = "payterms";

    /*InvoiceList Screen */

    public static final String PHARMA_NAME = "pharmaName";
    public static final String ADDRESS1 = "address1";
    public static final String ADDRESS2 = "address2";
    public static final String ADDRESS3 = "address3";
    public static final String EMAIL = "email";

    public static final String INVOICE_PATH = "path";

    /*Invoice Screen*/
    public static final String DESC_SHORT = "shotDesc";


    public static final int PRODUCT_SEND_COUNT = 100;
    public static final int PRODUCT_STOCK_COUNT = 200;
    public static final int DEFAULT_GRID_COUNT = 20;
    public static final String PROD_NAME = "prodName";
    public static final String MOBILE = "mobile";
    public static final String VERSION = "version";
    public static final String ADDRESS = "address";
    public static final String STATE = "state";
    public static final String STATE_ID = "stateId";
    public static final String STATE_NAME = "stateName";
    public static final String DISTRICT = "district";
    public static final String DISTRICT_ID = "districtId";
    public static final String PIN_CODE = "pincode";

    public static final String CONTACT_NO = "contactNo";
    /**
     * Differs from CONTACT_NO only in the first letter, "ContactNo" versus "contactNo", so the two
     * are separate keys.
     */
    public static final String CONTACT_NO_CAPS = "ContactNo";




    public static final String FILE_EXTENSION = "fileextension";

    /**
     * Same value as DELIVERY_TYPE further down, "deliverytype".
     */
    public static final String DELVR_TYPE = "deliverytype";

    /**
     * Upper-case action words, unlike the title-case status texts elsewhere, e.g. "SEND" here
     * versus DELIVERY_STATUS_SENT ("Sent").
     */
    public static final String STATUS_SEND = "SEND";
    public static final String STATUS_SAVE = "SAVE";
    public static final String STATUS_DELETE = "DELETE";

    /**
     * The one-character string "1", not an int; compare it with equals against text, not with ==
     * against a number.
     */
    public static final String IS_INVOICE = "1";
    public static final String INVOICE_FLAG = "invoice_flag";
    public static final String INVOICES_AMOUNT = "invoiceAmount";
    public static final String INVOICE_STAGE = "invoiceStage";


    public static final String SELECT = "Select";

    /**
     * Plain int codes, 1 and 2; as ints they compare with == or in a switch, unlike the String
     * constants.
     */
    public static final int NOT_TYPE_VIEW_ORDER = 1;
    public static final int NOT_TYPE_VIEW_OFFER = 2;

    public static final String O_MAIN = "OMain";
    /**
     * O_MODEL is "OModel" and O_MODEL1 is "oModel". Likewise RES_LIST is "oList" while RES_LIST1
     * is "olist", so each numbered twin is a separate key.
     */
    public static final String O_MODEL = "OModel";
    public static final String O_MODEL1 = "oModel";
    public static final String RES_LIST1 = "olist";
    public static final String RES_LIST_BANNER = "oListBanner";


    public static final String DL_NO1 = "dlno1";
    public static final String DL_NO2 = "dlno2";
    public static final String DL_NO3 = "dlno3";

    public static final String FREE = "free";

    public static final String INVOICE_STAGES = "invoiceStages";
    public static final String QRCODE_DATA = "qrCodeData";
    public static final String SHOW_QTY = "showQty";

    public static final String IS_FROM_QR_SCREEN = "isFromQRScreen";
    public static final String PRODUCT_COLOR = "productColor";
    public static final String GENERIC_COLOR = "genericColor";
    public static final String GENERIC_NAME = "genericName";

    public static final String TYPE_CAP = "Type";
    public static final String QUANTITY_CAP = "Quantity";
    public static final String QOH_CAP = "QOH";
    public static final String DELIVERY = "Delivery";
    /**
     * Holds "Pick Up" with a space; it serves as both key and value in DELIVERY_TYPE_LIST.
     */
    public static final String PICKUP = "Pick Up";

    /**
     * Filled by the static block right after it, which maps "Delivery" and "Pick Up" each to
     * itself. The reference is final, but a put from any caller changes the shared list.
     */
    public static final JSONObject DELIVERY_TYPE_LIST = new JSONObject();

    static {
        // Same pattern as the payment list: put can throw the checked JSONException, and a failure
        // is printed and leaves the entries put before it.
        try {
            DELIVERY_TYPE_LIST.put(DELIVERY, DELIVERY);
            DELIVERY_TYPE_LIST.put(PICKUP, PICKUP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final String GST = "gst";
    public static final String HSN_CODE = "hsncode";

    public static final String OTP = "otp";
    public static final String IMAGES = "images";
    public static final String TOTAL_OUTSTANDING = "totalOutstanding";
    public static final String MAIN_AMOUNT = "mainAmount";
    public static final String OUTSTANDING_DAYS = "outstandingDays";
    /**
     * Holds "id" again, the same key as ID and ORDER_ID.
     */
    public static final String RETAILER_ID = "id";
    public static final String DELIVERY_TYPE = "deliverytype";
    /**
     * The merchant values differ from their field names: MERCHANT_ID is "payId" and MERCHANT_NAME
     * is "payName", so go by these values when matching keys.
     */
    public static final String MERCHANT_ID = "payId";
    public static final String MERCHANT_CODE = "merchantCategoryCode";
    public static final String MERCHANT_NAME = "payName";
    public static final String MERCHANT_ORDER_NO = "merchantOrderId";
    public static final String TRANSACTION_ID = "transactionId";
    public static final String GPAY_ID = "gpayId";


    public static final String SYS_GEN_OTP = "sysGenOTP";

    public static final String COUNT = "count";
    public static final String NOTIFICATION_TYPE = "notificationType";

    public static final String OWNER = "owner";
    public static final String OWNER_ADDRESS = "ownerAddress";
    public static final String OWNER_ADDRESS1 = "ownerAddress1";
    public static final String OWNER_ADDRESS2 = "ownerAddress2";
    public static final String OWNER_CONTACT = "ownerContact";
    public static final String OWNER_EMAIL = "owneremail";

    public static final String QOH = "qoh";

    /**
     * Same string as OFFER, "offers".
     */
    public static final String OFFERS = "offers";


    public static final String ACTION_CLOSE = "closeAction";

    public static final String STATUS_ORDER_COMPLETE = "Order Completed";

    /**
     * Title-case status texts with spaces. They are independent of the ORDER_STATUS enum below,
     * and nothing in this class converts between the two.
     */
    public static final String STATUS_WAIT_FOR_APPROVAL = "Waiting For Approval";
    public static final String STATUS_PREPARE_YOUR_ORDER = "Preparing Your Order";
    public static final String STATUS_ORDER_VIEWED = "Order Viewed";
    public static final String STATUS_OUT_FOR_DELIVERY = "Out For Delivery";
    public static final String STATUS_WAIT_FOR_PAYMENT = "Waiting For Payment";
    public static final String STATUS_CANCELLED = "Cancelled";

    public static final String ACCESS_TYPE = "AccessType";
    public static final String ACCESS_ID = "AccessId";
    public static final String ACCESS_LOCATION = "AccessLocation";
    public static final String ACCESS_DEVICE = "AccessDevice";
    public static final String ACCESS_IS_PLUS = "AccessIsPlus";

    public static final String SALESMAN_ID = "salesmanId";
    public static final String SALESMAN_NAME = "salesman";
    public static final String SELLING_RATE_1 ="sellingRate1";
    public static final String SELLING_RATE_2 ="sellingRate2";

    public static final String ACTIVE_FLAG = "activeflag";
    public static final String DISCLAIMER = "disclaimer";
    public static final String HEADER = "header";
    public static final String HEADER_TEXT = "headerText";
    public static final String LABLE = "lable";
    /**
     * Holds a single hyphen, "-".
     */
    public static final String NON_EMPTY = "-";
    public static final String PASSWORD = "password";
    public static final String PLAN_NAME = "planName";
    public static final String SUBSCRIPTION_REMAINS = "subscriptionDays";
    public static final String RESPONSE_TEXT = "responseText";
    public static final String SEARCH_TYPE = "searchType";
    /* Rupee sign padded with spaces for amount display */
    public static final String RUPEE = " \u20b9 ";

    /*Order Status flags*/
    public enum ORDER_STATUS {
        /**
         * Enum constants are matched by exact name: valueOf("ON_HOLD") works, but "on_hold" throws
         * IllegalArgumentException. ordinal() follows this order, SENT 0 through ON_HOLD 4, so
         * inserting or reordering constants shifts the ordinals.
         */
        SENT,
        VIEWED,
        DISPATCHED,
        CANCEL,
        ON_HOLD
    }
}
