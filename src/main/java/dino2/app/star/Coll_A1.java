/*
 * Collection screen on the library Coll whose card-opening step sends the given intent to Card_B.
 */
package dino2.app.star;

import android.content.Intent;
import android.os.Bundle;

import my.card.lib.lite.Coll;

public class Coll_A1 extends Coll
{
  @Override
  public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

  @Override
  public void StartActivity_Card(Intent j)
  { j.setClass(this, Card_B.class);
    startActivity(j);
  }
}
