/*
 * Pairs a command string with an arbitrary, nullable payload object.
 */
package com.zennedor.lawyergiantstaff.bean

class EventData {
    var cmd: String? = null
    var data: Any? = null

    constructor(cmd: String?,  data: Any?) {
        this.cmd = cmd
        this.data = data
    }

}
