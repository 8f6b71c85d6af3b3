/*
 * Builds the dashboard screen, showing count badges on its tiles from a local database and from
 * two web-service calls. onCreate inflates the layout and binds six tiles and six badge views. Two
 * tiles open other screens, and the other four only show a "closed" toast. Each onResume
 * recomputes the pending-upload badge from the database. When a connection is available, it also
 * starts two AsyncTasks: one parses dashboard counts into the activity's string fields, then shows
 * or hides the badges. The other parses version data and may offer an update dialog.
 */
package ser.dhanu.sec.evm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.util.Contants;
import ser.dhanu.sec.evm.webservice.callWebService;

public class HomeActivity extends AppCompatActivity {
    private RelativeLayout rellay_sendreceive, rellay_awareness, rellay_defectrepair, rellay_flc, rellay_intrastate
            , rellay_pendingupload ;
    private TextView txtStockBadge, txtDefectiveBadge, txtUploadBadge, txtIntrastateBadge,txtFLCBadge,txtIntradistBadge;
    /**
     * DashboardAsync writes these badge strings on its background thread, and its onPostExecute
     * reads them on the UI thread after the parse finishes. The "0" defaults mean a badge counts
     * as empty until a response replaces the value.
     */
    private String totalStockOrder = "0", totalDefectiveOrder = "0", totalUploadBadge = "0", totalIntrastateBadge = "0",FLCBadge;
      private String IntradistBadge="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // Must run after setContentView, because findViewById searches only the layout that has
        // already been inflated.
        initObject();
    }

    private void initObject() {
        rellay_sendreceive = findViewById(R.id.rellay_sendreceive);
        rellay_awareness = findViewById(R.id.rellay_awareness);
        rellay_defectrepair = findViewById(R.id.rellay_defectrepair);
        rellay_flc = findViewById(R.id.rellay_flc);
        rellay_intrastate = findViewById(R.id.rellay_intrastate);
        rellay_pendingupload = findViewById(R.id.rellay_pendingupload);
        txtStockBadge = findViewById(R.id.txtStockBadge);
        txtDefectiveBadge = findViewById(R.id.txtDefectiveBadge);
        txtUploadBadge = findViewById(R.id.txtUploadBadge);
        txtIntrastateBadge = findViewById(R.id.txtIntrastateBadge);
        txtFLCBadge = findViewById(R.id.txtFLCBadge);
        txtIntradistBadge= findViewById(R.id.txtIntradistBadge);


        // Only this tile and the pending-upload tile lead to other screens.
        rellay_sendreceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, OrderActivity.class));
            }
        });
        rellay_pendingupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, UploadActivity.class));
            }
        });
        // The defect-repair, intrastate, FLC and awareness tiles do nothing beyond a long toast.
        rellay_defectrepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeActivity.this, "This service is currently closed. !!", Toast.LENGTH_LONG).show();
            }
        });
        rellay_intrastate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeActivity.this, "This service is currently closed. !!", Toast.LENGTH_LONG).show();
            }
        });
        rellay_flc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeActivity.this, "This service is currently closed. !!", Toast.LENGTH_LONG).show();
            }
        });
        rellay_awareness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeActivity.this, "This service is currently closed. !!", Toast.LENGTH_LONG).show();
            }
        });

        // onResume follows onCreate in the lifecycle, so on first launch the upload badge is
        // computed here and then again in onResume.
        getTotalPendingUpload();

    }

    /**
     * Sums five pending-upload counts from the first row of the database query into one badge. For
     * example, columns 2, 0, 1, 0 and 3 give a total of 6, so the badge reads "6". A total of
     * zero, or a cursor with no rows, hides the badge. The cursor is closed on both paths.
     */
    private void getTotalPendingUpload() {
        //getting total pending upload
        Cursor c = EMSApp.getDbHelper().getNoOfPendingUpload();
        if (c.moveToFirst()) {
            // Each column is read as a string and parsed, so a non-numeric value throws
            // NumberFormatException. The column order taken here is stock, defective, intrastate,
            // FLC and intradistrict.
            int stockCount = Integer.parseInt(c.getString(0));
            int defectiveCount = Integer.parseInt(c.getString(1));
            int intrastateCount = Integer.parseInt(c.getString(2));
            int flcCount = Integer.parseInt(c.getString(3));
            int intradistrictCount = Integer.parseInt(c.getString(4));

            int total = stockCount + defectiveCount + intrastateCount + flcCount + intradistrictCount;
            if (total > 0) {
                txtUploadBadge.setVisibility(View.VISIBLE);
                txtUploadBadge.setText(String.valueOf(total));
            } else {
                txtUploadBadge.setVisibility(View.GONE);
            }
        } else {
            txtUploadBadge.setVisibility(View.GONE);
        }
        c.close();

    }

    @Override
    protected void onResume() {
        super.onResume();
        getTotalPendingUpload();
        // Server-backed badges refresh only when a connection is reported. Otherwise they keep
        // whatever they last showed.
        if (Contants.isInternetAvailable(getApplicationContext())) {
            // The integer arguments are never read by doInBackground, so their values have no
            // effect.
            new DashboardAsync().execute(1, 1, 1);
            new CheckUpdateAsync().execute(1, 1, 1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fetches dashboard counts off the UI thread and hands them to the activity through the outer
     * string fields, not through its return value.
     */
    private class DashboardAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns how many "t" elements were found. If there are several, each one overwrites the
         * fields, so the last element's values win.
         */
        protected Integer doInBackground(Integer... params) {
            int cnt = 0;
            String rslt = cws.getDashboard();
            Log.d("", rslt);

            XmlPullParserFactory factory = null;//for a pullparser we first need a factory
            try {
                factory = XmlPullParserFactory.newInstance();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }
            factory.setNamespaceAware(true);
            XmlPullParser xpp = null;
            try {
                xpp = factory.newPullParser();//and from this on we can create a pull parser
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            //now we can specify what we want to pull from
            try {
                xpp.setInput(new StringReader(rslt));
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }
            int eventType = 0;
            try {
                eventType = xpp.getEventType();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }
            // each "t" element carries the badge counts as attributes
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("t")) {

                    // Attributes are taken by position, not by name. The server's element must
                    // list them in the order stock, defective, intrastate, FLC and intradistrict.
                    totalStockOrder = xpp.getAttributeValue(0);
                    totalDefectiveOrder = xpp.getAttributeValue(1);
                    totalIntrastateBadge = xpp.getAttributeValue(2);
                    FLCBadge = xpp.getAttributeValue(3);
                    IntradistBadge = xpp.getAttributeValue(4);


                    cnt++;
                }
                try {
                    // A parse or I/O error ends the loop early. Counts already copied from earlier
                    // elements are kept, and cnt still reflects them.
                    eventType = xpp.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            this.publishProgress(cnt);
            return cnt;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Each badge is hidden when its string equals "0" and otherwise shows the raw string.
            // For example, stock "4" shows "4", while defective "0" is hidden. The values are not
            // parsed, so "00" would still be displayed.
            if (result > 0) {

                if (totalStockOrder.equalsIgnoreCase("0")) {
                    txtStockBadge.setVisibility(View.GONE);
                } else {
                    txtStockBadge.setVisibility(View.VISIBLE);
                    txtStockBadge.setText(totalStockOrder);
                }
                if (totalDefectiveOrder.equalsIgnoreCase("0")) {
                    txtDefectiveBadge.setVisibility(View.GONE);
                } else {
                    txtDefectiveBadge.setVisibility(View.VISIBLE);
                    txtDefectiveBadge.setText(totalDefectiveOrder);
                }
                if (totalIntrastateBadge.equalsIgnoreCase("0")) {
                    txtIntrastateBadge.setVisibility(View.GONE);
                } else {
                    txtIntrastateBadge.setVisibility(View.VISIBLE);
                    txtIntrastateBadge.setText(totalIntrastateBadge);
                }
                if (FLCBadge.equalsIgnoreCase("0")) {
                    txtFLCBadge.setVisibility(View.GONE);
                } else {
                    txtFLCBadge.setVisibility(View.VISIBLE);
                    txtFLCBadge.setText(FLCBadge);
                }
                if (IntradistBadge.equalsIgnoreCase("0")) {
                    txtIntradistBadge.setVisibility(View.GONE);
                } else {
                    txtIntradistBadge.setVisibility(View.VISIBLE);
                    txtIntradistBadge.setText(IntradistBadge);
                }


            } else {
                // With no "t" element, only the stock and defective texts are reset to "0".
                // Visibility is left unchanged, and the other three badges keep their previous
                // state.
                txtStockBadge.setText("0");
                txtDefectiveBadge.setText("0");
            }
        }

    }


    /**
     * Asks the web service for the latest version and, if it differs, offers a dialog that opens
     * the download link.
     */
    private class CheckUpdateAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();
        String rslt, version, updateUrl, updateChanges;
        Cursor c;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer doInBackground(Integer... params) {
            int cnt = 0;
            // This local variable is the one parsed below. The field with the same name is never
            // assigned.
            String rslt = cws.CheckUpdate();

            XmlPullParserFactory factory = null;//for a pullparser we first need a factory
            try {
                factory = XmlPullParserFactory.newInstance();
            } catch (XmlPullParserException e1) {

                e1.printStackTrace();
            }
            factory.setNamespaceAware(true);
            XmlPullParser xpp = null;
            try {
                xpp = factory.newPullParser();//and from this on we can create a pull parser
            } catch (XmlPullParserException e) {

                e.printStackTrace();
            }
            //now we can specify what we want to pull from
            try {
                xpp.setInput(new StringReader(rslt));
            } catch (XmlPullParserException e1) {

                e1.printStackTrace();
            }
            int eventType = 0;
            try {
                eventType = xpp.getEventType();
            } catch (XmlPullParserException e1) {

                e1.printStackTrace();
            }
            // each "t" element carries version, download url and change notes
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("t")) {
                    // Taken by position: version, download URL and change notes.
                    version = xpp.getAttributeValue(0);
                    updateUrl = xpp.getAttributeValue(1);
                    updateChanges = xpp.getAttributeValue(2);
                    cnt++;
                }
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
            this.publishProgress(cnt);
            return cnt;
        }

        @Override
        protected void onPostExecute(Integer result) {
            cws = null;
            // A dialog is built only when exactly one "t" element was parsed, so zero or several
            // elements skip the check. isFinishing prevents showing a dialog on an activity that
            // is already closing.
            if (result == 1 && !isFinishing()) {
                // This is an exact string comparison against "2.7". Any other value, such as
                // "2.8", "2.6" or "2.70", triggers the dialog.
                if (!version.equals("2.7")) {
                    new AlertDialog.Builder(HomeActivity.this)
                            .setTitle("v" + version + " update available!")
                            .setMessage(updateChanges)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_VIEW passes the parsed URL to whichever installed app
                                    // handles that URI scheme, such as a browser.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(updateUrl));
                                    startActivity(intent);

                                }
                            })
                            .setCancelable(false)
                            .create().show();
                }
            }
        }

    }



}
