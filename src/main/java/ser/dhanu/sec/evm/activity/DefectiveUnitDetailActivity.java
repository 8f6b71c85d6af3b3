/*
 * Lets the user scan the QR code of a defective unit, confirm it with a remote lookup, and save it
 * locally into a numbered box. The intent extras supply the order, district, warehouse, unit type,
 * make and model. The barcode button, and each successful save, launch MainActivity for a result.
 * onActivityResult splits the pipe-separated code, checks its make and unit type against the
 * extras, and sets UnitNo. If that passes, it starts SearchDefectiveOrNotAsync, which overwrites
 * the shared district, warehouse, make, model and year fields from the reply and then shows or
 * hides the form. Save only works while UnitNo holds a scanned number.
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

public class DefectiveUnitDetailActivity extends AppCompatActivity {

    /**
     * Result contract with the launched activity: it is started with REQUEST_CODE, and a result is
     * used only when it comes back with RESULT_BAR_CODE and a "barcode" extra.
     */
    public static final String EXTRA_KEY_BARCODE = "barcode";
    public static final int RESULT_BAR_CODE = 12;
    public static final int REQUEST_CODE = 11;
    /**
     * BarCode and UnitNo start as "" so that the save checks can call string methods on them
     * before any scan. The lookup task later replaces DistrictID, WHCode, Make, Model and MYear
     * with the server's values.
     */
    private String BarCode = "", BoxNo, UnitNo = "", MYear, EnteredBy, OrderNo, DistrictID, WHCode, UnitType, Make, Model;
    private TextInputLayout boxNoWrapper;
    private EditText txtBoxNo;
    private TextView tvUnitNo, tvUnitType, tvMake, tvHeading;
    private Spinner spnMYear;
    private RadioButton rbUnitTypeBU;
    AppCompatActivity appCompatActivity;
    AppCompatImageView close_btn;
    private ImageButton imgBarcode;
    Button btnSave,btnExit;
    private FrameLayout txtFrame, spnFrame;
    /**
     * Spinner choices, newest year first. MYear follows the selection until a lookup locks the
     * spinner, so position 0 ("2021") is the starting value.
     */
    String[] myear = {"2021", "2020", "2019", "2018", "2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010",
            "2009", "2008", "2007", "2006"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unitdetail);
        appCompatActivity = this;

        // Make and UnitType from the launching intent are what each scanned code must match before
        // a lookup is sent.
        OrderNo = getIntent().getStringExtra("OrderNo");
        DistrictID = getIntent().getStringExtra("DistrictID");
        WHCode = getIntent().getStringExtra("WHCode");
        UnitType = getIntent().getStringExtra("UnitType");
        Make = getIntent().getStringExtra("Make");
        Model = getIntent().getStringExtra("Model");

        tvHeading = findViewById(R.id.tvHeading);
        spnFrame = findViewById(R.id.spnFrame);
        txtFrame = findViewById(R.id.txtFrame);
        boxNoWrapper = findViewById(R.id.boxNoWrapper);
        txtBoxNo = findViewById(R.id.txtBoxNo);
        imgBarcode = findViewById(R.id.imgBarcode);
        tvUnitNo = findViewById(R.id.tvUnitNo);
        tvUnitType = findViewById(R.id.tvUnitType);
        tvMake = findViewById(R.id.tvMake);
        spnMYear = findViewById(R.id.spnMYear);
        close_btn = findViewById(R.id.close_btn);
        btnSave = findViewById(R.id.btnSave);
        btnExit = findViewById(R.id.btnExit);
        tvHeading.setText("DEFECTIVE SCAN " + UnitType);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, myear);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnMYear.setAdapter(aa);

        spnMYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Once a lookup has locked the spinner, MYear keeps the year it gave, even one
                // not in the list.
                if (parent.isEnabled()) {
                    MYear = parent.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DefectiveUnitDetailActivity.this, MainActivity.class);
                // Start the activity with expectation of a "barcode" so the request code is REQUEST_CODE
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoxNo = txtBoxNo.getText().toString().trim();
                // UnitNo is set only by a scan that passes the checks in onActivityResult, and it
                // is reset to "" after each save, so every save needs a fresh scan.
                if (!UnitNo.equalsIgnoreCase("") && !UnitNo.isEmpty()) {
                    if (BoxNo.isEmpty()) {
                        boxNoWrapper.setError("Enter Box No !!");
                        boxNoWrapper.requestFocus();
                        return;
                    } else {
                        // The box capacity check runs before the duplicate check, so a full box is
                        // reported even when the unit was already saved. The count is taken per
                        // box number and unit type, and a box holds 10 units.
                        if (EMSApp.getDbHelper().getTotalDefectiveBox(BoxNo, UnitType) < 10) {
                            if (EMSApp.getDbHelper().IFEXIST_DEFECTIVE_UNIT_NO(UnitNo, UnitType)) {
                                Toast.makeText(appCompatActivity, "This " + UnitNo + " No Already Exist", Toast.LENGTH_LONG).show();
                            } else {
                                // The saved district, warehouse, make, model and year are the ones
                                // the lookup reply left in the fields, not necessarily the intent
                                // extras. The device UUID is stored with each row.
                                EMSApp.getDbHelper().insertDefective(DistrictID, WHCode, OrderNo, BoxNo, UnitType, Make, Model, MYear, UnitNo, Contants.getDeviceUUID(appCompatActivity));
                                Toast.makeText(appCompatActivity, "Saved", Toast.LENGTH_LONG).show();
                                // Clearing the box number and UnitNo before relaunching the
                                // scanner stops the same unit being saved twice by a second tap,
                                // and the next scan returns through onActivityResult.
                                txtBoxNo.setText(null);
                                UnitNo = "";
                                Intent intent = new Intent(DefectiveUnitDetailActivity.this, MainActivity.class);
// Start the activity with expectation of a "barcode" so the request code is REQUEST_CODE
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } else {
                            Toast.makeText(appCompatActivity, "This " + BoxNo + " Box No Already contain 10 units", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(appCompatActivity, "Unit No is not empty", Toast.LENGTH_LONG).show();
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
     * Takes the first row of the "D" counts for the order and parses its first two columns as
     * integers into Contants.bu and Contants.cu, with their sum in Contants.total. For example,
     * "3" and "5" give a total of 8. If there is no row, the previous values stay. The cursor is
     * closed in both cases.
     */
    public void getBUCU(String OrderNo) {

        Cursor c = EMSApp.getDbHelper().getNoOfBUCU(OrderNo, "D");
        if (c.moveToFirst()) {
            Contants.bu = Integer.parseInt(c.getString(0));
            Contants.cu = Integer.parseInt(c.getString(1));
            Contants.total = Contants.bu + Contants.cu;
        }
        c.close();
    }
    /**
     * Walks every entry and keeps the last position whose text equals myString, returning 0 when
     * nothing matches. For example, "2018" gives 3, while a year not in the list falls back to
     * "2021".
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
     * Checks only BoxNo, setting the wrapper error when it is empty and clearing it otherwise.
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
        // Check which request we're responding to
        if (requestCode == REQUEST_CODE) {
            // Make sure the request was successful
            if (data != null && resultCode == RESULT_BAR_CODE) {
                BarCode = data.getStringExtra(EXTRA_KEY_BARCODE);
                // Matches any character that is not an ASCII letter or digit; one match is enough
                // to flag the unit number.
                Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

                // The code must have at least four pipe-separated fields: field 0 is the unit
                // number, 2 the unit type and 3 the make. For example, "A|B|C|D" gives UnitNo "A",
                // unit type "C" and make "D", while "A|B|C" is rejected as invalid.
                if (BarCode.split("\\|").length > 3) {
                    // Make is checked before unit type, so a code wrong in both only reports the
                    // make. Both comparisons ignore case.
                    if (!Make.equalsIgnoreCase(BarCode.split("\\|")[3])) {
                        Toast.makeText(appCompatActivity, "Please Scan " + Make, Toast.LENGTH_LONG).show();
                        return;
                    } else if (!UnitType.equalsIgnoreCase(BarCode.split("\\|")[2])) {
                        Toast.makeText(appCompatActivity, "Please Scan " + UnitType, Toast.LENGTH_LONG).show();
                        return;
                    } else {

                        spnFrame.setVisibility(View.VISIBLE);
                        UnitNo = BarCode.split("\\|")[0];
                        tvUnitNo.setText("Unit ID : " + UnitNo);
                        // UnitType takes the scanned spelling, which may differ in case from the
                        // extra, and that spelling is what the lookup sends and the save stores.
                        UnitType = BarCode.split("\\|")[2];

                        Matcher matcher = pattern.matcher(UnitNo);
                        // A unit number with special characters or whitespace is rejected unless
                        // it contains "_DUP_". In that case it goes on to the same lookup as a
                        // plain number.
                        if (matcher.find() || Contants.containsWhiteSpace(UnitNo.trim())) {
                            if (!UnitNo.contains("_DUP_")) {
                                UnitNo = "";
                                Toast.makeText(appCompatActivity, "Unit No contains special character, Generate QR Code Again !!", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                if (Contants.isInternetAvailable(getApplicationContext())) {
                                    // The three integer arguments are not read by doInBackground.
                                    new SearchDefectiveOrNotAsync().execute(1, 1, 1);
                                } else {
                                    // Clearing UnitNo when offline makes Save refuse until the
                                    // unit is scanned again with a connection.
                                    UnitNo = "";
                                    Toast.makeText(getApplicationContext(), "Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            if (Contants.isInternetAvailable(getApplicationContext())) {
                                new SearchDefectiveOrNotAsync().execute(1, 1, 1);
                            } else {
                                UnitNo = "";
                                Toast.makeText(getApplicationContext(), "Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(appCompatActivity, "Invalid QR Code !!", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Asks the web service whether the scanned unit is registered as defective and counts the
     * matching records in the XML reply. It runs the request and parsing off the UI thread.
     */
    private class SearchDefectiveOrNotAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator shown here is turned off at the end of onPostExecute,
            // whichever branch runs.
            EMSApp.getInstance().progressON(DefectiveUnitDetailActivity.this, "Searching...");
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int cnt = 0;
            // The request uses the current UnitType, UnitNo, DistrictID and Make. DistrictID and
            // Make may already hold values from an earlier reply.
            String rslt = cws.SearchDefectiveOrNot(UnitType, UnitNo, DistrictID, Make);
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
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Every start tag named "t" in any case counts as one hit, and its attributes are
                // read by position 0–4. With several such tags, the last one's values remain in
                // the fields.
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("t")) {
                    DistrictID = xpp.getAttributeValue(0);
                    WHCode = xpp.getAttributeValue(1);
                    Make = xpp.getAttributeValue(2);
                    Model = xpp.getAttributeValue(3);
                    MYear = xpp.getAttributeValue(4);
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
            publishProgress(cnt);
            return cnt;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Any count above zero means the unit was found, which enables Save and shows the form
            // with the server's make and year.
            if (result > 0) {
                btnSave.setEnabled(true);
                txtFrame.setVisibility(View.VISIBLE);
                spnFrame.setVisibility(View.VISIBLE);

                tvUnitType.setVisibility(View.VISIBLE);
                tvMake.setVisibility(View.VISIBLE);
                // The spinner is disabled before setSelection so that the selection listener
                // ignores the change and MYear keeps the year from the reply.
                spnMYear.setEnabled(false);
                spnMYear.setSelection(getIndex(spnMYear, MYear));
                tvUnitNo.setText("Unit ID : " + UnitNo);
                tvUnitType.setText(UnitType);
                tvMake.setText(Make);
            } else {
                // The form is hidden and Save disabled. UnitNo keeps the scanned value.
                Toast.makeText(DefectiveUnitDetailActivity.this, "This unit no not in defective warehouse!!", Toast.LENGTH_LONG).show();
                spnFrame.setVisibility(View.GONE);
                txtFrame.setVisibility(View.GONE);
                btnSave.setEnabled(false);
            }
            EMSApp.getInstance().progressOFF();
        }
    }
}
