/*
 * Decides whether a clock time falls inside a start-to-end window. The bounds are given as date
 * strings, and only their hour and minute are used.
 */
package app.util3;

import java.util.Calendar;

public class TimeWindowUtils {
    public static boolean isAllowedNow(String start,String end){

        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int minute = calendar.get(Calendar.MINUTE);

        return isAllowedAt(start, end, hour, minute);
    }

    public static boolean isAllowedAt(String start,String end,int hour,int minute){

        // Blank or unparsable bounds mean no restriction, so the answer is true.
        if(StringUtils.isBlank(start)||StringUtils.isBlank(end)){
            return true;
        }

        if(DateUtil.parseDate(end)==null||DateUtil.parseDate(start)==null){
            return true;
        }

        Calendar calendar=Calendar.getInstance();

        calendar.setTime(DateUtil.parseDate(end));

        int endHour = calendar.get(Calendar.HOUR_OF_DAY);

        int endMinute = calendar.get(Calendar.MINUTE);

        calendar=Calendar.getInstance();

        calendar.setTime(DateUtil.parseDate(start));

        int startHour = calendar.get(Calendar.HOUR_OF_DAY);

        int startMinute = calendar.get(Calendar.MINUTE);

        // Hour 10 splits the day: from 10:00 on only the end bound is checked, and before it only
        // the start bound. With a 06:00 to 18:00 window, 06:00 and 18:00 give false, while 06:01
        // and 17:59 give true.
        if(hour >= 10){

            if(hour >endHour||(hour==endHour&&minute >=endMinute)){

                return false;

            }

        }else{

            if(hour <startHour||(hour==startHour&&minute <=startMinute)){

                return false;

            }

        }

        return true;
    }
}
