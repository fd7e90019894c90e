/*
 * Tests the results DialogSimple reports. A shared helper starts MainActivity, gives the dialog a
 * title, message and OK/Cancel buttons, records each state passed to its listener in events, and
 * shows it. Each test then presses a button or the back key and checks the recorded states and the
 * typed text.
 */
package jp.belnevan.wcatcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogSimpleTest
{
	final List<Integer> events = new ArrayList<>();

	AlertDialog show(DialogSimple dialog)
	{
		MainActivity activity = Start.launch();
		dialog.setString("Name", "Your cat's name?", "OK", "Cancel");
		dialog.listener = state -> events.add(state);
		dialog.show(activity.getSupportFragmentManager(), "dialog");
		Start.idle();
		return (AlertDialog)dialog.getDialog();
	}

	@Test
	public void okGivesTheTypedText()
	{
		DialogSimple dialog = new DialogSimple();
		// Set before show, since the text field is expected to exist once the dialog is built and
		// to give its text back through getInputText after OK.
		dialog.setStringExtra("", "name");
		AlertDialog alert = show(dialog);
		dialog.editView.setText("Tama");
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.idle();
		assertFalse(alert.isShowing());
		assertEquals(List.of(DialogSimple.StateOk), events);
		assertEquals("Tama", dialog.getInputText());
	}

	@Test
	public void cancelAndBackKeyGiveCancel()
	{
		AlertDialog alert = show(new DialogSimple());
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Start.idle();

		// Each show call launches a fresh activity but events is shared, so the cancel from the
		// button and the one from the back key collect in one list.
		alert = show(new DialogSimple());
		alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.idle();
		assertFalse(alert.isShowing());
		assertEquals(List.of(DialogSimple.StateCancel, DialogSimple.StateCancel), events);
	}
}
