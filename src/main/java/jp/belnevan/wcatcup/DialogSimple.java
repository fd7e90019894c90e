/*
 * Shows an AlertDialog built from public fields set before show, and reports how it closed through
 * a state value and an optional listener. show marks the dialog as shown and posts the fragment
 * show to the main looper. onCreateDialog then resets the state and builds the buttons, an
 * optional text field and the key handling. OK, cancel, the back key and cancellation each set the
 * final state, and onDismiss passes it to the listener.
 */
package jp.belnevan.wcatcup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogSimple extends DialogFragment
{
 //Define
 public static final int StateNone = 0;
 public static final int StateShow = 1;
 public static final int StateOk = 2;
 public static final int StateCancel = 3;
 //Interface
 public static interface Listner { public void onEvent(int state); }
 public String title;
 public String message;
 public String ok;
 public String cancel;
 public String input_text;
 public String place_holder;
 public View view;
 public Listner listener;
 public EditText editView = null;// 入力欄
 // Member
 private AtomicInteger _state;
 //Property
 public int getState(){return _state.get();}
 public int getStateOrdinal(){return _state.get();}
 public void resetState(){_state.set(StateNone);}
 //Constructor
 public DialogSimple()
 {
  _state = new AtomicInteger(StateNone);
 }
 public void setString(final String title, final String message, final String ok, final String cancel)
 {
  this.title = title;
  this.message = message;
  this.ok = ok;
  this.cancel = cancel;
 }
 public void setStringExtra(final String text, final String holder)
 {
  input_text = text;
  place_holder = holder;
 }
 public String getInputText()
 {
  return input_text;
 }
 //Create
 @Override
 public Dialog onCreateDialog(Bundle savedInstanceState)
 {
  // Runs after show has set StateShow, so while the dialog is on screen the state reads StateNone
  // until a button, the back key or a cancel changes it.
  _state.set(StateNone);
  final AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
  if (title != null) dlg.setTitle(title);
  if (message != null) dlg.setMessage(message);
  if (view != null) dlg.setView(view);
  if (ok != null)
  {
   dlg.setPositiveButton(ok, new DialogInterface.OnClickListener()
   {
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
     _state.set(StateOk);
     if (editView != null) input_text = editView.getText().toString();
     dialog.dismiss();
    }
   });
  }
  // A non-null ok string adds its button even when empty, while cancel needs at least one
  // character.
  if (cancel != null && cancel.length() > 0)
  {
   dlg.setNegativeButton(cancel, new DialogInterface.OnClickListener()
   {
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
     _state.set(StateCancel);
     dialog.dismiss();
    }
   });
  }
  //EditText 追加
  if (input_text == null)
  {
   editView = null;
  }
  else
  {
   // The text field is set as the view after any custom view, so it replaces that view; OK copies
   // its text back into input_text.
   editView = new EditText(getActivity());
   editView.setText(input_text);
   if (place_holder != null) editView.setHint(place_holder);
   dlg.setView(editView);
  }
  dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
  {
   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
   {
    switch (keyCode)
    {
     // The back key records a cancel and closes the dialog itself; the search key is consumed so
     // that it does nothing.
     case KeyEvent.KEYCODE_BACK: // バックキー押下
      _state.set(StateCancel);
      dialog.dismiss();
      return false;
     case KeyEvent.KEYCODE_SEARCH: // 検索キー押下
      return true;
    }
    return false;
   }
  });
  return dlg.create();
 }
 //EventHandler : キャンセル
 @Override
 public void onCancel(DialogInterface dialog)
 {
  _state.set(StateCancel);
  super.onCancel(dialog);
 }
 //EventHandler : ダイアログ閉じる直前
 @Override
 public void onDismiss(DialogInterface dialog)
 {
  if (listener != null) listener.onEvent(_state.get());
  super.onDismiss(dialog);
 }
 //Show
 @Override
 public void show(final FragmentManager manager, final String tag)
 {
  _state.set(StateShow);
  Handler hd = new Handler(Looper.getMainLooper());
  hd.post(new Runnable()
  {
   @Override
   public void run()
   {
    DialogSimple.super.show(manager, tag);
   }
  });
 }
}
