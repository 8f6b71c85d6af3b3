/*
 * Screen for scanning intrastate units into numbered boxes for one order, using the order,
 * district, unit type, make and model passed in the starting intent. Tapping the barcode button,
 * or a successful save, opens MainActivity for a result. onActivityResult checks the returned
 * pipe-separated code against the expected make and type, then starts SearchAvailableForUseAsync,
 * which asks the web service for the unit and overwrites the shared Make, Model and MYear fields
 * from its XML reply. Save is allowed only after a lookup finds the unit, and writes a row to the
 * local database after box-capacity and duplicate checks.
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

public class IntraStateUnitDetailActivity extends AppCompatActivity {
    AppCompatActivity appCompatActivity;
    public static final int REQUEST_CODE = 11;
    public final static String EXTRA_KEY_BARCODE = "barcode";
    public static final int RESULT_BAR_CODE = 12;
    private String BarCode = "";
    /**
     * In this multi-declaration only UnitNo gets the empty-string initialiser; the other six start
     * as null until the intent or a lookup sets them. UnitNo must be non-null because the save
     * handler calls equalsIgnoreCase on it before any scan.
     */
    private String OrderNo,FromDistrictID,ToDistrictID,UnitType,Make,Model,EnteredBy,UnitNo = "";
    private String DistrictID,FromDistrictName,ToDistrictName,WHCode,BoxNo,MYear;
    /**
     * Newest year first, so position 0 ("2021") is the default spinner choice and the fallback
     * index from getIndex.
     */
    String[] myear = {"2021","2020","2019", "2018", "2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006"};
    private String AllocateCU,AllocateBU;
    private TextView tvHeading,tvUnitNo, tvUnitType,tvMake;
    private EditText txtBoxNo;
    Button btnSave,btnExit;
    private TextInputLayout boxNoWrapper;
    private FrameLayout txtFrame,spnFrame;
    private Spinner spnMYear;
    private ImageButton imgBarcode;
    private RadioButton rbUnitTypeBU;
    AppCompatImageView close_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unitdetail);
        appCompatActivity = this;
        // Any extra missing from the intent is left null; Make and UnitType are later compared
        // with scanned fields, and UnitType is also shown in the heading.
        OrderNo =  getIntent().getStringExtra("OrderNo");
        FromDistrictID =  getIntent().getStringExtra("FromDistrictID");
        ToDistrictID =  getIntent().getStringExtra("ToDistrictID");
        UnitType =  getIntent().getStringExtra("UnitType");
        Make =  getIntent().getStringExtra("Make");
        Model =  getIntent().getStringExtra("Model");

        tvHeading =  findViewById(R.id.tvHeading);
        spnFrame =  findViewById(R.id.spnFrame);
        txtFrame =  findViewById(R.id.txtFrame);
        boxNoWrapper = findViewById(R.id.boxNoWrapper);
        txtBoxNo =  findViewById(R.id.txtBoxNo);
        imgBarcode =  findViewById(R.id.imgBarcode);

        tvUnitNo =  findViewById(R.id.tvUnitNo);
        tvUnitType =  findViewById(R.id.tvUnitType);
        tvMake =  findViewById(R.id.tvMake);

        spnMYear =  findViewById(R.id.spnMYear);
        close_btn = findViewById(R.id.close_btn);
        btnSave =  findViewById(R.id.btnSave);
        btnExit =  findViewById(R.id.btnExit);

        tvHeading.setText("INTRASTATE SCAN "+UnitType);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item,myear);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spnMYear.setAdapter(aa);

        spnMYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Once a lookup has locked the spinner, MYear keeps the year it gave, even one
                // not in the list.
                if (adapterView.isEnabled()) {
                    MYear = adapterView.getItemAtPosition(i).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        imgBarcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // MainActivity is expected to return RESULT_BAR_CODE with the scanned text under
                // EXTRA_KEY_BARCODE, which onActivityResult handles.
                Intent intent = new Intent(IntraStateUnitDetailActivity.this, MainActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box number is read at click time, so edits made after a scan are what get
                // saved.
                BoxNo = txtBoxNo.getText().toString().trim();

                // UnitNo is non-empty only after a scan has passed the checks in onActivityResult.
                // It is cleared again after each save and on several rejected scans.
                if(UnitNo.equalsIgnoreCase("") || UnitNo.isEmpty()) {
                    Toast.makeText(appCompatActivity,"Unit No is not empty",Toast.LENGTH_LONG).show();
                } else {

                    if (BoxNo.isEmpty()) {
                        boxNoWrapper.setError("Enter Box No !!");
                        boxNoWrapper.requestFocus();
                        return;
                    }

                    // Units already stored in this box for this type and kind "I". The save is
                    // refused once the box holds 10.
                    if(EMSApp.getDbHelper().getTotalBox(BoxNo, UnitType,"I")>=10) {
                        Toast.makeText(appCompatActivity, "This "+ BoxNo +" Box No Already contain 10 units", Toast.LENGTH_LONG).show();

                    } else {

                        // Duplicate check uses the same type and "I" kind as the box count, so a
                        // unit already stored for this type is refused.
                        if (EMSApp.getDbHelper().IFEXIST_UNIT_NO(UnitNo, UnitType, "I")) {
                            Toast.makeText(appCompatActivity, "This " + UnitNo + " No Already Exist", Toast.LENGTH_LONG).show();
                        } else {

                            // MYear here is either the spinner's choice or the year set by the web
                            // lookup. The warehouse comes from the session, and the device UUID
                            // marks which handset made the entry.
                            EMSApp.getDbHelper().insertIntrastate(
                                    ToDistrictID,
                                    EMSApp.getSession().getWHID(),
                                    OrderNo,
                                    BoxNo,
                                    UnitType,
                                    Make,
                                    Model,
                                    MYear,
                                    UnitNo,
                                    Contants.getDeviceUUID(appCompatActivity)
                            );


                            Toast.makeText(appCompatActivity, "Saved", Toast.LENGTH_LONG).show();
                            // Clearing the box and UnitNo and reopening the scanner prepares for
                            // the next unit. Until a new scan succeeds, the UnitNo check blocks
                            // another save.
                            txtBoxNo.setText(null);
                            UnitNo = "";
                            Intent intent = new Intent(IntraStateUnitDetailActivity.this, MainActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }

                    }



                }





            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

    }

    /**
     * Reads the first row of the order's "I" summary, where columns 0 and 1 hold the BU and CU
     * counts as text. It stores them and their sum in static Contants fields. With no row, earlier
     * values stay as they were. The cursor is closed in both cases.
     */
    public void getBUCU(String OrderNo) {
        Cursor c = EMSApp.getDbHelper().getNoOfBUCU(OrderNo,"I");
        if (c.moveToFirst()) {
            Contants.bu = Integer.parseInt(c.getString(0));
            Contants.cu = Integer.parseInt(c.getString(1));
            Contants.total = Contants.bu + Contants.cu;
        }

        c.close();
    }

    /**
     * Linear search by string equality; the last matching position wins. If nothing matches, the
     * result is 0. For example, "2016" gives 5, while a year outside the list gives 0, which
     * selects "2021".
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            String s = spinner.getItemAtPosition(i).toString();
            if (s.equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Unlike the inline check in the save handler, this clears the error when BoxNo is filled, so
     * a stale message does not stay on the field.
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

        // Results from other request codes, and cancelled scans with no data, are ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            switch (resultCode) {
                case RESULT_BAR_CODE: {
                    BarCode = data.getStringExtra(EXTRA_KEY_BARCODE);

                    Pattern special = Pattern.compile ("[^a-zA-Z0-9]");

                    // The scanned text is split on "|" and needs at least four fields: field 0 is
                    // the unit number, 2 the unit type and 3 the make. For example "U1|x|BU|M1"
                    // gives unit U1, type BU and make M1. With three or fewer fields the code is
                    // rejected.
                    if(BarCode.split("\\|").length > 3) {
                        if(!Make.equalsIgnoreCase(BarCode.split("\\|")[3])) {
                            Toast.makeText(appCompatActivity,"Please Scan "+Make,Toast.LENGTH_LONG).show();
                            return;
                        }

                        if(!UnitType.equalsIgnoreCase(BarCode.split("\\|")[2])) {
                            Toast.makeText(appCompatActivity,"Please Scan "+UnitType,Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The spinner frame is shown before the lookup. A failed lookup hides it
                        // again.
                        spnFrame.setVisibility(View.VISIBLE);
                        UnitNo = BarCode.split("\\|")[0];
                        tvUnitNo.setText("Unit ID : " + UnitNo);
                        // UnitType takes the scanned spelling. It passed a case-insensitive match,
                        // so it may differ only in letter case from the intent value.
                        UnitType = BarCode.split("\\|")[2] ;
                        // The pattern matches any character outside ASCII letters and digits. For
                        // example "AB-12" is rejected, while "AB_DUP_12" contains "_" yet passes
                        // because of the "_DUP_" exception below.
                        Matcher hasSpecial = special.matcher(UnitNo);

                        if (hasSpecial.find() || Contants.containsWhiteSpace(UnitNo.trim())) {
                            // Only duplicate-marked unit numbers may contain special characters
                            if(!UnitNo.contains("_DUP_")) {
                                UnitNo = "";
                                Toast.makeText(appCompatActivity, "Unit No contains special character, Generate QR Code Again !!", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                if(Contants.isInternetAvailable(getApplicationContext())) {
                                    // The three integer arguments are not read by doInBackground;
                                    // the lookup takes its inputs from the activity fields.
                                    new SearchAvailableForUseAsync().execute(1, 1, 1);
                                } else {
                                    UnitNo = "";
                                    Toast.makeText(getApplicationContext(),"Sorry! You are unable to connect Internet. !!",Toast.LENGTH_LONG).show();
                                }
                            }

                        } else {
                            if(Contants.isInternetAvailable(getApplicationContext())) {
                                new SearchAvailableForUseAsync().execute(1, 1, 1);
                            } else {
                                UnitNo = "";
                                Toast.makeText(getApplicationContext(),"Sorry! You are unable to connect Internet. !!",Toast.LENGTH_LONG).show();
                            }

                        }

                    } else {
                        Toast.makeText(appCompatActivity,"Invalid QR Code !!", Toast.LENGTH_LONG).show();
                    }
                }
                break;

                default:
                    break;
            }
        }

    }


    /**
     * Runs the web lookup off the main thread. It writes DistrictID, WHCode, Make, Model and MYear
     * back into the activity, and onPostExecute updates the views from them.
     */
    private class SearchAvailableForUseAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EMSApp.getInstance().progressON(IntraStateUnitDetailActivity.this,"Searching...");

        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int cnt = 0;

            // The request uses the scanned unit type and number, the source district from the
            // intent, and the current Make.
            String rslt = cws.SearchAvailableForUseIntraStateReceiveOrNot(UnitType,UnitNo,FromDistrictID,Make);
            Log.d("", rslt);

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
            // Walks the whole XML reply and counts each element named "t" (case-insensitive). With
            // several matches, the fields keep the last element's values.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    if(xpp.getName().equalsIgnoreCase("t")) {
                        // Attributes are read by position, not by name, so the reply must list
                        // district, warehouse code, make, model and year in that order.
                        DistrictID = xpp.getAttributeValue(0);
                        WHCode = xpp.getAttributeValue(1);
                        Make = xpp.getAttributeValue(2);
                        Model =  xpp.getAttributeValue(3);
                        MYear = xpp.getAttributeValue(4);
                        cnt++;
                    }
                }

                try {
                    eventType = xpp.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    // A parse or read error ends the walk, and the count reached so far is
                    // returned.
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }

            }

            publishProgress(cnt);
            return cnt;

        }

        @Override
        protected void onPostExecute(Integer result) {

            // Any match counts as found. The save button, the box-number field and the unit
            // details are then shown.
            if (result > 0) {
                btnSave.setEnabled(true);
                txtFrame.setVisibility(View.VISIBLE);
                spnFrame.setVisibility(View.VISIBLE);

                tvUnitType.setVisibility(View.VISIBLE);
                tvMake.setVisibility(View.VISIBLE);

                // Disabling must come before setSelection because the selection listener records a
                // year only while the spinner is enabled.
                spnMYear.setEnabled(false);
                // If the returned year is not in the list, the spinner shows "2021", but MYear
                // still holds the returned value that will be saved.
                spnMYear.setSelection(getIndex(spnMYear, MYear));

                tvUnitNo.setText("Unit ID : " + UnitNo);
                tvUnitType.setText(UnitType);
                tvMake.setText(Make);
            } else {
                // When no unit is found, the box and year inputs are hidden and Save is disabled,
                // so this scan cannot be stored.
                Toast.makeText(IntraStateUnitDetailActivity.this, "This unit no not in intrastate warehouse!!", Toast.LENGTH_LONG).show();
                spnFrame.setVisibility(View.GONE);
                txtFrame.setVisibility(View.GONE);
                btnSave.setEnabled(false);
            }
            // The progress dialog opened in onPreExecute is closed on both outcomes.
            EMSApp.getInstance().progressOFF();

        }
    }


}
