/*
 * Tracks which page of a paged list to request.
 */
package com.bridevan.score.common.bean

/** The page a paged list asks for next. */
class PageInfoBean(private val firstPage: Int, val pageSize: Int) {
    /**
     * Starts at firstPage and only moves through nextPage and reset. With firstPage 1: nextPage
     * gives 2, so isFirstPage is false, and reset gives 1 again.
     */
    var page = firstPage
        private set

    val isFirstPage: Boolean
        get() = page == firstPage

    fun nextPage() {
        page++
    }

    fun reset() {
        page = firstPage
    }
}
