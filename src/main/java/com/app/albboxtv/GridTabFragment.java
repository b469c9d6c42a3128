/*
 * Base of the tabs' grids: onCreateView inflates the grid, wires taps and queues one GET on the
 * subclass's listUrl. The response fills the shared items list, and a ChannelGridAdapter is then
 * built on that same list. A tap maps the cell's position back into items and hands the item to
 * the subclass's onItemTap. A failed request only shows a toast and leaves the grid as it was.
 */
package com.app.albboxtv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.a.a.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.data.model.channel.ChannelItem;
import com.ui.adapter.ChannelGridAdapter;

import java.util.ArrayList;
import java.util.List;

import net.albbox.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tab that loads its list from the backend ({"items": [{id, title, thumbnail, link}]}) and shows
 * it in a grid; the subclass gives the address and what a tap does.
 */
public abstract class GridTabFragment extends Fragment {

    /**
     * The adapter is built on this very list, so a grid position always indexes the item shown in
     * that cell.
     */
    final List<ChannelItem> items = new ArrayList<>();

    abstract String listUrl();

    abstract void onItemTap(ChannelItem item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole layout is the GridView, so the cast holds only while fragment_grid's root
        // stays a GridView.
        final GridView gridView = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions come only from cells the adapter built out of items, so this index is
                // within range.
                onItemTap(items.get(position));
            }
        });
        // The request is queued on every onCreateView, so a recreated view fetches the list again;
        // the listeners run on the main thread, where touching the grid is allowed.
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, listUrl(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Without this, a second response on the same fragment would append a
                        // duplicate copy of every item.
                        items.clear();
                        JSONArray list = response.optJSONArray("items");
                        // A response with no "items" array leaves an empty list and an empty grid,
                        // not an exception.
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject itemObj = list.optJSONObject(i);
                            ChannelItem item = new ChannelItem();
                            // The opt getters give 0 or an empty string for a missing key, so a
                            // partial object still yields a cell.
                            item.setId(itemObj.optInt("id"));
                            item.setChannelTitle(itemObj.optString("title"));
                            item.setChannelThumbnail(itemObj.optString("thumbnail"));
                            item.setChannelLink(itemObj.optString("link"));
                            items.add(item);
                        }
                        // A new adapter replaces the old one on each response rather than
                        // notifying it of the change.
                        gridView.setAdapter(new ChannelGridAdapter(gridView.getContext(), R.layout.list_row_new_kanalet, items));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(gridView.getContext(), R.string.conn_msg3, Toast.LENGTH_LONG).show();
                    }
                }));
        return gridView;
    }
}
