/*
 * Backs a list of stored reminders by copying every row of the Reminder table into seven parallel
 * lists at construction, then closing the cursor and database. Position i in each list belongs to
 * the same row, and getView fills a freshly inflated custom_list row from those entries. Because
 * the copy is taken once, reminders added or deleted later appear only in a newly built adapter.
 */
package com.galravel.automuteme;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class MyCustomAdapter extends BaseAdapter {
    private Context context;
    /**
     * Static, so every instance shares it; each constructor call overwrites it with an inflater
     * from the latest context.
     */
    private static LayoutInflater inflater = null;
    private DBClass dbClass;
    private Cursor c;

    private TextView id, start,end,type,mode;

    private ArrayList  alId, alSDate, alEDate, alSTime, alETime, alType, alMode;

    public MyCustomAdapter(Context ctx){
        context = ctx;

        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dbClass = new DBClass(ctx);
        c = dbClass.readDataFromDatabase();
        c.moveToFirst();

        alId = new ArrayList();
        alSDate = new ArrayList();
        alEDate = new ArrayList();
        alSTime = new ArrayList();
        alETime = new ArrayList();
        alType = new ArrayList();
        alMode = new ArrayList();

        // An empty table leaves isAfterLast true at once, so the lists stay empty and the list
        // shows no rows.
        while (!c.isAfterLast()) {

            int id = c.getInt(c.getColumnIndex("id"));
            String sSDate = c.getString(c.getColumnIndex("startDate"));
            String sEDate = c.getString(c.getColumnIndex("endDate"));
            String sSTime = c.getString(c.getColumnIndex("startTime"));
            String sETime = c.getString(c.getColumnIndex("endTime"));
            String sType = c.getString(c.getColumnIndex("type"));
            String sMode = c.getString(c.getColumnIndex("mode"));

            alId.add(id);
            alSDate.add(sSDate);
            alEDate.add(sEDate);
            alSTime.add(sSTime);
            alETime.add(sETime);
            alType.add(sType);
            alMode.add(sMode);

            c.moveToNext();
        }
        c.close();
        dbClass.close();

    }


    @Override
    public int getCount() {
        // The cursor is read in full and closed, so the lists hold every row.
        return alId.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View rowView = inflater.inflate(R.layout.custom_list,null);

        id = (TextView) rowView.findViewById(R.id.tvId);
        start = (TextView) rowView.findViewById(R.id.tvFrom);
        end = (TextView) rowView.findViewById(R.id.tvTo);
        type = (TextView) rowView.findViewById(R.id.tvType);
        mode = (TextView) rowView.findViewById(R.id.tvMode);

        id.setText(alId.get(i).toString());
        // Start and end show the time first, then a comma and the date, e.g. "14:7, " followed by
        // the stored date text.
        start.setText(alSTime.get(i).toString()+", "+alSDate.get(i).toString());
        end.setText(alETime.get(i).toString()+", "+alEDate.get(i).toString());
        type.setText(alType.get(i).toString());
        mode.setText(alMode.get(i).toString());

        return rowView;
    }
}
