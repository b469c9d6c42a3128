// Stand-in for the helper the app hides its strings with: no decoder is written, so b() hands its
// input back unchanged.
package org.a.a;

public class d {

    public d(String key) {
    }

    public d(String key, int keySize) {
    }

    public String b(String text) {
        return text;
    }
}
