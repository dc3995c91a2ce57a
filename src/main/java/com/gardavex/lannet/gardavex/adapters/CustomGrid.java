/*
 * Fills a grid with cake tiles from parallel lists supplied by the caller, where entry i of each
 * list describes the same cake. getView reuses a recycled tile when one is passed in, otherwise
 * inflates grid_single, then sets the name, the price prefixed with "Rs. " and a Picasso image.
 */
package com.gardavex.lannet.gardavex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.AppControlls;
import com.gardavex.lannet.gardavex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomGrid extends ArrayAdapter<String> {
    private Context mContext;
    ArrayList<String> cakeIdList = new ArrayList<>();
    ArrayList<String> cakeNameList = new ArrayList<>();
    ArrayList<String> cakePriceList = new ArrayList<>();
    ArrayList<String> cakeImageList = new ArrayList<>();
    ArrayList<String> desList = new ArrayList<>();
    public CustomGrid(Context c, ArrayList<String> cakeId, ArrayList<String> cakename, ArrayList<String> cakeprice, ArrayList<String> cakeImage, ArrayList<String> desListData) {
        super(c, R.layout.grid_single,cakename);
        mContext = c;
        cakeIdList = cakeId;
        cakeNameList = cakename;
        cakePriceList = cakeprice;
        cakeImageList = cakeImage;
        desList = desListData;

    }

    @Override
    public int getCount() {
        // The count comes from the id list, not from the name list given to the superclass, so the
        // name, price and image lists must be at least as long or getView throws at the missing
        // index.
        return cakeIdList.size();
    }

    @Override
    public long getItemId(int i)
    {
        // Every position reports the id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View grid;

        // A null convertView means no tile is free for reuse, so a new one is inflated; otherwise
        // the passed tile is filled again with this position's data.
        if(convertView==null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.grid_single, null);
        }
        else
        {
            grid = convertView;
        }

        TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        TextView pricetxt = (TextView) grid.findViewById(R.id.pricetxt);
        ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);

        textView.setText(cakeNameList.get(position));
        pricetxt.setText("Rs. " + cakePriceList.get(position));
        // The image path is appended to the shared base URL, with logo1 used as placeholder and as
        // the error image.
        Picasso.with(mContext)
                .load(AppControlls.imageViewURl+cakeImageList.get(position))
                .placeholder(R.drawable.logo1)
                .error(R.drawable.logo1)
                .into(imageView);
        return grid;
    }

}
