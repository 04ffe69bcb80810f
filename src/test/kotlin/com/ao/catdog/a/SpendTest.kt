/*
 * Robolectric tests of the spending page, its editor, and ToastUtil's shared toast. The list test
 * seeds spends at known ages. The add test walks through type selection, rejected and accepted
 * money input, and the result back to the list. The toast test checks that empty text is skipped
 * and one toast object is reused.
 */
package com.ao.catdog.a

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ao.catdog.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpendTest {
    private fun view(main: MainActivity) = main.page<SpendFragment>().requireView()

    @Test
    fun listShowsStoredSpendsNewestFirstOrTheEmptyViewAndRefreshes() {
        val main = startMain()
        val rv = view(main).findViewById<RecyclerView>(R.id.rv)!!
        // Nothing is stored yet, so position 0 is the empty view and 1 the footer, each with spend
        // texts.
        assertEquals(main.getString(R.string.no_spend), rv.text(0, R.id.tv_tip))
        assertEquals(main.getString(R.string.no_more_spend), rv.text(1, R.id.tv_tip))

        // Twenty stored first, all older: the list still holds the newest twenty.
        store { repeat(20) { DaoUtil.saveRecord(SpendRecordBean("1", "", 1f).apply { create_time = hoursAgo(31 + it) }) } }
        // older is 30 hours old and newer 1 hour old, both newer than the twenty filler spends at
        // 31 hours and beyond.
        val older = SpendRecordBean("2", "", 12.5f).apply { create_time = hoursAgo(30) }
        val newer = SpendRecordBean("6", "vet", 80f).apply { create_time = hoursAgo(1) }
        store { DaoUtil.saveRecord(older); DaoUtil.saveRecord(newer) }
        refresh(main.page<SpendFragment>())
        // Amounts show as a minus sign, a space and the float's text, so 80f reads "- 80.0".
        assertEquals(listOf("- 80.0", "- 12.5"), (0..1).map { rv.text(it, R.id.tv_money) })
        assertEquals("vet", rv.text(0, R.id.tv_remark))
        // An empty remark hides its view rather than showing blank text.
        assertEquals(View.GONE, rv.row(1).findViewById<View>(R.id.tv_remark)!!.visibility)
        assertEquals(DateUtil.format(older.create_time, "MM-dd"), rv.text(1, R.id.tv_time))
        // Type "6" is drawn with the medical icon, seen through the drawable's resource id.
        assertEquals(R.drawable.ic_medical, shadowOf(rv.row(0).findViewById<ImageView>(R.id.iv)!!.drawable).createdFromResId)
        // Twenty rows, so the footer is at 20.
        assertEquals(main.getString(R.string.no_more_spend), rv.text(20, R.id.tv_tip))

        assertFabFollowsFlings(main.page<SpendFragment>())
    }

    @Test
    fun addSelectsOneTypeAndStoresTheSpendAtTheTop() {
        // TYPELIST is shared app state: start from its initial selection, the first type.
        MyUtil.TYPELIST.forEachIndexed { i, item -> item.isSelect = i == 0 }
        store { DaoUtil.saveRecord(SpendRecordBean("1", "food", 5f).apply { create_time = hoursAgo(1) }) }
        val main = startMain()
        view(main).findViewById<View>(R.id.fab)!!.performClick()
        val (modify, intent) = next<ModifySpendRecordActivity>(main)
        val types = modify.findViewById<RecyclerView>(R.id.rv)!!
        // A selected type row is the one with a background. The six rows follow TYPELIST order.
        fun selected() = (0 until 6).filter { types.row(it).background != null }
        fun colors() = (0 until 6).map { types.row(it).findViewById<TextView>(R.id.tv)!!.currentTextColor }
        assertEquals(MyUtil.TYPELIST.map { it.title }, (0 until 6).map { types.text(it, R.id.tv) })
        assertEquals(listOf(0), selected())
        // Tapping the third row moves the selection there and off the first, so one type is
        // selected at a time.
        types.row(2).performClick()
        idle()
        assertEquals(listOf(2), selected())
        assertEquals(R.drawable.bg_grey_r6, shadowOf(types.row(2).background).createdFromResId)
        // The selected row's text uses colorPrimary and every other row uses four.
        assertEquals(List(6) { if (it == 2) getResColor(R.color.colorPrimary) else getResColor(R.color.four) }, colors())

        // A lone dot gives no amount. A toast asks for money and nothing is stored beyond the
        // seeded food spend.
        modify.findViewById<EditText>(R.id.et_money)!!.setText(".")
        modify.findViewById<View>(R.id.btn_save)!!.performClick()
        assertEquals(modify.getString(R.string.input_money), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("food"), DaoUtil.getSpendRecords()!!.map { it.remark })
        modify.findViewById<EditText>(R.id.et_money)!!.setText("25.5")
        modify.findViewById<EditText>(R.id.et_remark)!!.setText("ball")
        modify.findViewById<View>(R.id.btn_save)!!.performClick()
        assertEquals(modify.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        val stored = DaoUtil.getSpendRecords(hoursAgo(-1))!!
        // The third type, row 2, is stored as type "3".
        assertEquals(listOf("3", "ball", 25.5f, "food"), stored[0].run { listOf(type, remark, money) } + stored[1].remark)

        // The editor's result puts the new spend on top of the list before any refresh.
        main.deliver(intent, modify)
        val rv = view(main).findViewById<RecyclerView>(R.id.rv)!!
        assertEquals("- 25.5", rv.text(0, R.id.tv_money))
        refresh(main.page<SpendFragment>())
        assertEquals(listOf("ball", "food"), (0..1).map { rv.text(it, R.id.tv_remark) })
    }

    @Test
    fun toastsShareOneToastReplaceTheTextAndSkipEmptyText() {
        // Cleared so that the next shown text creates the shared toast afresh.
        ToastUtil.toast = null
        // Empty and null text show nothing, so the count stays 0.
        toast("")
        toast(null as String?)
        assertEquals(0, ShadowToast.shownToastCount())
        toast("first")
        val shared = ToastUtil.toast
        assertEquals("first", ShadowToast.getTextOfLatestToast())
        // A text that no other test shows, so what earlier tests left in ToastUtil can't match it.
        toast(R.string.add_your_pic)
        // The latest toast is the same object, now carrying the new text.
        assertSame(shared, ShadowToast.getLatestToast())
        assertEquals(App.mContext.getString(R.string.add_your_pic), ShadowToast.getTextOfLatestToast())
        // Repeating the text already showing adds no show: three calls with text, two shows.
        toast(R.string.add_your_pic)
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
