/*
 * Stand-in for the Android support library's LinearLayoutManager, which no registry here serves:
 * it marks a RecyclerView whose rows stand one below the other, as the stand-in RecyclerView
 * always shows them.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Ignores context and lays out nothing.
     */
    public LinearLayoutManager(Context context) {
    }
}
