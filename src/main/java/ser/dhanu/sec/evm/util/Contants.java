package ser.dhanu.sec.evm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Values and helpers shared by the screens. UserID is the logged-in mobile number; bu, cu and
 * total are the last BU and CU counts read for an order.
 */
public class Contants {
    public static String UserID = "";
    public static int bu = 0;
    public static int cu = 0;
    public static int total = 0;

    private static final String PREF_DEVICE = "device";
    private static final String KEY_UUID = "uuid";

    /**
     * The current date and time as stored with each scanned unit, e.g. "2026-12-16 10:30:00".
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * An id made for this installation on first use and kept in preferences, so every unit
     * scanned on this device carries the same id.
     */
    public static String getDeviceUUID(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_DEVICE, Context.MODE_PRIVATE);
        String uuid = pref.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            pref.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean containsWhiteSpace(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
