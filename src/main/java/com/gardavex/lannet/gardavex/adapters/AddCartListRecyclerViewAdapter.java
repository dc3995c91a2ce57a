/*
 * Shows cart rows in a RecyclerView, inflating order_placed_view_row for each AddCartListModel in
 * the list. onCreateViewHolder builds a holder and keeps the parent's Context. onBindViewHolder
 * then uses that Context to load the font asset and to fetch the product image with Picasso. Row
 * taps go to the static MyClickListener with the row's adapter position. addItem and deleteItem
 * change the list and tell the RecyclerView which position changed.
 */
package com.gardavex.lannet.gardavex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.AppControlls;
import com.gardavex.lannet.gardavex.R;
import com.gardavex.lannet.gardavex.pojoclass.AddCartListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddCartListRecyclerViewAdapter
        extends RecyclerView.Adapter<AddCartListRecyclerViewAdapter.DataObjectHolder>{
    private static String LOG_TAG = "CategoryRecyclerViewAdapter";
    private ArrayList<AddCartListModel> mDataset;
    /**
     * Static, so one listener serves every instance and holder, and each setOnItemClickListener
     * call replaces it; it must be set before the first tap because onClick calls it without a
     * check.
     */
    private static MyClickListener myClickListener;
    Context cntext;
    Typeface fonts;
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        TextView name;
        TextView des;
        TextView qty;
        TextView price;
        TextView price1;
        TextView perc;
        ImageView proimg;

        public DataObjectHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.pronam);
            des = (TextView)itemView.findViewById(R.id.prodes);
            qty = (TextView)itemView.findViewById(R.id.proqtty);
            price = (TextView)itemView.findViewById(R.id.propri);
            price1 = (TextView)itemView.findViewById(R.id.propri1);
            perc = (TextView)itemView.findViewById(R.id.perc);
            proimg = (ImageView)itemView.findViewById(R.id.proimgurl);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the adapter, which stays right
            // after rows above it are inserted or removed.
            myClickListener.onItemClick(getAdapterPosition(), v);

        }


    }
    public void setOnItemClickListener(MyClickListener myClickListener){
        this.myClickListener = myClickListener;

    }

    public interface MyClickListener{
        public void onItemClick(int position, View view);
    }

    public AddCartListRecyclerViewAdapter(ArrayList<AddCartListModel> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_placed_view_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        // RecyclerView always creates a holder before it binds one, so cntext is set by the time
        // onBindViewHolder reads it.
        cntext = parent.getContext();
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        fonts = Typeface.createFromAsset(cntext.getAssets(), "fonts/avenir-light.ttf");

        holder.name.setText(mDataset.get(position).getProName());
        holder.name.setTypeface(fonts);
        // A description longer than 30 characters is cut: a 45-character text shows its first 30
        // characters followed by "....", while one of exactly 30 is shown whole.
        if(mDataset.get(position).getProDes().length()>30){
            holder.des.setText(mDataset.get(position).getProDes().substring(0,30)+"....");
        }
        else{
            holder.des.setText(mDataset.get(position).getProDes());
        }
        holder.des.setTypeface(fonts);
        holder.qty.setText(mDataset.get(position).getProQty());
        holder.qty.setTypeface(fonts);
        holder.price.setText(mDataset.get(position).getProPrice());
        holder.price.setTypeface(fonts);
        holder.price1.setText(mDataset.get(position).getMrp());
        holder.price1.setTypeface(fonts);
        holder.perc.setText("Discount "+mDataset.get(position).getDisper()+"%");
        holder.perc.setTypeface(fonts);
        // The model's image path is appended to the shared base URL; logo1 shows while the image
        // loads and if the load fails.
        Picasso.with(cntext)
                .load(AppControlls.imageViewURl+mDataset.get(position).getProImg())
                .placeholder(R.drawable.logo1)
                .error(R.drawable.logo1)
                .into(holder.proimg);

    }

    /**
     * index must be from 0 to the list size inclusive, or the list throws before the RecyclerView
     * is notified.
     */
    public void addItem(AddCartListModel dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must name an existing row, from 0 to size minus one.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
