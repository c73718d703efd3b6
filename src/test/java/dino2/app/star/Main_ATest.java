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
    gv = main.gv;
  }

  static void Idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Builds the activity that from started last, which must be a c. */
  static <T extends Activity> T Opened(Activity from, Class<T> c) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(c.getName(), intent.getComponent().getClassName());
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
    if (item < 0)
      Dialog().getButton(item).performClick();
    else
      shadowOf(Dialog()).clickOnItem(item);
    Idle(0);
  }

  static void Tap(GridView grid, int position) {
    grid.performItemClick(grid.getChildAt(position), position, position);
    Idle(0);
  }

  /** The screen's content view, or its child at index. */
  static <T extends View> T Content(Activity a, int index) {
    View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    return (T) (index < 0 ? content : ((ViewGroup) content).getChildAt(index));
  }

  /** The card screen, in the mode listed at modeItem of the mode dialog. */
  Card_B OpenCard(int modeItem) {
    ClickDialog(main.findViewById(R.id.btnCard), modeItem);
    return Opened(main, Card_B.class);
  }

  static <T extends View> T CardView(Card_B card, int id) {
    return card.g.getSelectedView().findViewById(id);
  }

  static int ResId(android.graphics.drawable.Drawable d) {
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
    Menu(R.id.btnColl, Coll_A1.class);
    Menu(R.id.btnQuiz, Quiz.class);
    Menu(R.id.btnGame, Game_Main.class);
  }

  @Test
  public void Job2_ModeDialogListsNormalFirstAndSetsTheMode() {
    main.findViewById(R.id.btnCard).performClick();
    assertEquals("Normal", shadowOf(Dialog()).getItems()[0]);
    OpenCard(1);
    assertEquals(VM_Card2.CardMode.VisualMemory, gv.vm_card.card_mode);
  }

  @Test
  public void CardScreenFinishesWhenTheCardsAreNotLoaded() { // as after a restart of the process
    gv.objAppData = null;
    assertTrue(Robolectric.buildActivity(Card_B.class).setup().get().isFinishing());
  }
}
