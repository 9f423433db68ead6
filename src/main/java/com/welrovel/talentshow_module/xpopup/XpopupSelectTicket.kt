/*
 * Lets the user pick how many tickets to spend on one composition, then sends the vote. onCreate
 * fills the adapter with fixed amounts, an all-tickets entry and a custom entry. Item taps and the
 * text watcher both set selectTicket, which the vote button checks against currentTicket before it
 * calls the vote API. An amount that is too large swaps this popup for XpopupNoTicket, and a
 * success posts VoteEvent on EventBus. The pending request lives in mCompositeDisposable, which
 * dismiss clears.
 */
package com.welrovel.talentshow_module.xpopup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.talentshow_module.adapter.SelectTicketAdapter
import com.welrovel.talentshow_module.bean.SelectTicketBean
import com.welrovel.talentshowmodule.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.xpopup_select_ticket.view.*
import org.greenrobot.eventbus.EventBus

class XpopupSelectTicket (context: Context, val compositionId: String, val currentTicket: Int = 0): CenterPopupView(context) {

    private lateinit var selectTicketAdapter: SelectTicketAdapter
    private var position: Int = 0  //选择投票的位置
    var selectTicket = 0         //需要为当前作品投票的票数

    override fun getImplLayoutId(): Int {
       return R.layout.xpopup_select_ticket
    }

    /**
     * Holds the in-flight vote request, so that dismiss can drop it before a late response touches
     * the closed popup. Unlike dispose, clear leaves the container able to accept new requests.
     */
    private val mCompositeDisposable = CompositeDisposable()
    override fun dismiss() {
        super.dismiss()
        if (!mCompositeDisposable.isDisposed){
            mCompositeDisposable.clear()
        }
    }
    override fun onCreate() {
        super.onCreate()
        selectTicketAdapter = SelectTicketAdapter(mutableListOf())
        val rv = findViewById<RecyclerView>(R.id.Rv_select_ticket) as RecyclerView
        rv.adapter = selectTicketAdapter
        // A fixed amount is reachable only when currentTicket covers it, so with currentTicket 25
        // only 10 and 20 can be picked. The all entry carries currentTicket as its id, and the
        // custom entry uses -1 as its marker.
        val tickets = listOf(
            SelectTicketBean(10, "10", currentTicket >= 10),
            SelectTicketBean(20, "20", currentTicket >= 20),
            SelectTicketBean(30, "30", currentTicket >= 30),
            SelectTicketBean(40, "40", currentTicket >= 40),
            SelectTicketBean(50, "50", currentTicket >= 50),
            SelectTicketBean(currentTicket, "全部", true),
            SelectTicketBean(-1, "自定义", true)
        )
        selectTicketAdapter.addData(tickets)
        selectTicketAdapter.setOnItemChildClickListener { adapter, view, _position ->
            if (view.id == R.id.atv_ticket_num) {
                // Taps on unreachable amounts are ignored, which leaves the previous selection and
                // selectTicket unchanged.
                if (!(adapter.data[_position] as SelectTicketBean).isReach) return@setOnItemChildClickListener
                position = _position
                // Clearing every flag first keeps exactly one entry selected.
                for (ticket in adapter.data) {
                    (ticket as SelectTicketBean).isSelect = false
                }
                (adapter.data[position] as SelectTicketBean).isSelect = true
                selectTicketAdapter.notifyDataSetChanged()

                // For the custom entry, selectTicket comes from the typed text, here and in the
                // text watcher below.
                if ((adapter.data[position] as SelectTicketBean).id == -1) {
                    et_input_ticket_num.visibility = View.VISIBLE
                    // Reselecting the custom entry reuses text that was already typed, so an
                    // earlier 35 counts at once without another edit.
                    selectTicket = parseCustomTicket(et_input_ticket_num.text?.toString() ?: "")
                    if (et_input_ticket_num.text != null) atv_ticket_num.text =
                        et_input_ticket_num.text.toString()

                } else {
                    et_input_ticket_num.visibility = View.GONE
                    atv_ticket_num.text =
                        (adapter.data[position] as SelectTicketBean).id.toString()
                    // For the all entry, this sets selectTicket to currentTicket.
                    selectTicket = (selectTicketAdapter.data[position] as SelectTicketBean).id
                }
            }
        }
        // Every edit recomputes selectTicket. For example, typing 15 shows 15 and sets it to 15,
        // while emptying the field sets it to 0.
        et_input_ticket_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    atv_ticket_num.text = "0"
                    selectTicket = 0
                } else {
                    atv_ticket_num.text = s.toString()
                    selectTicket = parseCustomTicket(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        atv_vote.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The check runs before any request is made. A typed amount too big for an Int
                // parses to Int.MAX_VALUE and so always lands here.
                if (selectTicket > currentTicket){
                    dismiss()
                    XPopup.Builder(context).asCustom(XpopupNoTicket(context)).show()
                    return
                }
                // The button stays disabled while the request runs, so repeated taps send no
                // duplicate votes. Every outcome except codes 0 and 1 re-enables it.
                atv_vote.isClickable = false
                mCompositeDisposable.add(
                    RetrofitManager.apiService.vote(compositionId, selectTicket)
                        .compose(RxManage.rxSchedulerObservableHelper())
                        .subscribe(Consumer<BaseResponseBean<String>> {
                            // Other response codes keep the popup open, show the message and
                            // allow another try.
                            when (it.code) {
                                0 -> {
                                    // Only code 0 posts VoteEvent, so listeners can refresh this
                                    // composition; code 1 closes the popup without posting it.
                                    EventBus.getDefault().post(VoteEvent(compositionId))
                                    dismiss()
                                    ToastyUtil.showToast(it.message)
                                }
                                1 -> {
                                    ToastyUtil.showToast(it.message)
                                    dismiss()
                                }
                                else -> {
                                    atv_vote.isClickable = true
                                    ToastyUtil.showToast(it.message)
                                }
                            }
                        }, Consumer {
                            atv_vote.isClickable = true
                            // Falls back to toString when the throwable has no message.
                            ToastyUtil.showToast(it.message ?: it.toString())
                        })
                )

            }
        })

    }
    /**
     * An empty text counts as 0; amounts too large for an Int exceed any currentTicket.
     */
    private fun parseCustomTicket(text: String): Int =
        if (text != "") text.toIntOrNull() ?: Int.MAX_VALUE else 0

    /**
     * Carries the id of the composition that was just voted on.
     */
    data class VoteEvent(val compositionId: String)

}
