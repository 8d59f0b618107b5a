/*
 * Keeps a writable copy of the bundled SQLite asset in the app's database directory and opens that
 * copy by its path. The constructor copies the asset once, and openDataBase then opens the copy
 * directly. The tables arrive with the asset, so the open-helper lifecycle callbacks have nothing
 * to build.
 */
package com.example.BibleYera;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database that ships in assets. The first time, the asset is copied into the app's
 * database path; later runs keep that copy, so saved favorites and notes stay.
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {

	private final File db_file;

	public ExternalDbOpenHelper(Context context, String db_name) {
		super(context, db_name, null, 1);
		db_file = context.getDatabasePath(db_name);
		// The existence check is the only guard, so a file left from any earlier run, even one
		// holding user rows, is never overwritten.
		if (!db_file.exists()) {
			copyDataBase(context, db_name);
		}
	}

	private void copyDataBase(Context context, String db_name) {
		db_file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(db_name);
				OutputStream out = new FileOutputStream(db_file)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			// Removing the partial copy makes the next construction retry the copy instead of
			// finding a truncated file in place.
			db_file.delete();
			throw new RuntimeException("Could not copy " + db_name, e);
		}
	}

	public SQLiteDatabase openDataBase() {
		return SQLiteDatabase.openDatabase(db_file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables come with the copied asset.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
