package com.welrovel.lanqingandroid.util

object HtmlUtil {
    /**
     * Wraps an html fragment in a page that fits the screen width, images included.
     */
    fun getHtmlData(bodyHTML: String?): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                "<style>img{max-width:100%;height:auto;}</style></head><body>${bodyHTML ?: ""}</body></html>"
}
