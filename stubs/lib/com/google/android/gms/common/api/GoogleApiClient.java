package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleApiClient. Play services are not had: the client is
 * built and never connects.
 */
public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * The api is ignored here, while Play services' Builder adds it to the client it builds.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
