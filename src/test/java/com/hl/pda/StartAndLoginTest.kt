/*
 * Starts the app from its launcher intent, and from the login screen, and checks which screen
 * opens and what user and version it shows. launch() follows the splash activity to the next one.
 * logIn() types a password, taps password login, and reads the user label on the main screen that
 * follows.
 */
package com.hl.pda

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.hl.pda.control.AppConfigs
import com.hl.pda.views.ActivityLogin
import com.hl.pda.views.ActivityMain
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Start and log in. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    @Before
    fun setUp() = TestApp.newProcess()

    private fun launch(): Activity {
        // The launcher intent with its category added reaches the splash activity, whose next
        // start is the screen under test.
        val launch = TestApp.context.packageManager.getLaunchIntentForPackage(TestApp.context.packageName)!!
        val splash = TestApp.start<Activity>(launch.addCategory(Intent.CATEGORY_LAUNCHER)).get()
        return TestApp.follow<Activity>(splash).get()
    }

    @Test
    fun freshInstallOpensTheMainScreenAsNormalUser() {
        val main = launch()
        assertEquals(ActivityMain::class.java, main.javaClass)
        assertEquals("普通用户", main.findViewById<TextView>(R.id.tvUser).text.toString())
        // The version label shows name 1.7.5 and code 10705 followed by a fixed suffix.
        assertEquals("Ver: 1.7.5(10705)-UHF-DH", main.findViewById<TextView>(R.id.tvVersion).text.toString())
    }

    @Test
    fun userPowerWithNobodyLoggedInOpensLogin() {
        // With user power on and nobody logged in, start-up must end on login.
        MMKV.defaultMMKV().encode(AppConfigs.TAG_USER_POWER, true)
        assertEquals(ActivityLogin::class.java, launch().javaClass)
    }

    private fun logIn(password: String): String {
        val login = TestApp.start<ActivityLogin>(ActivityLogin.newIntent(TestApp.context)).get()
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<TextView>(R.id.btLoginByPassword).performClick()
        // Login finishes itself when the password is submitted.
        assertEquals(true, login.isFinishing)
        return TestApp.follow<ActivityMain>(login).get().findViewById<TextView>(R.id.tvUser).text.toString()
    }

    @Test
    fun thePasswordLogsInTheAdministratorAndAnyOtherTextANormalUser() {
        // Surrounding spaces must not matter, so the padded password logs in the administrator,
        // while the eight-digit text logs in a normal user.
        assertEquals("管理员", logIn(" 123456789 "))
        assertEquals("普通用户", logIn("12345678"))
    }
}
