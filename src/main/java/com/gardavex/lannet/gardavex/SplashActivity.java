/*
 * Picks the first screen at launch. If SessionManager reports a saved login, the stored values are
 * sent to the login endpoint, and on success the user id, name and email are copied into the
 * AppControlls application object, the session is written again and LocationChooseActivity opens.
 * Without a saved login, a background thread waits three seconds and opens ChooseUserAcitivity. A
 * failed login keeps this screen and shows an alert dialog.
 */
package com.gardavex.lannet.gardavex;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity{
    SessionManager session;
    AlertDialogManager alert = new AlertDialogManager();
    AppControlls gObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        session = new SessionManager(getApplicationContext());
        gObject = ((AppControlls) getApplicationContext());
        if (session.isLoggedIn()) {
            HashMap<String, String> user = session.getUserDetails();
            String name = user.get("name");
            String email = user.get("email");
            new LoginUser(email,name).execute();

        } else {
            // The wait runs on its own thread so the splash layout is not blocked; if anything
            // throws, including an interrupt, it is ignored and no screen is opened.
            Thread spl = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(3000);
                        Intent indexscreen = new Intent(getBaseContext(), ChooseUserAcitivity.class);
                        startActivity(indexscreen);
                        // Finishing the splash keeps it off the back stack.
                        finish();
                    } catch (Exception io) {

                    }
                }
            };
            spl.start();
        }
    }
    public void oprnList(Fragment callFrag) {
        FragmentManager req_mnt = getFragmentManager();
        FragmentTransaction req_transion = req_mnt.beginTransaction();
        req_transion.replace(R.id.content_frame, callFrag);
        req_transion.commit();
    }
    /*Login User*/
    class LoginUser extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        String userMail;

        String req;
        String userPass;

        LoginUser(String user, String pas) {
            userMail = user;
            userPass = pas;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // Both values are percent-encoded with Uri.encode before being put into the GET query
            // string.
            String cateUrl = AppControlls.baseURl + AppControlls.loginurl + "email=" + Uri.encode(userMail) + "&password=" + Uri.encode(userPass);
            try {
                req = CustomHttpClient.executeHttpGet(cateUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return req;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // A null reply, left by a failed request, or malformed JSON throws here and ends
                // in the "Try again!" alert.
                JSONObject jsonObjectSub = new JSONObject(s).getJSONObject("response");
                if (jsonObjectSub.getString("status").equals("1")) {
                    // Only the first entry of the result array is used.
                    JSONObject jIndexObject = jsonObjectSub.getJSONArray("result").getJSONObject(0);
                    gObject.setUserID(jIndexObject.getString("user_id"));
                    gObject.setUserName(jIndexObject.getString("user_firstname"));
                    gObject.setUserMailId(jIndexObject.getString("user_email"));
                    // Creating user login session
                    session.createLoginSession( userPass, userMail);
                    Intent HomeActivity = new Intent(SplashActivity.this, LocationChooseActivity.class);
                    startActivity(HomeActivity);
                    // finish() keeps the splash screen off the back stack.
                    finish();
                } else {
                   alert.showAlertDialog(SplashActivity.this, "Login failed..", "Username/Password is incorrect", false);

                }

            } catch (Exception e) {
                e.printStackTrace();
                alert.showAlertDialog(SplashActivity.this, "Login failed..", "Try again!", false);
            }
        }
    }
}
