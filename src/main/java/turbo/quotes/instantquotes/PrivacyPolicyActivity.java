/*
 * Shows the privacy policy in a WebView with JavaScript on. It loads the online page when
 * NetworkChecker reports a connection and the bundled asset copy otherwise, with a progress dialog
 * shown until the page finishes.
 */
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
      final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
      progressDialog.setMessage("Please wait...");
      final WebView webView = (WebView) findViewById(R.id.webView1);
      findViewById(R.id.fback).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            onBackPressed();
         }
      });
      webView.getSettings().setJavaScriptEnabled(true);
      final Activity activity = this;
      // onPageFinished is the only place the dialog is dismissed; a load error only shows its
      // description as a short toast.
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
         }

         @Override
         public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
            super.onPageFinished(view, url);
         }
      });

      // Online policy when connected, bundled copy otherwise
      if (NetworkChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
         progressDialog.show();
         webView.loadUrl("http://policy-site.example/privacy-policy.html");
         return;
      }
      // The offline branch still shows the dialog, and the asset page's onPageFinished closes it;
      // the toast then asks the user to connect.
      progressDialog.show();
      webView.loadUrl("file:///android_asset/Privacypolicy.html");
      Toast.makeText(
            getApplicationContext(),
            "Please connect to internet! ", Toast.LENGTH_SHORT).show();
   }
}
