/*
 * Opens the home dashboard after logging in with one pending defective row. It checks the badge
 * counts, the single update dialog, the closed FLC tile, and that uploading the row hides the
 * upload badge on resume. It also checks that finishing Home early shows no second dialog.
 */
package ser.dhanu.sec.evm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ser.dhanu.sec.evm.AppTestBase;
import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void dashboardShowsCountsPendingUploadUpdateAndClosedTiles() {
        logIn();
        long id = EMSApp.getDbHelper().insertDefective("11", "501", "DO2001", "B1", "BU", "ECIL", "M2", "2019", "ECB100001", "dev");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Counts and the update check come from background work, so they are read after
        // waitForTasks.
        waitForTasks();

        int[] badges = {R.id.txtStockBadge, R.id.txtDefectiveBadge, R.id.txtIntrastateBadge, R.id.txtFLCBadge,
                R.id.txtIntradistBadge, R.id.txtUploadBadge};
        // Expected badge texts follow the order of the ids above, so the defective and upload
        // badges read 1 with the inserted row.
        String[] counts = {"2", "1", "1", "1", "1", "1"};
        for (int i = 0; i < badges.length; i++) {
            TextView badge = home.findViewById(badges[i]);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(counts[i], badge.getText().toString());
        }
        // Exactly one dialog, the update notice, has been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("v2.8 update available!", ((TextView) update.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        home.findViewById(R.id.rellay_flc).performClick();
        assertEquals("This service is currently closed. !!", ShadowToast.getTextOfLatestToast());

        // once the row is uploaded, coming back to Home hides the badge
        EMSApp.getDbHelper().update(String.valueOf(id), "defective");
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.txtUploadBadge).getVisibility());
        // leaving before the update check answers: no dialog on the closed screen
        home.finish();
        waitForTasks();
        // The shown-dialog count stays at 1 after finishing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
