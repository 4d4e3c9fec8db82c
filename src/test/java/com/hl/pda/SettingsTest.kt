/*
 * Goes from the main screen's settings icon into the settings screen and its info-config editor.
 * It checks what is shown from AppConfigs, what Save stores and how empty fields are refused. It
 * also checks how configs appear as JSON files named <id>.txt under Documents/hlconfigs. Each test
 * resets with TestApp.newProcess and seeds MMKV, AppConfigs or config files before opening the
 * screens. It then waits on toasts, dialogs and spinner counts, since several steps finish after
 * the click returns.
 */
package com.hl.pda

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.hl.common.control.UserManager
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.pda.control.AppConfigs
import com.hl.pda.model.ConfigCSV
import com.hl.pda.model.ConfigDevice
import com.hl.pda.model.ConfigServer
import com.hl.pda.views.ActivityLogin
import com.hl.pda.views.ActivityMain
import com.hl.pda.views.ActivitySetting
import com.hl.pda.views.ActivitySettingInfoConfig
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings and info configs, through the screens the main screen opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() = TestApp.newProcess()

    private val configDir get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "hlconfigs")

    /** The main screen, then its settings icon, as an administrator or without user power. */
    private fun openSettings(): Pair<ActivityMain, ActivitySetting> {
        val main = TestApp.start<ActivityMain>(ActivityMain.newIntent(TestApp.context)).get()
        main.findViewById<View>(R.id.ivSetting).performClick()
        // Returning both screens lets a test follow a later start from main, as the exit test
        // does.
        return main to TestApp.followApp(main)
    }

    /**
     * Reads a TextView's text as a plain String.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Replaces an EditText's text.
     */
    private fun Activity.set(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.checked(id: Int) = findViewById<CompoundButton>(id).isChecked

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun showsTheStoredSettingsAndSavesChanges() {
        // The stored settings are seeded before the screen opens, so the screen must show them.
        // They are https on port 8443, CSV off, and device power 20, auto write off, write delay 3
        // and read delay 4.
        AppConfigs.setConfigServer(TestApp.context, ConfigServer("https", "127.0.0.1", 8443))
        AppConfigs.setConfigCSV(TestApp.context, ConfigCSV(false))
        AppConfigs.setConfigDevice(TestApp.context, ConfigDevice(20, false, 3, 4))
        val setting = openSettings().second
        TestApp.idle()
        assertTrue(setting.checked(R.id.rbHTTPS))
        assertEquals(listOf("127.0.0.1", "8443", "20", "4"), listOf(R.id.etHost, R.id.etPort, R.id.npPower, R.id.npAutoReadDelay).map { setting.text(it) })
        assertTrue(setting.checked(R.id.rbOFF))
        assertEquals(false, setting.checked(R.id.sAutoWrite))
        // With auto write off, the auto-write delay field is hidden.
        assertEquals(View.GONE, setting.findViewById<View>(R.id.npAutoWriteDelay).visibility)
        // Without user power the exit button is hidden too.
        assertEquals(View.GONE, setting.findViewById<View>(R.id.btExit).visibility)
        // The screenshot is taken under this test's native graphics mode and its fixed 360x640
        // xhdpi qualifiers.
        TestApp.screenshot(setting, "settings")

        // Switches the protocol to http, the port to 8080, CSV on and auto write on with delay 5,
        // then saves.
        setting.findViewById<CompoundButton>(R.id.rbHTTP).isChecked = true
        setting.set(R.id.etPort, "8080")
        setting.findViewById<CompoundButton>(R.id.rbON).isChecked = true
        setting.findViewById<CompoundButton>(R.id.sAutoWrite).isChecked = true
        setting.set(R.id.npAutoWriteDelay, "5")
        setting.findViewById<View>(R.id.btSave).performClick()
        TestApp.idle()
        val server = AppConfigs.getConfigServer(setting)
        assertEquals(listOf("http", "127.0.0.1", 8080), listOf(server.protocol, server.host, server.port))
        assertEquals(true, AppConfigs.getConfigCSV(setting).on)
        val device = AppConfigs.getConfigDevice(setting)
        // Power 20 and read delay 4 are kept unchanged, while auto write is now on with delay 5.
        assertEquals(listOf(20, true, 5, 4), listOf(device.power, device.autoWrite, device.autoWriteDelay, device.autoReadDelay))
        val dialog = ShadowDialog.getLatestDialog()
        // A saved change is confirmed in a dialog, not a toast.
        assertEquals(setting.getString(R.string.setting_config_success), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun anEmptyFieldIsToldAndNothingIsStored() {
        val setting = openSettings().second
        TestApp.idle()
        // Each required field in turn is set to a single space and saved, and the toast must name
        // that field. The old text is then put back, so the next field is tested on its own.
        for ((field, message) in listOf(
            R.id.etHost to setting.findViewById<EditText>(R.id.etHost).hint.toString(),
            R.id.etPort to setting.findViewById<EditText>(R.id.etPort).hint.toString(),
            R.id.npPower to setting.getString(R.string.setting_device_power),
            R.id.npAutoReadDelay to setting.getString(R.string.setting_device_auto_write_delay),
        )) {
            val before = setting.text(field)
            setting.set(field, " ")
            setting.findViewById<View>(R.id.btSave).performClick()
            TestApp.idle(1)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            setting.set(field, before)
        }
        // After all the refusals nothing is stored: MMKV has no device entry, the server port is
        // still 9, and no confirmation dialog appeared.
        assertEquals(false, MMKV.defaultMMKV().contains(AppConfigs.TAG_DEVICE))
        assertEquals(9, AppConfigs.getConfigServer(setting).port)
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theSpinnerListsTheInfoConfigsAndChoosingOneMakesItCurrent() {
        configDir.mkdirs()
        // Two config files with ids 1 and 2 and the same update time.
        File(configDir, "1.txt").writeText("""{"id":1,"name":"配置1","updateDate":1}""")
        File(configDir, "2.txt").writeText("""{"id":2,"name":"配置2","updateDate":1}""")
        val setting = openSettings().second
        TestApp.waitFor("the configs") { setting.findViewById<Spinner>(R.id.sp).adapter?.count == 2 }
        val spinner = setting.findViewById<Spinner>(R.id.sp)
        // The first config is selected at the start.
        assertEquals("配置1", spinner.selectedItem.toString())
        spinner.setSelection(1)
        TestApp.idle()
        // Choosing position 1 makes config 2 the default.
        assertEquals(2, TagConfigManager.Instance(setting).getDefaultConfigId())
    }

    @Test
    fun withUserPowerTheExitButtonLogsOut() {
        // User power plus an administrator login makes the exit button show.
        MMKV.defaultMMKV().encode(AppConfigs.TAG_USER_POWER, true)
        UserManager.loginByAdmin()
        val (main, setting) = openSettings()
        val exit = setting.findViewById<View>(R.id.btExit)
        assertEquals(View.VISIBLE, exit.visibility)
        exit.performClick()
        TestApp.idle()
        // Exit logs the user out and leads from main to the login screen.
        assertEquals(ActivityLogin::class.java, TestApp.followApp<Activity>(main).javaClass)
        assertEquals(false, UserManager.isLogin())
    }

    @Test
    fun infoConfigsAreAddedSavedAndDeleted() {
        val setting = openSettings().second
        // btEdite opens the info-config editor.
        setting.findViewById<View>(R.id.btEdite).performClick()
        val screen = TestApp.followApp<ActivitySettingInfoConfig>(setting)
        TestApp.idle(1)
        val spinner = screen.findViewById<Spinner>(R.id.sp)
        // Adds a config and saves it, then waits for the success toast and for the spinner to list
        // the given count. The toast reset makes the next call wait for a fresh toast.
        fun addAndSave(listed: Int) {
            screen.findViewById<View>(R.id.btAdd).performClick()
            Thread.sleep(300) // add reads the stored configs in the background
            TestApp.idle(1)
            screen.findViewById<View>(R.id.btSave).performClick()
            TestApp.waitFor("the save") { ShadowToast.showedToast(screen.getString(R.string.save_success)) }
            ShadowToast.reset()
            TestApp.waitFor("the configs") { spinner.adapter?.count == listed }
            TestApp.idle(1)
        }
        addAndSave(1)
        // The first config is written as 1.txt, with id 1, the name 配置1 and a positive update
        // time.
        val first = JSONObject(File(configDir, "1.txt").readText())
        assertEquals(listOf(1, "配置1"), listOf(first.getInt("id"), first.getString("name")))
        assertTrue(first.getLong("updateDate") > 0)
        addAndSave(2)
        assertEquals(listOf("配置1", "配置2"), (0 until 2).map { spinner.adapter.getItem(it).toString() })
        // The config added last is the one selected.
        assertEquals("配置2", spinner.selectedItem.toString())

        // Delete removes the selected config's file, 2.txt, and leaves 1.txt in place.
        screen.findViewById<View>(R.id.btDelete).performClick()
        TestApp.waitFor("the delete") { !File(configDir, "2.txt").exists() }
        TestApp.waitFor("the configs") { spinner.adapter?.count == 1 }
        assertTrue(File(configDir, "1.txt").exists())
    }
}
