/*
 * Main screen for storing timed ringer reminders and the daily prayer times. The user fills the
 * four date and time fields through picker dialogs and picks a type and a mode from spinners;
 * store passes these to DBClass, and the list is rebuilt after every insert or delete.
 * savePrayerTimes copies ten tagged time fields into shared preferences. onCreate must run
 * setContentView, then init, then listeners and showReminders, because the later steps use the
 * views and the DBClass that init looks up and creates.
 */
package com.galravel.automuteme;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    // The keys MyPrayerBroadcast reads; each is also the tag of its time field.
    private static final String[] PRAYER_TIMES = {"FajarStart", "FajarEnd", "ZuharStart", "ZuharEnd", "AsarStart",
            "AsarEnd", "MaghribStart", "MaghribEnd", "IshaStart", "IshaEnd"};

    /**
     * Filled only by init; store treats empty text in any of the four date and time fields as not
     * yet picked.
     */
    TextView startDate, startTime, endDate, endTime;
    Spinner type, mode;
    ListView reminders;
    /**
     * This single DBClass instance serves both inserts from store and deletes from row taps.
     */
    DBClass dbClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        init();
        listeners();
        showReminders();

        // MainScreenTest shows that these two services register the MyBroadcast and
        // MyPrayerBroadcast tick receivers, which switch the ringer.
        startService(new Intent(this, MyServices.class));
        startService(new Intent(this, MyPrayerServices.class));
    }

    private void init(){

        dbClass = new DBClass(this);

        startDate = (TextView) findViewById(R.id.tvStartDate);
        startTime = (TextView) findViewById(R.id.tvStartTime);
        endDate = (TextView) findViewById(R.id.tvEndDate);
        endTime = (TextView) findViewById(R.id.tvEndTime);
        type = (Spinner) findViewById(R.id.spType);
        mode = (Spinner) findViewById(R.id.spMode);
        reminders = (ListView) findViewById(R.id.lvReminders);
    }

    private void listeners(){

        // Tapping a row deletes the reminder whose id the row shows.
        reminders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View row, int i, long l) {
                // The id is read from the row's tvId text, not from the position or the long
                // argument. For example, with reminders 1 and 2 stored, tapping row 0 deletes "1",
                // and the rebuilt list then shows only "2".
                dbClass.deleteRecordFromDatabase(((TextView) row.findViewById(R.id.tvId)).getText().toString());
                showReminders();
            }
        });
    }

    // The adapter reads the table once, so it is made again after each change.
    private void showReminders(){
        reminders.setAdapter(new MyCustomAdapter(this));
    }

    /**
     * Takes the tapped view as its argument and ignores it.
     */
    public void store(View view){

        // An empty date or time would never match, so the pickers must have filled them all.
        if (startDate.length() == 0 || startTime.length() == 0 || endDate.length() == 0 || endTime.length() == 0) {
            Toast.makeText(this, R.string.pick_dates_and_times, Toast.LENGTH_SHORT).show();
            return;
        }
        // The arguments go in the order start date, start time, type, end date, end time, mode.
        // For a 9:05 start this yields a row such as "9:5, 05-Mar-2024".
        dbClass.insertData(startDate.getText().toString(), startTime.getText().toString(), type.getSelectedItem().toString(),
                endDate.getText().toString(), endTime.getText().toString(), mode.getSelectedItem().toString());
        showReminders();
    }

    public void savePrayerTimes(View view){
        // Each value is the text of the view tagged with that key, looked up across the whole
        // window. An unpicked field is saved as an empty string, and a key with no tagged view
        // would throw. apply updates the in-memory preferences at once, so receivers see the new
        // times on the next tick.
        SharedPreferences.Editor editor = getSharedPreferences("abc", MODE_PRIVATE).edit();
        for (String key : PRAYER_TIMES) {
            editor.putString(key, ((TextView) getWindow().getDecorView().findViewWithTag(key)).getText().toString());
        }
        editor.apply();
        Toast.makeText(this, R.string.prayer_times_saved, Toast.LENGTH_SHORT).show();
    }

    // Dates are written as MyBroadcast compares them, e.g. "05-Mar-2024".
    public void pickDate(final View field){
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar date = Calendar.getInstance();
                // Month is zero-based here, so Calendar.MARCH (2) with day 5 in 2024 formats as
                // "05-Mar-2024". Only the date fields are set, and the time of day is not
                // formatted.
                date.set(year, month, day);
                ((TextView) field).setText(new SimpleDateFormat("dd-MMM-yyyy").format(date.getTime()));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    // Times are written unpadded, as the receivers compare them, e.g. "9:5".
    public void pickTime(final View field){
        Calendar now = Calendar.getInstance();
        // The true argument opens a 24-hour dialog, so hour ranges 0–23. Neither part is padded,
        // so 13:05 is written as "13:5".
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                ((TextView) field).setText(hour + ":" + minute);
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    public void openHowToUse(View view){
        startActivity(new Intent(this, HowToUse.class));
    }

    public void showMoreApps(View view){
        // The fragment is added over the content root. Adding it to the back stack makes Back
        // remove the fragment rather than close the activity.
        getFragmentManager().beginTransaction().add(android.R.id.content, new MoreAppsActivity()).addToBackStack(null).commit();
    }
}
