/*
 * Opens the app's SQLite database through ORMLite and creates or upgrades its two tables, one for
 * recorded cycles and one for per-day entries. Both paths use create-if-not-exists, so running
 * them over an existing schema leaves present tables untouched. Any failure is logged and
 * rethrown, so the database open fails rather than going on with a partial schema.
 */
package set.felll.ovaries.offemale.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import set.felll.ovaries.offemale.R;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "hayat_cycle.db";
	private static final int DATABASE_VERSION = 2;

	public DataBaseHelper(final Context context) {
		// The raw ormlite_config resource gives ORMLite precomputed table configs, so it must list
		// both entity classes and must be regenerated when their fields change.
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
	}

	@Override
	public void onCreate(final SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			Log.i(DataBaseHelper.class.getName(), "onCreate");
			TableUtils.createTableIfNotExists(connectionSource, TRealCycles.class);
			TableUtils.createTableIfNotExists(connectionSource, TDateInfoModel.class);
		} catch (final Exception e) {
			Log.e(DataBaseHelper.class.getName(), "Can't create database", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// An upgrade from below version 2 only adds the per-day table. Any other upgrade
			// reruns onCreate, which adds whichever table is missing.
			if (oldVer < 2) {
				Log.i(DataBaseHelper.class.getName(), "onUpgradev:" + oldVer);
				TableUtils.createTableIfNotExists(connectionSource, TDateInfoModel.class);
			} else {
				Log.i(DataBaseHelper.class.getName(), "onUpgrade");
				onCreate(sqLiteDatabase, connectionSource);
			}
		} catch (final Exception e) {
			Log.e(DataBaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}
}
