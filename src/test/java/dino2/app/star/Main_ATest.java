/*
 * Robolectric tests that start Main_A afresh for each test and drive the app as a user would:
 * click a button, answer a dialog or tap a grid item, then build the activity the click started
 * from its recorded Intent. Most steps follow one order: perform the click, idle the paused main
 * looper so posted work runs, then read views or the shared GlobalVariable. The asserts rest on
 * the app's bundled data (twelve cards in category c27, their names and locks) and on the order of
 * items in its dialogs.
 */
package dino2.app.star;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import my.card.lib.app.GlobalVariable;
import my.card.lib.common.VM_Card2;

/** Each job from Main_A, through the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public class Main_ATest {
  Main_A main;
  GlobalVariable gv;

  @Before
  public void StartMain() {
    main = Robolectric.buildActivity(Main_A.class).setup().get();
    // The same GlobalVariable object the activities use, so a test can change app state directly,
    // as CardScreenFinishes does with objAppData.
    gv = main.gv;
  }

  static void Idle(long ms) {
    // Moves the paused looper's clock on by ms and runs every task due by then; Idle(0) runs only
    // what is already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Builds the activity that from started last, which must be a c. */
  static <T extends Activity> T Opened(Activity from, Class<T> c) {
    // Each call takes one recorded intent off the queue, so a second call for the same click gets
    // null and fails at getComponent.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(c.getName(), intent.getComponent().getClassName());
    // Building with the started intent gives the new activity the extras the caller put in it.
    T a = Robolectric.buildActivity(c, intent).setup().get();
    Idle(0);
    return a;
  }

  <T extends Activity> T Menu(int buttonId, Class<T> c) {
    main.findViewById(buttonId).performClick();
    return Opened(main, c);
  }

  static AlertDialog Dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /** Clicks the view, then in the dialog it opens the item, or the button when item < 0. */
  static void ClickDialog(View clicked, int item) {
    clicked.performClick();
    // Negative values are the AlertDialog.BUTTON_ constants that getButton takes, such as
    // BUTTON_POSITIVE, -1; zero and up are list indexes. Either way the click must have shown a
    // dialog, since Dialog() returns the latest one.
    if (item < 0)
      Dialog().getButton(item).performClick();
    else
      shadowOf(Dialog()).clickOnItem(item);
    Idle(0);
  }

  static void Tap(GridView grid, int position) {
    // getChildAt counts visible children, so this matches the adapter position only while the grid
    // shows all its items from the first; the id passed is the position too.
    grid.performItemClick(grid.getChildAt(position), position, position);
    Idle(0);
  }

  /** The screen's content view, or its child at index. */
  static <T extends View> T Content(Activity a, int index) {
    // android.R.id.content holds the view given to setContentView; in Quiz that is a LinearLayout
    // whose children 0, 1 and 2 are the language button, the question and the grid.
    View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    return (T) (index < 0 ? content : ((ViewGroup) content).getChildAt(index));
  }

  /** The card screen, in the mode listed at modeItem of the mode dialog. */
  Card_B OpenCard(int modeItem) {
    // The mode dialog lists Normal at 0 and VisualMemory at 1, as Job2 checks.
    ClickDialog(main.findViewById(R.id.btnCard), modeItem);
    return Opened(main, Card_B.class);
  }

  static <T extends View> T CardView(Card_B card, int id) {
    // Looks only inside the current card's page, the selected view of card.g.
    return card.g.getSelectedView().findViewById(id);
  }

  static int ResId(android.graphics.drawable.Drawable d) {
    // The resource id the drawable was loaded from, so a background can be compared with an
    // R.drawable constant.
    return shadowOf(d).getCreatedFromResId();
  }

  static String Text(View tv) {
    return ((TextView) tv).getText().toString();
  }

  @Test
  public void Job1_MainLoadsTheCardsSortedByNameAndOpensEachScreen() {
    assertEquals("c27", gv.CateID);
    assertEquals(12, gv.objAppData.getCardCount());
    assertEquals("d12", gv.objAppData.getCardName(null, 0, true)); // allosaurus
    assertEquals("triceratops", gv.objAppData.getCardName(null, 9, false));
    assertEquals("A", gv.objAppData.getCardFunCode(null, 9));
    // Menu asserts that each button starts the expected class and that it builds.
    Menu(R.id.btnColl, Coll_A1.class);
    Menu(R.id.btnQuiz, Quiz.class);
    Menu(R.id.btnGame, Game_Main.class);
  }

  @Test
  public void Job2_ModeDialogListsNormalFirstAndSetsTheMode() {
    main.findViewById(R.id.btnCard).performClick();
    assertEquals("Normal", shadowOf(Dialog()).getItems()[0]);
    // OpenCard clicks btnCard again, and its new dialog is the latest one.
    OpenCard(1);
    assertEquals(VM_Card2.CardMode.VisualMemory, gv.vm_card.card_mode);
  }

  @Test
  public void Job3_CardScreenBrowsesAndShowsTheLanguagesSetInItsMenu() {
    Card_B card = OpenCard(0);
    // The title is the card name, two spaces, then position over count.
    assertEquals("Allosaurus  1/12", card.getTitle().toString());
    // Next, a left swipe and Prev move 1 to 2, 2 to 3 and back to 2, so the title below reads
    // 2/12; the swipe is a quick move from x 280 to 60 in 40 ms.
    card.ibtnNext.performClick();
    long t = android.os.SystemClock.uptimeMillis(); // a swipe to the left
    card.g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 200, 0));
    card.g.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 180, 200, 0));
    card.g.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 200, 0));
    card.ibtnPrev.performClick();
    Idle(0);
    assertEquals("Ankylosaurus  2/12", card.getTitle().toString());
    // With no second language set, the second name is empty and the card has no bottom margin.
    assertEquals("", Text(CardView(card, R.id.tvName2)));
    assertEquals(0, ((ViewGroup.MarginLayoutParams) CardView(card, R.id.llCard).getLayoutParams()).bottomMargin);
    ClickDialog(card.ibtnMenu, 4); // second language: zh_cn
    ClickDialog(card.ibtnMenu, 5); // PinYin
    assertEquals("甲龙\njiǎ lóng", Text(CardView(card, R.id.tvName2)));
    assertEquals(R.drawable.card_bg_2_b, ResId(CardView(card, R.id.llCardBg).getBackground()));
  }

  @Test
  public void CardScreenFinishesWhenTheCardsAreNotLoaded() { // as after a restart of the process
    gv.objAppData = null;
    assertTrue(Robolectric.buildActivity(Card_B.class).setup().get().isFinishing());
  }

  @Test
  public void Job4_VoicePlaysWithItsAnimationAndStops() {
    // Every data source reports a 1200 ms clip that prepares at once.
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1200, 0));
    Card_B card = OpenCard(0);
    ImageView ibFun1 = CardView(card, R.id.ibFun1);
    ibFun1.performClick();
    shadowOf(Looper.getMainLooper()).runOneTask(); // onPrepared; idling would play the clip to its end
    assertEquals(R.drawable.speaker_b1, ResId(ibFun1.getDrawable()));
    assertSame(card.VoiceAnimSet, CardView(card, R.id.ivCard).getAnimation());
    assertTrue(((ImageView) CardView(card, R.id.ivCard)).getDrawable() instanceof AnimationDrawable); // anim_allosaurus
    ibFun1.performClick();
    // A second click stops the voice, and the speaker icon goes back to speaker_a1.
    Idle(0);
    assertEquals(R.drawable.speaker_a1, ResId(((ImageView) CardView(card, R.id.ibFun1)).getDrawable()));
    CardView(card, R.id.ibFun1).performClick();
    assertTrue(card.mpVoice.isPlaying());
    // Moving to another card stops the voice that was playing.
    card.ibtnNext.performClick();
    assertFalse(card.mpVoice.isPlaying());
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null); // the clip can't be opened
    Idle(0);
    CardView(card, R.id.ibFun1).performClick();
    assertEquals("File not found!", shadowOf(Dialog()).getMessage().toString());
  }

  @Test
  public void Job5_ScaleButtonOpensTheBigPictureThatRotates() {
    Card_B card = OpenCard(0);
    CardView(card, R.id.ibFun0).performClick();
    Info info = Opened(card, Info.class);
    assertEquals(320, info.ivImgInfo.getDrawable().getIntrinsicWidth());
    info.ibImgRotate.performClick();
    assertEquals(240, info.ivImgInfo.getDrawable().getIntrinsicWidth());
    info.ibClose.performClick();
    assertTrue(info.isFinishing());
  }

  @Test
  public void Job6_InfoButtonOpensTheLinkOrTheLockDialog() {
    Card_B card = OpenCard(0);
    ClickDialog(card.ibtnInfo, AlertDialog.BUTTON_POSITIVE);
    assertEquals("https://en.wikipedia.org/wiki/Allosaurus", shadowOf(card).getNextStartedActivity().getDataString());
    // With activity checks on, a started intent that nothing resolves throws
    // ActivityNotFoundException, as on a device with no browser, and the app shows a toast
    // instead.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    ClickDialog(card.ibtnInfo, AlertDialog.BUTTON_POSITIVE);
    assertEquals("You don't have any browser to open this page!!", ShadowToast.getTextOfLatestToast());
    for (int CardNo : new int[] { 8, 10 }) { // the promo lock, then the wiki lock
      card.g.setSelection(CardNo);
      card.ibtnInfo.performClick();
      assertEquals("Locked", shadowOf(Dialog()).getTitle().toString());
    }
    // After the loop card 10 is current, and its wiki lock shows on the info button.
    assertEquals(R.drawable.wiki_lock, ResId(card.ibtnInfo.getDrawable()));
  }

  @Test
  @Config(qualifiers = "zh")
  public void Job6_LinkFallsBackToEnglish() {
    // Under the zh qualifier the link is still the English page.
    ClickDialog(OpenCard(0).ibtnInfo, AlertDialog.BUTTON_POSITIVE);
    assertEquals("https://en.wikipedia.org/wiki/Allosaurus", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
  }

  @Test
  public void Job7_PenTurnsDrawingOnAndOffUnlessLocked() {
    Card_B card = OpenCard(0);
    card.ibtnPen.performClick();
    Idle(0);
    assertTrue(card.myDrawView.isEnabled());
    assertEquals(View.INVISIBLE, CardView(card, R.id.ibFun0).getVisibility());
    assertEquals(View.INVISIBLE, CardView(card, R.id.ibFun1).getVisibility());
    assertEquals(R.drawable.card_bg_draw, ResId(CardView(card, R.id.llCardBg).getBackground()));
    // This click turns the pen off; with needGetAllCardsToUnLockPen set, the next click leaves
    // drawing disabled.
    card.ibtnPen.performClick();
    gv.objAppData.needGetAllCardsToUnLockPen = true;
    card.ibtnPen.performClick();
    assertFalse(card.myDrawView.isEnabled());
  }

  @Test
  public void Job8_VisualMemoryTapsStepACardToCollected() {
    Card_B card = OpenCard(1);
    assertEquals(View.INVISIBLE, card.ibtnInfo.getVisibility());
    // Each state is asserted before its tap, so card 0 must start at the first value and each tap
    // must step exactly one value; only Org leaves the picture without a colour filter.
    for (VM_Card2.CardState state : VM_Card2.CardState.values()) {
      assertEquals(state, gv.vm_card.GetCardState(0));
      assertEquals(state == VM_Card2.CardState.Org, ((ImageView) CardView(card, R.id.ivCard)).getColorFilter() == null);
      CardView(card, R.id.ivCard).performClick();
      Idle(0);
    }
    assertEquals(R.drawable.card_bg_vm_final, ResId(CardView(card, R.id.llCardBg).getBackground()));
    assertEquals(View.VISIBLE, card.ibtnInfo.getVisibility());
    // Two steps bring a fresh card to collected, as Job10 also relies on; card 8 still shows grey
    // because of its promo lock.
    gv.vm_card.NextCardState(8);
    gv.vm_card.NextCardState(8);
    card.g.setSelection(8);
    Idle(0); // collected, but promo-locked
    assertEquals(R.drawable.card_bg_vm_gray, ResId(CardView(card, R.id.llCardBg).getBackground()));
  }

  @Test
  public void Job9_PuzzleOfTheCurrentCardIsSolvedBySwaps() {
    Card_B card = OpenCard(0);
    card.ibtnNext.performClick();
    card.ibtnPuzzle.performClick();
    Puzzle_C puzzle = Opened(card, Puzzle_C.class);
    assertEquals(1, puzzle.getIntent().getIntExtra("CardNo", 0));
    // Solves by selection: for each cell it finds the position holding that tile and swaps them
    // with two taps, so earlier cells stay put. With TileOrder starting 2,0,1, cell 0 is found at
    // 1, which gives 0,2,1; cell 1 is found at 2, which gives 0,1,2.
    for (int cell = 0; cell < 9; cell++) {
      int from = 0;
      while (puzzle.TileOrder[from] != cell)
        from++;
      if (from != cell) {
        assertNull(ShadowToast.getTextOfLatestToast()); // not solved before the last swap
        Tap(Content(puzzle, -1), cell);
        Tap(Content(puzzle, -1), from);
      }
    }
    assertEquals("Well done!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void Job10_CollectionOpensACardOrReturnsItToTheCardScreen() {
    // Two steps collect card 0, so its grid picture has no filter while card 1 stays filtered.
    gv.vm_card.NextCardState(0);
    gv.vm_card.NextCardState(0);
    Coll_A1 coll = Menu(R.id.btnColl, Coll_A1.class);
    GridView grid = Content(coll, -1);
    assertNull(((ImageView) grid.getChildAt(0)).getColorFilter());
    assertNotNull(((ImageView) grid.getChildAt(1)).getColorFilter());
    Tap(grid, 3);
    Card_B card = Opened(coll, Card_B.class);
    assertEquals(3, card.g.getSelectedItemPosition());
    // The collection is started for a result with request code 2.
    card.ibtnColl.performClick();
    assertEquals(2, shadowOf(card).getNextStartedActivityForResult().requestCode);
    card.onPause(); // under the collection
    coll = Opened(card, Coll_A1.class);
    Tap(Content(coll, -1), 9);
    // Hands the collection's result, set by tapping item 9, to the card screen as its activity
    // result.
    shadowOf(card).receiveResult(coll.getIntent(), shadowOf(coll).getResultCode(), shadowOf(coll).getResultIntent());
    // Idle(20) rather than 0, so a selection posted with a short delay also runs.
    Idle(20);
    assertEquals(9, card.g.getSelectedItemPosition());
  }

  @Test
  public void Job11_QuizCountsARightAnswerAndGreysAWrongOne() {
    Quiz quiz = Menu(R.id.btnQuiz, Quiz.class);
    GridView grid = Content(quiz, 2);
    for (int box = 0; box < 4; box++) {
      assertEquals(quiz.getAnsBoxHasBg(quiz.BoxCards[box]), grid.getChildAt(box).getBackground() != null);
      // The delta of 0 asks for an exact scale: -1 for a mirrored box, 1 otherwise.
      assertEquals(quiz.getAnsBoxFlip(quiz.BoxCards[box]) ? -1 : 1, grid.getChildAt(box).getScaleX(), 0);
    }
    // A fresh quiz starts in en.
    assertEquals(gv.objAppData.getCardName("en", quiz.BoxCards[quiz.AnsBox], false), Text(Content(quiz, 1)));
    // The next box round the four, so always a wrong one: AnsBox 3 gives 0.
    int wrong = (quiz.AnsBox + 1) % 4;
    Tap(grid, wrong);
    assertNotNull(((ImageView) grid.getChildAt(wrong)).getColorFilter());
    // The right tap scores and starts a new round, whose ShowQuestion sets the title.
    Tap(grid, quiz.AnsBox);
    assertEquals("Score: 1", quiz.getTitle().toString());
  }

  @Test
  public void Job11_QuizLanguageIsKeptAndReadBack() {
    // Child 0 is the language button; one click moves the quiz from en to zh_cn, and a second Quiz
    // reads that language back.
    Content(Menu(R.id.btnQuiz, Quiz.class), 0).performClick();
    Quiz quiz = Menu(R.id.btnQuiz, Quiz.class);
    assertEquals(gv.objAppData.getCardName("zh_cn", quiz.BoxCards[quiz.AnsBox], false), Text(Content(quiz, 1)));
  }

  Game_Play OpenGame() {
    // Game_Main puts Game_Play as a platform fragment in android.R.id.content.
    return (Game_Play) Menu(R.id.btnGame, Game_Main.class).getFragmentManager().findFragmentById(android.R.id.content);
  }

  static GridView Board(Game_Play play) {
    // Child 0 of the fragment's root is its language button and child 1 the board.
    return (GridView) ((ViewGroup) play.getView()).getChildAt(1);
  }

  @Test
  public void Job12_MemoryGameKeepsPairsOpenTurnsMissesBackAndSaysWhenDone() {
    Game_Play play = OpenGame();
    // Tiles with equal value / 2 show the same card, so they pair. Tile 1 is the miss unless it
    // pairs tile 0, and then tile 2 is used: with Tiles[0] 6 and Tiles[1] 7, both give 3, so miss
    // is 2.
    int miss = play.Tiles[1] / 2 == play.Tiles[0] / 2 ? 2 : 1;
    Tap(Board(play), 0);
    Tap(Board(play), miss);
    // Lets the delayed turn-back of the two unmatched tiles run.
    Idle(1000);
    assertFalse(play.isOpen[0] || play.isOpen[miss]);
    // Opens each of the four pairs among the eight tiles; no toast may show until the last pair is
    // open.
    for (int tile = 0; tile < 8; tile++)
      for (int pair = tile + 1; pair < 8; pair++)
        if (play.Tiles[pair] / 2 == play.Tiles[tile] / 2) {
          assertNull(ShadowToast.getTextOfLatestToast());
          Tap(Board(play), tile);
          Tap(Board(play), pair);
          assertTrue(play.isOpen[tile] && play.isOpen[pair]);
        }
    assertEquals("Well done!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void Job12_GameLanguageIsKeptAndReadBack() {
    ((ViewGroup) OpenGame().getView()).getChildAt(0).performClick();
    Game_Play play = OpenGame();
    int name = 0;
    // The first tile with an odd value, the one that shows a name; the loop needs one to exist.
    while (play.Tiles[name] % 2 == 0)
      name++;
    Tap(Board(play), name);
    assertEquals(gv.objAppData.getCardName("zh_cn", play.Tiles[name] / 2, false), Text(Board(play).getChildAt(name)));
  }
}
