package com.zennedor.lawyergiantstaff.bean

/**
 * Temporary OSS credentials from getOSSInfo.
 */
class OssKeyEntity {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
}
