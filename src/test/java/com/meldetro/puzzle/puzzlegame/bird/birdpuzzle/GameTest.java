/*
 * Robolectric tests that play the game through its views: a tap on a row of MainActivity's list
 * opens BirdPuzzleActivity, and pieces are tapped on its BirdPuzzleLayout. The board is read only
 * from where the child views were laid out, and progress is read from the session file the game
 * writes. Tests that depend on levels seed that file before opening any screen.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/**
 * The type list and the puzzle screen, joined as the game joins them: a row of MainActivity is
 * tapped and BirdPuzzleActivity is started with the intent that it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Seeds and reads the file "Session_Manager"; the saved() assertions expect the game's screens
     * to read and write this same file.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SessionManager session = new SessionManager(app, "Session_Manager");

    /** Taps row of the type list and opens the puzzle screen with the intent that the tap sends. */
    private BirdPuzzleActivity play(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getChildAt(row).performClick();
        // Robolectric records the intent instead of launching the activity, and the intent is
        // taken back here to be checked and then used.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(BirdPuzzleActivity.class.getName(), sent.getComponent().getClassName());
        // The puzzle screen gets whatever the row put in the intent, so the tapped row picks the
        // type.
        return Robolectric.buildActivity(BirdPuzzleActivity.class, sent).setup().get();
    }

    /** The saved type and the five saved levels. */
    private int[] saved() {
        HashMap<String, Integer> values = session.getSessionType();
        // The type comes first, then the five levels, which is the order each expected array uses.
        // Unboxing needs all six keys, and SessionManagerTest shows they are present even for an
        // unwritten file.
        return new int[] {values.get(SessionManager.KEY_TYPE), values.get(SessionManager.KEY_TYPE_LEVEL),
                values.get(SessionManager.KEY_TYPE_LEVEL2), values.get(SessionManager.KEY_TYPE_LEVEL3),
                values.get(SessionManager.KEY_TYPE_LEVEL4), values.get(SessionManager.KEY_TYPE_LEVEL5)};
    }

    private static int shownPicture(ImageView view) {
        // Pictures are compared by the resource id they were decoded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static BirdPuzzleLayout puzzle(Activity activity) {
        return (BirdPuzzleLayout) activity.findViewById(R.id.activity_swipe_card);
    }

    /** The piece shown in cell (row * n + column) of an n x n puzzle, or null at the gap. */
    private static View pieceIn(BirdPuzzleLayout puzzle, int n, int cell) {
        // Cells are found as onLayout places them: with n = 2 and a width of 1080, side is 540 and
        // cell 3 holds the piece at left 540, top 540. The gap's cell holds no child, so the
        // search yields null there.
        int side = puzzle.getWidth() / n;
        for (int i = 0; i < puzzle.getChildCount(); i++) {
            View piece = puzzle.getChildAt(i);
            if (piece.getLeft() == cell % n * side && piece.getTop() == cell / n * side) {
                return piece;
            }
        }
        return null;
    }

    private static int gapIn(BirdPuzzleLayout puzzle, int n) {
        int cell = 0;
        // Needs a finished layout pass, so that exactly one cell is left without a piece.
        while (pieceIn(puzzle, n, cell) != null) {
            cell++;
        }
        return cell;
    }

    /** Whether the pieces, added in the picture's order, each stand in their own cell. */
    private static boolean whole(BirdPuzzleLayout puzzle, int n) {
        for (int cell = 0; cell < n * n - 1; cell++) {
            // Child i is the piece cut from picture cell i, so the board is whole when each of the
            // first n * n - 1 cells holds the child with the same index.
            if (pieceIn(puzzle, n, cell) != puzzle.getChildAt(cell)) {
                return false;
            }
        }
        return true;
    }

    private static void tap(View piece) {
        piece.performClick();
        // Idling runs the layout pass that the move requested, so getLeft and getTop show the move
        // before pieceIn reads them.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Solves a 2 x 2 puzzle by taps: the gap is walked clockwise, and its twelve orders all lie on
     * that one cycle. Each tapped piece must slide into the gap, and no "next" toast come before
     * the picture is whole.
     */
    private static void solve(BirdPuzzleLayout puzzle) {
        // Indexed by the gap's cell, this gives the neighbour to tap: 0, 1, 3, 2 and back, so the
        // gap goes top-left, top-right, bottom-right, bottom-left.
        int[] clockwise = {1, 3, 0, 2};
        int gap = gapIn(puzzle, 2);
        for (int taps = 0; !whole(puzzle, 2); taps++) {
            // Going around the one cycle, a whole board comes within eleven taps; the bound fails
            // the test instead of letting it loop forever.
            assertTrue(taps < 12);
            assertNull(ShadowToast.getLatestToast());
            View piece = pieceIn(puzzle, 2, clockwise[gap]);
            tap(piece);
            assertSame(piece, pieceIn(puzzle, 2, gap));
            gap = clockwise[gap];
        }
    }

    @Test
    public void tappingATypeSavesItKeepsEveryLevelAndOpensThePuzzle() {
        // Levels 3 to 7 show whether the tap changes anything but the type.
        session.createSessionType(0, 3, 4, 5, 6, 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        int[] pictures = {R.mipmap.type1, R.mipmap.type2, R.mipmap.type3, R.mipmap.type4, R.mipmap.type5};
        assertEquals(5, list.getChildCount());
        for (int row = 0; row < 5; row++) {
            assertEquals(pictures[row], shownPicture((ImageView) list.getChildAt(row).findViewById(R.id.img_avt)));
        }
        list.getChildAt(3).performClick();
        assertEquals(BirdPuzzleActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(new int[] {3, 3, 4, 5, 6, 7}, saved());
    }

    @Test
    public void solvingThePuzzleShowsNextAndLoadsAndSavesTheNextLevel() {
        // Level n gives an n x n puzzle of n * n - 1 pieces, so type 0 at level 2 gives 3.
        session.createSessionType(0, 2, 2, 5, 2, 2);
        BirdPuzzleActivity activity = play(0);
        BirdPuzzleLayout puzzle = puzzle(activity);
        assertEquals(3, puzzle.getChildCount());
        assertFalse(whole(puzzle, 2));

        solve(puzzle);
        assertEquals(app.getString(R.string.next), ShadowToast.getTextOfLatestToast());
        // Advancing the main looper 800 ms lets the next level load: a 3 x 3 puzzle of 8 pieces, a
        // new hint picture, and type 0's level saved as 3.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));

        assertEquals(8, puzzle.getChildCount());
        assertEquals(R.mipmap.pic_03, shownPicture((ImageView) activity.findViewById(R.id.iv_tips)));
        assertArrayEquals(new int[] {0, 3, 2, 5, 2, 2}, saved());
    }

    @Test
    public void puzzleIsDealtUnsolvedMovesOnlyBesideTheGapAndCompletesOnce() {
        session.createSessionType(0, 0, 0, 0, 0, 0);
        BirdPuzzleLayout puzzle = puzzle(play(4));
        for (int deal = 0; deal < 100; deal++) {
            // setImage shuffles by legal moves until the board is unsolved, so each of a hundred
            // deals must come out scrambled.
            puzzle.setImage(R.mipmap.pic_55, 2);
            shadowOf(getMainLooper()).idle();
            assertFalse(whole(puzzle, 2));
        }
        int gap = gapIn(puzzle, 2);
        // In a 2 x 2 board, cell 3 - gap is diagonal to the gap (0 and 3, 1 and 2), so the tap
        // must move nothing.
        View across = pieceIn(puzzle, 2, 3 - gap);
        tap(across);
        assertSame(across, pieceIn(puzzle, 2, 3 - gap));
        assertEquals(gap, gapIn(puzzle, 2));

        solve(puzzle);
        assertEquals(1, ShadowToast.shownToastCount());
        // When the board is whole, the gap is cell 3 and cell 1 is beside it, so this tap would
        // slide if a solved board took taps. It must move nothing and add no toast.
        tap(pieceIn(puzzle, 2, 1));
        assertTrue(whole(puzzle, 2));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void firstPlayOfATypeSavesLevelTwoForThatTypeAlone() {
        session.createSessionType(0, 5, 0, 0, 0, 0);
        // Type 2 had level 0 saved; opening it starts at level 2, a 3-piece puzzle, and writes 2
        // to its slot, the fourth saved value.
        BirdPuzzleActivity activity = play(2);
        assertEquals(3, puzzle(activity).getChildCount());
        assertEquals(R.mipmap.pic_28, shownPicture((ImageView) activity.findViewById(R.id.iv_tips)));
        assertArrayEquals(new int[] {2, 5, 0, 2, 0, 0}, saved());
    }

    @Test
    public void eachTypeResumesAtItsSavedLevelWithThatLevelsPicture() {
        // Each type resumes from its own slot: type 0 at level 10 shows 99 pieces, and type 1 at
        // level 3 shows 8.
        int[] levels = {10, 3, 6, 8, 4};
        int[] pictures = {R.mipmap.pic_10, R.mipmap.pic_16, R.mipmap.pic_32, R.mipmap.pic_47, R.mipmap.pic_57};
        session.createSessionType(0, 10, 3, 6, 8, 4);
        for (int type = 0; type < 5; type++) {
            BirdPuzzleActivity activity = play(type);
            assertEquals(levels[type] * levels[type] - 1, puzzle(activity).getChildCount());
            assertEquals(pictures[type], shownPicture((ImageView) activity.findViewById(R.id.iv_tips)));
            assertArrayEquals(new int[] {type, 10, 3, 6, 8, 4}, saved());
        }
    }

    @Test
    public void holdingHelpShowsTheWholePictureUntilReleased() {
        BirdPuzzleActivity activity = play(1);
        View help = activity.findViewById(R.id.img_help);
        View tips = activity.findViewById(R.id.iv_tips);
        assertEquals(View.GONE, tips.getVisibility());
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < actions.length; i++) {
            help.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 5, 5, 0));
            assertEquals(shown[i], tips.getVisibility());
        }
    }

    @Test
    public void infoShowsHowToPlay() {
        BirdPuzzleActivity activity = play(0);
        // The view with id img_reset opens the info dialog.
        activity.findViewById(R.id.img_reset).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.info), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.how_to_play),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void storeOpensTheMarketPageOrElseTheWebPage() {
        BirdPuzzleActivity activity = play(0);
        View store = activity.findViewById(R.id.img_google_play);
        // Activity checks are off by default, so the market intent is recorded even though nothing
        // handles it.
        store.performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, starting an intent that nothing resolves throws, so the market page
        // fails and the click must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        store.performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterTheLastPuzzleOkRestartsTheTypeAndExitLeaves() {
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        for (int button : buttons) {
            session.createSessionType(0, 4, 2, 10, 7, 2);
            BirdPuzzleActivity activity = play(2);
            // What the solved 10 x 10 puzzle's onComplete posts.
            activity.run();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.complete), shadowOf(dialog).getTitle().toString());
            // Back does not dismiss it without a choice.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();

            // Either choice brings type 2's slot from 10 back to 2. Exit then finishes the
            // activity, while OK reopens a 2 x 2 puzzle.
            assertArrayEquals(new int[] {2, 4, 2, 2, 7, 2}, saved());
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE, activity.isFinishing());
            if (button == AlertDialog.BUTTON_POSITIVE) {
                assertEquals(3, puzzle(activity).getChildCount());
                assertEquals(R.mipmap.pic_28, shownPicture((ImageView) activity.findViewById(R.id.iv_tips)));
            }
        }
    }
}
