/*
 * Drives the master-unit form under Robolectric after logging in. One test fills the spinners,
 * scan and text fields and checks the stored master row. The other saves an empty form and checks
 * each field's error and that no master row was written.
 */
package ser.dhanu.sec.evm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import ser.dhanu.sec.evm.activity.EVMActivity;

/** The master unit entry. */
public class EVMActivityTest extends AppTestBase {

    /**
     * Logs in first, then builds the activity through create, start and resume with setup().
     */
    private static EVMActivity start() {
        logIn();
        return Robolectric.buildActivity(EVMActivity.class).setup().get();
    }

    @Test
    public void savesAMasterUnitFromTheFormAndTheScan() {
        EVMActivity a = start();
        int[] spinners = {R.id.spnMake, R.id.spnModel, R.id.spnMYear, R.id.spnEnteredBy};
        int[] picks = {1, 1, 2, 1};
        for (int i = 0; i < spinners.length; i++) {
            ((Spinner) a.findViewById(spinners[i])).setSelection(picks[i]);
        }
        // Spinner selections post their callbacks to the main looper, so idling it lets the screen
        // react before the scan and save.
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.imgBarcode).performClick();
        scan(a, "ECB100001|x|BU|ECIL");
        ((EditText) a.findViewById(R.id.txtUnitNo)).setText("ECB100001");
        ((EditText) a.findViewById(R.id.txtBoxNo)).setText("B7");
        a.findViewById(R.id.btnSave).performClick();
        // rowText with end 10 joins columns 1 through 9 of the first master row, so the expected
        // string holds exactly nine comma-separated values.
        assertEquals("ECB100001|x|BU|ECIL,B7,9876543210,BU,BEL,M3,2019,ECB100001,Engineer",
                UnitScanTest.rowText(EMSApp.getDbHelper().getMaster(), 10));
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSaveNothing() {
        EVMActivity a = start();
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Scan Bar Code !!", ((TextInputLayout) a.findViewById(R.id.barcodeWrapper)).getError().toString());
        assertEquals("Enter Unit No !!", ((TextInputLayout) a.findViewById(R.id.unitNoWrapper)).getError().toString());
        assertEquals("Enter Box No !!", ((TextInputLayout) a.findViewById(R.id.boxNoWrapper)).getError().toString());
        // moveToFirst returns false on an empty cursor, which shows that the failed save wrote no
        // master row.
        assertFalse(EMSApp.getDbHelper().getMaster().moveToFirst());
    }
}
