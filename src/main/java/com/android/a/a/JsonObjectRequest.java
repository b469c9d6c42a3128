package com.android.a.a;

import com.android.a.n;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends i<JSONObject> {


    /**
     * A null jsonRequest is sent as a null body. Otherwise the object's string form is the body.
     */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
            n.b<JSONObject> listener, n.a errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected n<JSONObject> a(com.android.a.i response) {
        // An unsupported charset and malformed JSON both come back as an error result, not as a
        // thrown exception.
        try {
            String jsonString = new String(response.b, e.a(response.c, "utf-8"));
            return n.a(new JSONObject(jsonString), e.a(response));
        } catch (UnsupportedEncodingException e) {
            return n.a(new com.android.a.k(e));
        } catch (JSONException je) {
            return n.a(new com.android.a.k(je));
        }
    }
}
