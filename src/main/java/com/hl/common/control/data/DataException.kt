package com.hl.common.control.data

import com.hl.common.control.MyException

/**
 * 数据源异常
 */
class DataException(code: String, message: String) : MyException(code, message)
