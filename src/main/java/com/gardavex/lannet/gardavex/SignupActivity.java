/*
 * Collects name, mobile, address, email and password for a new account, checks them on the device,
 * and sends them to the server's signup endpoint from a background task. A successful reply stores
 * the user id, name and email in the AppControlls application object and opens MainActivity; any
 * other reply shows an error toast. Clicks on the signup button, the sign-in link and the terms
 * link all go through one onClick handler that tells them apart by view id. SignupUser must be
 * started on the UI thread, since its first and last steps show and dismiss a progress dialog.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;
import com.sdsmdg.tastytoast.TastyToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity implements View.OnClickListener {
    TextView alreadyact_txt, act,lb;
    EditText nametxt, mailtxt, pastxt, mobiletxt,addresstxt;
    TextView signinbtn1;
    Button signupbtn;
    TextView tc;
    AppControlls gObject;
    CheckBox tmscondtcheck;
    Typeface fonts;
    boolean checkterms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.signup_activity);
        fonts = Typeface.createFromAsset(getAssets(), "fonts/avenir-light.ttf");
        gObject = ((AppControlls) getApplicationContext());
        signupbtn = (Button) findViewById(R.id.signupbtn);
        signupbtn.setTypeface(fonts);
        signinbtn1 = (TextView) findViewById(R.id.signupview);
        alreadyact_txt = (TextView) findViewById(R.id.alreadyact_txt);
        act = (TextView) findViewById(R.id.act);
        lb = (TextView) findViewById(R.id.lb);
        lb.setTypeface(fonts);
        signinbtn1.setTypeface(fonts);
        alreadyact_txt.setTypeface(fonts);
        act.setTypeface(fonts);
        // The activity itself is the click listener, so every registered view ends up in onClick.
        signupbtn.setOnClickListener(this);
        signinbtn1.setOnClickListener(this);
        nametxt = (EditText) findViewById(R.id.nametxt);
        mobiletxt = (EditText) findViewById(R.id.mobiletxt);
        addresstxt = (EditText) findViewById(R.id.addresstxt);
        mailtxt = (EditText) findViewById(R.id.mailtxt);
        pastxt = (EditText) findViewById(R.id.pastxt);
        tmscondtcheck = (CheckBox) findViewById(R.id.tmscondtcheck);
        tc = (TextView) findViewById(R.id.tc);
        tc.setTypeface(fonts);
        tc.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default Back handling, moveTaskToBack(true) also sends the whole task to the
        // background.
        moveTaskToBack(true);
    }

    public void oprnList(Fragment callFrag) {
        FragmentManager req_mnt = getFragmentManager();
        FragmentTransaction req_transion = req_mnt.beginTransaction();
        req_transion.replace(R.id.content_frame, callFrag);
        req_transion.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signupbtn) {
            // Fields are checked top to bottom and only the first empty one gets an error, so the
            // user fixes them one at a time; a field holding only spaces passes this check.
            if (nametxt.getText().toString().equalsIgnoreCase("")) {
                nametxt.setError("Mandatory field");
            } else if (mobiletxt.getText().toString().equalsIgnoreCase("")) {
                mobiletxt.setError("Mandatory field");
            } else if (addresstxt.getText().toString().equalsIgnoreCase("")) {
                addresstxt.setError("Mandatory field");
            } else if (mailtxt.getText().toString().equalsIgnoreCase("")) {
                mailtxt.setError("Mandatory field");
            } else if (pastxt.getText().toString().equalsIgnoreCase("")) {
                pastxt.setError("Mandatory field");
            } else if (pastxt.getText().toString().equalsIgnoreCase("")) {
                pastxt.setError("Mandatory field");
            }else if (!tmscondtcheck.isChecked()) {
                TastyToast.makeText(SignupActivity.this, "Accepte terms conditions ", TastyToast.LENGTH_LONG, TastyToast.WARNING);
            } else {
                // Trimmed field values go to the background task, and the account type passed is
                // always "C".
                new SignupUser(mailtxt.getText().toString().trim(), pastxt.getText().toString().trim(), nametxt.getText().toString().trim(),addresstxt.getText().toString().trim(), mobiletxt.getText().toString(), "C").execute();

            }
        }else if (v.getId() == R.id.signupview){
            // Opens LoginActivity and finishes, so Back does not return to the signup form.
            Intent HomeActivity = new Intent(SignupActivity.this, LoginActivity.class);
            startActivity(HomeActivity);
            finish();
        }else if (v.getId() == R.id.tmscondtcheck){
            if (tmscondtcheck.isChecked()){
                checkterms = true;
            }else {
                checkterms = false;
            }
        }else if (v.getId() == R.id.tc){
            Intent intTc = new Intent(SignupActivity.this, TermsActivity.class);
            startActivity(intTc);
        }
    }

    /*Signup User Reg*/
    class SignupUser extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and dismissed at the start of onPostExecute, both on the UI
         * thread.
         */
        ProgressDialog pd;
        String uMail;
        String uPass;
        String uName;
        String uAddress;
        String uMob;
        String typeu;
        /**
         * Stays null when the request throws, and onPostExecute then takes the failure path.
         */
        String req;

        /**
         * Values are kept as fields because execute() is called with no arguments, so
         * doInBackground ignores its params.
         */
        SignupUser(String umail, String upass,String unam, String uaadd, String mob, String utype) {
            uMail = umail;
            uPass = upass;
            uAddress = uaadd;
            uMob = mob;
            uName = unam;
            typeu = utype;

        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(SignupActivity.this);
            pd.setMessage("Please wait....");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Each user-entered value is percent-encoded with Uri.encode, so characters such as &
            // or spaces cannot split the query string; the fixed type is appended as is.
            String cateUrl = AppControlls.baseURl + AppControlls.signupUrl + "user_email=" + Uri.encode(uMail) + "&user_password=" + Uri.encode(uPass) + "&user_firstname=" + Uri.encode(uName) + "&user_address="+ Uri.encode(uAddress) + "&type=" + typeu + "&mobi=" + Uri.encode(uMob);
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
                // A null or unparsable reply throws inside this try and ends in the "Try again!"
                // toast.
                JSONObject jsonObjectSub = new JSONObject(s).getJSONObject("response");
                // Status "1" means the account was created; any other status is shown as an
                // already registered user.
                if (jsonObjectSub.getString("status").equals("1")) {
                    JSONArray jArrObject = jsonObjectSub.getJSONArray("result");
                    // Each result object overwrites the user fields and starts MainActivity;
                    // finish() keeps the signup form off the back stack.
                    for (int i = 0; i < jArrObject.length(); i++) {
                        JSONObject jIndexObject = jArrObject.getJSONObject(i);
                        gObject.setUserID(jIndexObject.getString("user_id"));
                        gObject.setUserName(jIndexObject.getString("user_firstname"));
                        gObject.setUserMailId(jIndexObject.getString("user_email"));
                        Intent HomeActivity = new Intent(SignupActivity.this, MainActivity.class);
                        startActivity(HomeActivity);
                        finish();

                    }
                } else {
                    TastyToast.makeText(SignupActivity.this, "User Already Register!!", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                }

            } catch (Exception e) {
                e.printStackTrace();
                TastyToast.makeText(SignupActivity.this, "Try again!", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }
    }
}
