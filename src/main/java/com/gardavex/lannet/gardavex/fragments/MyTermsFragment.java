/*
 * Displays the terms page bundled in the app's assets in a WebView and sets the host activity's
 * header title to match.
 */
package com.gardavex.lannet.gardavex.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.MainActivity;
import com.gardavex.lannet.gardavex.R;

public class MyTermsFragment extends Fragment  {
    LinearLayout  bck;
    MainActivity manual_child;
    TextView headername;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myterms, null);
        manual_child = new MainActivity();
        headername = (TextView)getActivity().findViewById(R.id.headername);
        headername.setText("Terms and Conditions");
        wv=(WebView)view.findViewById(R.id.viewpages);
        // The android_asset path reads from the APK's assets folder, so the page loads without a
        // network connection.
        wv.loadUrl("file:///android_asset/terms.html");
        return view;
    }
    WebView wv;
    TextView hearweb;
}
