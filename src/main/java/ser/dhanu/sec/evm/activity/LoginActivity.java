/*
 * A saved login skips the form and goes straight to the dashboard. Otherwise the button trims both
 * fields, validate() marks any blank one, and with a connection LoginAsync runs. LoginAsync shows
 * the shared progress dialog, then calls the login service and parses its XML reply into this
 * activity's user fields on a background thread. Back on the UI thread it hides the dialog; if at
 * least one "t" row was found, it writes those fields and the typed credentials to the session,
 * sets Contants.UserID and opens HomeActivity.
 */
package ser.dhanu.sec.evm.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.util.Contants;
import ser.dhanu.sec.evm.webservice.callWebService;

/**
 * The launcher. A logged-in session goes straight to the dashboard; otherwise the mobile number
 * and password are checked by the service and the user's values are kept in the session.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * UserID and Password hold the trimmed input. The other five are filled only by the parser; if
     * the reply has several "t" rows, the last row's values win.
     */
    private String UserID = "", Password = "", TempUserID, DistrictID, WHType, WHID, Name;
    private TextInputLayout textInputEmail, textInputPassword;
    private EditText editTextEmail, editTextPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EMSApp.getSession().isLoggedIn()) {
            // Contants.UserID does not outlive the process, so it is taken again from the session.
            Contants.UserID = EMSApp.getSession().getUserID();
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
            // Without this return, the layout and listeners would still be set up on an activity
            // that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);

        textInputEmail = findViewById(R.id.textInputEmail);
        textInputPassword = findViewById(R.id.textInputPassword);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextPassword = findViewById(R.id.editTextPassword);
        btnLogin = findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the trim, a field of only spaces counts as empty in validate().
                UserID = editTextEmail.getText().toString().trim();
                Password = editTextPassword.getText().toString().trim();
                if (!validate()) {
                    return;
                }
                if (Contants.isInternetAvailable(getApplicationContext())) {
                    new LoginAsync().execute(1, 1, 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry! You are unable to connect Internet. !!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sets or clears each field's error and returns true only when both are filled.
     */
    public boolean validate() {
        boolean valid = true;

        if (UserID.isEmpty()) {
            textInputEmail.setError("Enter Mobile No !!");
            textInputEmail.requestFocus();
            valid = false;
        } else {
            textInputEmail.setError(null);
        }
        if (Password.isEmpty()) {
            textInputPassword.setError("Enter Password !!");
            // Both fields are always checked, so both errors can show at once; when both are
            // empty, the password field asks for focus last and keeps it.
            textInputPassword.requestFocus();
            valid = false;
        } else {
            textInputPassword.setError(null);
        }
        return valid;
    }

    private class LoginAsync extends AsyncTask<Integer, Integer, Integer> {
        callWebService cws = new callWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressON does nothing if this activity is already finishing, and progressOFF in
            // onPostExecute only dismisses a dialog that is showing.
            EMSApp.getInstance().progressON(LoginActivity.this, "Signing in...");
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int cnt = 0;
            String rslt = cws.LoginAuthentication(UserID, Password);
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
            // The "t" row of a known user carries TempUserID, DistrictID, WHType, WHID and Name,
            // read by position. A wrong mobile number or password gives no row.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("t")) {
                    TempUserID = xpp.getAttributeValue(0);
                    DistrictID = xpp.getAttributeValue(1);
                    WHType = xpp.getAttributeValue(2);
                    WHID = xpp.getAttributeValue(3);
                    Name = xpp.getAttributeValue(4);
                    // cnt counts the matching rows, so two "t" rows give 2, and only whether it is
                    // above zero matters later.
                    cnt++;
                }
                try {
                    eventType = xpp.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    // A parse or read error ends the loop but keeps the rows already counted, so a
                    // reply cut off after a complete "t" row still logs in.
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
            // The dialog is hidden before the branch, so it closes on both success and failure.
            EMSApp.getInstance().progressOFF();
            // Zero means the service returned no user row: the toast is shown and the form stays
            // open for another try.
            if (result > 0) {
                EMSApp.getSession().setUserID(UserID);
                EMSApp.getSession().setPassword(Password);
                EMSApp.getSession().setTempUserID(TempUserID);
                EMSApp.getSession().setDistrictID(DistrictID);
                EMSApp.getSession().setWHType(WHType);
                EMSApp.getSession().setWHID(WHID);
                EMSApp.getSession().setName(Name);
                // onCreate checks this flag on later launches to skip the form, so it is set
                // together with the user values it depends on.
                EMSApp.getSession().setLogin(true);
                // This matches the session path in onCreate, so Contants.UserID is set on either
                // path before HomeActivity opens.
                Contants.UserID = UserID;
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                // Finishing takes the login screen off the back stack, so Back from the dashboard
                // does not return here.
                finish();
            } else {
                Toast.makeText(LoginActivity.this, "Invalid Mobile No or Password !!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
