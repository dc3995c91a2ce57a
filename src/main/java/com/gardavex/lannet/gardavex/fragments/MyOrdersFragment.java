/*
 * Shows the signed-in user's order history as a vertical list. onCreateView sets the shared header
 * title, reads the user id from the application object and starts MyOderList. MyOderList fetches
 * the orders off the main thread, then parses the JSON reply on the main thread into MyOderModel
 * rows and installs the adapter. The progress dialog is dismissed before parsing, so it closes
 * whether parsing succeeds or fails. oprnList swaps another fragment into the host's content
 * frame.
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
import com.gardavex.lannet.gardavex.adapters.MyOrderListRecyclerViewAdapter;
import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;
import com.gardavex.lannet.gardavex.pojoclass.MyOderModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrdersFragment extends Fragment  {
    MainActivity manual_child;
    TextView headername;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private static String LOG_TAG = "gardavex";
    AppControlls gObject;
    ArrayList results;
    /**
     * Order ids from the reply, appended in the same order as the rows in results, so index i here
     * matches list position i.
     */
    ArrayList<String> vIDList=new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myoderhitorylist, null);
        manual_child = new MainActivity();
        // The title view is in the host activity's layout, not this fragment's, so it is looked up
        // through getActivity().
        headername = (TextView)getActivity().findViewById(R.id.headername);
        headername.setText("My Order History");
        gObject=(AppControlls)getActivity().getApplicationContext();
        mRecyclerView = (RecyclerView)view.findViewById(R.id.orderhtry);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        String uId=gObject.getUserID();
        new MyOderList(uId).execute();

        return view;
    }

    /**
     * Fetches the order list for the user id given to the constructor; the varargs passed to
     * execute are ignored.
     */
    class MyOderList extends AsyncTask<String,String,String> {
        ProgressDialog pd;
        String req,_sid;
        MyOderList(String sID){
            _sid=sID;
        }
        @Override
        protected void onPreExecute() {
            pd=new ProgressDialog(getActivity());
            pd.setMessage("Please wait....");
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String cateUrl;
            // The user id is concatenated as-is after the base URL and path; for id 7 the URL ends
            // in "uid=7".
            cateUrl= AppControlls.baseURl+AppControlls.myOderHitory+"uid="+_sid;

            try {
                req= CustomHttpClient.urlincoding(cateUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the request throws, req stays null and the JSON parse in onPostExecute fails into
            // its catch, which shows the retry toast.
            return req;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                pd.dismiss();
                JSONObject jo=new JSONObject(s);
                JSONObject jsonObjectSub = jo.getJSONObject("response");
                String flg=jsonObjectSub.getString("status");
                results = new ArrayList<MyOderModel>();
                // Only status "1" fills the list; any other status leaves the RecyclerView without
                // an adapter and shows no message.
                if(flg.equals("1")) {
                    JSONArray jArrObject=jsonObjectSub.getJSONArray("data");
                    for(int i=0;i<jArrObject.length();i++) {
                        JSONObject jIndexObject = jArrObject.getJSONObject(i);
                        vIDList.add(jIndexObject.getString("id"));
                        MyOderModel obj = new MyOderModel(jIndexObject.getString("proname"), jIndexObject.getString("prodes"),
                                jIndexObject.getString("pricecake"),jIndexObject.getString("qty"),jIndexObject.getString("deliveryaddress"),
                                jIndexObject.getString("proimg"),jIndexObject.getString("dttime"));
                        // Inserting at index i is the same as appending, because the list starts
                        // empty and i counts up from 0.
                        results.add(i, obj);
                    }
                    mAdapter = new MyOrderListRecyclerViewAdapter(results);
                    mRecyclerView.setAdapter(mAdapter);
                    ((MyOrderListRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MyOrderListRecyclerViewAdapter.MyClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            Log.i(LOG_TAG, " Clicked on Item " + position);
                        }
                    });
                }

            }catch (Exception e){
                e.printStackTrace();
                // The toast uses the dialog's context, which was set in onPreExecute before this
                // runs.
                Toast.makeText(pd.getContext(), "Try again!", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private ArrayList<MyOderModel> getDataSet() {
        ArrayList<MyOderModel> results = new ArrayList<MyOderModel>();
        for (int index = 0; index < 20; index++) {


        }
        return results;
    }
    public void oprnList(Fragment callFrag) {
        FragmentManager req_mnt = getFragmentManager();
        // The transaction is pushed on the back stack under "Vendor", so Back returns here.
        FragmentTransaction req_transion = req_mnt.beginTransaction().addToBackStack("Vendor");
        req_transion.replace(R.id.content_frame, callFrag);
        req_transion.commit();
    }

}
