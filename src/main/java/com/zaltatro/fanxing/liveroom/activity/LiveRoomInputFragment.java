/*
 * Turns the user's taps and typing into InputFragEvent commands posted on EventBus. send chooses a
 * public or a private message depending on privateMode and chatTarget. The keyboard and the
 * emotion panel are never open together: opening one closes the other. keyboardShown is kept up to
 * date by the host's onKeyboardShown and onKeyboardHidden calls and by this fragment's own hiding
 * of the keyboard; isInputPanelShown, and through it the back-key handling, relies on that flag.
 * emotionPanelListener hears about every change to the panel's visibility.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.entity.KeyCodeBackEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.liveroom.entity.ChatTarget;
import com.zaltatro.fanxing.liveroom.entity.InputFragEvent;
import com.zaltatro.fanxing.liveroom.listener.EmotionPanelListener;

import de.greenrobot.event.EventBus;

/**
 * The live room's chat input. What the user does here goes to the room as InputFragEvent
 * commands: 12 a public chat message (param: the text), 13 a private one (param: the ChatTarget,
 * param2: the text), 1 the gift store for the star, 11 a star sent to the star, 3 the viewers tab.
 * The input panel is the keyboard or the emotion panel; while it is open the back key closes it
 * (KeyCodeBackEvent).
 */
public class LiveRoomInputFragment extends BaseFragment
{
  /**
   * Each entry becomes one equal-width cell of the emotion panel; tapping a cell inserts the entry
   * at the cursor.
   */
  private static final String[] EMOTIONS = {"😀", "😂", "😍", "😘", "👍", "👏", "🌹", "❤"};

