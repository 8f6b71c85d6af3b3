/*
 * Checks the intra-district order list after inserting one BU row. The card shows the order number
 * and block names. The sheet's edit button starts the intra-district unit screen with the unit
 * type and both block ids.
 */
package ser.dhanu.sec.evm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ser.dhanu.sec.evm.AppTestBase;
import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;

public class IntraDistrictOrderActivityTest extends AppTestBase {

    @Test
    public void listsWithBlocksAndOpensBuScanFromSheet() {
        logIn();
        EMSApp.getDbHelper().insertIntradistrict("11", "7", "501", "ID4001", "B1", "BU", "ECIL", "M2", "2020", "ECB300001", "dev");
        IntraDistrictOrderActivity activity = Robolectric.buildActivity(IntraDistrictOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cardList);
        waitForTasks();

        View row = row(list, 0);
        assertEquals("Order No : ID4001", ((TextView) row.findViewById(R.id.tvOrderNo)).getText().toString());
        // The card shows block names, while the ids 7 and 8 are passed on in the extras checked
        // below.
        assertEquals("Block Seven", ((TextView) row.findViewById(R.id.tv_from_block)).getText().toString());
        assertEquals("Block Eight", ((TextView) row.findViewById(R.id.tv_to_block)).getText().toString());

        row.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) sheet.findViewById(R.id.scanned_bu)).getText().toString());
        // Edit starts the unit screen for BU, the type of the only inserted unit.
        sheet.findViewById(R.id.edit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntraDistrictUnitDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BU", next.getStringExtra("UnitType"));
        assertEquals("7", next.getStringExtra("FromBlockID"));
        assertEquals("8", next.getStringExtra("ToBlockID"));
    }
}
