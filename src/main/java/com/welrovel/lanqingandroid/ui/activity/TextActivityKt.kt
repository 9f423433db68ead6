/*
 * main prints "1212": a calls its lambda with 1, which returns b(1).
 */
package com.welrovel.lanqingandroid.ui.activity

fun main() {
    val s = a { b(1) }
    print(s)
}
fun a(funParam:(s1: Int) -> String):String{
    val ss = funParam(1)
    return ss
}
fun b(num:Int):String{
    return "1212"
}
