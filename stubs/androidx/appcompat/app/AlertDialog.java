/*
 * Stand-in for AndroidX AppCompat's AlertDialog, which Maven Central does not serve: only the
 * Builder calls that the app makes, handed on to android.app.AlertDialog.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

  public static class Builder {
    final android.app.AlertDialog.Builder mBuilder;

    public Builder(Context context) {
      mBuilder = new android.app.AlertDialog.Builder(context);
    }

    public Builder setTitle(int titleId) {
      mBuilder.setTitle(titleId);
      return this;
    }

    public Builder setMessage(int messageId) {
      mBuilder.setMessage(messageId);
      return this;
    }

    public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      mBuilder.setPositiveButton(textId, listener);
      return this;
    }

    public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      mBuilder.setNegativeButton(textId, listener);
      return this;
    }

    /**
     * Returns nothing here, unlike AppCompat, whose Builder.show returns the AlertDialog it shows.
     */
    public void show() {
      mBuilder.show();
    }
  }
}
