package turbo.quotes.instantquotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** Home screen: opens the editor, the saved creations and the privacy policy. */
public class MainActivity extends AppCompatActivity {
    /** The running Imageffect, set in its onCreate, so quote elements can reach its editor. */
    public static class ActivityHolder {
        public static Imageffect activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.btn_create, Imageffect.class);
        open(R.id.btn_creations, MyCreationActivity.class);
        open(R.id.btn_privacy, PrivacyPolicyActivity.class);
    }

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
