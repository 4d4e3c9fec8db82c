/*
 * Drives ActivityInfo1 end to end on the main looper and checks what reaches the tag, the screen
 * and the CSV log. setUp calls TestApp.newProcess before each test, so the app's singletons are
 * cleared and the tag's banks 1 and 3 are zeroed. Every test but the last then goes through
 * Info1.open, which comes from ActivityMain's btNext and waits for the reader and the data view.
 * Background work is awaited with TestApp.waitFor, which runs the looper in 10 ms steps for up to
 * 20 s. The tag is checked by reading it back through DeviceManager, and the log through today's
 * CSV file in Downloads.
 */
package com.hl.pda

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hl.pda.control.AppConfigs
import com.hl.pda.model.ConfigDevice
import com.hl.pda.views.ActivityInfo1
import com.hl.pda.views.ActivityMain
import com.hl.pda.views.widget.CustomeInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Read, write, CSV, clear and the scanners, through ActivityInfo1 and the simulated reader. */
@RunWith(RobolectricTestRunner::class)
class TagReadWriteTest {
    @Before
    fun setUp() = TestApp.newProcess()

    /**
     * Robolectric keeps every toast of the test, so once a toast with this text has shown this
     * stays true for the rest of the test.
     */
    private fun ok(info: Info1, id: Int) = ShadowToast.showedToast(info.activity.getString(id))

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun lookupAutoWritesTheTagThenStartReadsItBack() {
        val info = Info1.open()
        // No button is pressed: setting the serial's text alone is what starts the lookup, and
        // with the default config the write follows it.
        info.type("123456789")
        TestApp.waitFor("the auto-write") { ok(info, R.string.tag_write_success) }
        // newProcess left the tag zeroed, so any nonzero start shows that the auto-write reached
        // it.
        assertEquals("C800", info.tagHex(0, 2))
        // Clear empties the screen but not the tag, so the read that follows can only fill the
        // fields from the tag itself.
        info.click(R.id.btClear)
        assertEquals("", info.value(R.id.v0))
        info.click(R.id.btStart)
        TestApp.waitFor("the read") { info.value(R.id.v0) == "123456789" }
        assertEquals("Dec-23", info.value(R.id.v4))
        assertEquals("552.27", info.value(R.id.vPmax))
        assertEquals("50.11", info.value(R.id.vVoc))
        assertEquals("41.980", info.value(R.id.vVpm))
        // background() takes the color of the content root's first child, which must be a
        // ColorDrawable; a successful read turns it to bg_success.
        assertEquals(info.color(R.color.bg_success), info.background())
        // A single read, with repeat unchecked, hands the button back its start label once it is
        // done.
        assertEquals(info.activity.getString(R.string.read_start), info.text(R.id.btStart))
        // Writes write-then-read.png under target/screenshots, or under the screenshot.dir
        // property; it needs the NATIVE graphics mode set on this test.
        TestApp.screenshot(info.activity, "write-then-read")
    }

    @Test
    fun withAutoWriteOffTheSaveButtonWrites() {
        AppConfigs.setConfigDevice(TestApp.context, ConfigDevice(autoWrite = false))
        val info = Info1.open()
        info.type("123456789")
        TestApp.waitFor("the lookup") { info.value(R.id.v0) == "123456789" }
        // Three seconds of looper time give a delayed write the chance to land, so the zeros that
        // follow prove no write ran rather than that none had run yet.
        TestApp.idle(3)
        assertEquals("0000", info.tagHex(0, 2))
        info.click(R.id.btSave)
        TestApp.waitFor("the write") { ok(info, R.string.tag_write_success) }
        assertEquals("C800", info.tagHex(0, 2))
    }

    @Test
    fun repeatReadsAgainAfterTheReadDelay() {
        AppConfigs.setConfigDevice(TestApp.context, ConfigDevice(autoReadDelay = 5))
        val info = Info1.open()
        info.type("123456789")
        TestApp.waitFor("the write") { ok(info, R.string.tag_write_success) }
        // The write alone leaves three lines: the header, a Write row and a Read row, as the CSV
        // test's sorted actions show.
        TestApp.waitFor("the write's rows") { info.csvRows().size == 3 }
        // Checked directly, without a click, so the box's change is in place before the read
        // starts.
        info.activity.findViewById<CheckBox>(R.id.cbRepeat).isChecked = true
        info.click(R.id.btStart)
        TestApp.waitFor("the read") { info.csvRows().size == 4 }
        // With autoReadDelay 5, the one second of the click plus these three is still short of the
        // delay, so the row count must stay at 4.
        TestApp.idle(3)
        // Real time for work off the main thread to post back before the looper runs again, so a
        // repeat that came too early would show here.
        Thread.sleep(300)
        TestApp.idle()
        assertEquals(4, info.csvRows().size)
        // Two more seconds bring the looper time past the 5 s delay, and the repeated read adds
        // the fifth line.
        TestApp.idle(2)
        TestApp.waitFor("the repeated read") { info.csvRows().size == 5 }
        // While repeating, the button shows the pause label, and one click stops the repeat and
        // restores the start label.
        assertEquals(info.activity.getString(R.string.read_pause), info.text(R.id.btStart))
        info.click(R.id.btStart)
        assertEquals(info.activity.getString(R.string.read_start), info.text(R.id.btStart))
    }

