/*
 * Shows a three-column grid of every card's picture. Cards in Org show in colour, and all others,
 * GrayScale included, show as black silhouettes. When the screen was opened with isFromCard, a tap
 * sends the CardNo back to the waiting card screen. Otherwise it passes a new Intent to the
 * subclass's StartActivity_Card.
 */
package my.card.lib.lite;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import my.card.lib.common.MyActivity;
import my.card.lib.common.MyTools;
import my.card.lib.common.VM_Card2;

/** All cards, the collected ones in colour; a tap opens the card, or returns it to the card screen. */
public abstract class Coll extends MyActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isForceFinishCardActivity)
      return;
    setContentView(MyTools.NewGridView(this, 3, gv.objAppData.getCardCount(), CardNo -> {
      ImageView iv = MyTools.NewImageView(this, gv.objAppData.getCardBitmap(CardNo));
      boolean isCollected = gv.vm_card.GetCardState(CardNo) == VM_Card2.CardState.Org;
      VM_Card2.SetImageState(iv, isCollected ? VM_Card2.CardState.Org : VM_Card2.CardState.Black);
      return iv;
    }, (parent, view, position, id) -> {
      Intent j = new Intent().putExtra("CardNo", position);
      if (getIntent().getBooleanExtra("isFromCard", false)) {
        // Finishing with RESULT_OK lets Card.onActivityResult select the tapped card.
        setResult(RESULT_OK, j);
        finish();
      } else {
        StartActivity_Card(j);
      }
    }));
  }

  public abstract void StartActivity_Card(Intent j);
}
