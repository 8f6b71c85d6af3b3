/*
 * Records a check result for one scanned unit and saves it to the local database. A scan from
 * MainActivity arrives in onActivityResult, which checks the code's fields against the expected
 * make and unit type. It then starts SearchAvailableForUseAsync, which asks the web service about
 * the unit and copies district, warehouse, make, model and year into the activity's fields. A
 * Yes/No dialog or the radio group sets the pass state and starts getWHListAsync and, on failure,
 * getDefectiveListAsync to fill the spinners. The save handler reads these shared string fields,
 * checks local box and duplicate limits, inserts a row and reopens the scanner.
 */
package ser.dhanu.sec.evm.activity;

import android.content.DialogInterface;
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.MainActivity;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.model.Defective;
import ser.dhanu.sec.evm.model.Warehouse;
import ser.dhanu.sec.evm.util.Contants;
import ser.dhanu.sec.evm.util.TextValueString;
import ser.dhanu.sec.evm.webservice.callWebService;

public class FLCUnitDetailActivity extends AppCompatActivity {
    /**
     * Values from the intent extras. DistrictID and WHCode are later overwritten by the search
     * result, and WHCode also by the warehouse spinner. PinkSlipNo and BoxNo are captured only
     * when save is pressed.
     */
    private String AnnouncementID, DistrictID, WHCode, PinkSlipNo, BoxNo;
    /**
     * Raw text of the last scan accepted with RESULT_BAR_CODE.
     */
    private String BarCode = "";
    /**
     * Request code for launching MainActivity as the scanner. onActivityResult ignores results for
     * any other request code.
     */
    public static final int REQUEST_CODE = 11;
    /**
     * The scan is read only when MainActivity returns this result code, so a cancelled or failed
     * scan changes nothing.
     */
    public static final int RESULT_BAR_CODE = 12;
    public final static String EXTRA_KEY_BARCODE = "barcode";
    /**
     * Only UnitNo is initialised to an empty string here. The other four stay null until the
     * intent, the search or the year spinner sets them. An empty UnitNo means no accepted scan,
     * and save refuses it.
     */
    private String UnitType, Make, Model, MYear, UnitNo = "";
    private TextView tvHeading, tvUnitNo, tvUnitType, tvMake;
    private FrameLayout spnFrame, frmBoxNo, frmPinkSlipNo, frmDefectiveType, frmIsFLCPassed, frmWarehouse;
    private ImageButton imgBarcode;
    private EditText txtPinkSlipNo, txtBoxNo;
    private TextInputLayout boxNoWrapper, PinkSlipNoWrapper;
    private RadioGroup rgIsFLCPassed;
    /**
     * IsFLCPassed is "1" for passed and "0" for failed. DefectiveType "-1" means no defect type
     * has been chosen. WHType is the warehouse type sent to getWHList: "5" on the passed path and
     * "2" on the failed path.
     */
    private String IsFLCPassed = "1", DefectiveType = "-1", WHType = "5";
    /**
     * Model years offered in the year spinner, newest first. getIndex maps a server year onto a
     * position in this list.
     */
    String[] myear = new String[]{"2021", "2020", "2019", "2018", "2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006"};
    private Spinner spnMYear, spnDefectiveType, spnWarehouse;
    /**
     * Holds this activity so the anonymous listeners can use it as the Toast context.
     */
    AppCompatActivity appCompatActivity;
    AppCompatImageView close_btn;
    Button btnSave, btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flc_unitdetail);

        appCompatActivity = this;
        // Make and UnitType must later match fields 3 and 2 of the scanned code, compared without
        // regard to case.
        AnnouncementID = getIntent().getStringExtra("AnnouncementID");
        DistrictID = getIntent().getStringExtra("DistrictID");
        WHCode = getIntent().getStringExtra("WHCode");
        UnitType = getIntent().getStringExtra("UnitType");
        Make = getIntent().getStringExtra("Make");
        Model = getIntent().getStringExtra("Model");



        tvHeading = findViewById(R.id.tvHeading);
        spnFrame = findViewById(R.id.spnFrame);
        frmBoxNo=findViewById(R.id.frmBoxNo);

        boxNoWrapper = findViewById(R.id.boxNoWrapper);
        PinkSlipNoWrapper = findViewById(R.id.PinkSlipNoWrapper);
        txtPinkSlipNo = findViewById(R.id.txtPinkSlipNo);
        txtBoxNo = findViewById(R.id.txtBoxNo);
        imgBarcode = findViewById(R.id.imgBarcode);
        tvUnitNo = findViewById(R.id.tvUnitNo);
        tvUnitType = findViewById(R.id.tvUnitType);
        tvMake = findViewById(R.id.tvMake);
        spnMYear = findViewById(R.id.spnMYear);
        spnDefectiveType = findViewById(R.id.spnDefectiveType);
        spnWarehouse = findViewById(R.id.spnWarehouse);
        frmPinkSlipNo = findViewById(R.id.frmPinkSlipNo);
        frmDefectiveType = findViewById(R.id.frmDefectiveType);
        frmIsFLCPassed = findViewById(R.id.frmIsFLCPassed);
        frmWarehouse = findViewById(R.id.frmWarehouse);
        rgIsFLCPassed = findViewById(R.id.rgIsFLCPassed);
        close_btn = findViewById(R.id.close_btn);
        btnSave = findViewById(R.id.btnSave);
        btnExit = findViewById(R.id.btnExit);


        tvHeading.setText("FLC SCAN " + UnitType);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rgIsFLCPassed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child index 0 is the passed option and 1 is the failed option. This applies the
                // same settings as the dialog answers.
                View selectedRadioButton = findViewById(checkedId);
                int selectedIndex = group.indexOfChild(selectedRadioButton);
                switch (selectedIndex) {
                    case 0:
                        IsFLCPassed="1";
                        frmDefectiveType.setVisibility(View.GONE);
                        frmPinkSlipNo.setVisibility(View.VISIBLE);
                        WHType="5";
                        // Reloads the warehouse spinner for the new WHType. Changing the pass
                        // state therefore replaces the warehouse choice and WHCode.
                        new getWHListAsync().execute(1, 1, 1);
                        break;
                    case 1:
                        IsFLCPassed="0";
                        frmDefectiveType.setVisibility(View.VISIBLE);
                        frmPinkSlipNo.setVisibility(View.GONE);
                        WHType="2";
                        new getWHListAsync().execute(1, 1, 1);
                        // The failed path starts two tasks, and each one shows and hides the
                        // shared progress dialog on its own.
                        new getDefectiveListAsync().execute(1, 1, 1);
                        break;
                    default:
                }
            }
        });
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, myear);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spnMYear.setAdapter(aa);
        spnMYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Also fires after setSelection in SearchAvailableForUseAsync, but the spinner is
                // locked by then, so MYear keeps the server's year, even one not listed.
                if (parent.isEnabled()) {
                    MYear = parent.getItemAtPosition(position).toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // WHCode follows the selected warehouse's value and replaces the code taken from the
        // intent or from the search result.
        spnWarehouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WHCode = ((TextValueString) spnWarehouse.getItemAtPosition(position)).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // DefectiveType keeps "-1" until a defect type is selected, and a failed save is refused
        // while it does.
        spnDefectiveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DefectiveType = ((TextValueString) spnDefectiveType.getItemAtPosition(position)).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Opens MainActivity for a result. The scanned text comes back in onActivityResult under
        // EXTRA_KEY_BARCODE.
        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FLCUnitDetailActivity.this, MainActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // The checks run in this order: a unit has been scanned, a box number is present, a
        // warehouse (passed) or a defect type (failed) is set, the box has room, and the unit is
        // not a duplicate. The first check that fails shows its message and stops the save.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PinkSlipNo=txtPinkSlipNo.getText().toString().trim();
                BoxNo=txtBoxNo.getText().toString().trim();

                if (UnitNo.equalsIgnoreCase("") || UnitNo.isEmpty()) {
                    Toast.makeText(appCompatActivity, "Unit No is not empty", Toast.LENGTH_LONG).show();
                    return;
                }
                if(BoxNo.isEmpty()){
                    boxNoWrapper.setError("Enter Box No !!");
                    boxNoWrapper.requestFocus();
                    return;
                }
                // On the passed path only the warehouse is required, so an empty pink slip number
                // is saved as "". The failed path does not check WHCode.
                if(IsFLCPassed.equalsIgnoreCase("1")){
                    if(WHCode.equalsIgnoreCase("") || WHCode.isEmpty()){
                        Toast.makeText(appCompatActivity,"Select Warehouse !!",Toast.LENGTH_LONG).show();
                        return;
                    }
                }else if(IsFLCPassed.equalsIgnoreCase("0")){
                    if (DefectiveType.equalsIgnoreCase("-1")) {
                        Toast.makeText(appCompatActivity,"Select Defective Type !!",Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Counts rows already stored for this box, unit type and the "F" flag. The save
                // goes ahead only while that count is below 10.
                if (EMSApp.getDbHelper().getTotalBox(BoxNo,UnitType,"F") < 10) {
                    // A unit number already stored for this unit type with the "F" flag is
                    // refused, even if the box still has room.
                    if (EMSApp.getDbHelper().IFEXIST_UNIT_NO(UnitNo, UnitType,"F")) {
                        Toast.makeText(appCompatActivity, "This " + UnitNo + " No Already Exist", Toast.LENGTH_LONG).show();
                    } else {
                        // The row stores the current field values, including MYear from the search
                        // or the year spinner, plus a device identifier from Contants.
                        EMSApp.getDbHelper().insertFLC(DistrictID,WHCode,AnnouncementID,BoxNo,UnitType,Make,Model,MYear,UnitNo,IsFLCPassed,PinkSlipNo,DefectiveType,Contants.getDeviceUUID(appCompatActivity));

                        Toast.makeText(appCompatActivity, "Saved", Toast.LENGTH_LONG).show();
                        // Only the box and pink slip inputs are cleared. The spinner choices,
                        // MYear and the pass state carry over to the next unit.
                        txtBoxNo.setText(null);
                        txtPinkSlipNo.setText(null);
                        // Clearing UnitNo makes the next save fail the unit check until a new scan
                        // is accepted, and the scanner reopens right away.
                        UnitNo = "";
                        Intent intent = new Intent(FLCUnitDetailActivity.this, MainActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                } else {
                    Toast.makeText(appCompatActivity, "This " + BoxNo + " Box No Already contain 10 units", Toast.LENGTH_LONG).show();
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
     * Reads the first row of the cursor returned for the order number with the "I" flag. Columns 0
     * and 1 are parsed as integers into the static Contants.bu and Contants.cu, and their sum goes
     * into Contants.total, for example "3" and "2" give a total of 5. With no rows the statics
     * keep their old values, and the cursor is closed in both cases. A non-numeric column makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void getBUCU(String OrderNo) {
        Cursor c = EMSApp.getDbHelper().getNoOfBUCU(OrderNo,"I");
        if(c.moveToFirst())
        {
            Contants.bu = Integer.parseInt(c.getString(0));
            Contants.cu = Integer.parseInt(c.getString(1));
            Contants.total = Contants.bu+Contants.cu;
        }
        c.close();
    }

    /**
     * Compares each item's toString with myString and returns the last matching position, or 0
     * when nothing matches. With the myear list, "2019" gives 2, while "2005" gives 0, which shows
     * "2021".
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            String val = spinner.getItemAtPosition(i).toString();
            if (val.equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Checks only BoxNo, as last captured by the save handler. It sets the wrapper's error and
     * focus when BoxNo is empty and clears the error otherwise.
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
        if (requestCode == REQUEST_CODE) {
            if (data != null && resultCode == RESULT_BAR_CODE) {
                BarCode = data.getStringExtra(EXTRA_KEY_BARCODE);
                // Matches any single character that is not an ASCII letter or digit. An underscore
                // matches, so any unit number with "_DUP_" reaches the special-character branch.
                final Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
                // A valid code has at least four pipe-separated fields: field 0 is the unit
                // number, field 2 the unit type and field 3 the make. For example, "X1|a|T|M"
                // passes only if UnitType equals T and Make equals M, ignoring case, and then
                // gives UnitNo X1.
                if (BarCode.split("\\|").length > 3) {
                    // Make is checked before unit type. On either mismatch UnitNo keeps its
                    // previous value.
                    if(!Make.equalsIgnoreCase(BarCode.split("\\|")[3])){
                        Toast.makeText(appCompatActivity,"Please Scan "+Make,Toast.LENGTH_LONG).show();
                        return;
                    }
                    else if(!UnitType.equalsIgnoreCase(BarCode.split("\\|")[2])){
                        Toast.makeText(appCompatActivity,"Please Scan "+UnitType,Toast.LENGTH_LONG).show();
                        return;
                    }
                    spnFrame.setVisibility(View.VISIBLE);

                    UnitNo = BarCode.split("\\|")[0];
                    tvUnitNo.setText("Unit ID : " + UnitNo);

                    // UnitType takes the scanned spelling, which can differ in case from the
                    // intent value and is then sent to the search and saved.
                    UnitType = BarCode.split("\\|")[2];

                    final Matcher matcher = pattern.matcher(UnitNo);
                    // A unit number with a special character or whitespace is rejected unless it
                    // contains "_DUP_". For example, "AB_DUP_1" is searched like a plain "AB1",
                    // while "AB-1" is cleared and refused.
                    if (matcher.find() || Contants.containsWhiteSpace(UnitNo.trim())) {
                        if(UnitNo.contains("_DUP_")){
                            if (Contants.isInternetAvailable(getApplicationContext())) {
                                new SearchAvailableForUseAsync().execute(1, 1, 1);
                            } else {
                                // Without a network connection the scan is discarded by clearing
                                // UnitNo, so save keeps refusing.
                                UnitNo = "";
                                Toast.makeText(getApplicationContext(), "Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
                            }
                            return;
                        }else{
                            UnitNo = "";
                            Toast.makeText(appCompatActivity, "Unit No contains special character, Generate QR Code Again !!", Toast.LENGTH_LONG).show();
                            return;
                        }

                    } else {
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
    } //end of onActivityResult

    /**
     * Asks the web service whether the scanned unit is available, using UnitType, UnitNo,
     * DistrictID and Make. The answer is parsed as XML, and each element named t, matched without
     * regard to case, overwrites DistrictID, WHCode, Make, Model and MYear from attributes 0 to 4
     * by position. If several such elements come back, the last one wins. The number of elements
     * is returned, and onPostExecute uses it to decide whether the unit can be saved.
     */
    private class SearchAvailableForUseAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EMSApp.getInstance().progressON(FLCUnitDetailActivity.this, "Searching...");
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int cnt = 0;
            String rslt = cws.SearchAvailableForUseIntraStateReceiveOrNot(UnitType, UnitNo, DistrictID, Make);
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
            // A parse or read error ends the loop early. The fields and the count keep whatever
            // the elements read so far set.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equalsIgnoreCase("t")) {

                        DistrictID = xpp.getAttributeValue(0);
                        WHCode = xpp.getAttributeValue(1);
                        Make = xpp.getAttributeValue(2);
                        Model = xpp.getAttributeValue(3);
                        MYear = xpp.getAttributeValue(4);

                        cnt = cnt + 1;
                    }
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
            // Any matching element enables saving, shows the unit details and locks the year
            // spinner on the server's year.
            if (result > 0) {
                btnSave.setEnabled(true);
                spnFrame.setVisibility(View.VISIBLE);
                tvUnitType.setVisibility(View.VISIBLE);
                tvMake.setVisibility(View.VISIBLE);
                spnMYear.setEnabled(false);
                spnMYear.setSelection(getIndex(spnMYear,MYear));
                tvUnitNo.setText("Unit ID : " + UnitNo);
                tvUnitType.setText(UnitType);
                tvMake.setText(Make);

                // The dialog cannot be cancelled, so one of the two answers always sets
                // IsFLCPassed, WHType and the visible fields, just as the radio group does.
                new AlertDialog.Builder(FLCUnitDetailActivity.this).setTitle("EMS").setMessage("FLC Passed ?")
                        .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        frmWarehouse.setVisibility(View.VISIBLE);
                        frmDefectiveType.setVisibility(View.GONE);
                        frmPinkSlipNo.setVisibility(View.VISIBLE);
                        frmBoxNo.setVisibility(View.VISIBLE);

                        WHType="5";
                        IsFLCPassed="1";
                        new getWHListAsync().execute(1, 1, 1);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        frmWarehouse.setVisibility(View.VISIBLE);
                        frmDefectiveType.setVisibility(View.VISIBLE);
                        frmBoxNo.setVisibility(View.VISIBLE);
                        frmPinkSlipNo.setVisibility(View.GONE);

                        WHType="2";
                        IsFLCPassed="0";
                        new getWHListAsync().execute(1, 1, 1);
                        new getDefectiveListAsync().execute(1, 1, 1);
                    }
                }).show();
            } else {
                Toast.makeText(FLCUnitDetailActivity.this, "This unit no not in FLC warehouse!!", Toast.LENGTH_LONG).show();
                frmWarehouse.setVisibility(View.GONE);
                frmDefectiveType.setVisibility(View.GONE);
                frmPinkSlipNo.setVisibility(View.GONE);
                frmBoxNo.setVisibility(View.GONE);

                frmIsFLCPassed.setVisibility(View.GONE);
                frmPinkSlipNo.setVisibility(View.GONE);
                frmWarehouse.setVisibility(View.GONE);
                spnFrame.setVisibility(View.GONE);
                frmBoxNo.setVisibility(View.GONE);
                btnSave.setEnabled(false);
            }
            // The progress dialog is turned off only after the Yes/No dialog has been shown, or
            // after the form has been hidden.
            EMSApp.getInstance().progressOFF();
        }

    }

    /**
     * Loads the defect types from the web service into spnDefectiveType. Each t element gives a
     * code from attribute 0 and a description from attribute 1. An element whose attributes cannot
     * be read is left out of the list but still counted, so the count can be larger than the list.
     */
    private class getDefectiveListAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();
        List<Defective> datamodel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EMSApp.getInstance().progressON(FLCUnitDetailActivity.this, "Loading DefectiveList");
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            datamodel = new ArrayList<>();
            int cnt = 0;
            String rslt = cws.getDefectiveTypeList();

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
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equalsIgnoreCase("t")) {
                        Defective e = new Defective();
                        try {
                            e.DefectiveCode = xpp.getAttributeValue(0);
                            e.DefectiveDesc = xpp.getAttributeValue(1);
                            datamodel.add(e);
                        } catch (Exception ignored) {
                        }

                        cnt = cnt + 1;
                    }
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
            // publishProgress hands the count to onProgressUpdate on the UI thread, and that is
            // where the spinner is filled.
            publishProgress(cnt);
            return cnt;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // This only turns off progress and drops the web service object, because the list was
            // already handled in onProgressUpdate.
            EMSApp.getInstance().progressOFF();
            cws = null;
            if (result > 0) {

            } else {

            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            EMSApp.getInstance().progressOFF();
            if (progress[0] > 0) {
                java.util.ArrayList<TextValueString> wdItems = new ArrayList<TextValueString>();
                for (int i = 0; i < datamodel.size(); i++) {
                    Defective p = datamodel.get(i);
                    // Inserting at index 0 reverses the server's order. Server items A, B, C
                    // appear as C, B, A, so the last one sent is shown first.
                    wdItems.add(0, new TextValueString(p.DefectiveDesc, p.DefectiveCode));

                }
                // The spinner shows each TextValueString through its toString, and the listener
                // reads getValue as the defect code.
                ArrayAdapter<TextValueString> aa = new ArrayAdapter<TextValueString>(getApplicationContext(), android.R.layout.simple_spinner_item, wdItems);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //Setting the ArrayAdapter data on the Spinner
                spnDefectiveType.setAdapter(aa);
            } else {
                // An empty answer clears the spinner and sets DefectiveType back to "-1", which
                // blocks a failed save.
                Toast.makeText(getApplicationContext(), "Not Found !!", Toast.LENGTH_LONG).show();
                spnDefectiveType.setAdapter(null);
                DefectiveType = "-1";

            }//end of else
        }
    }

    /**
     * Loads the warehouses for DistrictID and WHType, read when doInBackground runs, into
     * spnWarehouse. DistrictID may by then be the value copied from the search result rather than
     * from the intent. Each t element gives the warehouse code from attribute 0 and the name from
     * attribute 1.
     */
    private class getWHListAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();
        List<Warehouse> datamodel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EMSApp.getInstance().progressON(FLCUnitDetailActivity.this, "Loading Warehouse");
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            datamodel = new ArrayList<>();
            int cnt = 0;
            String rslt = cws.getWHList(DistrictID,WHType);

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
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equalsIgnoreCase("t")) {
                        Warehouse e = new Warehouse();
                        try {
                            e.WHCode = xpp.getAttributeValue(0);
                            e.WhName = xpp.getAttributeValue(1);
                            datamodel.add(e);
                        } catch (Exception ignored) {
                        }

                        cnt = cnt + 1;
                    }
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
            // As in the defect task, the spinner is filled in onProgressUpdate, so this step only
            // ends the progress dialog.
            EMSApp.getInstance().progressOFF();
            cws = null;
            if (result > 0) {

            } else {

            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            EMSApp.getInstance().progressOFF();
            if (progress[0] > 0) {
                java.util.ArrayList<TextValueString> wdItems = new ArrayList<TextValueString>();
                for (int i = 0; i < datamodel.size(); i++) {
                    Warehouse p = datamodel.get(i);
                    // Inserting at index 0 reverses the server's order, so the first spinner item,
                    // and the WHCode chosen first, is the last warehouse the server sent.
                    wdItems.add(0, new TextValueString(p.WhName, p.WHCode));

                }
                ArrayAdapter<TextValueString> aa = new ArrayAdapter<TextValueString>(getApplicationContext(), android.R.layout.simple_spinner_item, wdItems);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //Setting the ArrayAdapter data on the Spinner
                spnWarehouse.setAdapter(aa);
            } else {
                // An empty answer clears the spinner and sets WHCode to "", which blocks a passed
                // save until a list loads and a warehouse is selected.
                Toast.makeText(getApplicationContext(), "Not Found !!", Toast.LENGTH_LONG).show();
                spnWarehouse.setAdapter(null);
                WHCode = "";

            }//end of else
        }
    }
}
