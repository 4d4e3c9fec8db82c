/*
 * Shows a password field whose button logs the user in, as admin when the trimmed text equals
 * UserManager.DEFAULT_PASSWORD and as a normal user otherwise; either way it then opens
 * ActivityMain and closes itself.
 */
package com.hl.pda.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalroro.baselibrary.base.VBBaseActivity
import com.zalroro.baselibrary.listener.setSafeOnClickListener
import com.hl.common.control.UserManager
import com.hl.pda.databinding.ActivityLoginBinding

class ActivityLogin : VBBaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {


    override fun iniListener() {
        mViewBinding.btLoginByPassword.setSafeOnClickListener {
            loginByPassword()
        }
    }

    private fun loginByPassword() {
        // Trimming makes " abc " compare as "abc", so surrounding spaces never change which branch
        // runs.
        if(UserManager.DEFAULT_PASSWORD == mViewBinding.etPassword.text.toString().trim()){
            UserManager.loginByAdmin()
            startActivity(ActivityMain.newIntent(this))
            thisFinish()
        }else{
            UserManager.loginByNomal()
            startActivity(ActivityMain.newIntent(this))
            thisFinish()
        }
    }

    override fun iniView() {

    }

    override fun iniData() {

    }

    override fun iniBundle(bundle: Bundle) {

    }

    companion object{
        /**
         * Builds the explicit intent that other screens use to open this login.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ActivityLogin::class.java)
        }
    }
}
