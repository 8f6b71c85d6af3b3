/*
 * Checks the defective order list after logging in and inserting one BU unit. The list shows one
 * card, and the toolbar search filters it by order number regardless of case. A card click opens a
 * sheet with BU, CU and total counts, and the sheet's edit button starts the defective unit screen
 * with the order's extras.
 */
package ser.dhanu.sec.evm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ser.dhanu.sec.evm.AppTestBase;
import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;

public class DefectiveOrderActivityTest extends AppTestBase {

    @Test
    public void listsSearchesAndOpensBuScanFromSheet() {
        logIn();
        EMSApp.getDbHelper().insertDefective("11", "501", "DO2001", "B1", "BU", "ECIL", "M2", "2019", "ECB100001", "dev");
        DefectiveOrderActivity activity = Robolectric.buildActivity(DefectiveOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cardList);
        // The list fills from background work, so the count is read only after waitForTasks.
        waitForTasks();
        assertEquals(1, list.getAdapter().getItemCount());

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // "SO1" matches no order, while "Do2" still finds DO2001 despite the case difference.
        // Filtering is not immediate, so each count is polled.
        search.setQuery("SO1", false);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        search.setQuery("Do2", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        View row = row(list, 0);
        assertEquals("Order No : DO2001", ((TextView) row.findViewById(R.id.tvOrderNo)).getText().toString());
        row.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // One BU unit was inserted, so BU and total read 1 and CU reads 0.
        assertEquals("1", ((TextView) sheet.findViewById(R.id.scanned_bu)).getText().toString());
        assertEquals("0", ((TextView) sheet.findViewById(R.id.scanned_cu)).getText().toString());
        assertEquals("1", ((TextView) sheet.findViewById(R.id.scanned_total)).getText().toString());

        sheet.findViewById(R.id.edit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefectiveUnitDetailActivity.class.getName(), next.getComponent().getClassName());
        String[] extras = {"OrderNo", "DO2001", "DistrictID", "11", "WHCode", "501", "UnitType", "BU", "Make", "ECIL", "Model", "M2"};
        // The array holds key and value pairs, so the loop steps by two.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
        }
    }
}
