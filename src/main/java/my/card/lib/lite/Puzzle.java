/*
 * Cuts the chosen card's picture into 3x3 pieces, shuffles which piece each cell shows, and lets
 * the player swap cells until every piece is back in place. The card comes from the CardNo extra.
 * TileOrder is the only state the grid draws from, and the first tapped cell is shown dimmed.
 */
package my.card.lib.lite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import my.card.lib.common.MyActivity;
import my.card.lib.common.MyTools;

/** The card's picture in 3x3 shuffled tiles; two taps swap two tiles. */
public class Puzzle extends MyActivity {
  public static final int SIDE = 3;
  public int[] TileOrder = new int[SIDE * SIDE]; // the piece in each cell
  Bitmap[] Pieces = new Bitmap[SIDE * SIDE];
  int SelectedCell = -1;
  GridView gvTiles;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isForceFinishCardActivity)
      return;
    Init();
  }

  public void Init() {
    Bitmap bitmap = gv.objAppData.getCardBitmap(getIntent().getIntExtra("CardNo", 0));
    // Integer division drops any remainder: a picture 301 pixels wide gives 100-pixel pieces and
    // loses its last column.
    int w = bitmap.getWidth() / SIDE, h = bitmap.getHeight() / SIDE;
    for (int i = 0; i < Pieces.length; i++)
      Pieces[i] = Bitmap.createBitmap(bitmap, i % SIDE * w, i / SIDE * h, w, h);
    do {
      ArrayList<Integer> order = MyTools.ShuffledNumbers(TileOrder.length);
      for (int i = 0; i < TileOrder.length; i++)
        TileOrder[i] = order.get(i);
    } while (isSolved());
    gvTiles = MyTools.NewGridView(this, SIDE, TileOrder.length, cell -> {
      ImageView iv = MyTools.NewImageView(this, Pieces[TileOrder[cell]]);
      iv.setAlpha(cell == SelectedCell ? 0.5f : 1f);
      return iv;
    }, (parent, view, cell, id) -> TileClick(cell));
    setContentView(gvTiles);
  }

  void TileClick(int cell) {
    // The first tap only marks a cell and the second swaps the two pieces; tapping the same cell
    // twice swaps it with itself and just clears the mark.
    if (SelectedCell < 0) {
      SelectedCell = cell;
    } else {
      int piece = TileOrder[cell];
      TileOrder[cell] = TileOrder[SelectedCell];
      TileOrder[SelectedCell] = piece;
      SelectedCell = -1;
      if (isSolved())
        Toast.makeText(this, "Well done!", Toast.LENGTH_LONG).show();
    }
    gvTiles.invalidateViews();
  }

  public boolean isSolved() {
    // The puzzle is solved when cell i shows piece i for every cell.
    for (int i = 0; i < TileOrder.length; i++)
      if (TileOrder[i] != i)
        return false;
    return true;
  }
}
