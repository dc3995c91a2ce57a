/*
 * Signs a user in against the login endpoint, either when the button is pressed or at startup when
 * SessionManager reports a stored session. LoginUser sends the two values as query parameters on a
 * background thread. On status "1" it copies the first result's id, first name and email into the
 * shared AppControlls, saves the session and opens LocationChooseActivity. Any other status shows
 * an error toast, and a failed request or an unreadable reply shows a retry toast.
 */
package com.gardavex.lannet.gardavex;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    AppControlls gObject;
    Typeface fonts;
    EditText passtxt, mailtxt;
    Button loginBtn;
    SessionManager session;
    TextView loginbtn1,creatact;
    TextView lb;

    AlertDialogManager alert = new AlertDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_activity);
        fonts = Typeface.createFromAsset(getAssets(), "fonts/avenir-light.ttf");
        gObject = (AppControlls) getApplicationContext();

        session = new SessionManager(getApplicationContext());
        passtxt = (EditText) findViewById(R.id.passtxt);

        mailtxt = (EditText) findViewById(R.id.mailtxt);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        lb = (TextView) findViewById(R.id.lb);
        creatact = (TextView) findViewById(R.id.creatact);

        loginbtn1 = (TextView) findViewById(R.id.login2);

        loginbtn1.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

        loginBtn.setTypeface(fonts);
        lb.setTypeface(fonts);
        loginbtn1.setTypeface(fonts);
        loginBtn.setTypeface(fonts);
        creatact.setTypeface(fonts);




        // Log in again with the stored session credentials
        if (session.isLoggedIn()) {
            // LoginUser takes the mail first and the password second, so the stored email goes in
            // as the mail and the stored name entry as the password, and createLoginSession below
            // receives the password as its first argument.
            HashMap<String, String> user = session.getUserDetails();
            String name = user.get("name");
            String email = user.get("email");
            new LoginUser(email, name).execute();
        }

        // Focusability is switched on at touch, and returning false lets the normal touch handling
        // place the cursor.
        mailtxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mailtxt.setFocusable(true);
                mailtxt.setFocusableInTouchMode(true);
                return false;
            }
        });

        passtxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passtxt.setFocusable(true);
                passtxt.setFocusableInTouchMode(true);
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default Back handling finishes this screen, the whole task is sent to the
        // background.
        moveTaskToBack(true);
    }


    /**
     * Replaces whatever fragment is in content_frame with callFrag, so the current layout must
     * contain a view with that id.
     */
    public void oprnList(Fragment callFrag) {
        FragmentManager req_mnt = getFragmentManager();
        FragmentTransaction req_transion = req_mnt.beginTransaction();
        req_transion.replace(R.id.content_frame, callFrag);
        req_transion.commit();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginBtn) {
            String userTemp = mailtxt.getText().toString().trim();
            // Both values are trimmed, so leading or trailing spaces are dropped from the password
            // too.
            String passtem = passtxt.getText().toString().trim();
            new LoginUser(userTemp, passtem).execute();
        }else if(v.getId()==R.id.login2){
            Intent HomeActivity = new Intent(LoginActivity.this, SignupActivity.class);
            startActivity(HomeActivity);
            finish();
        }
    }


    class LoginUser extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        String req, userMail, userPass;

        LoginUser(String user, String pas) {
            userMail = user;
            userPass = pas;
        }

        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(LoginActivity.this);
            pd.setMessage("Please wait....");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Uri.encode escapes both values, so characters such as & or = in a password do not
            // split the query.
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
                pd.dismiss();
                // A null reply from a failed request makes this throw, which ends in the retry
                // toast.
                JSONObject jsonObjectSub = new JSONObject(s);

                jsonObjectSub = jsonObjectSub.getJSONObject("response");
                // The status is compared as the string "1", so anything else, including other
                // numbers, counts as a failed login.
                if (jsonObjectSub.getString("status").equals("1")) {
                    JSONArray jArrObject = jsonObjectSub.getJSONArray("result");

                    // Only the first entry of result is read.
                    JSONObject jIndexObject = jArrObject.getJSONObject(0);

                    gObject.setUserID(jIndexObject.getString("user_id"));
                    gObject.setUserName(jIndexObject.getString("user_firstname"));
                    gObject.setUserMailId(jIndexObject.getString("user_email"));

                    // The session is saved so that the next onCreate can log in again without
                    // typing.
                    session.createLoginSession(userPass, userMail);
                    Intent HomeActivity = new Intent(LoginActivity.this, LocationChooseActivity.class);
                    startActivity(HomeActivity);
                    finish();

                } else {
                    TastyToast.makeText(LoginActivity.this,"Username/Password is incorrect " , TastyToast.LENGTH_LONG, TastyToast.ERROR);


                }

            } catch (Exception e) {
                e.printStackTrace();
                TastyToast.makeText(LoginActivity.this, "Try again!", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }
    }
}
