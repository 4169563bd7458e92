package com.symetor.fintech.app.commons.ga.http.memory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Responses cached by the presenters, keyed by request. A concurrent map, so entries may be
 * removed while its entries are iterated.
 */
public class RequestCacheData extends ConcurrentHashMap<String, RequestCacheData.ResponseCache> {

    private static final RequestCacheData INSTANCE = new RequestCacheData();

    public static RequestCacheData getInstance() {
        return INSTANCE;
    }

    /**
     * A cached response and the time it was stored.
     */
    public static class ResponseCache {
        private final String response;
        private final long time;

        public ResponseCache(String response) {
            this.response = response;
            this.time = System.currentTimeMillis();
        }

        public String getResponse() {
            return response;
        }

        public long getTime() {
            return time;
        }
    }
}
