/*
 * Holds compile-time constants for the API host, the OSS file host, a verification URL and an OSS
 * video-snapshot query suffix.
 */
package com.zennedor.lawyergiantstaff.http

object HttpUrls {
    //接口域名
    const val API_HOST = "https://api.example"
    //OSS 域名
    const val OSS_HOST = "https://files.example/"
    const val WXAPP_ID = ""
    const val GET_VERIFY_CODE = API_HOST+"/verify/"  //人机验证


    const val OSS_VIDEO = "?x-oss-process=video/snapshot," +
            "t_1000,f_jpg,w_0,h_0,m_fast,ar_auto"
}
