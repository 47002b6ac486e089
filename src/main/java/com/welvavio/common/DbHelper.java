/*
 * Stores the app's local data in SQLite. City, region and section lists and per-city estate tables
 * are bulk-loaded from JSON arrays, and two house lists are saved and read one House at a time.
 * Each bulk insert wraps its whole array in one transaction, so a JSON error in any element
 * discards every row from that call. Readers map cursor rows back into model objects or string
 * maps and close the cursor before returning. Callers must run the matching create method before
 * inserting or querying, and should call close when finished.
 */
package com.welvavio.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvavio.models.City;
import com.welvavio.models.Estate;
import com.welvavio.models.House;
import com.welvavio.models.MapResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a single SQLite file named welvavio.db. Tables exist only once the matching create method
 * has run, and no schema version is kept.
 */
public class DbHelper {
	/**
	 * Single connection, opened in the constructor and used by every method; it stays open until
	 * close is called.
	 */
	private SQLiteDatabase db;

	/**
	 * Takes a directory path and appends the file name after a slash, e.g. "/data/x" gives
	 * "/data/x/welvavio.db".
	 */
	public DbHelper(String path){
		db =SQLiteDatabase.openOrCreateDatabase(path+"/welvavio.db", null);		
	}
	
	/**
	 * Uses the app's private files directory, so the database sits with the app's other internal
	 * files.
	 */
	public DbHelper(Context context){
		db =SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getPath()+"/welvavio.db", null);		
	}

	/**
	 * True once the city table exists, for example after createCityTable ran on an earlier launch
	 * against the same file.
	 */
	public boolean isCityTableExist(){
	      return tableIsExist("city");
	}
	
	/**
	 * Creates one table per given name, all with the same seven text columns, inside a single
	 * transaction. Names are spliced into the SQL unquoted, so each must be a valid SQLite
	 * identifier. "if not exists" lets repeat calls pass over tables that are already present.
	 */
	public void createEstateTable(String[] tablesNames){
		db.beginTransaction();
		for(int i=0;i<tablesNames.length;i++){
			String strSQL="create table if not exists "+tablesNames[i]+"("
			+ "name TEXT, lng TEXT, lat TEXT,address TEXT,city TEXT,region TEXT,section TEXT)";
			 db.execSQL(strSQL);
		}
	    // Commits all the create statements together.
	    db.setTransactionSuccessful();
	    db.endTransaction(); 
	}
	
	/**
	 * Schema for the city list; tableName receives each city's "Table" JSON value, written by
	 * insertCity.
	 */
	public void createCityTable(){
		String strSQL="create table if not exists city("
				 + "name TEXT, url TEXT, lng TEXT,lat TEXT, jsonUrl TEXT, jsonUrlSchool TEXT, tableName TEXT)";
		 db.execSQL(strSQL);
	}
	
	/**
	 * Both house tables share this column layout, so insertHouse and getHouses can serve either
	 * one by table name. id and category together identify a house, since the delete methods match
	 * on both. A failure is printed and swallowed, leaving the table absent.
	 */
	public void createCollectHouseTable(){
		String strSQL="create table if not exists collecthouses("
				 + "id INTEGER,"
				 + "category INTEGER,"
				 + "title TEXT, "
				 + "imgurl TEXT, "
				 + "housetype TEXT,"
				 + "updatetime TEXT, "
				 + "price TEXT, "
				 + "tags TEXT ,"
				 + "area TEXT,"
				 + "toword TEXT, "
				 + "floorlevel TEXT,"
				 + "type INTEGER,"
				 + "lat DOUBLE,"
				 + "lng DOUBLE,"
				 + "address TEXT)";
		try {
			db.execSQL(strSQL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Mirrors collecthouses column for column, which getHouses relies on because it reads both
	 * tables by the same column names.
	 */
	public void createPreBookHouseTable(){
		String strSQL="create table if not exists prebookhouses("
				 + "id INTEGER,"
				 + "category INTEGER,"
				 + "title TEXT, "
				 + "imgurl TEXT, "
				 + "housetype TEXT,"
				 + "updatetime TEXT, "
				 + "price TEXT, "
				 + "tags TEXT ,"
				 + "area TEXT,"
				 + "toword TEXT, "
				 + "floorlevel TEXT,"
				 + "type INTEGER,"
				 + "lat DOUBLE,"
				 + "lng DOUBLE,"
				 + "address TEXT)";
		try {
			db.execSQL(strSQL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
/**
 * Columns match the keys insertRegion reads and regionSelect returns.
 */
public void createRegionTable(){
	String strSQL="create table if not exists region("
			+ "name TEXT, lng TEXT, lat TEXT, city TEXT)";
	try {
		db.execSQL(strSQL);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * address is the only column insertSection may leave null, when a JSON element lacks an "Address"
 * key.
 */
public void createSectionTable(){
	String strSQL="create table if not exists section("
			+ "name TEXT, lng TEXT, lat TEXT, address TEXT, city TEXT, region TEXT)";
	try {
		db.execSQL(strSQL);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

public void insertCollectHouse(House house){
	insertHouse("collecthouses", house);
}

public void insertPreBookHouse(House house){
	insertHouse("prebookhouses", house);
}

/**
 * Saves a house into either house table. The prior row with the same id and category is deleted
 * first, so saving the same house twice leaves one row holding the newer values. An exception
 * while building or inserting is printed, and the transaction then ends without being committed.
 */
public void insertHouse(String table,House house){
	// remove an existing entry for the same house from the target table first
	db.execSQL("DELETE FROM "+table+" WHERE id="+house.getId()+" AND category="+house.getCategory());
	db.beginTransaction();
	try {
		ContentValues values=new ContentValues();
		values.put("id", house.getId());
		values.put("category", house.getCategory());
		values.put("title", house.getTitle());
	    values.put("imgurl", house.getImgUrl());
	    values.put("housetype", house.getHouseType());
	    values.put("updatetime", house.getUpdateTime());
		values.put("price",house.getPrice());
		values.put("tags",house.getTags());
		values.put("area",house.getArea());
		values.put("toword", house.getToword());
		values.put("floorlevel", house.getFloorLevel());
		values.put("type",house.getType());
		values.put("lat", house.getLat());
		values.put("lng", house.getLng());
		values.put("address", house.getAddress());
	    db.insert(table, null, values);
	    db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    db.endTransaction();
}

/**
 * Copies each element's Name, Lng, Lat and City strings into region rows. A missing key throws
 * JSONException, which is printed; the transaction then ends uncommitted, so no rows from that
 * array are kept.
 */
public void insertRegion(JSONArray jsonarray){
    db.beginTransaction();
    try {
    	for(int i=0;i<jsonarray.length();i++){
            JSONObject json = jsonarray.getJSONObject(i);  
       	 	ContentValues values=new ContentValues();
            values.put("name", json.getString("Name"));
            values.put("lng", json.getString("Lng"));
            values.put("lat", json.getString("Lat"));
            values.put("city", json.getString("City"));            
            db.insert("region", null, values);
    	}
		db.setTransactionSuccessful();
	} catch (JSONException e) {
		e.printStackTrace();
	} finally {
		// Placed in finally so the transaction is closed even when a non-JSON exception escapes.
		db.endTransaction();
	}	
}

/**
 * Returns one map per row keyed Name, Lat, Lng and City, the same key names insertRegion consumed;
 * where is raw SQL, and no match gives an empty list. The table must have a city column, or
 * getColumnIndex returns -1 and getString throws.
 */
public ArrayList<HashMap<String, String>> regionSelect(String tableName,
		String where, String[] whereValue) {

	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	String[] columns = null;
	Cursor cursor = db
			.query(tableName, columns, where, null, null, null, null);

	while (cursor.moveToNext()) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Name", cursor.getString(cursor.getColumnIndex("name")));
		map.put("Lat", cursor.getString(cursor.getColumnIndex("lat")));
		map.put("Lng", cursor.getString(cursor.getColumnIndex("lng")));
		map.put("City", cursor.getString(cursor.getColumnIndex("city")));	
		list.add(map);
	}
	cursor.close();
	return list;
}

/**
 * Same as regionSelect plus Address and Region keys, so the table needs the section layout.
 * Address maps to null for sections stored without one.
 */
public ArrayList<HashMap<String, String>> sectionSelect(String tableName,
		String where, String[] whereValue) {

	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	String[] columns = null;
	Cursor cursor = db
			.query(tableName, columns, where, null, null, null, null);
	// Logs the matched row count under the tag "count".
	Log.i("count", String.valueOf(cursor.getCount()));

	while (cursor.moveToNext()) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Name", cursor.getString(cursor.getColumnIndex("name")));
		map.put("Lat", cursor.getString(cursor.getColumnIndex("lat")));
		map.put("Lng", cursor.getString(cursor.getColumnIndex("lng")));
		map.put("City", cursor.getString(cursor.getColumnIndex("city")));	
		map.put("Address", cursor.getString(cursor.getColumnIndex("address")));	
		map.put("Region", cursor.getString(cursor.getColumnIndex("region")));	
		list.add(map);
	}
	cursor.close();
	return list;
}

/**
 * Returns the name column of matching rows as an array, with addItem first when it is non-null;
 * e.g. addItem "All" and rows "A", "B" give ["All", "A", "B"]. SQLite column names are
 * case-insensitive, so "Name" matches the name column.
 */
public String[] getNames(String tableName, String where,String[] whereValue,String addItem){
	List<String> strArr=new ArrayList<String>();
	Cursor cursor = db.query(tableName, new String[] { "Name" }, where,
			null, null, null, null);
	if(addItem!=null){
		strArr.add(addItem);
	}
	while(cursor.moveToNext()){
		String name=cursor.getString(0);
		strArr.add(name);
	}	
	cursor.close();
	return strArr.toArray(new String[strArr.size()]);
}

/**
 * Like insertRegion, but also stores region and an optional address, and strips every space from
 * the name, e.g. "East Park" is stored as "EastPark". Later lookups by name must therefore use the
 * stripped form.
 */
public void insertSection(JSONArray jsonarray){
	db.beginTransaction();
    try {
    	for(int i=0;i<jsonarray.length();i++){
            JSONObject json = jsonarray.getJSONObject(i);
       	 	ContentValues values=new ContentValues();
            values.put("name", json.getString("Name").replace(" ", "") );
            values.put("lng", json.getString("Lng"));
            values.put("lat", json.getString("Lat")); 
            if(json.has("Address")){
            	values.put("address", json.getString("Address"));
            }
            values.put("city", json.getString("City"));
            values.put("region", json.getString("Region"));            
            db.insert("section", null, values);
    	}
		db.setTransactionSuccessful();
	} catch (JSONException e) {
		e.printStackTrace();
	} finally {
		db.endTransaction();
	}
}

public List<House> getCollectHouses(String where, String[] whereValue,String limit){
	return getHouses("collecthouses",where,whereValue,limit);
}

public List<House> getPreBookHouses(String where, String[] whereValue,String limit){
	return getHouses("prebookhouses",where,whereValue,limit);
}

/**
 * Shared reader for both house tables. where and whereValue form a parameterised filter, and limit
 * is SQLite LIMIT text, e.g. "10" for ten rows or "20,10" for ten rows after skipping twenty; null
 * means no limit. No ordering is requested, so rows come back in whatever order SQLite returns.
 */
public List<House> getHouses(String table,String where, String[] whereValue,String limit){
	List<House> housesList=new ArrayList<House>();
	String[] columns = null;
	Cursor cursor = db.query(table, columns, where, whereValue, null, null, null, limit);
	while(cursor.moveToNext()){
		House house=new House();
		house.setId(cursor.getInt(cursor.getColumnIndex("id")));
		house.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
		house.setImgUrl(cursor.getString(cursor.getColumnIndex("imgurl")));
		house.setHouseType(cursor.getString(cursor.getColumnIndex("housetype")));
		house.setUpdateTime(cursor.getString(cursor.getColumnIndex("updatetime")));
		house.setPrice(cursor.getString(cursor.getColumnIndex("price")));
		house.setTags(cursor.getString(cursor.getColumnIndex("tags")));
		house.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		house.setArea(cursor.getString(cursor.getColumnIndex("area")));
		house.setToword(cursor.getString(cursor.getColumnIndex("toword")));
		house.setFloorLevel(cursor.getString(cursor.getColumnIndex("floorlevel")));
		house.setType(cursor.getInt(cursor.getColumnIndex("type")));
		// lat and lng are DOUBLE columns here, unlike the text coordinates in the other tables.
		house.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
		house.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));	
		house.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		housesList.add(house);
	}
	cursor.close();
	return housesList;
}

/**
 * Removes the collected entry matching both id and category; nothing happens if none matches.
 */
public void deleteCollectHouse(int id,int category){
	db.execSQL("DELETE FROM collecthouses WHERE id="+id+" AND category="+category);
}

public void deletePreBookHouse(int id,int category){
	db.execSQL("DELETE FROM prebookhouses WHERE id="+id+" AND category="+category);
}

	/**
	 * Loads the city list in one transaction; a missing key in any element rolls back the whole
	 * array.
	 */
	public void insertCity(JSONArray jsonarray){
		db.beginTransaction();
		try {
	    	for(int i=0;i<jsonarray.length();i++){
	            JSONObject json = jsonarray.getJSONObject(i);  
	       	 	ContentValues values=new ContentValues();
	            values.put("name", json.getString("Name"));
	            values.put("url", json.getString("Url"));
	            values.put("lng", json.getString("Lng"));
	            values.put("lat", json.getString("Lat"));
	            values.put("jsonUrl", json.getString("JsonUrl"));
	            values.put("jsonUrlSchool", json.getString("JsonUrlSchool"));
	            values.put("tableName", json.getString("Table"));
	            db.insert("city", null, values);
	    	}
			db.setTransactionSuccessful();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
		/**
		 * Returns cities matching a parameterised filter, or every city when where is null;
		 * coordinates stay strings.
		 */
		public ArrayList<City> selectCity(String where,String[] whereValue){
			ArrayList<City> cities=new ArrayList<City>();
			String[] columns = null;
			Cursor cursor = db.query("city", columns, where, whereValue, null, null, null);
			while(cursor.moveToNext()){
				City city=new City();
				city.setName(cursor.getString(cursor.getColumnIndex("name")));
				city.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				city.setLng(cursor.getString(cursor.getColumnIndex("lng")));
				city.setLat(cursor.getString(cursor.getColumnIndex("lat")));
				city.setJsonUrl(cursor.getString(cursor.getColumnIndex("jsonUrl")));
				city.setJsonSchool(cursor.getString(cursor.getColumnIndex("jsonUrlSchool")));
				city.setTable(cursor.getString(cursor.getColumnIndex("tableName")));
				cities.add(city);
			}
			cursor.close();
			return cities;
		}
	
	/**
	 * Fills the named estate table from a JSON array. Any exception, not only JSON ones, is
	 * printed and leaves the transaction uncommitted, which drops every row inserted so far in
	 * this call.
	 */
	public void insertEstate(String tbName,JSONArray jsonarray){
		 db.beginTransaction();
       try {
       	for(int i=0;i<jsonarray.length();i++){
               JSONObject json = jsonarray.getJSONObject(i);
               ContentValues values=new ContentValues();	           	
	           	values.put("name", json.getString("Name"));
				values.put("lng", json.getString("Lng"));
				values.put("lat", json.getString("Lat"));
				values.put("address",json.getString("Address"));
				values.put("city", json.getString("City"));
				values.put("region",json.getString("Region"));
				values.put("section",json.getString("Section"));
				 db.insert(tbName, null, values);            
           }
           db.setTransactionSuccessful();
       } catch (Exception e) {
    	   System.out.println(e.getMessage());
       } finally {
           db.endTransaction();
       }
	}
	
	/**
	 * Deletes every row with exactly this name, with the name bound as a parameter.
	 */
	public void estateDelete(String tabName, String name) {
		db.delete(tabName, "name=?", new String[] { name });
	}
	
	/**
	 * Rows are matched by the estate's current name, so the name acts as the lookup key and cannot
	 * be changed here. Every matching row has all seven fields overwritten.
	 */
	public void estateUpdate(String tabName, Estate est) {
		ContentValues values = new ContentValues();
		values.put("name", est.getName());
		values.put("lng", est.getLng());
		values.put("lat", est.getLat());
		values.put("address", est.getAddr());
		values.put("city", est.getCity());
		values.put("region", est.getRegion());
		values.put("section", est.getSection());
		db.update(tabName, values, "name=?", new String[] { est.getName() });
	}
	
	/**
	 * Returns every row of the named table as Estate objects, with coordinates kept as strings.
	 */
	public ArrayList<Estate> estateSelect(String tableName,String where,String[] whereValue)				
    {		
		ArrayList<Estate> list=new ArrayList<Estate>();
		
		String sql="select * from "+tableName;		
		Cursor cursor = db.rawQuery(sql, null);
	    while(cursor.moveToNext()) {
	         Estate estate=new Estate();
	         estate.setLat(cursor.getString(cursor.getColumnIndex("lat")));
	         estate.setLng(cursor.getString(cursor.getColumnIndex("lng")));
	         estate.setName(cursor.getString(cursor.getColumnIndex("name")));
	         estate.setCity(cursor.getString(cursor.getColumnIndex("city")));
	         estate.setRegion(cursor.getString(cursor.getColumnIndex("region")));
	         estate.setSection(cursor.getString(cursor.getColumnIndex("section")));
	         estate.setAddr(cursor.getString(cursor.getColumnIndex("address")));
	          list.add(estate);
	    }
	      cursor.close();	      
	      return list;
    }
	
	/**
	 * Finds rows by exact name and returns their coordinates as doubles, converted by SQLite from
	 * the text columns. With several matches the last row read wins. Null comes back when nothing
	 * matches or the query throws, e.g. because the table does not exist.
	 */
	public MapResult mapResultByName(String tableName,String name){
		MapResult model=null;
		String sql="select * from "+tableName+" where name=?";
		try {
		Cursor cursor = db.rawQuery(sql, new String[] { name });
	    while(cursor.moveToNext()) {
	    	model=new MapResult();
	    	model.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
	    	model.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
	    	model.setName(cursor.getString(cursor.getColumnIndex("name")));	  
	    }
	    cursor.close();		
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return model;		
	}

    /**
     * Counts sqlite_master entries of type table with the trimmed name, so the result is true only
     * when that table exists. A null name and any query error both give false.
     */
    public boolean tableIsExist(String tabName){
          boolean result = false;
          try {
               if(tabName == null){
                    return false;
               }
               String strSQL ="select count(*) as c from sqlite_master  where type ='table' and name =?";
               
               Cursor cursor =db.rawQuery(strSQL, new String[] { tabName.trim() });
               while(cursor.moveToNext()){
                    int count = cursor.getInt(0);
                    if(count>0){
                         result = true;
                    }
               }
               cursor.close();
          } catch(Exception e) {
          }
          return result;
    }

/**
 * Runs the given SQL and returns the first column of the first row as a string, or an empty string
 * when the query yields no rows.
 */
public String GetVar(String sql)
{
	String val = "";
	Cursor cy;
	cy=db.rawQuery(sql,null);
	cy.moveToFirst();
	if(cy.getCount()>0) val=cy.getString(0);
	cy.close();
	return val;
}

/**
 * Releases the connection; this helper cannot query again afterwards, so a new instance is needed.
 */
public void close(){
	 if(db!=null){
	   db.close();
	 }
}

}
