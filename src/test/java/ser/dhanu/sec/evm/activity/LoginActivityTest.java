package ser.dhanu.sec.evm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ser.dhanu.sec.evm.AppTestBase;
import ser.dhanu.sec.evm.EMSApp;
import ser.dhanu.sec.evm.R;
import ser.dhanu.sec.evm.session.SessionManager;
import ser.dhanu.sec.evm.util.Contants;

public class LoginActivityTest extends AppTestBase {

    private static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static void login(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.editTextEmail)).setText(mobile);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    private static void assertStartedHome(LoginActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seedUserLogsInFromLauncher() {
        Contants.UserID = "";
        LoginActivity activity = launch();
        login(activity, "9876543210", "secret1");
        waitFor(activity::isFinishing);

        assertStartedHome(activity);
        SessionManager session = EMSApp.getSession();
        assertTrue(session.isLoggedIn());
        assertEquals("9876543210", session.getUserID());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("SampleLogin", 0).getAll().containsValue("secret1"));
        assertEquals("101", session.getTempUserID());
        assertEquals("11", session.getDistrictID());
        assertEquals("1", session.getWHType());
        assertEquals("501", session.getWHID());
        assertEquals("Asha Verma", session.getName());
        assertEquals("9876543210", Contants.UserID);
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() {
        LoginActivity activity = launch();
        login(activity, "9876543210", " ");
        assertEquals("Enter Password !!", ((TextInputLayout) activity.findViewById(R.id.textInputPassword)).getError());
        assertNull(((TextInputLayout) activity.findViewById(R.id.textInputEmail)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        login(activity, "9876543210", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Mobile No or Password !!", ShadowToast.getTextOfLatestToast());
        assertNull(((TextInputLayout) activity.findViewById(R.id.textInputPassword)).getError());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(EMSApp.getSession().isLoggedIn());
    }

    @Test
    public void loggedInStartGoesStraightToHome() {
        logIn();
        Contants.UserID = "";
        LoginActivity activity = launch();
        assertStartedHome(activity);
        assertEquals("9876543210", Contants.UserID);
    }
}
