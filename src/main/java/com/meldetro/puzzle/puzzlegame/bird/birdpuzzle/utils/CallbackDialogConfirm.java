/*
 * Callback contract through which a confirmation dialog reports which of its two buttons was
 * tapped.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.utils;

import android.app.Dialog;

public interface CallbackDialogConfirm<T>
{
    void ConfirmAccept(Dialog dialog);
    void ConfirmDismiss(Dialog dialog);
}