  private TextView tipText;
  private TextView targetText;
  private EditText editText;
  private View emotionPanel;
  private EmotionPanelListener emotionPanelListener;
  private ChatTarget chatTarget;
  /**
   * Decides in send between command 13 (private) and command 12 (public).
   */
  private boolean privateMode;
  /**
   * Not read from the system; only the host's callbacks and this fragment's own hiding of the
   * keyboard change it.
   */
  private boolean keyboardShown;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fx_liveroom_input_fragment, container, false);
    tipText = (TextView) view.findViewById(R.id.input_tip);
    targetText = (TextView) view.findViewById(R.id.input_target);
    editText = (EditText) view.findViewById(R.id.input_edit);
    emotionPanel = view.findViewById(R.id.input_emotion_panel);
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
        // Other editor actions return false so the editor's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEND)
          return false;
        send();
        return true;
      }
    });
    // One listener serves all five buttons and dispatches on the clicked view's id.
    View.OnClickListener clicks = new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        int id = v.getId();
        if (id == R.id.input_send)
          send();
        else if (id == R.id.input_emotion)
          toggleEmotionPanel();
        else if (id == R.id.input_gift && checkLogin(true))
          post(1, null, null);
        else if (id == R.id.input_star && checkLogin(true))
          post(11, null, null);
        else if (id == R.id.input_viewers)
          post(3, null, null);
      }
    };
    for (int id : new int[]{R.id.input_send, R.id.input_emotion, R.id.input_gift, R.id.input_star, R.id.input_viewers})
      view.findViewById(id).setOnClickListener(clicks);
    for (final String emotion : EMOTIONS)
    {
      TextView item = new TextView(getActivity());
      item.setText(emotion);
      item.setTextSize(22);
      item.setGravity(Gravity.CENTER);
      item.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // Inserts at the selection start and replaces no selected text.
          editText.getText().insert(editText.getSelectionStart(), emotion);
        }
      });
      ((LinearLayout) emotionPanel).addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
    return view;
  }

  public void setEmotionPanelListener(EmotionPanelListener listener)
  {
    emotionPanelListener = listener;
  }

  /** The room (again) entered: the input starts as public chat with no target. */
  public void refresh()
  {
    // The target is cleared before the mode is set, so the label updates to 公聊 without naming the
    // old target.
    chatTarget = null;
    setPrivateMode(false);
    showDefaultInput();
    hideTip();
  }

  /** The user private messages go to. */
  public void setChatTarget(ChatTarget target)
  {
    // In private mode the label immediately shows 对 followed by the target's nickName.
    chatTarget = target;
    updateTarget();
  }

  public void setPrivateMode(boolean privateMode)
  {
    this.privateMode = privateMode;
    updateTarget();
  }

  /** The input as the public chat and most tabs have it. */
  public void showDefaultInput()
  {
    // The hint depends on the login state at the moment of the call, so call this again after the
    // user logs in or out.
    editText.setHint(GlobalUser.isLogin() ? "说点什么吧" : "登录后参与聊天");
  }

  /** The input of the private chat tab. */
  public void showUserInput()
  {
    editText.setHint(GlobalUser.isLogin() ? "悄悄话只有对方能看到" : "登录后参与聊天");
  }

  /** Opens the keyboard on the text field. */
  public void openInput()
  {
    // Closes the emotion panel first so the two panels are never open at once.
    hideEmotionPanel();
    editText.requestFocus();
    inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  public void onKeyboardShown()
  {
    keyboardShown = true;
    // The keyboard has opened, so the emotion panel is closed to keep only one panel open.
    hideEmotionPanel();
  }

  public void onKeyboardHidden()
  {
    keyboardShown = false;
  }

  public boolean isInputPanelShown()
  {
    return keyboardShown || emotionPanel.getVisibility() == View.VISIBLE;
  }

  /** Closes the keyboard and the emotion panel. */
  public void hideInputPanel()
  {
    // The flag is cleared immediately rather than waiting for onKeyboardHidden, so
    // isInputPanelShown is false straight away.
    inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    keyboardShown = false;
    hideEmotionPanel();
  }

  /** The back key is this input's while its panel is open. */
  public boolean handlesBackKey()
  {
    return isInputPanelShown();
  }

  /**
   * Runs on the main thread when EventBus delivers the event to this fragment; only a back-key
   * event closes the panels.
   */
  public void onEventMainThread(KeyCodeBackEvent event)
  {
    if (event.isKeyCodeBack())
      hideInputPanel();
  }

  public boolean isTipShown()
  {
    return tipText.getVisibility() == View.VISIBLE;
  }

  public void hideTip()
  {
    tipText.setVisibility(View.GONE);
  }

  private void showInputTip(String text)
  {
    tipText.setText(text);
    tipText.setVisibility(View.VISIBLE);
  }

  private void send()
  {
    // The text is trimmed, so "  hi " is posted as "hi", and input made only of spaces sends
    // nothing and asks for no login.
    String text = editText.getText().toString().trim();
    if (text.length() == 0)
      return;
    // Login is checked before the private target, so a logged-out user is asked to log in first.
    if (!checkLogin(true))
      return;
    if (privateMode)
    {
      // Without a target the typed text is kept and a tip is shown instead of sending.
      if (chatTarget == null)
      {
        showInputTip("请先点击聊天中的用户名，选择悄悄话的对象");
        return;
      }
      post(13, chatTarget, text);
    }
    else
    {
      post(12, text, null);
    }
    // The field is cleared and the panels closed only after a command has been posted.
    editText.setText("");
    hideInputPanel();
  }

  private void toggleEmotionPanel()
  {
    // A second tap on the emotion button switches back to the keyboard.
    if (emotionPanel.getVisibility() == View.VISIBLE)
    {
      openInput();
      return;
    }
    // The keyboard is hidden and the flag cleared before the panel is shown, keeping the two
    // exclusive.
    inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    keyboardShown = false;
    emotionPanel.setVisibility(View.VISIBLE);
    if (emotionPanelListener != null)
      emotionPanelListener.onEmotionPanelChanged(false);
  }

  private void hideEmotionPanel()
  {
    // Returns early so the listener is told only about real changes; it gets false when the panel
    // shows and true when it hides.
    if (emotionPanel.getVisibility() != View.VISIBLE)
      return;
    emotionPanel.setVisibility(View.GONE);
    if (emotionPanelListener != null)
      emotionPanelListener.onEmotionPanelChanged(true);
  }

  private void updateTarget()
  {
    // The label reads 公聊 in public mode, 悄悄话 in private mode with no target, and 对 plus the
    // nickname once a target is set.
    if (!privateMode)
      targetText.setText("公聊");
    else
      targetText.setText(chatTarget == null ? "悄悄话" : "对" + chatTarget.nickName);
  }

  private void post(int cmd, Object param, Object param2)
  {
    // param2 is null for every command except 13, which carries the message text.
    EventBus.getDefault().post(new InputFragEvent(cmd, param, param2));
  }

  private InputMethodManager inputMethodManager()
  {
    // Needs the fragment to be attached, because getActivity() is dereferenced here.
    return (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
  }
}
