/*
 * Room database over five entity tables that exposes one DAO per area through a lazily built
 * process-wide singleton. Callers get the instance from getInstance and then ask it for DAOs. The
 * database file name comes from a string resource.
 */
package my.com.jallevo.prackv2.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.profiles.ErrorLog
import my.com.jallevo.prackv2.profiles.QIPEntry
import my.com.jallevo.prackv2.profiles.QIPHeader
import my.com.jallevo.prackv2.profiles.QIPPhoto
import my.com.jallevo.prackv2.profiles.QIPQuestion

@Database(entities = [
    ErrorLog::class,
    QIPEntry::class,
    QIPHeader::class,
    QIPQuestion::class,
    QIPPhoto::class], version = 1, exportSchema = false)
abstract class SQLiteDB : RoomDatabase() {

    abstract fun errorLogDao(): ErrorLogDao

    abstract fun qipEntryDao(): QIPEntryDao

    abstract fun qipFormDao(): QIPFormDao

    abstract fun qipPhotoDao(): QIPPhotoDao

    companion object {
        /**
         * Holds the one shared database and stays null until the first getInstance call.
         */
        private  var instance: SQLiteDB? = null

        @Synchronized
        fun getInstance(ctx: Context): SQLiteDB {
            if (instance == null) {
                // The application context is kept instead of ctx, so the singleton does not hold
                // an Activity. A schema version change with no migration makes Room drop and
                // recreate the tables, erasing stored data.
                instance = Room.databaseBuilder(ctx.applicationContext,
                        SQLiteDB::class.java, ctx.getString(R.string.sqlite))
                        .fallbackToDestructiveMigration()
                        .build()
            }
            // instance is non-null here because the branch above assigns it whenever it was null.
            return instance!!
        }
    }
}
