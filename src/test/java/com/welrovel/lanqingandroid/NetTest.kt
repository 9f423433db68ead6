/*
 * Drives FeedBackPresenter against a fresh test server started in @Before. The recording View
 * turns each call it cares about into a string, in order, so the tests can compare the exact
 * sequence; showLoading, showContent and showError are not recorded.
 */
package com.welrovel.lanqingandroid

import com.blankj.utilcode.util.SPUtils
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.info_contract.FeedBackContract
import com.welrovel.lanqingandroid.mvp.presenter.info_presenter.FeedBackPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** A presenter's request through RetrofitManager to the server, and its failures through ExceptionHandle. */
@RunWith(RobolectricTestRunner::class)
class NetTest {
    private class View : FeedBackContract.View {
        val seen = mutableListOf<String>()
        override fun feedback(responseBean: BaseResponseBean<String>) { seen += "feedback ${responseBean.code} ${responseBean.message}" }
        override fun showLoading() {}
        override fun dismissLoading() { seen += "dismissLoading" }
        override fun showContent() {}
        override fun showError() {}
        override fun showNoNetwork() { seen += "showNoNetwork" }
        override fun showErrorMsg(msg: String) { seen += "showErrorMsg $msg" }
        override fun tokenFailure() { seen += "tokenFailure" }
    }

    private fun send(text: String): View {
        val view = View()
        FeedBackPresenter().apply { attachView(view) }.feedback(text)
        // Waits past dismissLoading: only a result entry such as feedback, tokenFailure or
        // showErrorMsg ends the wait, within waitFor's default 5 seconds.
        TestApp.waitFor("an answer") { view.seen.any { !it.startsWith("dismiss") } }
        return view
    }

    @Before
    fun server() = TestApp.startServer()

    @Test
    fun answerReachesTheViewWithTheStoredToken() {
        TestApp.login()
        assertEquals(listOf("feedback 0 感谢您的反馈"), send("希望多一些编程课").seen)
    }

    @Test
    fun rejectedTokenAndLostNetworkReachTheView() {
        // No login is done in this test, so the server rejects the request with 401, which
        // ExceptionHandle turns into tokenFailure after dismissLoading.
        assertEquals(listOf("dismissLoading", "tokenFailure"), send("没有登录").seen)

        // Opens a free port and closes it at once, so nothing listens there and the connection
        // fails; RetrofitManager builds a new Retrofit for the changed baseUrl. containsAll is
        // used because dismissLoading also lands in the list.
        val closedPort = ServerSocket(0).use { it.localPort }
        SPUtils.getInstance("Setting").put("baseUrl", "http://127.0.0.1:$closedPort/")
        val seen = send("断网").seen
        assertTrue(seen.toString(), seen.containsAll(listOf("showNoNetwork", "showErrorMsg 网络连接失败，请检查网络")))
    }
}
