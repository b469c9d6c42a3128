/*
 * Feeds the category tab's grid from categoryListEndpoint, and on a tap stores the tapped item's
 * id and title in AppConfig, where CategoryItemActivity reads them.
 */
package com.app.albboxtv;

import android.content.Intent;

import com.common.AppConfig;
import com.data.model.channel.ChannelItem;

/**
 * The "Kategorite" tab: a tap opens CategoryItemActivity on that category.
 */
public class CategoryFragment extends GridTabFragment {

    @Override
    String listUrl() {
        return AppConfig.categoryListEndpoint;
    }

    @Override
    void onItemTap(ChannelItem item) {
        // The id is stored as text because the channel screen appends it to the category
        // endpoints; both fields must be set before startActivity.
        AppConfig.categoryId = String.valueOf(item.getId());
        AppConfig.categoryName = item.getChannelTitle();
        startActivity(new Intent(getActivity(), CategoryItemActivity.class));
    }
}
