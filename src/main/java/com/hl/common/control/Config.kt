package com.hl.common.control

/**
 * 配置类
 *
 * */
object Config {
    /**
     * 遥测默认采集间隔
     * */
    val DEFAULTINTERVAL = 600
}
