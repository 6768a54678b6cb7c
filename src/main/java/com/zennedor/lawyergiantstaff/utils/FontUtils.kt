package com.zennedor.lawyergiantstaff.utils

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.common.myapplibrary.utils.DisplayUtil

/**
 * Applies span styling to part of a string and sets the result on a TextView. Sizes are given in
 * sp and pass through DisplayUtil.sp2px before becoming an AbsoluteSizeSpan. firstRedTxt delegates
 * to setPartColor with the first character of the text. setPartColor colors the first occurrence
 * of a substring, while setTextFontSizeAndColor resizes and colors the last occurrence.
 */
object FontUtils {
    fun setTextFont(
        context: Context,
        textView: TextView,
        fontSize: Float,
        content: String,
        start: Int,
        end: Int
    ) {
        val spannableString = SpannableString(content)
        // start and end must lie within content with start <= end, otherwise setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(
            AbsoluteSizeSpan(DisplayUtil.sp2px(context, fontSize)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
    }

    // 设置要变色的内容
    fun firstRedTxt(
        context: Context,
        tv: TextView?,
        content: String
    ) {
        // Empty content or a null TextView leaves the view untouched.
        if (TextUtils.isEmpty(content)) {
            return
        }
        // 设置要变色的内容
        if (tv != null) {
            // Only the first character is colored. For "*必填", just "*" turns red.
            setPartColor(
                context,
                tv,
                Color.parseColor("#FC0D1B"),
                content,
                content.substring(0, 1)
            )
        }
    }

    // 设置要变色的内容
    fun setPartColor(
        context: Context,
        tv: TextView,
        color: Int,
        content: String,
        partContent: String
    ) {
        // Empty content leaves the view as it was, but a missing or empty part still sets the
        // plain text.
        if (TextUtils.isEmpty(content)) {
            return
        }
        if (TextUtils.isEmpty(partContent)) {
            tv.text = content
            return
        }
        if (!content.contains(partContent)) {
            tv.text = content
            return
        }
        // Only the first occurrence is colored. For "a-b-a" with part "a", the span covers 0 to 1.
        val start = content.indexOf(partContent, 0)
        val spannableString = SpannableString(content)
        val colorSpan = ForegroundColorSpan(color)
        spannableString.setSpan(
            colorSpan,
            start,
            start + partContent.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = spannableString
    }

    /**
     * 设置textview部分文件改变字体的大小及颜色
     *
     * @param textView    =要改变的textview
     * @param fontSize    =要改变的字体大小
     * @param color       =要改变的颜色
     * @param content     = 设置的文本
     * @param partContent = 要改变的文件
     */
    fun setTextFontSizeAndColor(
        context: Context,
        textView: TextView,
        fontSize: Float,
        color: Int,
        content: String,
        partContent: String
    ) {
        // Unlike setPartColor, every guard here returns without setting any text.
        if (TextUtils.isEmpty(content)) {
            return
        }
        if (TextUtils.isEmpty(partContent)) {
            return
        }
        if (!content.contains(partContent)) {
            return
        }
        // The last occurrence is used. For "a-b-a" with part "a", both spans cover 4 to 5.
        val lastIndex = content.lastIndexOf(partContent)
        val spannableString = SpannableString(content)
        val absoluteSizeSpan = AbsoluteSizeSpan(DisplayUtil.sp2px(context, fontSize))
        spannableString.setSpan(
            absoluteSizeSpan,
            lastIndex,
            lastIndex + partContent.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorSpan = ForegroundColorSpan(color)
        spannableString.setSpan(
            colorSpan,
            lastIndex,
            lastIndex + partContent.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
    }
}
