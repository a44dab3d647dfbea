/*
 * Feeds RecyclerView one MarketingInfoView per entry of the static MarketingInfo.INF list. The
 * list's size is the item count, and the position indexes it.
 */
package org.obtavex.android.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.obtavex.android.model.MarketingInfo

class MarketingInfoViewAdapter() : RecyclerView.Adapter<MarketingInfoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketingInfoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is passed only for layout params; RecyclerView attaches the view itself.
        val view = MarketingInfoView(inflater, parent)
        return MarketingInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: MarketingInfoViewHolder, position: Int) {
        holder.bind(MarketingInfo.INF[position])
    }

    override fun getItemCount(): Int {
        return MarketingInfo.INF.size
    }
}
