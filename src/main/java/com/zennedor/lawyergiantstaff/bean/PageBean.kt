/*
 * One page of results: total count, last-page flag, nullable list.
 */
package com.zennedor.lawyergiantstaff.bean

class PageBean<T> {
    var total: Int = 0
    var isLastPage: Boolean = false
    var list: List<T>? = null
}
