/*
 * Wrapper holding one nullable UserBean, null until set.
 */
package com.zennedor.lawyergiantstaff.bean

class ObjBean {
    var user: UserBean? = null
}
