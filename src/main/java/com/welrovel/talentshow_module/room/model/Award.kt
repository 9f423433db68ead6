package com.welrovel.talentshow_module.room.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leave id at 0 on insert so Room generates the key.
 */
@Entity(tableName = "Award")
data class Award(
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "id")
    var id:Int=0, //主键id
    @ColumnInfo(name = "award_id")
    var award_id:String?

)
