/*
 * Room DAO for the error_log table, with every operation inherited from BaseDao.
 */
package my.com.jallevo.prackv2.database

import androidx.room.Dao

import my.com.jallevo.prackv2.profiles.ErrorLog

@Dao
abstract class ErrorLogDao : BaseDao<ErrorLog>("error_log")
