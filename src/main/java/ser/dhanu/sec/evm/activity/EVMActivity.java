/*
 * Form for entering one unit by hand: a barcode, either typed or filled in by a scan, plus unit
 * number, box number, and spinner choices for make, model, year and who entered it. Each spinner
 * listener copies its current selection into a String field. The barcode button launches
 * MainActivity for a result, and onActivityResult writes the returned code into the barcode text
 * box. Save re-reads the three text fields, validates them, and inserts one master record whose
 * unit type comes from the BU radio button.
 */
package ser.dhanu.sec.evm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.MainActivity;
import ser.dhanu.sec.evm.R;

public class EVMActivity extends AppCompatActivity {

    public static final String EXTRA_KEY_BARCODE = "barcode";
    public static final int RESULT_BAR_CODE = 12;
    public static final int REQUEST_CODE = 11;
    /**
     * BarCode starts as "". Make, Model, MYear and EnteredBy stay null until their spinner reports
     * a selection.
     */
    private String BarCode = "", BoxNo, UnitNo, MYear, EnteredBy, Make, Model;
    private TextInputLayout barcodeWrapper, unitNoWrapper, boxNoWrapper;
    private EditText txtBarcode, txtUnitNo, txtBoxNo;
    private Spinner spnMake, spnModel, spnMYear, spnEnteredBy;
    private RadioButton rbUnitTypeBU;
    AppCompatActivity appCompatActivity;
    AppCompatImageView close_btn;
    private ImageButton imgBarcode;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evmdetails);
        appCompatActivity = this;

        barcodeWrapper = findViewById(R.id.barcodeWrapper);
        unitNoWrapper = findViewById(R.id.unitNoWrapper);
        boxNoWrapper = findViewById(R.id.boxNoWrapper);
        txtBarcode = findViewById(R.id.txtBarcode);
        txtUnitNo = findViewById(R.id.txtUnitNo);
        txtBoxNo = findViewById(R.id.txtBoxNo);
        rbUnitTypeBU = findViewById(R.id.rbUnitTypeBU);
        spnMake = findViewById(R.id.spnMake);
        spnModel = findViewById(R.id.spnModel);
        spnMYear = findViewById(R.id.spnMYear);
        spnEnteredBy = findViewById(R.id.spnEnteredBy);
        imgBarcode = findViewById(R.id.imgBarcode);
        close_btn = findViewById(R.id.close_btn);
        btnSave = findViewById(R.id.btnSave);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EVMActivity.this, MainActivity.class);
                // Start the activity with expectation of a "barcode" so the request code is REQUEST_CODE
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        spnMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Make = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Model = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnMYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_item = parent.getItemAtPosition(position).toString();
                // Keeps the text between the first and second hyphen of the chosen entry. For
                // example, "Y-2019" gives "2019".
                MYear = select_item.split("\\-")[1];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnEnteredBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EnteredBy = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values are read from the text boxes at click time, so a scanned
                // barcode can be edited before saving.
                BarCode = txtBarcode.getText().toString().trim();
                UnitNo = txtUnitNo.getText().toString().trim();
                BoxNo = txtBoxNo.getText().toString().trim();
                // validate marks every empty field in one pass instead of stopping at the first
                // one.
                if (!validate()) {
                    return;
                } else {
                    // The unit type is "BU" when the radio button is checked and "CU" otherwise.
                    // No duplicate check is made before the insert.
                    EMSApp.getDbHelper().insertMaster(BarCode, BoxNo, rbUnitTypeBU.isChecked() ? "BU" : "CU", Make, Model, MYear, UnitNo, EnteredBy);
                    Toast.makeText(appCompatActivity, "Saved", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Each field is checked on its own and its error is set or cleared. Focus is requested in
     * order, so the last empty field keeps it. For example, with the barcode and box number empty,
     * both show errors and focus ends on the box number.
     */
    public boolean validate() {
        boolean valid = true;


        if (BarCode.isEmpty()) {
            barcodeWrapper.setError("Scan Bar Code !!");
            barcodeWrapper.requestFocus();
            valid = false;
        } else {
            barcodeWrapper.setError(null);
        }
        if (UnitNo.isEmpty()) {
            unitNoWrapper.setError("Enter Unit No !!");
            unitNoWrapper.requestFocus();
            valid = false;
        } else {
            unitNoWrapper.setError(null);
        }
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
                // Save reads the barcode from this text box, not from BarCode, so the scanned code
                // has to be copied into it here.
                txtBarcode.setText(BarCode);
            }
        }
    }


}
