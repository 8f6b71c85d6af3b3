/*
 * Hosts a single-shot barcode view whose callback returns the decoded text to the caller and
 * closes the screen. Camera use depends on the runtime permission: onCreate asks for it when it is
 * missing, onResume starts the preview only once it is granted, and onPause always pauses it. The
 * callback is registered before the permission check, so it is in place whenever the preview
 * starts.
 */
package ser.dhanu.sec.evm;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scans one code with the camera and returns its text under "barcode" with result code 12.
 * Without the camera permission it asks for it, and closes with no code when it is refused.
 */
public class MainActivity extends AppCompatActivity {

    private static final int CAMERA_REQUEST = 1;

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        barcodeView = findViewById(R.id.barcode_scanner);
        // Single decode mode stops after the first successful read, so the callback runs at most
        // once per screen.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                Intent intent = new Intent();
                intent.putExtra("barcode", result.getText());
                // The caller accepts a scan only with this result code and the "barcode" extra.
                setResult(12, intent);
                finish();
            }
        });
        if (!cameraGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    private boolean cameraGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted, the camera starts in onResume, which follows the permission dialog.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // An empty result array, which Android gives when the request is interrupted, counts
            // as a refusal; no result is set, so the caller gets RESULT_CANCELED with no data.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraGranted()) {
            // Without the permission the preview is not started; it starts on the resume that
            // follows a grant.
            barcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
