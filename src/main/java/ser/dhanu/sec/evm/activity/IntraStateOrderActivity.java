/*
 * Fetches intra-state orders from a web service as XML, parses them off the UI thread into
 * IntraStateOrder rows and shows them in a searchable RecyclerView. onCreate and the mark chip
 * check connectivity, then start getIntraStateOrderAsync. Its doInBackground fills datamodel, and
 * onProgressUpdate then builds a fresh adapter and wires the item clicks. Tapping an order opens a
 * bottom-sheet dialog showing locally counted BU and CU scans for that order, read by getBUCU,
 * with buttons that open IntraStateUnitDetailActivity for CU or BU units. The adapter, the dialog
 * and the scan-count views are fields shared between these steps.
 */
package ser.dhanu.sec.evm.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.adapter.AdapterIntraState;
import ser.dhanu.sec.evm.model.IntraStateOrder;
import ser.dhanu.sec.evm.util.Contants;
import ser.dhanu.sec.evm.webservice.callWebService;

public class IntraStateOrderActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Holds this activity so the anonymous listeners and the async task can pass it as a Context
     * for the adapter, the dialog and intents, where `this` would mean the listener itself.
     */
    private AppCompatActivity appCompatActivity;
    SwipeRefreshLayout _swipeRefreshLayout;
    /**
     * Stays null until a load returns at least one row, so the search listener must check it
     * before filtering.
     */
    AdapterIntraState adp;
    RecyclerView mRecyclerView;
    View view;
    private BottomSheetBehavior mBehavior;
    private View bottom_sheet;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Point at the views of the most recently inflated bottom sheet; getBUCU writes into them, so
     * they must be bound before it runs.
     */
    private TextView  scanned_bu,scanned_cu,scanned_total;
    AppCompatImageView close_btn;

/**
 * Set only in onCreateOptionsMenu, and only when the menu has a search item with an action view.
 */
