/*
 * Runs a naming quiz: each round fills BoxCards with the first four numbers from
 * MyTools.ShuffledNumbers over the card count, picks AnsBox at random and shows that box's card
 * name in the current quiz language above a grid of card pictures. A tap on box AnsBox adds to
 * Score and starts a new round; a tap elsewhere only greys that picture. The language button moves
 * QuizLangPath on through the app data and re-shows the name without drawing new cards. The grid
 * reads BoxCards through MakeAnsBox, so it must be invalidated whenever they change.
 */
package my.card.lib.lite;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import my.card.lib.R;
import my.card.lib.common.MyActivity;
import my.card.lib.common.MyTools;
import my.card.lib.common.VM_Card2;

/** A card's name and four answer boxes; a right answer scores, a wrong one greys its box. */
public class Quiz extends MyActivity {
  public String QuizLangPath;
  public int Score = 0, AnsBox;
  public int[] BoxCards = new int[4];
  TextView tvQuestion;
  Button btnLang;
  GridView gvBoxes;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the base class has flagged the activity to finish, no views are built and no question
    // is drawn.
    if (isForceFinishCardActivity)
      return;
    Init();
  }

  public void Init() {
    QuizLangPath = RestoreQuizLangPath();
    btnLang = new Button(this);
    btnLang.setOnClickListener(v -> {
      // SaveNextLangPath gets the key and the current path, and what it returns becomes current;
      // only ShowQuestion runs, so the same four cards stay.
      QuizLangPath = gv.objAppData.SaveNextLangPath("QuizLangPath", QuizLangPath);
      ShowQuestion();
    });
    tvQuestion = new TextView(this);
    tvQuestion.setTextSize(28);
    gvBoxes = MyTools.NewGridView(this, 2, BoxCards.length, this::MakeAnsBox, (parent, view, position, id) -> {
      if (position == AnsBox) {
        Score++;
        NextQuestion();
      } else {
        // AnsBox and BoxCards are untouched, so the right box still scores later; the grey lasts
        // until the grid's views are rebuilt.
        VM_Card2.SetImageState((ImageView) view, VM_Card2.CardState.GrayScale);
      }
    });
    LinearLayout ll = new LinearLayout(this);
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.addView(btnLang);
    ll.addView(tvQuestion);
    ll.addView(gvBoxes);
    setContentView(ll);
    NextQuestion();
  }

  void NextQuestion() {
    // Needs at least BoxCards.length numbers, or ArrayList.get throws IndexOutOfBoundsException.
    ArrayList<Integer> CardNos = MyTools.ShuffledNumbers(gv.objAppData.getCardCount());
    for (int i = 0; i < BoxCards.length; i++)
      BoxCards[i] = CardNos.get(i);
    AnsBox = new Random().nextInt(BoxCards.length);
    // Makes the grid rebuild its boxes through MakeAnsBox with the new BoxCards.
    gvBoxes.invalidateViews();
    ShowQuestion();
  }

  void ShowQuestion() {
    tvQuestion.setText(gv.objAppData.getCardName(QuizLangPath, BoxCards[AnsBox], false));
    btnLang.setText(QuizLangPath);
    setTitle("Score: " + Score);
  }

  ImageView MakeAnsBox(int box) {
    ImageView iv = MyTools.NewImageView(this, gv.objAppData.getCardBitmap(BoxCards[box]));
    if (getAnsBoxHasBg(BoxCards[box]))
      iv.setBackgroundResource(R.drawable.quiz_box_bg);
    // A scale of -1 mirrors the picture left to right.
    if (getAnsBoxFlip(BoxCards[box]))
      iv.setScaleX(-1);
    return iv;
  }

  public String RestoreQuizLangPath() {
    return gv.objAppData.getFirstLangPath();
  }

  public boolean getAnsBoxHasBg(int CardNo) {
    return false;
  }

  public boolean getAnsBoxFlip(int CardNo) {
    return false;
  }
}
