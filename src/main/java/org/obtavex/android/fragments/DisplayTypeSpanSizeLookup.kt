/*
 * Gives the first grid position two spans and every other position one span.
 */
package org.obtavex.android.fragments

import androidx.recyclerview.widget.GridLayoutManager

class DisplayTypeSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return when {
            position == 0 -> 2
            else -> 1
        }
    }

}
