/*
 * Stores order data in a local SQLite database with four tables: order lines being built
 * (stockProduct), an offline copy of stockist products (offlineProduct), an offline retailer
 * directory (offlineRetailer), and queued order headers (offlineSentData). SQLiteOpenHelper
 * creates the tables on first open, and onUpgrade reruns the create step and then adds later
 * columns. Most public methods get the helper's connection, run one query or write, copy any rows
 * into model objects and close the connection, so no state is held between calls. The overloads
 * that take a SQLiteDatabase leave it open so they can run inside a caller's connection or
 * transaction. Order lines start in status SAVE and move to SEND per stockist, after which the
 * SAVE-filtered lookups, sums and counts stop returning them.
 */
package com.ixlaren.core.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.TextView;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.model.OfflineSent;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Retailer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper, which opens the file lazily on the first getReadableDatabase or
 * getWritableDatabase call and runs onCreate or onUpgrade at that moment.
 */
public class DBHelper extends SQLiteOpenHelper {

    //PRODUCT TABLE
    public static final String WORK_ORDER_TABLE = "stockProduct";

    /**
     * Column names for stockProduct. The same constants also name the matching columns of
     * offlineProduct, so renaming one changes both tables and every query built from it.
     */
    public static final String PR_COLUMN_ID = "id";
    public static final String PR_COLUMN_PROD_ID = "productId";
    public static final String PR_COLUMN_PROD_NAME = "productName";
    public static final String PR_COLUMN_QUANTITY = "quantity";
    public static final String PR_COLUMN_OFFER = "offer";
    public static final String PR_COLUMN_PTR = "ptr";
    public static final String PR_COLUMN_AMOUNT = "amount";
    public static final String PR_COLUMN_REMARKS = "remarks";
    public static final String PR_COLUMN_CREATED = "createdDate";
    public static final String PR_COLUMN_STATUS = "status";
    public static final String PR_COLUMN_MRP = "MRP";
    public static final String PR_COLUMN_EXPIRY = "expiryDate";
    public static final String PR_COLUMN_SCHEME = "scheme";

    /**
     * These retailer columns exist only in stockProduct. retailerId together with
     * isExternalRetailer is how order lines are tied to a retailer in the queries below.
     */
    public static final String PR_COLUMN_RETAILER_ID = "retailerId";
    public static final String PR_COLUMN_RETAILER_NAME = "retailerName";
    public static final String PR_COLUMN_RETAILER_LOCATION = "retailerLocation";
    public static final String PR_COLUMN_RETAILER_CONTACT = "retailerContact";
    public static final String PR_COLUMN_IS_EXTERNAL_RETAIL = "isExternalRetailer";

    /**
     * stockId is in both product tables. productCompany and productLable are also in stockProduct,
     * while the colour, generic, prodStatus, free and flag columns are only created in
     * offlineProduct.
     */
    public static final String PR_COLUMN_STOCK_ID = "stockId";
    public static final String PR_COLUMN_COMPANY = "productCompany";
    public static final String PR_COLUMN_GENERIC = "genericName";
    public static final String PR_COLUMN_GENERIC_COLOR = "genericNameColor";
    public static final String PR_COLUMN_COMPANY_COLOR = "productCompanyColor";
    public static final String PR_COLUMN_PRODUCT_STATUS = "prodStatus";
    public static final String PR_COLUMN_PRODUCT_STATUS_COLOR = "prodStatusColor";
    public static final String PR_COLUMN_FREE = "free";
    public static final String PR_COLUMN_FLAG = "flag";
    public static final String PR_COLUMN_LABLE = "productLable";

    /**
     * Stockist details copied onto each stockProduct line by insertProduct and read back per group
     * in getAllOrderGroupByStockist.
     */
    public static final String PR_COLUMN_STOCK_NAME = "stockName";
    public static final String PR_COLUMN_STOCK_LOCATION = "stockLocation";
    public static final String PR_COLUMN_STOCK_DISCLAIMER = "disclaimerText";

    //OFFLINE TABLE
    public static final String OFFLINE_PRODUCT_TABLE = "offlineProduct";
    /**
     * offlineRetailer has no primary key, so insertOfflineRetailerList checks for an existing id
     * itself before choosing insert or update.
     */
    public static final String OFFLINE_RETAILER_TABLE = "offlineRetailer";

    /**
     * The text of each column equals the JSON key that createOfflineRetailerData and
     * updateOfflineRetailerData read into it. Those methods write the keys as string literals, so
     * renaming a constant does not rename the key.
     */
    public static final String RR_COLUMN_ID = "id";
    public static final String RR_COLUMN_NAME = "name";
    public static final String RR_COLUMN_DISTRICT = "district";
    public static final String RR_COLUMN_ELOCATION = "elocation";
    public static final String RR_COLUMN_RTYPE = "rtype";
    public static final String RR_COLUMN_ADDRESS = "address";
    public static final String RR_COLUMN_ADDRESS1 = "address1";
    public static final String RR_COLUMN_ADDRESS2 = "address2";
    public static final String RR_COLUMN_MOBILE = "mobile";
    public static final String RR_COLUMN_PNAME = "pname";
    public static final String RR_COLUMN_OWNER = "owner";
    public static final String RR_COLUMN_CONTNO = "contno";
    public static final String RR_COLUMN_USERNAME = "userName";
    public static final String RR_COLUMN_STATUS = "status";
    public static final String RR_COLUMN_REGDATE = "Regdate";
    public static final String RR_COLUMN_STATE = "state";

    //SENT TABLE
    public static final String OFFLINE_SENT_TABLE = "offlineSentData";

    /**
     * SR_IS_EXTERNAL_RETAILER and SR_RETAIL_ID hold the same text as PR_COLUMN_IS_EXTERNAL_RETAIL
     * and PR_COLUMN_RETAILER_ID. getAllOrderGroupByRetailer depends on this when it applies a PR
     * constant to the sent-table alias.
     */
    public static final String SR_IS_EXTERNAL_RETAILER = "isExternalRetailer";
    public static final String SR_RETAIL_ID = "retailerId";
    public static final String SR_STOCKIST_ID = "stockistId";
    public static final String SR_SALESMAN_ID = "salesmanId";
    public static final String SR_RETAIL_NAME = "retailerName";
    public static final String SR_CONTACT_NO = "contactNo";
    public static final String SR_RETAIL_LOC = "retailerLoc";
    public static final String SR_ORDER_NO = "orderNo";
    public static final String SR_STATUS = "status";
    public static final String SR_PAY_TERMS = "payTerms";
    public static final String SR_DELIVERY_TYPE = "deliveryType";

    /**
     * Existing databases get these offlineSentData columns through onUpgrade.
     * insertOfflineSentList and getOfflineSentList neither write nor read them.
     */
    public static final String SR_COLUMN_STOCK_NAME = "stockName";
    public static final String SR_COLUMN_STOCK_LOCATION = "stockLocation";

