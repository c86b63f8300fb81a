/*
 * Callback that passes an int position and an Android Bundle together.
 */
package com.ixlaren.core.listener;

import android.os.Bundle;

public interface OnFragmentInteractionListener {
    void onLoadPage(int position, Bundle bundle);
}
