package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google app indexing's AppIndex: its API key for GoogleApiClient. Nothing is
 * indexed.
 */
public final class AppIndex {

    public static final Api API = new Api();
}
