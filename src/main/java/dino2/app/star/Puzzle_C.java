/*
 * A puzzle screen that adds nothing to the library puzzle activity.
 */
package dino2.app.star;

import android.os.Bundle;

import my.card.lib.lite.Puzzle;

public class Puzzle_C extends Puzzle {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
