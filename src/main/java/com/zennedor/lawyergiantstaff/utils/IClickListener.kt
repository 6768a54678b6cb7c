/*
 * Click listener that drops clicks FastDoubleClick reports as too rapid and passes the rest to
 * onClickView.
 */
package com.zennedor.lawyergiantstaff.utils

import android.view.View
import com.common.myapplibrary.utils.FastDoubleClick

interface IClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!FastDoubleClick.isFastDoubleClick()) {
            onClickView(v)
        }
    }

    fun onClickView(view: View?)
}
