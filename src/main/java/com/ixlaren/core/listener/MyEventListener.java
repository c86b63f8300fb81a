/*
 * Two no-argument callbacks, one reporting completion and one reporting failure.
 */
package com.ixlaren.core.listener;

public interface MyEventListener {
    void onEventCompleted();

    void onEventFailed();
}
