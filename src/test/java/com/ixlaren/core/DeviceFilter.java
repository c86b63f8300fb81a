package com.ixlaren.core;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Filter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Filters on Android's own worker thread, as a device does. Robolectric's default ShadowFilter runs
 * performFiltering on the main thread, where the app's server-backed pickers, which wait for a
 * Volley answer delivered on that same thread, would block until their timeout.
 */
@Implements(Filter.class)
public class DeviceFilter {
    @RealObject private Filter real;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        reflector(FilterReflector.class, real).filter(constraint, listener);
    }

    @ForType(Filter.class)
    interface FilterReflector {
        @Direct
        void filter(CharSequence constraint, Filter.FilterListener listener);
    }
}
