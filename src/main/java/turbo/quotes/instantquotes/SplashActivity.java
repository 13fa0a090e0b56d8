package turbo.quotes.instantquotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class SplashActivity extends Activity {
    Handler handler = new Handler();
    /**
     * Opens MainActivity and closes the splash so Back does not return to it.
     */
    Runnable launchMainRunnable = new Runnable() {
        @Override
        public void run() {
            Intent splashIntent = new Intent(SplashActivity.this, MainActivity.class);
            SplashActivity.this.startActivity(splashIntent);
            SplashActivity.this.finish();
        }
    };

    public void scheduleLaunch() {
        this.handler.postDelayed(this.launchMainRunnable, 4000L);
    }

    /**
     * On API 23 and later, asks for storage and camera access if either storage permission is
     * missing and returns false; the launch then waits for onRequestPermissionsResult. Older
     * versions always return true.
     */
    boolean checkPermissions() {
        boolean writeAccessRestricted = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0;
        boolean readAccessRestricted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0;
        if (Build.VERSION.SDK_INT >= 23) {
            if (writeAccessRestricted || readAccessRestricted) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 201);
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the pending launch so leaving during the 4 s delay does not still open MainActivity.
     */
    public void onBackPressed() {
        try {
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
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] grantResults) {
        switch (requestCode) {
            case 201:
                // Only the two storage results are checked; the camera result at index 2 is not. A
                // denial of either storage permission closes the app.
                if (grantResults.length <= 0 || grantResults[0] != 0 || grantResults[1] != 0) {
                    Toast.makeText(this, "Premission not granted", 0).show();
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
