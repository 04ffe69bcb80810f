/*
 * Lists spend records, with pull-to-refresh and a floating button that opens
 * ModifySpendRecordActivity to add one. onViewCreated calls initView, initAdapter and initData in
 * that order, and mAdapter must exist before initData notifies it. Each row shows a tinted type
 * icon, the amount with a minus sign, an optional remark and a month-day date. Row clicks do
 * nothing. The only result handled is a new record, which is put at the top of mList without a
 * reload.
 */
package com.ao.catdog.a

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ao.catdog.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton

class SpendFragment : Fragment() {
    private val REQUEST_ADD_RECORD = 1
    /**
     * lateinit, so it must not be used before initAdapter assigns it.
     */
    private lateinit var mAdapter: BaseQuickAdapter<SpendRecordBean, BaseViewHolder>
    private val mList = arrayListOf<SpendRecordBean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_spend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAdapter()
        initData()
    }

    private fun initView() {
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            val intent = Intent(context!!, ModifySpendRecordActivity::class.java)
            startActivityForResult(intent, REQUEST_ADD_RECORD)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener {
            initData()
        }
    }

    private fun initAdapter() {
        mAdapter =
                object : BaseQuickAdapter<SpendRecordBean, BaseViewHolder>(R.layout.item_spend_record, mList) {
                    override fun convert(helper: BaseViewHolder, item: SpendRecordBean?) {
                        var iv = helper.getView<ImageView>(R.id.iv)
                        // The icon resource is chosen from item.type through MyUtil.getResByType;
                        // item!! throws if the adapter passes a null item.
                        helper.setImageResource(R.id.iv, MyUtil.getResByType(item!!.type))
                        // Drawable.setTint exists only from API 21 (Lollipop), so on older devices
                        // the icon keeps its own colors.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            iv.drawable.setTint(getResColor(R.color.colorPrimary))
                        }
                        // The amount's toString is prefixed, so an amount that prints as 30 shows
                        // as "- 30".
                        helper.setText(R.id.tv_money, "- " + item.money.toString())
                        // setGone's flag means visible: false removes the remark view from layout,
                        // and true shows it with the remark text.
                        if (item.remark.isEmpty()) {
                            helper.setGone(R.id.tv_remark, false)
                        } else {
                            helper.setGone(R.id.tv_remark, true)
                            helper.setText(R.id.tv_remark, item.remark)
                        }
                        // Only month and day are shown, for example "03-07", with no year or time.
                        helper.setText(R.id.tv_time, DateUtil.format(item.create_time, "MM-dd"))
                    }
                }
        var mEmptyView = View.inflate(context!!, R.layout.empty_layout, null)
        mEmptyView.findViewById<ImageView>(R.id.iv_tip).setImageResource(R.drawable.ic_money1)
        mEmptyView.findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.no_spend))
        mAdapter.emptyView = mEmptyView
        val mFooterView = View.inflate(context!!, R.layout.footer_layout, null)
        // Replaces the footer layout's tip text with the spend-specific message.
        mFooterView.findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.no_more_spend))
        mAdapter.addFooterView(mFooterView)
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // The listener is set but does nothing, so tapping a spend row has no effect.
        mAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, _ -> }
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // Hide the add button while scrolling down, show it again when scrolling up
        requireView().findViewById<RecyclerView>(R.id.rv).onFlingListener =
                object : RecyclerView.OnFlingListener() {
                    // Positive velocityY hides the button, and zero or negative shows it;
                    // returning false lets RecyclerView run its normal fling.
                    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                        if (velocityY > 0) {
                            requireView().findViewById<FloatingActionButton>(R.id.fab).hide()
                        } else {
                            requireView().findViewById<FloatingActionButton>(R.id.fab).show()
                        }
                        return false
                    }
                }
    }

    private fun initData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = true
        // When the DAO returns null or an empty list, mList and the rows already shown stay as
        // they were.
        var list = DaoUtil.getSpendRecords()
        if (list != null && !list.isEmpty()) {
            mList.clear()
            mList.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD_RECORD && resultCode == Activity.RESULT_OK) {
            // The cast is to a nullable type, so a missing intent or extra gives null and the
            // insert is skipped; otherwise the record goes to position 0 at the top.
            var bean = data?.getSerializableExtra("params") as SpendRecordBean?
            if (bean != null) mAdapter.addData(0, bean)
        }
    }
}
