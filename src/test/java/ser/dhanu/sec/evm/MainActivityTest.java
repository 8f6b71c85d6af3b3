/*
 * Runs the barcode scanner activity under Robolectric with a shadow back camera, and the test
 * plays the camera's part. returnsScannedText grants CAMERA, waits for the preview and gives the
 * view a surface. It then feeds one hand-built NV21 frame holding a QR code and checks the
 * activity finishes with result 12 and the code in the "barcode" extra. asksForCamera checks the
 * permission request, a refusal that cancels, and a grant that opens the camera. Each test pauses
 * at the end and waits for the camera to close, and waitFor gives up after five seconds.
 */
package ser.dhanu.sec.evm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** The scanner, with the test as its camera: a QR frame comes back as result 12 with its text. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Registers one back-facing camera at id 0 with ShadowCamera, so there is a camera for the
     * scanner to open.
     */
    private static void addCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * The decorated view wraps the BarcodeView that holds the camera instance and preview state.
     */
    private static BarcodeView barcodeView(Activity activity) {
        return ((DecoratedBarcodeView) activity.findViewById(R.id.barcode_scanner)).getBarcodeView();
    }

    @Test
    public void returnsScannedText() throws Exception {
        addCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The permission was granted beforehand, so no request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        BarcodeView view = barcodeView(activity);
        // The preview size is set only once the camera has been opened and configured, which
        // happens asynchronously.
        waitFor(() -> view.getPreviewSize() != null);

        // Robolectric gives the view no drawing surface: hand its TextureView one.
        TextureView texture = (TextureView) view.getChildAt(0);
        // Texture name 0 is enough here because the frame is handed straight to the preview
        // callback and never drawn.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        // Calling the listener by hand is what tells BarcodeView the surface exists, so that it
        // can start the preview.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        // getCameraManager is not public, so reflection is used to reach the Camera object that
        // ShadowCamera shadows.
        Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        Camera camera = ((CameraManager) manager.invoke(view.getCameraInstance())).getCamera();
        // ShadowCamera keeps the registered preview callback in a private field; once it is
        // non-null, a frame can be delivered.
        Field callback = ShadowCamera.class.getDeclaredField("previewCallback");
        callback.setAccessible(true);
        waitFor(() -> {
            try {
                return view.isPreviewActive() && callback.get(shadowOf(camera)) != null;
            } catch (IllegalAccessException e) {
                // If reflection fails after setAccessible, the test fails at once instead of
                // spinning until the timeout.
                throw new AssertionError(e);
            }
        });

        // NV21 frame: white Y plane, neutral VU, the QR code black and centred.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect rect = view.getPreviewFramingRect();
        // The code is three quarters of the framing rect's shorter side, so it sits inside the
        // framed area; for example, a 400x300 rect gives a 225-pixel square.
        int side = Math.min(rect.width(), rect.height()) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode("ECB123456|x|BU|ECIL", BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size Y plane followed by interleaved VU at quarter resolution, so
        // 640x480 needs 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma for the VU part, and the next fill overwrites the Y plane with 255
        // so the whole frame is white.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        // Centres the code in the whole preview frame, which needs side to fit within both preview
        // dimensions.
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Only luminance is written: each set QR module becomes a black Y byte at row
                    // top+y and column left+x.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // The frame is decoded asynchronously, so the test waits for finish() rather than checking
        // at once.
        waitFor(activity::isFinishing);

        assertEquals(12, shadowOf(activity).getResultCode());
        assertEquals("ECB123456|x|BU|ECIL", shadowOf(activity).getResultIntent().getStringExtra("barcode"));
        // Pausing releases the camera, and waiting for isCameraClosed keeps that close from
        // overlapping the next test.
        controller.pause();
        waitFor(view::isCameraClosed);
    }

    /** Without the permission the scanner asks for CAMERA: refused, it closes with no code; granted, the camera opens. */
    @Test
    public void asksForCamera() throws Exception {
        addCamera();
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a prior grant, the activity requests exactly CAMERA and has no camera instance
        // yet.
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertNull(barcodeView(refused).getCameraInstance());
        // The result is delivered by hand because Robolectric shows no permission dialog to
        // answer.
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        assertNull(shadowOf(refused).getResultIntent());

        // A second activity receives the granted answer, reusing the first request's code and
        // permission list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity granted = controller.get();
        controller.pause(); // the permission dialog covers the scanner, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Resuming after the grant follows the device order of pause, answer and resume before the
        // camera is checked.
        controller.resume();
        assertFalse(granted.isFinishing());
        BarcodeView view = barcodeView(granted);
        assertNotNull(view.getCameraInstance());
        waitFor(() -> view.getPreviewSize() != null);
        controller.pause();
        waitFor(view::isCameraClosed);
    }

    /**
     * Each round runs 20 ms of looper time and sleeps 5 ms of real time, so both posted messages
     * and background camera threads move on. After 5 s of wall time, the assertion fails with
     * "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
