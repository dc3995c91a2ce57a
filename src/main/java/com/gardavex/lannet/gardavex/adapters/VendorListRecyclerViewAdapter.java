/*
 * Fills vendor rows from a list of VendorModel objects in the same way as the category adapter: it
 * inflates vendor_row, captures the context on creation, and on bind sets the vendor name and
 * description in the bundled font. The image comes from the image base URL joined with the
 * vendor's image path. A tap reaches the listener set through setOnItemClickListener with the
 * row's current position, and the caller maps that position back to its own vendor list.
 */
package com.gardavex.lannet.gardavex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.AppControlls;
import com.gardavex.lannet.gardavex.R;
import com.gardavex.lannet.gardavex.pojoclass.VendorModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for vendor rows. Like the cart adapter, its listener is static and shared.
 */
public class VendorListRecyclerViewAdapter
        extends RecyclerView.Adapter<VendorListRecyclerViewAdapter.DataObjectHolder> {
    private ArrayList<VendorModel> mDataset;
    /**
     * Static, so a listener set on any vendor adapter instance replaces it for every holder of
     * every instance.
     */
    private static MyClickListener myClickListener;
    Context cntext;
    Typeface fonts;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView name;
        TextView address;
        ImageView vendorimg;

        public DataObjectHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.vendorname);
            address = (TextView) itemView.findViewById(R.id.vendoraddress);
            vendorimg = (ImageView) itemView.findViewById(R.id.vendorimg);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and is NO_POSITION (-1) if the row is being removed
            // or rebound.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public VendorListRecyclerViewAdapter(ArrayList<VendorModel> myDataset) {
        // The caller's list is kept as is; later changes to it show on rows bound after the
        // adapter is notified.
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vendor_row, parent, false);
        // Captured here because binding has no parent to ask; creation always comes before
        // binding, so the context is set before it is used.
        cntext = parent.getContext();
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // The font is read from assets on each bind and shared by the name and address views.
        fonts = Typeface.createFromAsset(cntext.getAssets(), "fonts/avenir-light.ttf");
        holder.name.setText(mDataset.get(position).getvName());
        holder.name.setTypeface(fonts);
        // The view named address shows the vendor's getDescripations value.
        holder.address.setText(mDataset.get(position).getDescripations());
        holder.address.setTypeface(fonts);
        // The image URL is AppControlls.imageViewURl followed by getImgpath; logo1 fills the view
        // while loading and when the load fails.
        Picasso.with(cntext)
                .load(AppControlls.imageViewURl + mDataset.get(position).getImgpath())
                .placeholder(R.drawable.logo1)
                .error(R.drawable.logo1)
                .into(holder.vendorimg);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list draws nothing.
        return mDataset.size();
    }
}
