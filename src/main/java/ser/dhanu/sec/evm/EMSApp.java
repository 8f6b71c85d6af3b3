package ser.dhanu.sec.evm;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import ser.dhanu.sec.evm.database.DatabaseHelper;
import ser.dhanu.sec.evm.session.SessionManager;

/**
 * The application: gives the screens the shared session, the database helper and one progress
 * dialog that the background tasks turn on and off.
 */
public class EMSApp extends Application {
    private static EMSApp mInstance;
    private static SessionManager session;
    private AppCompatDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        session = new SessionManager(this);
    }

    public static synchronized EMSApp getInstance() {
        return mInstance;
    }

    public static SessionManager getSession() {
        return session;
    }

    public static DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(mInstance);
    }

    /**
     * Shows the progress dialog over the activity, or only changes its message when it is
     * already showing.
     */
    public void progressON(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new AppCompatDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.show();
        }
        TextView tv_progress_message = progressDialog.findViewById(R.id.tv_progress_message);
        if (tv_progress_message != null && !TextUtils.isEmpty(message)) {
            tv_progress_message.setText(message);
        }
    }

    public void progressOFF() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
