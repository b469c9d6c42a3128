/*
 * A plain holder with a getter and setter for each field and no checks. GridTabFragment sets only
 * id, title, thumbnail and link, so url, desc and ref stay null on the items of the tabs.
 */
package com.data.model.channel;

/**
 * One cell of a grid: a channel, or a category or film of the tabs.
 */
public class ChannelItem {

    /**
     * Taken from the JSON "id" with optInt, so a missing id reads as 0; CategoryFragment turns it
     * into AppConfig.categoryId.
     */
    private int id;
    private String channelTitle;
    private String channelUrl;
    private String channelDesc;
    private String channelThumbnail;
    /**
     * WebLinksFragment parses this value and opens it with ACTION_VIEW.
     */
    private String channelLink;
    private String channelRef;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public String getChannelThumbnail() {
        return channelThumbnail;
    }

    public void setChannelThumbnail(String channelThumbnail) {
        this.channelThumbnail = channelThumbnail;
    }

    public String getChannelLink() {
        return channelLink;
    }

    public void setChannelLink(String channelLink) {
        this.channelLink = channelLink;
    }

    public String getChannelRef() {
        return channelRef;
    }

    public void setChannelRef(String channelRef) {
        this.channelRef = channelRef;
    }
}
