/*
 * Unit tests for two Volley pieces: JsonObjectRequest's parsing of a raw NetworkResponse, and how
 * PoolingByteArrayOutputStream grows and returns buffers to its ByteArrayPool. Both tests drive
 * the objects directly, with no queue or network.
 */
package com.android.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ByteArrayPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolleyPartsTest {

    /**
     * The listeners are null and no queue is involved, because only parseNetworkResponse is
     * called, on a synthetic 200 response that carries the given Content-Type.
     */
    private static Response<JSONObject> parse(byte[] body, String contentType) {
        return new JsonObjectRequest(Request.Method.GET, "http://127.0.0.1/", null, null, null).parseNetworkResponse(
                new NetworkResponse(200, body, Collections.singletonMap("Content-Type", contentType), false));
    }

    @Test
    public void jsonIsReadInTheHeadersCharsetAndBadBodiesAreErrors() throws Exception {
        // In ISO-8859-1 the "ë" is a single byte that is not valid UTF-8 on its own, so the string
        // comes back intact only if the header's charset is used.
        Response<JSONObject> latin = parse("{\"emri\":\"Shqipëri\"}".getBytes("ISO-8859-1"), "application/json; charset=ISO-8859-1");
        assertEquals("Shqipëri", latin.result.getString("emri"));
        // A truncated body must come back as a ParseError in the Response rather than as an
        // exception.
        assertTrue(parse("{\"emri\":".getBytes(), "application/json").error instanceof ParseError);
        // An unknown charset name is also reported as a ParseError.
        assertTrue(parse("{}".getBytes(), "application/json; charset=no-such-charset").error instanceof ParseError);
    }

    @Test
    public void growthTakesTwiceTheNeededTotalAndReturnsTheOldBufferAfterCopying() throws Exception {
        // Records buffer lengths in call order, for getBuf and returnBuf alike, so the assertion
        // checks the sequence as well as the sizes.
        final List<Object> calls = new ArrayList<>();
        ByteArrayPool pool = new ByteArrayPool(4096) {
            @Override
            public synchronized byte[] getBuf(int len) {
                calls.add(len);
                return new byte[len];
            }

            @Override
            public synchronized void returnBuf(byte[] buf) {
                calls.add(buf.length);
                // Because returned buffers are zeroed, the toByteArray check below passes only if
                // the data was copied out before the old buffer went back.
                Arrays.fill(buf, (byte) 0); // a returned buffer may be handed out and overwritten at once
            }
        };
        // The requested size 10 is below the stream's minimum, so the first getBuf asks for 256.
        PoolingByteArrayOutputStream out = new PoolingByteArrayOutputStream(pool, 10);
        byte[] data = new byte[300];
        Arrays.fill(data, (byte) 7);
        out.write(data, 0, 100);
        // Trace: 100 bytes fit in 256; adding 200 needs 300, so the stream takes 300 * 2 = 600,
        // copies, then returns the 256.
        out.write(data, 100, 200);
        assertArrayEquals(data, out.toByteArray());
        out.close();
        // close returns the 600-byte buffer, which gives the sequence 256, 600, 256, 600.
        assertEquals(Arrays.<Object>asList(256, 600, 256, 600), calls);
    }
}
