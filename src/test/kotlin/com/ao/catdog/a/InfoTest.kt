/*
 * Robolectric tests of the pet info page. Each test edits values through the page's input dialog,
 * then checks the labels, what DaoUtil stored, and what survives starting MainActivity again.
 * answer drives one dialog round trip. storeWeights seeds two dated weights through store before
 * the screen opens.
 */
package com.ao.catdog.a

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.ao.catdog.R
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class InfoTest {
    private fun view(main: MainActivity) = main.page<InfoFragment>().requireView()

    private fun label(main: MainActivity, id: Int) = view(main).findViewById<TextView>(id)!!.text.toString()

    /** Taps [button], [check]s the input dialog's field as it opens, then answers [answer]. */
    private fun answer(main: MainActivity, button: Int, answer: String, check: (EditText) -> Unit = {}) {
        view(main).findViewById<View>(button)!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.et_content)!!
        check(field)
        field.setText(answer)
        dialog.findViewById<View>(R.id.btn_ok)!!.performClick()
    }

    /**
     * Seeds 4.2 two days ago and 4.5 one day ago, so 4.5 is the latest weight.
     */
    private fun storeWeights() = store {
        DaoUtil.saveRecord(WeightRecordBean(4.2f).apply { create_time = hoursAgo(48) })
        DaoUtil.saveRecord(WeightRecordBean(4.5f).apply { create_time = hoursAgo(24) })
    }

    @Test
    fun catPageEditsHobbyAndFoodKeepsThemAndPlaysTheVoice() {
        var main = startMain()
        assertEquals("", DaoUtil.getPetInfo()!!.hobby)
        answer(main, R.id.layout_edit_hobby, "sleeping")
        answer(main, R.id.layout_edit_food, "fish")
        // When hobby is reopened, the check sees the stored text with the cursor at its end (8 is
        // the length of "sleeping") and the keyboard up. The empty answer then leaves both labels
        // as they were.
        answer(main, R.id.layout_edit_hobby, "") { field ->
            assertEquals("sleeping", field.text.toString())
            assertEquals(8, field.selectionStart)
            val imm = main.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            assertTrue(shadowOf(imm).isSoftInputVisible)
        }
        assertEquals(listOf("sleeping", "fish"), listOf(label(main, R.id.tv_hobby), label(main, R.id.tv_food)))

        // A fresh MainActivity has to read the values back from Realm, not from the earlier
        // screen.
        main = startMain()
        assertEquals(listOf("sleeping", "fish"), listOf(label(main, R.id.tv_hobby), label(main, R.id.tv_food)))
        assertEquals(listOf("sleeping", "fish"), DaoUtil.getPetInfo()!!.run { listOf(hobby, food) })

        val voice = main.assets.openFd("cat_voice.wav")
        // The transform keys a descriptor-based source by its offset. This lets the source built
        // here compare equal to the one the app gives its player. MediaInfo(300, 0) registers a
        // 300 ms clip with no preparation delay.
        DataSource.setFileDescriptorTransform { _, offset -> "asset@$offset" }
        val source = DataSource.toDataSource(voice.fileDescriptor, voice.startOffset, voice.length)
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(300, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects every player created from here on, so single() proves that one tap makes
        // exactly one player.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        view(main).findViewById<View>(R.id.iv_head)!!.performClick()
        assertEquals(source, players.single().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
    }

    @Test
    fun recordWeightStoresANumberAndShowsIt() {
        // Seeded before startMain so that the page opens showing 4.5.
        storeWeights()
        val main = startMain()
        assertEquals(main.getString(R.string.weight_content, "4.5"), label(main, R.id.tv_weight))
        answer(main, R.id.btn_record_weight, "") { field ->
            assertEquals(main.getString(R.string.input_weight), field.hint.toString())
            assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, field.inputType)
        }
        // A lone dot is not a number, so nothing is stored and the count stays 2.
        answer(main, R.id.btn_record_weight, ".")
        assertEquals(2, DaoUtil.getWeightRecords()!!.size)
        answer(main, R.id.btn_record_weight, "4.8")
        assertEquals(listOf(4.2f, 4.5f, 4.8f), DaoUtil.getWeightRecords()!!.map { it.weight })
        assertEquals(main.getString(R.string.weight_content, "4.8"), label(main, R.id.tv_weight))
    }

    @Test
    fun weightChartHoldsEveryWeightOldestFirst() {
        // Stored first although it is the newest, so the chart has to order by time rather than by
        // insertion. x is the index 0, 1, 2 and y is the weight.
        store { DaoUtil.saveRecord(WeightRecordBean(5.0f).apply { create_time = hoursAgo(1) }) }
        storeWeights()
        val main = startMain()
        view(main).findViewById<View>(R.id.btn_weight)!!.performClick()
        // The chart screen is started with a plain startActivity, so the test builds it by hand
        // from that intent.
        val chartIntent = shadowOf(main).nextStartedActivity
        val weights = Robolectric.buildActivity(WeightInfoActivity::class.java, chartIntent).setup().get()
        val entries = weights.findViewById<LineChart>(R.id.chart)!!.data.getDataSetByIndex(0).values
        assertEquals(listOf(0f to 4.2f, 1f to 4.5f, 2f to 5.0f), entries.map { it.x to it.y })
        weights.findViewById<View>(R.id.layout_close)!!.performClick()
        assertTrue(weights.isFinishing)
    }
}
