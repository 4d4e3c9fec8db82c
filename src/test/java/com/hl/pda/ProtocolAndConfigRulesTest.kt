/*
 * Encodes and decodes TagData through the V1 and V2 protocol classes. It also checks config files
 * kept by TagConfigManager under Documents. Every frame has four head bytes, the third of which
 * holds the length of the rest, so each decode is given the frame from index 4 on. The config
 * tests write JSON files, then read them back through the manager's Rx calls, blocking on each
 * one.
 */
package com.hl.pda

import android.os.Environment
import com.hl.common.control.TagData
import com.hl.common.control.infoconfig.TagConfigManager
import com.hl.common.control.infoconfig.TagConfigManager.FixedModel
import com.hl.common.control.protocol.ProtocolManager
import com.hl.common.control.protocol.ProtocolV1Impl
import com.hl.common.control.protocol.ProtocolV2Impl
import com.hl.pda.control.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The rules the tag jobs rest on: the V1 and V2 frames, and how info configs are kept and filled in. */
@RunWith(RobolectricTestRunner::class)
class ProtocolAndConfigRulesTest {
    @Before
    fun setUp() = TestApp.newProcess()

    private val day = 24 * 3600 * 1000L
    /**
     * One tag with every numeric field set, including config id 7; the two Long dates are epoch
     * milliseconds.
     */
    private fun tag() = TagData(7, "SN1", "EXM-585", 1710460800000L, 1709251200000L, 58512, 52.3f, 14.05f, 43.55f, 13.44f, 79.62f, 805.4f, 25.37f)

    @Test
    fun v1FramesCarryTheCustomersExtraFieldsAndDropTheConfigId() {
        val v1 = ProtocolV1Impl(TestApp.context)
        val dh = v1.encode("DH", tag())
        assertEquals("C800", ProtocolManager.bytesToHex(dh, 2))
        // The third byte holds the body length, which is the frame size minus the four head bytes.
        assertEquals(dh.size - 4, dh[2].toInt())
        val read = v1.decode("DH", dh.copyOfRange(4, dh.size))
        // V1 does not carry the config id, so 7 reads back as 0.
        assertEquals(listOf("SN1", "EXM-585", 58512, 0), listOf(read.moduleID, read.moduleModel, read.pmax, read.infoConfigId))
        // DH frames have no insolation, so insol reads back as 0.
        assertEquals(listOf(52.3f, 14.05f, 43.55f, 13.44f, 79.62f, 0f), listOf(read.voc, read.isc, read.vpm, read.ipm, read.FF, read.insol))
        // The date survives only to the day. The original 1710460800000 / day is day 19797, and
        // adding 12 hours before dividing puts the decoded date in that same day.
        assertEquals(tag().moduleDate / day, (read.moduleDate + 12 * 3600_000) / day)

        val ls = v1.encode("LS", tag())
        // LS frames are four bytes longer than DH and bring insol and temp back exactly.
        assertEquals(dh.size + 4, ls.size)
        assertEquals(listOf(805.4f, 25.37f), v1.decode("LS", ls.copyOfRange(4, ls.size)).let { listOf(it.insol, it.temp) })
        val ln = v1.encode("LN", tag())
        // LN keeps temp but drops insol's fraction: 805.4 reads back as 805.
        assertEquals(listOf(805f, 25.37f), v1.decode("LN", ln.copyOfRange(4, ln.size)).let { listOf(it.insol, it.temp) })
    }

    @Test
    fun v1LengthBytesCountTheTextsBytes() {
        val v1 = ProtocolV1Impl(TestApp.context)
        // Multi-byte text must still round-trip, so the length bytes must count bytes, not
        // characters.
        val frame = v1.encode("DH", tag().apply { moduleModel = "组件-585"; moduleID = "序列1" })
        val read = v1.decode("DH", frame.copyOfRange(4, frame.size))
        assertEquals(listOf("序列1", "组件-585", 58512), listOf(read.moduleID, read.moduleModel, read.pmax))
    }

    @Test
    fun v1RefusesATagWithoutSerialOrModel() {
        val v1 = ProtocolV1Impl(TestApp.context)
        // A tag with only a model fails on the serial, and one with only a serial fails on the
        // model, each with its own message.
        assertEquals("The serial no. is empty.", assertThrows(Exception::class.java) { v1.encode("DH", TagData(moduleModel = "M")) }.message)
        assertEquals("The product type is empty.", assertThrows(Exception::class.java) { v1.encode("DH", TagData(moduleID = "S")) }.message)
    }

    @Test
    fun v2FramesKeepTheConfigId() {
        val v2 = ProtocolV2Impl(TestApp.context)
        // 70000 is above 65535, the largest two-byte unsigned value, and must still read back
        // whole.
        val frame = v2.encode("DH", tag().apply { infoConfigId = 70000 })
        assertEquals("404002", ProtocolManager.bytesToHex(frame, 3))
        val read = v2.decode("DH", frame.copyOfRange(4, frame.size))
        assertEquals(listOf("SN1", "EXM-585", 58512, 70000), listOf(read.moduleID, read.moduleModel, read.pmax, read.infoConfigId))
    }

    @Test
    fun defaultConfigsReplaceOnlyOlderFilesAndFillOnlyMissingKeys() {
        ConfigManager.Instance(TestApp.context)
        val manager = TagConfigManager.Instance(TestApp.context)
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), TagConfigManager.ROOT_NAME)
        dir.mkdirs()
        // File 1 is newer (2000) and file 2 older (1000) than the defaults' updateDate of 1500.
        File(dir, "1.txt").writeText("""{"id":1,"name":"新","updateDate":2000}""")
        File(dir, "2.txt").writeText("""{"id":2,"name":"旧","updateDate":1000}""")
        fun config(id: Int, name: String) = listOf(FixedModel("id", value = id), FixedModel("name", value = name),
            FixedModel("updateDate", value = 1500), FixedModel("CellCountry", "Cell Country", "CHINA"))
        manager.saveDefaultConfig(listOf(config(1, "默认1"), config(2, "默认2"))).blockingAwait()
        manager.getConfigs().blockingGet()
        // Only the older file is replaced: config 1 keeps its name, config 2 takes the default's.
        assertEquals("新", manager.getConfig(1).blockingGet()["name"])
        assertEquals("默认2", manager.getConfig(2).blockingGet()["name"])

        // Filling keeps the tag's own CellCountry and supplies the missing name from config 2.
        val filled = manager.fillConfigData(TagData(2, datas = mutableMapOf("CellCountry" to "INDIA"))).blockingGet()
        assertEquals(listOf("INDIA", "默认2"), listOf(filled.getStringData("CellCountry"), filled.getStringData("name")))
    }

    @Test
    fun savedAndDeletedConfigsAreNotServedFromAnOldCache() {
        val manager = TagConfigManager.Instance(TestApp.context)
        // Each read after a write or a delete must see the change, so a value cached by an earlier
        // read must not be returned.
        manager.writeConfig(5, mutableMapOf("id" to 5, "name" to "旧")).blockingAwait()
        assertEquals("旧", manager.getConfig(5).blockingGet()["name"])
        manager.writeConfig(5, mutableMapOf("id" to 5, "name" to "新")).blockingAwait()
        assertEquals("新", manager.getConfig(5).blockingGet()["name"])
        manager.delete(5).blockingAwait()
        assertEquals(null, manager.getConfig(5).blockingGet())
    }
}
