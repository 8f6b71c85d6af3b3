package ser.dhanu.sec.evm.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ser.dhanu.sec.evm.AppTestBase;
import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.MainActivity;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.model.PendingUpload;

public class UnitDetailActivityTest extends AppTestBase {

    /** The stock scan for BU of SO1001, as the order sheet starts it, with the scanner opened. */
    private static UnitDetailActivity start() {
        Activity a = open(UnitDetailActivity.class, "OrderNo", "SO1001", "DistrictID", "11", "WHCode", "501",
                "UnitType", "BU", "Make", "ECIL", "Model", "M2");
        a.findViewById(R.id.imgBarcode).performClick();
        return (UnitDetailActivity) a;
    }

    /** A scanned unit saved with its year, working flag and received-from is pending under "S". */
    @Test
    public void scannedUnitIsSavedPendingAndScannerReopens() {
        UnitDetailActivity a = start();
        scan(a, "ECB900001|x|BU|ECIL");
        ((Spinner) a.findViewById(R.id.spnMYear)).setSelection(2);
        ((RadioButton) a.findViewById(R.id.rbIsWorkingN)).setChecked(true);
        ((EditText) a.findViewById(R.id.txtRecFrom)).setText("Block 7 store");
        shadowOf(getMainLooper()).idle();
        save(a, "B1");

        List<PendingUpload> pending = EMSApp.getDbHelper().getPendingUploadList("S");
        assertEquals(1, pending.size());
        Cursor c = EMSApp.getDbHelper().getStockByID(pending.get(0).Slno);
        c.moveToFirst();
        assertEquals("SO1001 BU ECB900001 B1 2019 N Block 7 store", c.getString(3) + " " + c.getString(4) + " "
                + c.getString(8) + " " + c.getString(9) + " " + c.getString(7) + " " + c.getString(13) + " " + c.getString(14));
        c.close();
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A full box, a unit already pending and a unit number with special characters are not saved. */
    @Test
    public void saveRefusesFullBoxDuplicateAndBadUnitNo() {
        UnitDetailActivity a = start();
        for (int i = 0; i < 10; i++) {
            EMSApp.getDbHelper().insertStock("11", "501", "SO1001", "B1", "BU", "ECIL", "M2", "2019", "ECB80000" + i, "dev", "Y", "WH 9");
        }
        scan(a, "ECB900001|x|BU|ECIL");
        save(a, "B1");
        assertEquals("This B1 Box No Already contain 10 units", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.imgBarcode).performClick();
        scan(a, "ECB800003|x|BU|ECIL");
        save(a, "B2");
        assertEquals("This ECB800003 No Already Exist", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.imgBarcode).performClick();
        scan(a, "ECB-800011|x|BU|ECIL");
        save(a, "B2");
        assertEquals("Unit No is not empty", ShadowToast.getTextOfLatestToast());
        assertEquals(10, EMSApp.getDbHelper().getPendingUploadList("S").size());
    }

    @Test
    public void aCodeWithAPipeButFewerThanFourFieldsIsInvalid() {
        UnitDetailActivity a = start();
        scan(a, "ECB900001|x|BU");
        assertEquals("Invalid QR Code !!", ShadowToast.getTextOfLatestToast());
    }
}
