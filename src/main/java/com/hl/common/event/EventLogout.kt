package com.hl.common.event

/**
 * 退出登录
 */
class EventLogout(val type: Int)
