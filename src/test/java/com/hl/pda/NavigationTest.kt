/*
 * Checks where the main screen's buttons lead, and how the transfer screen either starts an
 * external app or asks for install permission. It also checks that an NFC tech intent is routed to
 * the read screen. Each test starts with TestApp.newProcess, clicks a view, then reads the
 * activity the app started. It reads that activity either through TestApp.followApp or from
 * Robolectric's queue of started intents.
 */
package com.hl.pda

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.nfc.NfcAdapter
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.hl.common.control.UserManager
import com.hl.pda.control.AppConfigs
import com.hl.pda.views.ActivityInfo1
import com.hl.pda.views.ActivityLogin
import com.hl.pda.views.ActivityMain
import com.hl.pda.views.ActivityNFC
import com.hl.pda.views.ActivitySetting
import com.hl.pda.views.ActivityTransferFiles
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main screen's buttons, file transfer and the NFC entry. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Before
    fun setUp() = TestApp.newProcess()

    private fun main() = TestApp.start<ActivityMain>(ActivityMain.newIntent(TestApp.context)).get()

    /**
     * Idles after the click, so any start or dialog it causes has happened before the next check.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestApp.idle()
    }

    @Test
    fun theSettingsIconOpensSettingsAndFileOpensTheTransfer() {
        val main = main()
        click(main, R.id.ivSetting)
        // The activity reached from main after the tap must be the settings screen.
        assertEquals(ActivitySetting::class.java, TestApp.followApp<Activity>(main).javaClass)
        TestApp.idle(1)
        click(main, R.id.btFile)
        assertEquals(ActivityTransferFiles::class.java, TestApp.followApp<Activity>(main).javaClass)
    }

    @Test
    fun aNormalUserUnderUserPowerIsAskedToLogInAsAdministrator() {
        // User power is on while a normal user is logged in, so settings ask for an administrator.
        MMKV.defaultMMKV().encode(AppConfigs.TAG_USER_POWER, true)
        UserManager.loginByNomal()
        val main = main()
        click(main, R.id.ivSetting)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        // last() takes the most recent start, which must be the login screen.
        val login = generateSequence { shadowOf(main).nextStartedActivity }.last()
        assertEquals(ActivityLogin::class.java.name, login.component!!.className)
        // The login intent must clear the task, and afterwards nobody is logged in and main is
        // finishing.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(false, UserManager.isLogin())
        assertTrue(main.isFinishing)
    }

    /**
     * Opens the transfer screen and taps its button, then returns the screen so its started
     * intents can be read.
     */
    private fun transfer(): ActivityTransferFiles {
        val screen = TestApp.start<ActivityTransferFiles>(ActivityTransferFiles.newIntent(TestApp.context)).get()
        click(screen, R.id.bt)
        return screen
    }

    @Test
    fun transferLaunchesLocalSendWhenInstalled() {
        // The package gets an activity that answers MAIN with the LAUNCHER category, so a launch
        // query for the package can find it.
        val localSend = ComponentName("org.localsend.localsend_app", "org.localsend.localsend_app.MainActivity")
        val pm = shadowOf(TestApp.context.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = localSend.packageName })
        pm.addActivityIfNotPresent(localSend)
        pm.addIntentFilterForActivity(localSend, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val started = shadowOf(transfer()).nextStartedActivity
        assertEquals(localSend, started.component)
        // The app must be started with NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun withoutLocalSendTransferAsksToAllowInstallsThenTellsTheApkIsMissing() {
        // With neither the app nor install permission, the first tap opens the settings screen for
        // unknown app sources.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(transfer()).nextStartedActivity.action)
        // Once installs are allowed, a second tap starts nothing and only toasts that the
        // installer must first be put in assets.
        shadowOf(TestApp.context.packageManager).setCanRequestPackageInstalls(true)
        val screen = transfer()
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        assertEquals("请先把安装包放入assets中", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anNfcIntentIsHandedToTheReadScreen() {
        // The four tag id bytes are arbitrary; the test only checks that they pass through
        // unchanged.
        val id = byteArrayOf(4, 0x1f, 0x2e, 0x3d)
        val nfc = Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id)
        // The manifest must route ACTION_TECH_DISCOVERED to ActivityNFC and to nothing else.
        val resolved = TestApp.context.packageManager.queryIntentActivities(nfc, 0).map { it.activityInfo.name }
        assertEquals(listOf(ActivityNFC::class.java.name), resolved)
        // At create, ActivityNFC must start ActivityInfo1 with the same id bytes and finish
        // itself.
        val entry = Robolectric.buildActivity(ActivityNFC::class.java, nfc).create().get()
        val started = shadowOf(entry).nextStartedActivity
        assertEquals(ActivityInfo1::class.java.name, started.component!!.className)
        assertArrayEquals(id, started.getByteArrayExtra(NfcAdapter.EXTRA_ID))
        assertTrue(entry.isFinishing)
    }
}
