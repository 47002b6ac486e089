/*
 * Runs only on the first start after install. It creates the city, region and section tables and
 * fills them from JSON fetched from the server. isFirstInstall reads and clears a flag in shared
 * preferences, so this work starts only once, whether or not the downloads succeed. The city list
 * drives a second round of requests: each city row names its own estate table and a URL whose JSON
 * array fills that table. Region and section data arrive together in one object from a separate
 * request.
 */
package com.welvavio.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.DbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataDownService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        final DbHelper db = new DbHelper(this);

        // Because the flag is cleared as it is read, every start after the first returns here
        // before any table is created or request sent.
        if (!isFirstInstall())
            return super.onStartCommand(intent, flags, startId);

        // The tables are created synchronously, before either request thread starts.
        db.createCityTable();
        db.createRegionTable();
        db.createSectionTable();

        final AsyncHttpManager httpClient = new AsyncHttpManager(this);

        // Each download is started from its own new thread, so the city and region downloads are
        // independent and may finish in either order.
        new Thread(new Runnable() {

            @Override
            public void run() {

                httpClient.get(AsyncHttpManager.serverUrl + "city.js", null,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, String content) {

                                super.onSuccess(statusCode, content);

                                System.out.println("city-----" + statusCode);
                                // Only status 200 is parsed; any other status leaves the tables
                                // unfilled.
                                if (statusCode == 200) {

                                    JSONTokener cityTokener = new JSONTokener(content);

                                    try {

                                        JSONArray citys = (JSONArray) cityTokener.nextValue();

                                        // All cities are inserted first. The loop then creates one
                                        // estate table per city, named by its Table field, and
                                        // requests that city's estates from its JsonUrl.
                                        db.insertCity(citys);

                                        for (int i = 0; i < citys.length(); i++) {
                                            JSONObject city = (JSONObject) citys.get(i);
                                            // The table name is final so the nested handler can
                                            // still write the estates into the matching table once
                                            // the later response arrives.
                                            final String table = city.getString("Table");

                                            System.out.println("------->" + table);

                                            db.createEstateTable(new String[] {table});

                                            // These requests are sent one after another without
                                            // waiting for each other, and each response fills only
                                            // its own city's table.
                                            httpClient.get(city.getString("JsonUrl"), null,
                                                    new AsyncHttpResponseHandler() {

                                                        @Override
                                                        public void onSuccess(int statusCode, String content) {
                                                            System.out.println("estate-----" + statusCode);

                                                            super.onSuccess(statusCode, content);

                                                            if (statusCode == 200) {

                                                                JSONTokener estateTokener = new JSONTokener(content);

                                                                try {

                                                                    // The estate body is read as a JSON array and
                                                                    // inserted whole into the table captured above.
                                                                    JSONArray estates = (JSONArray) estateTokener.nextValue();

                                                                    System.out.println("------->" + table);

                                                                    db.insertEstate(table, estates);

                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } catch (JSONException e) {
                                        // A parse error stops the loop, so cities after the
                                        // failing element get no estate table and no request.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }).start();

        new Thread(new Runnable() {

            @Override
            public void run() {

                httpClient.get(AsyncHttpManager.serverUrl + "region.js", null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);

                        if (statusCode == 200) {

                            try {

                                JSONTokener JsonParser = new JSONTokener(content);
                                // The body is one JSON object whose Region and Section arrays go
                                // to separate tables. If either key is missing, getJSONArray
                                // throws and neither array is inserted.
                                JSONObject object = (JSONObject) JsonParser.nextValue();

                                JSONArray region = object.getJSONArray("Region");
                                JSONArray section = object.getJSONArray("Section");

                                db.insertRegion(region);
                                db.insertSection(section);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true only on the first call after the preferences file is created or cleared. The
     * default true is read, then false is committed at once, so every later call returns false.
     */
    public boolean isFirstInstall() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("WelvaVio", 0);

        boolean isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);

        if (isFirstIn) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirstIn", false);
            editor.commit();
        }
        return isFirstIn;
    }
}
