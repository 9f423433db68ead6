/*
 * Lists Award rows from the database-backed repository in a RecyclerView and lets the user add,
 * clear, search and delete rows. initData must run before initListener, because the listeners use
 * the lateinit CompositeDisposable, repository and adapter that it creates. Each database call
 * runs on the io scheduler and delivers results on the main thread. Every subscription goes into
 * one CompositeDisposable, which onDestroy clears.
 */
package com.welrovel.lanqingandroid.ui.activity

import android.content.Intent
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.talentshow_module.room.database.AppDataBase
import com.welrovel.talentshow_module.room.database.AwardListDataSourse
import com.welrovel.talentshow_module.room.database.AwardListRepository
import com.welrovel.talentshow_module.room.model.Award
import com.welrovel.lanqingandroid.util.ToastyUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class TextActivity : BaseActivity() {
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var awardListRepository: AwardListRepository
    private lateinit var adapter: TextQuikeAdapter
    override fun getLayoutId(): Int {
        return R.layout.parallax_activity
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every held subscription, so no pending callback touches the adapter
        // after the activity is gone.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

    override fun initData() {
        compositeDisposable = CompositeDisposable()
        adapter = TextQuikeAdapter(ArrayList<Award>())
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(LinearLayoutManager(mActivity))
        findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)
        // The repository wraps a data source, which wraps the award DAO of the database instance;
        // all listeners below go through it.
        awardListRepository = AwardListRepository.getInstance(AwardListDataSourse.getInstance(AppDataBase.getInstance(this).awardListDAO()))

        // Each list emitted by getallaward replaces the adapter's data wholesale, cast to
        // MutableList because setNewInstance takes one. subscribeOn puts the query on io wherever
        // it sits in the chain, while observeOn moves results to the main thread.
        compositeDisposable.add(awardListRepository.getallaward
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ awards ->
                adapter.setNewInstance(awards as MutableList<Award>) //设置新数据
            }) { throwable ->
            })
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.img_tran).setOnClickListener {
            val intent = Intent(mActivity, Text2Activity::class.java)
            // The shared-element name "app" pairs this image with a view of the same transition
            // name in the started activity for the scene animation.
            ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity!!, findViewById<ImageView>(R.id.img_tran), "app")
                .also {
                    startActivity(intent, it.toBundle())
                }
        }
        findViewById<AppCompatTextView>(R.id.tv_add).setOnClickListener {
            // The emitter only completes, so a successful insert logs just the completion "3333";
            // an exception thrown by insertAwards reaches the error log "2222" instead.
            compositeDisposable.add(Observable.create(ObservableOnSubscribe<Any> { emitter: ObservableEmitter<Any> ->
                val award = Award(0, UUID.randomUUID().toString() + "@gmail.com")
                awardListRepository.insertAwards(award)
                emitter.onComplete()
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { Log.d("=======>add", "1111") },
                    { Log.d("=======>add", "2222") }
                ) { Log.d("=======>add", "3333") }
            )
        }
        findViewById<AppCompatTextView>(R.id.tv_clean).setOnClickListener {
            // Same pattern as add: deleteAll runs on io, and only completion or error is logged.
            compositeDisposable.add(Observable.create(ObservableOnSubscribe<Any> { emitter: ObservableEmitter<Any> ->
                awardListRepository.deleteAll()
                emitter.onComplete()
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { Log.d("=======>clean", "1111") },
                    { Log.d("=======>clean", "2222") }
                ) { Log.d("=======>clean", "3333") }
            )
        }
        findViewById<AppCompatTextView>(R.id.tv_search).setOnClickListener {
            var id = 0

            // A blank field searches id 0, an entry such as "12" searches id 12, and a non-numeric
            // entry such as "abc" ends the click without any query.
            if (!findViewById<EditText>(R.id.et_id).text.toString().equals("")) {
                id = findViewById<EditText>(R.id.et_id).text.toString().toIntOrNull() ?: return@setOnClickListener
            }
            // On success the found result is toasted and logged; any error from findAward becomes
            // an error toast.
            compositeDisposable.add(awardListRepository.findAward(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ awards ->
                    ToastyUtil.showSuccess("找到啦啦" + awards)
                    Log.d("=======>search", awards.toString())
                }) { throwable ->
                    ToastyUtil.showError("未找到$throwable")
                    Log.d("=======>search", "throw")
                })
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_id) {
                
                compositeDisposable.add(Observable.create(ObservableOnSubscribe<Any> { emitter: ObservableEmitter<Any> ->
                    awardListRepository.deleteAward(this@TextActivity.adapter.data[position])
                    emitter.onComplete()
                })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { Log.d("=======>delete", "1111") },
                        { Log.d("=======>delete", "2222") }
                    ) { Log.d("=======>delete", "3333") }
                )
            }
        }
    }
}
