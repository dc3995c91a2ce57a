/*
 * Fetches the category list from the server in a background task and shows it in a vertical
 * RecyclerView. The task's JSON reply fills two index-aligned lists: display models and their ids.
 * The id list is also saved in the application object. Tapping a row stores that row's id as the
 * selected category and replaces the content frame with the vendor list, keeping this screen on
 * the back stack.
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
import com.gardavex.lannet.gardavex.adapters.CategoryRecyclerViewAdapter;
import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;
import com.gardavex.lannet.gardavex.pojoclass.CategoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategorysFragments extends Fragment {

    AppControlls gObject;
    TextView  headername;
    MainActivity manual_child;
    private static String LOG_TAG ="gardavex";
    /**
     * Category ids in the same order as results, so a clicked position maps straight to its id.
     */
    ArrayList<String> idList=new ArrayList<>();
    ArrayList results;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_card_view, null);


        manual_child=new MainActivity();
        headername =(TextView) getActivity().findViewById(R.id.headername);
        headername.setText("Category List");

        gObject=(AppControlls)getActivity().getApplicationContext();

        // execute returns at once, and onPostExecute runs on the main thread only after
        // onCreateView finishes, so mRecyclerView is already set when the adapter is attached.
        new  CategorysFragments.CategoryTask().execute();

        mRecyclerView = (RecyclerView)view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fills results with 20 copies of one model built from the given values.
     */
    private ArrayList<CategoryModel> getDataSet(String name,String linetxt,String path) {
        results = new ArrayList<CategoryModel>();
        for (int index = 0; index < 20; index++) {
            CategoryModel obj = new CategoryModel(name,linetxt,path);
            results.add(index, obj);
        }
        return results;
    }

    public void oprnList(android.app.Fragment callFrag){
        FragmentManager req_mnt = getFragmentManager();
        android.app.FragmentTransaction req_transion = req_mnt.beginTransaction().addToBackStack("category");

        req_transion.replace(R.id.content_frame, callFrag);
        req_transion.commit();
    }

    /**
     * Shows a progress dialog, requests the category URL off the main thread and builds the list
     * from the reply.
     */
    class CategoryTask extends AsyncTask<String, String, String> {

        ProgressDialog pd;
        String req;

        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait....");
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {


            String cateUrl = gObject.baseURl+gObject.cat;

            try {

                // If the request throws, req stays null. onPostExecute then fails to build the
                // JSONObject, and its catch block asks the user to try again.
                req = CustomHttpClient.urlincoding(cateUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return req;
        }

        @Override
        protected void onPostExecute(
                String res) {
            try {

                // Dismissed before parsing, so the dialog closes whether or not the reply parses.
                pd.dismiss();

                JSONObject jsonObjectListMain = new JSONObject(res);
                JSONObject jsonObjectSub = jsonObjectListMain.getJSONObject("response");

                // Only status "1" builds the list; any other value leaves the view without an
                // adapter and shows no message.
                String flg = jsonObjectSub.getString("status ");

                results = new ArrayList<CategoryModel>();
                // Both lists are reset together to keep their positions aligned.
                idList.clear();

                if (flg.equals("1")) {

                    JSONArray jArrObject = jsonObjectSub.getJSONArray("data");

                    for(int i=0;i<jArrObject.length();i++){

                        JSONObject jIndexObject = jArrObject.getJSONObject(i);
                        idList.add(jIndexObject.getString("id"));


                        CategoryModel obj = new CategoryModel(jIndexObject.getString("category_name"),jIndexObject.getString("tagline"),jIndexObject.getString("imagepath"));
                        results.add(i, obj);
                    }

                    // Stored for other screens; this copy is the same list the click handler
                    // reads.
                    gObject.setIdList(idList);

                    mAdapter = new CategoryRecyclerViewAdapter(results);

                    mRecyclerView.setAdapter(mAdapter);

                    ((CategoryRecyclerViewAdapter) mAdapter).setOnItemClickListener(new CategoryRecyclerViewAdapter
                            .MyClickListener() {
                        @Override
                        public void onItemClick(int _pos, View v) {
                            Log.i(LOG_TAG, " Clicked on Item "+_pos);
                            gObject.setVendorName("Category");
                            // The position indexes idList, which was filled in the same loop as
                            // the models.
                            String _posStr=idList.get(_pos);
                            gObject.setCatID(_posStr);
                            Fragment vendorFrgObject=new VendorFragments();
                            oprnList(vendorFrgObject);

                        }

                    });




                }

            } catch (Exception e) {

                    e.printStackTrace();
                    // pd was created with the activity, so its context can show the toast.
                    Toast.makeText(pd.getContext(), "Try again!", Toast.LENGTH_LONG).show();

            }

    }
    }
}
