/*
 * Loads the button-press clip once, when the object is built. playSound takes one of the
 * SOUNDPOOLSND_ constants, which index SoundIds. SoundPool loads clips asynchronously, so a sound
 * played before loading finishes may be silent.
 */
package my.card.lib.common;

import android.content.Context;
import android.media.SoundPool;

import my.card.lib.R;

/** Short sounds of the controls, on a SoundPool. */
public class SoundManager {
  public static final int SOUNDPOOLSND_PRESS_BTN = 0;

  SoundPool mSoundPool = new SoundPool.Builder().build();
  int[] SoundIds;

  public SoundManager(Context context) {
    SoundIds = new int[] { mSoundPool.load(context, R.raw.press_btn, 1) };
  }

  public void playSound(int sound) {
    // Plays at full volume on both sides, priority 0, no loop and normal rate.
    mSoundPool.play(SoundIds[sound], 1, 1, 0, 0, 1);
  }
}
