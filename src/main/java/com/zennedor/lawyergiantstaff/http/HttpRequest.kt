/*
 * Applies the transformer that RxHelper.observableIO2Main builds from the context, then subscribes
 * the caller's observer; nothing is returned, so results reach only that observer.
 */
package com.zennedor.lawyergiantstaff.http

import android.content.Context

import com.common.myapplibrary.network.RxHelper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

object HttpRequest {

    /**
     * 异步发送请求
     */
    fun <T> send(context: Context, observable: Observable<T>, observer: Observer<T>) {
        observable.compose(RxHelper.observableIO2Main(context))
            .subscribe(observer)
    }

}
