/*
 * Static helpers that the screens combine: resource lookup by name, "key|value" parsing, lenient
 * number parsing, asset bitmaps and sound, dialogs, touch effects, and adapters and grids that
 * build every cell view from a callback. The adapter never reuses convertView. Each redraw
 * therefore shows the current state, at the cost of a new view per cell each time.
 */
package my.card.lib.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.function.IntFunction;

public class MyTools {

  /** The id of a resource by its type and name, 0 when there is none. */
  public static int getResourceIdByName(Context context, String type, String name) {
    // Goes through getIdentifier in this app's package, so the name must match a resource of that
    // type exactly.
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  /** "a|b" items to a table a -> b; b keeps any further '|' fields. */
  public static Hashtable<String, String> ConvertToHashTable(String[] items) {
    Hashtable<String, String> ht = new Hashtable<>();
    for (String item : items) {
      // A limit of 2 splits only at the first '|': "rex|Rex|lei" maps rex to "Rex|lei", and an
      // item with no '|' maps to "".
      String[] kv = item.split("\\|", 2);
      // A repeated key replaces the earlier value.
      ht.put(kv[0], kv.length > 1 ? kv[1] : "");
    }
    return ht;
  }

  public static int TryParseInt(String text, int defaultValue) {
    try {
      // Any exception, including one from null or non-numeric text, yields defaultValue.
      return Integer.parseInt(text);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static float TryParseFloat(String text, float defaultValue) {
    try {
      return Float.parseFloat(text);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  /** Plays an asset clip: sets it as the player's source, prepares and starts. */
  public static void play8(MediaPlayer mp, AssetFileDescriptor afd) throws IOException {
    try {
      // mp must be in the idle state (new or reset), as setDataSource requires; prepare then runs
      // synchronously, so this call blocks until the clip is ready.
      mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    } finally {
      // The descriptor is closed even when setDataSource throws.
      afd.close();
    }
    mp.prepare();
    mp.start();
  }

  public static void ShowDialog1(Context context, String title, String message) {
    new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
  }

  /** Dims the image while it is pressed. */
  public static void addClickEffectToImageView(ImageView iv) {
    iv.setOnTouchListener((v, event) -> {
      // Only ACTION_DOWN dims the image; every other action, including move, up and cancel,
      // restores full opacity. Returning false lets the click still fire.
      v.setAlpha(event.getAction() == MotionEvent.ACTION_DOWN ? 0.5f : 1f);
      return false;
    });
  }

  /** Lets the view draw outside its parents' bounds; takes null. */
  public static void DisableClipOnParents(View v) {
    if (v != null && v.getParent() instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) v.getParent();
      // Walks up through each ancestor until a parent is no longer a ViewGroup, turning off
      // clipping at every level.
      parent.setClipChildren(false);
      DisableClipOnParents(parent);
    }
  }

  public static void DisableViewTemporary(View v, int ms) {
    v.setEnabled(false);
    // The view is enabled again after ms milliseconds through its message queue, so repeated taps
    // in that span are ignored.
    v.postDelayed(() -> v.setEnabled(true), ms);
  }

  public static Bitmap getBitmapFromAsset(Context context, String path) throws IOException {
    // try-with-resources closes the stream; a missing asset throws IOException, while undecodable
    // data gives null.
    try (InputStream in = context.getAssets().open(path)) {
      return BitmapFactory.decodeStream(in);
    }
  }

  public static Bitmap RotateBitmap(Bitmap bitmap, float degrees) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    // Filtering smooths the result; for angles other than multiples of 90 the new bitmap grows to
    // hold the rotated corners.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  public static ArrayList<Integer> ShuffledNumbers(int Count) {
    // Builds a random permutation of 0..Count-1; a Count of 0 gives an empty list.
    ArrayList<Integer> numbers = new ArrayList<>();
    for (int i = 0; i < Count; i++)
      numbers.add(i);
    Collections.shuffle(numbers);
    return numbers;
  }

  public static BaseAdapter NewAdapter(int Count, IntFunction<View> GetView) {
    return new BaseAdapter() {
      public int getCount() { return Count; }
      public Object getItem(int position) { return position; }
      public long getItemId(int position) { return position; }
      // Ignores convertView and builds a new view on every call, so GetView runs again on each
      // redraw.
      public View getView(int position, View convertView, ViewGroup parent) { return GetView.apply(position); }
    };
  }

  /** A grid of Count cells made by GetView; invalidateViews() makes them again. */
  public static GridView NewGridView(Context context, int NumColumns, int Count, IntFunction<View> GetView,
      AdapterView.OnItemClickListener CellClick) {
    GridView grid = new GridView(context);
    grid.setNumColumns(NumColumns);
    grid.setAdapter(NewAdapter(Count, GetView));
    grid.setOnItemClickListener(CellClick);
    return grid;
  }

  public static ImageView NewImageView(Context context, Bitmap bitmap) {
    ImageView iv = new ImageView(context);
    iv.setAdjustViewBounds(true);
    iv.setImageBitmap(bitmap);
    return iv;
  }
}
