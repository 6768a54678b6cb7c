package com.zennedor.lawyergiantstaff.bean

/**
 * A system notice. type "7" is joining a group, "8" its dissolution; isRead 0 means unread.
 */
class MsgBean {
    var id: String? = null
    var type: String? = null
    var content: String? = null
    var createTimeUtc: Long? = null
    var isRead: Int? = null
    var jumpObjId: String? = null
}
