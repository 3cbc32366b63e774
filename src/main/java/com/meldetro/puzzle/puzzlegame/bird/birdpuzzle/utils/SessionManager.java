/*
 * Saves and reads back six integers, a type and five level values, in a private SharedPreferences
 * file whose name the caller chooses. createSessionType writes all six through the editor built in
 * the constructor. getSessionType returns them as a map keyed by the KEY_ constants. resetSession
 * clears whichever preferences file it is given by name.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager
{
    // Shared Preferences
    SharedPreferences sharedPreferences;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context mContext;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    public static final String LOGIN_SESSION_NAME = "Session_Manager";


    /**
     * These six names are the stored preference keys and also the keys of the map that
     * getSessionType returns.
     */
    public static final String KEY_TYPE = "Type_Type";
    public static final String KEY_TYPE_LEVEL = "Type_Level";
    public static final String KEY_TYPE_LEVEL2 = "Type_Level_2";
    public static final String KEY_TYPE_LEVEL3 = "Type_Level_3";
    public static final String KEY_TYPE_LEVEL4 = "Type_Level_4";
    public static final String KEY_TYPE_LEVEL5 = "Type_Level_5";


    // Constructor
    public SessionManager(Context context, String Name)
    {
        this.mContext = context;
        sharedPreferences = mContext.getSharedPreferences(Name, PRIVATE_MODE);
        // One editor is kept for the life of the object and reused by every createSessionType
        // call.
        editor = sharedPreferences.edit();
    }
    // delete session in sharedPreferences
    public void resetSession(String SESSION_NAME){
        // Opens the file by the given name rather than this instance's name, so it can clear any
        // session file. commit writes synchronously.
        SharedPreferences reset = mContext.getSharedPreferences(SESSION_NAME, PRIVATE_MODE);
        reset.edit().clear().commit();
    }

    // Save session for Type of data
    public void createSessionType(Integer type, Integer type_level, Integer type_level2, Integer type_level3, Integer type_level4, Integer type_level5)
    {
        // putInt unboxes each Integer, so a null argument throws NullPointerException before
        // commit runs.
        editor.putInt(KEY_TYPE, type);
        editor.putInt(KEY_TYPE_LEVEL, type_level);
        editor.putInt(KEY_TYPE_LEVEL2, type_level2);
        editor.putInt(KEY_TYPE_LEVEL3, type_level3);
        editor.putInt(KEY_TYPE_LEVEL4, type_level4);
        editor.putInt(KEY_TYPE_LEVEL5, type_level5);
        editor.commit();
    }
    // Get Session
    public HashMap<String, Integer> getSessionType(){
        HashMap<String, Integer> key = new HashMap<String, Integer>();
        // Keys that were never saved read as 0, so an empty or reset file gives a map of six
        // zeros, not missing entries.
        key.put(KEY_TYPE, sharedPreferences.getInt(KEY_TYPE, 0));
        key.put(KEY_TYPE_LEVEL, sharedPreferences.getInt(KEY_TYPE_LEVEL, 0));
        key.put(KEY_TYPE_LEVEL2, sharedPreferences.getInt(KEY_TYPE_LEVEL2, 0));
        key.put(KEY_TYPE_LEVEL3, sharedPreferences.getInt(KEY_TYPE_LEVEL3, 0));
        key.put(KEY_TYPE_LEVEL4, sharedPreferences.getInt(KEY_TYPE_LEVEL4, 0));
        key.put(KEY_TYPE_LEVEL5, sharedPreferences.getInt(KEY_TYPE_LEVEL5, 0));
        return key;
    }

}
