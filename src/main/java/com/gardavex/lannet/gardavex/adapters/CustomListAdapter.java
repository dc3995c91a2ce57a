/*
 * Supplies drawer rows that pair the text at each index with the icon resource at the same index,
 * reusing a recycled row view when the list hands one in.
 */
package com.gardavex.lannet.gardavex.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.R;

/**
 * Drawer rows: the icon and the text at the same index.
 */
public class CustomListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    private final Integer[] imgid;

    public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid) {
        // Only the text array goes to the superclass, so the row count comes from itemname, and
        // imgid must be at least as long or getView throws on the later rows.
        super(context, R.layout.drawer_list_row, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imgid = imgid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is filled again. Otherwise a new row is inflated without attaching it,
        // because the ListView attaches rows itself.
        View rowView = view != null ? view : context.getLayoutInflater().inflate(R.layout.drawer_list_row, parent, false);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
        txtTitle.setText(itemname[position]);
        imageView.setImageResource(imgid[position]);
        return rowView;
    }
}
