/*
 * VBBaseListActivity's refresh passes Refresh with page 1 to getDatas.
 */
package com.zalroro.baselibrary.base

/**
 * 列表数据刷新状态
 */
enum class UpdateState {
    Refresh,
    LoadMore
}
