/*
 * Adapts the library quiz by choosing the quiz language and reading per-card answer-box flags from
 * the app data.
 */
package dino2.app.star;

import android.os.Bundle;

public class Quiz extends my.card.lib.lite.Quiz {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void Init() {
		super.Init();
	}

	@Override
	public String RestoreQuizLangPath() {
		// Falls back from the saved choice to the second language and then to the first, treating
		// an empty string as unset at each step.
		String LangPath = gv.myDB.getString("QuizLangPath", "");
		if (LangPath.isEmpty()) {
			LangPath = gv.objAppData.getSecLangPath();
			if (LangPath.isEmpty()) {
				LangPath = gv.objAppData.getFirstLangPath();
			}
		}
		return LangPath;
	}

	@Override
	public boolean getAnsBoxHasBg(int CardNo) {
		// A code of "Y" in any letter case turns the flag on, and any other code turns it off.
		return gv.objAppData.getCardBgCode(null, CardNo).equalsIgnoreCase("Y");
	}
	
	@Override
	public boolean getAnsBoxFlip(int CardNo) {
		return gv.objAppData.getCardFlipCode(null, CardNo).equalsIgnoreCase("Y");
	}

}
