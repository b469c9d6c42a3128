// Stand-in for the ad service's request and its builder: it carries nothing, since no ad network answers.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean flag) {
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean flag) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
