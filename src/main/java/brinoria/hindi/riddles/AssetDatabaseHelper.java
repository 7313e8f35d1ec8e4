package brinoria.hindi.riddles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * android SQLite DB connector from Asset.
 *
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {
	private static String TAG = "DataBaseHelper";
	private static String DB_NAME = "phaliyan.db";
	private SQLiteDatabase database;
	private final Context context;

	public AssetDatabaseHelper(Context context) {
		// Version 1 with empty onCreate and onUpgrade: the schema and rows come only from the
		// copied asset file, never from the helper.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public boolean checkDatabase() {
		File dbfile = context.getDatabasePath(DB_NAME);
		return dbfile.exists();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	public void copyDatabase() throws IOException {
		//Open your local  DB as the input stream
		InputStream selectedDB = context.getAssets().open(DB_NAME);
		String outputFileName = context.getDatabasePath(DB_NAME).getPath();
		// Open the empty DB as the output stream
		OutputStream out = new FileOutputStream(outputFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = selectedDB.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.flush();
		out.close();
		selectedDB.close();
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDatabase() throws IOException {
		// Any existing copy is deleted first, so every call replaces local changes with the asset
		// contents.
		boolean dbExist = checkDatabase();
		if(dbExist){
			File dbfile = context.getDatabasePath(DB_NAME);
			dbfile.delete();
		}

		//By calling this method and empty database will be created into the default system path
		//of your application so we are gonna be able to overwrite that database with our database.
		getReadableDatabase();
		this.close();
		try {
			copyDatabase();
			Log.e(TAG, "createDatabase database created");
			System.out.println("createDatabase database created");
		} catch (IOException mIOException) {
			// A copy failure leaves as an unchecked Error, not as the declared IOException.
			throw new Error("ErrorCopyingDataBase");
		}
	}

	public boolean openDatabase() {
		//Open the database
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);

		return (database != null);
	}
}
