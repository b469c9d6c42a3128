/*
 * Builds each grid cell: it recycles or inflates the row, sets the title, and starts a Volley
 * image request for the thumbnail. The ImageView's tag holds the url the cell currently wants.
 * That tag both skips repeated fetches and drops answers that arrive after the cell has been
 * reused for another item.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.app.albboxtv.AppController;
import com.data.model.channel.ChannelItem;

import java.util.List;

import net.albbox.R;

/**
 * Grid cells with the item's title and its thumbnail, fetched through AppController's queue.
 */
public class ChannelGridAdapter extends ArrayAdapter<ChannelItem> {

    /**
     * Kept because getView inflates the row itself and needs the layout id again.
     */
    private final int rowLayout;

    public ChannelGridAdapter(Context context, int rowLayout, List<ChannelItem> items) {
        super(context, rowLayout, items);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its last tag and bitmap, which the tag check below relies on.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        ChannelItem item = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(item.getChannelTitle());
        final ImageView thumbnail = row.findViewById(R.id.thumbnail);
        final String url = item.getChannelThumbnail();
        // getView runs on every layout pass: a cell fetches its thumbnail only when its url changes
        if (url.equals(thumbnail.getTag())) {
            return row;
        }
        thumbnail.setTag(url);
        // Clearing the image stops a reused cell from showing the previous item's picture while
        // the new one loads.
        thumbnail.setImageBitmap(null);
        // Max width and height of 0 let the image decode at its full size; the null error listener
        // leaves the cell blank when the fetch fails.
        AppController.getInstance().addToRequestQueue(new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // The cell may have been reused for another url while this request was in
                        // flight, so only a matching tag may set the bitmap.
                        if (url.equals(thumbnail.getTag())) {
                            thumbnail.setImageBitmap(bitmap);
                        }
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        return row;
    }
}
