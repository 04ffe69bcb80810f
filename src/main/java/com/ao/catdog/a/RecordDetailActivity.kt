/*
 * Shows one stored record, found by the "id" intent extra, and lets the user edit or delete it.
 * The record is loaded through DaoUtil in onCreate and drawn by bindData, which also caches it so
 * the image can be opened full screen. Editing opens ModifyRecordActivity for a result; a returned
 * record is redrawn and reported to the caller with RESULT_EDIT, while deleting removes it and
 * finishes with RESULT_DELETE, both carrying the id.
 */
package com.ao.catdog.a

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ao.catdog.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_record_detail.*

class RecordDetailActivity : AppCompatActivity() {

    var mId: String = ""
    private var mRecordBean: RecordBean? = null
    private val REQUEST_MODIFY = 1
    companion object {
        /**
         * Result codes tell the activity that opened this screen whether the record was edited or
         * deleted.
         */
        const val RESULT_EDIT = 0x10
        const val RESULT_DELETE = 0x11
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_detail)
        initView()
        initData()
    }

    private fun initView() {
        // Must run before initData, which looks the record up by mId.
        mId = judgeNull(intent.getStringExtra("id"))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        layout_edit.setOnClickListener {
            startActivityForResult(Intent(this, ModifyRecordActivity::class.java).apply {
                putExtra("type", ModifyRecordActivity.TYPE_MODIFY)
                putExtra("id", mId)
            }, REQUEST_MODIFY)
        }

        layout_delete.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.sure_delete)
                .setNegativeButton(R.string.cancel, {_,_ ->})
                .setPositiveButton(R.string.confirm, {_,_ ->
                    DaoUtil.deleteRecord(mId)
                    toast(R.string.delete_success)
                    var intent = Intent().apply {
                        putExtra("id",mId)
                    }
                    setResult(RESULT_DELETE, intent)
                    finish()
                }).show()
        }
        iv_pic.setOnClickListener {
            showBigPic()
        }
        tv_show_big.setOnClickListener {
            showBigPic()
        }
    }

    private fun showBigPic() {
        // Null until bindData runs, so taps before a record loads, or when none is found, do
        // nothing.
        if (mRecordBean != null) {
            val intent = Intent(this, BigPicActivity::class.java)
            intent.putExtra("params", mRecordBean!!.img)
            startActivity(intent)
        }
    }

    private fun initData() {
        val bean = DaoUtil.findRecord(mId)
        // If no record matches mId, nothing is drawn and mRecordBean stays null.
        bean ?: return
        bindData(bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_MODIFY && resultCode == Activity.RESULT_OK) {
            // The edited record comes back under "params".
            val bean = data?.getSerializableExtra("params") as RecordBean
            bindData(bean)
            var intent = Intent().apply {
                putExtra("id",mId)
                putExtra("params",bean)
            }
            // The screen is not finished here, so the caller receives RESULT_EDIT only when the
            // user later leaves this screen.
            setResult(RESULT_EDIT, intent)
        }
    }

    private fun bindData(bean: RecordBean) {
        mRecordBean = bean
        // The image string is parsed as a URI, and the cat background shows while loading and on
        // failure.
        Glide.with(this)
            .load(Uri.parse(bean.img))
            .placeholder(R.mipmap.bg_cat)
            .error(R.mipmap.bg_cat)
            .into(iv_pic)
        tv_content.text = bean.content
        title = DateUtil.format(bean.create_time)
    }
}