    /**
     * The file name is the app name from ModuleConstants plus .db, so each app built on this
     * module keeps its own file. Raising the version number 13 is what makes SQLiteOpenHelper call
     * onUpgrade on devices holding an older file.
     */
    public DBHelper(Context context) {
        super(context, new ModuleConstants(context).getAppName() + ".db", null, 13);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each create method uses CREATE TABLE IF NOT EXISTS and swallows errors, so onCreate can
        // be rerun from onUpgrade without touching tables that already exist.
        onCreateWorkOrder(db);
        onCreateOfflineProduct(db);
        onCreateOfflineRetailer(db);
        onCreateOfflineSentList(db);
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Running onCreate first creates, with all current columns, any table an older install
        // lacks. The ALTER statements below then fail for those columns and the failures are
        // ignored.
        onCreate(db);

        // Add columns introduced after the first schema; failures mean the column already exists

        if(newVersion>oldVersion){
            // SQLite rejects ADD COLUMN when the column already exists. The empty catch turns each
            // ALTER into add-if-missing and stops one failure from skipping the rest.
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_LABLE+" TEXT");
            } catch (Exception e) {
            }
        }

        // SQLiteOpenHelper only calls onUpgrade when the requested version is higher than the
        // stored one, so each of these guards passes. The blocks differ only in table and column.
        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_MRP+" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_EXPIRY+" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_PRODUCT_STATUS+" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_PRODUCT_STATUS_COLOR+" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_GENERIC+" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_GENERIC_COLOR+" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_COMPANY+" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {

                db.execSQL("ALTER TABLE "+OFFLINE_PRODUCT_TABLE+" ADD COLUMN "+PR_COLUMN_COMPANY_COLOR+" TEXT");
            } catch (Exception e) {
            }
        }

        // offlineSentData gains the stockist name and location columns here.
        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_SENT_TABLE+" ADD COLUMN "+SR_COLUMN_STOCK_NAME +" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+OFFLINE_SENT_TABLE+" ADD COLUMN "+SR_COLUMN_STOCK_LOCATION +" TEXT");
            } catch (Exception e) {
            }
        }

        // stockProduct columns added after its first schema. A freshly created table already has
        // them from onCreateWorkOrder, so these ALTERs fail quietly there.
        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+WORK_ORDER_TABLE+" ADD COLUMN "+PR_COLUMN_SCHEME +" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+WORK_ORDER_TABLE+" ADD COLUMN "+PR_COLUMN_MRP +" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+WORK_ORDER_TABLE+" ADD COLUMN "+PR_COLUMN_EXPIRY +" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+WORK_ORDER_TABLE+" ADD COLUMN "+PR_COLUMN_STOCK_NAME +" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+WORK_ORDER_TABLE+" ADD COLUMN "+PR_COLUMN_STOCK_LOCATION +" TEXT");
            } catch (Exception e) {
            }
        }

        if(newVersion>oldVersion){
            try {
                db.execSQL("ALTER TABLE "+WORK_ORDER_TABLE+" ADD COLUMN "+PR_COLUMN_STOCK_DISCLAIMER +" TEXT");
            } catch (Exception e) {
            }
        }

    }

    /**
     * id is INTEGER PRIMARY KEY, which makes it the rowid: inserts leave it out and SQLite assigns
     * the next number. updateProduct and deleteProduct address lines by this id.
     */
    public void onCreateWorkOrder(SQLiteDatabase db) {
        try {
            String sql = "CREATE TABLE IF NOT EXISTS " + WORK_ORDER_TABLE + "("
                    + PR_COLUMN_ID + " INTEGER PRIMARY KEY,"
                    + PR_COLUMN_STOCK_ID + " INTEGER DEFAULT 0,"
                    + PR_COLUMN_PROD_ID + " INTEGER,";
            sql += PR_COLUMN_PROD_NAME + " TEXT,";
            sql += PR_COLUMN_COMPANY + " TEXT,";
            sql += PR_COLUMN_LABLE + " TEXT,";
            // Quantities and money are REAL, but the insert methods pass plain decimal strings.
            // REAL affinity converts such numeric text to a floating-point value when it is
            // stored.
            sql += PR_COLUMN_QUANTITY + " REAL,";
            sql += PR_COLUMN_OFFER + " REAL,";
            sql += PR_COLUMN_PTR + " REAL,";
            sql += PR_COLUMN_AMOUNT + " REAL,";
            sql += PR_COLUMN_SCHEME + " TEXT,";
            sql += PR_COLUMN_REMARKS + " TEXT,";
            // createdDate holds the fixed-width yyyy-MM-dd HH:mm:ss text from getDateTime, so
            // ordering it as text also orders it by time.
            sql += PR_COLUMN_CREATED + " DATETIME,";
            sql += PR_COLUMN_STATUS + " TEXT,";
            sql += PR_COLUMN_MRP + " TEXT,";
            sql += PR_COLUMN_EXPIRY + " TEXT,";

            // retailerId and isExternalRetailer default to 0. insertProduct never writes the flag,
            // so its lines group and filter as flag 0.
            sql += PR_COLUMN_RETAILER_ID + " INTEGER DEFAULT 0,";
            sql += PR_COLUMN_IS_EXTERNAL_RETAIL + " INTEGER DEFAULT 0,";

            sql += PR_COLUMN_RETAILER_NAME + " TEXT,";
            sql += PR_COLUMN_RETAILER_LOCATION + " TEXT,";
            sql += PR_COLUMN_RETAILER_CONTACT + " TEXT,";

            sql += PR_COLUMN_STOCK_NAME + " TEXT,";
            sql += PR_COLUMN_STOCK_DISCLAIMER + " TEXT,";
            // The closing parenthesis sits on the last column. A new column has to be added before
            // this one, with a trailing comma, and also as an ALTER in onUpgrade for existing
            // installs.
            sql += PR_COLUMN_STOCK_LOCATION + " TEXT)";

            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * In this class, offlineProduct rows are written only by insertOfflineProductList, which
     * clears the table first. They are read back by stockId and a search text.
     */
    public void onCreateOfflineProduct(SQLiteDatabase db){
        try {
            // productId is not declared unique here. Repeated products in a download are stored as
            // separate rows.
            String sql = "CREATE TABLE IF NOT EXISTS " + OFFLINE_PRODUCT_TABLE + "("
                    + PR_COLUMN_PROD_ID + " INTEGER,"
                    + PR_COLUMN_STOCK_ID + " INTEGER DEFAULT 0,"
                    + PR_COLUMN_PROD_NAME + " TEXT,";
            sql += PR_COLUMN_PTR + " REAL,";
            sql += PR_COLUMN_LABLE + " TEXT,";
            sql += PR_COLUMN_FLAG + " TEXT,";
            sql += PR_COLUMN_SCHEME + " TEXT,";
            sql += PR_COLUMN_FREE + " TEXT,";
            sql += PR_COLUMN_QUANTITY + " REAL,";
            sql += PR_COLUMN_MRP + " TEXT,";
            sql += PR_COLUMN_EXPIRY + " TEXT,";
            sql += PR_COLUMN_CREATED + " DATETIME,";
            sql += PR_COLUMN_COMPANY + " TEXT,";
            sql += PR_COLUMN_COMPANY_COLOR + " TEXT,";
            sql += PR_COLUMN_GENERIC + " TEXT,";
            sql += PR_COLUMN_GENERIC_COLOR + " TEXT,";
            sql += PR_COLUMN_PRODUCT_STATUS + " TEXT,";
            sql += PR_COLUMN_PRODUCT_STATUS_COLOR + " TEXT,";
            sql += PR_COLUMN_STATUS + " TEXT)";

            db.execSQL(sql);
        }catch (Exception e){
        }
    }

    /**
     * id is a plain INTEGER without uniqueness, so duplicate ids are avoided only by the existence
     * check in insertOfflineRetailerList. Every other field is TEXT and is stored as received in
     * the JSON.
     */
    public void onCreateOfflineRetailer(SQLiteDatabase db){
        try {
            String sql = "CREATE TABLE IF NOT EXISTS " + OFFLINE_RETAILER_TABLE + "("
                    + RR_COLUMN_ID + " INTEGER, "
                    + RR_COLUMN_NAME + " TEXT,";
            sql += RR_COLUMN_DISTRICT+ " TEXT,";
            sql += RR_COLUMN_ELOCATION + " TEXT,";
            sql += RR_COLUMN_RTYPE+ " TEXT,";
            sql += RR_COLUMN_ADDRESS+ " TEXT,";
            sql += RR_COLUMN_ADDRESS1 + " TEXT,";
            sql += RR_COLUMN_ADDRESS2+ " TEXT,";
            sql += RR_COLUMN_MOBILE+ " TEXT,";
            sql += RR_COLUMN_PNAME+ " TEXT,";
            sql += RR_COLUMN_OWNER + " TEXT,";
            sql += RR_COLUMN_CONTNO + " TEXT,";
            sql += RR_COLUMN_USERNAME + " TEXT,";
            sql += RR_COLUMN_STATUS + " TEXT,";
            sql += RR_COLUMN_REGDATE + " TEXT,";
            sql += RR_COLUMN_STATE+ " TEXT)";

            db.execSQL(sql);
        }catch (Exception e){
        }
    }

    /**
     * Each queued order header is effectively keyed by the four integers isExternalRetailer,
     * retailerId, stockistId and salesmanId. insertOfflineSentList replaces rows on that key.
     */
    public void onCreateOfflineSentList(SQLiteDatabase db){
        try {
            String sql = "CREATE TABLE IF NOT EXISTS " + OFFLINE_SENT_TABLE + "("
                    + SR_IS_EXTERNAL_RETAILER + " INTEGER,"
                    + SR_RETAIL_ID + " INTEGER,";
            sql += SR_STOCKIST_ID + " INTEGER,";
            sql += SR_SALESMAN_ID + " INTEGER,";
            sql += SR_RETAIL_NAME + " TEXT,";
            sql += SR_CONTACT_NO + " TEXT,";
            sql += SR_RETAIL_LOC + " TEXT,";
            sql += SR_ORDER_NO + " TEXT,";
            sql += SR_STATUS + " TEXT,";
            sql += SR_PAY_TERMS + " TEXT,";
            sql += SR_DELIVERY_TYPE + " TEXT,";

            sql += SR_COLUMN_STOCK_NAME + " TEXT,";
            sql += SR_COLUMN_STOCK_LOCATION + " TEXT)";

            db.execSQL(sql);
        }catch (Exception e){
        }
    }


    /**
     * getReadableDatabase returns the helper's cached connection and opens it if needed, so this
     * closes whatever connection the helper currently holds.
     */
    public void closeDB() {
        SQLiteDatabase sqliteDB = this.getReadableDatabase();
        if (sqliteDB != null && sqliteDB.isOpen()) {
            sqliteDB.close();
        }
    }


    /**
     * Empties all four tables but keeps their schema. The offline lists stay empty until
     * insertOfflineProductList or insertOfflineRetailerList refills them.
     */
    public void deleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(WORK_ORDER_TABLE, null, null);
        db.delete(OFFLINE_RETAILER_TABLE, null, null);
        db.delete(OFFLINE_PRODUCT_TABLE,null,null);
        db.delete(OFFLINE_SENT_TABLE,null,null);

        if (db != null && db.isOpen()) {
            db.close();
        }
    }


    /**
     * Adds one order line stamped with the current time, including the stockist's name, location
     * and disclaimer. Retailer contact, location and isExternalRetailer are not written, so the
     * flag takes its default 0 and retailer queries with flag 1 do not see this line.
     */
    public boolean insertProduct(Product product) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(PR_COLUMN_STOCK_ID, product.getStockId());

        contentValues.put(PR_COLUMN_STOCK_NAME, product.getStockistName());
        contentValues.put(PR_COLUMN_STOCK_LOCATION, product.getStockistLocation());
        contentValues.put(PR_COLUMN_STOCK_DISCLAIMER, product.getDisclaimerText());

        contentValues.put(PR_COLUMN_PROD_ID, product.getProductId());
        contentValues.put(PR_COLUMN_PROD_NAME, product.getProductName());
        contentValues.put(PR_COLUMN_COMPANY, product.getCompany());
        contentValues.put(PR_COLUMN_LABLE, product.getLable());
        contentValues.put(PR_COLUMN_SCHEME, product.getScheme());
        // Each BigDecimal passes through CommonUtils.roundAmount and is stored with toPlainString,
        // which never uses exponent notation. For example, a value of 1E+3 is written as 1000.
        contentValues.put(PR_COLUMN_QUANTITY, CommonUtils.roundAmount(product.getQuantity()).toPlainString());
        contentValues.put(PR_COLUMN_OFFER, CommonUtils.roundAmount(product.getOffer()).toPlainString());
        contentValues.put(PR_COLUMN_PTR, CommonUtils.roundAmount(product.getPtr()).toPlainString());
        contentValues.put(PR_COLUMN_AMOUNT, CommonUtils.roundAmount(product.getAmount()).toPlainString());
        contentValues.put(PR_COLUMN_CREATED, getDateTime());

        contentValues.put(PR_COLUMN_MRP, product.getMRP());
        contentValues.put(PR_COLUMN_EXPIRY, product.getExpiry());

        contentValues.put(PR_COLUMN_RETAILER_ID, product.getRetailerId());
        contentValues.put(PR_COLUMN_RETAILER_NAME, product.getRetailerName());
        // SAVE marks a line as still open. The per-stockist and per-retailer lookups, sums and
        // counts only return SAVE lines, and updateAllProductSendStatus moves lines out of that
        // set.
        contentValues.put(PR_COLUMN_STATUS, "SAVE");

        db.insert(WORK_ORDER_TABLE, null, contentValues);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return true;
    }

    /**
     * Same as insertProduct, but it records the retailer's contact, location and
     * isExternalRetailer flag instead of the stockist's name, location and disclaimer. Lines from
     * this path leave those stockist columns null, so getAllOrderGroupByStockist shows null for
     * them when it picks such a row.
     */
    public boolean insertProductFromSalesman(Product product) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(PR_COLUMN_STOCK_ID, product.getStockId());

        contentValues.put(PR_COLUMN_PROD_ID, product.getProductId());
        contentValues.put(PR_COLUMN_PROD_NAME, product.getProductName());

        contentValues.put(PR_COLUMN_COMPANY, product.getCompany());
        contentValues.put(PR_COLUMN_LABLE, product.getLable());

        contentValues.put(PR_COLUMN_SCHEME, product.getScheme());
        contentValues.put(PR_COLUMN_QUANTITY, CommonUtils.roundAmount(product.getQuantity()).toPlainString());
        contentValues.put(PR_COLUMN_OFFER, CommonUtils.roundAmount(product.getOffer()).toPlainString());
        contentValues.put(PR_COLUMN_PTR, CommonUtils.roundAmount(product.getPtr()).toPlainString());
        contentValues.put(PR_COLUMN_AMOUNT, CommonUtils.roundAmount(product.getAmount()).toPlainString());
        contentValues.put(PR_COLUMN_CREATED, getDateTime());
        contentValues.put(PR_COLUMN_STATUS, "SAVE");
        contentValues.put(PR_COLUMN_MRP, product.getMRP());
        contentValues.put(PR_COLUMN_EXPIRY, product.getExpiry());

        contentValues.put(PR_COLUMN_RETAILER_ID, product.getRetailerId());

        contentValues.put(PR_COLUMN_RETAILER_NAME, product.getRetailerName());
        contentValues.put(PR_COLUMN_RETAILER_CONTACT, product.getRetailerContact());
        contentValues.put(PR_COLUMN_RETAILER_LOCATION, product.getRetailerLocation());

        contentValues.put(PR_COLUMN_IS_EXTERNAL_RETAIL, product.getIsExternalRetailer());

        db.insert(WORK_ORDER_TABLE, null, contentValues);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return true;
    }

    /**
     * Overwrites the editable fields of the line whose id and stockId both match, and returns the
     * number of rows changed (0 when none match). Status is not touched. createdDate is reset to
     * now, so an edited line moves to the top of the newest-first lists.
     */
    public Integer updateProduct(Product product) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(PR_COLUMN_PROD_ID, product.getProductId());
        contentValues.put(PR_COLUMN_PROD_NAME, product.getProductName());
        contentValues.put(PR_COLUMN_COMPANY, product.getCompany());
        contentValues.put(PR_COLUMN_LABLE, product.getLable());
        contentValues.put(PR_COLUMN_SCHEME, product.getScheme());
        contentValues.put(PR_COLUMN_QUANTITY, CommonUtils.roundAmount(product.getQuantity()).toPlainString());

        contentValues.put(PR_COLUMN_OFFER, CommonUtils.roundAmount(product.getOffer()).toPlainString());
        contentValues.put(PR_COLUMN_PTR, CommonUtils.roundAmount(product.getPtr()).toPlainString());

        contentValues.put(PR_COLUMN_AMOUNT, CommonUtils.roundAmount(product.getAmount()).toPlainString());

        contentValues.put(PR_COLUMN_REMARKS, product.getRemarks());

        contentValues.put(PR_COLUMN_MRP, product.getMRP());
        contentValues.put(PR_COLUMN_EXPIRY, product.getExpiry());

        contentValues.put(PR_COLUMN_RETAILER_ID, product.getRetailerId());
        contentValues.put(PR_COLUMN_RETAILER_NAME, product.getRetailerName());

        contentValues.put(PR_COLUMN_CREATED, getDateTime());

        // The id and stockId values are concatenated into the WHERE text; with id 7 and stockId 3
        // it reads id=7 AND stockId=3. A null Integer prints as null, which matches no row.
        Integer value = db.update(WORK_ORDER_TABLE, contentValues, PR_COLUMN_ID + "=" + product.getId() + " AND "+ PR_COLUMN_STOCK_ID +"=" + product.getStockId(), null);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return value;
    }

    /**
     * Variant of updateProduct that also rewrites the retailer contact, location and
     * isExternalRetailer flag, the same fields insertProductFromSalesman writes. It uses the same
     * id and stockId filter.
     */
    public Integer updateProductFromSalesman(Product product) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(PR_COLUMN_PROD_ID, product.getProductId());
        contentValues.put(PR_COLUMN_PROD_NAME, product.getProductName());
        contentValues.put(PR_COLUMN_COMPANY, product.getCompany());
        contentValues.put(PR_COLUMN_LABLE, product.getLable());
        contentValues.put(PR_COLUMN_SCHEME, product.getScheme());
        contentValues.put(PR_COLUMN_QUANTITY, CommonUtils.roundAmount(product.getQuantity()).toPlainString());

        contentValues.put(PR_COLUMN_OFFER, CommonUtils.roundAmount(product.getOffer()).toPlainString());
        contentValues.put(PR_COLUMN_PTR, CommonUtils.roundAmount(product.getPtr()).toPlainString());

        contentValues.put(PR_COLUMN_AMOUNT, CommonUtils.roundAmount(product.getAmount()).toPlainString());
        contentValues.put(PR_COLUMN_REMARKS, product.getRemarks());
        contentValues.put(PR_COLUMN_CREATED, getDateTime());

        contentValues.put(PR_COLUMN_MRP, product.getMRP());
        contentValues.put(PR_COLUMN_EXPIRY, product.getExpiry());

        contentValues.put(PR_COLUMN_RETAILER_ID, product.getRetailerId());

        contentValues.put(PR_COLUMN_RETAILER_NAME, product.getRetailerName());

        contentValues.put(PR_COLUMN_RETAILER_CONTACT, product.getRetailerContact());
        contentValues.put(PR_COLUMN_RETAILER_LOCATION, product.getRetailerLocation());

        contentValues.put(PR_COLUMN_IS_EXTERNAL_RETAIL, product.getIsExternalRetailer());

        Integer value = db.update(WORK_ORDER_TABLE, contentValues, PR_COLUMN_ID + "=" + product.getId() + " AND "+ PR_COLUMN_STOCK_ID +"=" + product.getStockId(), null);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return value;
    }

    /**
     * Marks every line of one stockist as SEND, whatever its retailer, and restamps its time.
     * Returns the number of lines changed.
     */
    public Integer updateAllProductSendStatus(Integer stockId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(PR_COLUMN_STATUS, "SEND");
        contentValues.put(PR_COLUMN_CREATED, getDateTime());

        // With stockId 3 the filter reads stockId=3. A null stockId prints as null and changes
        // nothing.
        Integer value = db.update(WORK_ORDER_TABLE, contentValues, PR_COLUMN_STOCK_ID + "=" + stockId, null);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return value;

    }

    /**
     * Deletes the single line with this rowid, whatever its status, and returns 1 or 0.
     */
    public Integer deleteProduct(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();

        Integer value = db.delete(WORK_ORDER_TABLE,
                PR_COLUMN_ID + "=" + id,null);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return value;
    }

    /**
     * Removes all lines of a stockist regardless of status and retailer, and returns how many were
     * deleted.
     */
    public Integer deleteAllProductByStockId(Integer stockId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Integer value = db.delete(WORK_ORDER_TABLE,
                PR_COLUMN_STOCK_ID + "=" + stockId,null);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return value;
    }

    /**
     * Removes all lines for one retailer. Both retailerId and the external flag must match, so an
     * internal and an external retailer with the same number are kept apart.
     */
    public Integer deleteAllProductByRetailerId(Integer retailerId, Integer isExternalRetailerId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Integer value = db.delete(WORK_ORDER_TABLE,
                PR_COLUMN_RETAILER_ID + "=" + retailerId + " AND "+ PR_COLUMN_IS_EXTERNAL_RETAIL +"=" + isExternalRetailerId,null);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return value;
    }

    /**
     * Builds one Order summary per distinct combination of retailer, flag, name, status, stockist,
     * location and contact. The correlated subqueries recount per retailer, stockist and flag
     * only, ignoring status and name. For example, lines for retailer 5 at stockist 3 with amounts
     * 100.5 (SAVE) and 50 (SEND) form two groups, each reporting PR_TOTAL_COUNT 2 and
     * PR_TOTAL_AMOUNT 150.5.
     */
    public List<Order> getAllOrderGroupByRetailer() {

        List<Order> productList = new ArrayList<Order>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("SELECT " +
                "( SELECT COUNT(ST."+SR_RETAIL_ID+") FROM "+OFFLINE_SENT_TABLE +" ST WHERE ST."+SR_RETAIL_ID+"=WD."+PR_COLUMN_RETAILER_ID+" AND ST."+SR_STOCKIST_ID+"=WD."+PR_COLUMN_STOCK_ID+" " +
                "AND ST."+PR_COLUMN_IS_EXTERNAL_RETAIL+"=WD."+PR_COLUMN_IS_EXTERNAL_RETAIL+" ) AS PR_OFFLINE_QUEUE, " +
                "( SELECT COUNT("+PR_COLUMN_AMOUNT+") FROM "+ WORK_ORDER_TABLE +" SUB WHERE SUB."+PR_COLUMN_RETAILER_ID+"=WD."+PR_COLUMN_RETAILER_ID+" AND "+
                "SUB."+PR_COLUMN_STOCK_ID+"=WD."+PR_COLUMN_STOCK_ID+" AND SUB."+PR_COLUMN_IS_EXTERNAL_RETAIL+"=WD."+PR_COLUMN_IS_EXTERNAL_RETAIL+" ) AS PR_TOTAL_COUNT, " +
                "( SELECT SUM("+PR_COLUMN_AMOUNT+") FROM "+ WORK_ORDER_TABLE +" SUB WHERE SUB."+PR_COLUMN_RETAILER_ID+"=WD."+PR_COLUMN_RETAILER_ID+" AND "+
                "SUB."+PR_COLUMN_STOCK_ID+"=WD."+PR_COLUMN_STOCK_ID+" AND SUB."+PR_COLUMN_IS_EXTERNAL_RETAIL+"=WD."+PR_COLUMN_IS_EXTERNAL_RETAIL+" ) AS PR_TOTAL_AMOUNT, " +
                PR_COLUMN_RETAILER_ID + ","+ PR_COLUMN_IS_EXTERNAL_RETAIL +","+ PR_COLUMN_RETAILER_NAME + "," +
                PR_COLUMN_STATUS + "," + PR_COLUMN_STOCK_ID + "," + PR_COLUMN_RETAILER_LOCATION +","+PR_COLUMN_RETAILER_CONTACT+
                " FROM " + WORK_ORDER_TABLE + " WD GROUP BY " + PR_COLUMN_RETAILER_ID + "," + PR_COLUMN_IS_EXTERNAL_RETAIL +","+PR_COLUMN_RETAILER_NAME+ "," +
                PR_COLUMN_STATUS + "," + PR_COLUMN_STOCK_ID + "," + PR_COLUMN_RETAILER_LOCATION +","+PR_COLUMN_RETAILER_CONTACT, null);

        // On an empty cursor moveToFirst leaves the position after the last row, so the loop body
        // never runs and an empty list is returned.
        res.moveToFirst();
        while (res.isAfterLast() == false) {

            Order order = new Order();

            order.setRetailerId(res.getString(res.getColumnIndex(PR_COLUMN_RETAILER_ID)));

            order.setStockistId(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_ID)));

            order.setIsExternalRetailer(res.getInt(res.getColumnIndex((PR_COLUMN_IS_EXTERNAL_RETAIL))));

            // PR_OFFLINE_QUEUE is the number of offlineSentData rows for the same retailer,
            // stockist and flag. Any value above 0 means a header is queued for this group.
            order.setIsDataInSentTable(res.getInt(res.getColumnIndex(("PR_OFFLINE_QUEUE"))));

            order.setRetailerName(res.getString(res.getColumnIndex(PR_COLUMN_RETAILER_NAME)));

            order.setStatus(res.getString(res.getColumnIndex(PR_COLUMN_STATUS)));

            // The summed amount is read as text, e.g. 150.5. The line count from COUNT arrives as
            // an integer string such as 2 and is stored through setQty.
            order.setAmount(res.getString(res.getColumnIndex("PR_TOTAL_AMOUNT")));

            order.setQty(res.getString(res.getColumnIndex("PR_TOTAL_COUNT")));

            order.setRetailerLoc(res.getString(res.getColumnIndex(PR_COLUMN_RETAILER_LOCATION)));
            order.setContactNo(res.getString(res.getColumnIndex(PR_COLUMN_RETAILER_CONTACT)));

            productList.add(order);

            res.moveToNext();
        }
        res.close();

        if (db != null && db.isOpen()) {
            db.close();
        }

        return productList;
    }

    /**
     * Summarises stockProduct per retailer and stockist pair, carrying the stockist's name,
     * location and disclaimer. Here the sent-table count and the totals ignore isExternalRetailer.
     * Columns outside the GROUP BY, such as status and stockName, are taken by SQLite from one row
     * of each group, so a group mixing SAVE and SEND lines reports only one status.
     */
    public List<Order> getAllOrderGroupByStockist() {

        List<Order> productList = new ArrayList<Order>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("SELECT " +
                "( SELECT COUNT(ST."+SR_RETAIL_ID+") FROM "+OFFLINE_SENT_TABLE +" ST WHERE ST."+SR_RETAIL_ID+"=WD."+PR_COLUMN_RETAILER_ID+" AND ST."+SR_STOCKIST_ID+"=WD."+PR_COLUMN_STOCK_ID+" ) AS PR_OFFLINE_QUEUE, " +
                "( SELECT COUNT("+PR_COLUMN_AMOUNT+") FROM "+ WORK_ORDER_TABLE +" SUB WHERE SUB."+PR_COLUMN_RETAILER_ID+"=WD."+PR_COLUMN_RETAILER_ID+" AND "+
                "SUB."+PR_COLUMN_STOCK_ID+"=WD."+PR_COLUMN_STOCK_ID+" ) AS PR_TOTAL_COUNT, " +
                "( SELECT SUM("+PR_COLUMN_AMOUNT+") FROM "+ WORK_ORDER_TABLE +" SUB WHERE SUB."+PR_COLUMN_RETAILER_ID+"=WD."+PR_COLUMN_RETAILER_ID+" AND "+
                "SUB."+PR_COLUMN_STOCK_ID+"=WD."+PR_COLUMN_STOCK_ID+" ) AS PR_TOTAL_AMOUNT, " +
                PR_COLUMN_RETAILER_ID + ","+ PR_COLUMN_STOCK_ID +","+ PR_COLUMN_STOCK_NAME + "," +
                PR_COLUMN_STOCK_LOCATION + "," + PR_COLUMN_STATUS + "," + PR_COLUMN_STOCK_DISCLAIMER +
                // One row per stockist: lines added from the stockist picker and from the product
                // popup carry different location and disclaimer texts for the same stockist.
                " FROM " + WORK_ORDER_TABLE + " WD GROUP BY " + PR_COLUMN_RETAILER_ID + "," + PR_COLUMN_STOCK_ID, null);

        res.moveToFirst();
        while (res.isAfterLast() == false) {

            Order order = new Order();

            order.setRetailerId(res.getString(res.getColumnIndex(PR_COLUMN_RETAILER_ID)));
            order.setStockistId(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_ID)));
            order.setStockistName(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_NAME)));
            order.setStockistLocation(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_LOCATION)));
            order.setStockistDisclaimer(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_DISCLAIMER)));
            // The aliases PR_OFFLINE_QUEUE, PR_TOTAL_AMOUNT and PR_TOTAL_COUNT read here must
            // match the AS names in the query text exactly, or getColumnIndex will not find them.
            order.setIsDataInSentTable(res.getInt(res.getColumnIndex(("PR_OFFLINE_QUEUE"))));
            order.setStatus(res.getString(res.getColumnIndex(PR_COLUMN_STATUS)));
            order.setAmount(res.getString(res.getColumnIndex("PR_TOTAL_AMOUNT")));
            order.setQty(res.getString(res.getColumnIndex("PR_TOTAL_COUNT")));

            productList.add(order);

            res.moveToNext();
        }
        res.close();

        if (db != null && db.isOpen()) {
            db.close();
        }

        return productList;
    }

    /**
     * Returns the stockist's SAVE lines, newest first. Retailer fields are not copied onto the
     * returned products.
     */
    public List<Product> getAllProductByStockId(Integer stockId) {

        List<Product> productList = new ArrayList<Product>();

        SQLiteDatabase db = this.getReadableDatabase();

        // The literal SAVE must equal the text the insert methods write. Lines switched to SEND
        // drop out of this result.
        Cursor res = db.rawQuery("SELECT * FROM " + WORK_ORDER_TABLE
                + " WHERE "+ PR_COLUMN_STOCK_ID + "=" + stockId +" AND status='SAVE' ORDER BY " +PR_COLUMN_CREATED + " DESC", null);

        res.moveToFirst();

        while (res.isAfterLast() == false) {

            Product pro = new Product();

            pro.setId(res.getInt(res.getColumnIndex(PR_COLUMN_ID)));
            pro.setStockId(res.getInt(res.getColumnIndex(PR_COLUMN_STOCK_ID)));
            pro.setDisclaimerText(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_DISCLAIMER)));

            pro.setProductId(res.getInt(res.getColumnIndex(PR_COLUMN_PROD_ID)));
            pro.setProductName(res.getString(res.getColumnIndex(PR_COLUMN_PROD_NAME)));

            pro.setCompany(res.getString(res.getColumnIndex(PR_COLUMN_COMPANY)));
            pro.setLable(res.getString(res.getColumnIndex(PR_COLUMN_LABLE)));

            pro.setScheme(res.getString(res.getColumnIndex(PR_COLUMN_SCHEME)));
            // Quantity, PTR and amount are read through getDouble: a float loses paise from about
            // 1.3 lakh (999 x 152.35 = 152197.65 came back as 152197.66).
            pro.setQuantity(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_QUANTITY))));
            // Offer alone is read as text and parsed with BigDecimal(String), which keeps the
            // decimal digits SQLite prints. A NULL offer would make that constructor throw
            // NullPointerException.
            pro.setOffer(new BigDecimal(res.getString(res.getColumnIndex(PR_COLUMN_OFFER))));
            // new BigDecimal(double) keeps the exact binary value of the double; for instance 0.1
            // becomes 0.1000000000000000055511151231257827021181583404541015625. Callers see that
            // full expansion unless they round it.
            pro.setPtr(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_PTR))));
            pro.setAmount(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_AMOUNT))));
            pro.setCreatedDate(res.getString(res.getColumnIndex(PR_COLUMN_CREATED)));
            pro.setStatus(res.getString(res.getColumnIndex(PR_COLUMN_STATUS)));
            pro.setRemarks(res.getString(res.getColumnIndex(PR_COLUMN_REMARKS)));

            pro.setMRP(res.getString(res.getColumnIndex(PR_COLUMN_MRP)));
            pro.setExpiry(res.getString(res.getColumnIndex(PR_COLUMN_EXPIRY)));

            productList.add(pro);

            res.moveToNext();
        }
        res.close();

        if (db != null && db.isOpen()) {
            db.close();
        }

        return productList;
    }

    /**
     * Uses the same mapping as getAllProductByStockId, filtered by retailer and flag. It also
     * copies the retailer's name, contact, location, id and flag from each line.
     */
    public List<Product> getAllProductByRetailerId(Integer retailerId, Integer isExternalRetailerId) {

        List<Product> productList = new ArrayList<Product>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("SELECT * FROM " + WORK_ORDER_TABLE
                + " WHERE "+ PR_COLUMN_RETAILER_ID + "=" + retailerId +" AND "+PR_COLUMN_IS_EXTERNAL_RETAIL+"="+isExternalRetailerId+
                " AND status='SAVE' ORDER BY " +PR_COLUMN_CREATED + " DESC", null);

        res.moveToFirst();

        while (res.isAfterLast() == false) {

            Product pro = new Product();

            pro.setId(res.getInt(res.getColumnIndex(PR_COLUMN_ID)));
            pro.setStockId(res.getInt(res.getColumnIndex(PR_COLUMN_STOCK_ID)));
            pro.setDisclaimerText(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_DISCLAIMER)));

            pro.setProductId(res.getInt(res.getColumnIndex(PR_COLUMN_PROD_ID)));
            pro.setProductName(res.getString(res.getColumnIndex(PR_COLUMN_PROD_NAME)));

            pro.setCompany(res.getString(res.getColumnIndex(PR_COLUMN_COMPANY)));
            pro.setLable(res.getString(res.getColumnIndex(PR_COLUMN_LABLE)));

            pro.setScheme(res.getString(res.getColumnIndex(PR_COLUMN_SCHEME)));
            pro.setQuantity(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_QUANTITY))));
            pro.setOffer(new BigDecimal(res.getString(res.getColumnIndex(PR_COLUMN_OFFER))));
            pro.setPtr(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_PTR))));
            pro.setAmount(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_AMOUNT))));
            pro.setCreatedDate(res.getString(res.getColumnIndex(PR_COLUMN_CREATED)));
            pro.setStatus(res.getString(res.getColumnIndex(PR_COLUMN_STATUS)));
            pro.setRemarks(res.getString(res.getColumnIndex(PR_COLUMN_REMARKS)));

            pro.setMRP(res.getString(res.getColumnIndex(PR_COLUMN_MRP)));
            pro.setExpiry(res.getString(res.getColumnIndex(PR_COLUMN_EXPIRY)));

            pro.setRetailerName(res.getString(res.getColumnIndex(PR_COLUMN_RETAILER_NAME)));
            pro.setRetailerContact(res.getString(res.getColumnIndex(PR_COLUMN_RETAILER_CONTACT)));
            pro.setRetailerLocation(res.getString(res.getColumnIndex(PR_COLUMN_RETAILER_LOCATION)));

            pro.setRetailerId(res.getInt(res.getColumnIndex((PR_COLUMN_RETAILER_ID))));
            pro.setIsExternalRetailer(res.getInt(res.getColumnIndex(PR_COLUMN_IS_EXTERNAL_RETAIL)));

            productList.add(pro);

            res.moveToNext();
        }
        res.close();

        if (db != null && db.isOpen()) {
            db.close();
        }

        return productList;
    }



    /**
     * Finds the SAVE line for a product at a stockist. If several rows match, the loop overwrites
     * pro each time, so the last row read is returned; null is returned when none match.
     */
    public Product getProductByProductIdAndStockId(Integer productId, Integer stockId) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + WORK_ORDER_TABLE
                + " WHERE "+ PR_COLUMN_PROD_ID + "=" + productId + " AND "+ PR_COLUMN_STOCK_ID +"=" + stockId +" AND status='SAVE'", null);

        Product pro = null;
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            pro = new Product();

            pro.setId(res.getInt(res.getColumnIndex(PR_COLUMN_ID)));
            pro.setStockId(res.getInt(res.getColumnIndex(PR_COLUMN_STOCK_ID)));
            pro.setDisclaimerText(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_DISCLAIMER)));

            pro.setProductId(res.getInt(res.getColumnIndex(PR_COLUMN_PROD_ID)));
            pro.setProductName(res.getString(res.getColumnIndex(PR_COLUMN_PROD_NAME)));

            pro.setCompany(res.getString(res.getColumnIndex(PR_COLUMN_COMPANY)));
            pro.setLable(res.getString(res.getColumnIndex(PR_COLUMN_LABLE)));

            pro.setScheme(res.getString(res.getColumnIndex(PR_COLUMN_SCHEME)));
            pro.setQuantity(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_QUANTITY))));
            pro.setOffer(new BigDecimal(res.getString(res.getColumnIndex(PR_COLUMN_OFFER))));
            pro.setPtr(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_PTR))));
            pro.setAmount(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_AMOUNT))));
            pro.setCreatedDate(res.getString(res.getColumnIndex(PR_COLUMN_CREATED)));
            pro.setStatus(res.getString(res.getColumnIndex(PR_COLUMN_STATUS)));
            pro.setRemarks(res.getString(res.getColumnIndex(PR_COLUMN_REMARKS)));

            pro.setMRP(res.getString(res.getColumnIndex(PR_COLUMN_MRP)));
            pro.setExpiry(res.getString(res.getColumnIndex(PR_COLUMN_EXPIRY)));

            res.moveToNext();
        }

        // The connection is closed before the cursor. All needed values are already copied into
        // pro at this point.
        if (db != null && db.isOpen()) {
            db.close();
        }

        res.close();

        return pro;
    }

    /**
     * Retailer-keyed twin of getProductByProductIdAndStockId, with the same null and last-row
     * rules. Retailer fields are not copied onto the result.
     */
    public Product getProductByProductIdAndRetailerId(Integer productId, Integer retailerId, Integer isExternalRetailerId) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + WORK_ORDER_TABLE
                + " WHERE "+ PR_COLUMN_PROD_ID + "=" + productId + " AND "+ PR_COLUMN_RETAILER_ID +"=" + retailerId +
                " AND "+PR_COLUMN_IS_EXTERNAL_RETAIL+"="+isExternalRetailerId+" AND status='SAVE'", null);

        Product pro = null;
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            pro = new Product();

            pro.setId(res.getInt(res.getColumnIndex(PR_COLUMN_ID)));
            pro.setStockId(res.getInt(res.getColumnIndex(PR_COLUMN_STOCK_ID)));
            pro.setDisclaimerText(res.getString(res.getColumnIndex(PR_COLUMN_STOCK_DISCLAIMER)));

            pro.setProductId(res.getInt(res.getColumnIndex(PR_COLUMN_PROD_ID)));
            pro.setProductName(res.getString(res.getColumnIndex(PR_COLUMN_PROD_NAME)));

            pro.setCompany(res.getString(res.getColumnIndex(PR_COLUMN_COMPANY)));
            pro.setLable(res.getString(res.getColumnIndex(PR_COLUMN_LABLE)));

            pro.setScheme(res.getString(res.getColumnIndex(PR_COLUMN_SCHEME)));
            pro.setQuantity(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_QUANTITY))));
            pro.setOffer(new BigDecimal(res.getString(res.getColumnIndex(PR_COLUMN_OFFER))));
            pro.setPtr(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_PTR))));
            pro.setAmount(new BigDecimal(res.getDouble(res.getColumnIndex(PR_COLUMN_AMOUNT))));
            pro.setCreatedDate(res.getString(res.getColumnIndex(PR_COLUMN_CREATED)));
            pro.setStatus(res.getString(res.getColumnIndex(PR_COLUMN_STATUS)));
            pro.setRemarks(res.getString(res.getColumnIndex(PR_COLUMN_REMARKS)));

            pro.setMRP(res.getString(res.getColumnIndex(PR_COLUMN_MRP)));
            pro.setExpiry(res.getString(res.getColumnIndex(PR_COLUMN_EXPIRY)));

            res.moveToNext();
        }

        if (db != null && db.isOpen()) {
            db.close();
        }

        res.close();

        return pro;
    }

    /**
     * An aggregate without GROUP BY always yields exactly one row, so the loop runs once and ORDER
     * BY has no effect. SUM over no rows is NULL, and CursorWindow documents getDouble on NULL as
     * 0.0.
     */
    public BigDecimal getProductSumByStockId(Integer stockId) {

        BigDecimal proSum = new BigDecimal("0");

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor res = db.rawQuery("SELECT SUM("+PR_COLUMN_AMOUNT+") FROM " + WORK_ORDER_TABLE
                    + " WHERE "+ PR_COLUMN_STOCK_ID + "=" + stockId +" AND status='SAVE' ORDER BY " +PR_COLUMN_CREATED + " DESC", null);

            res.moveToFirst();
            while (res.isAfterLast() == false) {
                // Example: SAVE lines of 100.5 and 50 sum to 150.5, and CommonUtils.roundAmount is
                // applied to the result on return.
                proSum = new BigDecimal(res.getDouble(0));
                res.moveToNext();
            }
            res.close();

        } catch (Exception e) {
            // A query failure is logged and the sum falls back to 0. The connection is still
            // closed below.
            Log.e("@getProductSumByStockId",e.getMessage());
            proSum = new BigDecimal("0");
        }

        if (db != null && db.isOpen()) {
            db.close();
        }

        return CommonUtils.roundAmount(proSum);
    }

    /**
     * Retailer and flag version of getProductSumByStockId, with the same one-row result and 0
     * fallback.
     */
    public BigDecimal getProductSumByRetailerId(Integer retailerId, Integer isExternalRetailerId) {

        BigDecimal proSum = new BigDecimal("0");

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor res = db.rawQuery("SELECT SUM("+PR_COLUMN_AMOUNT+") FROM " + WORK_ORDER_TABLE
                    + " WHERE "+ PR_COLUMN_RETAILER_ID + "=" + retailerId +" AND "+PR_COLUMN_IS_EXTERNAL_RETAIL+"="+isExternalRetailerId+
                    " AND status='SAVE' ORDER BY " +PR_COLUMN_CREATED + " DESC", null);

            res.moveToFirst();
            while (res.isAfterLast() == false) {
                proSum = new BigDecimal(res.getDouble(0));
                res.moveToNext();
            }
            res.close();

        } catch (Exception e) {
            Log.e("@getProductSumByReId",e.getMessage());
            proSum = new BigDecimal("0");
        }

        if (db != null && db.isOpen()) {
            db.close();
        }

        return CommonUtils.roundAmount(proSum);
    }

    /**
     * COUNT(quantity) counts SAVE lines whose quantity is not NULL, which gives the number of
     * lines, not units; lines with quantities 10 and 2.5 give 2. The count is returned as a
     * BigDecimal through roundAmount, like the sums.
     */
    public BigDecimal getProductTypeCountByStockId(Integer stockId) {

        BigDecimal proTypCnt = new BigDecimal("0");

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor res = db.rawQuery("SELECT count("+PR_COLUMN_QUANTITY+") FROM " + WORK_ORDER_TABLE
                    + " WHERE "+ PR_COLUMN_STOCK_ID + "=" + stockId +" AND status='SAVE' ORDER BY " +PR_COLUMN_CREATED + " DESC", null);

            res.moveToFirst();
            while (res.isAfterLast() == false) {
                proTypCnt = new BigDecimal(res.getDouble(0));
                res.moveToNext();
            }
            res.close();

        } catch (Exception e) {
            Log.e("getProductCountyStockId",e.getMessage());
            proTypCnt = new BigDecimal("0");
        }

        if (db != null && db.isOpen()) {
            db.close();
        }

        return CommonUtils.roundAmount(proTypCnt);
    }

    /**
     * Retailer and flag counterpart of getProductTypeCountByStockId.
     */
    public BigDecimal getProductTypeCountByRetailerId(Integer retailerId, Integer isExternalRetailerId) {

        BigDecimal proTypCntReqn = new BigDecimal("0");

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor res = db.rawQuery("SELECT count("+PR_COLUMN_QUANTITY+") FROM " + WORK_ORDER_TABLE
                    + " WHERE "+ PR_COLUMN_RETAILER_ID + "=" + retailerId +" AND "+PR_COLUMN_IS_EXTERNAL_RETAIL+"="+isExternalRetailerId+
                    " AND status='SAVE' ORDER BY " +PR_COLUMN_CREATED + " DESC", null);

            res.moveToFirst();
            while (res.isAfterLast() == false) {
                proTypCntReqn = new BigDecimal(res.getDouble(0));
                res.moveToNext();
            }
            res.close();

        } catch (Exception e) {
            Log.e("getProdTypeCountByRetId",e.getMessage());
            proTypCntReqn = new BigDecimal("0");
        }

        if (db != null && db.isOpen()) {
            db.close();
        }

        return CommonUtils.roundAmount(proTypCntReqn);
    }

    /**
     * Unlike the type count, this adds up the quantities: lines of 10 and 2.5 give 12.5. Its log
     * tag is the same one used by getProductTypeCountByStockId.
     */
    public BigDecimal getProductTotalCountByStockId(Integer stockId) {

        BigDecimal proTypCnt = new BigDecimal("0");

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor res = db.rawQuery("SELECT SUM("+PR_COLUMN_QUANTITY+") FROM " + WORK_ORDER_TABLE
                    + " WHERE "+ PR_COLUMN_STOCK_ID + "=" + stockId +" AND status='SAVE' ORDER BY " +PR_COLUMN_CREATED + " DESC", null);

            res.moveToFirst();
            while (res.isAfterLast() == false) {
                proTypCnt = new BigDecimal(res.getDouble(0));
                res.moveToNext();
            }
            res.close();

        } catch (Exception e) {
            Log.e("getProductCountyStockId",e.getMessage());
            proTypCnt = new BigDecimal("0");
        }

        if (db != null && db.isOpen()) {
            db.close();
        }

        return CommonUtils.roundAmount(proTypCnt);
    }

    /**
     * Counts every stockProduct row, both SAVE and SEND, for all stockists and retailers.
     */
    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, WORK_ORDER_TABLE);

        if (db != null && db.isOpen()) {
            db.close();
        }

        return numRows;
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads. The device's current time and default time zone are used.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);

    }

    //OFFLINE FUNC

    public Retailer getOfflineRetailerListById(Integer retailerId) {

        // Starts with an empty Retailer, so a missing id returns an object with no fields set
        // rather than null. If several rows share the id, the last one read wins.
        Retailer ret = new Retailer();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery( "SELECT * FROM "+ OFFLINE_RETAILER_TABLE +" WHERE "+ RR_COLUMN_ID +" = "+retailerId, null);

        res.moveToFirst();

        while (res.isAfterLast() == false) {
            ret = new Retailer();

            ret.setRetailerId(res.getInt(res.getColumnIndex(RR_COLUMN_ID)));
            ret.setName(res.getString(res.getColumnIndex(RR_COLUMN_NAME)));
            // Both retailerLoc and exactLocation are filled from elocation. District, mobile and
            // the address columns are not read.
            ret.setRetailerLoc(res.getString(res.getColumnIndex(RR_COLUMN_ELOCATION)));
            ret.setExactLocation(res.getString(res.getColumnIndex(RR_COLUMN_ELOCATION)));
            ret.setPharmaName(res.getString((res.getColumnIndex(RR_COLUMN_PNAME))));
            ret.setContactNo(res.getString((res.getColumnIndex(RR_COLUMN_CONTNO))));

            res.moveToNext();
        }

        if (res != null) {
            res.close();
        }

        if(db != null && db.isOpen()) {
            db.close();
        }

        return ret;
    }

    /**
     * Searches retailers by typed text. A row matches on a name prefix, on a location substring,
     * or, for two words, on the first word as a name prefix together with the second inside the
     * location. Example: Ram Nagar matches name 'Ram Nagar%', elocation '%Ram Nagar%', or name
     * 'Ram%' with elocation '%Nagar%'. Words after the second are ignored by the third clause.
     */
    public List<Retailer> getOfflineRetailerListByName(String retailerName) {

        // Doubling each single quote keeps a name that contains an apostrophe from ending the SQL
        // string literal the text is pasted into.
        String key = retailerName.replace("'","''");
        String key1 = "";
        String key2 = "";
        String[] names = key.split(" ");

        try {
            // For input made only of spaces, split returns an empty array, and one word gives no
            // second element. The catches leave key1 or key2 at their initial value in those
            // cases.
            key1 = names[0];
        }catch (Exception e){

        }

        try {
            key2 = names[1];
        }catch (Exception e){

        }

        List<Retailer> ret = new ArrayList<Retailer>();

        SQLiteDatabase db = this.getReadableDatabase();
        // LIKE in SQLite ignores ASCII letter case, so Ram and ram find the same rows. A % or _
        // typed by the user acts as a wildcard, because only quotes are escaped.
        Cursor res = db.rawQuery( "SELECT * FROM "+ OFFLINE_RETAILER_TABLE +" WHERE "+ RR_COLUMN_NAME +" LIKE '"+key+"%' " +
                "OR "+ RR_COLUMN_ELOCATION + " LIKE '%"+key+"%' "  +
                "OR ("+ RR_COLUMN_NAME +" LIKE '"+key1+"%' AND "+ RR_COLUMN_ELOCATION + " LIKE '%"+key2+"%')", null );

        res.moveToFirst();

        while (res.isAfterLast() == false) {
            Retailer retailer = new Retailer();

            retailer.setRetailerId(res.getInt(res.getColumnIndex(RR_COLUMN_ID)));
            retailer.setName(res.getString(res.getColumnIndex(RR_COLUMN_NAME)));
            retailer.setRetailerLoc(res.getString(res.getColumnIndex(RR_COLUMN_ELOCATION)));
            retailer.setExactLocation(res.getString(res.getColumnIndex(RR_COLUMN_ELOCATION)));
            retailer.setPharmaName(res.getString((res.getColumnIndex(RR_COLUMN_PNAME))));
            retailer.setContactNo(res.getString((res.getColumnIndex(RR_COLUMN_CONTNO))));

            ret.add(retailer);
            res.moveToNext();
        }

        if (res != null) {
            res.close();
        }

        if(db != null && db.isOpen()) {
            db.close();
        }

        return ret;
    }

    /**
     * Lists one stockist's offline products whose name or company contains the search text.
     */
    public List<Product> getOfflineProductListByStockIdAndName(int stockId, String productName) {

        String key = productName.replace("'","''");
        List<Product> product = new ArrayList<Product>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Rank 1 is a name that starts with the text, rank 2 (the ELSE branch) is a row matched
        // only through its company, and rank 3 is a name containing the text elsewhere. Within
        // each rank, higher stock on hand comes first. For text abc, Abcol ranks 1, Xyto from
        // company Abcare ranks 2, and Zabco ranks 3.
        Cursor res = db.rawQuery("SELECT * FROM "+ OFFLINE_PRODUCT_TABLE +" " +
                    "WHERE "+ PR_COLUMN_STOCK_ID +"="+ stockId +" AND (" +
                    "("+ PR_COLUMN_PROD_NAME +" LIKE '%"+key+"%') OR " +
                    "("+ PR_COLUMN_COMPANY +" LIKE '%"+key+"%')) " +
                    "ORDER BY  " +
                    "CASE  " +
                    "WHEN "+ PR_COLUMN_PROD_NAME +" LIKE '"+key+"%' THEN 1  " +
                    "WHEN "+ PR_COLUMN_PROD_NAME +" LIKE '%"+key+"%' THEN 3 ELSE 2 END," +
                    PR_COLUMN_QUANTITY + " DESC", null);


        res.moveToFirst();

        while (res.isAfterLast() == false) {
            Product pro = new Product();

            pro.setProductId(res.getInt(res.getColumnIndex(PR_COLUMN_PROD_ID)));
            pro.setProductName(res.getString(res.getColumnIndex(PR_COLUMN_PROD_NAME)));

            pro.setScheme(res.getString(res.getColumnIndex(PR_COLUMN_SCHEME)));
            // ptr and QOH are read as text. The ptr text, e.g. 12.5, is then parsed into the
            // BigDecimal ptr, but only when it is present.
            pro.setPtrStr(res.getString(res.getColumnIndex(PR_COLUMN_PTR)));
            pro.setQoh(res.getString(res.getColumnIndex(PR_COLUMN_QUANTITY)));

            pro.setLable(res.getString(res.getColumnIndex(PR_COLUMN_LABLE)));
            pro.setMRP(res.getString(res.getColumnIndex(PR_COLUMN_MRP)));
            pro.setExpiry(res.getString(res.getColumnIndex(PR_COLUMN_EXPIRY)));

            pro.setCompany(res.getString(res.getColumnIndex(PR_COLUMN_COMPANY)));
            pro.setCompanyColor(res.getString(res.getColumnIndex(PR_COLUMN_COMPANY_COLOR)));

            pro.setGenericName(res.getString(res.getColumnIndex(PR_COLUMN_GENERIC)));
            pro.setGenericColor(res.getString(res.getColumnIndex(PR_COLUMN_GENERIC_COLOR)));

            // For offline products, status comes from prodStatus and prodStatusColor. The plain
            // status column of this table always holds SAVE.
            pro.setStatus(res.getString(res.getColumnIndex(PR_COLUMN_PRODUCT_STATUS)));
            pro.setStatusColor(res.getString(res.getColumnIndex(PR_COLUMN_PRODUCT_STATUS_COLOR)));

            if (pro.getPtrStr() != null) {
                pro.setPtr(new BigDecimal(pro.getPtrStr()));
            }

            product.add(pro);

            res.moveToNext();
        }

        if (res != null) {
            res.close();
        }

        if(db != null && db.isOpen()) {
            db.close();
        }


        return product;
    }

    /**
     * Reads every queued header with no filter and no ordering. The stock name and location
     * columns are not mapped.
     */
    public List<OfflineSent> getOfflineSentList() {

        List<OfflineSent> sent = new ArrayList<OfflineSent>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery( "SELECT * FROM "+ OFFLINE_SENT_TABLE, null);

        res.moveToFirst();

        while (res.isAfterLast() == false) {
            OfflineSent order = new OfflineSent();

            order.setIsExternalRetailer(res.getInt(res.getColumnIndex(SR_IS_EXTERNAL_RETAILER)));

            order.setRetailerId(res.getInt(res.getColumnIndex(SR_RETAIL_ID)));
            order.setStockistId(res.getInt(res.getColumnIndex(SR_STOCKIST_ID)));
            order.setSalesmanId(res.getInt(res.getColumnIndex(SR_SALESMAN_ID)));

            order.setRetailerName(res.getString(res.getColumnIndex(SR_RETAIL_NAME)));
            order.setContactNo(res.getString(res.getColumnIndex(SR_CONTACT_NO)));
            order.setRetailerLoc(res.getString(res.getColumnIndex(SR_RETAIL_LOC)));

            order.setOrderNo(res.getString(res.getColumnIndex(SR_ORDER_NO)));
            order.setStatus(res.getString(res.getColumnIndex(SR_STATUS)));
            order.setPayTerms(res.getString(res.getColumnIndex(SR_PAY_TERMS)));
            order.setDeliveryType(res.getString(res.getColumnIndex(SR_DELIVERY_TYPE)));

            sent.add(order);

            res.moveToNext();
        }

        if (res != null) {
            res.close();
        }

        if(db != null && db.isOpen()) {
            db.close();
        }

        return sent;
    }

    /**
     * Counts matching sent rows on the caller's open connection without closing it. The match uses
     * isExternalRetailer, retailerId, stockistId and salesmanId.
     */
    public boolean checkDataExistInSentList(SQLiteDatabase db, int isExternalRetailer, int userId, int retailerId, int stockistId, int salesmanId){
        long value = DatabaseUtils.queryNumEntries(db, OFFLINE_SENT_TABLE, SR_IS_EXTERNAL_RETAILER +" = "+ isExternalRetailer +" AND "+ SR_RETAIL_ID +" = "+ retailerId +" AND "+ SR_STOCKIST_ID +" = "+ stockistId +" AND "+ SR_SALESMAN_ID +" = "+ salesmanId);

        return value>0;
    }

    /**
     * Deletes on the caller's connection and leaves it open, which lets insertOfflineSentList run
     * the delete and the insert on one database object and close it once.
     */
    public Integer deleteExistedSentList(SQLiteDatabase db, int isExternalRetailer, int retailerId, int stockistId, int salesmanId) {

        Integer value = db.delete(OFFLINE_SENT_TABLE, SR_IS_EXTERNAL_RETAILER +" = "+ isExternalRetailer +" AND "+ SR_RETAIL_ID +" = "+ retailerId +" AND "+ SR_STOCKIST_ID +" = "+ stockistId +" AND "+ SR_SALESMAN_ID +" = "+ salesmanId, null);

        return value;
    }

    /**
     * Self-opening overload with the same four-value filter. Returns the number of rows deleted.
     */
    public Integer deleteExistedSentList(int isExternalRetailer, int retailerId, int stockistId, int salesmanId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Integer value = db.delete(OFFLINE_SENT_TABLE, SR_IS_EXTERNAL_RETAILER +" = "+ isExternalRetailer +" AND "+ SR_RETAIL_ID +" = "+ retailerId +" AND "+ SR_STOCKIST_ID +" = "+ stockistId +" AND "+ SR_SALESMAN_ID +" = "+ salesmanId, null);

        return value;
    }

    /**
     * Replaces the queued header for this retailer, stockist, salesman and flag: any earlier row
     * with those four values is deleted, then the new row is inserted. Resending through this
     * method therefore leaves a single row for that key.
     */
    public boolean insertOfflineSentList(OfflineSent order) {
        ContentValues args = new ContentValues();

        SQLiteDatabase db = this.getWritableDatabase();
        // The delete runs before the values are collected, so the old row is gone even if the
        // insert below fails.
        deleteExistedSentList(db, order.getIsExternalRetailer(), order.getRetailerId(), order.getStockistId(), order.getSalesmanId());

        // Each put has its own try, so a failing getter skips only that column. The insert still
        // runs with whatever was collected, and the method returns true either way.
        try {
            args.put(SR_IS_EXTERNAL_RETAILER, order.getIsExternalRetailer());
        } catch (Exception e) {
        }

        try {
            args.put(SR_RETAIL_ID, order.getRetailerId());
        } catch (Exception e) {
        }

        try {
            args.put(SR_STOCKIST_ID, order.getStockistId());
        } catch (Exception e) {
        }

        try {
            args.put(SR_SALESMAN_ID, order.getSalesmanId());
        } catch (Exception e) {
        }

        try {
            args.put(SR_RETAIL_NAME, order.getRetailerName());
        } catch (Exception e) {
        }

        try {
            args.put(SR_CONTACT_NO, order.getContactNo());
        } catch (Exception e) {
        }

        try {
            args.put(SR_RETAIL_LOC, order.getRetailerLoc());
        } catch (Exception e) {
        }

        try {
            args.put(SR_ORDER_NO, order.getOrderNo());
        } catch (Exception e) {
        }

        try {
            args.put(SR_STATUS, order.getStatus());
        } catch (Exception e) {
        }
        try {
            args.put(SR_PAY_TERMS, order.getPayTerms());
        } catch (Exception e) {
        }

        try {
            args.put(SR_DELIVERY_TYPE, order.getDeliveryType());
        } catch (Exception e) {
        }
        try {
            db.insert( OFFLINE_SENT_TABLE, null, args);
        } catch (Exception e) {
        }

        if(db != null && db.isOpen()) {
            db.close();
        }

        return true;
    }

    /**
     * Replaces the whole offline product table with the given JSON array. The delete clears rows
     * of every stockist, not only stockIds, and each array element becomes one row tagged with
     * stockIds. Progress is written to the TextView with id ProductUpdateLabel found in the given
     * activity.
     */
    public boolean insertOfflineProductList(Activity offlineProductActivity, String stockIds, JSONArray product) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Because it runs inside the transaction, the delete is committed in the same step as the
        // new rows when endTransaction runs.
        db.delete(OFFLINE_PRODUCT_TABLE, null, null);

        try {
            for (int i = 0; i < product.length(); i++) {

                try {
                    JSONObject pro = new JSONObject();
                    pro = product.getJSONObject(i);
                    ContentValues args = new ContentValues();

                    // stockIds is a String put into an INTEGER column. Integer affinity stores
                    // numeric text such as 3 as the integer 3, which the stockId=3 comparison in
                    // getOfflineProductListByStockIdAndName then matches.
                    args.put(PR_COLUMN_STOCK_ID, stockIds);

                    try {
                        // getString throws JSONException when a key is missing, so a missing
                        // optional field is left out and its column stays NULL.
                        args.put(PR_COLUMN_PROD_ID, pro.getString("prodId"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_PROD_NAME, pro.getString("prodName"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_FLAG, pro.getString("flag"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_SCHEME, pro.getString("scheme"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_FREE, pro.getString("free"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_CREATED, getDateTime());
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_STATUS, "SAVE");
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_COMPANY, pro.getString("company"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_COMPANY_COLOR, pro.getString("companyColor"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_GENERIC, pro.getString("genericName"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_GENERIC_COLOR, pro.getString("genericColor"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_PRODUCT_STATUS, pro.getString("status"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_PRODUCT_STATUS_COLOR, pro.getString("statusColor"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_MRP, pro.getString("mrp"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_EXPIRY, pro.getString("expiry"));
                    } catch (Exception e) {
                    }

                    try {
                        args.put(PR_COLUMN_LABLE, pro.getString("lable"));
                    } catch (Exception e) {
                    }

                    try {
                        // ptr and QOH go through CommonUtils.roundStrAmount. If the key is missing
                        // or the call throws, the column gets 0 instead of NULL, so the later read
                        // of ptr finds text that BigDecimal can parse.
                        args.put(PR_COLUMN_PTR, CommonUtils.roundStrAmount(pro.getString("ptr")).toPlainString());
                    } catch (Exception e) {
                        args.put(PR_COLUMN_PTR, 0);
                    }

                    try {
                        args.put(PR_COLUMN_QUANTITY, CommonUtils.roundStrAmount(pro.getString("QOH")).toPlainString());
                    } catch (Exception e) {
                        args.put(PR_COLUMN_QUANTITY, 0);
                    }

                    db.insert(OFFLINE_PRODUCT_TABLE, null, args);

                    // The label is refreshed after each insert; the third of 250 products shows
                    // Total products updated : 3 / 250. A failure here or in the row's setup is
                    // caught by the per-row catch, so the loop moves on to the next element.
                    TextView tv = (TextView) offlineProductActivity.findViewById(R.id.ProductUpdateLabel);
                    tv.setText("Total products updated : " + (i+1) + " / " + product.length());

                }catch (Exception e){
                    Log.e("i-row ", e.getMessage());
                }
            }

        }catch (Exception e){
            Log.e("insertOfflineProduct: ",e.getMessage());
        }finally {
            // The transaction is marked successful in finally, so the delete and every row
            // inserted before an exception are committed together at endTransaction.
            db.setTransactionSuccessful();
            db.endTransaction();

            if(db != null && db.isOpen()) {
                db.close();
            }

        }

        return true;
    }

    /**
     * Upserts retailers by id from the JSON array in one transaction, without deleting retailers
     * that are absent from the array. There is no per-element catch: a missing id or a failing
     * label update ends the loop, and retailers already handled are still committed by the finally
     * block.
     */
    public boolean insertOfflineRetailerList(Activity offlineProductActivity, JSONArray retailers) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            for (int i = 0; i < retailers.length(); i++) {

                JSONObject ret = new JSONObject();
                ret = retailers.getJSONObject(i);

                // The helper methods receive this open db and do not close it, which keeps the
                // existence check and the write inside the transaction.
                if (getOfflineRetailerIsExist(db, ret.getString("id"))){
                    //PRESENT
                    updateOfflineRetailerData(db, ret);
                } else {
                    //NOT PRESENT
                    createOfflineRetailerData(db, ret);
                }

                // Progress goes to the TextView with id RetailerUpdateLabel, e.g. Total retailers
                // updated : 12 / 40 after the twelfth element.
                TextView tv = (TextView) offlineProductActivity.findViewById(R.id.RetailerUpdateLabel);
                tv.setText("Total retailers updated : " + (i+1) + " / " + retailers.length());
            }

        }catch (Exception e){

            Log.e("insertOfflineProduct: ",e.getMessage());

        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();

            if(db != null && db.isOpen()) {
                db.close();
            }
        }

        return true;
    }

    /**
     * Builds a row from JSON keys of the same names. A missing key leaves its column NULL, and an
     * insert error is ignored.
     */
    public void createOfflineRetailerData(SQLiteDatabase db, JSONObject ret){

        ContentValues args = new ContentValues();

        try { args.put( RR_COLUMN_ID, ret.getString("id")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_NAME, ret.getString("name")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_DISTRICT, ret.getString("district")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_ELOCATION, ret.getString("elocation")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_RTYPE, ret.getString("rtype")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_ADDRESS, ret.getString("address")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_ADDRESS1, ret.getString("address1")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_ADDRESS2, ret.getString("address2")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_MOBILE, ret.getString("mobile")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_PNAME, ret.getString("pname")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_OWNER, ret.getString("owner")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_CONTNO, ret.getString("contno")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_USERNAME, ret.getString("userName")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_STATUS, ret.getString("status")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_REGDATE, ret.getString("Regdate")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_STATE, ret.getString("state")); } catch (Exception e) { }

        try {
            db.insert(OFFLINE_RETAILER_TABLE, null, args);
        } catch (Exception e) { }

    }

    /**
     * Rewrites every row with this id using the keys that are present. Columns whose key is
     * missing keep their old values because they are not in the ContentValues, and all rows
     * sharing the id are updated because the table does not enforce uniqueness.
     */
    public void updateOfflineRetailerData(SQLiteDatabase db, JSONObject ret){

        ContentValues args = new ContentValues();

        try { args.put( RR_COLUMN_ID, ret.getString("id")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_NAME, ret.getString("name")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_DISTRICT, ret.getString("district")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_ELOCATION, ret.getString("elocation")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_RTYPE, ret.getString("rtype")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_ADDRESS, ret.getString("address")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_ADDRESS1, ret.getString("address1")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_ADDRESS2, ret.getString("address2")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_MOBILE, ret.getString("mobile")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_PNAME, ret.getString("pname")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_OWNER, ret.getString("owner")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_CONTNO, ret.getString("contno")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_USERNAME, ret.getString("userName")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_STATUS, ret.getString("status")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_REGDATE, ret.getString("Regdate")); } catch (Exception e) { }
        try { args.put( RR_COLUMN_STATE, ret.getString("state")); } catch (Exception e) { }

        try {
            // The id is passed as a bound argument here rather than concatenated into the SQL.
            db.update(OFFLINE_RETAILER_TABLE, args ,RR_COLUMN_ID +"=?", new String[]{ret.getString("id")});
        } catch (Exception e) { }

    }

    /**
     * Tests for an id on the caller's connection using a bound argument. A null id returns false
     * first, since Android's SQLite binding rejects null values passed in a String array.
     */
    public boolean getOfflineRetailerIsExist(SQLiteDatabase db, String retailerId){
        if (retailerId == null) {
            return false;
        }

        long value = DatabaseUtils.queryNumEntries(db, OFFLINE_RETAILER_TABLE, RR_COLUMN_ID +" = ?", new String[]{retailerId});

        return value>0;
    }

    /**
     * count(*) always returns exactly one row, so prodCnt takes that value. Any failure is ignored
     * and the method returns 0.
     */
    public long getOfflineProductCount() {

        long prodCnt = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor res = db.rawQuery("SELECT count(*) FROM " + OFFLINE_PRODUCT_TABLE, null);

            res.moveToFirst();
            while (res.isAfterLast() == false) {
                prodCnt = res.getLong(0);
                res.moveToNext();
            }
            res.close();
        } catch (Exception e) {

        }

        if(db != null && db.isOpen()) {
            db.close();
        }

        return prodCnt;
    }

    /**
     * Same pattern for the retailer table: it counts all rows, including any duplicate ids.
     */
    public long getOfflineRetailerCount() {

        long retCnt = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor res = db.rawQuery("SELECT count(*) FROM " + OFFLINE_RETAILER_TABLE, null);

            res.moveToFirst();
            while (res.isAfterLast() == false) {
                retCnt = res.getLong(0);
                res.moveToNext();
            }
            res.close();

        } catch (Exception e) {
        }

        if(db != null && db.isOpen()) {
            db.close();
        }

        return retCnt;
    }

}
