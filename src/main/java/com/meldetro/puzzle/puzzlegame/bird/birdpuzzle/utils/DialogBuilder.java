/*
 * Builds a confirmation dialog from a custom layout, shows it, and sends its OK and Cancel taps to
 * a CallbackDialogConfirm. getInstance hands out one shared instance. AlertConfirmAction inflates
 * and shows the dialog with the Context it receives on each call.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.R;

public class DialogBuilder
{
    private static AppCompatActivity context;
    private static DialogBuilder mDialogBuilder = null;

    public static DialogBuilder getInstance()
    {
        if(mDialogBuilder == null)
        {
            mDialogBuilder = new DialogBuilder();
            context = new AppCompatActivity();
        }
        return  mDialogBuilder;
    }

    public void AlertConfirmAction(Context context, String information, final CallbackDialogConfirm callbackDialogConfirm)
    {
        View yourCustomView = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(yourCustomView)
                .create();
        // Back presses and taps outside the dialog do not close it, so it closes only through the
        // two button callbacks.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvOk = yourCustomView.findViewById(R.id.tv_ok);
        TextView tvCancel = yourCustomView.findViewById(R.id.tv_cancel);

        dialog.show();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither listener dismisses the dialog itself. The callback receives the dialog
                // and has to dismiss it, or it stays on screen.
                callbackDialogConfirm.ConfirmAccept(dialog);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackDialogConfirm.ConfirmDismiss(dialog);
            }
        });
    }
}
