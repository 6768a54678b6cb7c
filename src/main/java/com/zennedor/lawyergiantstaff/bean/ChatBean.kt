/*
 * The display data of a chat entry: head image, name and tid.
 */
package com.zennedor.lawyergiantstaff.bean

class ChatBean {
    var headImg: String? = null
    var name: String? = null
    var tid: String? = null
}
