/*
 * Runs once per minute on the system time tick and applies every stored reminder whose start or
 * end matches the current minute. For each row it builds the current time as hour:minute without
 * zero padding and today's date as dd-MMM-yyyy, then compares both as text with the row's strings.
 * A start match sets the row's mode and an end match sets the opposite one, and each switch opens
 * ModeChangedActivity. A Once row is deleted after its end fires.
 */
package com.galravel.automuteme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyBroadcast extends BroadcastReceiver {

    private AudioManager audioManager;
    private String mode;
    Context context;
    private boolean isSilent,isVibrate;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // MyServices registers this receiver for ACTION_TIME_TICK, which is sent once a minute, so
        // comparing to the minute catches each start and end on one tick.
        if(intent.getAction().equalsIgnoreCase(Intent.ACTION_TIME_TICK)){

            DBClass dbClass = new DBClass(context);
            Cursor c = dbClass.readDataFromDatabase();
            // On an empty table moveToFirst finds no row, isAfterLast is already true and the loop
            // is skipped.
            c.moveToFirst();
            while (!c.isAfterLast()) {

                String sId = c.getString(c.getColumnIndex("id"));
                String sSDate = c.getString(c.getColumnIndex("startDate"));
                String sSTime = c.getString(c.getColumnIndex("startTime"));
                String sType = c.getString(c.getColumnIndex("type"));
                String sEDate = c.getString(c.getColumnIndex("endDate"));
                String sETime = c.getString(c.getColumnIndex("endTime"));
                String sMode = c.getString(c.getColumnIndex("mode"));

                // Stays empty on weekdays.
                String todayDay = "";

                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // Only the two weekend days get a name, which is what lets the Monday - Friday
                // branches test for an empty todayDay.
                switch (day){
                    case Calendar.SUNDAY:
                        todayDay = "Sunday";
                        break;
                    case Calendar.SATURDAY:
                        todayDay = "Saturday";
                        break;
                }

                // getHours and getMinutes are not zero-padded: at 9:05 this gives "9:5", so stored
                // times must use the same form to match.
                String time = Calendar.getInstance().getTime().getHours()+":"+Calendar.getInstance().getTime().getMinutes();

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

                // The date uses the pattern dd-MMM-yyyy in the default locale, so stored start and
                // end dates must be written in exactly that form.
                String date = sdf.format(cal.getTime());

                // Start time: switch to the chosen mode, Once.
                if(sType.equalsIgnoreCase("Once")){
                    // A Once row needs both its time and its date to match; the repeating types
                    // below check only the time.
                    if(sSTime.equalsIgnoreCase(time) && sSDate.equalsIgnoreCase(date)){
                        if(sMode.equalsIgnoreCase("Silent")){

                            doSilent();

                        } else if(sMode.equalsIgnoreCase("Normal")){

                            doNormal();
                        }
                    }
                } else {
                    // Start time: switch to the chosen mode, Monday - Friday and Every Day.

                    if(sType.equalsIgnoreCase("Monday - Friday")&&(todayDay.equalsIgnoreCase(""))){

                        if(sSTime.equalsIgnoreCase(time)){
                            if(sMode.equalsIgnoreCase("Silent")){

                                doSilent();
                            } else if(sMode.equalsIgnoreCase("Normal")){

                                doNormal();
                            }
                        }

                    } else if(sType.equalsIgnoreCase("Every Day")){

                        if(sSTime.equalsIgnoreCase(time)){
                            if(sMode.equalsIgnoreCase("Silent")){

                                doSilent();
                            } else if(sMode.equalsIgnoreCase("Normal")){

                                doNormal();
                            }
                        }
                    }
                }

                // End time: switch back, Once; the record is then deleted.
                if(sType.equalsIgnoreCase("Once")){
                    // End handling runs after start handling on the same tick, so a row whose
                    // start and end are equal ends in the opposite of its mode.
                    if(sETime.equalsIgnoreCase(time) && sEDate.equalsIgnoreCase(date)){
                        if(sMode.equalsIgnoreCase("Silent")){

                            doNormal();

                        } else if(sMode.equalsIgnoreCase("Normal")){

                            doSilent();
                        }
                        // Only Once rows are removed here; repeating rows are never deleted by
                        // this receiver.
                        dbClass.deleteRecordFromDatabase(sId);
                    }
                } else {
                    // End time: switch back, Every Day and Monday - Friday.
                    if(sType.equalsIgnoreCase("Every Day")){

                        if(sETime.equalsIgnoreCase(time)){
                            if(sMode.equalsIgnoreCase("Silent")){

                                doNormal(); 
                            } else if(sMode.equalsIgnoreCase("Normal")){

                                doSilent();
                            }
                        }
                    } else if(sType.equalsIgnoreCase("Monday - Friday")&&(todayDay.equalsIgnoreCase(""))){

                        if(sETime.equalsIgnoreCase(time)){
                            if(sMode.equalsIgnoreCase("Silent")){

                                doNormal();
                            } else if(sMode.equalsIgnoreCase("Normal")){

                                doSilent();
                            }
                        }
                    }
                }

                c.moveToNext();
            }
            // The cursor and helper are closed after every tick, so each tick opens the database
            // afresh.
            c.close();
            dbClass.close();
        }
    }

    public void doSilent(){

        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        showMessage("silent");
    }


    public void doNormal(){

        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        showMessage("normal");
    }

    /**
     * Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, since there is
     * no calling activity task.
     */
    public  void showMessage(String mode){

        Intent intent = new Intent(context, ModeChangedActivity.class);
        intent.putExtra("msg","Hi, we just want to inform you, your ringing mode have been changed. Thank you");
        intent.putExtra("mode", mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

}
