package com.zennedor.lawyergiantstaff.bean

/**
 * The staff user. password is the IM token the backend issues at login; sex is "0" girl, "1" boy.
 */
class UserBean {
    var id: String? = null
    var password: String? = null
    var token: String? = null
    var account: String? = null
    var headImg: String? = null
    var nickname: String? = null
    var jobName: String? = null
    var region: String? = null
    var sex: String? = null
}
