package app.offers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import specialoffer.SpecialOffer;
import specialoffer.SpecialOffers;

/**
 * Store of special offers.
 */
public class SpecialOfferStore {

    /** Database. */
    private DatabaseHelper database;

    /**
     * Constructor.
     *
     * @param context current
     */
    public SpecialOfferStore(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    /**
     * Converts the fields of an offer to DB record.
     *
     * @param offer special offer
     * @return record for db operations
     */
    private ContentValues toContentValues(SpecialOffer offer) {
        ContentValues cv = new ContentValues();
        cv.clear();  // clear any previous data
        // offerId is stored as its integer form from enum2int, and readOffer maps it back with
        // int2enum.
        cv.put("offerId", Integer.valueOf(SpecialOffer.OfferID.enum2int(offer.getOfferID())));
        cv.put("offerTime", Long.valueOf(offer.getOfferedTime()));
        cv.put("productId", Integer.valueOf(offer.getOfferProductID()));
        cv.put("sku", offer.getOfferSku());
        cv.put("startTime", Long.valueOf(offer.getOfferStartTime()));
        cv.put("closeTime", Long.valueOf(offer.getOfferCloseTime()));
        cv.put("qCountForCompletion", Integer.valueOf(offer.getQuestCountForCompletion()));
        cv.put("qCount", Integer.valueOf(offer.getQuestCount()));
        return cv;
    }

    /**
     * Reads the record and sets the resulting offer.
     *
     * @param cr cursor to record
     * @return offer or null on error
     */
    private SpecialOffer readOffer(Cursor cr) {
        // A row with no offerId, or one that maps to Undefined, gives null, and readHistory then
        // skips it.
        Integer oid = CursorUtils.getInteger(cr, "offerId");
        if (oid == null) {
            return null;
        }
        SpecialOffer.OfferID offerid = SpecialOffer.OfferID.int2enum(oid.intValue());
        if (offerid == SpecialOffer.OfferID.Undefined) {
            return null;
        }
        SpecialOffer offer = new SpecialOffer(offerid);

        // Every other column is optional. A null column leaves the offer's own default in place
        // rather than overwriting it.
        Integer iVal = CursorUtils.getInteger(cr, "id");
        if (iVal != null) {
            offer.setDbRowID(iVal);
        }
        Long lVal = CursorUtils.getLong(cr, "offerTime");
        if (lVal != null) {
            offer.setOfferedTime(lVal);
        }
        iVal = CursorUtils.getInteger(cr, "productId");
        if (iVal != null) {
            offer.setOfferProductID(iVal);
        }
        String sVal = CursorUtils.getString(cr, "sku");
        if (sVal != null) {
            offer.setOfferSku(sVal);
        }
        lVal = CursorUtils.getLong(cr, "startTime");
        if (lVal != null) {
            offer.setOfferStartTime(lVal);
        }
        lVal = CursorUtils.getLong(cr, "closeTime");
        if (lVal != null) {
            offer.setOfferCloseTime(lVal);
        }
        iVal = CursorUtils.getInteger(cr, "qCountForCompletion");
        if (iVal != null) {
            offer.setQuestCountForCompletion(iVal);
        }
        iVal = CursorUtils.getInteger(cr, "qCount");
        if (iVal != null) {
            offer.setQuestCount(iVal);
        }
        return offer;
    }

    /**
     * Reads the DB records and adds the resulting offers.
     *
     * @param cr cursor containing records
     * @return SpecialOffers
     */
    private SpecialOffers readHistory(Cursor cr) {
        SpecialOffers hist = new SpecialOffers();

        // Reads exactly getCount rows from the first. An empty cursor gives an empty
        // SpecialOffers, never null.
        cr.moveToFirst();
        int nRows = cr.getCount();
        for (int i = 0; i < nRows; i++) {
            SpecialOffer offer = readOffer(cr);
            if (offer != null) {
                hist.addSpecialOffer(offer);
            }
            cr.moveToNext();
        }
        return hist;
    }

    /**
     * Provides SQL statement for creation of special offer table.
     *
     * @return create statement
     */
    public static String getCreateStatement() {
        // Column names must match the keys in toContentValues and readOffer. SQLite assigns id,
        // which readOffer stores as the row id. Only offerId and offerTime are NOT NULL.
        return "CREATE TABLE SPCOFFER ("
            + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "offerId INTEGER NOT NULL, "
            + "offerTime INTEGER NOT NULL, "
            + "productId INTEGER, "
            + "sku TEXT, "
            + "startTime INTEGER, "
            + "closeTime INTEGER, "
            + "qCountForCompletion INTEGER, "
            + "qCount INTEGER "
            + ");";
    }

    /**
     * Provides SQL statement for dropping the special offer table.
     *
     * @return drop command
     */
    public static String getDropStatement() {
        return "DROP TABLE IF EXISTS SPCOFFER";
    }

    /**
     * Provides SQL statement for upgrading the table for a certain version.
     *
     * @param v1 old version number
     * @param v2 new version number
     * @return upgrade statement or null
     */
    public static String getUpgradeStatement(int v1, int v2) {
        // Returns null for every version pair, so there is no upgrade statement.
        return null;
    }

    /**
     * Adds the given offer in the database.
     *
     * @param offer
     * @return true if successful
     */
    public boolean addSpecialOffer(SpecialOffer offer) {
        ContentValues cv = toContentValues(offer);
        return this.database.insert("SPCOFFER", cv);
    }

    /**
     * Deletes all records in the table.
     *
     * @return true if successful
     */
    public boolean deleteAll() {
        return this.database.deleteAll("SPCOFFER");
    }

    /**
     * Retrieve a limited history.
     *
     * @param limit optional limitation of selected entries, 0 means unlimited
     * @return SpecialOffers
     */
    public SpecialOffers getRecentHistory(int limit) {
        // Newest first, since AUTOINCREMENT ids grow with each insert. A limit of 5 appends LIMIT
        // 5, while 0 or a negative limit returns every row.
        String sql = "SELECT * FROM SPCOFFER ORDER BY id DESC";
        if (limit > 0) {
            sql += " LIMIT " + limit;
        }
        Cursor cr = this.database.query(sql);
        // A failed query gives null, not an empty history.
        if (cr == null) {
            return null;
        }

        SpecialOffers hist = readHistory(cr);
        cr.close();
        return hist;
    }

    /**
     * Updates the quest count value of a single offer record.
     *
     * @param rowId DB row id value of the offer
     * @param newQuestCountValue new quest count value to store
     */
    public boolean updateQuestCount(int rowId, int newQuestCountValue) {
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("qCount", Integer.valueOf(newQuestCountValue));
        // Only qCount changes, on the row whose id column equals rowId, which is passed as a
        // string.
        return this.database.update("SPCOFFER", cv, "id", Integer.toString(rowId));
    }
}
