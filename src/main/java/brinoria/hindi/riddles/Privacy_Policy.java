/*
 * Displays the privacy policy web page in a full-screen, screenshot-blocked WebView. A loading
 * dialog appears while each page loads. The WebViewClient opens a new dialog in onPageStarted and
 * dismisses one in onPageFinished. onDestroy removes any dialog still open.
 */
package brinoria.hindi.riddles;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_Policy extends AppCompatActivity {
    WebView webView;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE is added only from API level 11 (HONEYCOMB) onward; it stops screenshots and
        // screen recording of this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_main_policy);
        webView = findViewById(R.id.webb);
        // Clearing the cache and history makes each visit fetch the page again.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl("https://www.appmaker.example/privacy.php");

        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View arg0) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {

                try {
                    // This dismisses the dialog held in LoadingDialogHelper.loadingDialog. Any
                    // exception from that call is printed and ignored so page loading goes on.
                    LoadingDialogHelper.loadingDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            // A new dialog is shown on each page start, including redirects, and replaces the one
            // before it, so only the most recent one is left to dismiss when the page finishes.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Dialogs must be created and shown on the UI thread, so the work is posted there.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog = LoadingDialogHelper.createLoadingDialog(Privacy_Policy.this, "लोड हो रहा है। कृपया प्रतीक्षा करें...", false);
                        loadingDialog.show();
                    }
                });

                super.onPageStarted(view, url, favicon);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // A page still loading when the screen closes leaves its dialog up; it goes with the screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
