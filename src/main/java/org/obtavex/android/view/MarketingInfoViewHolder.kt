/*
 * Keeps the MarketingInfoView so binding goes through its cached children; its root becomes
 * itemView.
 */
package org.obtavex.android.view

import androidx.recyclerview.widget.RecyclerView
import org.obtavex.android.model.MarketingInfo

class MarketingInfoViewHolder(private val infoView: MarketingInfoView) : RecyclerView.ViewHolder(infoView.view){
    internal fun bind(info: MarketingInfo) {
        infoView.bind(info)
    }
}
