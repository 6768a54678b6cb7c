package com.zennedor.lawyergiantstaff.bean

import java.io.Serializable

/**
 * Who has and has not read a team message.
 */
class UnreadMemberEntity {
    var readNum: Int? = null
    var unreadNum: Int? = null
    var readUserList: List<UserList>? = null
    var unreadUserList: List<UserList>? = null

    class UserList : Serializable {
        var headImg: String? = null
        var nickname: String? = null
    }
}
