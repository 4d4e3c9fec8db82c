package com.hl.common.control.protocol

import com.hl.common.control.MyException

/**
 * 协议异常
 */
class ProtocolException(code: String, message: String) : MyException(code, message)
