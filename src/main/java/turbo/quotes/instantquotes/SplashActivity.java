/*
 * Shows a splash screen that waits four seconds on a Handler once the storage permissions are in
 * place, then opens MainActivity and finishes. On Android 6.0 and later, a missing read or write
 * storage permission sends a request instead. In that case the delay starts only from
 * onRequestPermissionsResult, once both are granted. Pressing back during the wait removes the
 * pending launch.
 */
package turbo.quotes.instantquotes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class SplashActivity extends Activity {
    Handler handler = new Handler();
    Runnable launchMainRunnable = new Runnable() {
        @Override
        public void run() {
            Intent splashIntent = new Intent(SplashActivity.this, MainActivity.class);
            SplashActivity.this.startActivity(splashIntent);
            SplashActivity.this.finish();
        }
    };

    public void scheduleLaunch() {
        // 4000 ms delay; removeCallbacks in onBackPressed gets this same Runnable object, so it
        // must stay the field.
        this.handler.postDelayed(this.launchMainRunnable, 4000L);
    }

    /**
     * Returns true when no request is needed: always below API 23, which has no runtime
     * permissions, and on newer versions when both storage permissions are already held. Otherwise
     * it asks for write, read and camera under code 201 and returns false.
     */
    boolean checkPermissions() {
        boolean writeAccessRestricted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean readAccessRestricted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (writeAccessRestricted || readAccessRestricted) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 201);
                return false;
            }
        }
        return true;
    }

    public void onBackPressed() {
        try {
            // Without this, the posted Runnable would still start MainActivity after the splash
            // was closed.
            this.handler.removeCallbacks(this.launchMainRunnable);
        } catch (Exception e) {
        }
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (checkPermissions()) {
            scheduleLaunch();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201:
                // Only indexes 0 and 1, write and read storage, decide the outcome; the camera
                // result at index 2 is not checked. Any refusal shows a toast and finishes without
                // launching.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                scheduleLaunch();
                return;
            default:
                return;
        }
    }
}
