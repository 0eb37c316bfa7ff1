/*
 * Callbacks for click, long-click and selection events on a positioned item view.
 */
package app.listener;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemSelected(View view, int position);
}
