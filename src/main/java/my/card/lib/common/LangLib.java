/*
 * Reads the language of the first locale in the current configuration, so it follows the device's
 * preferred order.
 */
package my.card.lib.common;

import android.content.Context;

public class LangLib {

  /** The device's two-letter language code, such as "en". */
  public static String getLangCode2(Context context) {
    return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
  }
}
