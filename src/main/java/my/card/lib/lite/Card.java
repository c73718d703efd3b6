/*
 * The card screen is a gallery whose adapter builds each card view on demand through MakeCardView.
 * Its buttons step through the cards, open menus and hand Intents to the puzzle and collection
 * hooks. Every change of card state or language calls UpdateCard, which notifies the adapter so
 * the gallery drops its view and rebuilds it on the next layout. The title and info button follow
 * the selection through GallerySelected_Ad. Subclasses may set ContentLayoutId and the public
 * flags before onCreate and fill in the empty hooks.
 */
package my.card.lib.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import my.card.lib.EcoGallery.EcoGalleryAdapterView;
import my.card.lib.R;
import my.card.lib.common.MyActivity;
import my.card.lib.common.MyTools;
import my.card.lib.common.VM_Card2;
import my.card.lib.ui.CardMenuDef;
import my.card.lib.ui.MyDrawView;

/** The card screen; each card view goes through CardView_OtherProc1, CardView_OtherProc2 and LockCard_Proc. */
public class Card extends MyActivity {
  public EcoGalleryAdapterView<BaseAdapter> g;
  public ImageButton ibtnNext, ibtnPrev, ibtnInfo, ibtnPen, ibtnMenu, ibtnPuzzle, ibtnColl;
  public MyDrawView myDrawView;
  public CardMenuDef myCardMenu = new CardMenuDef();
  public boolean isMyDrawEnabled = false;
  public boolean isShowInfoBtn = true;
  BaseAdapter CardAdapter;

