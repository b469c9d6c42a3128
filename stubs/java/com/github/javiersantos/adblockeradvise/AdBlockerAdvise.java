// Small replacement for the ad-blocker check: isAdBlockerActivated() is true when the hosts file
// sends a known ad host to a loopback or null address, as hosts-based ad blockers do.
package com.github.javiersantos.adblockeradvise;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AdBlockerAdvise {

    public static File hostsFile = new File("/system/etc/hosts");

    private static final String[] AD_HOSTS = {"doubleclick.net", "googleadservices.com", "googlesyndication.com", "admob.com"};

    public static boolean isAdBlockerActivated() {
        try (BufferedReader reader = new BufferedReader(new FileReader(hostsFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (!parts[0].startsWith("127.") && !parts[0].equals("0.0.0.0") && !parts[0].equals("::1")) {
                    continue;
                }
                for (int i = 1; i < parts.length; i++) {
                    for (String adHost : AD_HOSTS) {
                        if (parts[i].equals(adHost) || parts[i].endsWith("." + adHost)) {
                            return true;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // no readable hosts file: nothing blocks ads
        }
        return false;
    }
}
