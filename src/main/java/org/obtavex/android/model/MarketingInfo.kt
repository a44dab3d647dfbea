/*
 * Holds drawable and string resource ids for marketing screens, as a fixed list of six entries
 * plus a padded copy built from it.
 */
package org.obtavex.android.model

import org.obtavex.android.R

data class MarketingInfo(var icon: Int, var title: Int, var subtitle: Int) {
    companion object {
        /**
         * The order here decides INF, which builds a new mutable list on each access: with six
         * entries it has eight, in ALL's order 5, 6, 1, 2, 3, 4, 5, 6. It needs at least two
         * entries.
         */
        val ALL = listOf(
            MarketingInfo(R.drawable.content, R.string.marketing_content_title, R.string.marketing_content_desc),
            MarketingInfo(R.drawable.favorites, R.string.marketing_favorites_title, R.string.marketing_favorites_desc),
            MarketingInfo(R.drawable.profiles, R.string.marketing_profiles_title, R.string.marketing_profiles_desc),
            MarketingInfo(R.drawable.notifications, R.string.marketing_notifications_title, R.string.marketing_notifications_desc),
            MarketingInfo(R.drawable.likes, R.string.marketing_likes_title, R.string.marketing_likes_desc),
            MarketingInfo(R.drawable.shares, R.string.marketing_shares_title, R.string.marketing_shares_desc))

        // New list with the last two items followed by all items
        val INF: MutableList<MarketingInfo>
            get() = mutableListOf(ALL[ALL.size - 2], ALL[ALL.size - 1]).apply { addAll(ALL) }
    }
}
