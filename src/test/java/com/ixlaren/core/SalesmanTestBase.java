package com.ixlaren.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;

/** What the salesman job tests share: open a drawer page, pick a suggestion, read lists and popups. */
@org.robolectric.annotation.Config(shadows = DeviceFilter.class)
abstract class SalesmanTestBase extends AppTestBase {

    /** A tap on a drawer item of the salesman home. */
    static void drawer(MainSalesmanActivity a, int itemId) {
        ((NavigationView) a.findViewById(R.id.nav_view_salesman)).getMenu().performIdentifierAction(itemId, 0);
        settle(300);
    }

    /** Types into a picker, waits for its suggestions and taps the one whose text holds {@code pick}. */
    void choose(AutoCompleteTextView field, String typed, String pick) {
        field.requestFocus();
        field.setText(typed);
        assertTrue("suggestions for " + typed, idleUntil(() -> indexOf(field, pick) >= 0, 15000));
        if (!field.isPopupShowing()) field.showDropDown();
        ListPopupWindow list = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        android.widget.ListView dropDown = list.getListView();
        dropDown.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        dropDown.layout(0, 0, 720, dropDown.getMeasuredHeight());
        list.performItemClick(indexOf(field, pick));
        settle(200);
    }

    /** The suggestion whose row, as the picker draws it, shows {@code pick}; -1 while there is none. */
    private static int indexOf(AutoCompleteTextView field, String pick) {
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++)
            if (shown(field.getAdapter().getView(i, null, new android.widget.FrameLayout(field.getContext()))).contains(pick)) return i;
        return -1;
    }

    private static String shown(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
            b.append(shown(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The rows a list shows, laid out as on a phone screen. */
    static RecyclerView rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle(200);
    }

    static String textOf(View root, int id) {
        return String.valueOf(((android.widget.TextView) root.findViewById(id)).getText());
    }
}
