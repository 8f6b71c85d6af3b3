/*
 * Keeps a local SQLite store of unit records entered on the device. There is one table per kind of
 * movement (stock, defective, intrastate, intradistrict, flc) plus a master table, and rows stay
 * there until they are sent. Each insert writes a row with uploaded set to "0", and each movement
 * insert also writes a one-letter TAG. Most read and count methods look only at rows still at
 * uploaded 0, and update(id, tblName) sets a row to "1" once it has been sent, which removes it
 * from those lists and counts. In the tag-driven methods the letters S, D, I, A and F pick the
 * stock, defective, intrastate, intradistrict and flc tables.
 */
package ser.dhanu.sec.evm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.model.DatabaseModel;
import ser.dhanu.sec.evm.model.PendingUpload;
import ser.dhanu.sec.evm.util.Contants;

/**
 * SQLiteOpenHelper opens the file lazily: the first getWritableDatabase call runs onConfigure, and
 * then onCreate for a new file or onUpgrade when the stored version is lower than
 * DATABASE_VERSION.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name and version are passed to the super constructor. Raising the version (now 8)
     * makes onUpgrade run on the next open, and that wipes and rebuilds every table.
     */
    private static final String DATABASE_NAME = "EMS.db";
    // Database Version
    private static final int DATABASE_VERSION = 8;
    /**
     * Primary key of every table. The raw query strings below spell "_id" literally, so renaming
     * this constant alone would not change them.
     */
    private static final String ID = "_id";

    private final String TAG = "dhanu";

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static DatabaseHelper sInstance;


    /**
     * The method is synchronized, so two threads calling it before the first instance exists still
     * end up sharing one helper. Passing the application context means the long-lived helper does
     * not keep an Activity or other short-lived context reachable.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Passes a null cursor factory, so SQLite's default cursors are used. Calling the constructor
     * directly gives a second helper beside the shared one from getInstance.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Table Names
    private static final String TABLE_MASTER = "master";
    /**
     * The raw SQL strings in the query methods hard-code these table names rather than using the
     * constants, so a rename here must also be made in those strings.
     */
    private static final String TABLE_STOCK = "stock";
    private static final String TABLE_DEFECTIVE = "defective";
    private static final String TABLE_INTRASTATE = "intrastate";
    private static final String TABLE_FLC = "flc";
    private static final String TABLE_INTRADISTRICT = "intradistrict";

    // Common column names
    private static final String COLUMN_DEVICE_ID = "device_id";
    /**
     * SQLite treats column names case-insensitively. That is why the raw queries can mix spellings
     * such as "user_id", "device_id" and "uploaded" with the upper-case constants.
     */
    private static final String COLUMN_ENTERED_BY = "ENTERED_BY";
    private static final String COLUMN_UNIT_TYPE = "UNIT_TYPE";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_ORDER_NO = "ORDER_NO";
    private static final String COLUMN_MAKE = "MAKE";
    private static final String COLUMN_MODEL = "MODEL";
    private static final String COLUMN_TAKEN_DATE = "TAKEN_DATE";
    private static final String COLUMN_M_YEAR = "M_YEAR";
    private static final String COLUMN_UNIT_NO = "UNIT_NO";
    private static final String COLUMN_BOX_NO = "BOX_NO";

    private static final String COLUMN_BAR_CODE = "BAR_CODE";
    private static final String COLUMN_DISTRICT_ID = "DISTRICT_ID";
    private static final String COLUMN_WHCODE = "WHCODE";
    private static final String COLUMN_BLOCK_ID = "BLOCK_ID";
    private static final String COLUMN_REASON = "REASON";
    private static final String COLUMN_MOBILE_NO = "MOBILE_NO";
    private static final String COLUMN_TAG = "TAG";
    /**
     * Used only by the flc table, together with DEFECTIVE_TYPE and PINK_SLIP_NO.
     */
    private static final String COLUMN_ISFLCPASSED = "ISFLCPASSED";
    private static final String COLUMN_DEFECTIVE_TYPE = "DEFECTIVE_TYPE";
    private static final String COLUMN_PINK_SLIP_NO = "PINK_SLIP_NO";
    /**
     * Used only by the stock table, together with RECFROM.
     */
    private static final String COLUMN_ISWORKING = "ISWORKING";
    private static final String COLUMN_RECFROM = "RECFROM";


    /**
     * Declared TEXT and written as "0" or "1". A filter such as "uploaded = 0" still matches the
     * stored "0", because SQLite applies the column's TEXT affinity to the bare numeric literal
     * before comparing.
     */
    private static final String COLUMN_UPLOADED = "uploaded";

    /**
     * Stock is the only table with ISWORKING and RECFROM. Every column except _id is TEXT, so
     * dates, years and flags are all stored as strings.
     */
    private String CREATE_STOCK_TABLE = "CREATE TABLE " + TABLE_STOCK + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_BAR_CODE
            + " TEXT," + COLUMN_TAG + " TEXT," + COLUMN_DISTRICT_ID
            + " TEXT," + COLUMN_WHCODE + " TEXT," + COLUMN_ORDER_NO
            + " TEXT," + COLUMN_MOBILE_NO + " TEXT," + COLUMN_REASON
            + " TEXT," + COLUMN_DEVICE_ID + " TEXT," + COLUMN_UNIT_TYPE
            + " TEXT," + COLUMN_USER_ID + " TEXT," + COLUMN_MAKE
            + " TEXT," + COLUMN_MODEL + " TEXT," + COLUMN_TAKEN_DATE
            + " TEXT," + COLUMN_M_YEAR + " TEXT," + COLUMN_UNIT_NO
            + " TEXT," + COLUMN_BOX_NO + " TEXT," + COLUMN_ISWORKING
            + " TEXT," + COLUMN_RECFROM + " TEXT," + COLUMN_ENTERED_BY
            + " TEXT," + COLUMN_UPLOADED
            + " TEXT )";

    /**
     * Has the same columns as stock minus ISWORKING and RECFROM. The intrastate table below uses
     * exactly this layout.
     */
    private String CREATE_DEFECTIVE_TABLE = "CREATE TABLE " + TABLE_DEFECTIVE + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_BAR_CODE
            + " TEXT," + COLUMN_TAG + " TEXT," + COLUMN_DISTRICT_ID
            + " TEXT," + COLUMN_WHCODE + " TEXT," + COLUMN_ORDER_NO
            + " TEXT," + COLUMN_MOBILE_NO + " TEXT," + COLUMN_REASON
            + " TEXT," + COLUMN_DEVICE_ID + " TEXT," + COLUMN_UNIT_TYPE
            + " TEXT," + COLUMN_USER_ID + " TEXT," + COLUMN_MAKE
            + " TEXT," + COLUMN_MODEL + " TEXT," + COLUMN_TAKEN_DATE
            + " TEXT," + COLUMN_M_YEAR + " TEXT," + COLUMN_UNIT_NO
            + " TEXT," + COLUMN_BOX_NO + " TEXT," + COLUMN_ENTERED_BY
            + " TEXT," + COLUMN_UPLOADED
            + " TEXT )";


    /**
     * Has the same column set and order as the defective table.
     */
    private String CREATE_INTRASTATE_TABLE = "CREATE TABLE " + TABLE_INTRASTATE + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_BAR_CODE
            + " TEXT," + COLUMN_TAG + " TEXT," + COLUMN_DISTRICT_ID
            + " TEXT," + COLUMN_WHCODE + " TEXT," + COLUMN_ORDER_NO
            + " TEXT," + COLUMN_MOBILE_NO + " TEXT," + COLUMN_REASON
            + " TEXT," + COLUMN_DEVICE_ID + " TEXT," + COLUMN_UNIT_TYPE
            + " TEXT," + COLUMN_USER_ID + " TEXT," + COLUMN_MAKE
            + " TEXT," + COLUMN_MODEL + " TEXT," + COLUMN_TAKEN_DATE
            + " TEXT," + COLUMN_M_YEAR + " TEXT," + COLUMN_UNIT_NO
            + " TEXT," + COLUMN_BOX_NO + " TEXT," + COLUMN_ENTERED_BY
            + " TEXT," + COLUMN_UPLOADED
            + " TEXT )";


    /**
     * Matches the defective layout but adds BLOCK_ID straight after DISTRICT_ID. getIntradistrict
     * and getIntradistrictByID follow that order.
     */
    private String CREATE_INTRADISTRICT_TABLE = "CREATE TABLE " + TABLE_INTRADISTRICT + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_BAR_CODE
            + " TEXT," + COLUMN_TAG + " TEXT," + COLUMN_DISTRICT_ID
            + " TEXT," + COLUMN_BLOCK_ID + " TEXT," + COLUMN_WHCODE
            + " TEXT," + COLUMN_ORDER_NO + " TEXT," + COLUMN_MOBILE_NO
            + " TEXT," + COLUMN_REASON + " TEXT," + COLUMN_DEVICE_ID
            + " TEXT," + COLUMN_UNIT_TYPE + " TEXT," + COLUMN_USER_ID
            + " TEXT," + COLUMN_MAKE + " TEXT," + COLUMN_MODEL
            + " TEXT," + COLUMN_TAKEN_DATE + " TEXT," + COLUMN_M_YEAR
            + " TEXT," + COLUMN_UNIT_NO + " TEXT," + COLUMN_BOX_NO
            + " TEXT," + COLUMN_ENTERED_BY + " TEXT," + COLUMN_UPLOADED
            + " TEXT )";


    /**
     * Adds PINK_SLIP_NO, DEFECTIVE_TYPE and ISFLCPASSED between TAKEN_DATE and M_YEAR. The schema
     * position does not matter for reads, since every query names its columns explicitly.
     */
    private String CREATE_FLC_TABLE = "CREATE TABLE " + TABLE_FLC + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_BAR_CODE
            + " TEXT," + COLUMN_TAG + " TEXT," + COLUMN_DISTRICT_ID
            + " TEXT," + COLUMN_WHCODE + " TEXT," + COLUMN_ORDER_NO
            + " TEXT," + COLUMN_MOBILE_NO + " TEXT," + COLUMN_REASON
            + " TEXT," + COLUMN_DEVICE_ID + " TEXT," + COLUMN_UNIT_TYPE
            + " TEXT," + COLUMN_USER_ID + " TEXT," + COLUMN_MAKE
            + " TEXT," + COLUMN_MODEL + " TEXT," + COLUMN_TAKEN_DATE
            + " TEXT," + COLUMN_PINK_SLIP_NO + " TEXT," + COLUMN_DEFECTIVE_TYPE
            + " TEXT," + COLUMN_ISFLCPASSED + " TEXT," + COLUMN_M_YEAR
            + " TEXT," + COLUMN_UNIT_NO + " TEXT," + COLUMN_BOX_NO
            + " TEXT," + COLUMN_ENTERED_BY + " TEXT," + COLUMN_UPLOADED
            + " TEXT )";

    /**
     * IF EXISTS lets onUpgrade run even when an older schema never had one of these tables.
     */
    private String DROP_STOCK_TABLE = "DROP TABLE IF EXISTS " + TABLE_STOCK;
    private String DROP_DEFECTIVE_TABLE = "DROP TABLE IF EXISTS " + TABLE_DEFECTIVE;
    private String DROP_INTRASTATE_TABLE = "DROP TABLE IF EXISTS " + TABLE_INTRASTATE;
    private String DROP_INTRADISTRICT_TABLE = "DROP TABLE IF EXISTS " + TABLE_INTRADISTRICT;
    private String DROP_FLC_TABLE = "DROP TABLE IF EXISTS " + TABLE_FLC;


    /**
     * The master table has no TAG, ORDER_NO, DISTRICT_ID, REASON or TAKEN_DATE columns. Methods
     * that take a table name or tag therefore cannot treat it like the five movement tables.
     */
    private String CREATE_MASTER_TABLE = "CREATE TABLE " + TABLE_MASTER + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_BAR_CODE
            + " TEXT," + COLUMN_UNIT_TYPE + " TEXT," + COLUMN_USER_ID
            + " TEXT," + COLUMN_MAKE + " TEXT," + COLUMN_MODEL
            + " TEXT," + COLUMN_M_YEAR + " TEXT," + COLUMN_UNIT_NO
            + " TEXT," + COLUMN_BOX_NO + " TEXT," + COLUMN_ENTERED_BY
            + " TEXT," + COLUMN_UPLOADED
            + " TEXT )";

    private String DROP_MASTER_TABLE = "DROP TABLE IF EXISTS " + TABLE_MASTER;


    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }


    /**
     * Runs only when the database file is first created, and builds all six tables inside the open
     * helper's transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_MASTER_TABLE);
        db.execSQL(CREATE_STOCK_TABLE);
        db.execSQL(CREATE_DEFECTIVE_TABLE);
        db.execSQL(CREATE_INTRASTATE_TABLE);
        db.execSQL(CREATE_FLC_TABLE);
        db.execSQL(CREATE_INTRADISTRICT_TABLE);
    }

    /**
     * Ignores oldVersion and newVersion. Any version change, for example 7 to 8, drops all six
     * tables and calls onCreate, so every stored row is discarded, including rows with uploaded 0.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_MASTER_TABLE);
        db.execSQL(DROP_STOCK_TABLE);
        db.execSQL(DROP_DEFECTIVE_TABLE);
        db.execSQL(DROP_INTRASTATE_TABLE);
        db.execSQL(DROP_INTRADISTRICT_TABLE);
        db.execSQL(DROP_FLC_TABLE);
        onCreate(db);
    }


    /**
     * Builds a list from the pending stock rows, newest first by _id. Only four columns are read,
     * by position 0 to 3, so the select order and the setter calls must stay aligned.
     */
    public List<DatabaseModel> getPendingStockList() {
        List<DatabaseModel> modelList = new ArrayList<>();


        // The first call in the process opens or creates the file and may run onCreate or
        // onUpgrade.
        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "ORDER_NO ," +
                "TAKEN_DATE ," +
                "REASON from stock where uploaded=0 " +
                "order by _id desc";

        Cursor cursor = myDataBase.rawQuery(qry, null);

        // moveToFirst returns false when no row matches, so an empty table yields an empty list
        // rather than a read from a missing row.
        if (cursor.moveToFirst()) {
            do {
                DatabaseModel model = new DatabaseModel();
                model.setId(cursor.getString(0));
                model.setorder_no(cursor.getString(1));
                model.setDate(cursor.getString(2));
                model.setreason(cursor.getString(3));
                modelList.add(model);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here because only the copied models leave the method. The database
        // itself is left open for the next call.
        cursor.close();

        return modelList;
    }

    /**
     * The tag picks both the table and the value bound to "TAG = ?", so a row appears only if its
     * stored TAG equals the string passed in. Any tag other than S, D, I, F or A falls back to the
     * defective table, still filtered by that tag.
     */
    public List<PendingUpload> getPendingUploadList(String Tag) {
        List<PendingUpload> modelList = new ArrayList<>();


        SQLiteDatabase myDataBase = this.getWritableDatabase();
        String qry;

        // The stock branch also selects ISWORKING and RECFROM as columns 7 and 8, but the loop
        // below reads only columns 0 to 6.
        if (Tag.equalsIgnoreCase("S")) {
            qry = "select _id ," +
                    "ORDER_NO ," +
                    "TAKEN_DATE ," +
                    "REASON ," +
                    "BOX_NO ," +
                    "UNIT_NO ," +
                    "UNIT_TYPE ," +
                    "ISWORKING ," +
                    "RECFROM " +
                    "from stock where uploaded=0 and " +
                    "TAG = ? order by _id desc";
        } else if (Tag.equalsIgnoreCase("D")) {
            qry = "select _id ," +
                    "ORDER_NO ," +
                    "TAKEN_DATE ," +
                    "REASON ," +
                    "BOX_NO ," +
                    "UNIT_NO ," +
                    "UNIT_TYPE " +
                    "from defective where uploaded=0 and " +
                    "TAG = ? order by _id desc";
        } else if (Tag.equalsIgnoreCase("I")) {
            qry = "select _id ," +
                    "ORDER_NO ," +
                    "TAKEN_DATE ," +
                    "REASON ," +
                    "BOX_NO ," +
                    "UNIT_NO ," +
                    "UNIT_TYPE " +
                    "from intrastate where uploaded=0 and " +
                    "TAG = ? order by _id desc";

        } else if (Tag.equalsIgnoreCase("F")) {
            qry = "select _id ," +
                    "ORDER_NO ," +
                    "TAKEN_DATE ," +
                    "REASON ," +
                    "BOX_NO ," +
                    "UNIT_NO ," +
                    "UNIT_TYPE " +
                    "from flc where uploaded=0 and " +
                    "TAG = ? order by _id desc";
        } else if (Tag.equalsIgnoreCase("A")) {
            qry = "select _id ," +
                    "ORDER_NO ," +
                    "TAKEN_DATE ," +
                    "REASON ," +
                    "BOX_NO ," +
                    "UNIT_NO ," +
                    "UNIT_TYPE " +
                    "from intradistrict where uploaded=0 and " +
                    "TAG = ? order by _id desc";
        } else {
            qry = "select _id ," +
                    "ORDER_NO ," +
                    "TAKEN_DATE ," +
                    "REASON ," +
                    "BOX_NO ," +
                    "UNIT_NO ," +
                    "UNIT_TYPE " +
                    "from defective where uploaded=0 and " +
                    "TAG = ? order by _id desc";
        }

        // Every branch has exactly one placeholder, so the tag is the only argument.
        Cursor cursor = myDataBase.rawQuery(qry, new String[]{Tag});

        if (cursor.moveToFirst()) {
            do {

                // The arguments come from positions 0 to 6, in select order: id, order number,
                // taken date, reason, box number, unit number, unit type.
                PendingUpload model = new PendingUpload(cursor.getString(0),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6));

                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return modelList;
    }


    /**
     * The user id comes from Contants.UserID rather than from the session, unlike the movement
     * inserts. SQLiteDatabase.insert returns the new row's _id, or -1 if the insert fails.
     */
    public long insertMaster(String BAR_CODE, String BOX_NO,
                             String UNIT_TYPE, String MAKE,
                             String MODEL, String M_YEAR,
                             String UNIT_NO, String ENTERED_BY) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COLUMN_BAR_CODE, BAR_CODE);
        values.put(COLUMN_USER_ID, Contants.UserID);
        values.put(COLUMN_BOX_NO, BOX_NO);
        values.put(COLUMN_UNIT_TYPE, UNIT_TYPE);
        values.put(COLUMN_MAKE, MAKE);
        values.put(COLUMN_MODEL, MODEL);
        values.put(COLUMN_M_YEAR, M_YEAR);
        values.put(COLUMN_UNIT_NO, UNIT_NO);
        values.put(COLUMN_ENTERED_BY, ENTERED_BY);
        values.put(COLUMN_UPLOADED, "0");

        // insert row
        return db.insert(TABLE_MASTER, null, values);
    }

    /**
     * The date is stamped at insert time through Contants.getDate, and the user id is read from
     * the session. Callers supply neither. The return value is the new _id, or -1 on failure.
     */
    public long insertStock(String DISTRICT_ID, String WHCODE,
                            String ORDER_NO, String BOX_NO,
                            String UNIT_TYPE, String MAKE,
                            String MODEL, String M_YEAR,
                            String UNIT_NO, String DEVICE_ID, String ISWORKING, String RECFROM) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_DISTRICT_ID, DISTRICT_ID);
        values.put(COLUMN_WHCODE, WHCODE);
        values.put(COLUMN_ORDER_NO, ORDER_NO);
        // The session user is read at the moment of insert, so a row keeps whichever user was
        // active when it was written.
        values.put(COLUMN_USER_ID, EMSApp.getSession().getTempUserID());
        values.put(COLUMN_BOX_NO, BOX_NO);
        values.put(COLUMN_UNIT_TYPE, UNIT_TYPE);
        values.put(COLUMN_MAKE, MAKE);
        values.put(COLUMN_MODEL, MODEL);
        values.put(COLUMN_M_YEAR, M_YEAR);
        values.put(COLUMN_UNIT_NO, UNIT_NO);
        values.put(COLUMN_ISWORKING, ISWORKING);
        values.put(COLUMN_RECFROM, RECFROM);
        values.put(COLUMN_TAKEN_DATE, Contants.getDate());
        values.put(COLUMN_DEVICE_ID, DEVICE_ID);
        // This letter must match the tag that getPendingUploadList binds for the stock branch, or
        // the row would never appear there.
        values.put(COLUMN_TAG, "S");
        values.put(COLUMN_UPLOADED, "0");

        return db.insert(TABLE_STOCK, null, values);
    }

    /**
     * Follows insertStock without the ISWORKING and RECFROM arguments, and tags the row "D".
     */
    public long insertDefective(String DISTRICT_ID, String WHCODE,
                                String ORDER_NO, String BOX_NO,
                                String UNIT_TYPE, String MAKE,
                                String MODEL, String M_YEAR,
                                String UNIT_NO, String DEVICE_ID) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_DISTRICT_ID, DISTRICT_ID);
        values.put(COLUMN_WHCODE, WHCODE);
        values.put(COLUMN_ORDER_NO, ORDER_NO);
        values.put(COLUMN_USER_ID, EMSApp.getSession().getTempUserID());
        values.put(COLUMN_BOX_NO, BOX_NO);
        values.put(COLUMN_UNIT_TYPE, UNIT_TYPE);
        values.put(COLUMN_MAKE, MAKE);
        values.put(COLUMN_MODEL, MODEL);
        values.put(COLUMN_M_YEAR, M_YEAR);
        values.put(COLUMN_UNIT_NO, UNIT_NO);
        values.put(COLUMN_TAKEN_DATE, Contants.getDate());
        values.put(COLUMN_DEVICE_ID, DEVICE_ID);
        values.put(COLUMN_TAG, "D");
        values.put(COLUMN_UPLOADED, "0");

        return db.insert(TABLE_DEFECTIVE, null, values);
    }


    /**
     * Has the same shape as insertDefective but writes to the intrastate table with tag "I".
     */
    public long insertIntrastate(String DISTRICT_ID, String WHCODE,
                                 String ORDER_NO, String BOX_NO,
                                 String UNIT_TYPE, String MAKE,
                                 String MODEL, String M_YEAR,
                                 String UNIT_NO, String DEVICE_ID) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_DISTRICT_ID, DISTRICT_ID);
        values.put(COLUMN_WHCODE, WHCODE);
        values.put(COLUMN_ORDER_NO, ORDER_NO);
        values.put(COLUMN_USER_ID, EMSApp.getSession().getTempUserID());
        values.put(COLUMN_BOX_NO, BOX_NO);
        values.put(COLUMN_UNIT_TYPE, UNIT_TYPE);
        values.put(COLUMN_MAKE, MAKE);
        values.put(COLUMN_MODEL, MODEL);
        values.put(COLUMN_M_YEAR, M_YEAR);
        values.put(COLUMN_UNIT_NO, UNIT_NO);
        values.put(COLUMN_TAKEN_DATE, Contants.getDate());
        values.put(COLUMN_DEVICE_ID, DEVICE_ID);
        values.put(COLUMN_TAG, "I");
        values.put(COLUMN_UPLOADED, "0");

        return db.insert(TABLE_INTRASTATE, null, values);
    }


    /**
     * Has the same shape as insertDefective, adds BlockID as the second argument, and tags the row
     * "A".
     */
    public long insertIntradistrict(String DISTRICT_ID, String BlockID, String WHCODE,
                                    String ORDER_NO, String BOX_NO,
                                    String UNIT_TYPE, String MAKE,
                                    String MODEL, String M_YEAR,
                                    String UNIT_NO, String DEVICE_ID) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_DISTRICT_ID, DISTRICT_ID);
        values.put(COLUMN_BLOCK_ID, BlockID);
        values.put(COLUMN_WHCODE, WHCODE);
        values.put(COLUMN_ORDER_NO, ORDER_NO);
        values.put(COLUMN_USER_ID, EMSApp.getSession().getTempUserID());
        values.put(COLUMN_BOX_NO, BOX_NO);
        values.put(COLUMN_UNIT_TYPE, UNIT_TYPE);
        values.put(COLUMN_MAKE, MAKE);
        values.put(COLUMN_MODEL, MODEL);
        values.put(COLUMN_M_YEAR, M_YEAR);
        values.put(COLUMN_UNIT_NO, UNIT_NO);
        values.put(COLUMN_TAKEN_DATE, Contants.getDate());
        values.put(COLUMN_DEVICE_ID, DEVICE_ID);
        values.put(COLUMN_TAG, "A");
        values.put(COLUMN_UPLOADED, "0");

        return db.insert(TABLE_INTRADISTRICT, null, values);
    }


    /**
     * All parameters are Strings, so the compiler cannot catch a swap. Callers must pass
     * IsFLCPassed, then PinkSlipNo, then DefectiveType, then DEVICE_ID, in that order.
     */
    public long insertFLC(String DISTRICT_ID, String WHCODE,
                          String ORDER_NO, String BOX_NO,
                          String UNIT_TYPE, String MAKE,
                          String MODEL, String M_YEAR,
                          String UNIT_NO, String IsFLCPassed,
                          String PinkSlipNo, String DefectiveType, String DEVICE_ID) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COLUMN_DISTRICT_ID, DISTRICT_ID);
        values.put(COLUMN_WHCODE, WHCODE);
        values.put(COLUMN_ORDER_NO, ORDER_NO);
        values.put(COLUMN_USER_ID, EMSApp.getSession().getTempUserID());
        values.put(COLUMN_BOX_NO, BOX_NO);
        values.put(COLUMN_UNIT_TYPE, UNIT_TYPE);
        values.put(COLUMN_MAKE, MAKE);
        values.put(COLUMN_MODEL, MODEL);
        values.put(COLUMN_M_YEAR, M_YEAR);
        values.put(COLUMN_UNIT_NO, UNIT_NO);
        values.put(COLUMN_ISFLCPASSED, IsFLCPassed);
        values.put(COLUMN_DEFECTIVE_TYPE, DefectiveType);
        values.put(COLUMN_PINK_SLIP_NO, PinkSlipNo);
        values.put(COLUMN_TAKEN_DATE, Contants.getDate());
        values.put(COLUMN_DEVICE_ID, DEVICE_ID);
        values.put(COLUMN_TAG, "F");
        values.put(COLUMN_UPLOADED, "0");

        return db.insert(TABLE_FLC, null, values);
    }


    /**
     * Returns an open cursor over pending stock rows, and the caller must close it. Columns by
     * index: 0 _id, 1 DISTRICT_ID, 2 WHCODE, 3 ORDER_NO, 4 UNIT_TYPE, 5 MAKE, 6 MODEL, 7 M_YEAR, 8
     * UNIT_NO, 9 BOX_NO, 10 user_id, 11 device_id, 12 TAKEN_DATE, 13 ISWORKING, 14 RECFROM. There
     * is no ORDER BY, so the row order is left to SQLite.
     */
    public Cursor getStock() {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE ," +
                "ISWORKING ," +
                "RECFROM " +
                "from stock where uploaded = 0 ";

        return myDataBase.rawQuery(qry, null);
    }

    /**
     * Uses the same fifteen columns as getStock, limited to one id that is still pending, so an id
     * already marked uploaded gives an empty cursor. A null ID goes through String.valueOf as the
     * text "null" and matches nothing.
     */
    public Cursor getStockByID(String ID) {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE ," +
                "ISWORKING ," +
                "RECFROM " +
                "from stock where uploaded = 0 and _id = ?";

        return myDataBase.rawQuery(qry, new String[]{String.valueOf(ID)});
    }

    /**
     * Returns an open cursor over pending defective rows, with thirteen columns: 0 _id through 9
     * BOX_NO as in getStock, then 10 user_id, 11 device_id, 12 TAKEN_DATE.
     */
    public Cursor getDefective() {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE " +
                "from defective where uploaded = 0 ";

        return myDataBase.rawQuery(qry, null);
    }

    /**
     * Uses the same thirteen columns as getDefective, for a single pending row chosen by _id.
     */
    public Cursor getDefectiveByID(String ID) {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE " +
                "from defective where uploaded = 0 and _id = ?";

        return myDataBase.rawQuery(qry, new String[]{String.valueOf(ID)});
    }

    /**
     * Uses the same column layout as getDefective, over the intrastate table.
     */
    public Cursor getIntrastate() {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE " +
                "from intrastate where uploaded = 0 ";

        return myDataBase.rawQuery(qry, null);
    }

    /**
     * Returns one pending intrastate row by _id, in the getDefective column layout.
     */
    public Cursor getIntrastateByID(String ID) {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE " +
                "from intrastate where uploaded = 0 and _id = ?";

        return myDataBase.rawQuery(qry, new String[]{String.valueOf(ID)});
    }


    /**
     * BLOCK_ID sits at index 2, which moves every later column up by one compared with
     * getDefective: WHCODE is 3, ORDER_NO 4, and so on, ending with TAKEN_DATE at 13.
     */
    public Cursor getIntradistrict() {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "BLOCK_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE " +
                "from intradistrict where uploaded = 0 ";

        return myDataBase.rawQuery(qry, null);
    }

    /**
     * Returns one pending intradistrict row by _id, with BLOCK_ID at index 2 as in
     * getIntradistrict.
     */
    public Cursor getIntradistrictByID(String ID) {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "BLOCK_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE " +
                "from intradistrict where uploaded = 0 and _id = ?";

        return myDataBase.rawQuery(qry, new String[]{String.valueOf(ID)});
    }


    /**
     * After BOX_NO at 9 come ISFLCPASSED at 10, PINK_SLIP_NO at 11, DEFECTIVE_TYPE at 12, user_id
     * at 13, device_id at 14 and TAKEN_DATE at 15. This order differs from the parameter order of
     * insertFLC.
     */
    public Cursor getFLC() {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "ISFLCPASSED ," +
                "PINK_SLIP_NO ," +
                "DEFECTIVE_TYPE ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE " +
                "from flc where uploaded = 0 ";

        return myDataBase.rawQuery(qry, null);
    }

    /**
     * Returns one pending flc row by _id, in the sixteen-column getFLC layout.
     */
    public Cursor getFLCByID(String ID) {

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        final String qry = "select _id ," +
                "DISTRICT_ID ," +
                "WHCODE ," +
                "ORDER_NO ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "BOX_NO ," +
                "ISFLCPASSED ," +
                "PINK_SLIP_NO ," +
                "DEFECTIVE_TYPE ," +
                "user_id ," +
                "device_id ," +
                "TAKEN_DATE " +
                "from flc where uploaded = 0 and _id = ?";

        return myDataBase.rawQuery(qry, new String[]{String.valueOf(ID)});
    }


    /**
     * Returns an open cursor over pending master rows. _id is selected twice, at index 0 and again
     * as the last column at index 10. In between are 1 BAR_CODE, 2 BOX_NO, 3 user_id, 4 UNIT_TYPE,
     * 5 MAKE, 6 MODEL, 7 M_YEAR, 8 UNIT_NO, 9 ENTERED_BY.
     */
    public Cursor getMaster() {

        SQLiteDatabase myDataBase = this.getWritableDatabase();


        final String qry = "select _id ," +
                "BAR_CODE ," +
                "BOX_NO ," +
                "user_id ," +
                "UNIT_TYPE ," +
                "MAKE ," +
                "MODEL ," +
                "M_YEAR ," +
                "UNIT_NO ," +
                "ENTERED_BY ," +
                "_id " +
                "from master where uploaded = 0 ";

        return myDataBase.rawQuery(qry, null);
    }


    /**
     * Removes every master row whatever its uploaded value, and leaves the other five tables
     * untouched. A DELETE does not reset the AUTOINCREMENT counter, so later master inserts
     * continue from the last _id used.
     */
    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM " + TABLE_MASTER);

    }

    /**
     * Returns true when the tag's table already holds a pending row with the same unit number and
     * unit type. Uploaded rows are ignored, so a unit can be entered again once its earlier row
     * has been sent.
     */
    public boolean IFEXIST_UNIT_NO(String UnitNo, String UnitType, String Tag) {


        // Only _id is fetched, because the result depends only on how many rows match.
        String[] columns = {
                ID
        };
        SQLiteDatabase db = this.getWritableDatabase();

        // selection criteria
        String selection = COLUMN_UNIT_NO + " = ? and " + COLUMN_UNIT_TYPE + " = ? and uploaded = 0";

        // selection argument
        String[] selectionArgs = {UnitNo, UnitType};

        Cursor cursor = null;

        if (Tag.equalsIgnoreCase("S")) {

            cursor = db.query(TABLE_STOCK, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        } else if (Tag.equalsIgnoreCase("D")) {
            cursor = db.query(TABLE_DEFECTIVE, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        } else if (Tag.equalsIgnoreCase("I")) {
            cursor = db.query(TABLE_INTRASTATE, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        } else if (Tag.equalsIgnoreCase("A")) {
            cursor = db.query(TABLE_INTRADISTRICT, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        } else if (Tag.equalsIgnoreCase("F")) {
            cursor = db.query(TABLE_FLC, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        }


        // getCount makes the cursor run the whole query, so this counts every matching row, not
        // just the first.
        int cursorCount = cursor.getCount();

        cursor.close();
        // This closes the helper's shared connection. The next getWritableDatabase call on the
        // helper opens it again.
        db.close();

        if (cursorCount > 0) {
            return true;
        }
        return false;
    }


    /**
     * Runs the same check as IFEXIST_UNIT_NO, fixed to the defective table.
     */
    public boolean IFEXIST_DEFECTIVE_UNIT_NO(String UnitNo, String UnitType) {

        String[] columns = {
                ID
        };
        SQLiteDatabase db = this.getWritableDatabase();

        // selection criteria
        String selection = COLUMN_UNIT_NO + " = ? and " + COLUMN_UNIT_TYPE + " = ? and uploaded = 0";

        // selection argument
        String[] selectionArgs = {UnitNo, UnitType};

        Cursor cursor = db.query(TABLE_DEFECTIVE, //Table to query
                columns,    //columns to return
                selection,  //columns for the WHERE clause
                selectionArgs,  //The values for the WHERE clause
                null,  //group the rows
                null,   //filter by row groups
                null);     //The sort order

        int cursorCount = cursor.getCount();

        cursor.close();
        db.close();

        if (cursorCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns a one-row cursor, so the caller must move to the first row before reading. The
     * columns are a stock, b defective, c intrastate, d flc, e intradistrict, each counting rows
     * still at uploaded 0. For example, three pending stock rows and nothing else gives a=3 and b,
     * c, d, e all 0.
     */
    public Cursor getNoOfPendingUpload() {

        SQLiteDatabase db = this.getWritableDatabase();

        final String qry = "select " +
                "(select count(*) from stock  where uploaded = 0 ) as 'a'," +
                "(select count(*) from defective  where uploaded = 0 ) as 'b'," +
                "(select count(*) from intrastate  where uploaded = 0 ) as 'c'," +
                "(select count(*) from flc  where uploaded = 0 ) as 'd'," +
                "(select count(*) from intradistrict  where uploaded = 0 ) as 'e'";

        return db.rawQuery(qry, null);

    }

    /**
     * Returns a one-row cursor whose single column a is the number of master rows still at
     * uploaded 0.
     */
    public Cursor getNoOfUpdatesToBeSent() {

        SQLiteDatabase db = this.getWritableDatabase();

        final String qry = "select (select count(*) from master  " +
                "where uploaded = 0) as 'a'";

        return db.rawQuery(qry, null);

    }


    /**
     * For one order number in the tag's table, column a counts pending rows with UNIT_TYPE 'BU'
     * and column b those with 'CU'. Rows with any other unit type are in neither count. The order
     * number is bound twice because each subquery has its own placeholder.
     */
    public Cursor getNoOfBUCU(String OrderNo, String Tag) {

        SQLiteDatabase db = this.getWritableDatabase();
        String qry = "";

        if (Tag.equalsIgnoreCase("S")) {
            qry = "select (select count(*) from stock  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='BU') as 'a'," +
                    "(select count(*) from stock  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='CU') as 'b'";
        } else if (Tag.equalsIgnoreCase("D")) {
            qry = "select (select count(*) from defective  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='BU') as 'a'," +
                    "(select count(*) from defective  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='CU') as 'b'";
        } else if (Tag.equalsIgnoreCase("I")) {
            qry = "select (select count(*) from intrastate  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='BU') as 'a'," +
                    "(select count(*) from intrastate  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='CU') as 'b'";
        } else if (Tag.equalsIgnoreCase("A")) {
            qry = "select (select count(*) from intradistrict  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='BU') as 'a'," +
                    "(select count(*) from intradistrict  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='CU') as 'b'";
        } else if (Tag.equalsIgnoreCase("F")) {
            qry = "select (select count(*) from flc  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='BU') as 'a'," +
                    "(select count(*) from flc  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='CU') as 'b'";
        }

        // an unknown tag leaves the query empty, which takes no arguments
        String[] args = qry.isEmpty() ? null : new String[]{String.valueOf(OrderNo), String.valueOf(OrderNo)};

        return db.rawQuery(qry, args);

    }

    /**
     * Runs the same two counts as getNoOfBUCU, fixed to the defective table, and again binds the
     * order number once per subquery.
     */
    public Cursor getNoOfDefectiveBUCU(String OrderNo) {

        SQLiteDatabase db = this.getWritableDatabase();

        final String qry = "select (select count(*) from defective  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='BU') as 'a'," +
                "(select count(*) from defective  where uploaded = 0 and ORDER_NO=? and UNIT_TYPE='CU') as 'b'";

        return db.rawQuery(qry, new String[]{String.valueOf(OrderNo), String.valueOf(OrderNo)});

    }


    /**
     * Counts pending rows in the tag's table that share a box number and unit type. For example,
     * two pending rows in box 7 of that type plus one already uploaded gives 2.
     */
    public int getTotalBox(String BoxNo, String UnitType, String Tag) {

        String[] columns = {
                ID
        };
        SQLiteDatabase db = this.getWritableDatabase();

        // selection criteria
        String selection = COLUMN_BOX_NO + " = ? AND " + COLUMN_UNIT_TYPE + " = ? and uploaded = 0";

        // selection argument
        String[] selectionArgs = {BoxNo, UnitType};
        Cursor cursor = null;
        if (Tag.equalsIgnoreCase("S")) {

            cursor = db.query(TABLE_STOCK, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        } else if (Tag.equalsIgnoreCase("D")) {
            cursor = db.query(TABLE_DEFECTIVE, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        } else if (Tag.equalsIgnoreCase("I")) {
            cursor = db.query(TABLE_INTRASTATE, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        } else if (Tag.equalsIgnoreCase("A")) {
            cursor = db.query(TABLE_INTRADISTRICT, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        } else if (Tag.equalsIgnoreCase("F")) {
            cursor = db.query(TABLE_FLC, //Table to query
                    columns,    //columns to return
                    selection,  //columns for the WHERE clause
                    selectionArgs,  //The values for the WHERE clause
                    null,  //group the rows
                    null,   //filter by row groups
                    null);     //The sort order
        }


        int cursorCount = cursor.getCount();

        cursor.close();
        db.close();

        return cursorCount;
    }


    /**
     * Runs the same count as getTotalBox, fixed to the defective table.
     */
    public int getTotalDefectiveBox(String BoxNo, String UnitType) {

        String[] columns = {
                ID
        };
        SQLiteDatabase db = this.getWritableDatabase();

        // selection criteria
        String selection = COLUMN_BOX_NO + " = ? AND " + COLUMN_UNIT_TYPE + " = ? and uploaded = 0";

        // selection argument
        String[] selectionArgs = {BoxNo, UnitType};

        Cursor cursor = db.query(TABLE_DEFECTIVE, //Table to query
                columns,    //columns to return
                selection,  //columns for the WHERE clause
                selectionArgs,  //The values for the WHERE clause
                null,  //group the rows
                null,   //filter by row groups
                null);     //The sort order

        int cursorCount = cursor.getCount();

        cursor.close();
        db.close();

        return cursorCount;
    }

    /**
     * Returns true when the master table holds any row at all, uploaded or not. No user value is
     * compared.
     */
    public boolean validateUser() {

        String[] columns = {
                ID
        };
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_MASTER, //Table to query
                columns,    //columns to return
                null,  //columns for the WHERE clause
                null,  //The values for the WHERE clause
                null,  //group the rows
                null,   //filter by row groups
                null);     //The sort order

        int cursorCount = cursor.getCount();

        cursor.close();
        db.close();

        if (cursorCount > 0) {
            return true;
        }
        return false;
    }


    /**
     * Sets uploaded to "1" on the row with this _id, which removes it from every pending list and
     * count. tblName must be one of the six table names. An id with no matching row changes
     * nothing and raises no error.
     */
    public void update(String id, String tblName) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_UPLOADED, "1");

        db.update(tblName, values, "_id = ?", new String[]{String.valueOf(id)});

    }

    /**
     * Overwrites only REASON and leaves uploaded as it was. The master table has no REASON column,
     * so only the five movement tables apply here.
     */
    public void update(String id, String tblName, String reason) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_REASON, reason);

        db.update(tblName, values, "_id = ?", new String[]{String.valueOf(id)});

    }

    /**
     * Deletes the row by _id from the tag's table whether or not it has been uploaded. A tag other
     * than S, D, I, A or F deletes nothing.
     */
    public void delete(String id, String Tag) {
        SQLiteDatabase db = this.getWritableDatabase();

        // deleting row
        if (Tag.equalsIgnoreCase("S")) {
            db.delete(TABLE_STOCK, "_id = ?", new String[]{String.valueOf(id)});
        } else if (Tag.equalsIgnoreCase("D")) {
            db.delete(TABLE_DEFECTIVE, "_id = ?", new String[]{String.valueOf(id)});
        } else if (Tag.equalsIgnoreCase("I")) {
            db.delete(TABLE_INTRASTATE, "_id = ?", new String[]{String.valueOf(id)});
        } else if (Tag.equalsIgnoreCase("A")) {
            db.delete(TABLE_INTRADISTRICT, "_id = ?", new String[]{String.valueOf(id)});
        } else if (Tag.equalsIgnoreCase("F")) {
            db.delete(TABLE_FLC, "_id = ?", new String[]{String.valueOf(id)});
        }

    }


    public void changePassword(String password) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        db.close(); // Closing database connection
    }

    public void insertPin(String pin) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        db.close(); // Closing database connection
    }


}
