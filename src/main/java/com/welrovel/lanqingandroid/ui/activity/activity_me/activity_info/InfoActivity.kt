/*
 * Shows the signed-in user's profile and lets it be edited. initData asks the presenter for the
 * profile and for upload credentials, and the replies arrive in getUserInfo and getVodStsForApp.
 * The returned InfoBean is kept in infobean as a working copy. Picker popups, InfoEvent posts and
 * the avatar upload callback each update both the on-screen text and that copy. Tapping finish
 * sends the copy as JSON; a success reply caches the icon and nickname in the "Config"
 * preferences, posts an "update_info" event and closes the screen. Every write to infobean checks
 * isInitialized, so edits made before the profile loads change only the view.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.github.ybq.android.spinkit.SpinKitView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.tools.PictureFileUtils
import com.lxj.xpopup.XPopup
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.ali_bean.AliTokenBean
import com.welrovel.lanqingandroid.bean.info_bean.InfoBean
import com.welrovel.lanqingandroid.bean.info_bean.ModInfoBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.info_contract.InfoContract
import com.welrovel.lanqingandroid.mvp.presenter.info_presenter.InfoPresenter
import com.welrovel.lanqingandroid.picturehelp.GlideEngine
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectAddressWheel
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectBirthday
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupSelectSex

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InfoActivity : BaseMvpActivity<InfoContract.View, InfoPresenter>(), View.OnClickListener, InfoContract.View, XpopupSelectSex.SelectSexListner, XpopupSelectBirthday.SelectBirthdayListner, XpopupSelectAddressWheel.SelectCityListner {
    /**
     * Assigned only in getUserInfo when the reply code is 0, so it stays uninitialized if that
     * request fails; every reader must test isInitialized first.
     */
    lateinit var infobean: InfoBean

    /**
     * Holds the last picked avatar; it is assigned in onActivityResult before its cutPath is read.
     */
    private lateinit var media: LocalMedia
    /**
     * Created in initData, then given credentials and callBack by init in getVodStsForApp.
     */
    private lateinit var uploader: VODUploadClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy so that updata receives InfoEvent posts only while
        // this screen exists.
        EventBus.getDefault().register(this)
        // The picker's cache directory is cleared only when write-storage permission is already
        // granted; no permission is requested here.
        if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(mActivity);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Closes the wait dialog that onActivityResult may have left showing if an upload was
        // still running when the screen closed.
        WaitDialog.dismiss()
    }

    /**
     * MAIN thread mode is needed because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updata(event: InfoEvent) {
        // The state string picks the field. For example, state "Intro" with message "hi" sets
        // tv_introduce and infobean.introduce to "hi". Any other state is ignored.
        when (event.state) {
            "NikeName" -> {
                val tv_name = findViewById<AppCompatTextView>(R.id.tv_name)
                tv_name.text = event.message
                if (this::infobean.isInitialized) {
                    infobean.nickName = event.message
                }
            }
            "Intro" -> {
                val tv_introduce = findViewById<AppCompatTextView>(R.id.tv_introduce)
                tv_introduce.text = event.message
                if (this::infobean.isInitialized) {
                    infobean.introduce = event.message
                }
            }
            else -> {
            }
        }
    }

    override fun createPresenter(): InfoPresenter {
        return InfoPresenter()
    }

    override fun initData() {
        val contentView = findViewById<LinearLayout>(R.id.content_view)
        // The content stays hidden until dismissLoading makes it visible and hides the spinner.
        contentView.visibility = View.GONE
        mPresenter?.getUserInfo()
        val token = SPUtils.getInstance("Config").getString("Token")
        // Only the first ten characters of the stored token are sent with the credential request.
        val tokens = token.substring(0, 10)
        mPresenter?.getVodStsForApp(tokens)
        // getVodStsForApp dereferences uploader, so the credential reply must be delivered after
        // this assignment runs.
        uploader = VODUploadClientImpl(applicationContext)
    }


    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_head).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_nikename).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_introduce).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_birthday).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_finish).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_nikename).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_sex).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_address).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            // Opens a single-image picker with a fixed 1:1 crop and a circular dimmed layer. The
            // result comes back to onActivityResult under request code 188.
            R.id.ll_head -> PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).apply {
                loadImageEngine(GlideEngine.createGlideEngine())
                isWeChatStyle(true)
                imageSpanCount(4)
                selectionMode(PictureConfig.SINGLE)
                isSingleDirectReturn(true)
                isCamera(true)
                enableCrop(true)
                circleDimmedLayer(true)
                rotateEnabled(false)// 是否可旋转图片
                scaleEnabled(true)// 是否可放大缩小图片
                showCropFrame(false)
                showCropGrid(false)
                withAspectRatio(1, 1)
                freeStyleCropEnabled(false)
                forResult(188)
            }
            R.id.rl_nikename -> {
                // Passes the currently displayed name under the key "nikeName" as the editor's
                // starting value.
                val intent = Intent(mActivity, ModInfoNameActivity::class.java)
                val tv_name = findViewById<AppCompatTextView>(R.id.tv_name)
                intent.putExtra("nikeName", tv_name.text.toString())
                startActivity(intent)
            }
            R.id.rl_introduce -> {
                // Passes the currently displayed introduction under the key "intro".
                val intent = Intent(mActivity, ModIntroActivity::class.java)
                val tv_introduce = findViewById<AppCompatTextView>(R.id.tv_introduce)
                intent.putExtra("intro", tv_introduce.text.toString())
                startActivity(intent)
            }
            // Each popup registers this activity as its listener, so its choice comes back through
            // selectSex, selectBirthday or selectCity.
            R.id.rl_sex -> XPopup.Builder(mActivity).asCustom(XpopupSelectSex(findViewById<AppCompatTextView>(R.id.tv_sex).text.toString(), mActivity).also { it.setSlectSex(this) }).show()
            R.id.rl_birthday -> XPopup.Builder(mActivity).asCustom(XpopupSelectBirthday(mActivity).also { it.setSlectBirthday(this) }).show()
            R.id.rl_address -> XPopup.Builder(mActivity).asCustom(XpopupSelectAddressWheel(mActivity).also { it.setSlectAddress(this) }).show()
            // Saving does nothing until the profile has loaded. The icon sent is the uploaded URL
            // only if an upload has already succeeded; otherwise it is the icon from the loaded
            // profile.
            R.id.tv_finish -> if (this::infobean.isInitialized) {
                val JSON = MediaType.parse("application/json; charset=utf-8")
                // ModInfoBean is built positionally from address, birthday, icon, introduce, sex
                // and nickName, so the argument order must match its constructor.
                val body: RequestBody = RequestBody.create(JSON, GsonUtils.toJson(ModInfoBean(infobean.address, infobean.birthday, infobean.icon, infobean.introduce, infobean.sex, infobean.nickName)))
                mPresenter?.postUserInfo(body)
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 188 matches the forResult code in onClick; other request codes and cancelled
                // results are ignored.
                188 -> {
                    val selectList = ArrayList<LocalMedia>()
                    selectList.addAll(PictureSelector.obtainMultipleResult(data))
                    // Single selection mode means the first element is the pick. cutPath is the
                    // cropped file, which is shown right away and also uploaded.
                    media = selectList.get(0)
                    GlideImageLoader.displayCircleImage(mActivity, media.cutPath, findViewById<ImageView>(R.id.img_head))
                    val vodInfo = VodInfo()
                    vodInfo.title = "head"
                    vodInfo.desc = "head"
                    vodInfo.cateId = 111
                    vodInfo.tags = mutableListOf<String>("head")
                    // The file is queued with a fixed title, description, category and tag, then
                    // started. The wait dialog shown next is dismissed by callBack on success or
                    // failure.
                    uploader.addFile(media.cutPath, vodInfo)
                    uploader.start()
                    WaitDialog.show(mActivity, "头像上传中")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_info
    }

    /**
     * These callbacks are handed to uploader.init. Success and failure both close the wait dialog,
     * but only success changes infobean.icon.
     */
    val callBack = object : VODUploadCallback() {
        override fun onUploadSucceed(info: UploadFileInfo?) {
            super.onUploadSucceed(info)
            Log.d("阿里上传回调信息", "上传完成回调 " + info?.`object` + " ")
            if (this@InfoActivity::infobean.isInitialized) {
                // The icon URL is the fixed prefix followed by the object key that the upload
                // reports.
                infobean.icon = "https://video.media-host.example/" + info?.`object`
            }
            WaitDialog.dismiss()
        }

        override fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {
            super.onUploadFailed(info, code, message)
            Log.d("阿里上传回调信息", "上传失败 失败码" + code + "  message:" + message)
            WaitDialog.dismiss()
            TipDialog.show(mActivity, "头像上传失败", TipDialog.TYPE.ERROR)
            // Removes the failed file from the client's list so that the next pick does not upload
            // it again.
            uploader.clearFiles()
        }

        override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {
            super.onUploadProgress(info, uploadedSize, totalSize)
            Log.d("阿里上传回调信息", "上传进度uploadedSize：" + uploadedSize + " totalSize：" + totalSize)
        }

        // An expired token is only passed to the base class; no new credentials are requested
        // here.
        override fun onUploadTokenExpired() {
            super.onUploadTokenExpired()
        }

        override fun onUploadRetry(code: String?, message: String?) {
            super.onUploadRetry(code, message)
            Log.d("阿里上传回调信息", "上传开始重试回调：code :" + code + "  message:" + message)
        }

        override fun onUploadRetryResume() {
            super.onUploadRetryResume()
            Log.d("阿里上传回调信息", "    上传结束重试，继续上传回调：")
        }

        override fun onUploadStarted(uploadFileInfo: UploadFileInfo?) {
            super.onUploadStarted(uploadFileInfo)
            Log.d("阿里上传回调信息", "开始上传回调")
        }
    }

    override fun getUserInfo(responseBean: BaseResponseBean<InfoBean>) {
        // Code 0 means success; any other code leaves the fields blank and infobean unset.
        if (responseBean.code == 0) {
            infobean = responseBean.data
            GlideImageLoader.displayCircleImage(mActivity, responseBean.data.icon, findViewById<ImageView>(R.id.img_head))
            findViewById<AppCompatTextView>(R.id.tv_name).text = responseBean.data.nickName
            findViewById<AppCompatTextView>(R.id.tv_introduce).text = responseBean.data.introduce
            findViewById<AppCompatTextView>(R.id.tv_sex).text = responseBean.data.sex
            findViewById<AppCompatTextView>(R.id.tv_birthday).text = responseBean.data.birthday
            findViewById<AppCompatTextView>(R.id.tv_address).text = responseBean.data.address
        }
    }

    override fun postUserInfo(responseBean: BaseResponseBean<InfoBean>) {
        if (responseBean.code == 0) {
            // The cached values come from the server reply, not from the local copy.
            SPUtils.getInstance("Config").put("headimgurl", responseBean.data.icon)
            SPUtils.getInstance("Config").put("nickname", responseBean.data.nickName)
            EventBus.getDefault().post(EventState("update_info"))
            finish()
        }
    }

    override fun getVodStsForApp(responseBean: AliTokenBean) {
        // The credentials from the reply and callBack are attached here; uploads started later use
        // them.
        uploader.init(responseBean.credentials.accessKeyId, responseBean.credentials.accessKeySecret, responseBean.credentials.securityToken, responseBean.credentials.expiration, callBack)
    }

    /**
     * Called by the presenter framework; swaps the spinner for the content.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        val spinKit = findViewById<SpinKitView>(R.id.spin_kit)
        spinKit.visibility = View.INVISIBLE
        val contentView = findViewById<LinearLayout>(R.id.content_view)
        contentView.visibility = View.VISIBLE
    }

    /**
     * Each popup callback updates the label and, once the profile has loaded, the matching
     * infobean field that finish will send.
     */
    override fun selectSex(sex: String) {
        findViewById<AppCompatTextView>(R.id.tv_sex).text = sex
        if (this::infobean.isInitialized) {
            infobean.sex = sex
        }
    }

    override fun selectBirthday(birthday: String) {
        findViewById<AppCompatTextView>(R.id.tv_birthday).text = birthday
        if (this::infobean.isInitialized) {
            infobean.birthday = birthday
        }
    }

    override fun selectCity(address: String) {
        findViewById<AppCompatTextView>(R.id.tv_address).text = address
        if (this::infobean.isInitialized) {
            infobean.address = address
        }
    }
}
