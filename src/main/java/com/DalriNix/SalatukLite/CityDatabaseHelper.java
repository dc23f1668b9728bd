package com.DalriNix.SalatukLite;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Singleton helper for the bundled "CityInfo" database; the file is overwritten with the packaged
 * asset whenever SQLite reports it is new or older than version 1.
 */
public final class CityDatabaseHelper extends SQLiteOpenHelper {
	private static File databaseFile;
	private static CityDatabaseHelper instance;
	private boolean upgraded;
	private boolean needsCopy;
	private Context context;
	private int openCount;

	private CityDatabaseHelper(Context context) {
		super(context, "CityInfo", null, 1);
		upgraded = false;
		this.context = context;
		needsCopy = false;
		openCount = 0;
		// Static because copyDatabase writes to this path and the constructor runs only once.
		databaseFile = context.getDatabasePath("CityInfo");

		SQLiteDatabase checkDB = null;
		try {
			// Opening the database is what triggers onCreate/onUpgrade and sets needsCopy. It is
			// closed through the helper, which matches the counted open, before the copy so the
			// file is not held open while it is overwritten.
			checkDB = getReadableDatabase();
			if (checkDB != null) {
				close();
			}

			if (needsCopy) {
				copyDatabase();
			}
		} catch (SQLiteException e) {
			// Unable to open database
		} finally {
			if (checkDB != null) {
				if (checkDB.isOpen()) {
					checkDB.close();
				}
			}
		}
	}

	/**
	 * Keeps the application context so the shared instance holds no activity.
	 */
	public static synchronized CityDatabaseHelper getInstance(Context _context) {
		if (instance == null) {
			CityDatabaseHelper newInstance = new CityDatabaseHelper(_context.getApplicationContext());
			instance = newInstance;
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// No tables are created here; the flag tells the constructor to replace the file with the
		// bundled asset.
		needsCopy = true;
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		needsCopy = true;
		upgraded = true;
	}

	@Override
	public final synchronized void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Counts opens so that close() only really closes once every counted open has been
		// matched.
		openCount++;

		if (!db.isReadOnly()) {
			// Enable foreign key constraints
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}

	@Override
	public final synchronized void close() {
		openCount--;
		if (openCount == 0) {
			super.close();
		}
	}

	private void copyDatabase() {
		AssetManager _assets = context.getResources().getAssets();
		InputStream dbStream = null;
		FileOutputStream os = null;
		try {
			dbStream = _assets.open("CityInfo");
			os = new FileOutputStream(databaseFile);

			byte[] buffer = new byte[1024];
			int length;
			while ((length = dbStream.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		} catch (IOException e) {
			// Failed to copy the database
		} finally {
			// Just ignore exceptions while trying to close streams
			if (dbStream != null) {
				try {
					dbStream.close();
				} catch (IOException e) {
				}
			}

			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}

		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
			// Stamps the copied file with the version given to super, so the next open calls
			// neither onCreate nor onUpgrade and the copy is not repeated.
			checkDB.execSQL("PRAGMA user_version = 1");
		} catch (SQLiteException e) {
			// Unable to open database
		} finally {
			if (checkDB != null) {
				if (checkDB.isOpen()) {
					checkDB.close();
				}
			}
		}
		needsCopy = false;
	}
}
