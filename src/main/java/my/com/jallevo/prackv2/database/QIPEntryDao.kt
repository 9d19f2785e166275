/*
 * Room DAO for the qip_entry table, with every operation inherited from BaseDao.
 */
package my.com.jallevo.prackv2.database

import androidx.room.Dao

import my.com.jallevo.prackv2.profiles.QIPEntry

@Dao
abstract class QIPEntryDao : BaseDao<QIPEntry>("qip_entry")
