// Stand-in for the push service: init is accepted and does nothing, since no push server can be had.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder autoPromptLocation(boolean flag) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean flag) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public void init() {
        }
    }
}
