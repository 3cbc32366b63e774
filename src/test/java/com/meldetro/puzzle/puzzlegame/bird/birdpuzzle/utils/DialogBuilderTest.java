/*
 * Checks that DialogBuilder's AlertConfirmAction shows a dialog that can't be cancelled, whose
 * tv_ok and tv_cancel views call ConfirmAccept and ConfirmDismiss, each passing that same dialog.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.MainActivity;
import com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    @Test
    public void confirmDialogHandsItselfToTheCallbackOfEachButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Records each call and the dialog it got, so one list checks both the order of the calls
        // and the dialog's identity.
        final List<Object> calls = new ArrayList<>();
        DialogBuilder.getInstance().AlertConfirmAction(activity, "Sure?", new CallbackDialogConfirm() {
            @Override
            public void ConfirmAccept(Dialog dialog) {
                calls.add("accept");
                calls.add(dialog);
            }

            @Override
            public void ConfirmDismiss(Dialog dialog) {
                calls.add("dismiss");
                calls.add(dialog);
            }
        });
        // The dialog is taken from Robolectric's record of the last one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back does not dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.tv_ok).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(Arrays.asList("accept", dialog, "dismiss", dialog), calls);
        // Neither button closes the dialog by itself, so it is still showing after both taps.
        assertTrue(dialog.isShowing());
    }
}