private SearchView searchView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intrastateorder);
        appCompatActivity = IntraStateOrderActivity.this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("IntraState Order");
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        _swipeRefreshLayout = findViewById(R.id.swifeRefresh);
        mRecyclerView=findViewById(R.id.cardList) ;
        bottom_sheet = findViewById(R.id.bottom_sheet);
        // Controls the bottom sheet inside the layout; it is only used to collapse that sheet
        // before an order dialog opens.
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        Chip markChip = findViewById(R.id.mark);
        Chip detailsChip = findViewById(R.id.details);

        // Reruns the same load as onCreate; each tap starts a new task, and its results replace
        // the adapter when they arrive.
        markChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Contants.isInternetAvailable(getApplicationContext())) {
                    // The three integers reach doInBackground as params, which it does not read.
                    new getIntraStateOrderAsync().execute(1,1,1);
                }else{
                    _swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(),
                            "Sorry! You are unable to connect Internet. !!",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        detailsChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Initial load when the screen opens; without a connection the list stays empty and a
        // toast explains why.
        if (Contants.isInternetAvailable(getApplicationContext())) {
            new getIntraStateOrderAsync().execute(1,1,1);
        }else{
            _swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getApplicationContext(),
                    "Sorry! You are unable to connect Internet. !!",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must be called for every new adapter, since each load creates a fresh one without the
     * previous listener.
     */
    private void setOrderClickListener(AdapterIntraState adp) {
        adp.setOnItemClickListener(new AdapterIntraState.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IntraStateOrder obj, int pos) {
                showOrderBottomSheetDialog( obj);
            }
        });
    }
    private void showOrderBottomSheetDialog(final IntraStateOrder obj) {
        // Collapses the in-layout sheet so the dialog does not appear over an expanded sheet.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Inflated with no parent; the dialog supplies one through setContentView below.
        @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.bottomsheet_order, null);
        scanned_bu=view.findViewById(R.id.scanned_bu);
        scanned_cu=view.findViewById(R.id.scanned_cu);
        scanned_total=view.findViewById(R.id.scanned_total);
        // Fills the three count views just bound above; if the database has no row for the order,
        // they keep their layout defaults.
        getBUCU(obj.OrderNo);
        TextView title=view.findViewById(R.id.title);
        title.setText("Order No: "+obj.OrderNo);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        // Show and edit start the same detail screen with the same extras; they differ only in
        // UnitType, CU here and BU in the edit button.
        view.findViewById(R.id.show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appCompatActivity, IntraStateUnitDetailActivity.class);
                intent.putExtra("OrderNo", obj.OrderNo);
                intent.putExtra("FromDistrictID", obj.FromDistrictID);
                intent.putExtra("ToDistrictID", obj.ToDistrictID);
                intent.putExtra("UnitType", "CU");
                intent.putExtra("Make", obj.Make);
                intent.putExtra("Model", obj.Model);
                startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appCompatActivity, IntraStateUnitDetailActivity.class);
                intent.putExtra("OrderNo", obj.OrderNo);
                intent.putExtra("FromDistrictID", obj.FromDistrictID);
                intent.putExtra("ToDistrictID", obj.ToDistrictID);
                intent.putExtra("UnitType", "BU");
                intent.putExtra("Make", obj.Make);
                intent.putExtra("Model", obj.Model);
                startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });

        // A new dialog is made each time; the button listeners read mBottomSheetDialog when
        // clicked, so they dismiss this instance.
        mBottomSheetDialog = new BottomSheetDialog(appCompatActivity);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mBottomSheetDialog.show();
        // Clears the field once the dialog is gone, so a stale dialog is not kept after dismissal.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });

    }
    /**
     * Queries the local database for the order with type "I" and reads column 0 as the BU count
     * and column 1 as the CU count. Both columns hold integer text, for example "3" and "5",
     * giving a total of 8.
     */
    public void getBUCU(String OrderNo) {
        Cursor c = EMSApp.getDbHelper().getNoOfBUCU(OrderNo,"I");
        if (c.moveToFirst()) {
            int bu = Integer.parseInt(c.getString(0));
            int cu = Integer.parseInt(c.getString(1));
            int total = bu + cu;
            scanned_bu.setText(String.valueOf(bu));
            scanned_cu.setText(String.valueOf(cu));
            scanned_total.setText(String.valueOf(total));
        }
        // Closed whether or not a row was found.
        c.close();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_main, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
        }
        // Search is wired only when the menu item actually supplied a SearchView.
        if (searchView != null) {
            search(searchView);
            searchView.setQueryHint(getResources().getString(R.string.hintSearchMess));

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // filtering already happens as text changes.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the current list on every keystroke; before any successful load there is
                // nothing to filter and typing has no effect.
                if (adp != null) {
                    adp.getFilter().filter(newText);
                }
                return true;
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * datamodel is filled on the background thread and only read afterwards on the UI thread in
     * onProgressUpdate, so the two never touch it at the same time.
     */
    private class getIntraStateOrderAsync extends AsyncTask<Integer, Integer, Integer> {
        public getIntraStateOrderAsync() {
        }
        callWebService cws = new callWebService();
        List<IntraStateOrder> datamodel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            _swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Counts parsed orders; onProgressUpdate uses this count to choose between showing the
            // list and showing the "Not Found" toast.
            int cnt = 0;
            datamodel = new ArrayList<IntraStateOrder>();
            // Blocking network call made on the worker thread; it returns the XML text that is
            // parsed below.
            String rslt = cws.IntraStateOrderReceiverList();
            XmlPullParserFactory factory = null;
            try {
                factory = XmlPullParserFactory.newInstance();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            factory.setNamespaceAware(true);
            XmlPullParser xpp = null;
            try {
                xpp = factory.newPullParser();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                xpp.setInput(new StringReader(rslt));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            int eventType = 0;
            try {
                eventType = xpp.getEventType();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            // Walks the pull-parser events until END_DOCUMENT; each start tag named "t", in any
            // letter case, becomes one order.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equalsIgnoreCase("t")) {
                        IntraStateOrder e = new IntraStateOrder();
                        try {
                            // Attributes are read by position, not by name, so the server's
                            // attribute order must match this mapping; for example, index 3 is
                            // taken as ToDistrictID whatever its name.
                            e.OrderNo = xpp.getAttributeValue(0);
                            e.FromDistrictID = xpp.getAttributeValue(1);
                            e.FromDistrictName = xpp.getAttributeValue(2);
                            e.ToDistrictID = xpp.getAttributeValue(3);
                            e.ToDistrictName=xpp.getAttributeValue(4);
                            e.Make = xpp.getAttributeValue(5);
                            e.Model = xpp.getAttributeValue(6);
                            e.AllocateBU = xpp.getAttributeValue(7);
                            e.AllocateCU=xpp.getAttributeValue(8);
                            e.orderDateTime=xpp.getAttributeValue(9);
                            e.assignedDateTime=xpp.getAttributeValue(10);
                            // Reached only if all eleven attributes were read; a failure in any of
                            // them drops that row before it is added or counted.
                            datamodel.add(e);
                            cnt = cnt + 1;
                        } catch (Exception ec) {
                            // rows with missing attributes are skipped
                        }
                    }
                }
                try {
                    // A parse or IO error ends the loop but keeps the rows parsed so far.
                    eventType = xpp.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Hands the count to onProgressUpdate on the UI thread, which is where the list is
            // actually built, not in onPostExecute.
            publishProgress(cnt);
            return cnt;
        }


        @Override
        protected void onPostExecute(Integer result) {
            _swipeRefreshLayout.setRefreshing(false);
            // Drops the web service client once the task is finished with it.
            cws=null;
            _swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the parsed count; zero shows a toast and detaches any earlier adapter
            // so old rows disappear.
            if(values[0]>0) {
                // Each load gets a new adapter over its own datamodel list, which the search
                // filter then works on.
                adp = new AdapterIntraState( appCompatActivity, datamodel);
                mRecyclerView.setAdapter(adp);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // Wires order taps to the bottom sheet for this new adapter.
                setOrderClickListener(adp);
            }else{
                Toast.makeText(getApplicationContext(), "Not Found !!", Toast.LENGTH_LONG).show();
                mRecyclerView.setAdapter(null);
            }
            _swipeRefreshLayout.setRefreshing(false);
        }
    }
}
