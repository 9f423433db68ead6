/*
 * Lets a user submit a talent-show entry: choose an age, write an introduction, pick images or one
 * video, and optionally attach an organization and a teacher. On start the presenter loads the
 * show details and short-lived upload credentials. Those credentials set up the image uploader and
 * are also kept for building the video upload session. On submit, the media type of the first
 * selected item picks the path. Images upload one by one through VODUploadClient, and once every
 * file has reported success their addresses are posted as one work record. A video uploads with
 * its extracted first frame through VODSVideoUploadClient, and only the returned video id is
 * posted. Organization and teacher arrive by EventBus, and they are sent only while the panel
 * showing them is visible.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_talentshow.talentshow_upload

import com.alibaba.android.arouter.facade.annotation.Route
import com.welrovel.basemodule.common.ArouterCommon
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.tools.PictureFileUtils
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.GuessOrganizationAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.UploadWorkView
import com.welrovel.lanqingandroid.bean.UploadWorkViewVideo
import com.welrovel.lanqingandroid.bean.ali_bean.AliTokenBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.GetUpLoadDetailBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.OtBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.StoreSimpleView
import com.welrovel.lanqingandroid.bean.talentshow_bean.UploadTalentshowBean
import com.welrovel.lanqingandroid.bean.teacher_bean.SelectTeacherBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.UpLoadTalentShowContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.UpLoadTalentShowPresenter
import com.welrovel.lanqingandroid.picturehelp.FullyGridLayoutManager
import com.welrovel.lanqingandroid.picturehelp.GlideEngine
import com.welrovel.lanqingandroid.picturehelp.GridImageAdapter
import com.welrovel.lanqingandroid.picturehelp.PictureSelectTheme
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.MyUtil
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectAgeWheel
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog

import kotlinx.android.synthetic.main.activity_talentshow_upload.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Opened by route; the caller supplies the COMPETITION string extra, which is read for the detail
 * request and again for both submit bodies.
 */
@Route(path = ArouterCommon.talentshow_upload)
class TalentshowUpLoadActivity : BaseMvpActivity<UpLoadTalentShowContract.View, UpLoadTalentShowPresenter>(), UpLoadTalentShowContract.View, View.OnClickListener, XpopupSelectAgeWheel.SelectAgeItemListner, XpopupCommonDialog.SelectSubmitListner {
    /**
     * Holds the suggested organizations from enterUploadTalentShow; a child click on a row opens
     * SelectTeacherActivity for that organization.
     */
    private lateinit var guessAdapter: GuessOrganizationAdapter
    /**
     * Assigned only in getOt, and read when building a submit body only while ll_show_ot is
     * visible.
     */
    lateinit var selectTeacher: SelectTeacherBean

    //TODO 图片==========================
    private lateinit var aliUpLoad: AliTokenBean
    /**
     * Image queue uploader, created in initData and initialised with credentials and the image
     * callback in getVodStsForApp, which must run before start() is called.
     */
    private lateinit var uploader: VODUploadClient
    /**
     * Short-video client, created and initialised in initData and released in onDestroy.
     */
    private lateinit var uploaderVideo: VODSVideoUploadClient
    /**
     * Upper bound of items handed to the picker; videos are separately capped at one.
     */
    private var maxselectNum = 9
    lateinit var adapter: GridImageAdapter
    /**
     * Current picker result. It is restored from saved state and replaced in onActivityResult. Its
     * first item decides the upload path, and its size is the count the image callback waits for
     * before posting.
     */
    private var selectList: List<LocalMedia> = mutableListOf()


    /**
     * Assigned in getOt; tv_change_teacher only reacts once this is set.
     */
    lateinit var selectOrganization: StoreSimpleView

    //TODO 选择年龄
    private var age = -1

    //TODO 上传图片的路径
    private var upPhotoList = mutableListOf<String>()

    //TODO 上传视频的首帧
    private lateinit var imagePath:String

    override fun createPresenter(): UpLoadTalentShowPresenter {
        return UpLoadTalentShowPresenter()
    }

