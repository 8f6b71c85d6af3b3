/*
 * Loads intra-district orders from a web service when the screen opens and on each
 * swipe-to-refresh, but only when a connectivity check passes. The XML reply is parsed on a
 * background thread into IntraDistrictOrder objects, which are shown in a RecyclerView. Tapping an
 * order opens a bottom-sheet dialog with locally stored BU and CU counts for that order, plus two
 * buttons that open IntraDistrictUnitDetailActivity with the order's IDs, make and model. The
 * adapter field adp is shared with the toolbar search view, which filters the list as the query
 * text changes. adp stays null until the first load that finds at least one order.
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
import ser.dhanu.sec.evm.adapter.AdapterIntraDistrict;
import ser.dhanu.sec.evm.model.IntraDistrictOrder;
import ser.dhanu.sec.evm.util.Contants;
import ser.dhanu.sec.evm.webservice.callWebService;

public class IntraDistrictOrderActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Holds this activity so anonymous listeners and the inner task can pass it as the Context for
     * intents, dialogs and the adapter.
     */
    private AppCompatActivity appCompatActivity;
    SwipeRefreshLayout _swipeRefreshLayout;
    RecyclerView mRecyclerView;
    AdapterIntraDistrict adp;
    /**
     * The order dialog currently on screen; its dismiss listener sets this back to null, and the
     * close, show and edit buttons dismiss it through this field.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private View bottom_sheet;
    /**
     * Behavior of the bottom_sheet view in the activity's own layout; it is used only to collapse
     * that sheet before an order dialog opens.
     */
    private BottomSheetBehavior mBehavior;
    View view;
    AppCompatImageView close_btn;
    /**
     * These point into the most recently inflated order sheet; getBUCU writes into them, so they
     * must be looked up before it runs.
     */
    private TextView scanned_bu, scanned_cu, scanned_total;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        appCompatActivity = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Intra District Order");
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
        // Connectivity is checked again on every pull; when it fails, the spinner is stopped here
        // because no task will run to stop it.
        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isInternet= Contants.isInternetAvailable(getApplicationContext());
                if(isInternet) {
                // The three integers are never read by doInBackground; they only satisfy the
                // varargs of execute.
                new getIntraDistrictOrderAsync().execute(1, 1, 1);
                }else {
                    _swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(),"Sorry! You are unable to connect Internet. !!",Toast.LENGTH_LONG).show();
                }
            }
        });
        // The first load uses the same check-then-fetch path as a refresh.
        boolean conn=Contants.isInternetAvailable(getApplicationContext());
        if(conn) {
        new getIntraDistrictOrderAsync().execute(1, 1, 1);
        }else
        {
            _swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getApplicationContext(),"Sorry! You are unable to connect Internet. !!",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The listener belongs to one adapter instance, so it must be attached again each time a new
     * adapter is built.
     */
    private void setOrderClickListener(AdapterIntraDistrict adp) {
        adp.setOnItemClickListener(new AdapterIntraDistrict.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IntraDistrictOrder obj, int pos) {
                showOrderBottomSheetDialog(obj);
            }
        });
    }
    /**
     * Builds a fresh sheet view and dialog on every tap, after collapsing the layout's own bottom
     * sheet if it is expanded.
     */
    private void showOrderBottomSheetDialog(IntraDistrictOrder obj) {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_order, null);
        scanned_bu=view.findViewById(R.id.scanned_bu);
        scanned_cu=view.findViewById(R.id.scanned_cu);
        scanned_total=view.findViewById(R.id.scanned_total);
        // Runs only after the three count views above are found, because it writes the stored
        // counts for this order number into them.
        getBUCU(obj.OrderNo);
        ((TextView) view.findViewById(R.id.title)).setText("Order No: " + obj.OrderNo);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        // The show button opens the detail screen with UnitType "CU"; apart from that value, its
        // extras are the same as the edit button's.
        view.findViewById(R.id.show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(appCompatActivity, IntraDistrictUnitDetailActivity.class);
                in.putExtra("OrderNo", obj.OrderNo);
                in.putExtra("FromDistrictID", obj.FromDistrictID);
                in.putExtra("ToDistrictID", obj.ToDistrictID);
                in.putExtra("FromBlockID", obj.FromBlockID);
                in.putExtra("ToBlockID", obj.ToBlockID);
                in.putExtra("UnitType", "CU");
                in.putExtra("Make", obj.Make);
                in.putExtra("Model", obj.Model);
                startActivity(in);
                mBottomSheetDialog.dismiss();
            }
        });
        // The edit button sends the same extras but with UnitType "BU".
        view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(appCompatActivity, IntraDistrictUnitDetailActivity.class);
                in.putExtra("OrderNo", obj.OrderNo);
                in.putExtra("FromDistrictID", obj.FromDistrictID);
                in.putExtra("ToDistrictID", obj.ToDistrictID);
                in.putExtra("FromBlockID", obj.FromBlockID);
                in.putExtra("ToBlockID", obj.ToBlockID);
                in.putExtra("UnitType", "BU");
                in.putExtra("Make", obj.Make);
                in.putExtra("Model", obj.Model);
                startActivity(in);
                mBottomSheetDialog.dismiss();
            }
        });

        // A new dialog replaces the field each time, and the dismiss listener below is attached
        // after show is called.
        mBottomSheetDialog = new BottomSheetDialog(appCompatActivity);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                mBottomSheetDialog = null;
            }
        });

    }
    /**
     * Reads only the first row of the cursor from getNoOfBUCU and parses columns 0 and 1 as BU and
     * CU counts. For example, "3" and "2" show 3, 2 and a total of 5. If there is no row, the
     * views keep their layout text, and the cursor is still closed.
     */
    public void getBUCU(String OrderNo){
        Cursor c = EMSApp.getDbHelper().getNoOfBUCU(OrderNo,"A");
        if (c.moveToFirst()) {
            int bu=Integer.parseInt(c.getString(0));
            int cu=Integer.parseInt(c.getString(1));
            int total=bu+cu;
            scanned_bu.setText(String.valueOf(bu));
            scanned_cu.setText(String.valueOf(cu));
            scanned_total.setText(String.valueOf(total));
        }
        c.close();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
/**
 * onPreExecute starts the spinner on the UI thread, doInBackground fetches and parses the reply,
 * publishProgress hands the order count to onProgressUpdate on the UI thread to rebuild the list,
 * and onPostExecute stops the spinner.
 */
private class getIntraDistrictOrderAsync extends AsyncTask<Integer, Integer, Integer> {
    callWebService cws = new callWebService();
    /**
     * A new list is built on every run and then handed directly to the adapter that is created for
     * that run.
     */
    List<IntraDistrictOrder> datamodel;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        _swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected Integer doInBackground(Integer... nothing) {
        int cnt = 0;
        datamodel=new ArrayList<>();
        // The network request runs here on the background thread, and the whole reply string is
        // parsed from memory.
        String rslt = cws.IntraDistrictOrderReceiverList();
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
        // Before the first getEventType call, eventType holds 0, which is
        // XmlPullParser.START_DOCUMENT, so the loop starts as long as the document is not already
        // at its end.
        int eventType = 0;
        try {
            eventType = xpp.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // Each <t> element carries one order as positional attributes
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Element names are compared without regard to case; other elements are passed
                // over, but their child events are still visited.
                if (xpp.getName().equalsIgnoreCase("t")) {
                    IntraDistrictOrder e = new IntraDistrictOrder();
                    try {
                        // Attributes are read by position, so the reply must list them in exactly
                        // this order, at indexes 0 through 14. If an element has fewer attributes,
                        // the exception is swallowed by the catch below and that order is dropped
                        // without being counted.
                        e.OrderNo=xpp.getAttributeValue(0);
                        e.FromDistrictID=xpp.getAttributeValue(1);
                        e.FromDistrictName=xpp.getAttributeValue(2);
                        e.FromBlockID=xpp.getAttributeValue(3);
                        e.FromBlockName=xpp.getAttributeValue(4);
                        e.ToDistrictID=xpp.getAttributeValue(5);
                        e.ToDistrictName=xpp.getAttributeValue(6);
                        e.ToBlockID=xpp.getAttributeValue(7);
                        e.ToBlockName=xpp.getAttributeValue(8);
                        e.Make=xpp.getAttributeValue(9);
                        e.Model=xpp.getAttributeValue(10);
                        e.AllocateBU=xpp.getAttributeValue(11);
                        e.AllocateCU=xpp.getAttributeValue(12);
                        e.orderDateTime=xpp.getAttributeValue(13);
                        e.assignedDateTime=xpp.getAttributeValue(14);
                        // An order is added and counted only after all fifteen attributes are
                        // read, so a partly read element never reaches the list.
                        datamodel.add(e);
                        cnt++;
                    } catch (Exception e1) {
                    }
                }
            }
            // A parse or I/O error ends the loop early, and the orders read before it are kept in
            // datamodel and cnt.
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
        // The count goes out once through publishProgress, so the list is rebuilt on the UI thread
        // before onPostExecute runs.
        publishProgress(cnt);
        return cnt;
    }
    @Override
    protected void onPostExecute(Integer result) {
        _swipeRefreshLayout.setRefreshing(false);
        // The web service object is released once the run is finished.
        this.cws = null;
        _swipeRefreshLayout.setRefreshing(false);
    }
    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Each refresh that finds elements builds a new adapter and attaches the item-click
        // listener to it again through setOrderClickListener.
        if (progress[0] > 0) {
            // The adapter receives the datamodel list that this run just filled.
            adp = new AdapterIntraDistrict(appCompatActivity,datamodel);
            mRecyclerView.setAdapter(adp);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            setOrderClickListener(adp);
        } else {
            Toast.makeText(getApplicationContext(),"Not Found !!",Toast.LENGTH_LONG).show();
            // With no orders, the list is cleared from the view, but adp still refers to any
            // earlier adapter, so the search keeps filtering that one.
            mRecyclerView.setAdapter(null);
        }
        _swipeRefreshLayout.setRefreshing(false);
    }
}
    /**
     * The search view is wired up once, when the menu is created, and is stored in the searchView
     * field that is declared further down.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_main, menu);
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
     * Submitting a query returns false so the default handling applies, while each text change is
     * passed to the adapter's filter.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No adapter yet while loading or when no orders were found
                if (adp != null) {
                    adp.getFilter().filter(newText);
                }
                return true;
            }
        });
    }
    private SearchView searchView = null;
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
