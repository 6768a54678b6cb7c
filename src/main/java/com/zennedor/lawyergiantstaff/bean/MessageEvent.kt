/*
 * Pairs a fixed action with a replaceable, nullable payload value.
 */
package com.zennedor.lawyergiantstaff.bean

data class MessageEvent(
    val action: String,
    var obj: Any?
)
