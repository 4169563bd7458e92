package com.symetor.fintech.app.commons.ga.http.constant;

/**
 * Holds the back end's address. It comes from the system property {@link #BACKEND_URL_KEY},
 * set by whoever starts the back end; null while it is not set.
 */
public class Hosts {
    public static final String BACKEND_URL_KEY = "hnga.backend.url";
    private static final Hosts INSTANCE = new Hosts();

    public static Hosts getInstance() {
        return INSTANCE;
    }

    /**
     * @return the base address, ending with "/"
     */
    public String getBaseUrl() {
        String url = System.getProperty(BACKEND_URL_KEY);
        if (url == null || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }
}
