/*
 * Offers the update described by UpdateRequest.current in a two-button dialog. The update button
 * starts the download service and cancel only closes.
 */
package com.zalvaza.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalvaza.lib.update.service.AppDownloadService;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.update.UpdateRequest;

/**
 * Offers the current UpdateRequest: its title and text, an update button that starts the
 * download, and a cancel button.
 */
public class UpdateDialog extends AlertDialog {

    public UpdateDialog(final Context context) {
        super(context);
        // Title and text are copied when the dialog is built, so UpdateRequest.current must be set
        // first and later changes do not show.
        setTitle(UpdateRequest.current.title);
        setMessage(UpdateRequest.current.desc);
        setButton(BUTTON_POSITIVE, context.getString(R.string.zs_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes itself after a button click, so the dialog goes away as the
                // download starts.
                context.startService(new Intent(context, AppDownloadService.class));
            }
        });
        // A null listener leaves the default behavior: the button just closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.zs_cancel), (DialogInterface.OnClickListener) null);
    }
}
