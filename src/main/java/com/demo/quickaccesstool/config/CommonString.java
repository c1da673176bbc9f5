/*
 * Groups public static string and boolean values for other classes to reference by name; it has no
 * methods and no instance state.
 */
package com.demo.quickaccesstool.config;

public class CommonString {

    public static final String CALENDER_SWITCH = "calender_switch";
    /**
     * Unlike the final fields, these are not final, so any class can reassign them at run time and
     * every later reader sees the new value.
     */
    public static String STARTING_DAY = "week_starting_day";
    public static String MONDAY = "monday";
    public static String SATURDAY = "saturday";
    public static String SUNDAY = "sunday";
    public static String CURRENT_DATE = "current_date_design";
    public static String NONE = "none";
    public static String COLORED_OUTLINE = "colored_outline";
    public static String COLORED_SOLID = "colored_solid";
    public static String OUTLINE = "outline";
    public static String SOLID = "solid";
    /**
     * ON and OFF alias true and false.
     */
    public static boolean ON = true;
    public static boolean OFF = false;

    public static String CALD_LOCK_SCREEN_SET = "celender_set_lock_settings";
    public static final String NOTES_SWITCH = "notes_switch";
    public static final String VOICE_NOTES_SWITCH = "voice_notes_switch";
    public static final String CALCULATOR_SWITCH = "calculator_switch";
    public static final String EQUALIZER_SWITCH = "equalizer_switch";

}
