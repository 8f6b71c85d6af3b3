package ser.dhanu.sec.evm;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ser.dhanu.sec.evm.database.DatabaseHelper;
import ser.dhanu.sec.evm.session.SessionManager;
import ser.dhanu.sec.evm.util.Contants;
import standin.StandInService;

/**
 * Starts the stand-in web service for each test and points the app at it; after each test the
 * shared database helper is closed so the next test starts with an empty database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInService service;

    @Before
    public void startService() throws Exception {
        service = StandInService.start(0);
        System.setProperty("ems.soap.address", service.url());
    }

    @After
    public void stopService() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        DatabaseHelper helper = (DatabaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
        }
        instance.set(null, null);
        service.stop();
        System.clearProperty("ems.soap.address");
    }

    /** Stores seed user 9876543210 (TempUserID 101) in the session, as the login screen does. */
    protected static void logIn() {
        SessionManager session = EMSApp.getSession();
        session.setUserID("9876543210");
        session.setPassword("secret1");
        session.setTempUserID("101");
        session.setDistrictID("11");
        session.setWHType("1");
        session.setWHID("501");
        session.setName("Asha Verma");
        session.setLogin(true);
        Contants.UserID = "9876543210";
    }

    /** Logs in and starts the screen with the given extras (name, value, ...). */
    protected static Activity open(Class<? extends Activity> screen, String... extras) {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the box number and presses Save on a scan screen. */
    protected static void save(Activity a, String box) {
        ((EditText) a.findViewById(R.id.txtBoxNo)).setText(box);
        a.findViewById(R.id.btnSave).performClick();
    }

    /**
     * Runs the main looper while real time passes (background tasks, HTTP) until the condition
     * holds; the looper's clock moves on too, so layout frames run as on a device.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every AsyncTask started so far (serial executor) is done and its results are delivered. */
    protected static void waitForTasks() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        shadowOf(getMainLooper()).idle();
    }

    /** Lays the list out (Robolectric draws no frames) and gives the view of row pos. */
    protected static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Answers the activity's last startActivityForResult (the scanner) with a scanned code. As on
     * a device, a frame lays the screen out before the answer of a lookup the scan started comes.
     */
    protected static void scan(Activity activity, String code) {
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        List<Runnable> lookups = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        shadow.receiveResult(request, 12, new Intent().putExtra("barcode", code));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowPausedAsyncTask.overrideExecutor(null);
        lookups.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
    }
}
