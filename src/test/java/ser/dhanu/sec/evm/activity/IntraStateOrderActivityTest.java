/*
 * Checks the intra-state order list with one CU unit inserted for district 12. The list loads, and
 * the mark button reloads it with a new adapter. The card names both districts, and the sheet's
 * show button opens the unit screen for CU with the from and to district ids.
 */
package ser.dhanu.sec.evm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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

public class IntraStateOrderActivityTest extends AppTestBase {

    @Test
    public void listsWithDistrictsReloadsAndOpensCuScanFromSheet() {
        logIn();
        EMSApp.getDbHelper().insertIntrastate("12", "601", "IS3001", "B1", "CU", "ECIL", "M2", "2016", "ECC200002", "dev");
        IntraStateOrderActivity activity = Robolectric.buildActivity(IntraStateOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cardList);
        waitForTasks();
        // Keeps the first adapter so that assertNotSame can show the reload replaced it rather
        // than updating it in place.
        RecyclerView.Adapter first = list.getAdapter();
        activity.findViewById(R.id.mark).performClick();
        waitForTasks();
        assertNotSame(first, list.getAdapter());

        View row = row(list, 0);
        assertEquals("Order No : IS3001", ((TextView) row.findViewById(R.id.tvOrderNo)).getText().toString());
        TextView from = row.findViewById(R.id.tv_from_dist);
        // The from-district label is visible on intra-state cards.
        assertEquals(View.VISIBLE, from.getVisibility());
        assertEquals("From : District Twelve", from.getText().toString());
        assertEquals("To : District Eleven", ((TextView) row.findViewById(R.id.tv_to_dist)).getText().toString());

        row.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The single CU unit makes the CU count 1.
        assertEquals("1", ((TextView) sheet.findViewById(R.id.scanned_cu)).getText().toString());
        // This sheet's show button opens the unit screen for the CU count.
        sheet.findViewById(R.id.show).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntraStateUnitDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CU", next.getStringExtra("UnitType"));
        assertEquals("12", next.getStringExtra("FromDistrictID"));
        assertEquals("11", next.getStringExtra("ToDistrictID"));
    }
}
