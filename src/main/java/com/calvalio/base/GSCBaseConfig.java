/*
 * The list is filled once, when the class is first loaded, so later changes to the property are
 * not seen; the list itself can still be changed.
 */
package com.calvalio.base;

import java.util.ArrayList;
import java.util.List;

/** The ad-task module's settings. */
public final class GSCBaseConfig {

    /** The ad API base URLs, from the system property gsc.base.urls (comma-separated); empty when unset. */
    public static final List<String> baseUrls = new ArrayList<>();

    static {
        for (String url : System.getProperty("gsc.base.urls", "").split(",")) {
            if (!url.isBlank()) {
                baseUrls.add(url.trim());
            }
        }
    }
}
