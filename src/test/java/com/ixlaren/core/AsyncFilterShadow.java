package com.ixlaren.core;

import android.widget.Filter;
import org.robolectric.annotation.Implements;

/**
 * Lets android.widget.Filter run as on a device: on its own "Filter" thread, results posted back to
 * the main looper. Robolectric's own ShadowFilter filters on the calling (main) thread, where the
 * app's blocking Volley lookups (RequestFuture.get in the autocomplete adapters) wait for an answer
 * that Volley delivers on that very thread.
 */
@Implements(Filter.class)
public class AsyncFilterShadow {
}
