/*
 * Lists, in a RecyclerView, the vendors for the selected category, city and area, and opens
 * ProdcutsFragment for a tapped vendor. onCreateView sets up the list and starts VendorListTask
 * with the category id from AppControlls. The task reads the city and area ids from the same
 * object and fetches the list off the UI thread. Its onPostExecute builds VendorModel rows and a
 * parallel vIDList of vendor ids. A tap stores that row's id in AppControlls with setvID, which
 * ProdcutsFragment reads through getvID, and then replaces the content frame.
 */
package com.gardavex.lannet.gardavex.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavex.lannet.gardavex.AppControlls;
import com.gardavex.lannet.gardavex.MainActivity;
import com.gardavex.lannet.gardavex.R;
import com.gardavex.lannet.gardavex.adapters.VendorListRecyclerViewAdapter;
import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;
import com.gardavex.lannet.gardavex.pojoclass.VendorModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorFragments extends Fragment {
    private static String LOG_TAG = "gardavex";
    MainActivity manual_child;
    TextView headername;

    /**
     * Holds the vendor ids at the same positions as the rows in results; the click handler maps a
     * row position to an id through this list.
     */
    ArrayList<String> vIDList = new ArrayList<>();

    AppControlls gObject;
    TextView msg;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * A raw ArrayList that each task run rebuilds; it holds the VendorModel rows given to the
     * adapter.
     */
    ArrayList results;


    public VendorFragments() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View rootveiw = inflater.inflate(R.layout.activity_vendorlist, null);
        manual_child = new MainActivity();
        headername = (TextView) getActivity().findViewById(R.id.headername);
        headername.setText("Vendor List");
        gObject = (AppControlls) getActivity().getApplicationContext();

        mRecyclerView = (RecyclerView) rootveiw.findViewById(R.id.vinderls);
        // setHasFixedSize tells RecyclerView that content changes do not change its own size,
        // which lets it skip some layout passes.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This message view is shown when the server reports success but returns no vendors.
        msg = (TextView) rootveiw.findViewById(R.id.msg);


        String sidStr = gObject.getCatID();
        new VendorListTask(sidStr).execute();
        return rootveiw;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds twenty sample rows, indexes 0 to 19, such as "Some Primary Text 0" with "Secondary
     * 0", each with an empty image string.
     */
    private ArrayList<VendorModel> getDataSet() {
        ArrayList results = new ArrayList<VendorModel>();
        for (int index = 0; index < 20; index++) {
            VendorModel obj = new VendorModel("Some Primary Text " + index,
                    "Secondary " + index, "");
            results.add(index, obj);
        }
        return results;
    }


    /**
     * addToBackStack is called before replace, which works the same here because the transaction
     * applies both at commit; Back then returns to the vendor list.
     */
    public void oprnList(Fragment callFrag) {
        FragmentManager req_mnt = getFragmentManager();
        FragmentTransaction req_transion = req_mnt.beginTransaction().addToBackStack("Vendor");
        req_transion.replace(R.id.content_frame, callFrag);
        req_transion.commit();
    }

    /**
     * Fetches the vendors for the category id given at construction; onPreExecute and
     * onPostExecute run on the UI thread.
     */
    class VendorListTask extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        String req;
        String _sid;

        VendorListTask(String sID) {
            _sid = sID;
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait....");
            pd.show();
        }


        @Override
        protected String doInBackground(String... params) {
            // The city and area ids are read from AppControlls when the task runs, not when it is
            // created. Example: _sid "2", cty "5" and area "9" give baseURl + venderList +
            // "sid=2&cityid=5&areaid=9".
            String cty=gObject.getCityId();
            String area=gObject.getAreaId();
            String cateUrl = AppControlls.baseURl + AppControlls.venderList + "sid=" + _sid+"&cityid="+cty+"&areaid="+area;

            {
                try {
                    req = CustomHttpClient.urlincoding(cateUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return req;
        }


        @Override
        protected void onPostExecute(String s) {

            try {
                // The dialog is dismissed first, so it closes even when parsing throws.
                pd.dismiss();
                JSONObject jsonObjectSub = new JSONObject(s).getJSONObject("response");
                String flg = jsonObjectSub.getString("status ");
                // Both collections are reset before filling, so a re-created view does not show
                // rows twice and vIDList stays aligned with results.
                results = new ArrayList<VendorModel>();
                vIDList.clear();

                if (flg.equals("1")) {
                    JSONArray jArrObject = jsonObjectSub.getJSONArray("data");
                    for (int i = 0; i < jArrObject.length(); i++) {
                        JSONObject jIndexObject = jArrObject.getJSONObject(i);
                        vIDList.add(jIndexObject.getString("user_id"));
                        VendorModel obj = new VendorModel(jIndexObject.getString("user_firstname"), jIndexObject.getString("user_address"), jIndexObject.getString("img"));
                        // Adding at index i is the same as appending, since the list holds exactly
                        // i items at that point.
                        results.add(i, obj);
                    }

                    // An empty data array shows msg and leaves the adapter unset; a status other
                    // than "1" skips both steps, so the list stays empty and no message appears.
                    if (vIDList.size() == 0) {
                        msg.setVisibility(View.VISIBLE);
                    } else {
                        mAdapter = new VendorListRecyclerViewAdapter(results);
                        mRecyclerView.setAdapter(mAdapter);
                        ((VendorListRecyclerViewAdapter) mAdapter).setOnItemClickListener(new VendorListRecyclerViewAdapter
                                .MyClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                Log.i(LOG_TAG, " Clicked on Item " + position);
                                String vID=vIDList.get(position);
                                // The chosen vendor id reaches ProdcutsFragment through
                                // AppControlls, which it reads with getvID.
                                gObject.setvID(vID);
                                Fragment vendorFrgObject = new ProdcutsFragment();
                                oprnList(vendorFrgObject);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any network or JSON failure, including a null response, ends here with a toast
                // built from the dialog's activity context.
                Toast.makeText(pd.getContext(), "Try again!", Toast.LENGTH_LONG).show();
            }
        }


    }
}
