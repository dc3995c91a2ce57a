/*
 * Shows, as a grid, the products for the category id and vendor id held in the AppControlls
 * application object, and opens AddCartFragment for a tapped product. onCreateView clears the
 * product lists, starts ProductListTask and sets the click handler. The task fetches the list on a
 * background thread. Its onPostExecute fills seven parallel lists, one entry per product at the
 * same index, and then sets the grid adapter. A tap copies that index's value from every list into
 * AppControlls before the content frame is replaced with AddCartFragment.
 */
package com.gardavex.lannet.gardavex.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavex.lannet.gardavex.AppControlls;
import com.gardavex.lannet.gardavex.MainActivity;
import com.gardavex.lannet.gardavex.R;
import com.gardavex.lannet.gardavex.adapters.CustomGrid;
import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProdcutsFragment extends Fragment {

    MainActivity manual_child;
    TextView headername;

    GridView grid;
    /**
     * These seven lists are parallel and indexed by product position; onPostExecute adds to all of
     * them in one loop, so index i in each list refers to the same product.
     */
    ArrayList<String> cakeIdList = new ArrayList<>();
    ArrayList<String> cakeNameList = new ArrayList<>();
    ArrayList<String> cakePriceList = new ArrayList<>();
    ArrayList<String> cakeImageList = new ArrayList<>();
    ArrayList<String> longDescriptionList = new ArrayList<>();
    ArrayList<String> disPerlistLs=new ArrayList<>();
    ArrayList<String> salePriceLs=new ArrayList<>();
    AppControlls gObject;

    public ProdcutsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {/* Inflate the layout for this fragment */

        View rootVIew = inflater.inflate(R.layout.product_grid_activity, null);
        manual_child = new MainActivity();
        // The header TextView belongs to the host activity's layout, not to this fragment's view,
        // so it is looked up through getActivity().
        headername = (TextView) getActivity().findViewById(R.id.headername);
        headername.setText("Product List");

        grid = (GridView) rootVIew.findViewById(R.id.grid);
        gObject = (AppControlls) getActivity().getApplicationContext();
        String sid = gObject.getCatID();
        String vId = gObject.getvID();
        // The lists are instance fields, so if onCreateView runs again on the same fragment, for
        // example when it comes back from the back stack, the old entries are still there;
        // clearing them keeps the new response from being added after them.
        if (cakeIdList.size() > 0) {
            cakeIdList.clear();
            cakeNameList.clear();
            cakePriceList.clear();
            cakeImageList.clear();
            longDescriptionList.clear();
            disPerlistLs.clear();
            salePriceLs.clear();
        }
        // The task runs asynchronously, so the grid has no adapter until onPostExecute finishes;
        // the listener below is set right away and can only fire once items exist.
        new ProductListTask(sid, vId).execute();


        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes every list and is valid because the task added one entry to
                // each list per item; all seven values are stored in AppControlls before
                // AddCartFragment is shown.
                gObject.setProductId(cakeIdList.get(position).toString());
                gObject.setProductImge(cakeImageList.get(position).toString());
                gObject.setProductnam(cakeNameList.get(position).toString());
                gObject.setProductDes(longDescriptionList.get(position).toString());
                gObject.setProductprice(cakePriceList.get(position).toString());
                gObject.setDisPriceValue(disPerlistLs.get(position).toString());
                gObject.setSalePriceValue(salePriceLs.get(position).toString());
                Fragment Adcart = new AddCartFragment();
                oprnList(Adcart);
            }
        });

        return rootVIew;
    }

    /**
     * Replaces whatever is in content_frame with callFrag and records the change under the name
     * "product", so Back returns to this list.
     */
    public void oprnList(Fragment callFrag) {
        FragmentManager req_mnt = getFragmentManager();
        FragmentTransaction req_transion = req_mnt.beginTransaction();
        req_transion.replace(R.id.content_frame, callFrag).addToBackStack("product");
        req_transion.commit();
    }

    /**
     * Fetches the product list for one category id and vendor id, which are copied at
     * construction, so later changes in AppControlls do not affect a running task; onPreExecute
     * and onPostExecute run on the UI thread, doInBackground off it.
     */
    class ProductListTask extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        String req;

        String vidStr;

        String catStr;


        ProductListTask(String catid, String vid) {
            catStr = catid;
            vidStr = vid;
        }


        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait....");
            pd.show();
        }


        @Override
        protected String doInBackground(String... params) {
            // Example: catStr "3" and vidStr "7" give baseURl + productList + "catid=3&vid=7".
            String cateUrl = AppControlls.baseURl + AppControlls.productList + "catid=" + catStr + "&vid=" + vidStr + "";
            {
                try {
                    req = CustomHttpClient.urlincoding(cateUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // req stays null if the request throws. The parse in onPostExecute then throws, the
            // exception is caught and logged, a toast asks the user to try again, and the grid stays
            // empty.
            return req;
        }


        @Override
        protected void onPostExecute(String s) {
            try {
                // The dialog is dismissed before parsing, so it closes whether parsing succeeds or
                // throws.
                pd.dismiss();
                // The expected shape is an object whose "response" object holds a status string
                // and a "data" array; any missing key makes getJSONObject or getString throw,
                // which leads to the catch.
                JSONObject jsonObjectSub = new JSONObject(s).getJSONObject("response");
                // Any status other than "1" leaves the lists empty and the grid without an
                // adapter, and no message is shown.
                if (jsonObjectSub.getString("status ").equals("1")) {
                    JSONArray jArrObject = jsonObjectSub.getJSONArray("data");
                    for (int i = 0; i < jArrObject.length(); i++) {
                        JSONObject jIndexObject = jArrObject.getJSONObject(i);
                        cakeIdList.add(jIndexObject.getString("item_id"));
                        cakeNameList.add(jIndexObject.getString("item_name"));
                        cakePriceList.add(jIndexObject.getString("item_price"));
                        cakeImageList.add(jIndexObject.getString("item_image"));
                        longDescriptionList.add(jIndexObject.getString("description"));
                        disPerlistLs.add(jIndexObject.getString("dis_per"));
                        // If a later item lacks one of these fields, the exception leaves the
                        // earlier items in the lists but skips setting the adapter.
                        salePriceLs.add(jIndexObject.getString("saleprice"));
                    }
                    // Only five of the seven lists go to the adapter; the discount and sale price
                    // lists are read only by the click handler.
                    CustomGrid adapter = new CustomGrid(getActivity(), cakeIdList, cakeNameList, cakePriceList, cakeImageList, longDescriptionList);
                    grid.setAdapter(adapter);

                }
            } catch (Exception e) {
                e.printStackTrace();
                // The toast takes the dialog's context, which is the activity passed in
                // onPreExecute.
                Toast.makeText(pd.getContext(), "Try again!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
