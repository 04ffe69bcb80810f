/*
 * Lets the user write a text entry with a picture, either as a new record or by editing a stored
 * record whose id arrives in the intent. onCreate reads the extras and wires the toolbar and click
 * handlers, then loads the stored record by id and fills in its picture and text. A picture comes
 * from the camera or the gallery once RxPermissions grants access, and onActivityResult puts its
 * uri in imgUri and shows it. save checks the text and builds a RecordBean. It stores a new record
 * through DaoUtil or changes the loaded record inside a Realm transaction, then returns the bean
 * in the result extra "params" and finishes.
 */
package com.ao.catdog.a

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ao.catdog.R
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_modify_record.*

class ModifyRecordActivity: AppCompatActivity() {

    // Uri of the picture that save stores as text; it is set from the loaded record, a taken photo
    // or a gallery pick, and it stays null when none was chosen, in which case imgUri.toString()
    // in save yields the string "null".
    private var imgUri: Uri? = null
    private var photoUri: Uri? = null
    private val REQUEST_TAKE_PHOTO = 1
    private val REQUEST_OPEN_ALBLUM = 2

    private var mType: Int = TYPE_ADD
    // An empty id marks a new record; any other value selects the load path in initData and the
    // update path in save.
    private var mId: String = ""
    private var mRecordBean: RecordBean? = null

    companion object {
        const val TYPE_ADD = 1
        const val TYPE_MODIFY = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_record)
        initView()
        initData()
    }

    private fun initView(){
        // A missing "type" extra falls back to TYPE_ADD.
        mType = intent.getIntExtra("type", TYPE_ADD)
        mId = judgeNull(intent.getStringExtra("id"))

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        iv_add_pic.setOnClickListener { showDialog() }
        iv_pic.setOnClickListener { showDialog() }
        layout_save.setOnClickListener { save() }
    }

    private fun initData(){
        // A new record leaves mRecordBean null, so the let block in save copies no id or time.
        if(mId.isNotEmpty()){
            mRecordBean = DaoUtil.findRecord(mId)
            bindData(mRecordBean)
        }
    }

    private fun bindData(bean: RecordBean?){
        // A null bean leaves the form empty, as for a new entry.
        if(bean == null) return

        // Keeping the stored uri lets save write the same picture back when the user picks no new
        // one.
        imgUri = Uri.parse(bean.img)
        Glide.with(this)
                .load(Uri.parse(bean.img))
                .placeholder(R.mipmap.bg_cat)
                .error(R.mipmap.bg_cat)
                .into(iv_pic)
        et_rizhi.setText(bean.content)
        // Puts the cursor after the last character of the loaded text.
        et_rizhi.setSelection(et_rizhi.text.toString().length)
        // Hides the add button once a picture shows; tapping iv_pic still opens the chooser to
        // replace it.
        iv_add_pic.visibility = View.GONE
    }

    private fun showDialog(){
        // Index 0 is the camera and index 1 is the gallery, following the order of this array.
        DialogUtil.showItemDialog(this,
            arrayOf(getString(R.string.take_photo), getString(R.string.alblum))) { position ->
            if (position == 0) {
                // RxPermissions emits true only when every requested permission is granted, so the
                // camera opens only with camera and storage access.
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe { granted -> if (granted) openTakePhoto() }
            } else if (position == 1) {
                RxPermissions(this).request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe { granted -> if (granted) openAlblum() }
            }
        }
    }

    /**拍照**/
    internal fun openTakePhoto() {
        val name = "{${System.currentTimeMillis()}}.jpg"
        // photoUri is set before the camera starts because the camera writes to EXTRA_OUTPUT and
        // returns no uri; onActivityResult takes it as imgUri only when a photo was taken.
        photoUri = FileUtils.getFileUri(this, name)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(captureIntent, REQUEST_TAKE_PHOTO)
    }

    internal fun openAlblum() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_OPEN_ALBLUM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ImagePath.getRealPathFromUri(this, imgUri)
        // A cancelled camera result leaves imgUri unchanged, so the earlier picture stays.
        if(requestCode==REQUEST_TAKE_PHOTO){
            if(resultCode == Activity.RESULT_OK){
                imgUri = photoUri
                if(imgUri != null){//图片
                    Glide.with(this)
                            .load(imgUri)
                            .into(iv_pic)
                    iv_add_pic.visibility = View.GONE
                }
            }
        }else if(requestCode == REQUEST_OPEN_ALBLUM){//相册
            if(resultCode == Activity.RESULT_OK){
                // A gallery result is taken only when it carries a uri that has a path; otherwise
                // nothing changes.
                if(null!=data && data.data != null && data.data!!.path != null){
                    imgUri = data.data
                    Glide.with(this)
                            .load(imgUri)
                            .into(iv_pic)
                    iv_add_pic.visibility = View.GONE
                }
            }
        }
    }

    private fun save(){
        // A null imgUri passes this check, so an entry can be saved without a picture; only a uri
        // with a null or empty path is rejected.
        if(imgUri != null){
            if(imgUri!!.path == null || imgUri!!.path!!.isEmpty()){
                toast(R.string.add_your_pic)
                return
            }
        }
        val content = et_rizhi.text.toString()
        // Empty text stops the save with a prompt.
        if(content.isEmpty()){
            toast(R.string.speak_sth)
            return
        }
        ImagePath.getRealPathFromUri(this, imgUri)
        val imgPath = imgUri.toString()
        val bean = RecordBean(judgeNull(imgPath), content)
        // An edit returns the stored record's id and time with its new picture and text.
        mRecordBean?.let { bean.id = it.id; bean.create_time = it.create_time }
        val data = Intent()
        data.putExtra("params", bean)
        if(mId.isEmpty()){
            DaoUtil.saveRecord(bean)
            toast(R.string.cat_record_saved)
        }else{
            // The loaded record is a managed Realm object, so its fields change inside a write
            // transaction; if no record was found, the ?. calls skip the update.
            App.mRealm.executeTransaction {
                mRecordBean?.img = judgeNull(imgPath)
                mRecordBean?.content = content
            }
            toast(R.string.cat_record_edit_saved)
            // The id goes back with the result so the caller can match the edited entry.
            data.putExtra("id", mId)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

}
