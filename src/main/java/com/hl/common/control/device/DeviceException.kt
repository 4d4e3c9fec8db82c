package com.hl.common.control.device

import com.hl.common.control.MyException

/**
 * 设备异常
 */
class DeviceException(code: String, message: String) : MyException(code, message)
