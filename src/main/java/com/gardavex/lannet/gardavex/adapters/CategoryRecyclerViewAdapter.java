/*
 * Fills category rows from a list of CategoryModel objects: onCreateViewHolder inflates a row and
 * captures the context, and onBindViewHolder sets name and tagline in a bundled font and loads the
 * image. The image URL is AppControlls.imageViewURl followed by the model's image path. A tap runs
 * from the holder's own click handler to the listener given to setOnItemClickListener, passing the
 * row's position at tap time, and the caller uses that position to index its own list.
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
import com.gardavex.lannet.gardavex.pojoclass.CategoryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for category rows. Like the cart adapter, its listener is static and shared.
 */
public class CategoryRecyclerViewAdapter
        extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.DataObjectHolder> {
    private ArrayList<CategoryModel> mDataset;
    /**
     * Static, so the listener set through the latest adapter instance is the one every holder
     * calls.
     */
    private static MyClickListener myClickListener;
    Context cntext;
    Typeface fonts;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView name;
        TextView tagline;
        ImageView catimg;

        public DataObjectHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.catname);
            tagline = (TextView) itemView.findViewById(R.id.tagline);
            catimg = (ImageView) itemView.findViewById(R.id.catimg);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's place when it is tapped, so it follows inserts
            // and removals, but it is NO_POSITION (-1) while an update is pending.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * The list is held by reference, so changes the caller makes show on the next bind once the
     * adapter is notified.
     */
    public CategoryRecyclerViewAdapter(ArrayList<CategoryModel> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_row, parent, false);
        // Kept because onBindViewHolder has no parent to ask; a holder is always created before it
        // is bound, so the field is set before any bind reads it.
        cntext = parent.getContext();
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // The font is loaded from assets on every bind, and both text views use the same face.
        fonts = Typeface.createFromAsset(cntext.getAssets(), "fonts/avenir-light.ttf");
        holder.name.setText(mDataset.get(position).getName());
        holder.name.setTypeface(fonts);
        holder.tagline.setText(mDataset.get(position).getTagline());
        holder.tagline.setTypeface(fonts);
        // logo1 shows while the image loads and stays if the load fails. For example, a path of
        // "cat.png" is fetched from the base URL with "cat.png" appended.
        Picasso.with(cntext)
                .load(AppControlls.imageViewURl + mDataset.get(position).getImagepath())
                .placeholder(R.drawable.logo1)
                .error(R.drawable.logo1)
                .into(holder.catimg);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so an empty list shows no rows.
        return mDataset.size();
    }
}
