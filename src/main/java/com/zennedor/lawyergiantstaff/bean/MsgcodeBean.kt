package com.zennedor.lawyergiantstaff.bean

class MsgcodeBean {
    var code: String? = null
}
