/*
 * Memory-game play screen that keeps Game_Memory_Play behaviour; Game_Main creates one for each
 * request.
 */
package dino2.app.star;

import android.os.Bundle;

import my.card.lib.lite.Game_Memory_Play;

public class Game_Play extends Game_Memory_Play {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void Init(){
        super.Init();
    }

}
