// Stand-in for the NetEase IM SDK's AbortableFuture: the pending result of a login.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
