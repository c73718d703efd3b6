/*
 * Deal fills Tiles with four random cards, each twice, in shuffled order. MakeTile draws every
 * tile from Tiles and isOpen, and TileClick updates those arrays and redraws the grid. After a
 * miss both tiles stay open for a second, taps are ignored during that time, and then TurnBack
 * closes them. The language button cycles GameLangPath, saves it and deals again.
 */
package my.card.lib.lite;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import my.card.lib.R;
import my.card.lib.app.GlobalVariable;
import my.card.lib.common.MyTools;

/** Face-down tiles, each of PAIR_COUNT cards twice (picture, name); a pair stays open, a miss turns back. */
public class Game_Memory_Play extends Fragment {
  public static final int PAIR_COUNT = 4;
  public GlobalVariable gv;
  public String GameLangPath;
  public int[] Tiles = new int[PAIR_COUNT * 2]; // CardNo * 2, + 1 for the tile with the name
  public boolean[] isOpen;
  /**
   * A value of -1 means no tile; SecondTile is set only while a missed pair waits to be turned
   * back.
   */
  int FirstTile, SecondTile, PairsFound;
  GridView gvTiles;

  Runnable TurnBack = () -> {
    // Posted on the grid's queue to run one second after a miss.
    isOpen[FirstTile] = isOpen[SecondTile] = false;
    FirstTile = SecondTile = -1;
    gvTiles.invalidateViews();
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Init();
  }

  public void Init() {
    gv = (GlobalVariable) getActivity().getApplication();
    GameLangPath = ((Game_Memory_Main) getActivity()).RestoreGameLangPath();
    // Deals in onCreate, before the grid exists, so gvTiles is still null at this point.
    Deal();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Button btnLang = new Button(getActivity());
    btnLang.setText(GameLangPath);
    btnLang.setOnClickListener(v -> {
      GameLangPath = gv.objAppData.SaveNextLangPath("SP_MEMORY_GAME_LANG_PATH", GameLangPath);
      btnLang.setText(GameLangPath);
      Deal();
    });
    // Four columns over eight tiles; every invalidateViews rebuilds the cells from Tiles and
    // isOpen.
    gvTiles = MyTools.NewGridView(getActivity(), 4, Tiles.length, this::MakeTile, (parent, view, tile, id) -> TileClick(tile));
    LinearLayout ll = new LinearLayout(getActivity());
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.addView(btnLang);
    ll.addView(gvTiles);
    return ll;
  }

  void Deal() {
    ArrayList<Integer> CardNos = MyTools.ShuffledNumbers(gv.objAppData.getCardCount());
    // order is a permutation of 0..7: a value v picks card CardNos.get(v / 2) and side v % 2, with
    // 0 for the picture and 1 for the name. For example, v = 5 gives CardNos.get(2) * 2 + 1, the
    // name tile of the third drawn card. Each of the first four drawn cards thus gets exactly two
    // tiles.
    ArrayList<Integer> order = MyTools.ShuffledNumbers(Tiles.length);
    for (int t = 0; t < Tiles.length; t++)
      Tiles[t] = CardNos.get(order.get(t) / 2) * 2 + order.get(t) % 2;
    isOpen = new boolean[Tiles.length];
    FirstTile = SecondTile = -1;
    PairsFound = 0;
    if (gvTiles != null) {
      // A new deal cancels a pending turn-back, which would otherwise close tiles of the new
      // layout.
      gvTiles.removeCallbacks(TurnBack);
      gvTiles.invalidateViews();
    }
  }

  View MakeTile(int tile) {
    int CardNo = Tiles[tile] / 2;
    // An open odd entry shows the card's name in GameLangPath, an open even entry shows its
    // picture, and a closed tile shows the tile back.
    if (isOpen[tile] && Tiles[tile] % 2 == 1) {
      TextView tv = new TextView(getActivity());
      tv.setText(gv.objAppData.getCardName(GameLangPath, CardNo, false));
      tv.setGravity(Gravity.CENTER);
      return tv;
    }
    return MyTools.NewImageView(getActivity(), isOpen[tile] ? gv.objAppData.getCardBitmap(CardNo)
        : BitmapFactory.decodeResource(getResources(), R.drawable.tile_back));
  }

  void TileClick(int tile) {
    // Taps on open tiles, or while a miss waits to turn back, do nothing.
    if (isOpen[tile] || SecondTile >= 0)
      return;
    isOpen[tile] = true;
    if (FirstTile < 0) {
      FirstTile = tile;
    } else if (Tiles[FirstTile] / 2 == Tiles[tile] / 2) {
      FirstTile = -1;
      // Matched tiles stay open, and the toast appears when the fourth pair is found.
      if (++PairsFound == PAIR_COUNT)
        Toast.makeText(getActivity(), "Well done!", Toast.LENGTH_LONG).show();
    } else {
      SecondTile = tile;
      gvTiles.postDelayed(TurnBack, 1000);
    }
    gvTiles.invalidateViews();
  }
}
