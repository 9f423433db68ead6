/*
 * Holds one lazily built Room database, named by DATABASE_NAME, that exposes the Award DAO.
 */
package com.welrovel.talentshow_module.room.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.welrovel.talentshow_module.room.dao.AwardListDAO
import com.welrovel.talentshow_module.room.model.Award

@Database(entities = [Award::class], version=AppDataBase.DATABASE_VERSION)
abstract class AppDataBase :RoomDatabase(){

    abstract fun awardListDAO():AwardListDAO

    companion object{
        const val DATABASE_VERSION=1
        /**
         * Readable from outside but only assignable inside this class.
         */
        var DATABASE_NAME="myRoom"
            private set

        private var mInstance:AppDataBase?=null
        //单例db实例
        fun getInstance(context: Context):AppDataBase{
            if (mInstance==null){
                // With no migration given, a later DATABASE_VERSION bump drops and recreates the
                // tables, so stored awards are lost.
                mInstance=Room.databaseBuilder(context, AppDataBase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return mInstance!!
        }
    }
}
