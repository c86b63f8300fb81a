/*
 * Single-method callback that delivers a UPI object to its implementer.
 */
package com.ixlaren.core.listener;

import com.ixlaren.core.model.UPI;

public interface OnPaymentInteractionListener {

    void onPaymentInteraction(UPI upi);
}
