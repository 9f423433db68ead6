/*
 * Hosts the communication section as a two-page pager with a tab strip. On lazy load it creates
 * the chat and find-student fragments, pairs them with their titles in a TabLayoutAdapter,
 * attaches that adapter to the pager and then binds the tab strip to the pager.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_communication

import androidx.fragment.app.Fragment

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_communication.*

class TenantCommunicationFragment:BaseFragment() {

    companion object{
        fun newInstance():TenantCommunicationFragment{
            return TenantCommunicationFragment()
        }
    }

   lateinit var  adapter: TabLayoutAdapter
   lateinit var listfragment: MutableList<Fragment>
   // Titles pair with listfragment by index: "聊天" labels the chat page and "找学员" labels the
   // find-student page, so both lists must keep the same order and length.
   val taglist: List<String> = listOf("聊天", "找学员")


    override fun getLayoutId(): Int {
        return R.layout.fragment_communication
    }

    override fun lazyLoad() {
        listfragment = ArrayList()
        listfragment.add(TenantChatFragment.newInstance())
        listfragment.add(TenantFindStudentFragment.newInstance())

        // childFragmentManager makes this fragment the owner of both pages.
        adapter = TabLayoutAdapter(childFragmentManager, listfragment, taglist)
        viewpager.adapter = adapter
        tablayout.setViewPager(viewpager)
    }


}
