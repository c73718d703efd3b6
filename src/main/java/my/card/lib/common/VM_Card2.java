/*
 * Stores each card's progress in myDB under "VM_" + its code, as the CardState ordinal, so a card
 * never seen reads 0, which is Black. The main menu sets card_mode, and the card screen reads it
 * to decide whether pictures are filtered and whether taps advance them. The CardNo overloads need
 * gv.objAppData to be loaded.
 */
package my.card.lib.common;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import my.card.lib.app.GlobalVariable;

/** Visual memory: a card steps from Black (a silhouette) to GrayScale to Org (collected), kept in myDB. */
public class VM_Card2 {
  public enum CardMode { Normal, VisualMemory }
  public enum CardState { Black, GrayScale, Org }

  public CardMode card_mode = CardMode.Normal;
  GlobalVariable gv;

  public VM_Card2(GlobalVariable gv) {
    this.gv = gv;
  }

  public CardState GetCardState(String code) {
    // Depends on the enum's order; reordering CardState would change what saved progress means.
    return CardState.values()[gv.myDB.getInt("VM_" + code, 0)];
  }

  public CardState GetCardState(int CardNo) {
    return GetCardState(gv.objAppData.getCardName(null, CardNo, true));
  }

  /** Black -> GrayScale -> Org, which stays. */
  public void NextCardState(int CardNo) {
    String code = gv.objAppData.getCardName(null, CardNo, true);
    // Clamped with min, so advancing a card already in Org writes Org again: 0 -> 1 -> 2 -> 2.
    gv.myDB.edit().putInt("VM_" + code, Math.min(GetCardState(code).ordinal() + 1, CardState.Org.ordinal())).apply();
  }

  public boolean isAllCardsCollected() {
    // Stops at the first card not in Org; with no cards it returns true.
    for (int i = 0; i < gv.objAppData.getCardCount(); i++)
      if (GetCardState(i) != CardState.Org)
        return false;
    return true;
  }

  /** Shows a picture in a state: a black silhouette, gray, or its own colours. */
  public static void SetImageState(ImageView iv, CardState state) {
    if (state == CardState.Org) {
      iv.clearColorFilter();
      return;
    }
    ColorMatrix matrix = new ColorMatrix();
    if (state == CardState.Black)
      matrix.setScale(0, 0, 0, 1);
    else
      matrix.setSaturation(0);
    iv.setColorFilter(new ColorMatrixColorFilter(matrix));
  }
}
