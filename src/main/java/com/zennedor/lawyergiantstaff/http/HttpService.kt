/*
 * Declares Retrofit endpoints for staff login, codes, OSS info, users, group and one-to-one chat
 * records, messages and profile. Each call returns a cold Observable of HttpResult, which callers
 * are expected to pass to HttpRequest.send for scheduling and subscription. Every path starts with
 * "/", which Retrofit resolves against the root of the base URL's host, so any path segment in the
 * base URL is dropped. Most paths sit under /staff/, but the message-code, search, unread-member
 * and logout calls go to /user/.
 */
package com.zennedor.lawyergiantstaff.http

import com.zennedor.lawyergiantstaff.bean.ChatBean
import com.zennedor.lawyergiantstaff.bean.ChatRecordEntity
import com.zennedor.lawyergiantstaff.bean.CodeValueBean
import com.zennedor.lawyergiantstaff.bean.GroupEntity
import com.zennedor.lawyergiantstaff.bean.MsgBean
import com.zennedor.lawyergiantstaff.bean.MsgcodeBean
import com.zennedor.lawyergiantstaff.bean.ObjBean
import com.zennedor.lawyergiantstaff.bean.OssKeyEntity
import com.zennedor.lawyergiantstaff.bean.PageBean
import com.zennedor.lawyergiantstaff.bean.UnreadMemberEntity
import com.zennedor.lawyergiantstaff.bean.UserBean
import com.zennedor.lawyergiantstaff.bean.UserStaffEntity
import com.common.myapplibrary.network.HttpResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface HttpService {

    /**
     * 获取短信验证
     */
    @GET("/user/common/getMsgCode")
    fun getCode(@QueryMap params: HashMap<String, String>): Observable<HttpResult<MsgcodeBean>>

    /**
     * Takes free-form query parameters; the keys the server expects are decided by callers.
     */
    @GET("/staff/common/findCode")
    fun getSysCode(@QueryMap params: HashMap<String, String>): Observable<HttpResult<CodeValueBean>>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/staff/v2/userLogin/verCodeLoginApp")
    fun login(
        @Field("account") account: String,
        @Field("msgCode") msgCode: String
    ): Observable<HttpResult<ObjBean>>

    @FormUrlEncoded
    @POST("/staff/app/my/changeMobilePhone")
    fun changePhone(@FieldMap map: HashMap<String, String>): Observable<HttpResult<String>>

    /**
     * Takes no parameters and returns the OssKeyEntity used for file storage access.
     */
    @GET("/staff/common/getOSSInfo")
    fun getOss(): Observable<HttpResult<OssKeyEntity>>

    /**
     * 获取用户选择列表
     */
    @GET("/staff/common/user/findUserSelectList")
    fun getAllUser(@QueryMap parms: HashMap<String, String>): Observable<HttpResult<List<UserStaffEntity>>>

    /**
     * Paging values are sent as strings, so callers convert page numbers before the call.
     */
    @GET("/staff/common/groupChat/findList")
    fun getChatGroupList(
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String
    ): Observable<HttpResult<PageBean<ChatBean>>>


    /**
     * Group chat history, paged by whatever keys the caller puts in the map.
     */
    @GET("/staff/common/groupChat/findGroupChatRecordList")
    fun getChatRecord(@QueryMap parms: HashMap<String, String>): Observable<HttpResult<PageBean<ChatRecordEntity>>>

    /**
     * Same result type as the group history, but read from the single-chat record list.
     */
    @GET("/staff/common/groupChat/findSingleChatRecordList")
    fun getChatRecordP2P(@QueryMap parms: HashMap<String, String>): Observable<HttpResult<PageBean<ChatRecordEntity>>>

    /**
     * The server timestamp comes back as a string, not a number.
     */
    @GET("/staff/common/getCurSysTimestamp")
    fun getTimestamp(@Query("account") account: String): Observable<HttpResult<String>>

    /**
     * Paged system message list, using the same pageNum and pageSize pattern as the chat group
     * list.
     */
    @GET("/staff/app/message/findList")
    fun getMsgList(
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String
    ): Observable<HttpResult<PageBean<MsgBean>>>

    /**
     * The unread count is returned as a string and must be parsed by the caller.
     */
    @GET("/staff/app/message/findUnreadNum")
    fun getUnreadNum(): Observable<HttpResult<String>>

    /**
     * Fetching a message by id through this call is named as marking it read; the body is untyped
     * (Any).
     */
    @GET("/staff/app/message/findById")
    fun readMsgById(@QueryMap parms: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 用户信息 头像 昵称，电话等
     */
    @GET("/staff/app/my/getCurUser")
    fun getUserInfo(): Observable<HttpResult<UserBean>>

    /**
     * Shares its path with delMember; POST sends the changes as form fields, while delMember's
     * DELETE sends them as query parameters.
     */
    @FormUrlEncoded
    @POST("/staff/common/groupChat/change")
    fun addMember(@FieldMap parms: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * DELETE carries no form body here, so the parameters go in the query string.
     */
    @DELETE("/staff/common/groupChat/change")
    fun delMember(@QueryMap parms: HashMap<String, String>): Observable<HttpResult<Any>>


    /**
     * Looks up one group by the keys given, returning a single GroupEntity.
     */
    @GET("/staff/common/groupChat/findByTid")
    fun getGroupChatInfo(@QueryMap parms: HashMap<String, String>): Observable<HttpResult<GroupEntity>>

    /**
     * Returns a page of GroupEntity, unlike getGroupChatInfo's single object.
     */
    @GET("/user/common/groupChat/findGroupChatSearchList")
    fun findGroupChatSearchList(@QueryMap parms: HashMap<String, String>): Observable<HttpResult<PageBean<GroupEntity>>>

    /**
     * Lists unread members for a message, under the /user/ prefix.
     */
    @GET("/user/common/groupChat/findUnreadMemberList")
    fun getUnreadMemberList(@QueryMap params: HashMap<String, String>): Observable<HttpResult<UnreadMemberEntity>>

    /**
     * 完善用户信息
     */
    @FormUrlEncoded
    @POST("/staff/app/my/identityFilling")
    fun changeUserInfo(@FieldMap map: HashMap<String, String>): Observable<HttpResult<UserBean>>

    /**
     * 退出登录
     */
    @POST("/user/app/my/userLogout")
    fun userLogout(): Observable<HttpResult<String>>

}
