/*
 * Callback through which a list reports the view and row position that was tapped.
 */
package brinoria.hindi.riddles;

import android.view.View;

interface ItemClickListener {
    void onItemClick(View view, int position);
}