  /**
   * Clamped to the last index, so Next on the last card selects it again, which still rebuilds the
   * view and refreshes the title.
   */
  public View.OnClickListener NextBtnClick = v -> g.setSelection(Math.min(g.getSelectedItemPosition() + 1, gv.objAppData.getCardCount() - 1));
  /**
   * Clamped at 0 in the same way.
   */
  public View.OnClickListener PrevBtnClick = v -> g.setSelection(Math.max(g.getSelectedItemPosition() - 1, 0));
  public EcoGalleryAdapterView.OnItemSelectedListener GallerySelected_Ad = (parent, view, position, id) -> UpdateTitleBar(position);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A subclass may choose its own layout first; only an unset layout falls back to act_card, and
    // it has to be set before super.onCreate inflates it.
    if (ContentLayoutId == 0)
      ContentLayoutId = R.layout.act_card;
    super.onCreate(savedInstanceState);
    if (isForceFinishCardActivity)
      return;
    Init();
    ProcEvent();
    // The listener is already attached, so this selection also sets the first title; the card view
    // itself appears on the next measure.
    g.setSelection(getIntent().getIntExtra("CardNo", 0));
  }

  public void Init() {
    g = findViewById(R.id.g);
    ibtnNext = findViewById(R.id.ibtnNext);
    ibtnPrev = findViewById(R.id.ibtnPrev);
    ibtnInfo = findViewById(R.id.ibtnInfo);
    ibtnPen = findViewById(R.id.ibtnPen);
    ibtnMenu = findViewById(R.id.ibtnMenu);
    ibtnPuzzle = findViewById(R.id.ibtnPuzzle);
    ibtnColl = findViewById(R.id.ibtnColl);
    myDrawView = findViewById(R.id.myDrawView);
    // The pen button stays hidden unless a subclass turns isMyDrawEnabled on before Init.
    ibtnPen.setVisibility(isMyDrawEnabled ? View.VISIBLE : View.GONE);
    myCardMenu.SetPinYin(gv.myDB.getBoolean("PinYin", false));
    // The count is fixed here; the gallery calls MakeCardView with its selected position.
    CardAdapter = MyTools.NewAdapter(gv.objAppData.getCardCount(), this::MakeCardView);
    g.setAdapter(CardAdapter);
  }

  public void ProcEvent() {
    ibtnNext.setOnClickListener(NextBtnClick);
    ibtnPrev.setOnClickListener(PrevBtnClick);
    g.setOnItemSelectedListener(GallerySelected_Ad);
    ibtnInfo.setOnClickListener(this::ProcInfoButtonClickEvent);
    ibtnPen.setOnClickListener(this::ProcPenButtonClickEvent);
    ibtnMenu.setOnClickListener(v -> ShowCardMenu());
    ibtnPuzzle.setOnClickListener(v -> {
      Bundle b = new Bundle();
      b.putInt("CardNo", g.getSelectedItemPosition());
      // Only the current index travels in the Bundle, under CardNo, which is the extra Puzzle
      // reads.
      StartActivityForResult_Puzzle(new Intent(), b, 1);
    });
    ibtnColl.setOnClickListener(v -> StartActivity_Collection(new Intent()));
  }

  View MakeCardView(int position) {
    // Inflated against g without attaching, so the item layout's parameters are made for the
    // gallery's FrameLayout.
    View v = getLayoutInflater().inflate(R.layout.item_card, g, false);
    ImageView ivCard = v.findViewById(R.id.ivCard);
    ivCard.setImageBitmap(gv.objAppData.getCardBitmap(position));
    // In visual-memory mode the picture shows its saved state, and each tap advances that state
    // and rebuilds the view through UpdateCard.
    if (gv.vm_card.card_mode == VM_Card2.CardMode.VisualMemory) {
      VM_Card2.SetImageState(ivCard, gv.vm_card.GetCardState(position));
      ivCard.setOnClickListener(iv -> {
        gv.vm_card.NextCardState(position);
        UpdateCard();
        UpdateTitleBar(position);
      });
    }
    // The hooks run in this fixed order after the picture is set, so LockCard_Proc sees the
    // finished view.
    CardView_OtherProc1(position, v);
    CardView_OtherProc2(position, v);
    LockCard_Proc(position, v);
    return v;
  }

  public void UpdateCard() {
    CardAdapter.notifyDataSetChanged();
  }

  public void UpdateTitleBar(int position_index) {
    // The title is the name in the first language followed by the 1-based position, for example
    // "Rex  3/20" for index 2 of 20 cards.
    setTitle(gv.objAppData.getCardName(gv.objAppData.getFirstLangPath(), position_index, false) + "  " + (position_index + 1) + "/" + gv.objAppData.getCardCount());
    ibtnInfo.setVisibility(isShowInfoBtn ? View.VISIBLE : View.INVISIBLE);
  }

  public void LockCard_Proc(int card_no, View card_v) { }

  public void CardView_OtherProc1(int position_index, View v) { }

  /** The card's name in the first language and, when set, the second. */
  public void CardView_OtherProc2(int position_index, View v) {
    // An empty SecLangPath, the default, leaves the second line blank instead of looking up names
    // for a language.
    String SecLangPath = gv.objAppData.getSecLangPath();
    ((TextView) v.findViewById(R.id.tvName1)).setText(CardText(gv.objAppData.getFirstLangPath(), position_index, myCardMenu.showMode_LangCN1));
    ((TextView) v.findViewById(R.id.tvName2)).setText(SecLangPath.isEmpty() ? "" : CardText(SecLangPath, position_index, myCardMenu.showMode_LangCN2));
  }

  String CardText(String LangPath, int CardNo, CardMenuDef.ShowMode mode) {
    String PinYin = gv.objAppData.getCardPinYin(LangPath, CardNo);
    // The PinYin goes on a new line only when this line's mode asks for it and the data has one.
    return gv.objAppData.getCardName(LangPath, CardNo, false) + (mode == CardMenuDef.ShowMode.PinYin && !PinYin.isEmpty() ? "\n" + PinYin : "");
  }

  /** The first language, the second (or none) and PinYin on or off, kept in myDB. */
  public void ShowCardMenu() {
    String[] LangPaths = gv.objAppData.LangPaths;
    int n = LangPaths.length;
    // With n languages, items 0..n-1 pick the first language, n clears the second, n+1..2n pick
    // the second, and 2n+1 is PinYin. For example, with n = 3, item 5 sets the second language to
    // LangPaths[1].
    String[] items = new String[2 * n + 2];
    for (int i = 0; i < n; i++) {
      items[i] = "First language: " + LangPaths[i];
      items[n + 1 + i] = "Second language: " + LangPaths[i];
    }
    items[n] = "Second language: none";
    items[2 * n + 1] = "PinYin";
    new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
      SharedPreferences.Editor editor = gv.myDB.edit();
      // The PinYin item stores the opposite of the first line's current mode, which SetPinYin then
      // receives below.
      if (which < n)
        editor.putString("FirstLangPath", LangPaths[which]);
      else if (which <= 2 * n)
        editor.putString("SecLangPath", which == n ? "" : LangPaths[which - n - 1]);
      else
        editor.putBoolean("PinYin", myCardMenu.showMode_LangCN1 != CardMenuDef.ShowMode.PinYin);
      editor.apply();
      // apply updates the in-memory preferences at once, so the value just written is read back
      // here.
      myCardMenu.SetPinYin(gv.myDB.getBoolean("PinYin", false));
      UpdateCard();
      UpdateTitleBar(g.getSelectedItemPosition());
    }).show();
  }

  /** Drawing on and off; locked while needGetAllCardsToUnLockPen holds and not all cards are collected. */
  public void ProcPenButtonClickEvent(View v) {
    // Checked on every press, so once all cards reach Org the pen works without a restart.
    if (gv.objAppData.needGetAllCardsToUnLockPen && !gv.vm_card.isAllCardsCollected()) {
      MyTools.ShowDialog1(this, "Pen", "Collect all the cards to unlock the pen!");
      return;
    }
    // Each press flips drawing on or off, clears the canvas, then rebuilds the card view.
    myDrawView.setEnabled(!myDrawView.isEnabled());
    myDrawView.Clear();
    UpdateCard();
  }

  public void ProcInfoButtonClickEvent(View v) { }

  /** A locked card; with HasProVersion, the dialog offers the Pro version's store page. */
  public void ShowLockCardDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("Locked").setMessage("This card is locked.");
    if (HasProVersion)
      dialog.setPositiveButton("Pro version", (d, which) ->
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName() + ".pro"))));
    dialog.setNegativeButton(android.R.string.cancel, null).show();
  }

  /** Puts the puzzle's card in the intent; the app starts it. */
  public void StartActivityForResult_Puzzle(Intent j, Bundle b, int result_num) {
    j.putExtras(b);
  }

  /** Marks the intent: the collection returns the card that is tapped; the app starts it with request code 2. */
  public void StartActivity_Collection(Intent j) {
    j.putExtra("isFromCard", true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the collection, started with request code 2, moves the gallery
    // to the card it sent back.
    if (requestCode == 2 && resultCode == RESULT_OK)
      g.setSelection(data.getIntExtra("CardNo", 0));
  }
}
