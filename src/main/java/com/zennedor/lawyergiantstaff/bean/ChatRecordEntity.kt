/*
 * Plain holder for one chat record: sender and receiver ids, names and heads, body JSON,
 * attachment and timestamps, all nullable strings.
 */
package com.zennedor.lawyergiantstaff.bean

class ChatRecordEntity {
    var attach: String? = null
    var bodyJson: String? = null
    var createTime: String? = null
    var id: String? = null
    var msgId: String? = null
    var receiveHead: String? = null
    var receiveId: String? = null
    var receiveName: String? = null
    var sceneType: String? = null
    var sendHead: String? = null
    var sendId: String? = null
    var sendName: String? = null
    var sendTime: String? = null
    var type: String? = null
}
