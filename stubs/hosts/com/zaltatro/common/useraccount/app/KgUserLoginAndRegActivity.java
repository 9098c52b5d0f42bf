package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.session.UserSession;

/**
 * Stand-in for the host's account sign-in screen: signs the typed account id in locally (sets it
 * in UserSession) and broadcasts com.zaltatro.android.user_login_success, as the host's screen
 * does after a real sign-in. The app's own login that follows goes to the server.
 */
public class KgUserLoginAndRegActivity extends Activity
{
  public static final String ACTION_LOGIN_SUCCESS = "com.zaltatro.android.user_login_success";

  private EditText accountText;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(this);
    title.setText("账号登录");
    layout.addView(title);
    accountText = new EditText(this);
    accountText.setHint("账号ID");
    accountText.setInputType(InputType.TYPE_CLASS_NUMBER);
    accountText.setText("1001");
    layout.addView(accountText);
    Button loginButton = new Button(this);
    loginButton.setText("登录");
    loginButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        signIn(accountText.getText().toString());
      }
    });
    layout.addView(loginButton);
    setContentView(layout);
  }

  private void signIn(String account)
  {
    long id;
    try
    {
      id = Long.parseLong(account.trim());
    }
    catch (NumberFormatException e)
    {
      accountText.setError("请输入账号ID");
      return;
    }
    UserSession.setUserId(id);
    sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
    finish();
  }
}
