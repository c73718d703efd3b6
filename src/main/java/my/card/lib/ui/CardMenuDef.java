/*
 * Holds a display mode, Text or PinYin, for Chinese (CN, TW) and Japanese names as first and
 * second language; all six start as Text, and SetPinYin sets them all to one mode.
 */
package my.card.lib.ui;

/** How the card menu shows a Chinese or Japanese name as the first (1) or second (2) language. */
public class CardMenuDef {
  public enum ShowMode { Text, PinYin }

  public ShowMode showMode_LangCN1 = ShowMode.Text, showMode_LangCN2 = ShowMode.Text;
  public ShowMode showMode_LangTW1 = ShowMode.Text, showMode_LangTW2 = ShowMode.Text;
  public ShowMode showMode_LangJA1 = ShowMode.Text, showMode_LangJA2 = ShowMode.Text;

  public void SetPinYin(boolean isPinYin) {
    ShowMode mode = isPinYin ? ShowMode.PinYin : ShowMode.Text;
    showMode_LangCN1 = showMode_LangCN2 = showMode_LangTW1 = showMode_LangTW2 = showMode_LangJA1 = showMode_LangJA2 = mode;
  }
}
