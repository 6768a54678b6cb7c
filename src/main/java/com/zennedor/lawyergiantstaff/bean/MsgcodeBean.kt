/*
 * Declares an empty class with no fields or methods.
 */
package com.zennedor.lawyergiantstaff.bean

class MsgcodeBean