    /**
     * On each touch-down, hides the keyboard when ViewUtil judges the touch to be outside the
     * focused view; the event is still dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (ViewUtil.isShouldHideKeyboard(v, it)) {
                    ViewUtil.hideKeyboard(v?.windowToken, mActivity as Activity)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Saves the grid's list and the frame path under the keys onCreate reads back; the
     * isInitialized checks stop a lateinit field from being read before initData or a video pick
     * has set it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::adapter.isInitialized) {
            val selectList = adapter.list
            outState.putParcelableArrayList("selectorList", selectList as ArrayList<out Parcelable>)
        }
        if (::imagePath.isInitialized) {
            outState.putString("imagePath", imagePath)
        }
    }

    /**
     * On recreation, restores the selection and frame path. On a fresh start, clears the picker's
     * cache directory, but only when storage write permission is already granted. Registers for
     * the OtBean event; onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            selectList =
                savedInstanceState.getParcelableArrayList<LocalMedia>("selectorList")!!
            savedInstanceState.getString("imagePath")?.let { imagePath = it }
        } else {
            if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PictureFileUtils.deleteAllCacheDirFile(mActivity)
            }
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters from EventBus, closes any wait dialog still showing, and releases the video
     * client only if initData created it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        WaitDialog.dismiss()
        if (::uploaderVideo.isInitialized) {
            uploaderVideo.release()
        }
    }

    /**
     * Receives the organization and teacher chosen on the selection screens, on the main thread.
     * Both fields are assigned just before the check, so once the assignments succeed the panel is
     * filled and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOt(bean: OtBean) {
        selectTeacher = bean.selectteacherbean
        selectOrganization = bean.storesimpleview
        if(::selectOrganization.isInitialized && ::selectTeacher.isInitialized ){
            showUpdateOtInfo(selectOrganization,selectTeacher)
        }

    }

    /**
     * The chosen organization/teacher panel stays hidden until getOt fills it; its visibility
     * later decides whether their ids are sent.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ll_show_ot.visibility = GONE
    }

    /**
     * Routes every button to onClick; the suggestion list's child click opens the teacher picker
     * for the organization at that position.
     */
    override fun initListener() {
        super.initListener()
        ll_select_age.setOnClickListener(this)
        img_select_organization.setOnClickListener(this)
        tv_change_teacher.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        img_back.setOnClickListener(this)
        img_close_organization.setOnClickListener(this)
        guessAdapter.setOnItemChildClickListener { adapter, view, position ->

            startActivity(
                Intent(
                    mActivity,
                    SelectTeacherActivity::class.java
                ).putExtra("ORGANIZATION", guessAdapter.data[position])
            )
        }
    }

