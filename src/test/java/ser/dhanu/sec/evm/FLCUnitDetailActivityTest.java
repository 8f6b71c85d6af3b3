/*
 * Exercises the FLC unit screen, opened with fixed announcement, district, warehouse and unit
 * extras. Each scan goes through scanAndAnswer, which waits for the "FLC Passed ?" dialog, answers
 * it and waits until the spinner for that answer has an adapter. The tests then check the
 * warehouse and defect-type lists, the saved FLC row, the ten-unit box limit, short QR codes, and
 * that offline scans leave nothing to save. The helpers and the FULL text are shared with
 * UnitScanTest.
 */
package ser.dhanu.sec.evm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ser.dhanu.sec.evm.UnitScanTest.FULL;
import static ser.dhanu.sec.evm.UnitScanTest.assertSaved;
import static ser.dhanu.sec.evm.UnitScanTest.goOffline;
import static ser.dhanu.sec.evm.UnitScanTest.rowText;
import static ser.dhanu.sec.evm.UnitScanTest.toast;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ser.dhanu.sec.evm.activity.FLCUnitDetailActivity;

/** The FLC scan: the intra-state lookup, the "FLC Passed ?" answer, the lists and the save. */
public class FLCUnitDetailActivityTest extends AppTestBase {

    /**
     * Every test starts from these extras, and the saved row echoes the district, announcement,
     * unit type, make and model given here.
     */
    private static Activity start() {
        return open(FLCUnitDetailActivity.class, "AnnouncementID", "AN5001", "DistrictID", "11",
                "WHCode", "501", "UnitType", "BU", "Make", "ECIL", "Model", "M2");
    }

    /** Scans ECB500001 for AN5001, answers "FLC Passed ?" with the button and waits for the lists. */
    private static Activity scanAndAnswer(int button) {
        Activity a = start();
        a.findViewById(R.id.imgBarcode).performClick();
        scan(a, "ECB500001|x|BU|ECIL");
        // The dialog appears only after the scan is handled, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("FLC Passed ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // The spinner waited on depends on the answer: a negative answer waits on the defect-type
        // spinner, a positive one on the warehouse spinner.
        Spinner lastList = a.findViewById(button == DialogInterface.BUTTON_NEGATIVE ? R.id.spnDefectiveType : R.id.spnWarehouse);
        waitFor(() -> lastList.getAdapter() != null);
        // Idles the looper once more so selection callbacks from the newly set adapter run before
        // the test goes on.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    @Test
    public void aFailedUnitIsSavedWithItsDefectType() {
        Activity a = scanAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        Spinner warehouses = a.findViewById(R.id.spnWarehouse);
        Spinner defects = a.findViewById(R.id.spnDefectiveType);
        // A failed unit offers a single warehouse, and the defect list has three entries with
        // "Keypad fault" at position 1.
        assertEquals(1, warehouses.getCount());
        assertEquals("Defective Store", warehouses.getItemAtPosition(0).toString());
        assertEquals(3, defects.getCount());
        assertEquals("Keypad fault", defects.getItemAtPosition(1).toString());
        defects.setSelection(1);
        shadowOf(getMainLooper()).idle();
        save(a, "B1");
        assertSaved(a, "F", "ECB500001");
        // The warehouse column reads 502 where the extras gave 501.
        assertEquals("11,502,AN5001,BU,ECIL,M2,2017,ECB500001,B1,0,,2,101", rowText(EMSApp.getDbHelper().getFLC()));
    }

    @Test
    public void aFullBoxRefusesAPassedUnit() {
        for (int i = 0; i < 10; i++) {
            // Ten FLC rows already sit in box B1 for AN5001, so the eleventh unit is refused with
            // the FULL message.
            EMSApp.getDbHelper().insertFLC("11", "501", "AN5001", "B1", "BU", "ECIL", "M2", "2017", "ECB90" + i, "1", "", "-1", "d");
        }
        Activity a = scanAndAnswer(DialogInterface.BUTTON_POSITIVE);
        save(a, "B1");
        assertEquals(FULL, toast());
    }

    @Test
    public void aCodeWithAPipeButFewerThanFourFieldsIsInvalid() {
        Activity a = start();
        a.findViewById(R.id.imgBarcode).performClick();
        // Three pipe-separated fields are one short of the four that valid codes here carry.
        scan(a, "ECB500001|x|BU");
        assertEquals("Invalid QR Code !!", toast());
    }

    @Test
    public void failingAPassedUnitLoadsTheFailedWarehouses() {
        Activity a = scanAndAnswer(DialogInterface.BUTTON_POSITIVE);
        ((RadioButton) a.findViewById(R.id.rbIsFLCPassedN)).setChecked(true);
        waitForTasks();
        Spinner warehouses = a.findViewById(R.id.spnWarehouse);
        assertEquals(1, warehouses.getCount());
        assertEquals("Defective Store", warehouses.getItemAtPosition(0).toString());
    }

    @Test
    public void anOfflineScanLeavesNoUnitToSave() {
        Activity a = scanAndAnswer(DialogInterface.BUTTON_POSITIVE);
        // Going offline after one good scan means the next scans cannot be looked up, including a
        // _DUP_-suffixed code. Save must then report an empty unit number rather than keep the
        // earlier unit.
        goOffline();
        for (String code : new String[] {"ECB500009|x|BU|ECIL", "ECB500009_DUP_2|x|BU|ECIL"}) {
            a.findViewById(R.id.imgBarcode).performClick();
            scan(a, code);
            save(a, "B1");
            // The code is the assertion message, so a failure names which of the two scans got
            // through.
            assertEquals(code, "Unit No is not empty", toast());
        }
    }
}
