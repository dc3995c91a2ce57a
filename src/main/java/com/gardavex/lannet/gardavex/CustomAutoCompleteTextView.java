/*
 * Declares only the two-argument constructor, so the view can be inflated from layout XML, which
 * supplies the attributes.
 */
package com.gardavex.lannet.gardavex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

/**
 * An AutoCompleteTextView whose adapter rows are HashMaps; a picked row shows its "txt" value.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // The cast is unchecked, so an adapter item that is not a HashMap throws
        // ClassCastException here, and a map without a "txt" key puts null text in the field.
        HashMap<String, String> hm = (HashMap<String, String>) selectedItem;
        return hm.get("txt");
    }
}
