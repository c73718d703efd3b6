/*
 * Shows a large image of one card, chosen by the card number passed in the launching intent's
 * extras, with a close button and a button that turns the picture by 90 degrees. onCreate sets a
 * default layout, lets the base activity set up, then Init reads the card number and views and
 * draws the image, and ProcEvent wires both buttons. The isRotation flag is shared state: the
 * rotate button flips it and UpdateImgInfo reads it on every redraw.
 */
package dino2.app.star;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import my.card.lib.common.MyActivity;
import my.card.lib.common.MyTools;
import my.card.lib.common.SoundManager;

public class Info extends MyActivity {
	ImageView ivImgInfo;
	ImageButton ibClose;
	ImageButton ibImgRotate;

	int CardNo;
	boolean isRotation = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The default layout is used only when no subclass has picked one, and it must be set
		// before the base onCreate runs.
		if (ContentLayoutId==0)
			ContentLayoutId=R.layout.act_img_info;
		super.onCreate(savedInstanceState);		
		// When the base class has flagged this activity to finish, setup stops here, so no views
		// are looked up.
		if (isForceFinishCardActivity)
			return;
		Init();
		ProcEvent();
	}
	
	public void Init() {
		Bundle extras = getIntent().getExtras();
		CardNo = extras.getInt("CardNo");

		ivImgInfo = findViewById(R.id.ivImgInfo);
		ibClose = findViewById(R.id.ibClose);
		ibImgRotate = findViewById(R.id.ibImgRotate);
		
		MyTools.addClickEffectToImageView(ibClose);
		MyTools.addClickEffectToImageView(ibImgRotate);

		UpdateImgInfo();
	}
	
	void UpdateImgInfo()	{
		String tCardName = gv.objAppData.getCardName(null,CardNo,false);
		// For example, CateID "c1" and card name "Rex" give the asset path
		// "c1/images/cards_b/Rex.png".
		String ImageInfoFile = gv.CateID + "/images/cards_b/"+ tCardName + ".png";
		try {
			Bitmap bitmap = MyTools.getBitmapFromAsset(this, ImageInfoFile);
			if (isRotation) {
				bitmap = MyTools.RotateBitmap(bitmap, 90.0f);
				// The buttons turn with the bitmap so they stay upright relative to the turned
				// image.
				ibClose.setRotation(90.0f);
				ibImgRotate.setRotation(90.0f);
			}
			else {
				ibClose.setRotation(0.0f);
				ibImgRotate.setRotation(0.0f);
			}
			ivImgInfo.setImageBitmap(bitmap);
		} catch (Exception e1) {}
	}
	
	public void ProcEvent() {
		ibClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);
				finish();
			}
		});
		
		ibImgRotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);
				isRotation = !isRotation;
				UpdateImgInfo();
			}
		});		 
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	} 

}
