/*
 * Feeds the film tab's grid from webLinksEndpoint, and on a tap hands the item's link to whatever
 * app answers ACTION_VIEW for it.
 */
package com.app.albboxtv;

import android.content.Intent;
import android.net.Uri;

import com.common.AppConfig;
import com.data.model.channel.ChannelItem;

/**
 * The "Filma" tab: a tap opens the film's link.
 */
public class WebLinksFragment extends GridTabFragment {

    @Override
    String listUrl() {
        return AppConfig.webLinksEndpoint;
    }

    @Override
    void onItemTap(ChannelItem item) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getChannelLink())));
    }
}
