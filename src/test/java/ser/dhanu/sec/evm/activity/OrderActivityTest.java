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

public class OrderActivityTest extends AppTestBase {

    /** Home's tile lists the stock orders, search narrows them, the sheet counts and opens the BU scan. */
    @Test
    public void homeTileListsSearchesAndOpensStockScanFromSheet() {
        logIn();
        EMSApp.getDbHelper().insertStock("11", "501", "SO1001", "B1", "CU", "ECIL", "M2", "2019", "ECC900001", "dev", "Y", "WH 9");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rellay_sendreceive).performClick();
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.cardList);
        waitForTasks();
        assertEquals("Order No : SO1001", ((TextView) row(list, 0).findViewById(R.id.tvOrderNo)).getText().toString());
        assertEquals("Order No : SO1002", ((TextView) row(list, 1).findViewById(R.id.tvOrderNo)).getText().toString());

        row(list, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) sheet.findViewById(R.id.scanned_bu)).getText().toString());
        assertEquals("1", ((TextView) sheet.findViewById(R.id.scanned_cu)).getText().toString());
        assertEquals("1", ((TextView) sheet.findViewById(R.id.scanned_total)).getText().toString());

        sheet.findViewById(R.id.edit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnitDetailActivity.class.getName(), next.getComponent().getClassName());
        String[] extras = {"OrderNo", "SO1001", "DistrictID", "11", "WHCode", "501", "UnitType", "BU", "Make", "ECIL", "Model", "M2"};
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
        }

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("1002", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Order No : SO1002", ((TextView) row(list, 0).findViewById(R.id.tvOrderNo)).getText().toString());
    }
}
