/*
 * Lists placed orders in a RecyclerView, one myorder_placed_view_row per MyOderModel.
 * onCreateViewHolder keeps the parent's Context, and onBindViewHolder uses it for the font and for
 * the Picasso image load. A tap on the whole row and a tap on its delete icon both reach the same
 * static MyClickListener. Each tap passes the row position and the tapped view, and that view is
 * the only thing telling the two apart. addItem and deleteItem keep the list and the RecyclerView
 * in step.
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
import com.gardavex.lannet.gardavex.pojoclass.MyOderModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyOrderListRecyclerViewAdapter
        extends RecyclerView.Adapter<MyOrderListRecyclerViewAdapter.DataObjectHolder>{
    private static String LOG_TAG = "CategoryRecyclerViewAdapter";
    private ArrayList<MyOderModel> mDataset;
    /**
     * Static: one listener shared by all instances and holders and replaced by each
     * setOnItemClickListener call; it must be set before the first tap, since onClick calls it
     * without a check.
     */
    private static MyClickListener myClickListener;
    Context cntext;
    Typeface fonts;
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        TextView pronam;
        TextView descrpt;
        TextView pricepro;
        TextView qtypro;
        TextView cmp;
        TextView addresspro;
        TextView dtpro;
        ImageView primg;
        ImageView deletbtn;
        public DataObjectHolder(View itemView) {
            super(itemView);
            pronam = (TextView)itemView.findViewById(R.id.pronam);
            descrpt = (TextView)itemView.findViewById(R.id.descrpt);
            pricepro = (TextView)itemView.findViewById(R.id.pricepro);
            qtypro = (TextView)itemView.findViewById(R.id.qtypro);
            cmp = (TextView)itemView.findViewById(R.id.cmp);
            addresspro = (TextView)itemView.findViewById(R.id.addresspro);
            dtpro = (TextView)itemView.findViewById(R.id.dtpro);
            primg = (ImageView)itemView.findViewById(R.id.primg);
            deletbtn = (ImageView)itemView.findViewById(R.id.deletbtn);
            // The delete icon uses this holder as its listener too, so its clicks pass the icon
            // view instead of the row view.
            deletbtn.setOnClickListener(this);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition reports the row's current position, which stays right after
            // earlier rows are inserted or removed.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener){
        this.myClickListener = myClickListener;

    }

    public interface MyClickListener{
        public void onItemClick(int position, View view);
    }

    public MyOrderListRecyclerViewAdapter(ArrayList<MyOderModel> myDataset) {
        // Keeps the caller's list object itself, so addItem and deleteItem change that same list.
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myorder_placed_view_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        // RecyclerView creates a holder before binding it, so this Context is set before
        // onBindViewHolder reads it.
        cntext = parent.getContext();
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        fonts = Typeface.createFromAsset(cntext.getAssets(), "fonts/avenir-light.ttf");
        holder.pronam.setText(mDataset.get(position).getProMyOderName());
        holder.pronam.setTypeface(fonts);
        // A description longer than 30 characters is cut to its first 30 plus "....", so a
        // 40-character text is shown as 34 characters.
        if(mDataset.get(position).getProMydes().length()>30){
            holder.descrpt.setText(mDataset.get(position).getProMydes().substring(0,30)+"....");
        }
        else{
            holder.descrpt.setText(mDataset.get(position).getProMydes());
        }
        holder.descrpt.setTypeface(fonts);
        // The price and quantity get fixed prefixes: a price of 250 reads "Rs.250" and a quantity
        // of 2 reads "Qty.2".
        holder.pricepro.setText("Rs."+mDataset.get(position).getProMyPrice());
        holder.pricepro.setTypeface(fonts);
        holder.qtypro.setText("Qty."+mDataset.get(position).getProMyQty());
        holder.qtypro.setTypeface(fonts);
        holder.addresspro.setText(mDataset.get(position).getProMyAddress());
        holder.addresspro.setTypeface(fonts);
        holder.dtpro.setText(mDataset.get(position).getProMydate());
        holder.dtpro.setTypeface(fonts);
        // cmp only gets the font here; its text comes from the layout.
        holder.cmp.setTypeface(fonts);
        // The image path is appended to the base URL, and logo1 shows while loading and on
        // failure.
        Picasso.with(cntext)
                .load(AppControlls.imageViewURl+mDataset.get(position).getProMyImage())
                .placeholder(R.drawable.logo1)
                .error(R.drawable.logo1)
                .into(holder.primg);
    }

    /**
     * index must be from 0 to the list size inclusive, or the list throws before the RecyclerView
     * is notified.
     */
    public void addItem(MyOderModel dataObj, int index) {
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
