/*
 * Shows a popup from pop_layout_im_more with two text buttons. Tapping either button dismisses the
 * popup, then passes that button's visible label to onSelectCallback. Both constructors configure
 * it the same way. The popup slides down into place and back up over 450 ms each.
 */
package com.zennedor.lawyergiantstaff.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import com.zennedor.lawyergiantstaff.R

import razerdp.basepopup.BasePopupWindow

class PopupImMore : BasePopupWindow {
    /**
     * Set this before the user taps; while it is null, a tap only dismisses the popup.
     */
    var onSelectCallback: OnSelectCallback? = null

    constructor(context: Context, w: Int, h: Int) : super(context, w, h) {
        // The back key does not dismiss the popup, so only a button tap or code can close it.
        setBackPressEnable(false)
        setAlignBackground(true)
        setContentView(R.layout.pop_layout_im_more)
    }

    constructor(context: Context) : super(context) {
        setBackPressEnable(false)
        setAlignBackground(true)
        setContentView(R.layout.pop_layout_im_more)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initView()
    }

    override fun onCreateShowAnimation(): Animation {
        // A fromY of -1.0 RELATIVE_TO_SELF starts the popup one full height of its own above its
        // final spot, then slides it to 0.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        translateAnimation.duration = 450
        return translateAnimation

    }

    override fun onCreateDismissAnimation(): Animation {
        // This reverses the show animation, moving from 0 to one full height upward.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f
        )
        translateAnimation.duration = 450
        return translateAnimation
    }

    private fun initView() {
        val btnContractInfo = findViewById<TextView>(R.id.btnContractInfo)
        val btnJuBao = findViewById<TextView>(R.id.btnJuBao)
        btnContractInfo.setOnClickListener {
            dismiss()
            // Callers receive the label text, so renaming or translating the layout strings
            // changes the values they must match.
            onSelectCallback?.onClick(btnContractInfo.text.toString())
        }
        btnJuBao.setOnClickListener {
            dismiss()
            onSelectCallback?.onClick(btnJuBao.text.toString())
        }

    }

    interface OnSelectCallback {
        fun onClick(text: String)
    }
}