    @Test
    fun aBlankTagIsAnErrorOnRed() {
        val info = Info1.open()
        // The tag is still all zeros from newProcess, since nothing has written to it in this
        // test.
        info.click(R.id.btStart)
        TestApp.waitFor("the error") { ShadowDialog.getLatestDialog() != null }
        assertTrue(info.dialogText(), info.dialogText().startsWith(info.activity.getString(com.hl.common.R.string.error_empty_data) + "(00000000)"))
        // A failed read turns the background to bg_fail, the counterpart of bg_success in the
        // first test.
        assertEquals(info.color(R.color.bg_fail), info.background())
        assertEquals(info.activity.getString(R.string.read_start), info.text(R.id.btStart))
    }

    @Test
    fun aV2FrameOnTheTagIsDecoded() {
        val info = Info1.open()
        val tag = com.hl.common.control.TagData(0, "V2-0001", "EXM-585", moduleDate = 1711929600000L, pmax = 58512, voc = 52.3f)
        info.writeTag(com.hl.common.control.protocol.ProtocolV2Impl(info.activity).encode("DH", tag))
        // Only the first six hex digits come from the tag and "15" is appended, so this asserts
        // the first three bytes are 40 40 02 and leaves the fourth unchecked.
        assertEquals("40400215", info.tagHex(0, 4).substring(0, 6) + "15")
        info.click(R.id.btStart)
        TestApp.waitFor("the read") { info.value(R.id.v0) == "V2-0001" }
        // pmax 58512 is shown divided by 100 with two decimals, as 585.12; voc 52.3 is shown as
        // 52.30.
        assertEquals("585.12", info.value(R.id.vPmax))
        assertEquals("52.30", info.value(R.id.vVoc))
    }

    @Test
    fun typedKeysAddUpToOneSerial() {
        val info = Info1.open()
        val field = info.activity.findViewById<EditText>(R.id.etNo)
        // commitText through the field's own input connection sends text as a keyboard would, one
        // key at a time.
        val keyboard = field.onCreateInputConnection(android.view.inputmethod.EditorInfo())
        "12".forEach { keyboard.commitText(it.toString(), 1) }
        // Each key adds to the text, so "1" then "2" must give "12", not a field holding only the
        // last key.
        assertEquals("12", field.text.toString())
    }

    @Test
    fun clearingWhileTheAutoWriteWaitsStillLogsTheWrite() {
        val info = Info1.open()
        info.type("123456789")
        // btSave turning disabled marks that the auto-write has begun, and Clear is pressed only
        // after that.
        TestApp.waitFor("the write to start") { !info.activity.findViewById<View>(R.id.btSave).isEnabled }
        info.click(R.id.btClear)
        // Three lines, the header and the write's two rows, show the write was logged even though
        // Clear came in the middle.
        TestApp.waitFor("the write's rows") { info.csvRows().size == 3 }
        assertEquals("C800", info.tagHex(0, 2))
    }

    @Test
    fun aSecondLookupWaitsForAWriteOrAClear() {
        AppConfigs.setConfigDevice(TestApp.context, ConfigDevice(autoWrite = false))
        val info = Info1.open()
        info.type("123456789")
        TestApp.waitFor("the lookup") { info.value(R.id.v0) == "123456789" }
        // With auto-write off, the first lookup's data is still unwritten, so this second serial
        // must be refused with error_not_write_after_remote_data.
        info.type("987654321")
        TestApp.waitFor("the refusal") { ShadowDialog.getLatestDialog() != null }
        assertEquals(info.activity.getString(R.string.error_not_write_after_remote_data), info.dialogText())
        ShadowDialog.getLatestDialog().dismiss()
        info.click(R.id.btClear)
        assertEquals("", info.value(R.id.v0))
        assertEquals("", info.text(R.id.etNo))
        // Forgets the refusal dialog, so the latest dialog checked below can only be one shown by
        // the new lookup.
        ShadowDialog.reset()
        info.type("123456789")
        TestApp.waitFor("the lookup") { info.value(R.id.v0) == "123456789" }
        // A ProgressDialog as the latest dialog means the lookup ran this time instead of being
        // refused again.
        assertTrue(ShadowDialog.getLatestDialog() is android.app.ProgressDialog)
    }

