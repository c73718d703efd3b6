/*
 * Holds the state every screen shares for the life of the process: preferences, sounds, the lock
 * rule, the visual-memory state and the card data, all reached through getApplication(). myDB and
 * mSoundManager exist only after onCreate, while vm_card is built earlier and reads myDB only when
 * called.
 */
package my.card.lib.app;

import android.app.Application;
import android.content.SharedPreferences;

import my.card.lib.common.AppData;
import my.card.lib.common.PromoMgr;
import my.card.lib.common.SoundManager;
import my.card.lib.common.VM_Card2;

/** The app's shared state; objAppData is null until Main loads the cards. */
public class GlobalVariable extends Application {
  /**
   * Filled in by the AppData constructor from the card array's resource name.
   */
  public String CateID = "";
  /**
   * Must be set before AppData is built, because its constructor reads this array.
   */
  public int Cards_Data_Array_ResId;
  public boolean isCardSortByName = false;
  public SharedPreferences myDB;
  public AppData objAppData;
  public SoundManager mSoundManager;
  public PromoMgr objPromoMgr = new PromoMgr();
  public VM_Card2 vm_card = new VM_Card2(this);

  @Override
  public void onCreate() {
    super.onCreate();
    myDB = getSharedPreferences("myDB", MODE_PRIVATE);
    mSoundManager = new SoundManager(this);
  }
}
