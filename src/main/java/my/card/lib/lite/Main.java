/*
 * The main menu is the one screen that runs without loaded card data: Init builds AppData, which
 * every other screen needs. Each button hands a new Intent to an abstract StartActivity_ hook.
 * When isShowModeDialog is set, the card button first asks for normal or visual-memory mode and
 * stores the choice in gv.vm_card before the card screen starts.
 */
package my.card.lib.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import my.card.lib.R;
import my.card.lib.common.AppData;
import my.card.lib.common.MyActivity;
import my.card.lib.common.VM_Card2;

/** The main menu: Init loads the cards; each button hands a new Intent to its StartActivity_ hook. */
public abstract class Main extends MyActivity {
  public enum VM_Mode_SelectMode { NormalModeTop, VisualMemoryModeTop }

  public boolean isShowModeDialog = false;
  public VM_Mode_SelectMode mVM_Mode_SelectMode = VM_Mode_SelectMode.VisualMemoryModeTop;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so that MyActivity inflates act_main.
    ContentLayoutId = R.layout.act_main;
    super.onCreate(savedInstanceState);
    Init();
    ProcEvent();
  }

  public void Init() {
    // Rebuilt each time this screen is created, which rereads and re-sorts the cards;
    // Cards_Data_Array_ResId must already be set.
    gv.objAppData = new AppData(gv);
  }

  public void ProcEvent() {
    findViewById(R.id.btnCard).setOnClickListener(v -> {
      if (isShowModeDialog)
        ShowModeDialog();
      else
        StartActivity_Card(new Intent());
    });
    findViewById(R.id.btnColl).setOnClickListener(v -> StartActivity_Collection(new Intent()));
    findViewById(R.id.btnQuiz).setOnClickListener(v -> StartActivity_Quiz(new Intent()));
    findViewById(R.id.btnGame).setOnClickListener(v -> StartActivity_Game(new Intent()));
  }

  /** Normal or visual memory, in the order mVM_Mode_SelectMode gives; the answer opens the cards. */
  void ShowModeDialog() {
    boolean isNormalTop = mVM_Mode_SelectMode == VM_Mode_SelectMode.NormalModeTop;
    String[] modes = isNormalTop ? new String[] { "Normal", "Visual memory" } : new String[] { "Visual memory", "Normal" };
    new AlertDialog.Builder(this).setTitle("Mode").setItems(modes, (dialog, which) -> {
      // Maps the tapped row back to its mode: with visual memory on top, row 0 gives (true ==
      // false), which is false, so the mode is VisualMemory.
      gv.vm_card.card_mode = (which == 0) == isNormalTop ? VM_Card2.CardMode.Normal : VM_Card2.CardMode.VisualMemory;
      StartActivity_Card(new Intent());
    }).show();
  }

  public abstract void StartActivity_Card(Intent intent);

  public abstract void StartActivity_Collection(Intent intent);

  public abstract void StartActivity_Quiz(Intent intent);

  public abstract void StartActivity_Game(Intent intent);
}
