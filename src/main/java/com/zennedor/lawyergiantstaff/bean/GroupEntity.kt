package com.zennedor.lawyergiantstaff.bean

/**
 * A group chat: id is the record id, tid the IM team id, lordId the owner's user id.
 */
class GroupEntity {
    var orderId: String? = null
    var id: String? = null
    var name: String? = null
    var lordId: String? = null
    var headImg: String? = null
    var content: String? = null
    var tid: String? = null
    var groupMemberList: List<GroupMember>? = null
    var legalMemberList: List<GroupMember>? = null

    class GroupMember {
        var id: String? = null
        var userId: String? = null
        var headImg: String? = null
        var nickname: String? = null
    }
}
