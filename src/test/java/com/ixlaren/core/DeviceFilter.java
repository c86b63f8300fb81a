package com.ixlaren.core;

import android.widget.Filter;
import org.robolectric.annotation.Implements;

/**
 * Filters on Android's own worker thread, as a device does: this shadow replaces Robolectric's ShadowFilter, which
 * runs performFiltering on the main thread, where the app's server-backed pickers, which wait for a Volley answer
 * delivered on that same thread, would block until their timeout.
 */
@Implements(Filter.class)
public class DeviceFilter {
}
