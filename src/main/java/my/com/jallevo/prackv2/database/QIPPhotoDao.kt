/*
 * Room DAO for the qip_photo table, with every operation inherited from BaseDao.
 */
package my.com.jallevo.prackv2.database

import androidx.room.Dao

import my.com.jallevo.prackv2.profiles.QIPPhoto

@Dao
abstract class QIPPhotoDao : BaseDao<QIPPhoto>("qip_photo")
