package com.app.albboxtv;

import android.app.Application;

import com.android.a.a.k;
import com.android.a.l;
import com.android.a.m;

/**
 * Keeps the process-wide instance, set in onCreate, and a request queue that is created lazily.
 */
public class AppController extends Application {

    public static final String TAG = "AppController";

    private m requestQueue;

    private static AppController instance;

    @Override
    public void onCreate(){
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }


    public m getRequestQueue() {
        // Built on first use from the application context, so it does not hold on to an activity.
        if (requestQueue == null) {
            requestQueue = k.a(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(l<T> req) {
        // tag the request before queueing it
        req.a((Object) TAG);
        getRequestQueue().a(req);
    }



}
