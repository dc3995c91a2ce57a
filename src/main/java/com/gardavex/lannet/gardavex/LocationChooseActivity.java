/*
 * Lets the user pick a city, then an area in that city, from two autocomplete fields filled from
 * the server, and only then moves on to MainActivity. onCreate starts GetCityData. Choosing a city
 * stores its name and id in the shared AppControlls, clears the area field and starts GetAreaData
 * with that city id. Choosing an area stores its name and id the same way. Each task keeps
 * parallel lists of ids and names and maps a picked name back to its id through them, and
 * selectedcity and selectedarea decide whether the two continue controls proceed.
 */
package com.gardavex.lannet.gardavex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationChooseActivity extends AppCompatActivity {
    AppControlls gObject;
    Typeface fonts;
    TextView selectloc;
    Button enterbtn;
    LinearLayout gobtn;
    SessionManager session;
    /**
     * Both hold "0" until a pick replaces them with an id from the server, and "0" means nothing
     * has been chosen yet.
     */
    String selectedcity = "0";
    String selectedarea = "0";

    /**
     * Parallel lists: the id at index i belongs to the name at index i, which is how a picked name
     * is turned back into its id.
     */
    ArrayList<String> cityIDArr = new ArrayList<String>();
    ArrayList<String> citynamArr = new ArrayList<String>();

    ArrayList<String> areaIDArr = new ArrayList<String>();
    ArrayList<String> areanamArr = new ArrayList<String>();

    AlertDialogManager alert = new AlertDialogManager();
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    CustomAutoCompleteTextView autoComplete,autocomplet2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.select_locations);
        // The cast gives the shared AppControlls instance, where the picks are stored for later
        // screens.
        gObject = (AppControlls) getApplicationContext();
        fonts = Typeface.createFromAsset(getAssets(), "fonts/avenir-light.ttf");
        gobtn = (LinearLayout) findViewById(R.id.gobtn);

        selectloc = (TextView) findViewById(R.id.selectloc);
        selectloc.setTypeface(fonts);

        enterbtn = (Button) findViewById(R.id.enterbtn);
        enterbtn.setTypeface(fonts);

        enterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Enter button and the gobtn layout run this same check, so either one
                // continues only after both a city and an area have been picked.
                if (selectedcity != "0" && selectedarea != "0") {
                    startActivity(new Intent(LocationChooseActivity.this, MainActivity.class));
                } else {
                    Toast.makeText(LocationChooseActivity.this, "Please select valid Location", Toast.LENGTH_LONG).show();
                }
            }
        });
        gobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedcity != "0" && selectedarea != "0") {
                    startActivity(new Intent(LocationChooseActivity.this, MainActivity.class));
                } else {
                    Toast.makeText(LocationChooseActivity.this, "Please select valid Location", Toast.LENGTH_LONG).show();
                }
            }
        });

        autoComplete = (CustomAutoCompleteTextView) findViewById(R.id.autocomplete);
        autocomplet2 = (CustomAutoCompleteTextView) findViewById(R.id.autocomplet2);
        // Only the city list is fetched here, because the area list needs a city id first.
        new GetCityData().execute();

    }


    /**
     * Fetches the areas of one city, given its id, and wires them into autocomplet2; a new task
     * runs each time a city is picked.
     */
    class GetAreaData extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        String req;
        String itemId;

        GetAreaData(String id) {
            itemId = id;
        }

        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(LocationChooseActivity.this);
            pd.setMessage("Please wait....");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The city id goes straight into the query, so id 5 gives getArea.php?cityid=5 after
            // baseURl.
            String cateUrl = AppControlls.baseURl + AppControlls.getArea + "cityid=" + itemId;
            try {
                req = CustomHttpClient.urlincoding(cateUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // req stays null if the request threw, and onPostExecute then receives that null.
            return req;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                pd.dismiss();
                // The expected reply is an object whose response.data is an array of objects with
                // id and area_name; a null or malformed reply throws here and ends in the catch
                // toast.
                JSONObject jsonObjectSub = new JSONObject(s);
                jsonObjectSub = jsonObjectSub.getJSONObject("response");
                List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
                JSONArray jArrObject = jsonObjectSub.getJSONArray("data");
                // The lists are cleared first so that areas from an earlier city do not shift the
                // indexes used to map names to ids.
                areaIDArr.clear();
                areanamArr.clear();
                for (int i = 0; i < jArrObject.length(); i++) {
                    JSONObject jIndexObject = jArrObject.getJSONObject(i);

                    areaIDArr.add(jIndexObject.getString("id"));
                    areanamArr.add(jIndexObject.getString("area_name"));

                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("txt", jIndexObject.getString("area_name"));

                    aList.add(hm);
                }

                String[] from = {"txt"};

                int[] to = {R.id.txt};

                final SimpleAdapter adapter = new SimpleAdapter(LocationChooseActivity.this.getBaseContext(), aList,
                        R.layout.autocomplete_layout, from, to);


                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                        // Each adapter item is one of the HashMaps built above, so the "txt" key
                        // gives the shown area name.
                        String keyval = ((HashMap<String, String>) arg0.getAdapter().getItem(position)).get("txt");
                        gObject.setAreaName(keyval);
                        // If two areas share a name, indexOf returns the first match, so the first
                        // id is taken.
                        int itemspos = areanamArr.indexOf(keyval);
                        String posit = areaIDArr.get(itemspos);
                        gObject.setAreaId(posit);
                        // Setting selectedarea here is what lets the continue check pass.
                        selectedarea=posit;
                        enterbtn.requestFocus();

                    }
                };


                autocomplet2.setOnItemClickListener(itemClickListener);
                autocomplet2.setAdapter(adapter);


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LocationChooseActivity.this, "Try again!", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Fetches all cities from getCity and wires them into autoComplete; it runs once, from
     * onCreate.
     */
    class GetCityData extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        String req;

        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(LocationChooseActivity.this);
            pd.setMessage("Please wait....");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String cateUrl = AppControlls.baseURl + AppControlls.getCity;
            try {
                req = CustomHttpClient.urlincoding(cateUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return req;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                pd.dismiss();
                JSONObject jsonObjectSub = new JSONObject(s);
                jsonObjectSub = jsonObjectSub.getJSONObject("response");
                List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
                JSONArray jArrObject = jsonObjectSub.getJSONArray("data");
                for (int i = 0; i < jArrObject.length(); i++) {
                    JSONObject jIndexObject = jArrObject.getJSONObject(i);

                    // The city lists are only appended to here, which keeps indexes aligned
                    // because this task runs once per screen.
                    cityIDArr.add(jIndexObject.getString("id"));
                    citynamArr.add(jIndexObject.getString("city_name"));

                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("txt", jIndexObject.getString("city_name"));

                    aList.add(hm);
                }

                String[] from = {"txt"};

                int[] to = {R.id.txt};

                final SimpleAdapter adapter = new SimpleAdapter(LocationChooseActivity.this.getBaseContext(), aList,
                        R.layout.autocomplete_layout1, from, to);


                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                        String keyval = ((HashMap<String, String>) arg0.getAdapter().getItem(position)).get("txt");
                        gObject.setCityName(keyval);
                        int itemspos = citynamArr.indexOf(keyval);
                        String posit = cityIDArr.get(itemspos);
                        gObject.setCityId(posit);
                        // The area request starts before the field is reset, and when it returns
                        // its adapter replaces any earlier area adapter.
                        new GetAreaData(posit).execute();
                        // The earlier area may belong to the previous city, so it is dropped and
                        // continuing is blocked until an area is picked again.
                        selectedarea = "0";
                        // The false argument sets the text without filtering, so emptying the
                        // field does not open the dropdown.
                        autocomplet2.setText("", false);
                        autocomplet2.setClickable(true);
                        autocomplet2.setFocusable(true);
                        selectedcity = posit;
                        autocomplet2.requestFocus();
                    }
                };


                autoComplete.setOnItemClickListener(itemClickListener);
                autoComplete.setAdapter(adapter);


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LocationChooseActivity.this, "Try again!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
