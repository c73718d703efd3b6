/*
 * Decides by index alone: with FREE_CARD_COUNT at 8, cards 0 to 7 are free and card 8 onward is
 * locked.
 */
package my.card.lib.common;

/** The free version's lock on the cards from FREE_CARD_COUNT on. */
public class PromoMgr {
  public static final int FREE_CARD_COUNT = 8;

  public boolean isLockCard(int CardNo) {
    return CardNo >= FREE_CARD_COUNT;
  }
}