    @Test
    fun csvLogsReadsAndWritesWithOneHeaderAndNothingWhenOff() {
        val info = Info1.open()
        info.type("123456789")
        TestApp.waitFor("the write's rows") { info.csvRows().size == 3 }
        info.click(R.id.btStart)
        TestApp.waitFor("the read's row") { info.csvRows().size == 4 }
        val text = info.csv().readText()
        // The file starts with a UTF-8 byte order mark, followed by the quoted header.
        assertTrue(text.startsWith("\uFEFF\"scan time\",\"action\",\"Module ID\""))
        val rows = info.csvRows()
        // Column 1 of each data row, quotes trimmed, sorted: the write's Write and Read rows plus
        // the Read of btStart.
        assertEquals(listOf("Read", "Read", "Write"), rows.drop(1).map { it.split(",")[1].trim('"') }.sorted())
        assertTrue(rows[1], rows.drop(1).all { it.contains("\"123456789\"") && it.contains("\"552.27\"") })

        // Deleting the file first lets the existence check below tell whether this read wrote
        // anything.
        info.csv().delete()
        AppConfigs.setConfigCSV(TestApp.context, com.hl.pda.model.ConfigCSV(false))
        info.click(R.id.btStart)
        // The start label coming back marks the read as finished; the extra second lets a delayed
        // write of the log happen before the check.
        TestApp.waitFor("the read") { info.text(R.id.btStart) == info.activity.getString(R.string.read_start) }
        TestApp.idle(1)
        assertEquals(false, info.csv().exists())
    }

    @Test
    fun f4StartsNoScannerAndACameraResultStartsTheLookup() {
        val info = Info1.open()
        // 134 is KEYCODE_F4; after its down and up, neither scanning has begun nor has the serial
        // field been filled.
        val f4 = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 134)
        info.activity.onKeyDown(134, f4)
        info.activity.onKeyUp(134, f4)
        TestApp.idle()
        assertEquals(false, com.hl.common.control.device.ScanQRManager.isScanning)
        assertEquals("", info.text(R.id.etNo))

        // The camera permission is granted before btScan is clicked, and the click must then start
        // CaptureActivity for a result.
        org.robolectric.Shadows.shadowOf(TestApp.context).grantPermissions(android.Manifest.permission.CAMERA)
        info.click(R.id.btScan)
        val capture = org.robolectric.Shadows.shadowOf(info.activity).nextStartedActivityForResult
        assertEquals(com.king.zxing.CaptureActivity::class.java.name, capture.intent.component!!.className)
        // CaptureActivity never actually runs here: the result is handed straight back with the
        // scanned text under SCAN_RESULT, as a successful scan would return it.
        org.robolectric.Shadows.shadowOf(info.activity).receiveResult(capture.intent, Activity.RESULT_OK,
            android.content.Intent().putExtra(com.king.zxing.CameraScan.SCAN_RESULT, "123456789"))
        assertEquals("123456789", info.text(R.id.etNo))
        TestApp.waitFor("the lookup") { info.value(R.id.v0) == "123456789" }
    }

    @Test
    fun aReadPastTheTagsMemoryIsADeviceReadError() {
        val info = Info1.open()
        // These bytes go at the start of the tag, over the zeros, before the read is started.
        info.writeTag(byteArrayOf(0xC8.toByte(), 0, 0xC8.toByte(), 0))
        info.click(R.id.btStart)
        TestApp.waitFor("the error") { ShadowDialog.getLatestDialog() != null }
        // Code 3 is what UHFManager's reader returns when (addr + count) * 2 goes past the bank,
        // whose USER memory holds 128 bytes.
        val expected = info.activity.getString(R.string.error_device_read, com.speedata.libuhf.utils.ErrorStatus.getErrorStatus(info.activity, 3))
        assertTrue(info.dialogText(), info.dialogText().startsWith(expected + "(202)"))
    }

    @Test
    fun aSegmentedWriteFromAStartStaysThere() {
        val info = Info1.open()
        info.writeTag(byteArrayOf(0xC8.toByte(), 0, 0xC8.toByte(), 0))
        val device = com.hl.common.control.device.DeviceManager.Instance(info.activity)
        org.junit.Assert.assertThrows(com.hl.common.control.device.DeviceException::class.java) {
            // The write must throw, yet the checks below show that the part that fit was kept from
            // offset 90 on and the start of the tag was left as it was.
            device.writeTagWithSegment(90, ByteArray(40) { 1 })
        }
        assertEquals("C800C800", info.tagHex(0, 4))
        assertEquals("01".repeat(30), info.tagHex(90, 30))
    }

    @Test
    fun aReaderThatCannotConnectClosesTheScreen() {
        // This opens the reader first, so the app's own openDev on the same UHFManager instance
        // gets DEVICE_BUSY and connecting fails.
        com.speedata.libuhf.UHFManager.getUHFService(TestApp.context).openDev()
        val main = TestApp.start<ActivityMain>(ActivityMain.newIntent(TestApp.context)).get()
        main.findViewById<View>(R.id.btNext).performClick()
        TestApp.idle()
        val info = Info1(TestApp.follow<ActivityInfo1>(main).get())
        TestApp.waitFor("the error") { ShadowDialog.getLatestDialog() != null }
        // error_connect_device is formatted with an empty argument, so only the text before the
        // reason is compared.
        assertTrue(info.dialogText(), info.dialogText().startsWith(info.activity.getString(R.string.error_connect_device, "")))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        // The dialog's positive button is what closes ActivityInfo1.
        assertTrue(info.activity.isFinishing)
    }
}

