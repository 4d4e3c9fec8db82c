package com.hl.pda.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/* 接收NFC Intent 并转交给 ActivityInfo1 */
class ActivityNFC : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取NFC intent 并且执行 accessTag()
        accessTag(intent)
    }

    /* 将NFC Intent 的附加数据转交给 ActivityInfo1，然后关闭本活动 */
    private fun accessTag(intent: Intent?) {
        if(intent==null){
            finish()
            return
        }
        startActivity(ActivityInfo1.newIntent(this).apply {
            putExtras(intent)
        })
        finish()

    }


}
