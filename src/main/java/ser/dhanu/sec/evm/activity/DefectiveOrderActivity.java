/*
 * Loads a list of defective orders from a web service and lets the user open per-order unit
 * details. On create and on each swipe-to-refresh, an AsyncTask fetches an XML string, turns each
 * "t" element's first seven attributes into an Order, and hands the list to a sectioned adapter in
 * onProgressUpdate on the UI thread. Tapping an order opens a bottom sheet dialog with BU and CU
 * counts read from the local database, plus buttons that open the unit detail screen for CU or BU.
 * Once the adapter exists, the search box filters it as the user types.
 */
package ser.dhanu.sec.evm.activity;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.adapter.AdapterListSectioned;
import ser.dhanu.sec.evm.model.Order;
import ser.dhanu.sec.evm.util.Contants;
import ser.dhanu.sec.evm.webservice.callWebService;

public class DefectiveOrderActivity extends AppCompatActivity {
    Toolbar toolbar;
    SwipeRefreshLayout _swipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Holds this activity so anonymous listeners and the AsyncTask can use it as the context for
     * intents, dialogs and the adapter.
     */
    private AppCompatActivity appCompatActivity;
    /**
     * Controls the bottom_sheet view embedded in the layout; it is only collapsed before a
     * separate order dialog is shown.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * The order dialog currently on screen; the dismiss listener sets it to null, so it is
     * non-null only while a sheet is open.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private View bottom_sheet;
    AppCompatImageView close_btn;
    private SearchView searchView = null;
    View view;

    /**
     * These point into the most recently inflated sheet, and getBUCU writes into them, so they
     * must be assigned before getBUCU runs.
     */
    private TextView scanned_bu;
    private TextView scanned_cu;
    private TextView scanned_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        appCompatActivity = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Defective Order");
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        _swipeRefreshLayout = findViewById(R.id.swifeRefresh);
        mRecyclerView = findViewById(R.id.cardList);

        bottom_sheet = findViewById(R.id.bottom_sheet);
        mBehavior = BottomSheetBehavior.from(bottom_sheet);

        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // When offline, the spinner that the swipe started is stopped here, because no task will
        // run to clear it.
        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing the whole screen
                boolean checkInternet= Contants.isInternetAvailable(getApplicationContext());
                if(checkInternet){
                    // doInBackground ignores the three arguments; only the order count it returns
                    // matters.
                    new getDefectiveOrderAsync().execute(1,1,1);
                }else{
                    _swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(),"Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The first load uses the same connectivity check and fallback as a manual refresh.
        boolean checkInternet=Contants.isInternetAvailable(getApplicationContext());
        if(checkInternet){
            new getDefectiveOrderAsync().execute(1,1,1);
        }else{
            _swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getApplicationContext(),"Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stays null until a load returns at least one order; the search listener checks for null
     * before filtering.
     */
    AdapterListSectioned adp;

    private void setOrderClickListener(AdapterListSectioned adp) {
        adp.setOnItemClickListener(new AdapterListSectioned.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Order obj, int pos) {
                showOrderBottomSheetDialog(obj);
            }
        });
    }

    /**
     * Builds a new dialog and view on every tap, so the counts and title always belong to the
     * tapped order.
     */
    private void showOrderBottomSheetDialog(final Order obj) {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_order, null);

        scanned_bu = sheetView.findViewById(R.id.scanned_bu);
        scanned_cu = sheetView.findViewById(R.id.scanned_cu);
        scanned_total = sheetView.findViewById(R.id.scanned_total);

        // Must come after the three count views are found, since getBUCU writes straight into
        // them.
        getBUCU(obj.OrderNo);

        TextView title = sheetView.findViewById(R.id.title);
        title.setText("Order No: "+obj.OrderNo);

