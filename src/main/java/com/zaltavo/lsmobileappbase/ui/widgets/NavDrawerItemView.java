package com.zaltavo.lsmobileappbase.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.squareup.picasso.Picasso;

/**
 * One navigation drawer item: an icon loaded from its URL and the item's text. Its background
 * marks the activated item.
 */
public class NavDrawerItemView extends LinearLayout {

    public NavDrawerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String iconUrl, String text) {
        Picasso.with(getContext())
                .load(iconUrl)
                .into((ImageView) findViewById(R.id.icon));
        ((TextView) findViewById(R.id.title)).setText(text);
    }
}
