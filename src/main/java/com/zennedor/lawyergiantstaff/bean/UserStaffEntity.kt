/*
 * Display fields of a staff member, with isSelect defaulting to false.
 */
package com.zennedor.lawyergiantstaff.bean

class UserStaffEntity {
    var id: String? = null
    var headImg: String? = null
    var name: String? = null
    var sex: String? = null
    var isSelect: Boolean? = false
}
