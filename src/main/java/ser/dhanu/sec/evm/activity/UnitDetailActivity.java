package ser.dhanu.sec.evm.activity;

import android.content.Intent;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.MainActivity;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.util.Contants;

/**
 * Screen for scanning a unit into the stock of an order (kind "S" in the local database). The unit
 * must match the make and unit type passed in the intent; there is no online lookup, so a scan that
 * passes the checks is taken as it is.
 */
public class UnitDetailActivity extends AppCompatActivity {

    public static final String EXTRA_KEY_BARCODE = "barcode";
    /**
     * These request and result codes, and the "barcode" extra key, have to match what MainActivity
     * returns from a scan.
     */
    public static final int RESULT_BAR_CODE = 12;
    public static final int REQUEST_CODE = 11;
    private String BarCode = "", BoxNo, UnitNo = "", MYear, IsWorking, RecFrom, OrderNo, DistrictID, WHCode, UnitType, Make, Model;
    private TextInputLayout boxNoWrapper;
    private EditText txtBoxNo, txtRecFrom;
    private TextView tvUnitNo, tvUnitType, tvMake, tvHeading, tvRecFrom;
    private Spinner spnMYear;
    private RadioGroup rgIsWorking;
    AppCompatActivity appCompatActivity;
    AppCompatImageView close_btn;
    private ImageButton imgBarcode;
    Button btnSave,btnExit;
    private FrameLayout txtFrame, spnFrame;
    /**
     * Spinner choices, newest year first. MYear follows the selection, so position 0 ("2021") is
     * the starting value.
     */
    String[] myear = {"2021", "2020", "2019", "2018", "2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010",
            "2009", "2008", "2007", "2006"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unitdetail);
        appCompatActivity = this;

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
        rgIsWorking = findViewById(R.id.rgIsWorking);
        tvRecFrom = findViewById(R.id.tvRecFrom);
        txtRecFrom = findViewById(R.id.txtRecFrom);
        tvHeading.setText("STOCK SCAN " + UnitType);

        // The working flag and the received-from entry are only for the stock scan; the shared
        // layout hides them.
        rgIsWorking.setVisibility(View.VISIBLE);
        tvRecFrom.setVisibility(View.VISIBLE);
        txtRecFrom.setVisibility(View.VISIBLE);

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
                MYear = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UnitDetailActivity.this, MainActivity.class);
                // Start the activity with expectation of a "barcode" so the request code is REQUEST_CODE
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoxNo = txtBoxNo.getText().toString().trim();
                // UnitNo is filled only by an accepted scan and is cleared after each save, so
                // every saved unit needs a fresh scan.
                if (!UnitNo.equalsIgnoreCase("") && !UnitNo.isEmpty()) {
                    if (BoxNo.isEmpty()) {
                        boxNoWrapper.setError("Enter Box No !!");
                        boxNoWrapper.requestFocus();
                        return;
                    } else {
                        // The box capacity check runs before the duplicate check, so a full box is
                        // reported even when the unit was already saved. The count is taken per
                        // box number and unit type, and a box holds 10 units.
                        if (EMSApp.getDbHelper().getTotalBox(BoxNo, UnitType, "S") < 10) {
                            if (EMSApp.getDbHelper().IFEXIST_UNIT_NO(UnitNo, UnitType, "S")) {
                                Toast.makeText(appCompatActivity, "This " + UnitNo + " No Already Exist", Toast.LENGTH_LONG).show();
                            } else {
                                // Besides the scanned unit, the row stores the values from the
                                // intent, the selected year, this device's UUID, the working flag
                                // ("Y" or "N") and where the unit was received from.
                                IsWorking = rgIsWorking.getCheckedRadioButtonId() == R.id.rbIsWorkingY ? "Y" : "N";
                                RecFrom = txtRecFrom.getText().toString().trim();
                                EMSApp.getDbHelper().insertStock(DistrictID, WHCode, OrderNo, BoxNo, UnitType, Make, Model, MYear, UnitNo, Contants.getDeviceUUID(appCompatActivity), IsWorking, RecFrom);
                                Toast.makeText(appCompatActivity, "Saved", Toast.LENGTH_LONG).show();
                                // After a successful save the box field and unit number are reset
                                // and the scanner reopens straight away, ready for the next unit.
                                txtBoxNo.setText(null);
                                UnitNo = "";
                                Intent intent = new Intent(UnitDetailActivity.this, MainActivity.class);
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == REQUEST_CODE) {
            // Make sure the request was successful
            if (data != null && resultCode == RESULT_BAR_CODE) {
                BarCode = data.getStringExtra(EXTRA_KEY_BARCODE);
                Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

                // Fields are read by position, so the scanned text must hold at least four
                // pipe-separated fields: 0 is the unit number, 2 the unit type and 3 the make. For
                // example, "U123|x|BU|MK" gives unit U123, type BU, make MK.
                if (BarCode.split("\\|").length > 3) {
                    // Make is checked before unit type, so a code that is wrong on both only
                    // reports the make.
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
                        // The type has already matched ignoring case, so this only swaps in the
                        // barcode's own letter case for the save.
                        UnitType = BarCode.split("\\|")[2];

                        // The pattern matches any character outside ASCII letters and digits. Unit
                        // numbers containing "_DUP_" are let through, since its underscores would
                        // otherwise fail this check.
                        Matcher matcher = pattern.matcher(UnitNo);
                        if ((matcher.find() || Contants.containsWhiteSpace(UnitNo.trim())) && !UnitNo.contains("_DUP_")) {
                            // The refused number is cleared so that Save cannot store it.
                            UnitNo = "";
                            Toast.makeText(appCompatActivity, "Unit No contains special character, Generate QR Code Again !!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The service has no stock lookup, so the scanned unit is taken as it is
                        // and the entry frames are opened for the year, box and received-from.
                        txtFrame.setVisibility(View.VISIBLE);

                        tvUnitType.setVisibility(View.VISIBLE);
                        tvMake.setVisibility(View.VISIBLE);
                        tvUnitType.setText(UnitType);
                        tvMake.setText(Make);
                    }
                } else {
                    Toast.makeText(appCompatActivity, "Invalid QR Code !!", Toast.LENGTH_LONG).show();
                }

            }
        }
    }
}
