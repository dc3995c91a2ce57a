/*
 * Shows the locally stored shopping cart and submits it as an order. onCreateView wires the
 * buttons, opens the "cake" SQLite database and calls getCartData. getCartData reads every cartAdd
 * row into the adapter list, parallel per-column lists, a price list and the JSON text held in
 * totaltxt, and keeps the price total in totalAmount. The pay button opens a payment dialog whose
 * proceed button sends totaltxt and the amount through OrgerPlaced, which POSTs them and shows a
 * success dialog when the server returns an order number. Clearing the cart or finishing an order
 * deletes all cartAdd rows and restarts MainActivity.
 */
package com.gardavex.lannet.gardavex.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavex.lannet.gardavex.AppControlls;
import com.gardavex.lannet.gardavex.MainActivity;
import com.gardavex.lannet.gardavex.R;
import com.gardavex.lannet.gardavex.adapters.AddCartListRecyclerViewAdapter;
import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;
import com.gardavex.lannet.gardavex.pojoclass.AddCartListModel;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OrderPlaceFragment extends Fragment implements View.OnClickListener {

    MainActivity manual_child;
    TextView headername;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    SQLiteDatabase db;
    int Counter = 0;
    /**
     * Parallel lists: each holds one cartAdd column, and index i across all of them refers to the
     * same row.
     */
    ArrayList<String> idLs = new ArrayList<String>();
    ArrayList<String> uIdLs = new ArrayList<String>();
    ArrayList<String> productIdLs = new ArrayList<String>();
    ArrayList<String> catIdLs = new ArrayList<String>();
    ArrayList<String> vIdLs = new ArrayList<String>();
    ArrayList<String> nameLs = new ArrayList<String>();
    ArrayList<String> desLs = new ArrayList<String>();
    ArrayList<String> qtyLs = new ArrayList<String>();
    ArrayList<String> priceLs = new ArrayList<String>();
    ArrayList<String> imgLs = new ArrayList<String>();
    ArrayList<String> deliveryaddressLs = new ArrayList<String>();
    ArrayList<String> mobileLs = new ArrayList<String>();
    ArrayList<String> dttimeLs = new ArrayList<String>();
    ArrayList<String> msgLs = new ArrayList<String>();
    ArrayList<String> cakecustLs = new ArrayList<String>();
    ArrayList<String> cakeweigh = new ArrayList<String>();
    /**
     * Prices parsed from column 15 of each row; getsumCart adds them to give totalAmount.
     */
    ArrayList<Double> cartPrice = new ArrayList<Double>();
    StringBuilder jsonAppend = new StringBuilder();
    /**
     * Opening and closing wrappers around the per-row objects, so the text sent to the server has
     * the shape {"Data":[{...},{...}]}.
     */
    String jsonPrestring = "{" + "\"Data\":" + "[";
    TextView adcarrtbtn, clrbtn;
    String paytyp = "", jsonPostString = "]}";
    String totaltxt = "";
    TextView addcartqtytxt;

    ArrayList results;
    MainActivity addcartqtyObje;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_place, null);
        fonts = Typeface.createFromAsset(getActivity().getAssets(), "fonts/avenir-light.ttf");

        mRecyclerView = (RecyclerView) view.findViewById(R.id.addcarlistView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        manual_child = new MainActivity();
        headername = (TextView) getActivity().findViewById(R.id.headername);
        headername.setText("Order");
        adcarrtbtn = (TextView) view.findViewById(R.id.adcarrtbtn);
        adcarrtbtn.setOnClickListener(this);
        addcartqtyObje = new MainActivity();
        addcartqtytxt = (TextView) getActivity().findViewById(R.id.cartqtytxt);
        clrbtn = (TextView) view.findViewById(R.id.clrbtn);
        clrbtn.setOnClickListener(this);
        CreateDB();
        getCartData();
        return view;
    }

    /**
     * Needs db to be open, so CreateDB must run first, as onCreateView does. The builder and price
     * list are cleared at the start so a repeat call rebuilds the JSON text and total from
     * scratch.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public void getCartData() {
        jsonAppend.setLength(0);
        cartPrice.clear();
        Cursor c = db.rawQuery("SELECT * FROM cartAdd", null);
        // With no rows nothing is built, so totaltxt stays "" and totalAmount stays 0, and the
        // proceed button later reports "Cart Empty".
        if (c.getCount() == 0) {
            Toast.makeText(getActivity(), "Cart is Emply now!", Toast.LENGTH_LONG).show();
        } else {
            results = new ArrayList<AddCartListModel>();
            while (c.moveToNext()) {
                // Columns are read by position from SELECT *, so every index here depends on the
                // column order of the cartAdd table.
                String delivertm = c.getString(10);
                int indexfind = delivertm.indexOf("-");
                // Keeps everything after the first '-' of column 10; "A-B-C" gives "B-C", and with
                // no '-' indexOf returns -1, so the whole value is kept.
                String temp = delivertm.substring(indexfind + 1, delivertm.length());
                // values are quoted and escaped so free text cannot break the order JSON
                jsonAppend.append("{" + "\"deliveryTm\":" + JSONObject.quote(temp) + "," + "\"id\":" + JSONObject.quote(c.getString(0)) + ", " + "\"uId\":" + JSONObject.quote(c.getString(1)) + ", " + "\"catId\":" + JSONObject.quote(c.getString(2)) + ", " + "\"vId\":" + JSONObject.quote(c.getString(3)) + ", " + "\"productId\":" + JSONObject.quote(c.getString(4)) +
                        ", " + "\"img\":" + JSONObject.quote(c.getString(5)) + ", " + "\"name\":" + JSONObject.quote(c.getString(6)) + ", " + "\"descripations\":" + JSONObject.quote(c.getString(7)) + ", " + "\"Qty\":" + JSONObject.quote(c.getString(12)) + ", " + "\"price\":" + JSONObject.quote(c.getString(15)) + "," +
                        "\"deliveryaddress\":" + JSONObject.quote(c.getString(8)) + "," + "\"mobileno\":" + JSONObject.quote(c.getString(9)) + "," + "\"msg\":" + JSONObject.quote(c.getString(11)) + "," + "\"cakecust\":" + JSONObject.quote(c.getString(13)) + "," + "\"weightcake\":" + JSONObject.quote(c.getString(14)) + "}" + ",");
                Counter = Counter + 1;
                idLs.add(c.getString(0));
                uIdLs.add(c.getString(1));
                catIdLs.add(c.getString(2));
                vIdLs.add(c.getString(3));
                productIdLs.add(c.getString(4));
                imgLs.add(c.getString(5));
                nameLs.add(c.getString(6));
                desLs.add(c.getString(7));
                qtyLs.add(c.getString(12));
                priceLs.add(c.getString(15));
                deliveryaddressLs.add(c.getString(8));
                mobileLs.add(c.getString(9));
                dttimeLs.add(c.getString(10));
                msgLs.add(c.getString(11));
                cakecustLs.add(c.getString(13));
                cakeweigh.add(c.getString(14));
                // A non-numeric column 15 makes parseDouble throw, and nothing here catches it.
                cartPrice.add(Double.parseDouble(c.getString(15)));
                AddCartListModel obj = new AddCartListModel(c.getString(6), c.getString(12), c.getString(7), c.getString(15), c.getString(5), c.getString(16), c.getString(17));
                results.add(obj);

            }
            // Each row object was followed by a comma, so the last character is dropped:
            // "{a},{b}," becomes "{a},{b}" before wrapping. This branch runs only when rows exist,
            // so the builder is never empty here.
            String substr1 = jsonAppend.substring(0, jsonAppend.length() - 1);
            totaltxt = jsonPrestring + substr1 + jsonPostString;
            // The total is set here because the pay button label and the proceed checks both read
            // totalAmount.
            totalAmount = getsumCart(cartPrice);
            adcarrtbtn.setText("Pay Now " + totalAmount);
            addcartqtytxt.setVisibility(View.VISIBLE);
            // The host's cart badge shows the number of rows, not the sum of quantities.
            addcartqtytxt.setText(c.getCount() + "");
            mAdapter = new AddCartListRecyclerViewAdapter(results);
            mRecyclerView.setAdapter(mAdapter);
            ((AddCartListRecyclerViewAdapter) mAdapter).setOnItemClickListener(new AddCartListRecyclerViewAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                }
            });
        }
        c.close();
    }

    public void CreateDB() {

        // Opens the app-private database named "cake", creating it if missing; this class only
        // queries and deletes from cartAdd and never creates that table.
        db = getActivity().openOrCreateDatabase("cake", Context.MODE_PRIVATE, null);
    }

    public void oprnList(Fragment callFrag) {

        FragmentManager req_mnt = getFragmentManager();

        // The back stack entry is named "category", so Back returns to this cart screen.
        FragmentTransaction req_transion = req_mnt.beginTransaction().addToBackStack("category");

        req_transion.replace(R.id.content_frame, callFrag);

        req_transion.commit();
    }

    Typeface fonts;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clrbtn) {
            // Removes every cart row, then starts MainActivity again so the UI reflects the empty
            // cart.
            db.execSQL("DELETE  FROM cartAdd");
            Intent home = new Intent(getActivity(), MainActivity.class);
            getActivity().startActivity(home);
        } else if (v.getId() == R.id.adcarrtbtn) {

            // Payment dialog; its proceed handler either places the order at once or first asks
            // the user to accept a delivery charge.
            final Dialog pop = new Dialog(getActivity());
            pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pop.setContentView(R.layout.payment_option);
            pop.setCancelable(true);
            TextView paytxt = (TextView) pop.findViewById(R.id.paytxt);
            paytxt.setTypeface(fonts);
            RadioButton codtxt = (RadioButton) pop.findViewById(R.id.codtxt);
            codtxt.setTypeface(fonts);
            final RadioButton netbanking = (RadioButton) pop.findViewById(R.id.network);
            netbanking.setTypeface(fonts);
            proccessedbtn = (Button) pop.findViewById(R.id.proccessedbtn);
            proccessedbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a total of 250 posts 250 at once, while 150 opens the charge
                    // dialog showing 150 and 200. Exactly 200 also takes the charge path, and 0
                    // (empty cart) only shows the error toast.
                    if(totalAmount>0) {
                        if (totalAmount>200) {
                            new OrgerPlaced(totaltxt, "COD", totalAmount + "").execute();

                        } else {
                            // orders up to 200 get a delivery charge of 50
                            final Dialog pop = new Dialog(getActivity());
                            pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            pop.setContentView(R.layout.delivery_charge);

                            Button yesbtn = (Button) pop.findViewById(R.id.yesbtn);
                            TextView productamt = (TextView) pop.findViewById(R.id.productamt);
                            productamt.setText("Product amount " + totalAmount);
                            productamt.setTypeface(fonts);
                            TextView totl = (TextView) pop.findViewById(R.id.totl);
                            // The displayed total and the amount posted on confirm are computed
                            // the same way, so they always match.
                            double tot = totalAmount + 50;
                            totl.setText("Total amount " + tot);
                            totl.setTypeface(fonts);
                            yesbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    paytyp = "COD";
                                    double tol = totalAmount + 50;
                                    // Only this button posts the charged order; cancel just
                                    // dismisses the dialog.
                                    new OrgerPlaced(totaltxt, "COD", tol + "").execute();
                                    pop.dismiss();
                                }
                            });
                            yesbtn.setTypeface(fonts);
                            Button cnl = (Button) pop.findViewById(R.id.cnl);
                            cnl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pop.dismiss();
                                }
                            });
                            cnl.setTypeface(fonts);
                            pop.setCancelable(true);
                            pop.show();
                        }
                    }else{
                        TastyToast.makeText(getActivity(), "Cart Empty", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                    // The payment dialog closes in every branch, while the delivery-charge dialog,
                    // if opened, stays up on its own.
                    pop.dismiss();
                }
            });
            proccessedbtn.setTypeface(fonts);
            pop.show();
        }
    }

    double totalAmount;

    /**
     * Plain left-to-right sum; an empty list gives 0.0.
     */
    public double getsumCart(ArrayList<Double> cartSum) {

        double sum = 0.0;

        for (int i = 0; i < cartSum.size(); i++)
        {
            sum = sum + cartSum.get(i);
        }

        return sum;

    }

    Button proccessedbtn;

    /**
     * Posts the cart JSON, total amount and payment type as form fields and reads an order number
     * from the JSON reply. The values are fixed in the constructor, so each task sends what was
     * captured when it was created.
     */
    class OrgerPlaced extends AsyncTask<String, String, String> {
        String datastr, paytyp, totamot;
        ProgressDialog pd;
        String respo, orden = "";

        OrgerPlaced(String dataString, String paytyp, String amount) {
            datastr = dataString;
            this.paytyp = paytyp;
            totamot = amount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait.....");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // The whole cart JSON travels in the form field named "time_test".
                nameValuePair.add(new BasicNameValuePair("time_test", datastr));
                nameValuePair.add(new BasicNameValuePair("amounttotal", totamot));
                nameValuePair.add(new BasicNameValuePair("paytp", paytyp));

                String baseurl = AppControlls.baseURl + AppControlls.orderplacedurl;

                // On any exception respo keeps its previous value (null on the first run), and
                // that is what onPostExecute receives.
                respo = CustomHttpClient.executeHttpPost(baseurl, nameValuePair);
                Log.e("Res---------->", respo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return respo;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            try {
                JSONObject jarrey = new JSONObject(s);
                // orden starts as ""; a null reply, bad JSON or missing "orderno" leaves it "", so
                // no success dialog appears.
                orden = jarrey.getString("orderno");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a non-empty order number other than "0" counts as success; otherwise the
            // progress dialog just closes and the cart is kept.
            if (!"0".equals(orden) && !"".equals(orden)) {

                final Dialog pop = new Dialog(getActivity());
                pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pop.setContentView(R.layout.successpay);
                pop.setCancelable(false);
                TextView cktxt = (TextView) pop.findViewById(R.id.cktxt);
                cktxt.setTypeface(fonts);
                TextView paytxt = (TextView) pop.findViewById(R.id.paytxt);
                TextView amttxt = (TextView) pop.findViewById(R.id.amttxt);
                TextView odrtxt = (TextView) pop.findViewById(R.id.odrtxt);
                paytxt.setTypeface(fonts);
                amttxt.setTypeface(fonts);
                odrtxt.setTypeface(fonts);
                TextView amounttxt = (TextView) pop.findViewById(R.id.amounttxt);
                amounttxt.setText("Rs." + totamot);
                amounttxt.setTypeface(fonts);
                TextView ordenogenerate = (TextView) pop.findViewById(R.id.ordenogenerate);
                // The order number is shown with a "00" prefix, so 123 appears as "00123".
                ordenogenerate.setText("00" + orden);
                ordenogenerate.setTypeface(fonts);
                Button donebtn = (Button) pop.findViewById(R.id.donebtn);
                donebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cart is emptied only once the user taps done; then MainActivity is
                        // restarted and the current activity finished.
                        db.execSQL("DELETE  FROM cartAdd");
                        Intent home = new Intent(getActivity(), MainActivity.class);
                        startActivity(home);
                        getActivity().finish();
                        pop.dismiss();
                    }
                });
                donebtn.setTypeface(fonts);
                pop.show();
            }
        }
    }
}
