/*
 * Renders a document's markdown body as a full HTML page and lists the embed ids it references.
 * Iframe-tagged images become responsive iframe wrappers. Embed-tagged images become {id}
 * placeholders, filled from the embeds map. The page gets a base64 font read from the app assets,
 * plus fixed styling. embedIds uses the same embed pattern, so its ids are the keys that
 * getBodyHtml looks up.
 */
package org.obtavex.android.extensions

import android.content.Context

import com.commonsware.cwac.anddown.AndDown

import java.util.HashMap
import java.util.regex.Pattern

import org.obtavex.android.common.model.Document

fun Document.getBodyHtml(embeds: HashMap<String, String>?, context: Context?): String {
    val markdown = body
    var htmlBody = AndDown().markdownToHtml(markdown)

    // The lookahead captures width (group 2) and height (group 4) from the trailing %20=WxH marker
    // but consumes only <img src="url, so replaceFirst leaves that marker behind for the cleanup
    // below.
    val pattern = Pattern.compile("<img src=\"([^\"]*)(?=%20=(\\d*)(x)?(\\d*)\" alt=\"iframe\">)")
    var matcher = pattern.matcher(htmlBody)
    while (matcher.find()) {
        val url = matcher.group(1)

        val width = matcher.group(2)
        val height = matcher.group(4)

        var paddingPercent = 56

        if ((width.toIntOrNull() ?: 0) > 0) {
            if ((height.toIntOrNull() ?: 0) > 0) {
                // For example, 640x360 gives 360/640*100 = 56.25, truncated to 56; a missing or
                // zero side keeps the default 56.
                paddingPercent = (height.toFloat() / width.toFloat() * 100).toInt()
            }
        }

        htmlBody = matcher.replaceFirst("<section class=\"iframe-wrapper\"><div style='position: relative; width: 100%; height: 0px; padding-bottom: {padding}%;'><iframe style='position: absolute; left: 0px; top: 0px; width: 100%; height: 100%' src=\"{url}\"></iframe></div></section>".replaceFirst("{url}", url).replace("{padding}", paddingPercent.toString()))
        // The matcher is rebuilt because htmlBody changed; converted text no longer matches, so
        // the loop ends after the last iframe image.
        matcher = pattern.matcher(htmlBody)
    }

    // Removes the markers the lookahead left after each converted iframe.
    htmlBody = htmlBody.replace("%20=\\d*x?\\d*\" alt=\"iframe\">".toRegex(), "")
    htmlBody = htmlBody.replace("<img src=\"([^\"]*)\" alt=\"embed\">".toRegex(), "{$1}")

    // Placeholders whose key is missing from embeds, or all of them when embeds is null, stay in
    // the output as {id}.
    if (embeds != null) {
        for ((key, value) in embeds) {
            htmlBody = htmlBody.replace("{$key}", value)
        }
    }

    val gilroyCss = context?.assets?.open("gilroy_regular_base64.txt")?.bufferedReader()?.use { it.readText() }
    val gilroyCss2 = "@font-face { font-family: 'Gilroy'; src: url(data:font/opentype;base64," + gilroyCss + "); }"

    val style = "<style>" + gilroyCss2 + " body {margin:0;padding:10px;padding-bottom:70px;color:#333333;font-family:'Gilroy';} img {width:100%} a {color:#333333;} h1 {color:#333333;} h2 {color:#333333} p {color:#646464}</style>"
    return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> $style</head><body>$htmlBody</body></html>"
}

fun Document.embedIds(): Set<String> {
    val markdown = body
    val htmlBody = AndDown().markdownToHtml(markdown)

    val embedIds = mutableSetOf<String>()
    val pattern = Pattern.compile("<img src=\"([^\"]*)\" alt=\"embed\">")
    val matcher = pattern.matcher(htmlBody)
    while (matcher.find()) {
        val ids = matcher.group(1)
        embedIds.add(ids)
    }
    return embedIds
}
