/*
 * Shows the terms page bundled with the app in a full-screen WebView with no title bar, and keeps
 * no other state.
 */
package com.gardavex.lannet.gardavex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TermsActivity extends Activity {
    MainActivity manual_child;
    TextView headername,hearweb;
    LinearLayout bck;
    WebView wv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.myterms_activity);
        wv = (WebView) findViewById(R.id.viewpages);
        wv.loadUrl("file:///android_asset/terms.html");
    }
}
