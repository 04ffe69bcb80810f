/*
 * Shows the saved records as a list, with pull-to-refresh and a floating button that opens
 * ModifyRecordActivity in add mode. onViewCreated must call initView, initAdapter and initData in
 * that order, because initData calls notifyDataSetChanged on the lateinit mAdapter. mList is the
 * list the adapter is built over. Results from the add and detail screens patch this list in place
 * rather than reloading it from DaoUtil.
 */
package com.ao.catdog.a

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton

class RecordFragment : Fragment() {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * screen returned.
     */
    private val REQUEST_ADD_RECORD = 1
    private val REQUEST_MODIFY_RECORD = 2
    private val REQUEST_RECORD_DETAIL = 3
    private lateinit var mAdapter: BaseQuickAdapter<RecordBean, BaseViewHolder>
    /**
     * The adapter is built over this list; initData refills it, and the edit branch of
     * onActivityResult changes its items in place.
     */
    private val mList = arrayListOf<RecordBean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAdapter()
        // This must run after initAdapter, or notifyDataSetChanged would touch an uninitialized
        // lateinit and throw.
        initData()
    }

    private fun initView() {
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // context!! throws if the fragment is detached; because the fragment starts the
            // activity, the result comes back to this fragment's onActivityResult.
            val intent = Intent(context!!, ModifyRecordActivity::class.java)
            intent.putExtra("type", ModifyRecordActivity.TYPE_ADD)
            startActivityForResult(intent, REQUEST_ADD_RECORD)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener {
            initData()
        }
    }

    private fun initAdapter() {
        mAdapter =
                object : BaseQuickAdapter<RecordBean, BaseViewHolder>(R.layout.item_record, mList) {
                    // Binds one row; item!! throws on a null item, and the image string is parsed
                    // as a Uri, with bg_cat shown both while it loads and if loading fails.
                    override fun convert(helper: BaseViewHolder, item: RecordBean?) {
                        val ivCat = helper.getView<ImageView>(R.id.iv_cat)
                        Glide.with(this@RecordFragment.requireContext())
                            .load(Uri.parse(item!!.img))
                            .placeholder(R.mipmap.bg_cat).error(R.mipmap.bg_cat).into(ivCat)
                        helper.setText(
                            R.id.tv_title,
                            item.content
                        )
                        helper.setText(
                            R.id.tv_time,
                            DateUtil.format(item.create_time)
                        )
                    }
                }
        // The adapter shows this view in place of rows while it has no data; the footer is added
        // below any rows.
        var mEmptyView = View.inflate(context!!, R.layout.empty_layout, null)
        mEmptyView.findViewById<ImageView>(R.id.iv_tip).setImageResource(R.mipmap.ic_dog)
        mEmptyView.findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.add_a_record))
        mAdapter.emptyView = mEmptyView
        val mFooterView = View.inflate(context!!, R.layout.footer_layout, null)
        mAdapter.addFooterView(mFooterView)
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Passes only the record's id; the detail screen answers under REQUEST_RECORD_DETAIL with
        // a delete or edit result code.
        mAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    var bean = adapter!!.getItem(position) as RecordBean
                    val intent = Intent(context!!, RecordDetailActivity::class.java)
                    intent.putExtra("id", bean.id)
                    startActivityForResult(intent, REQUEST_RECORD_DETAIL)
                }
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // Hide the add button while scrolling down, show it again when scrolling up
        requireView().findViewById<RecyclerView>(R.id.rv).onFlingListener =
                object : RecyclerView.OnFlingListener() {
                    // A velocityY of zero counts as upward and shows the button; returning false
                    // leaves the fling to the RecyclerView's own handling.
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

    /**
     * The spinner is set and cleared within the same synchronous call, so in practice this only
     * ends a pull-to-refresh. When getRecords returns null or an empty list, the rows already
     * shown are kept.
     */
    private fun initData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = true
        var list = DaoUtil.getRecords()
        if (list != null && list.size > 0) {
            mList.clear()
            mList.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD_RECORD && resultCode == Activity.RESULT_OK) {
            var bean = data?.getSerializableExtra("params") as RecordBean
            // Position 0 puts the new record at the top of the list.
            mAdapter.addData(0, bean)
        }
        if (requestCode == REQUEST_RECORD_DETAIL) {
            if (resultCode == RecordDetailActivity.RESULT_DELETE) {//删除成功
                var id = data!!.getStringExtra("id")
                // indexOfFirst gives -1 when no row has this id, so nothing is removed in that
                // case.
                val index = mList.indexOfFirst { id == it.id }
                if (index >= 0) {
                    mAdapter.remove(index)
                }
            } else if (resultCode == RecordDetailActivity.RESULT_EDIT) {//更新成功
                var id = data!!.getStringExtra("id")
                var bean = data.getSerializableExtra("params") as RecordBean
                // Only img and content are copied onto the matching item. Other fields, such as
                // create_time, keep their list values.
                mList.forEach { recordBean ->
                    if (id == recordBean.id) {
                        recordBean.img = bean.img
                        recordBean.content = bean.content
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
