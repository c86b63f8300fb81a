/*
 * Callback with six overloads of one method, each taking a different argument type; Java picks the
 * overload from the argument's static type at compile time, so a bare null argument is ambiguous.
 */
package com.ixlaren.core.listener;

import android.net.Uri;

import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;

public interface OnListFragmentInteractionListener {

    void onListFragmentInteraction(Product product);

    void onListFragmentInteraction(Stockist stockist);

    void onListFragmentInteraction(Order order);

    void onListFragmentInteraction(Search search);

    void onListFragmentInteraction(String alphabet);

    void onListFragmentInteraction(Uri uri);
}
