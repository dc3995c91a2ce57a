/*
 * Shows a full-screen start screen with two buttons, one opening LoginActivity and the other
 * SignupActivity. With either button this screen finishes, so Back does not return to it.
 */
package com.gardavex.lannet.gardavex;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ChooseUserAcitivity extends AppCompatActivity {
    Button acout;
    SessionManager session;
    Typeface fonts;
    AppControlls gObject;
    Button loginuser;
    TextView welcometxt;

    AlertDialogManager alert = new AlertDialogManager();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws an
        // exception.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.choose_activty);
        acout = (Button) findViewById(R.id.acout);
        // The font is loaded from assets once and then applied to the welcome text and to both
        // buttons.
        fonts = Typeface.createFromAsset(getAssets(), "fonts/avenir-light.ttf");
        welcometxt = (TextView) findViewById(R.id.welcometxt);
        welcometxt.setTypeface(fonts);
        loginuser= (Button)findViewById(R.id.loginuser);
        loginuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent indexscreen = new Intent(getBaseContext(), LoginActivity.class);
                startActivity(indexscreen);
                // finish() removes this chooser from the back stack once it has handed off to
                // login.
                finish();
            }
        });

        acout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the login button, but this one opens sign-up.
                Intent indexscreen = new Intent(getBaseContext(), SignupActivity.class);
                startActivity(indexscreen);
                finish();
            }
        });

        acout.setTypeface(fonts);
        loginuser.setTypeface(fonts);

    }
}
