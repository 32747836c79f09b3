/*
 * Keeps a flat table of areas (id, parent id, name, code, level) in a local SQLite database and
 * reads it back as a tree. Rows with level "1" are the top entries, and the rows under any entry
 * are found by their parentId. SQLiteOpenHelper creates the table on first open. On a version
 * change it drops the table and creates it again, so every stored row is lost.
 */
package com.valmedor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	  private static final String DATABASE_NAME = "rft_db";
	  /**
	   * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and onUpgrade
	   * wipes the table.
	   */
	  private static final int DATABASE_VERSION = 1;
	  private static final String TABLE_NAME = "t_d_area";
	  
	  public static final String AREA_ID = "_id";
	  public static final String AREA_PARENTID = "parentId";	
	  public static final String AREA_NAME = "name";	
	  public static final String AREA_CODE = "code";	
	  public static final String AREA_LEVEL = "level";	
	  	  
	  public DatabaseHelper(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }
	  
	  @Override
	  public void onCreate(SQLiteDatabase db) {
	    // Column order matters because selectNameById reads the name by position: _id=0,
	    // parentId=1, name=2. There is no key or unique constraint, so inserting the same id twice
	    // stores two rows.
	    db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
	 		+ AREA_ID + " INTEGER, " 
	 		+ AREA_PARENTID + " TEXT, "
	 		+ AREA_NAME + " TEXT, "
	 		+ AREA_CODE + " TEXT, "
	 		+ AREA_LEVEL + " TEXT "
	        +");");
	  }
	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		  // All areas are discarded here, and the table must be filled again with insert.
		  String sql = " DROP TABLE IF EXISTS " + TABLE_NAME;
		  db.execSQL(sql);	
		  onCreate(db);
	  }
	  public Cursor selectprovice()
		{
			SQLiteDatabase db = getReadableDatabase();
			// Null columns returns all five. level is TEXT, so it is matched against the string
			// "1", and rows come back sorted by _id in descending order. The caller owns the
			// returned cursor.
			Cursor cursor=db.query(TABLE_NAME,
					null,      		   			
					" level=?",                      
					new String[]{"1"},					
					null,
					null,
					AREA_ID +" desc");

			return cursor;
		}
	  public Cursor selectcity(String proviceid)
		{
			SQLiteDatabase db = getReadableDatabase();
			// Returns the children of one parent, or an empty cursor when nothing has that
			// parentId.
			Cursor cursor=db.query(TABLE_NAME,
					null, 					
					" parentId=?", 					
					new String[]{proviceid},  					
					null,
					null,					
					AREA_ID +" desc");

			return cursor;
		}
	 public String selectNameById(String id){
		
		 SQLiteDatabase db = getReadableDatabase();
			Cursor cursor=db.query(TABLE_NAME,
					null, 					
					" _id=?", 					
					new String[]{id},  					
					null,
					null,					
					AREA_ID +" desc");
            cursor.getColumnIndex("name");
            cursor.getCount();
            // When no row has this id, the result is an empty string rather than null.
            if (!cursor.moveToFirst()) {
            	return "";
            }
            cursor.getString(2);
			// Position 2 is the name column, given the order used in onCreate.
			return   cursor.getString(2);		 
	 }
	  
	  public long insert(String id,String parentId,String name,String code,String level) {
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues cv = new ContentValues();
	    cv.put(AREA_ID, id);
	    cv.put(AREA_PARENTID, parentId);
	    cv.put(AREA_NAME, name);
	    cv.put(AREA_CODE, code);
	    cv.put(AREA_LEVEL, level);
	    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The value is
	    // logged and passed back to the caller.
	    long row = db.insert(TABLE_NAME, null, cv);
	    Log.d("rft", "insert:"+row);
	    return row;
	  }
	  
	  public void delete(int id) {
	    SQLiteDatabase db = getWritableDatabase();
	    // Deletes every row that has this id, including duplicates.
	    String where = AREA_ID + "=?";
	    String[] whereValue = { Integer.toString(id) };
	    db.delete(TABLE_NAME, where, whereValue);
	  }
}
