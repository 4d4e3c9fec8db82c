/*
 * Exception that carries a string code beside its message; formatError appends that code.
 */
package com.hl.common.control

open class MyException(var code: String, message: String) : Exception(message)
