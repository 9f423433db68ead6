/*
 * Sits in front of any IAwardListDataSourse and forwards each call to it with no caching, mapping
 * or checks, so callers depend only on the interface. One instance is kept in the companion
 * object.
 */
package com.welrovel.talentshow_module.room.database

import com.welrovel.talentshow_module.room.model.Award

import io.reactivex.Flowable
import io.reactivex.Single

class AwardListRepository(private val ids:IAwardListDataSourse) :IAwardListDataSourse{

    companion object{
        private var mInstance:AwardListRepository?=null
        /**
         * The first source given is kept; later calls return that instance even if they pass a
         * different source.
         */
        fun getInstance(sourse:IAwardListDataSourse):AwardListRepository{
            if (mInstance==null){
                mInstance= AwardListRepository(sourse)
            }
            return mInstance!!
        }

    }

    override fun getGetallaward(): Flowable<List<Award>> {
        return ids.getGetallaward()
    }

    override fun getLastAwards(): Single<List<Award>> {
        return ids.getLastAwards()
    }

    override fun insertAwards(awards: Award): Long? {
        return ids.insertAwards(awards)
    }

    override fun deleteAll() {
        ids.deleteAll()
    }

    override fun deleteAward(award: Award) {
        ids.deleteAward(award)
    }

    override fun findAward(id: Int): Single<Award> {
        return ids.findAward(id)
    }

    override fun findAward_Id(id: String): Single<Award> {
        return ids.findAward_Id(id)
    }
}
