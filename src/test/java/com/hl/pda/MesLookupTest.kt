/*
 * Drives the module lookup screen against a local MES server that is started on a free port from a
 * CSV of modules. The app's server config is pointed at that server. A known serial fills the
 * fields, loads the chart, writes the tag and leaves one record on the server. Each failure case
 * shows a dialog that is not the progress dialog and leaves the serial field empty.
 */
package com.hl.pda

import android.webkit.WebView
import com.hl.pda.control.AppConfigs
import com.hl.pda.model.ConfigServer
import mes.MesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Paths

/** Looking a module up on the MES server's stand-in, and the upload after the write. */
@RunWith(RobolectricTestRunner::class)
class MesLookupTest {
    private lateinit var mes: MesServer

    @Before
    fun setUp() {
        TestApp.newProcess()
        // Port 0 lets the OS pick a free port, and port() reads it back for the config on the next
        // line.
        mes = MesServer(0, Paths.get("stubs/data/modules.csv")).start()
        AppConfigs.setConfigServer(TestApp.context, ConfigServer("http", "127.0.0.1", mes.port()))
    }

    @After
    fun tearDown() = mes.stop()

    /**
     * Used by the failure tests. It waits for a showing dialog that is not the progress dialog,
     * checks the serial field stayed empty and returns the dialog's text.
     */
    private fun lookUpError(serial: String): String {
        val info = Info1.open()
        info.type(serial)
        TestApp.waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is android.app.ProgressDialog }
        assertEquals("", info.value(R.id.v0))
        return info.dialogText()
    }

    @Test
    fun aKnownModuleIsShownWrittenAndUploaded() {
        val info = Info1.open()
        info.type("SN2403150001")
        TestApp.waitFor("the lookup") { info.value(R.id.v0) == "SN2403150001" }
        assertEquals("Mar-24", info.value(R.id.v4))
        // Values keep fixed decimals: two places for most, but three for Vpm and Ipm, so 43.55
        // shows as 43.550.
        assertEquals(listOf("585.12", "52.30", "14.05", "43.550", "13.440", "79.62"),
            listOf(R.id.vPmax, R.id.vVoc, R.id.vIsc, R.id.vVpm, R.id.vIpm, R.id.vFF).map { info.value(it) })
        assertEquals("file:///android_asset/IVCurve2.html",
            shadowOf(info.activity.findViewById<WebView>(R.id.chartView)).lastLoadedUrl)
        TestApp.waitFor("the write") { ShadowToast.showedToast(info.activity.getString(R.string.tag_write_success)) }
        TestApp.waitFor("the upload") { mes.rfidRecords().isNotEmpty() }
        // The record must start with the serial and a space; the message argument prints the
        // record if it does not.
        assertTrue(mes.rfidRecords()[0], mes.rfidRecords()[0].startsWith("SN2403150001 "))
    }

    @Test
    fun anUnknownSerialShowsTheServersMessage() {
        assertTrue(lookUpError("SN0000").startsWith("批次[SN0000]不存在"))
    }

    @Test
    fun anUnreachableServerIsAConnectionError() {
        // Stopping the server before the lookup makes the request fail to connect.
        mes.stop()
        assertTrue(lookUpError("SN2403150001").startsWith("连接服务器失败"))
    }

    @Test
    fun aMalformedDateIsAnInvalidDate() {
        assertTrue(lookUpError("SN2403159999").startsWith("Invalid Date [15/03/2024]"))
    }

    @Test
    fun aModuleTooLongForTheTagIsADeviceWriteError() {
        val info = Info1.open()
        info.type("SN2403150003")
        TestApp.waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is android.app.ProgressDialog }
        // The expected text is the device write error filled with error status 3, and the dialog
        // must start with it followed by (204).
        val expected = info.activity.getString(R.string.error_device_write, com.speedata.libuhf.utils.ErrorStatus.getErrorStatus(info.activity, 3))
        assertTrue(info.dialogText(), info.dialogText().startsWith("$expected(204)"))
        // A failed write must leave no record on the server.
        assertEquals(emptyList<String>(), mes.rfidRecords())
    }
}
