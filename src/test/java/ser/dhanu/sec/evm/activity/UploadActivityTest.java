package ser.dhanu.sec.evm.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Filter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ser.dhanu.sec.evm.AppTestBase;
import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.database.DatabaseHelper;
import ser.dhanu.sec.evm.model.PendingUpload;

public class UploadActivityTest extends AppTestBase {

    /** Lays the screen out (the spinner reports its choice, the list makes its rows). */
    private static RecyclerView list(UploadActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.historyRecyclerView);
    }

    private static <T extends View> T firstRow(UploadActivity activity, int id) {
        return list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static void assertFields(List<Map<String, String>> records, String... nameValues) {
        assertEquals(1, records.size());
        for (int i = 0; i < nameValues.length; i += 2) {
            assertEquals(nameValues[i], nameValues[i + 1], records.get(0).get(nameValues[i]));
        }
        assertTrue(records.get(0).get("ActionDate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void stockAndFLCRowsUploadFromHome() {
        logIn();
        EMSApp.getDbHelper().insertStock("11", "501", "SO1001", "B1", "BU", "ECIL", "M2", "2019", "ECB900001", "dev-1", "No", "Bihar");
        EMSApp.getDbHelper().insertFLC("11", "501", "AN5001", "B2", "CU", "ECIL", "M2", "2018", "ECC900002", "No", "PS77", "2", "dev-1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitForTasks();
        TextView badge = home.get().findViewById(R.id.txtUploadBadge);
        assertEquals("2", badge.getText().toString());

        home.get().findViewById(R.id.rellay_pendingupload).performClick();
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        firstRow(upload, R.id.shareImageView).performClick();
        waitForTasks();
        assertEquals(0, list(upload).getAdapter().getItemCount());

        ((Spinner) upload.findViewById(R.id.spn)).setSelection(3);
        assertEquals(1, list(upload).getAdapter().getItemCount());
        upload.findViewById(R.id.btnUploadAll).performClick();
        waitForTasks();
        assertEquals(0, list(upload).getAdapter().getItemCount());

        assertFields(service.stored("IU_StockEntryOrderScan"), "DistrictID", "11", "WHCode", "501", "OrderNo", "SO1001",
                "UnitType", "BU", "Make", "ECIL", "Model", "M2", "ManufacturingYear", "2019", "UnitNo", "ECB900001",
                "BoxNo", "B1", "MobileNo", "9876543210", "IMEI", "dev-1", "IsWorking", "No", "FromState", "Bihar");
        assertFields(service.stored("IU_FLCScan"), "DistrictID", "11", "WHCode", "501", "AnnouncementID", "AN5001",
                "UnitType", "CU", "ManufacturingYear", "2018", "UnitNo", "ECC900002", "BoxNo", "B2", "IsFLCPass", "No",
                "PinkslipNo", "PS77", "DefectTypeID", "2", "MobileNo", "9876543210", "IMEI", "dev-1");

        upload.finish();
        home.pause().resume();
        waitForTasks();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void refusedRowKeepsItsReasonUntilDeleted() {
        logIn();
        DatabaseHelper db = EMSApp.getDbHelper();
        db.insertIntradistrict("11", "8", "501", "ID4001", "B3", "BU", "ECIL", "M2", "2019", "ECB300001", "dev-1");
        db.insertIntradistrict("11", "8", "501", "ID4999", "B3", "CU", "ECIL", "M2", "2019", "ECC300002", "dev-1");
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        ((Spinner) upload.findViewById(R.id.spn)).setSelection(4);
        assertEquals(2, list(upload).getAdapter().getItemCount());
        upload.findViewById(R.id.btnUploadAll).performClick();
        waitForTasks();

        assertFields(service.stored("IU_ItraDistrictReceiveScan"), "DistrictID", "11", "BlockID", "8", "WHCode", "501",
                "OrderNo", "ID4001", "UnitType", "BU", "UnitNo", "ECB300001", "BoxNo", "B3", "IMEI", "dev-1");
        assertEquals(1, list(upload).getAdapter().getItemCount());
        TextView reason = firstRow(upload, R.id.tvReason);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("Reason : Order ID4999 not found", reason.getText().toString());

        upload.datamodel.get(0).Reason = null;
        upload.adp.notify(0);
        assertEquals(View.GONE, firstRow(upload, R.id.tvReason).getVisibility());

        // a row put above it: the delete still takes the row tapped
        upload.adp.insertItem(0, new PendingUpload("0", "ID4000", "", null, "B3", "ECB300003", "BU"));
        list(upload).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteImageView).performClick();
        assertEquals(0, list(upload).getAdapter().getItemCount());
        assertTrue(db.getPendingUploadList("A").isEmpty());
    }

    @Test
    public void filterMatchesAnyCaseAndSwapsRowsOnTheUIThread() throws Exception {
        EMSApp.getDbHelper().insertStock("11", "501", "SO1001", "B1", "BU", "ECIL", "M2", "2019", "ECB900001", "dev-1", "No", "Bihar");
        EMSApp.getDbHelper().insertStock("11", "501", "SO1001", "B2", "CU", "ECIL", "M2", "2019", "ECC900002", "dev-1", "No", "Bihar");
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        assertEquals(2, list(upload).getAdapter().getItemCount());

        // Robolectric filters on the calling thread: run the filter thread's part alone
        Filter filter = upload.adp.getFilter();
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        performFiltering.invoke(filter, "ECB");
        assertEquals(2, upload.adp.getItemCount());

        filter.filter("ECB");
        assertEquals(1, list(upload).getAdapter().getItemCount());
    }
}
