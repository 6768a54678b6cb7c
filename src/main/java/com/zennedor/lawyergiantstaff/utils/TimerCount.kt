/*
 * Counts down on a TextView: each tick disables it and shows the seconds left, and finishing
 * restores its label and re-enables it.
 */
package com.zennedor.lawyergiantstaff.utils

import android.os.CountDownTimer
import android.widget.TextView

class TimerCount(private var btnCode: TextView?,millisInFuture: Long, countDownInterval: Long) : CountDownTimer(
    millisInFuture, countDownInterval) {
    override fun onFinish() {
        btnCode?.text = "获取验证码"
        btnCode?.isEnabled = true
    }
    override fun onTick(millisUntilFinished: Long) {
        btnCode?.isEnabled = false
        // Adding 1000 before integer division means 4300 ms left shows 5秒.
        btnCode?.text = ((millisUntilFinished + 1000) / 1000).toString()+"秒"
    }
}
