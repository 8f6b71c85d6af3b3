/*
 * Stores a user's login flag and profile values (user ID, temporary user ID, district ID, WHType,
 * WHID, name and a password digest) in one private SharedPreferences file and reads them back.
 * Each setter writes one key through the editor made in the constructor, commits at once, then
 * logs. Getters read straight from the preferences and fall back to an empty string, or false for
 * the login flag, when nothing was stored. Instances built with any Context of the app open the
 * same named file, so they see each other's writes.
 */
package ser.dhanu.sec.evm.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SessionManager {


    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    /**
     * One editor serves every setter; since each setter commits right after its put, no pending
     * change is left between calls.
     */
    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "SampleLogin";

    /**
     * These strings are the keys inside the file; renaming one leaves values saved under the old
     * key unread.
     */
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";
    private static final String KEY_USERID = "UserID";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_TempUserID = "TempUserID";
    private static final String KEY_DistrictID = "DistrictID";
    private static final String KEY_WHType = "WHType";
    private static final String KEY_WHID = "WHID";
    private static final String KEY_Name = "Name";


    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {

        // commit() writes to disk on the calling thread and returns a success flag that the
        // setters ignore.
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    //setting user ID
    public void setUserID(String UserId) {
        editor.putString(KEY_USERID, UserId);
        editor.commit();
        Log.d(TAG, "UserId modified!");
    }

    //setting Password: only its SHA-256 hash is kept, never the password itself
    public void setPassword(String Password) {
        try {
            // The password's UTF-8 bytes hash to 32 bytes, which Base64 with NO_WRAP turns into a
            // 44-character string without a trailing newline; a null password throws before
            // anything is written.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(Password.getBytes(StandardCharsets.UTF_8));
            editor.putString(KEY_PASSWORD, Base64.encodeToString(hash, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        editor.commit();
        Log.d(TAG, "Password modified!");
    }

    //setting Temp UserID
    public void setTempUserID(String TempUserID) {
        editor.putString(KEY_TempUserID, TempUserID);
        editor.commit();
        Log.d(TAG, "Password modified!");
    }

    //setting District ID
    public void setDistrictID(String DistrictID) {
        editor.putString(KEY_DistrictID, DistrictID);
        editor.commit();
        Log.d(TAG, "Password modified!");
    }

    //setting WHtype
    public void setWHType(String WHType) {
        editor.putString(KEY_WHType, WHType);
        editor.commit();
        Log.d(TAG, "Password modified!");
    }


    //setting WHID
    public void setWHID(String WHID) {
        editor.putString(KEY_WHID, WHID);
        editor.commit();
        Log.d(TAG, "Password modified!");
    }


    //setting user Name
    public void setName(String Name) {
        editor.putString(KEY_Name, Name);
        editor.commit();
        Log.d(TAG, "Password modified!");
    }

    //geting stored user ID
    public String getUserID() {
        return pref.getString(KEY_USERID, "");
    }

    //geting stored Password hash
    public String getPassword() {
        // Gives back the Base64 digest, so a candidate password must be hashed the same way before
        // comparing strings.
        return pref.getString(KEY_PASSWORD, "");
    }


    //geting stored TempUserID
    public String getTempUserID() {
        return pref.getString(KEY_TempUserID, "");
    }

    //geting stored DistrictID
    public String getDistrictID() {
        return pref.getString(KEY_DistrictID, "");
    }


    //geting stored WHType
    public String getWHType() {
        return pref.getString(KEY_WHType, "");
    }

    //geting stored WHID
    public String getWHID() {
        return pref.getString(KEY_WHID, "");
    }


    //getting user name
    public String getName() {
        return pref.getString(KEY_Name, "");
    }


    //checking logged in or not
    public boolean isLoggedIn() {
        // A fresh install reads as logged out until setLogin(true) is called.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

}
