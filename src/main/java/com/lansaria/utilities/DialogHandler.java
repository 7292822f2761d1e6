/*
 * Builds and shows a non-cancelable Android alert dialog with up to three optional buttons, each
 * of which runs a caller-supplied Runnable when pressed. DialogBox does all the work, and Confirm
 * and MessageBox are narrower forms that pass null for the buttons they leave out.
 */
package com.lansaria.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class DialogHandler {
	public boolean DialogBox(final Activity act, Drawable icon, 
			String Title, String msg, String negativeText,
			String neutralText, String possitiveText, 
			final Runnable negativeAction, final Runnable neutralAction, 
			final Runnable possitiveAction){
		AlertDialog dialog = new AlertDialog.Builder(act).create();
		dialog.setTitle(Title);
		dialog.setMessage(msg);
		// Since the dialog is not cancelable, the back key and touches outside it do not close it,
		// so only a button press dismisses it.
		dialog.setCancelable(false);
		
		// A button is added only when its label is non-null, and a null action still gives a
		// button that simply closes the dialog.
		if(negativeText != null){
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					if(negativeAction != null){
						negativeAction.run();
					}
				}
			});
		}
		
		if(neutralText != null){
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					if(neutralAction != null){
						neutralAction.run();
					}
				}
			});
		}
		
		if(possitiveText != null){
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, possitiveText, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					if(possitiveAction != null){
						possitiveAction.run();
					}
				}
			});
		}
		
		if(icon != null) {
			dialog.setIcon(icon);
		}
		
		// This always returns true once the dialog is shown, so callers learn nothing about which
		// button was chosen.
		dialog.show();
		return true;
	};
	
	public boolean Confirm(final Activity act, Drawable icon, String Title, 
			String msg, String negativeText, String possitiveText, 
			Runnable negativeAction, Runnable possitiveAction) {
		return DialogBox(act, icon, Title, msg, negativeText, null, possitiveText, negativeAction, null, possitiveAction);
	};
	
	public boolean MessageBox(final Activity act, Drawable icon, String Title, String msg) {
		// The result has a single neutral button labelled Constant.STRING_OK that only closes the
		// dialog.
		return DialogBox(act, icon, Title, msg, null, Constant.STRING_OK, null, null, null, null);
	};
}
