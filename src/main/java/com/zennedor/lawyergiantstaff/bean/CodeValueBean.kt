/*
 * Wraps one nullable string field, codeValue.
 */
package com.zennedor.lawyergiantstaff.bean

class CodeValueBean {
    var codeValue: String? = null
}
