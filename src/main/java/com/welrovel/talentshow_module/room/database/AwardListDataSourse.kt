/*
 * Implements the award data source by forwarding each call unchanged to the Room DAO it wraps, and
 * keeps one process-wide instance. Reads come back as the DAO's Flowable or Single, while insert
 * and delete calls block the caller until the DAO returns.
 */
package com.welrovel.talentshow_module.room.database

import com.welrovel.talentshow_module.room.dao.AwardListDAO
import com.welrovel.talentshow_module.room.model.Award

import io.reactivex.Flowable
import io.reactivex.Single

class AwardListDataSourse(private val awardDAO: AwardListDAO):IAwardListDataSourse {

    companion object{
        private var mInstance:AwardListDataSourse?=null
        /**
         * Only the first DAO passed is used; later calls return the cached instance and ignore
         * their argument.
         */
        fun getInstance(awardDAO: AwardListDAO):AwardListDataSourse{
            if (mInstance==null){
                mInstance= AwardListDataSourse(awardDAO)
            }
            return mInstance!!
        }
    }

    override fun getGetallaward(): Flowable<List<Award>> {
        return awardDAO.getGetAllAwards()
    }

    override fun getLastAwards(): Single<List<Award>> {
        return awardDAO.getLastAwards()
    }

    override fun insertAwards(awards: Award): Long? {
        return awardDAO.insertAwards(awards)
    }

    override fun deleteAll() {
        awardDAO.deleteAll()
    }

    override fun deleteAward(award: Award) {
        awardDAO.deleteAward(award)
    }

    override fun findAward(id: Int): Single<Award> {
        return awardDAO.findAward(id)
    }

    override fun findAward_Id(id: String): Single<Award> {
        return awardDAO.findAward_Id(id)
    }

}
