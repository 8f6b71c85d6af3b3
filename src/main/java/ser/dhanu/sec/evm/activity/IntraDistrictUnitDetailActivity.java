/*
 * Scans EVM units for an intra district order, checks each one against a web service and stores
 * accepted units in the local database, box by box. The order, districts, blocks, unit type, make
 * and model arrive as intent extras in onCreate. Tapping the barcode icon opens MainActivity for a
 * result. onActivityResult splits the returned code, checks its make and type, and starts
 * SearchAvailableForUseAsync, whose reply fills MYear and other fields and enables saving. Save
 * needs a unit number and a box number, caps each box at 10 units, rejects duplicates, inserts the
 * row and reopens the scanner for the next unit.
 */
package ser.dhanu.sec.evm.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.MainActivity;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.util.Contants;
import ser.dhanu.sec.evm.webservice.callWebService;

public class IntraDistrictUnitDetailActivity extends AppCompatActivity {
    /**
     * Order and unit details come from the launching intent. BoxNo is read from the text field on
     * each Save tap. Make and Model are later overwritten by the lookup reply.
     */
    private String OrderNo,Make,Model,FromDistrictID,ToDistrictID,FromDistrictName,ToDistrictName,FromBlockID,ToBlockID,UnitType,AllocateBU,AllocateCU,BoxNo,EnteredBy;
    /**
     * UnitNo starts empty so Save refuses until a scan succeeds. DistrictID, BlockID, WHCode and
     * MYear are filled by the lookup; MYear is also set by the spinner while it is enabled.
     */
    private String BarCode="",UnitNo="",DistrictID,BlockID,MYear,WHCode;
    EditText txtBoxNo;
    /**
     * Tags scanner launches. onActivityResult handles a result only when it carries this code
     * together with RESULT_BAR_CODE, and it reads the scanned text from the EXTRA_KEY_BARCODE
     * extra.
     */
    public static final int REQUEST_CODE = 11;
    public static final String EXTRA_KEY_BARCODE = "barcode";
    public static final int RESULT_BAR_CODE = 12;
    private RadioButton rbUnitTypeBU;
    private ImageButton imgBarcode;
    private Spinner spnMYear;
    private TextView tvHeading,tvUnitNo,tvUnitType,tvMake;
    private TextInputLayout boxNoWrapper;
    private FrameLayout spnFrame,txtFrame;
    /**
     * Years run newest first, so position 0, "2021", is also the year getIndex falls back to when
     * a value is not listed.
     */
    String[] myear =new String[] {"2021","2020","2019","2018","2017","2016","2015","2014","2013","2012","2011","2010","2009","2008","2007","2006"};
    AppCompatImageView close_btn;
    /**
     * Holds this activity so the anonymous listeners can pass it as the Toast context.
     */
    AppCompatActivity appCompatActivity;
    Button btnSave,btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unitdetail);
        appCompatActivity=this;
        OrderNo=getIntent().getStringExtra("OrderNo");
        FromDistrictID=getIntent().getStringExtra("FromDistrictID");
        ToDistrictID=getIntent().getStringExtra("ToDistrictID");
        FromBlockID=getIntent().getStringExtra("FromBlockID");
        ToBlockID=getIntent().getStringExtra("ToBlockID");
        UnitType=getIntent().getStringExtra("UnitType");
        Make=getIntent().getStringExtra("Make");
        Model=getIntent().getStringExtra("Model");

        tvHeading=findViewById(R.id.tvHeading);
        spnFrame=findViewById(R.id.spnFrame);
        txtFrame=findViewById(R.id.txtFrame);
        boxNoWrapper = findViewById(R.id.boxNoWrapper);
        txtBoxNo=findViewById(R.id.txtBoxNo);
        imgBarcode=findViewById(R.id.imgBarcode);
        tvUnitNo=findViewById(R.id.tvUnitNo);
        tvUnitType=findViewById(R.id.tvUnitType);
        tvMake=findViewById(R.id.tvMake);
        spnMYear= findViewById(R.id.spnMYear);
        close_btn=findViewById(R.id.close_btn);
        btnSave= findViewById(R.id.btnSave);
        btnExit= findViewById(R.id.btnExit);
        tvHeading.setText("Intra District Scan "+UnitType);

        close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                IntraDistrictUnitDetailActivity.this.finish();
            }
        });

        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,myear);

        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spnMYear.setAdapter(aa);
        spnMYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Once a lookup has locked the spinner, MYear keeps the year it gave, even one
                // not in the list.
                if (parent.isEnabled()) {
                    MYear=parent.getItemAtPosition(position).toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity serves as the scanner here; its result comes back through
                // onActivityResult under REQUEST_CODE.
                Intent intent =new Intent(IntraDistrictUnitDetailActivity.this, MainActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoxNo=txtBoxNo.getText().toString().trim();
                // Both tests reject an empty UnitNo. UnitNo is set only by a scan that passes the
                // checks, and it is emptied after each save, so this branch needs a fresh scan
                // each time.
                if(!UnitNo.equalsIgnoreCase("")&&!UnitNo.isEmpty()) {
                    if (BoxNo.isEmpty()) {
                        boxNoWrapper.setError("Enter Box No !!");
                        boxNoWrapper.requestFocus();
                    } else {
                        // The save goes ahead while getTotalBox reports fewer than 10 units for
                        // this box, type and "A" status.
                        if (EMSApp.getDbHelper().getTotalBox(BoxNo, UnitType, "A") < 10) {
                            // The duplicate check runs only after the capacity check passes, so a
                            // full box is reported even for a unit that is already saved.
                            if (EMSApp.getDbHelper().IFEXIST_UNIT_NO(UnitNo, UnitType, "A")) {
                                Toast.makeText(appCompatActivity, "This " + UnitNo + " No Already Exist", Toast.LENGTH_LONG).show();
                            }else{
                                // The row is stored under the destination district and block, with
                                // the session warehouse ID and this device's UUID. MYear is the
                                // lookup's year, or the spinner's year when no lookup has locked
                                // it.
                                EMSApp.getDbHelper().insertIntradistrict(ToDistrictID, ToBlockID, EMSApp.getSession().getWHID(), OrderNo, BoxNo, UnitType, Make, Model, MYear, UnitNo,Contants.getDeviceUUID(appCompatActivity));
                                Toast.makeText(appCompatActivity, "Saved", Toast.LENGTH_LONG).show();
                                // Clearing the box field and UnitNo before reopening the scanner
                                // means the next save needs both a new scan and a new box number.
                                txtBoxNo.setText(null);
                                UnitNo = "";
                                Intent intent = new Intent(IntraDistrictUnitDetailActivity.this, MainActivity.class);
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } else {
                            Toast.makeText(appCompatActivity, "This " + BoxNo + " Box No Already contain 10 units", Toast.LENGTH_LONG).show();
                        }
                    }

                }else{
                    // Reached whenever no successful scan has set UnitNo since start-up or since
                    // the last save.
                    Toast.makeText(appCompatActivity, "Unit No is not empty", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntraDistrictUnitDetailActivity.this.finish();
            }
        });

    }

    /**
     * Reads the first row of getNoOfBUCU for the order with status "A". Column 0 is parsed as the
     * BU count and column 1 as the CU count, and both go into shared Contants fields along with
     * their sum; for example, 3 and 5 give a total of 8. With no row, those fields keep their
     * earlier values. A non-numeric column makes parseInt throw NumberFormatException.
     */
    public void getBUCU(String OrderNo){
        Cursor c= EMSApp.getDbHelper().getNoOfBUCU(OrderNo,"A");
        if(c.moveToFirst()){
            Contants.bu=Integer.parseInt(c.getString(0));
            Contants.cu=Integer.parseInt(c.getString(1));
            Contants.total=Contants.bu+Contants.cu;
        }
        c.close();
    }

    /**
     * Scans every position and keeps the last match, returning 0 when nothing matches. A year
     * outside myear, or null, therefore selects "2021"; for example, "2019" returns 2.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            String s=spinner.getItemAtPosition(i).toString();
            if (s.equals(myString)){
                index = i;
            }
        }
        return index;
    }

    /**
     * Depends on BoxNo having been read by an earlier Save tap. Sets or clears the box field's
     * error to match, and returns false only when the box number is empty.
     */
    public boolean validate() {
        boolean valid = true;

        if (BoxNo.isEmpty()) {
            boxNoWrapper.setError("Enter Box No !!");
            boxNoWrapper.requestFocus();
            valid = false;
        } else {
            boxNoWrapper.setError(null);
        }

        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a cancelled scan, are ignored.
        if (requestCode == REQUEST_CODE && data != null){
            if(resultCode == RESULT_BAR_CODE){
                BarCode = data.getStringExtra(EXTRA_KEY_BARCODE);
                // Matches any character outside ASCII letters and digits, including '_' and
                // spaces.
                Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
                // Scanned payloads are '|'-separated: field 0 is the unit number, field 2 the unit
                // type and field 3 the make. For example, "U1|x|T|M" gives unit "U1", type "T" and
                // make "M". A code with fewer than four fields is invalid.
                if (BarCode.split("\\|").length > 3) {
                            // Make is checked before type. Either mismatch returns early, leaving
                            // UnitNo and the screen as they were after the previous scan.
                            if(!Make.equalsIgnoreCase(BarCode.split("\\|")[3])) {
                                Toast.makeText(appCompatActivity, "Please Scan "+Make, Toast.LENGTH_LONG).show();
                                return;
                            }
                            if(!UnitType.equalsIgnoreCase(BarCode.split("\\|")[2])) {
                                Toast.makeText(appCompatActivity, "Please Scan "+UnitType, Toast.LENGTH_LONG).show();
                                return;
                            }
                            spnFrame.setVisibility(View.VISIBLE);
                            UnitNo = BarCode.split("\\|")[0];
                            tvUnitNo.setText("Unit ID : " + UnitNo);
                            // equalsIgnoreCase has already passed, so this can only change the
                            // letter case of UnitType; the lookup then sends the scanned form.
                            UnitType = BarCode.split("\\|")[2];
                            Matcher matcher = pattern.matcher(UnitNo);
                            // A unit number containing "_DUP_" always trips the matcher because of
                            // its underscores, so it reaches the inner test. For example,
                            // "AB12_DUP_1" goes on to the lookup, while "AB-12" is cleared and
                            // rejected.
                            if (matcher.find() || (Contants.containsWhiteSpace(UnitNo.trim()))) {
                                if (UnitNo.contains("_DUP_")) {
                                    if (Contants.isInternetAvailable(getApplicationContext())) {
                                        new SearchAvailableForUseAsync().execute(1, 1, 1);
                                    } else {
                                        UnitNo = "";
                                        Toast.makeText(getApplicationContext(), "Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    UnitNo = "";
                                    Toast.makeText(appCompatActivity, "Unit No contains special character, Generate QR Code Again !!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A purely alphanumeric unit number goes straight to the lookup
                                // when online; offline, UnitNo is cleared so Save refuses.
                                if (Contants.isInternetAvailable(getApplicationContext())) {
                                    new SearchAvailableForUseAsync().execute(1, 1, 1);
                                } else {
                                    UnitNo = "";
                                    Toast.makeText(getApplicationContext(), "Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(appCompatActivity, "Invalid QR Code !!", Toast.LENGTH_LONG).show();
                        }
                }
        }
    }
    /**
     * Looks up the scanned unit on the web service and turns the number of matching records into
     * screen state. doInBackground writes the activity's fields, which onPostExecute then reads on
     * the UI thread.
     */
    private class SearchAvailableForUseAsync extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Each scan starts a new task, so each lookup gets its own web service client.
         */
        callWebService cws = new callWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress overlay stays up until onPostExecute turns it off, which happens in
            // both outcomes.
            EMSApp.getInstance().progressON(IntraDistrictUnitDetailActivity.this, "Searching...");
        }

        @Override
        protected Integer doInBackground(Integer... arg0) {

            int cnt = 0;
            // The query uses the unit type, unit number, source district, source block and make;
            // rslt is the raw XML reply.
            String rslt = cws.SearchAvailableForUseIntraDistrictReceiveOrNot(UnitType,UnitNo,FromDistrictID,FromBlockID,Make);
            Log.d("", rslt);
            //parse xml data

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
            // Counts every element named "t" in any letter case. Attributes are read by position 0
            // to 5, so their order in the reply decides which field each value lands in. When
            // several "t" elements appear, the last one's values remain.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {

                    if (xpp.getName().equalsIgnoreCase("t")) {
                        DistrictID=xpp.getAttributeValue(0);
                        BlockID=xpp.getAttributeValue(1);
                        WHCode=xpp.getAttributeValue(2);
                        Make=xpp.getAttributeValue(3);
                        Model=xpp.getAttributeValue(4);
                        MYear=xpp.getAttributeValue(5);
                        cnt++;
                    }
                }
                // A parse or read error ends the loop, and the count gathered so far is returned.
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
            // onProgressUpdate is not overridden, so only the returned count reaches the UI.
            publishProgress(cnt);
            return cnt;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Any positive count means the unit was found.
            if (result > 0) {
                btnSave.setEnabled(true);
                txtFrame.setVisibility(View.VISIBLE);
                spnFrame.setVisibility(View.VISIBLE);
                tvUnitType.setVisibility(View.VISIBLE);
                tvMake.setVisibility(View.VISIBLE);
                // Disabling the spinner before setSelection makes the selection callback skip
                // MYear. The year from the reply then stays, even when getIndex falls back to
                // position 0.
                spnMYear.setEnabled(false);
                spnMYear.setSelection(getIndex(spnMYear, MYear));
                tvUnitNo.setText("Unit ID : " + UnitNo);
                tvUnitType.setText(UnitType);
                tvMake.setText(Make);
            } else {
                // Hides the entry frames and disables Save. UnitNo keeps its value, but Save
                // cannot be tapped until a later lookup succeeds.
                Toast.makeText(IntraDistrictUnitDetailActivity.this, "This unit no not in intra district warehouse!!", Toast.LENGTH_LONG).show();
                spnFrame.setVisibility(View.GONE);
                txtFrame.setVisibility(View.GONE);
                btnSave.setEnabled(false);
            }
            EMSApp.getInstance().progressOFF();

        }
    }

}
