/*
 * Parses the card string array once into split rows and loads each language's name table on first
 * use, keyed by LangPath. Cards are addressed by their index in this possibly name-sorted list, so
 * every CardNo in the app depends on isCardSortByName when the object is built. The chosen
 * languages live in myDB and are read afresh on each call.
 */
package my.card.lib.common;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import my.card.lib.R;
import my.card.lib.app.GlobalVariable;

/** The cards ("code|name|funCode|bgCode|flipCode") and their names ("names_" + LangPath: "name|text|pinyin"). */
public class AppData {
  /**
   * Read by the card screen: while true, the pen stays locked until every card is collected.
   */
  public boolean needGetAllCardsToUnLockPen = true;
  public String[] LangPaths;
  GlobalVariable gv;
  ArrayList<String[]> Cards = new ArrayList<>();
  /**
   * One table per LangPath, filled lazily by getNameFields, mapping a card's file name to
   * "text|pinyin".
   */
  Hashtable<String, Hashtable<String, String>> htNames = new Hashtable<>();

  public AppData(GlobalVariable gv) {
    this.gv = gv;
    // The asset folder is the array's entry name without the prefix; for example, cards_data_dino
    // gives dino.
    gv.CateID = gv.getResources().getResourceEntryName(gv.Cards_Data_Array_ResId).replace("cards_data_", "");
    for (String item : gv.getResources().getStringArray(gv.Cards_Data_Array_ResId))
      Cards.add(item.split("\\|"));
    // Sorting by the file-name field happens here, before any index is handed out; changing the
    // flag later has an effect only when a new AppData is built.
    if (gv.isCardSortByName)
      Cards.sort(Comparator.comparing(card -> card[1]));
    LangPaths = gv.getResources().getStringArray(R.array.lang_paths);
  }

  public int getCardCount() {
    return Cards.size();
  }

  /** isCode: the code, such as "d01"; a null LangPath: the file name, such as "tyrannosaurus"; else the name in that language. */
  public String getCardName(String LangPath, int CardNo, boolean isCode) {
    String[] card = Cards.get(CardNo);
    return isCode ? card[0] : LangPath == null ? card[1] : getNameFields(LangPath, CardNo)[0];
  }

  /** The PinYin of the card's name in that language, "" when the data has none. */
  public String getCardPinYin(String LangPath, int CardNo) {
    String[] fields = getNameFields(LangPath, CardNo);
    return fields.length > 1 ? fields[1] : "";
  }

  String[] getNameFields(String LangPath, int CardNo) {
    // The first request for a language looks up the array "names_" + path by name and caches it;
    // later calls reuse the cached table.
    Hashtable<String, String> names = htNames.computeIfAbsent(LangPath, path -> MyTools.ConvertToHashTable(
        gv.getResources().getStringArray(MyTools.getResourceIdByName(gv, "array", "names_" + path))));
    // ConvertToHashTable keeps "text|pinyin" as the value, which splits here into the name and,
    // when present, the PinYin. split drops a trailing empty PinYin, and getCardPinYin then
    // returns "".
    return names.get(Cards.get(CardNo)[1]).split("\\|");
  }

  /**
   * These three getters ignore LangPath, because the fields are the same in every language.
   */
  public String getCardFunCode(String LangPath, int CardNo) {
    return Cards.get(CardNo)[2];
  }

  public String getCardBgCode(String LangPath, int CardNo) {
    return Cards.get(CardNo)[3];
  }

  public String getCardFlipCode(String LangPath, int CardNo) {
    return Cards.get(CardNo)[4];
  }

  /** The picture <CateID>/images/cards/<code>.png, null when it can't be read. */
  public Bitmap getCardBitmap(String code) {
    try {
      return MyTools.getBitmapFromAsset(gv, gv.CateID + "/images/cards/" + code + ".png");
    } catch (IOException e) {
      return null;
    }
  }

  public Bitmap getCardBitmap(int CardNo) {
    return getCardBitmap(getCardName(null, CardNo, true));
  }

  public String getFirstLangPath() {
    // Falls back to the first entry of lang_paths; the second language defaults to "", which means
    // none.
    return gv.myDB.getString("FirstLangPath", LangPaths[0]);
  }

  public String getSecLangPath() {
    return gv.myDB.getString("SecLangPath", "");
  }

  /** The language after LangPath in the data (the first after the last), kept in myDB under key. */
  public String SaveNextLangPath(String key, String LangPath) {
    // A LangPath that is not in the list has index -1 and so wraps to index 0; with three
    // languages, index 2 gives (2 + 1) % 3 = 0.
    String next = LangPaths[(Arrays.asList(LangPaths).indexOf(LangPath) + 1) % LangPaths.length];
    gv.myDB.edit().putString(key, next).apply();
    return next;
  }
}
