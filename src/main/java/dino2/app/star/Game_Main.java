/*
 * Memory-game start screen on the library Game_Memory_Main that picks the game's card language and
 * supplies Game_Play as the play screen.
 */
package dino2.app.star;

import android.os.Bundle;

import my.card.lib.lite.Game_Memory_Play;
import my.card.lib.lite.Game_Memory_Main;

public class Game_Main extends Game_Memory_Main
{
  @Override
  public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

  @Override
  public void Init() { super.Init(); }

  @Override
  public String RestoreGameLangPath() {
    //restore card language from setting
    String langPath = gv.myDB.getString("SP_MEMORY_GAME_LANG_PATH", "");
    if(langPath.isEmpty()) { langPath = gv.objAppData.getSecLangPath(); }
    if(langPath.isEmpty()) { langPath = gv.objAppData.getFirstLangPath(); }
    return langPath;
  }

  @Override
  public Game_Memory_Play GetGameMemoryPlayFragment() {
    return new Game_Play();
  }

}
