// Stand-in for the ad service's request and its builder: it carries nothing, since no ad network answers.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder a(String keyword) {
            return this;
        }

        public Builder a(boolean flag) {
            return this;
        }

        public Builder b(boolean flag) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }

        public AdRequest build() {
            return a();
        }
    }
}
