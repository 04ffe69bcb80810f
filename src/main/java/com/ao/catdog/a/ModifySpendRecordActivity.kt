/*
 * Records a spending entry: the user picks one category from a grid, enters an amount and an
 * optional remark, then saves. The adapter draws MyUtil.TYPELIST, and the click handler keeps
 * exactly one item's isSelect flag true. Because that list lives in a singleton object, the
 * selection carries over to later openings of this screen. save reads the selected type and parses
 * the amount, stores a new SpendRecordBean through DaoUtil, and returns it in the result extra
 * "params".
 */
package com.ao.catdog.a

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Build
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.ao.catdog.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_modify_spend_record.*

class ModifySpendRecordActivity: AppCompatActivity() {

    private var mId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_spend_record)
        initView()
    }

    private fun initView(){
        mId = judgeNull(intent.getStringExtra("id"))

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val adapter = object : BaseQuickAdapter<SpendItemBean, BaseViewHolder>(R.layout.item_spend_type, MyUtil.TYPELIST){
            override fun convert(helper: BaseViewHolder, item: SpendItemBean?) {
                helper.setImageResource(R.id.iv, item!!.imgRes)
                helper.setText(R.id.tv, item.title)
                val iv: ImageView = helper.getView(R.id.iv)
                // A selected item gets a grey rounded background with primary-coloured text and
                // icon. Other items clear the background (resource 0) and use the "four" colour.
                // Tinting runs only on API 21 and up, so older devices keep the icon's own colour.
                if(item.isSelect){
                    helper.setBackgroundRes(R.id.ll_item, R.drawable.bg_grey_r6)
                    helper.setTextColor(R.id.tv, getResColor(R.color.colorPrimary))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        iv.drawable.setTint(getResColor(R.color.colorPrimary))
                    }
                }else{
                    helper.setBackgroundRes(R.id.ll_item, 0)
                    helper.setTextColor(R.id.tv, getResColor(R.color.four))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        iv.drawable.setTint(getResColor(R.color.four))
                    }
                }
            }
        }
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            val select = quickAdapter.getItem(position) as SpendItemBean
            // Clears the flag on every item before marking the clicked one, so only one stays
            // selected; the full refresh redraws both the old and the new choice.
            MyUtil.TYPELIST.map { it.isSelect = false }
            select.isSelect = true
            quickAdapter.notifyDataSetChanged()
        }
        rv.adapter = adapter

        btn_save.setOnClickListener { save() }
    }

    private fun save(){
        var type = ""
        // Takes the type of the selected item; if no item is selected, type stays empty.
        MyUtil.TYPELIST.map { if (it.isSelect) type = it.type }
        val s = et_money.text.toString()
        // Empty or non-numeric text such as "abc" or "1,5" gives null and stops the save, while
        // "12.5" becomes 12.5f.
        val money = s.toFloatOrNull()
        if(money == null){
            toast(R.string.input_money)
            return
        }
        val remark = et_remark.text.toString()
        val bean = SpendRecordBean(type, remark, money)
        DaoUtil.saveRecord(bean)
        val data = Intent()
        data.putExtra("params", bean)
        setResult(Activity.RESULT_OK, data)
        toast(R.string.save_success)
        finish()
    }

}
