/*
 * Extension functions that save an entity through its DAO. They insert when id is 0 and update
 * otherwise, returning whether a row was written.
 */
package app.db.persist

import app.db.AppDatabase
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.database.entity.UserTattoo

fun LikesOrHistory.saveHistory(): Boolean {		
	return if (this.id==0L) {
		// An insert result of -1 counts as failure, while an update counts as success only if at
		// least one row changed.
		AppDatabase.getInstance().historyDao().insert(this) != -1L
	} else {
		AppDatabase.getInstance().historyDao().update(this)>0
	}

}	

fun UserPhotos.savePhoto(): Boolean {		
	return if (this.id==0L) {
		AppDatabase.getInstance().photoDao().insert(this) != -1L
	} else {
		AppDatabase.getInstance().photoDao().update(this)>0
	}

}

fun UserTattoo.saveTattoo(): Boolean {		
	return if (this.id==0L) {
		AppDatabase.getInstance().tattooDao().insert(this) != -1L
	} else {
		AppDatabase.getInstance().tattooDao().update(this)>0
	}

}
