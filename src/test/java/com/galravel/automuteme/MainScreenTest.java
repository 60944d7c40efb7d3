/*
 * Robolectric tests that drive the main screen and the time-tick receivers together. Each test
 * launches the app through StartApp, which also starts the services, so both receivers are
 * registered. setNow moves the local clock by replacing the default time zone, and tick delivers a
 * minute tick and runs the main looper. The tests then check the ringer mode, the started
 * activities, the list rows and the database. restoreClock puts the original zone back after every
 * test.
 */
package com.galravel.automuteme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Captured before any test changes the zone, so that restoreClock can reset it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private MainActivity activity;
    private ListView list;

    @Before
    public void launch() throws Exception {
        // The list field is what row and the delete test read.
        activity = StartApp.launch();
        list = (ListView) activity.findViewById(R.id.lvReminders);
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /** Sets the clock the receivers read to the given day of this week at hour:minute. */
    private void setNow(int dayOfWeek, int hour, int minute) {
        // wall starts at the current instant, expressed in UTC, and is then moved to the given
        // weekday of this week and the given time. The zone offset is the difference between wall
        // and now. For example, if it is Tuesday 08:00 UTC and wall is Wednesday 10:00, the offset
        // is +26 h, so local time reads Wednesday 10:00. A week's worth of milliseconds still fits
        // in an int.
        Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        wall.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        wall.set(Calendar.HOUR_OF_DAY, hour);
        wall.set(Calendar.MINUTE, minute);
        wall.set(Calendar.SECOND, 0);
        TimeZone.setDefault(new SimpleTimeZone((int) (wall.getTimeInMillis() - System.currentTimeMillis()), "Test"));
    }

    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcasts are queued on the main looper, so without idle the receivers would not have
        // run when the asserts check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickDate(int field, int year, int month, int day) {
        // The click opens the field's picker, which is then fetched as the latest dialog.
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button passes the updated values to the activity's onDateSet, as a user's
        // confirm would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> row(int position) {
        // Builds a fresh row view and returns its id, from, to, type and mode texts in that order.
        View row = list.getAdapter().getView(position, null, list);
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tvId, R.id.tvFrom, R.id.tvTo, R.id.tvType, R.id.tvMode}) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private String today() {
        // Uses the same format as MainActivity.pickDate, in the current default zone, so it gives
        // the shifted date when called after setNow.
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    /**
     * Stores a reminder from 5 March 2024 at the given time to 6 March 2024 at 13:45 by going
     * through the real pickers and the store button.
     */
    private void store(int startHour, int startMinute) {
        pickDate(R.id.tvStartDate, 2024, Calendar.MARCH, 5);
        pickTime(activity.findViewById(R.id.tvStartTime), startHour, startMinute);
        pickDate(R.id.tvEndDate, 2024, Calendar.MARCH, 6);
        pickTime(activity.findViewById(R.id.tvEndTime), 13, 45);
        activity.findViewById(R.id.btnStore).performClick();
    }

    @Test
    public void startRegistersBothTickReceivers() {
        List<Class<?>> receivers = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver().getClass());
        }
        assertTrue(receivers.containsAll(Arrays.asList(MyBroadcast.class, MyPrayerBroadcast.class)));
    }

    @Test
    public void restartedServiceKeepsOneTickReceiver() {
        for (Class<? extends Service> service : Arrays.asList(MyServices.class, MyPrayerServices.class)) {
            int before = shadowOf(app).getRegisteredReceivers().size();
            // Starting the service twice must add only one receiver, and destroying it must remove
            // that receiver. The count is taken fresh for each service.
            ServiceController<? extends Service> controller = Robolectric.buildService(service).create().startCommand(0, 1).startCommand(0, 2);
            assertEquals(before + 1, shadowOf(app).getRegisteredReceivers().size());
            controller.destroy();
            assertEquals(before, shadowOf(app).getRegisteredReceivers().size());
        }
    }

    @Test
    public void storedReminderShowsAsARow() {
        // With nothing picked, store must insert no row.
        activity.findViewById(R.id.btnStore).performClick();
        assertEquals(0, list.getAdapter().getCount());

        ((Spinner) activity.findViewById(R.id.spType)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spMode)).setSelection(1);
        store(9, 5);

        assertEquals("Remainder info stored", ShadowToast.getTextOfLatestToast());
        // In a fresh database the first id is "1". From and to read as "time, date", with the
        // unpadded "9:5".
        assertEquals(Arrays.asList("1", "9:5, 05-Mar-2024", "13:45, 06-Mar-2024", "Monday - Friday", "Normal"), row(0));
    }

    @Test
    public void tappingARowDeletesThatReminder() {
        store(9, 0);
        store(11, 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", row(0).get(0));
        // Checks the table as well as the rebuilt adapter.
        assertEquals(1, activity.dbClass.readDataFromDatabase().getCount());
    }

    @Test
    public void onceReminderSwitchesAtItsStartAndBackAtItsEndThenIsDeleted() {
        setNow(Calendar.WEDNESDAY, 10, 0);
        // today() is called after setNow so the reminder's date matches the shifted clock.
        activity.dbClass.insertData(today(), "10:0", "Once", today(), "11:30", "Silent");
        tick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(ModeChangedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        setNow(Calendar.WEDNESDAY, 11, 30);
        tick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // A "Once" reminder is removed after its end time is reached.
        assertEquals(0, activity.dbClass.readDataFromDatabase().getCount());
    }

    @Test
    public void mondayToFridayReminderSkipsTheWeekend() {
        activity.dbClass.insertData(today(), "10:0", "Monday - Friday", today(), "11:0", "Silent");
        // On Saturday and Sunday neither the start hour nor the end hour may change the ringer or
        // start an activity.
        for (int day : new int[]{Calendar.SATURDAY, Calendar.SUNDAY}) {
            for (int hour : new int[]{10, 11}) {
                setNow(day, hour, 0);
                tick();
                assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
                assertNull(shadowOf(app).getNextStartedActivity());
            }
        }
        setNow(Calendar.MONDAY, 10, 0);
        tick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        setNow(Calendar.MONDAY, 11, 0);
        tick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void savedPrayerTimesSwitchTheRinger() {
        setNow(Calendar.FRIDAY, 5, 5);
        tick();
        // Before any prayer times are saved, a tick at 05:05 starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        String[] keys = {"FajarStart", "FajarEnd", "ZuharStart", "ZuharEnd", "AsarStart", "AsarEnd",
                "MaghribStart", "MaghribEnd", "IshaStart", "IshaEnd"};
        for (int i = 0; i < keys.length; i++) {
            // Key i gets hour 5+i and minute 5, so FajarStart is 5:5, FajarEnd is 6:5, and so on
            // up to IshaEnd at 14:5.
            pickTime(activity.getWindow().getDecorView().findViewWithTag(keys[i]), 5 + i, 5);
        }
        activity.findViewById(R.id.btnSavePrayerTimes).performClick();
        SharedPreferences prefs = app.getSharedPreferences("abc", Context.MODE_PRIVATE);
        for (int i = 0; i < keys.length; i++) {
            assertEquals((5 + i) + ":5", prefs.getString(keys[i], null));
        }

        // The clock is still Friday 05:05, which matches FajarStart. The later 14:05 tick matches
        // IshaEnd and restores the normal ringer.
        tick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(ModeChangedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        setNow(Calendar.FRIDAY, 14, 5);
        tick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
