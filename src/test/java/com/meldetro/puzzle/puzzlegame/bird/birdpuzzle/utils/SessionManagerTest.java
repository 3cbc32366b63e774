/*
 * Checks SessionManager as a store of six ints per named file. An unwritten file reads as zeros,
 * and written values persist for a new instance on the same name. resetSession clears only the
 * file it names, whatever file its own instance uses.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the map that getSessionType is expected to return, so a whole result is compared with
     * one equals.
     */
    private static HashMap<String, Integer> values(int type, int level, int level2, int level3, int level4, int level5) {
        HashMap<String, Integer> values = new HashMap<>();
        values.put(SessionManager.KEY_TYPE, type);
        values.put(SessionManager.KEY_TYPE_LEVEL, level);
        values.put(SessionManager.KEY_TYPE_LEVEL2, level2);
        values.put(SessionManager.KEY_TYPE_LEVEL3, level3);
        values.put(SessionManager.KEY_TYPE_LEVEL4, level4);
        values.put(SessionManager.KEY_TYPE_LEVEL5, level5);
        return values;
    }

    @Test
    public void savesReadsAndResetsTheSixValuesOfTheNamedFile() {
        SessionManager session = new SessionManager(app, "Session_Manager");
        assertEquals(values(0, 0, 0, 0, 0, 0), session.getSessionType());
        session.createSessionType(4, 2, 3, 5, 7, 10);
        // A new instance on the same name reads these values, so they are stored rather than held
        // in the object.
        assertEquals(values(4, 2, 3, 5, 7, 10), new SessionManager(app, "Session_Manager").getSessionType());

        SessionManager other = new SessionManager(app, "Other");
        other.createSessionType(1, 9, 9, 9, 9, 9);
        // Called on the "Session_Manager" instance, this still clears only "Other" and leaves this
        // file's values intact.
        session.resetSession("Other");
        assertEquals(values(0, 0, 0, 0, 0, 0), other.getSessionType());
        assertEquals(values(4, 2, 3, 5, 7, 10), session.getSessionType());
        session.resetSession("Session_Manager");
        assertEquals(values(0, 0, 0, 0, 0, 0), session.getSessionType());
    }
}
