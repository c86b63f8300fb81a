/*
 * Single-method callback that hands an int position to its implementer.
 */
package com.ixlaren.core.listener;

public interface LoadMoreListener {
    void onBottomReached(int position);
}
