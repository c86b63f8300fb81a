/*
 * Each static method here forwards its arguments to exactly one Android or AndroidX call and
 * returns that call's result, if any. All are named m, so the overload that runs is chosen by the
 * argument types. No state is kept between calls.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Any IOException from the ExifInterface constructor while reading the stream passes straight
     * to the caller.
     */
    public static ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    public static WindowInsets m(DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    /**
     * The raw Map goes to the constructor unchecked.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * The array reference itself is stored, so later changes to strArr show through editorInfo.
     */
    public static void m(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }

    /**
     * All six arguments pass through unchanged and in the same order.
     */
    public static void m(RecyclerView recyclerView, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        recyclerView.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }
}