    /**
     * Builds the suggestion list and asks the presenter for the show details. It then requests
     * storage permission and creates both uploaders. It sets up a three-column image grid with 8dp
     * spacing and asks for upload credentials.
     */
    override fun initData() {
        guessAdapter = GuessOrganizationAdapter(mutableListOf())
        Rv_guess.layoutManager = LinearLayoutManager(mActivity)
        Rv_guess.adapter = guessAdapter
        mPresenter?.let {
            val competition = intent.getStringExtra("COMPETITION")
            it.enterUploadTalentShow(competition)
        }

        var rxPermissions = RxPermissions(mActivity)
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe()
        uploader = VODUploadClientImpl(applicationContext)
        uploaderVideo = VODSVideoUploadClientImpl(applicationContext)
        uploaderVideo.init()
        val manager = FullyGridLayoutManager(
            mActivity,
            3,
            GridLayoutManager.VERTICAL, false
        )
        Rv.setLayoutManager(manager)
        // 设置条目间距
        Rv.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dip2px(this, 8f),
                false
            )
        )
        adapter = GridImageAdapter(this@TalentshowUpLoadActivity,onAddPicClickListener)
        adapter.setList(selectList)
        Rv.setAdapter(adapter)
        mPresenter?.let {
            // Sends only the first ten characters of the stored Token from the Config preferences;
            // substring needs the stored value to be at least that long.
            val token = SPUtils.getInstance("Config").getString("Token").substring(0, 10);
            it.getVodStsForApp(token)
        }
        // Tapping a grid item previews it: images open the external preview at that index over the
        // whole selection, and a video is played from its path.
        adapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                val media = selectList[position]
                when (PictureMimeType.getMimeType(media.mimeType)) {
                    PictureConfig.TYPE_IMAGE ->                         // 预览图片
                        PictureSelector.create(this@TalentshowUpLoadActivity).themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            ).isNotPreviewDownload(false)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList)

                    PictureConfig.TYPE_VIDEO ->                         // 预览视频
                        PictureSelector.create(this@TalentshowUpLoadActivity).externalPictureVideo(media.path)
                }
            }
        })

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Asks for confirmation before leaving; the confirm button reaches selectSubmit, which
            // finishes the activity.
            R.id.img_back -> {
                val builder = XPopup.Builder(mActivity)
                val commonDialog =
                    XpopupCommonDialog(
                        "是否退出当前编辑?",
                        "退出",
                        "再想想",
                        mActivity
                    )
                commonDialog.setSlectSubmit(this)
                builder.asCustom(commonDialog).show()


            }
            // Only swaps panel visibility; the chosen fields keep their values, but submit bodies
            // skip them while the panel is hidden.
            R.id.img_close_organization -> {
                //TODO 删除当前选择的机构和老师
                deleteOtInfo()
            }
            R.id.ll_select_age -> {
                var builder = XPopup.Builder(mActivity)
                var xpopupSelectAgeWheel = XpopupSelectAgeWheel(mActivity)
                xpopupSelectAgeWheel.setSlectItem(this)
                builder.asCustom(xpopupSelectAgeWheel).show()
            }
            R.id.img_select_organization -> {
                startActivity(Intent(mActivity, SelectOrganizationActivity::class.java))
            }
            // Does nothing until an organization has been chosen, since the teacher list is opened
            // for that organization.
            R.id.tv_change_teacher -> {
                if (::selectOrganization.isInitialized) {
                    startActivity(
                        Intent(
                            mActivity,
                            SelectTeacherActivity::class.java
                        ).putExtra("ORGANIZATION", selectOrganization)
                    )
                }

            }
            // Validates in order (age chosen, introduction non-empty, at least one item) and shows
            // a toast for the first check that fails.
            R.id.tv_submit -> {
                if (age == -1) {
                    ToastyUtil.showToast("请选择年龄")
                    return
                }
                if (et_commit.text.toString() == "") {
                    ToastyUtil.showToast("请输入作品介绍")
                    return
                }


                //TODO 开始上传
                if (selectList.isEmpty()) {
                    ToastyUtil.showToast("请添加视频或图片")
                } else {
                    // Only the first item's type is checked, and the whole selection follows that
                    // branch.
                    when (PictureMimeType.getMimeType(
                        selectList.get(
                            0
                        ).mimeType
                    )) {
                        PictureConfig.TYPE_VIDEO -> {
                            // The video session is built directly from aliUpLoad, so without
                            // credentials the user is asked to retry later.
                            if (!::aliUpLoad.isInitialized) {
                                ToastyUtil.showToast("请稍后重试")
                                return
                            }
                            upLoadVideo()
                        }
                        PictureConfig.TYPE_IMAGE -> {
                            upLoadImage()

                        }

                    }
                    // Shown after either upload starts; the success and failure callbacks,
                    // upLoadWorkView, or onDestroy dismiss it.
                    WaitDialog.show(mActivity, "上传中,请稍后")


                }

            }
        }
    }

    /**
     * Opens the picker with the current selection preselected. It allows images and video, at most
     * 9 items and 1 video, with compressed images. The Android Q sandbox copy it enables fills
     * androidQToPath, used later. Request code 188 is matched in onActivityResult.
     */
    private val onAddPicClickListener: GridImageAdapter.onAddPicClickListener =
        object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                // 进入相册
                PictureSelector.create(this@TalentshowUpLoadActivity)
                    .openGallery(PictureMimeType.ofAll()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                    .setPictureStyle(
                        PictureSelectTheme.getThemeStyle(
                            mActivity, PictureParameterStyle()
                        )
                    ) // 动态自定义相册主题
                    .setLanguage(-1) // 设置语言
                    .isUseCustomCamera(false) // 是否使用自定义相机
                    .maxSelectNum(maxselectNum) // 最大图片选择数量
                    .minSelectNum(1) // 最小选择数量
                    .imageSpanCount(4) // 每行显示个数
                    .compress(true) // 是否压缩
                    .compressQuality(80) // 图片压缩后输出质量 0~ 100
                    .previewImage(true) // 是否可预览图片
                    .previewVideo(true) // 是否可预览视频
                    .isAndroidQTransform(true) // 是否需要处理Android Q 拷贝至应用沙盒的操作
                    .openClickSound(false) // 是否开启点击声音
                    .selectionMedia(selectList) // 是否传入已选图片
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .forResult(188) // 设置作为startActivityForResult(forResult)的请求码，值在onActivityResult中获取
            }
        }

    /**
     * For request 188 with RESULT_OK, replaces the selection and refreshes the grid. When the
     * first item is a video, it also extracts a frame to a file for use as the cover image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            // 结果回调
            if (requestCode == 188) {
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                this.selectList = selectList
                adapter.setList(this.selectList)
                adapter.notifyDataSetChanged()
                if (!selectList.isEmpty()) {
                    val mimeType = PictureMimeType.getMimeType(selectList[0].mimeType)
                    if (mimeType == PictureConfig.TYPE_VIDEO) {
                        val retriever = MediaMetadataRetriever()
                        // On Q and above the sandbox copy is read and written with bitmap2File;
                        // below Q the original path and bitmap2FileM are used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            retriever.setDataSource(selectList[0].androidQToPath)
                            // getFrameAtTime takes microseconds, so 1 with OPTION_CLOSEST_SYNC
                            // returns the sync frame nearest the very start. When it returns null,
                            // imagePath keeps its previous value or stays unset.
                            retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let {
                                imagePath = MyUtil.bitmap2File(mContext, it)?.path!!
                            }
                        } else {
                            retriever.setDataSource(selectList[0].path)
                            retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let {
                                imagePath = MyUtil.bitmap2FileM(mContext, it)?.path!!
                            }


                        }
                        retriever.release()

                    }
                }
            }
        }
    }

    /**
     * On code 0 shows the show name, and reveals the suggestion list only when the server returned
     * at least one organization.
     */
    override fun enterUploadTalentShow(responseBean: BaseResponseBean<GetUpLoadDetailBean>) {
        if (responseBean.code == 0) {
            tv_talentShowName.text = responseBean.data.talentShowName
            if (responseBean.data.storeSimpleViews.isNotEmpty()) {
                ll_guess.visibility = VISIBLE
                guessAdapter.setNewInstance(responseBean.data.storeSimpleViews as MutableList<StoreSimpleView>)
            }
        }
    }

    /**
     * Code 0 confirms and closes the screen. Code 1 shows an error and keeps the screen open with
     * the selection intact, so the user can submit again.
     */
    override fun upLoadWorkView(responseBean: BaseResponseBean<UploadTalentshowBean>) {
        when (responseBean.code) {
            0 -> {
                ToastyUtil.showToast(responseBean.message)
                WaitDialog.dismiss()
                finish()
            }
            1 -> {
                WaitDialog.dismiss()
                TipDialog.show(mActivity, "上传失败", TipDialog.TYPE.ERROR);
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    /**
     * Replaces the suggestion list with a panel showing the chosen organization's logo, name and
     * address and the teacher's photo, name and introduction.
     */
    private fun showUpdateOtInfo(selectOrganization: StoreSimpleView, selectTeacher: SelectTeacherBean) {
        //TODO 设置机构和老师
        ll_show_ot.visibility = VISIBLE
        ll_guess.visibility = GONE
        GlideImageLoader.displayImage(mActivity, selectOrganization.logo, img_organization)
        tv_organization_name.text = selectOrganization.name
        tv_address.text = selectOrganization.address
        GlideImageLoader.displayImage(mActivity, selectTeacher.photo, img_teacher)
        tv_teacher_name.text = selectTeacher.realName
        tv_des.text = selectTeacher.briefIntroduction
    }

    /**
     * Restores the suggestion list so another organization can be picked.
     */
    private fun deleteOtInfo() {
        ll_show_ot.visibility = GONE
        ll_guess.visibility = VISIBLE

    }

    /**
     * Keeps the whole response for the video session and starts the image uploader with the same
     * access key, secret, security token and expiration.
     */
    override fun getVodStsForApp(responseBean: AliTokenBean) {
        aliUpLoad = responseBean
        uploader.init(
            responseBean.credentials.accessKeyId,
            responseBean.credentials.accessKeySecret,
            responseBean.credentials.securityToken,
            responseBean.credentials.expiration,
            callback
        )
    }

    /**
     * The wheel's position is stored as the age itself, so position 5 submits age 5; the text
     * turns black to mark a chosen value.
     */
    override fun selectAgeItem(position: Int) {
        age = position
        tv_age.text = position.toString()
        tv_age.setTextColor(Color.BLACK)
    }

    /**
     * Posts the work record for a video, carrying the id returned by the upload. Organization and
     * teacher ids are sent only while their panel is visible, and as empty strings otherwise.
     */
    private fun uoloadVideo(video: String) {
        val uploadWorkViewVideo = UploadWorkViewVideo(
            age,
            et_commit.text.toString(),
            if (ll_show_ot.visibility == VISIBLE) selectOrganization.id else "",
            intent.getStringExtra("COMPETITION"),
            if (ll_show_ot.visibility == VISIBLE) selectTeacher.id else "",
            video
        )
        // Serialised to JSON with Gson and sent with a UTF-8 JSON content type.
        val  RequsetVideoBody =RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            GsonUtils.toJson(uploadWorkViewVideo)
        )
        mPresenter?.let {
            it.upLoadWorkView(RequsetVideoBody)
        }

    }

    /**
     * Posts the work record for images with every collected address, and the same visibility rule
     * for organization and teacher.
     */
    private fun uploadInfoPhoto() {
        val uploadWork = UploadWorkView(
            age,
            et_commit.text.toString(),
            upPhotoList,
            if (ll_show_ot.visibility == VISIBLE) selectOrganization.id else "",
            intent.getStringExtra("COMPETITION"),
            if (ll_show_ot.visibility == VISIBLE) selectTeacher.id else "",
            ""
        )
        Log.d("=====>", "图片")
        val  RequsetBodyPhoto =RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            GsonUtils.toJson(uploadWork)
        )
        mPresenter?.let {
            it.upLoadWorkView(RequsetBodyPhoto)
        }
        // Safe to clear here because toJson has already serialised the list into the request body,
        // so the posted addresses are unaffected.
        upPhotoList.clear()

    }


    // 上传本地图片文件
    private fun upLoadImage() {
        upPhotoList.clear()

        for (media in selectList) {
            val videoInfo = VodInfo()
            videoInfo.title = "11111"
            videoInfo.desc = "描述.11111"
            videoInfo.cateId = 111
            videoInfo.tags = mutableListOf("11111")
            var filePath = ""
            // Q and above upload the sandbox copy made by the picker; older versions upload the
            // original path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                filePath = media.androidQToPath
                uploader.addFile(filePath, videoInfo)
            } else {
                Log.d("=========>xiaomi", media.path)
                uploader.addFile(media.path, videoInfo)
            }
        }
        uploader.start()
    }

    // 上传视频及其首帧图片
    private fun upLoadVideo() {
        val vodHttpClientConfig = VodHttpClientConfig.Builder()
            .setMaxRetryCount(2)
            .setConnectionTimeout(15000)
            .setSocketTimeout(15000)
            .build()
        val svideoInfo = SvideoInfo()
        svideoInfo.title = "1"
        svideoInfo.desc = "1"
        svideoInfo.cateId = 1
        val videoPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) selectList[0].androidQToPath else selectList[0].path
        val vodSessionCreateInfo = VodSessionCreateInfo.Builder()
            .setImagePath(imagePath)
            .setVideoPath(videoPath)
            .setAccessKeyId(aliUpLoad.credentials.accessKeyId)
            .setAccessKeySecret(aliUpLoad.credentials.accessKeySecret)
            .setSecurityToken(aliUpLoad.credentials.securityToken)
            .setExpriedTime(aliUpLoad.credentials.expiration)
            .setRequestID(aliUpLoad.requestId)
            .setIsTranscode(true)
            .setSvideoInfo(svideoInfo)
            .setVodHttpClientConfig(vodHttpClientConfig)
            .build()
        uploaderVideo.uploadWithVideoAndImg(vodSessionCreateInfo, callBackVideo)
    }

    //视频上传回调
    val callBackVideo: VODSVideoUploadCallback = object : VODSVideoUploadCallback {
        // 上传成功回调，上传地址videoId与imageUrl
        override fun onUploadSucceed(videoid: String, imageurl: String) {
            uoloadVideo(videoid)
            Log.d("阿里上传回调信息", "video$videoid   imageurl$imageurl")
        }

        // 上传失败回调
        override fun onUploadFailed(videoId: String, imageUrl: String) {
            Log.d("阿里上传回调信息", "onUploadFailed    $videoId        $imageUrl ")
            uploaderVideo.cancel();
            WaitDialog.dismiss()
            TipDialog.show(mActivity, "上传失败", TipDialog.TYPE.ERROR);
        }

        // 上传进度回调
        override fun onUploadProgress(uploadedSize: Long, totalSize: Long) {

            Log.d("Progress", "当前进度:" + uploadedSize + "  总大小:" + totalSize + " ")
        }

        //令牌过期
        override fun onSTSTokenExpried() {
            Log.d("阿里上传回调信息", "onSTSTokenExpried ")
        }

        //上传过程中错误重试回调
        override fun onUploadRetry(videoId: String, imageUrl: String) {
            Log.d("阿里上传回调信息", "onUploadRetry  ")
        }

        // 重试结束，继续上传回调
        override fun onUploadRetryResume() {
            Log.d("阿里上传回调信息", "onUploadRetryResume")

        }


    }

    //图片上传回调
    val callback: VODUploadCallback = object : VODUploadCallback() {

        override fun onUploadSucceed(info: UploadFileInfo?) {
            super.onUploadSucceed(info)
            Log.d("阿里上传回调信息", "上传完成回调 " + info?.`object` + " ")
            this@TalentshowUpLoadActivity.upPhotoList.add("https://video.media-host.example/${info?.`object`}")
            if (upPhotoList.size == selectList.size) {
                uploadInfoPhoto();
            }

        }

        override fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {
            super.onUploadFailed(info, code, message)
            Log.d("阿里上传回调信息", "上传失败" + " 失败码" + code)
            // Drops the files still queued in the client, so a later submit queues the selection
            // again from an empty queue.
            uploader.clearFiles()
            WaitDialog.dismiss()
            TipDialog.show(mActivity, "上传失败", TipDialog.TYPE.ERROR);
        }

        override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {
            super.onUploadProgress(info, uploadedSize, totalSize)
            Log.d(
                "阿里上传回调信息",
                "上传进度" + "uploadedSize：" + uploadedSize + " totalSize：" + totalSize
            )

        }

        override fun onUploadTokenExpired() {
            super.onUploadTokenExpired()
        }

        override fun onUploadRetry(code: String?, message: String?) {
            super.onUploadRetry(code, message)
            Log.d(
                "阿里上传回调信息",
                "上传开始重试回调：" + "code :" + code + "  message:" + message
            )
        }

        override fun onUploadRetryResume() {
            super.onUploadRetryResume()
            Log.d("阿里上传回调信息", "    " + "上传结束重试，继续上传回调：")
        }

        override fun onUploadStarted(uploadFileInfo: UploadFileInfo?) {
            super.onUploadStarted(uploadFileInfo)
            Log.d("阿里上传回调信息", "开始上传回调")
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_talentshow_upload
    }

    /**
     * Confirm action of the exit dialog opened from the back button or the back key.
     */
    override fun selectSubmit() {
        finish()
    }

    /**
     * Catches the back key on key-up, shows the same exit confirmation, and returns true so the
     * default back handling does not run; other keys go to the base class.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val builder = XPopup.Builder(mActivity)
            val commonDialog =
                XpopupCommonDialog("是否退出当前编辑?", "退出", "再想想", mActivity)
            commonDialog.setSlectSubmit(this)
            builder.asCustom(commonDialog).show()
            return true
        } else {
            return super.onKeyUp(keyCode, event)
        }
    }

}