/** ActivityInfo1 as the app opens it: from the main screen's "next" button, connected to the reader. */
class Info1(val activity: ActivityInfo1) {
    companion object {
        fun open(): Info1 {
            val main = TestApp.start<ActivityMain>(ActivityMain.newIntent(TestApp.context)).get()
            main.findViewById<View>(R.id.btNext).performClick()
            TestApp.idle()
            val info = Info1(TestApp.follow<ActivityInfo1>(main).get())
            // btStart turns enabled once the reader is connected, and the data view gets its
            // children later, so both are waited for before a test acts.
            TestApp.waitFor("the reader") { info.activity.findViewById<View>(R.id.btStart).isEnabled }
            TestApp.waitFor("the data view") { info.activity.findViewById<ViewGroup>(R.id.flDataView).childCount > 0 }
            TestApp.idle(2)
            return info
        }
    }

    fun type(serial: String) = activity.findViewById<EditText>(R.id.etNo).setText(serial)

    /**
     * A missing field fails with the screen's texts and flDataView's child count, which tells a
     * data view that has not been filled yet from a wrong id.
     */
    fun value(id: Int) = activity.findViewById<CustomeInputView>(id)?.valueText?.toString()
        ?: error("no data view: " + TestApp.visibleTexts(activity.window.decorView) + " " + activity.findViewById<android.view.ViewGroup>(R.id.flDataView).childCount)

    fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Each click runs one second of looper time, and the timing in the repeat test counts that
     * second.
     */
    fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestApp.idle(1)
    }

    fun color(id: Int) = ContextCompat.getColor(activity, id)

    fun background() =
        ((activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)).background as ColorDrawable).color

    /**
     * Reads the message of the latest dialog, so a test must first make sure a dialog has been
     * shown.
     */
    fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /** The tag's USER memory, read through the reader as the app reads it. */
    fun tagHex(start: Int, len: Int): String {
        // blockingGet holds the test thread until the read ends and rethrows its error, as the
        // segmented-write test relies on.
        val data = com.hl.common.control.device.DeviceManager.Instance(activity).readTag(start, len).blockingGet()
        return com.hl.common.control.protocol.ProtocolManager.bytesToHex(data, len)
    }

    fun writeTag(bytes: ByteArray) =
        com.hl.common.control.device.DeviceManager.Instance(activity).writeTag(0, bytes).blockingAwait()

    /**
     * Named by today's date in the yyyy-MM-dd pattern, so a test running across midnight would
     * look for another file.
     */
    fun csv() = java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        java.text.SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) + ".csv")

    /**
     * Rows end in CRLF; the empty piece after the last one is dropped, and a missing file counts
     * as no rows, so waits for a row count also work before the file exists.
     */
    fun csvRows(): List<String> = if (csv().exists()) csv().readText().split("\r\n").filter { it.isNotEmpty() } else emptyList()
}
