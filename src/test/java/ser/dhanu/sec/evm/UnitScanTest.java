/*
 * Tests the defective, intra-state and intra-district unit screens, each opened with fixed order
 * extras, and holds helpers that the FLC test reuses. scanUnit clicks scan, answers it and waits
 * until no lookup dialog is showing. After a save, assertSaved checks the toast, the relaunched
 * scanner and the pending-upload list. The tests cover the row stored by each screen, refusals of
 * bad codes, the ten-unit box limit per table, duplicate units and offline scans.
 */
package ser.dhanu.sec.evm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ser.dhanu.sec.evm.activity.DefectiveUnitDetailActivity;
import ser.dhanu.sec.evm.activity.IntraDistrictUnitDetailActivity;
import ser.dhanu.sec.evm.activity.IntraStateUnitDetailActivity;
import ser.dhanu.sec.evm.database.DatabaseHelper;

/** The defective, intra-state and intra-district scans and the rules they share. */
public class UnitScanTest extends AppTestBase {
    /**
     * The toast shown when box B1 already holds ten units, shared with the FLC test.
     */
    static final String FULL = "This B1 Box No Already contain 10 units";

    /** Clicks the scan button, answers with the code and waits for the lookup if one went out. */
    static void scanUnit(Activity a, String code) {
        a.findViewById(R.id.imgBarcode).performClick();
        scan(a, code);
        // A null latest dialog means no lookup was started, which lets refused codes return
        // without waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device has no network. */
    static void goOffline() {
        // Setting the active network to null leaves ConnectivityManager reporting no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first row of a get* cursor from DISTRICT_ID to user_id (device_id and TAKEN_DATE left out). */
    static String rowText(Cursor c) {
        // For example, a 13-column cursor gives end 11, so columns 1 through 10 are joined.
        return rowText(c, c.getColumnCount() - 2);
    }

    /** The first row's columns 1 to end - 1, comma-joined. */
    static String rowText(Cursor c, int end) {
        // Reads the first row only and starts at index 1; on an empty cursor, getString throws.
        c.moveToFirst();
        StringBuilder s = new StringBuilder(c.getString(1));
        for (int i = 2; i < end; i++) {
            s.append(',').append(c.getString(i));
        }
        // The cursor is closed here, so each call needs a fresh cursor from a get* method.
        c.close();
        return s.toString();
    }

    /** Save stored the unit as the only pending one of its tag and reopened the scanner. */
    static void assertSaved(Activity a, String tag, String unitNo) {
        assertEquals("Saved", toast());
        // After a save, the screen starts the scanner again for a result, so the next started
        // activity is MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Only index 0 is checked, so the unit must come first in its tag's pending list.
        assertEquals(unitNo, EMSApp.getDbHelper().getPendingUploadList(tag).get(0).UnitNo);
    }

    /**
     * Uses the same district, warehouse and unit extras as the FLC screen, with a defective order
     * number.
     */
    private static Activity defective() {
        return open(DefectiveUnitDetailActivity.class, "OrderNo", "DO2001", "DistrictID", "11", "WHCode", "501",
                "UnitType", "BU", "Make", "ECIL", "Model", "M2");
    }

    /**
     * Goes from district 12 to 11, and the saved row's first column reads 11, the destination.
     */
    private static Activity intraState() {
        return open(IntraStateUnitDetailActivity.class, "OrderNo", "IS3001", "FromDistrictID", "12", "ToDistrictID", "11",
                "UnitType", "BU", "Make", "ECIL", "Model", "M2");
    }

    /**
     * Both districts are 11 and the blocks go from 7 to 8; the saved row holds block 8 right after
     * the district.
     */
    private static Activity intraDistrict() {
        return open(IntraDistrictUnitDetailActivity.class, "OrderNo", "ID4001", "FromDistrictID", "11", "ToDistrictID", "11",
                "FromBlockID", "7", "ToBlockID", "8", "UnitType", "BU", "Make", "ECIL", "Model", "M2");
    }

    @Test
    public void defectiveScanSavesTheLookedUpUnit() {
        Activity a = defective();
        scanUnit(a, "ECB100001|x|BU|ECIL");
        save(a, "B1");
        assertSaved(a, "D", "ECB100001");
        assertEquals("11,501,DO2001,BU,ECIL,M2,2019,ECB100001,B1,101", rowText(EMSApp.getDbHelper().getDefective()));
    }

    @Test
    public void intraStateScanSavesToTheDestinationAndOwnWarehouse() {
        Activity a = intraState();
        scanUnit(a, "ECB200001|x|BU|ECIL");
        save(a, "B1");
        assertSaved(a, "I", "ECB200001");
        assertEquals("11,501,IS3001,BU,ECIL,M2,2019,ECB200001,B1,101", rowText(EMSApp.getDbHelper().getIntrastate()));
    }

    @Test
    public void intraDistrictScanSavesToTheDestinationBlock() {
        Activity a = intraDistrict();
        scanUnit(a, "ECB300001|x|BU|ECIL");
        save(a, "B1");
        assertSaved(a, "A", "ECB300001");
        assertEquals("11,8,501,ID4001,BU,ECIL,M2,2020,ECB300001,B1,101", rowText(EMSApp.getDbHelper().getIntradistrict()));
    }

    @Test
    public void scanChecksRefuseBadCodesAndLetDuplicateMarkedUnitsThrough() {
        Activity a = defective();
        // Each pair is a scanned code and its expected toast: wrong make, wrong unit type, no
        // pipe, and a hyphen in the unit number.
        String[][] refused = {
                {"ECB100001|x|BU|BEL", "Please Scan ECIL"},
                {"ECC100002|x|CU|ECIL", "Please Scan BU"},
                {"ECB100001", "Invalid QR Code !!"},
                {"ECB-100001|x|BU|ECIL", "Unit No contains special character, Generate QR Code Again !!"}};
        for (String[] r : refused) {
            scanUnit(a, r[0]);
            assertEquals(r[0], r[1], toast());
        }
        // None of the refused codes opened a lookup dialog.
        assertNull("no lookup went out", ShadowDialog.getLatestDialog());
        // Saving now must fail, because no refused scan filled the unit number.
        save(a, "B1");
        assertEquals("the refused unit is not saved", "Unit No is not empty", toast());
        // A _DUP_1 suffix passes the special-character check, and the looked-up make is shown.
        scanUnit(a, "ECB100003_DUP_1|x|BU|ECIL");
        assertEquals("ECIL", ((TextView) a.findViewById(R.id.tvMake)).getText().toString());
    }

    @Test
    public void aBoxHoldsTenUnits() {
        DatabaseHelper db = EMSApp.getDbHelper();
        Activity a = defective();
        for (int i = 0; i < 10; i++) {
            // Ten defective rows fill box B1 for the order before the scan.
            db.insertDefective("11", "501", "DO2001", "B1", "BU", "ECIL", "M2", "2019", "ECB90" + i, "d");
        }
        scanUnit(a, "ECB100001|x|BU|ECIL");
        save(a, "B1");
        assertEquals(FULL, toast());
        // Deleting one pending row brings the box down to nine, so the same scanned unit now
        // saves.
        db.delete(db.getPendingUploadList("D").get(0).Slno, "D");
        save(a, "B1");
        assertEquals("Saved", toast());

        // the intra-state and intra-district screens count their own tables
        a = intraState();
        for (int i = 0; i < 10; i++) {
            db.insertIntrastate("11", "501", "IS3001", "B1", "BU", "ECIL", "M2", "2019", "ECB90" + i, "d");
        }
        scanUnit(a, "ECB200001|x|BU|ECIL");
        save(a, "B1");
        assertEquals(FULL, toast());
        a = intraDistrict();
        for (int i = 0; i < 10; i++) {
            db.insertIntradistrict("11", "8", "501", "ID4001", "B1", "BU", "ECIL", "M2", "2020", "ECB90" + i, "d");
        }
        scanUnit(a, "ECB300001|x|BU|ECIL");
        save(a, "B1");
        assertEquals(FULL, toast());
    }

    @Test
    public void aUnitIsSavedOnlyOnce() {
        Activity a = defective();
        scanUnit(a, "ECB100001|x|BU|ECIL");
        save(a, "B1");
        scanUnit(a, "ECB100001|x|BU|ECIL");
        // A different box does not help: the unit number already exists, so the pending list stays
        // at one.
        save(a, "B2");
        assertEquals("This ECB100001 No Already Exist", toast());
        assertEquals(1, EMSApp.getDbHelper().getPendingUploadList("D").size());
    }

    @Test
    public void aUnitTheServiceDoesNotKnowCannotBeSaved() {
        Activity a = defective();
        scanUnit(a, "ECB200001|x|BU|ECIL");
        assertEquals("This unit no not in defective warehouse!!", toast());
        // An unknown unit leaves Save disabled.
        assertFalse(a.findViewById(R.id.btnSave).isEnabled());
    }

    @Test
    public void aCodeWithAPipeButFewerThanFourFieldsIsInvalid() {
        for (Activity a : new Activity[] {defective(), intraState(), intraDistrict()}) {
            scanUnit(a, "ECB100001|x|BU");
            // The activity name in the message tells which screen failed.
            assertEquals(a.getLocalClassName(), "Invalid QR Code !!", toast());
        }
    }

    /** A scan that can't be looked up leaves no unit to save, not even with Save still enabled. */
    @Test
    public void anOfflineScanLeavesNoUnitToSave() {
        Activity[] screens = {defective(), intraState(), intraDistrict()};
        String[] known = {"ECB100001", "ECB200001", "ECB300001"};
        // Each screen first holds a known scanned unit, so the later "Unit No is not empty" toast
        // shows that the offline scans cleared it.
        for (int i = 0; i < 3; i++) {
            scanUnit(screens[i], known[i] + "|x|BU|ECIL");
        }
        goOffline();
        for (Activity a : screens) {
            for (String code : new String[] {"ECB100009|x|BU|ECIL", "ECB100009_DUP_2|x|BU|ECIL"}) {
                scanUnit(a, code);
                save(a, "B1");
                assertEquals(a.getLocalClassName() + " " + code, "Unit No is not empty", toast());
            }
        }
    }
}
