package turbo.quotes.instantquotes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_privacy_policy);
      // Theme 5 is passed straight to the dialog constructor as a theme id.
      final ProgressDialog progressDialog = new ProgressDialog(this, 5);
      progressDialog.setMessage("Please wait...");
      final WebView webView = (WebView) findViewById(R.id.webView1);
      findViewById(R.id.fback).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            onBackPressed();
         }
      });
      // JavaScript is enabled for both the online page and the bundled asset.
      webView.getSettings().setJavaScriptEnabled(true);
      final Activity activity = this;
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onReceivedError(WebView webView, int i, String str, String str2) {
            // Only shows the error text; the dialog is dismissed in onPageFinished, which the
            // WebView still calls after a failed load.
            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
         }

         @Override
         public void onPageFinished(WebView webView, String str) {
            progressDialog.dismiss();
            super.onPageFinished(webView, str);
         }
      });

      // Online policy when connected, bundled copy otherwise
      if (NetworkChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
         progressDialog.show();
         webView.loadUrl("http://policy-site.example/privacy-policy.html");
         return;
      }
      // The dialog is shown on both paths; onPageFinished is what closes it.
      progressDialog.show();
      webView.loadUrl("file:///android_asset/Privacypolicy.html");
      Toast.makeText(
            getApplicationContext(),
            "Please connect to internet! ", Toast.LENGTH_SHORT).show();
   }
}