        (sheetView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });


        (sheetView.findViewById(R.id.show)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the unit detail screen with UnitType "CU"; the edit button below passes
                // the same extras but "BU".
                Intent intent = new Intent(appCompatActivity, DefectiveUnitDetailActivity.class);
                intent.putExtra("OrderNo", obj.OrderNo);
                intent.putExtra("DistrictID", obj.DistrictID);
                intent.putExtra("WHCode", obj.WHCode);
                intent.putExtra("UnitType", "CU");
                intent.putExtra("Make", obj.Make);
                intent.putExtra("Model", obj.Model);

                startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });

        (sheetView.findViewById(R.id.edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(appCompatActivity, DefectiveUnitDetailActivity.class);
                intent.putExtra("OrderNo", obj.OrderNo);
                intent.putExtra("DistrictID", obj.DistrictID);
                intent.putExtra("WHCode", obj.WHCode);
                intent.putExtra("UnitType", "BU");
                intent.putExtra("Make", obj.Make);
                intent.putExtra("Model", obj.Model);

                startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });

        // Created after the listeners are attached, which is fine because they read
        // mBottomSheetDialog at click time and so see this dialog.
        mBottomSheetDialog = new BottomSheetDialog(appCompatActivity);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mBottomSheetDialog.show();
        // Clearing the field on dismiss lets the next tap build a fresh dialog.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }

    /**
     * Reads only the first cursor row: column 0 is the BU count and column 1 the CU count, both
     * held as strings. For example, "3" and "2" show 3, 2 and a total of 5. If there is no row,
     * the views keep their layout text. A null or non-numeric value makes Integer.parseInt throw.
     */
    public void getBUCU(String OrderNo){
        Cursor c = EMSApp.getDbHelper().getNoOfDefectiveBUCU(OrderNo);
        if (c.moveToFirst()) {
            int bucount = Integer.parseInt(c.getString(0));
            int cucount = Integer.parseInt(c.getString(1));
            int total = bucount + cucount;
            scanned_bu.setText(String.valueOf(bucount));
            scanned_cu.setText(String.valueOf(cucount));
            scanned_total.setText(String.valueOf(total));
        }

        // The cursor is closed whether or not a row was found.
        c.close();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_main, menu);
        // The search field is wired up only if the menu has the search item with a SearchView
        // action view.
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }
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

    /**
     * Filters the list on every keystroke; returning false on submit leaves the default submit
     * handling in place.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter only exists once orders have been loaded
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

    private class getDefectiveOrderAsync extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Rebuilt on each run in doInBackground, then read on the UI thread by onProgressUpdate to
         * build the adapter.
         */
        List<Order> datamodel;
        callWebService cws = new callWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            _swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            datamodel = new ArrayList<>();

            // The whole response arrives as one XML string, which is parsed below.
            String rslt = cws.DefectiveOrderList();

            XmlPullParserFactory factory = null;
            try {
                factory = XmlPullParserFactory.newInstance();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            // If newInstance failed, factory is still null here and this call throws, because the
            // exception above is only logged.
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

            // Counts only the Order objects actually added, so it matches datamodel's size.
            int cnt = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Attributes are taken by position, not by name: index 0 to 6 map to OrderNo,
                    // DistrictID, WHCode, Make, Model, OrderDateTime and AssignedDateTime. The
                    // response must list them in that order.
                    if (xpp.getName().equalsIgnoreCase("t")) {
                        Order e = new Order();
                        // A "t" element with fewer than seven attributes makes getAttributeValue
                        // throw. The empty catch then skips that element, so it is neither added
                        // nor counted.
                        try {
                            e.OrderNo = xpp.getAttributeValue(0);
                            e.DistrictID = xpp.getAttributeValue(1);
                            e.WHCode = xpp.getAttributeValue(2);
                            e.Make = xpp.getAttributeValue(3);
                            e.Model = xpp.getAttributeValue(4);
                            e.OrderDateTime = xpp.getAttributeValue(5);
                            e.AssignedDateTime = xpp.getAttributeValue(6);

                            datamodel.add(e);
                            cnt += 1;
                        } catch (Exception ee) {

                        }

                    }
                }
                // A parse or IO error ends the loop but keeps the orders read so far, which are
                // still shown.
                try {
                    eventType = xpp.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Sends the count to onProgressUpdate, which runs on the UI thread and builds the
            // list; onPostExecute only stops the spinner.
            publishProgress(cnt);
            return cnt;

        }

        @Override
        protected void onPostExecute(Integer result) {
            _swipeRefreshLayout.setRefreshing(false);

            // Drops the web service helper once the run is over; each refresh creates a new task
            // with its own helper.
            cws = null;

            // Both branches are empty, so the result has no effect here; results are shown in
            // onProgressUpdate.
            if (result > 0) {

            }else{

            }
            _swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // A positive count replaces the adapter with one over the new list. Zero shows "Not
            // Found !!" and clears the RecyclerView.
            if (values[0] > 0) {
                adp = new AdapterListSectioned(appCompatActivity, datamodel);
                mRecyclerView.setAdapter(adp);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // The click listener is attached to each new adapter, since the old adapter's
                // listener does not carry over.
                setOrderClickListener(adp);
            } else {
                Toast.makeText(getApplicationContext(), "Not Found !!", Toast.LENGTH_LONG).show();
                mRecyclerView.setAdapter(null);
            }

            // Stopped here as well as in onPostExecute, so the spinner ends as soon as the list is
            // shown.
            _swipeRefreshLayout.setRefreshing(false);
        }
    }

}
