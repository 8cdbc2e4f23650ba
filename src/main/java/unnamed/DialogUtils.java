/*
 * Builds non-cancelable alert dialogs whose OK button closes the dialog and sends the activity
 * back, and sets a dialog's mShowing field through reflection. The lookup checks only the
 * immediate superclass of the dialog's runtime class; if that class does not declare mShowing, the
 * exception is printed and the dialog is left unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.lang.reflect.Field;

public final class DialogUtils 
{
	public static void showAlertWithResMessage(int res, int resMessage, Activity activity)
	{
		AlertDialog.Builder dialogBuilder;
		dialogBuilder = new AlertDialog.Builder(activity);
		// The back key and outside taps cannot close it, so the OK button is the only way out.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setMessage(resMessage);
		dialogBuilder.setTitle(res);
		dialogBuilder.setPositiveButton(R.string.BtnOK, new ExitDialogListener2(activity));
		dialogBuilder.create().show();
	}
	
	public static void showAlert(int res, String message, Activity activity)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setMessage(message);
		dialogBuilder.setTitle(res);
		dialogBuilder.setPositiveButton(R.string.BtnOK, new ErrorDialogListener(activity));
		dialogBuilder.create().show();
	}
	
	public static void hideDialog(DialogInterface dialog)
	{
		if (dialog != null) 
		{
			try 
			{
				Field field = dialog.getClass().getSuperclass()
				        .getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为false，表示对话框已关闭
				field.set(dialog, false);

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets mShowing to true before calling dismiss, so dismiss runs with the flag set even if
	 * hideDialog cleared it earlier.
	 */
	public static void showDialog(DialogInterface dialog)
	{
		if (dialog != null) 
		{
			try
			{
				Field field = dialog.getClass().getSuperclass()
				        .getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为true，随后关闭对话框
				field.set(dialog, true);
				dialog.dismiss();

			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
}
