/*
 * Inflates the marketing info layout without attaching it and caches its icon and two text views.
 * On bind, it fills them from a MarketingInfo's resource ids.
 */
package org.obtavex.android.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.obtavex.android.R
import org.obtavex.android.model.MarketingInfo

class MarketingInfoView(layoutInflater: LayoutInflater, container: ViewGroup?) {

    val view: View = layoutInflater.inflate(R.layout.view_marketing_info, container, false)!!

    private val icon = view.findViewById<ImageView>(R.id.icon)!!
    private val titleText = view.findViewById<TextView>(R.id.title_text)!!
    private val descText = view.findViewById<TextView>(R.id.desc_text)!!

    /**
     * May be called repeatedly on a recycled view; each call overwrites all three children.
     */
    fun bind(info: MarketingInfo) {
        icon.setImageResource(info.icon)
        titleText.setText(view.context.getText(info.title))
        descText.setText(view.context.getText(info.subtitle))
    }
}
