/*
 * Configures the shared main menu for this app, including its card data array, sorting by name and
 * the mode dialog. It sends each menu section to this app's own activity by setting the target
 * class on the intent the base class passes in.
 */
package dino2.app.star;

import android.content.Intent;
import android.os.Bundle;

import my.card.lib.lite.Main;

public class Main_A extends Main {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void Init() {
		HasProVersion = true;
		gv.Cards_Data_Array_ResId = R.array.cards_data_c27;
		gv.isCardSortByName = true;
		// The gv values above are set before the base Init so its setup uses them, and the mode
		// settings below come after it, so they replace any value the base Init gives them.
		super.Init();
		isShowModeDialog = true;
		mVM_Mode_SelectMode = VM_Mode_SelectMode.NormalModeTop;
		gv.objAppData.needGetAllCardsToUnLockPen = false;
	}

	@Override
	public void StartActivity_Card(Intent intent) {
		intent.setClass(this, Card_B.class);
		startActivity(intent);
	}

	@Override
	public void StartActivity_Collection(Intent intent) {
		intent.setClass(this, Coll_A1.class);
		startActivity(intent);
	}

	@Override
	public void StartActivity_Quiz(Intent intent) {
		intent.setClass(this, Quiz.class);
		startActivity(intent);
	}

	@Override
	public void StartActivity_Game(Intent intent) {
		intent.setClass(this, Game_Main.class);
		startActivity(intent);
	}

}
