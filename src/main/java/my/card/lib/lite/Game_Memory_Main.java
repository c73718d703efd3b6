/*
 * Hosts the memory game in the activity's content area. Subclasses supply the fragment, which
 * reads its starting language back from this activity through RestoreGameLangPath.
 */
package my.card.lib.lite;

import android.os.Bundle;

import my.card.lib.common.MyActivity;

/** Shows the fragment that GetGameMemoryPlayFragment gives. */
public abstract class Game_Memory_Main extends MyActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isForceFinishCardActivity)
      return;
    Init();
  }

  public void Init() {
    getFragmentManager().beginTransaction().replace(android.R.id.content, GetGameMemoryPlayFragment()).commit();
  }

  public String RestoreGameLangPath() {
    // The game starts in the card screen's first language unless a subclass returns another, such
    // as one stored by SaveNextLangPath.
    return gv.objAppData.getFirstLangPath();
  }

  public abstract Game_Memory_Play GetGameMemoryPlayFragment();
}
