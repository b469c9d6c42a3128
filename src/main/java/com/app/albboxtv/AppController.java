/*
 * Application subclass that stores itself in a static field during onCreate and lazily builds a
 * single Volley RequestQueue for the app. getInstance returns null until onCreate has run.
 * addToRequestQueue tags every request with TAG, so RequestQueue.cancelAll(TAG) matches all of
 * them.
 */
package com.app.albboxtv;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    public static final String TAG = "AppController";

    private RequestQueue requestQueue;

    private static AppController instance;

    @Override
    public void onCreate(){
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }


    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context, so the queue holds no activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // tag the request before queueing it
        req.setTag(TAG);
        getRequestQueue().add(req);
    }



}
