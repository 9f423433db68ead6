/*
 * Declares the Room queries over the Award table, and Room generates their implementation. Reads
 * return an RxJava Flowable or Single, while writes run directly on the calling thread.
 */
package com.welrovel.talentshow_module.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.welrovel.talentshow_module.room.model.Award

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface AwardListDAO {
    @Query("SELECT * FROM Award")
    fun getGetAllAwards():Flowable<List<Award>>

    @Query("SELECT * FROM Award ORDER BY id DESC")
    fun getLastAwards():Single<List<Award>>

    @Insert
    fun insertAwards(award: Award):Long?

    //清空整个表
    @Query("DELETE FROM Award")
    fun deleteAll()

    //删除
    @Delete
    fun deleteAward(award: Award)
    //查找
    @Query("SELECT * FROM Award WHERE id=:id")
    fun findAward(id:Int):Single<Award>

    //查找
    @Query("SELECT * FROM Award WHERE award_id=:id")
    fun findAward_Id(id:String):Single<Award>
}
