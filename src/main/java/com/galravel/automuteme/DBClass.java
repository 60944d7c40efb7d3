/*
 * Stores scheduled ringer-mode reminders in one SQLite table, Reminder, inside Mydb.db. Every
 * date, time, type and mode is kept as text, so readers compare them as strings. insertData adds
 * rows, the receiver and the list adapter walk the cursor from readDataFromDatabase, and
 * deleteRecordFromDatabase removes rows.
 */
package com.galravel.automuteme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class DBClass extends SQLiteOpenHelper {

    Context ctx;

    public DBClass(Context ctx){
        super(ctx,"Mydb.db",null,1);
        this.ctx = ctx;

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table Reminder(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "startDate varchar(15), startTime varchar(10), type varchar(20), endDate varchar(15), " +
                "endTime varchar(10), mode varchar(9));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Any version change wipes all stored reminders and rebuilds an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Reminder");
        onCreate(sqLiteDatabase);

    }

    public void insertData(String startDate, String startTime, String type, String endDate, String endTime, String mode){

        ContentValues values = new ContentValues();
        values.put("startDate",startDate);
        values.put("startTime",startTime);
        values.put("type",type);
        values.put("endDate",endDate);
        values.put("endTime",endTime);
        values.put("mode",mode);

        SQLiteDatabase db = getWritableDatabase();
        // insert returns -1 on failure and the new row id otherwise; AUTOINCREMENT ids start at 1,
        // so any positive result means the row was stored.
        long result = db.insert("Reminder",null,values);

        if(result>0)
            Toast.makeText(ctx,"Remainder info stored",Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(ctx,"Not stored",Toast.LENGTH_SHORT).show();


    }

    public Cursor readDataFromDatabase(){
        SQLiteDatabase db = getReadableDatabase();
        // The cursor is left open, so the caller must close it, as MyBroadcast and MyCustomAdapter
        // do.
        return db.rawQuery("Select * from Reminder;",null);
    }
    
    public void deleteRecordFromDatabase(String id){
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Reminder","id=?",new String[]{id});
    }

}
