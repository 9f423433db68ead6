/*
 * Lists the award storage operations that both the DAO-backed source and the repository implement,
 * so either can stand in for the other.
 */
package com.welrovel.talentshow_module.room.database

import com.welrovel.talentshow_module.room.model.Award

import io.reactivex.Flowable
import io.reactivex.Single

interface IAwardListDataSourse {

    fun getGetallaward(): Flowable<List<Award>>

    fun getLastAwards(): Single<List<Award>>

    fun insertAwards(awards: Award):Long?

    //清空整个表
     fun deleteAll()

    //删除
    fun deleteAward(award: Award)

    //查找
    fun findAward(id:Int):Single<Award>

    //查找
    fun findAward_Id(id:String):Single<Award>
}
