// Stand-in for the carrier one-click login SDK (JiYan): the answer of an SDK call, a result or an exception.
package com.xuanwu.jiyansdk.utils

interface CompletionCallback {
    fun <T> handler(result: T, exception: JiYanException?)
}
