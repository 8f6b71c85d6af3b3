/*
 * Shows the scans of the kind picked in the spinner that still wait for upload, and sends either
 * one row or every listed row to the web service. The spinner, pull-to-refresh, a row's delete
 * action and the end of each upload all reload the list through getPendingUpload, which reads the
 * database and rebuilds the adapter. Uploads run in UploadAsync off the main thread. Each id is
 * read back from its kind's table and passed to that kind's service call, and the row is then
 * marked uploaded or keeps the service's answer as its reason.
 */
package ser.dhanu.sec.evm.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.adapter.AdapterListReport;
import ser.dhanu.sec.evm.database.DatabaseHelper;
import ser.dhanu.sec.evm.model.PendingUpload;
import ser.dhanu.sec.evm.util.Contants;
import ser.dhanu.sec.evm.webservice.callWebService;

/**
 * Lists the scans of one kind that are not uploaded yet and sends them to the service, one row or
 * all of them; a row the service refuses stays pending with the service's answer as its reason.
 */
public class UploadActivity extends AppCompatActivity {
    private Spinner spn;
    Button btnUploadAll;
    SwipeRefreshLayout historySwipeRefreshLayout;
    RecyclerView historyRecyclerView;
    AdapterListReport adp;
    /**
     * The rows now on screen; Upload All sends exactly these ids, so it follows the last reload
     * rather than the database.
     */
    List<PendingUpload> datamodel;
    /**
     * The tags of the spinner's kinds, in the order of @array/upload: Stock, Defective, Intra
     * State, FLC, Intra District.
     */
    String[] tags = {"S", "D", "I", "F", "A"};
    /**
     * The tag of the kind shown. It starts at "S" to match the spinner's first entry, and it is
     * read when an upload starts and when a row is deleted.
     */
    String Tag = "S";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        spn = findViewById(R.id.spn);
        btnUploadAll = findViewById(R.id.btnUploadAll);
        historySwipeRefreshLayout = findViewById(R.id.historySwipeRefreshLayout);
        historyRecyclerView = findViewById(R.id.historyRecyclerView);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tags, so the spinner's entries must stay in the same order as
                // tags; a sixth entry would throw ArrayIndexOutOfBoundsException.
                Tag = tags[position];
                getPendingUpload();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        historySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPendingUpload();
                // The reload runs synchronously on this thread, so the refresh indicator can be
                // stopped right after it.
                historySwipeRefreshLayout.setRefreshing(false);
            }
        });
        btnUploadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty list an empty array is passed, so the task uploads nothing and
                // just reloads the list.
                String[] ids = new String[datamodel.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = datamodel.get(i).Slno;
                }
                upload(ids);
            }
        });

        // Loads the default kind so that datamodel is set before Upload All can be pressed.
        getPendingUpload();
    }

    /**
     * Reads the pending rows of the kind shown into a new adapter.
     */
    private void getPendingUpload() {
        // Each call builds a new adapter instead of notifying the old one, so the click listener
        // below has to be set again every time.
        datamodel = EMSApp.getDbHelper().getPendingUploadList(Tag);
        adp = new AdapterListReport(UploadActivity.this, datamodel);
        historyRecyclerView.setAdapter(adp);
        adp.setOnItemClickListener(new AdapterListReport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, PendingUpload obj, int pos, String operation) {
                // "U" uploads just this row, and "D" deletes it from the shown kind's table and
                // reloads; any other operation is ignored.
                if (operation.equals("U")) {
                    upload(obj.Slno);
                } else if (operation.equals("D")) {
                    EMSApp.getDbHelper().delete(obj.Slno, Tag);
                    getPendingUpload();
                }
            }
        });
    }

    private void upload(String... ids) {
        // Without a connection no task starts and the list stays as it is.
        if (Contants.isInternetAvailable(getApplicationContext())) {
            // The task takes Tag now, so switching the spinner while it runs doesn't send the ids
            // to another kind's call.
            new UploadAsync(Tag).execute(ids);
        } else {
            Toast.makeText(getApplicationContext(), "Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uploads the rows with the given ids, all of the kind that was shown when it started, then
     * reads the list again.
     */
    private class UploadAsync extends AsyncTask<String, Integer, Integer> {
        /**
         * One service client per task, used for every row of the batch.
         */
        callWebService cws = new callWebService();
        String kind;

        UploadAsync(String kind) {
            this.kind = kind;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EMSApp.getInstance().progressON(UploadActivity.this, "Uploading...");
        }

        @Override
        protected Integer doInBackground(String... ids) {
            // Rows are sent one after another on the background thread; a refused row only gets
            // its reason and the loop goes on.
            for (String id : ids) {
                uploadRow(id);
            }
            // The count isn't read by onPostExecute.
            return ids.length;
        }

        /**
         * Sends one row with its kind's call. The columns are read by the positions of the kind's
         * get*ByID SELECT: intradistrict has BLOCK_ID at 2, flc has ISFLCPASSED, PINK_SLIP_NO and
         * DEFECTIVE_TYPE at 10 to 12. "1" marks the row uploaded, any other answer is its reason.
         */
        private void uploadRow(String id) {
            DatabaseHelper db = EMSApp.getDbHelper();
            String MobileNo = EMSApp.getSession().getUserID();
            String rslt = null, table;
            Cursor c;
            if (kind.equals("S")) {
                table = "stock";
                c = db.getStockByID(id);
                if (c.moveToFirst()) {
                    rslt = cws.InsertStock(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), MobileNo, c.getString(11), c.getString(12), c.getString(13), c.getString(14));
                }
            } else if (kind.equals("D")) {
                table = "defective";
                c = db.getDefectiveByID(id);
                if (c.moveToFirst()) {
                    rslt = cws.IU_DefectiveOrderScan(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), MobileNo, c.getString(11), c.getString(12));
                }
            } else if (kind.equals("I")) {
                table = "intrastate";
                c = db.getIntrastateByID(id);
                if (c.moveToFirst()) {
                    rslt = cws.IU_ItraStateReceiveScan(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), MobileNo, c.getString(11), c.getString(12));
                }
            } else if (kind.equals("A")) {
                table = "intradistrict";
                c = db.getIntradistrictByID(id);
                if (c.moveToFirst()) {
                    rslt = cws.IU_ItraDistrictReceiveScan(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), MobileNo, c.getString(12), c.getString(13));
                }
            } else {
                table = "flc";
                c = db.getFLCByID(id);
                if (c.moveToFirst()) {
                    rslt = cws.IU_FLCScan(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), MobileNo, c.getString(14), c.getString(15));
                }
            }
            // Closed in every branch, whether or not the cursor had a row.
            c.close();
            // no row: it was uploaded or deleted meanwhile
            if (rslt == null) {
                return;
            }
            // The two-argument update takes the row off the pending list, while the three-argument
            // one keeps it listed with rslt as its Reason.
            if (rslt.equals("1")) {
                db.update(id, table);
            } else {
                db.update(id, table, rslt);
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread after every row is done, so the reload sees all the updates.
            EMSApp.getInstance().progressOFF();
            getPendingUpload();
        }
    }
}
