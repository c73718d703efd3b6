/*
 * Gives every screen the application object and sets the layout named in ContentLayoutId.
 * Subclasses assign that field before calling super.onCreate. Right after that call they check
 * isForceFinishCardActivity and return, since gv.objAppData is null in that case.
 */
package my.card.lib.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import my.card.lib.app.GlobalVariable;
import my.card.lib.lite.Main;

/** Base of every screen; one other than Main finishes when the cards are not loaded (a restarted process). */
public class MyActivity extends Activity {
  public GlobalVariable gv;
  public int ContentLayoutId = 0;
  public boolean isForceFinishCardActivity = false;
  public boolean HasProVersion = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    gv = (GlobalVariable) getApplication();
    // Main is exempt because its Init is what creates objAppData.
    if (gv.objAppData == null && !(this instanceof Main)) {
      isForceFinishCardActivity = true;
      finish();
      return;
    }
    if (ContentLayoutId != 0)
      setContentView(ContentLayoutId);
  }

  public Context getContext() {
    return this;
  }
}
