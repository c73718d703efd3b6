/*
 * Card screen built on the library Card screen that plays a voice clip from assets for the
 * selected card and animates the card image while the clip plays. ProcEvent builds the click
 * handlers and the MediaPlayer callbacks. InitVoiceMediaPlayer attaches those callbacks to a new
 * player, so they take effect only on players created after ProcEvent has run. The player is
 * created in onResume and released in onPause. Preparing a clip triggers onPrepared, which builds
 * VoiceAnimSet and calls PlayCardAnim. Navigation, gallery selection, the pen and info buttons,
 * and pausing stop any clip that is playing before they do their own work.
 */
package dino2.app.star;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.Hashtable;

import my.card.lib.EcoGallery.EcoGalleryAdapterView;
import my.card.lib.common.LangLib;
import my.card.lib.common.MyTools;
import my.card.lib.common.SoundManager;
import my.card.lib.common.VM_Card2;
import my.card.lib.lite.Card;
import my.card.lib.ui.CardMenuDef;

public class Card_B extends Card
{

  //for voice
  MediaPlayer mpVoice;
  /**
   * Descriptor of the clip opened by VoiceBtnClick; the completion callback closes it after
   * resetting the player.
   */
  AssetFileDescriptor afdVoice;

  /**
   * Both are built in ProcEvent and stay null until then; CardView_OtherProc1 and
   * CardView_OtherProc2 attach them to each card view.
   */
  View.OnClickListener VoiceBtnClick = null;
  View.OnClickListener ScaleBtnClick = null;

  Animation aVoiceAnimBase = null;
  /**
   * Replaced in onPrepared for every clip. The false flag lets each child animation keep its own
   * interpolator.
   */
  AnimationSet VoiceAnimSet = null;

  MediaPlayer.OnErrorListener onVoiceErrorListener;
  MediaPlayer.OnPreparedListener onVoicePreparedListener;
  MediaPlayer.OnCompletionListener onVoiceCompletionListener;

  //for card anim
  String[] aryAnimData;// = [CardCode | Duration | scaleX2 | scaleY2 | moveX2 | moveY2]
  String[] info_link_data = null;
  Hashtable htInfoLink = null;
  /**
   * Set by VoiceBtnClick before playback starts; PlayCardAnim looks up the array "anim_" plus this
   * name, so it must hold the current card's name by the time onPrepared fires.
   */
  String curr_voice_card_name = "";
  /**
   * PlayCardAnim replaces this with a new drawable for each clip and sets it as the selected
   * card's image.
   */
  AnimationDrawable animCards = new AnimationDrawable();


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void Init() {

    //Pro version flag
    HasProVersion = true;

    //load array resource id
    String strArrayName = "info_link_data_" + LangLib.getLangCode2(this);
    // For example, a language code "en" gives the name "info_link_data_en"; a missing resource
    // returns 0.
    int resArrayID = MyTools.getResourceIdByName(this, "array", strArrayName);

    //load info items as string array
    // No array for the device's language (id 0) leaves the table empty, so the English one is used.
    info_link_data = resArrayID == 0 ? new String[0] : getResources().getStringArray(resArrayID); //[K]=card_name --- [V]=info_url
    htInfoLink = MyTools.ConvertToHashTable(info_link_data); // "a|b" --> hashtable(a->b)

    // Set before super.Init() so the base setup already sees it.
    isMyDrawEnabled = true;


    //define animation set base for anim group
    VoiceAnimSet = new AnimationSet(false);

    //load animation xml resource
    aVoiceAnimBase =  AnimationUtils.loadAnimation(this, R.anim.bounce2);
    // With fill disabled, the image returns to its normal pose when the bounce ends. One reverse
    // repeat plays the bounce forward and then back, so it lasts twice its duration. onPrepared
    // sets the duration to half the clip, so a 3000 ms clip gives 1500 ms each way.
    aVoiceAnimBase.setFillBefore(false);
    aVoiceAnimBase.setFillAfter(false);
    aVoiceAnimBase.setFillEnabled(false);
    aVoiceAnimBase.setRepeatCount(1);
    aVoiceAnimBase.setRepeatMode(Animation.REVERSE);

    // isShowInfoBtn is set again after the base Init returns.
    super.Init();

    isShowInfoBtn = true;
  }


  @Override
  public void StartActivityForResult_Puzzle(Intent j, Bundle b, int result_num)
  { super.StartActivityForResult_Puzzle(j, b, result_num);
    // The intent as prepared by the base call is retargeted to Puzzle_C and started with plain
    // startActivity.
    j.setClass(this, Puzzle_C.class);
    startActivity(j);
  }

  @Override
  public void StartActivity_Collection(Intent j)
  { super.StartActivity_Collection(j);
    // Coll_A1 is started with request code 2.
    j.setClass(this, Coll_A1.class);
    startActivityForResult(j, 2);
  }



  @Override
  public void ProcEvent(){
    super.ProcEvent();

    //replace the next button's click event
    ibtnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mpVoice != null && mpVoice.isPlaying()) {
          StopVoiceAndAnim();
        }
        NextBtnClick.onClick(v);
      }
    });

    //replace the prev button's click event
    ibtnPrev.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mpVoice != null && mpVoice.isPlaying()) {
          StopVoiceAndAnim();
        }
        PrevBtnClick.onClick(v);
      }
    });

    //Update Voice Btn when onItemSelected
    g.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {

        //Stop sound and update voice button
        if (mpVoice != null && mpVoice.isPlaying()) {
          StopVoiceAndAnim();
          UpdateCard();
        }

        GallerySelected_Ad.onItemSelected(parent, view, position, id);

      }

      @Override
      public void onNothingSelected(EcoGalleryAdapterView<?> parent) { }
    });

    //on media player error, recreate it with InitVoiceMediaPlayer()
    onVoiceErrorListener = new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        InitVoiceMediaPlayer();
        UpdateCard();
        return true;
      }
    };

    onVoicePreparedListener = new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {

        // Nothing is animated when the selected view has no card image or when the card's function
        // code is not Y, A or B.
        ImageView ivSelImg = g.getSelectedView().findViewById(R.id.ivCard);
        String cardFunCode = gv.objAppData.getCardFunCode(null, g.getSelectedItemPosition());
        boolean enableAnim = (cardFunCode.equalsIgnoreCase("Y") || cardFunCode.equalsIgnoreCase("A") || cardFunCode.equalsIgnoreCase("B"));
        if(ivSelImg == null || !enableAnim) { return; }


        int total_ms = mp.getDuration();

        //set anim duration
        aVoiceAnimBase.setDuration(total_ms/2);

        // A new set on each clip keeps the previous clip's step animations from piling up. It must
        // exist before PlayCardAnim appends to it.
        VoiceAnimSet = new AnimationSet(false);
        VoiceAnimSet.addAnimation(aVoiceAnimBase);

        //Add Custom Anim
        PlayCardAnim(total_ms);

        // The image is hidden, cleared and shown again around startAnimation, so the new set
        // starts from a clean state.
        ivSelImg.setVisibility(View.INVISIBLE);
        ivSelImg.clearAnimation();
        ivSelImg.startAnimation(VoiceAnimSet);
        ivSelImg.setVisibility(View.VISIBLE);

      }
    };

    onVoiceCompletionListener = new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        try {
          // Reset returns the player to idle so the same instance can play the next clip; closing
          // the descriptor can throw IOException, which is only logged.
          mp.reset();
          StopVoiceAndAnim();
          UpdateCard();
          afdVoice.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    };

    VoiceBtnClick = new View.OnClickListener()  {
      public void onClick(View v) {

        // Toggle: a tap while playing stops the clip; otherwise the clip for the selected card is
        // opened and played.
        if (mpVoice != null && mpVoice.isPlaying()) {
          StopVoiceAndAnim();
          UpdateCard();

        } else {
          try {

            int iCurrCardIndex = g.getSelectedItemPosition();
            ImageButton ibtn = (ImageButton) v;

            curr_voice_card_name = gv.objAppData.getCardName(null, iCurrCardIndex, false);
            // For a card named "tomcat" this gives CateID + "/voice/tomcat.mp3" inside the assets.
            String voice_clip_path = gv.CateID + "/voice/" + curr_voice_card_name + ".mp3";

            afdVoice = getAssets().openFd(voice_clip_path);

            //update play button
            String cardFunCode = gv.objAppData.getCardFunCode(null, iCurrCardIndex);
            // The b1 icon marks the playing state, and code A uses the red variant.
            // CardView_OtherProc1 makes the same choice while a clip plays.
            ibtn.setImageResource(cardFunCode.equalsIgnoreCase("A") ? R.drawable.speaker_b1_red : R.drawable.speaker_b1);

            //playsound
            MyTools.play8(mpVoice, afdVoice);


          } catch (Exception e) {
            MyTools.ShowDialog1(Card_B.this.getContext(), "Error", "File not found!");
          }

        }
      }
    };

    //scale button click event
    ScaleBtnClick = new View.OnClickListener()  {
      public void onClick(View v) {

        gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);
        MyTools.addClickEffectToImageView((ImageButton)v);

        //StartActivity
        Intent j = new Intent();

        //bundle send data
        Bundle b1 = new Bundle();
        b1.putInt("CardNo", g.getSelectedItemPosition()); //curr selected card

        j.putExtras(b1);

        j.setClass(Card_B.this, Info.class);
        startActivity(j);
      }
    };


  }


  /**
   * Builds the step animations for the current voice card into VoiceAnimSet and a looping frame
   * drawable. Whole cycles of the step list are repeated until the accumulated offset reaches the
   * clip length, so the last cycle can run past the clip's end. Example: steps of 200 and 300 ms
   * with a 1200 ms clip start at 0, 201, 502, 703, 1004 and 1205, and stop once the offset reaches
   * 1506.
   */
  void PlayCardAnim(int total_duration){

    //aryAnimData = [CardCode | Duration | scaleX2 | scaleY2 | moveX2 | moveY2]

    //load anim info array
    String strAnimDataName = "anim_" + curr_voice_card_name; //  ex: "anim_tomcat";
    int resAnimData = MyTools.getResourceIdByName(Card_B.this.getContext(), "array", strAnimDataName);
    // Without an anim array only the bounce plays, and the card keeps its current image.
    if(resAnimData <= 0){
      return;
    }

    String[] arrayAnimDataInfo = getResources().getStringArray(resAnimData);

    //define animation to anim_cards
    animCards = new AnimationDrawable();
    animCards.setOneShot(false);


    //for combine multiple card images to anim_cards
    int iCycleCount = 0;
    int AccDuration = 0;

    //repeat the anim data until the total duration is covered
    do {

      for (int j = 0; j < arrayAnimDataInfo.length; j ++) {
        // Each entry needs six "|" separated fields; fewer throws ArrayIndexOutOfBoundsException.
        aryAnimData = arrayAnimDataInfo[j].split("\\|");

        String curr_card_code = aryAnimData[0];
        // Fields that fail to parse fall back to 200 ms, scale 1 and offset 0, which means no
        // change.
        int duration = MyTools.TryParseInt(aryAnimData[1], 200);
        float scaleX2 = MyTools.TryParseFloat(aryAnimData[2], 1F);
        float scaleY2 = MyTools.TryParseFloat(aryAnimData[3], 1F);
        float moveX2 = MyTools.TryParseFloat(aryAnimData[4], 0F);
        float moveY2 = MyTools.TryParseFloat(aryAnimData[5], 0F);


        // Frames are added on the first cycle only because the drawable loops on its own
        // (setOneShot(false)).
        if (iCycleCount==0) {
          //add card to anim drawable (first cycle only)
          Bitmap bm_card = gv.objAppData.getCardBitmap(curr_card_code);
          if (bm_card != null) {
            BitmapDrawable bmd_card = new BitmapDrawable(getResources(), bm_card);
            animCards.addFrame(bmd_card, duration);
          }
        }

        //Add first parm: scale
        ScaleAnimation scaleAnimObj = new ScaleAnimation(scaleX2, scaleX2, scaleY2, scaleY2, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimObj.setStartOffset(AccDuration);
        scaleAnimObj.setFillBefore(false);
        scaleAnimObj.setFillAfter(false);
        scaleAnimObj.setFillEnabled(true);
        scaleAnimObj.setDuration(duration);
        VoiceAnimSet.addAnimation(scaleAnimObj);

        //second parm: move.
        TranslateAnimation moveAnimObj = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, moveX2, TranslateAnimation.RELATIVE_TO_SELF, moveX2, TranslateAnimation.RELATIVE_TO_SELF, moveY2, TranslateAnimation.RELATIVE_TO_SELF, moveY2);
        moveAnimObj.setStartOffset(AccDuration);
        moveAnimObj.setFillBefore(false);
        moveAnimObj.setFillAfter(false);
        moveAnimObj.setFillEnabled(true);
        moveAnimObj.setDuration(duration);
        VoiceAnimSet.addAnimation(moveAnimObj);

        //third parm: alpha
        AlphaAnimation alphaAnimObj = new AlphaAnimation(0.8f ,  1.0f);
        alphaAnimObj.setInterpolator(new LinearInterpolator());
        alphaAnimObj.setStartOffset(AccDuration);
        alphaAnimObj.setFillBefore(false);
        alphaAnimObj.setFillAfter(false);
        alphaAnimObj.setFillEnabled(true);
        alphaAnimObj.setDuration(duration/2);
        alphaAnimObj.setRepeatMode(Animation.REVERSE);          //from 0.8 to 1, then back
        alphaAnimObj.setRepeatCount(1);
        VoiceAnimSet.addAnimation(alphaAnimObj);

        // The extra 1 ms keeps each step's start offset after the previous step's end.
        AccDuration += duration + 1;
      }

      iCycleCount ++;
    } while (AccDuration<total_duration);


    if (g != null) {

      View curr_view = g.getSelectedView();

      if (curr_view != null) {

        ImageView ivSelImg = curr_view.findViewById(R.id.ivCard);

        //keep image out of clip Bound
        MyTools.DisableClipOnParents(ivSelImg);

        if (ivSelImg == null) {
          return;
        }
        ivSelImg.clearAnimation();

        //keep image out of clip Bound
        MyTools.DisableClipOnParents(ivSelImg);

        //add anim_cards to animation_drawable
        ivSelImg.setImageDrawable(animCards);

        // Starting is posted to the view's queue so it runs after the drawable has been set; a
        // drawable with no frames is left alone.
        ivSelImg.post(new Runnable() {
          @Override
          public void run() {
            if (animCards.getNumberOfFrames() > 0) {
              animCards.start();
            }
          }
        });
      }
    }

  }

  /**
   * Safe to call with no player. Stopping and resetting leaves the player idle. Callers that need
   * the card image and speaker icon redrawn call UpdateCard afterwards.
   */
  void StopVoiceAndAnim()
  {
    if(mpVoice!=null) {
      mpVoice.stop();
      mpVoice.reset();
    }

    //stop animation
    if (g != null) {

      View v = g.getSelectedView();

      if (v != null) {
        ImageView ivSelImg = v.findViewById(R.id.ivCard);
        if (ivSelImg != null) {
          ivSelImg.clearAnimation();
        }
      }
    }

    if (VoiceAnimSet != null) {
      VoiceAnimSet.cancel();
      Log.d("card_b", "StopVoiceAndAnim()");
    }
  }


  //get promo lock card & update lock card
  @Override
  public void LockCard_Proc(int card_no, View card_v) {

    // Promo-locked cards get the gray background only in visual-memory mode.
    if(gv.objPromoMgr.isLockCard(card_no) &&
            gv.vm_card.card_mode == VM_Card2.CardMode.VisualMemory) {
        LinearLayout card_layout = card_v.findViewById(R.id.llCardBg);
        card_layout.setBackgroundResource(R.drawable.card_bg_vm_gray);
    }
  }


  //update button visible depend on status of current select gallery
  @Override
  public void CardView_OtherProc1(int position_index, View v) {

    // Card views can be rebuilt while a step animation is still attached, so it is cleared first.
    ImageView ivCard = v.findViewById(R.id.ivCard);
    if (ivCard != null) {
      ivCard.clearAnimation();
    }

    String cardFunCode = gv.objAppData.getCardFunCode(null, position_index);
    ImageButton ibtn = v.findViewById(R.id.ibFun1);
    ibtn.setTag(cardFunCode);
    if (cardFunCode.equalsIgnoreCase("Y") || cardFunCode.equalsIgnoreCase("A") || cardFunCode.equalsIgnoreCase("B")) {

      ibtn.setVisibility(View.VISIBLE);

      LinearLayout llCardTitleBar = v.findViewById(R.id.llCardTitleBar);
      if (cardFunCode.equalsIgnoreCase("B")) {
        llCardTitleBar.setElevation(10);
      } else{
        llCardTitleBar.setElevation(0);
      }


        // The icon follows the shared player, so while any clip plays every rebuilt voice card
        // shows the playing icon.
        if (mpVoice != null && mpVoice.isPlaying()) {
            ibtn.setImageResource(cardFunCode.equalsIgnoreCase("A") ? R.drawable.speaker_b1_red : R.drawable.speaker_b1);
        } else {
            ibtn.setImageResource(cardFunCode.equalsIgnoreCase("A") ? R.drawable.speaker_a1_red : R.drawable.speaker_a1);
        }

      ibtn.setOnClickListener(VoiceBtnClick);
    } else {
      ibtn.setVisibility(View.INVISIBLE);
    }

    //hide voice button while drawing
    if(ibtn.getVisibility() == View.VISIBLE){
      if(myDrawView.isEnabled()){
        ibtn.setVisibility(View.INVISIBLE);
      }
    }

  }

  //scale button, text area and card background
  @Override
  public void CardView_OtherProc2(int position_index, View v) {
    super.CardView_OtherProc2(position_index, v);


    ImageButton ibtn_voice = v.findViewById(R.id.ibFun1);
    ImageButton ibtn_scale = v.findViewById(R.id.ibFun0);

    ibtn_scale.setImageResource(R.drawable.scale);
    ibtn_scale.setOnClickListener(ScaleBtnClick);


    String FirstLangPath = gv.objAppData.getFirstLangPath();
    String SecLangPath = gv.objAppData.getSecLangPath();

    // A first-language pinyin mode counts only when a second language is set, while a
    // second-language pinyin mode counts on its own. For example, a first path containing "cn" in
    // PinYin mode with an empty second path gives false.
    boolean showing_pinyin = (FirstLangPath.contains("cn") && myCardMenu.showMode_LangCN1 == CardMenuDef.ShowMode.PinYin && !SecLangPath.isEmpty() ||
                              SecLangPath.contains("cn") && myCardMenu.showMode_LangCN2 == CardMenuDef.ShowMode.PinYin ||
                              FirstLangPath.contains("tw") && myCardMenu.showMode_LangTW1 == CardMenuDef.ShowMode.PinYin && !SecLangPath.isEmpty() ||
                              SecLangPath.contains("tw") && myCardMenu.showMode_LangTW2 == CardMenuDef.ShowMode.PinYin ||
                              FirstLangPath.contains("ja") && myCardMenu.showMode_LangJA1 == CardMenuDef.ShowMode.PinYin && !SecLangPath.isEmpty() ||
                              SecLangPath.contains("ja") && myCardMenu.showMode_LangJA2 == CardMenuDef.ShowMode.PinYin);


    if (SecLangPath.isEmpty()) {
      //no second language: remove the card's bottom margin
      LinearLayout curr_ll_card = v.findViewById(R.id.llCard);
      FrameLayout.LayoutParams lp_curr_card = (FrameLayout.LayoutParams) curr_ll_card.getLayoutParams();
      lp_curr_card.bottomMargin = 0;

    }

    //adjust text display place
    LinearLayout ll_info_row = v.findViewById(R.id.llTextArea);
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ll_info_row.getLayoutParams();
    // The text area is taller when pinyin shows, and the matching "_b" backgrounds are chosen
    // below.
    int card_text_margin = showing_pinyin ? R.dimen.card_bg_text_margin_b : R.dimen.card_bg_text_margin;
    mlp.height = getResources().getDimensionPixelSize(card_text_margin);


    LinearLayout card_layout = v.findViewById(R.id.llCardBg);
    String card_code = gv.objAppData.getCardName(null, position_index, true);
    // In visual-memory mode, Black and GrayScale cards hide both buttons and get the gray
    // background; Org cards hide only the scale button, and only while drawing.
    if (gv.vm_card.card_mode == VM_Card2.CardMode.VisualMemory) {
      switch (gv.vm_card.GetCardState(card_code)) {
        case Org:
          ibtn_scale.setVisibility(myDrawView.isEnabled() ? View.INVISIBLE : View.VISIBLE);
          card_layout.setBackgroundResource(showing_pinyin ? R.drawable.card_bg_vm_final_b : R.drawable.card_bg_vm_final);
          break;
        case Black:
          ibtn_scale.setVisibility(View.INVISIBLE);
          ibtn_voice.setVisibility(View.INVISIBLE);
          card_layout.setBackgroundResource(showing_pinyin ? R.drawable.card_bg_vm_gray_b : R.drawable.card_bg_vm_gray);
          break;
        case GrayScale:
          ibtn_scale.setVisibility(View.INVISIBLE);
          ibtn_voice.setVisibility(View.INVISIBLE);
          card_layout.setBackgroundResource(showing_pinyin ? R.drawable.card_bg_vm_gray_b : R.drawable.card_bg_vm_gray);
          break;
        default:
          break;
      }

    } else { //enable/disable myDraw

      if(myDrawView.isEnabled()){
        ibtn_scale.setVisibility(View.INVISIBLE);
        card_layout.setBackgroundResource(R.drawable.card_bg_draw);
      } else{
        ibtn_scale.setVisibility(View.VISIBLE);
        card_layout.setBackgroundResource(showing_pinyin?R.drawable.card_bg_2_b:R.drawable.card_bg_2);
      }
    }
  }


@Override
  public void UpdateTitleBar(int position_index) {

    // Defaults to true and is cleared only for Black or GrayScale cards in visual-memory mode,
    // before the base call reads it.
    super.isShowInfoBtn = true;
    if (gv.vm_card.card_mode == VM_Card2.CardMode.VisualMemory) {
      switch (gv.vm_card.GetCardState(position_index)) {
        case Org:
          super.isShowInfoBtn = true;
          break;
        case Black:
          super.isShowInfoBtn = false;
          break;
        case GrayScale:
          super.isShowInfoBtn = false;
          break;
        default:
          break;
      }
    }

    super.UpdateTitleBar(position_index);

    if (isWikiLock(position_index)) {
      ibtnInfo.setImageResource(R.drawable.wiki_lock);
    } else {
      ibtnInfo.setImageResource(R.drawable.wiki);
    }
  }


  @Override
  public void ProcPenButtonClickEvent(View v)
  { //btn_pen

      if(mpVoice!=null && mpVoice.isPlaying())
      { StopVoiceAndAnim(); }

      super.ProcPenButtonClickEvent(v);
  }


  @Override
public void ProcInfoButtonClickEvent(View v) {

    // Blocks repeat taps for 1000 ms.
    MyTools.DisableViewTemporary(v, 1000);

    //stop the voice before handling the event
    if(mpVoice!=null && mpVoice.isPlaying())
    { StopVoiceAndAnim();
      UpdateCard();
    }

    gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);
    int iCurrCardIndex = g.getSelectedItemPosition();
    // Promo locks are checked before the wiki lock, and both lead to the same dialog.
    if(gv.objPromoMgr.isLockCard(iCurrCardIndex)) {
        ShowLockCardDialog(); // show lock
        return;
    }

    if(isWikiLock(iCurrCardIndex))
    {
        ShowLockCardDialog(); // show lock
    }else{//client can access wiki page

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.InfoTitle2);
        dialog.setMessage(R.string.WikiConnectedMsg);
        dialog.setPositiveButton(R.string.OpenText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { //OK button
                String strUrl = "";
                // Read again when OK is pressed, so the link is for the card selected at that
                // moment.
                int iCurrCardIndex = g.getSelectedItemPosition();
                String strCurrentCardName = gv.objAppData.getCardName(null, iCurrCardIndex, false);

                if (htInfoLink.containsKey(strCurrentCardName))
                    strUrl = (String) htInfoLink.get(strCurrentCardName);


                //fall back to the english link data
                if (strUrl.isEmpty()) {

                    //load array resource id
                    int resArrayID = MyTools.getResourceIdByName(getContext(), "array", "info_link_data_en");
                    //load info items as string array
                    Hashtable htInfoLink_Alt = MyTools.ConvertToHashTable(getResources().getStringArray(resArrayID));
                    if (htInfoLink_Alt.containsKey(strCurrentCardName))
                        strUrl = (String) htInfoLink_Alt.get(strCurrentCardName);
                }

                    gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);
                    //start browser
                    try {
                        // Any failure to start a viewer for the URL, including when no browser is
                        // installed, shows the toast.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)));
                    }
                    catch(Exception e) {
                        Toast.makeText(getContext(), "You don't have any browser to open this page!!", Toast.LENGTH_LONG).show();
                    }
            }
        });

        dialog.setNegativeButton(R.string.CancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { //Cancel button
            }
        });
        dialog.show();
    }

  }


  //initial MediaPlayer
  void InitVoiceMediaPlayer()
  {
      // The old player is released before it is replaced, so only one player is held at a time.
      if (mpVoice != null) {
          mpVoice.reset();
          mpVoice.release();
      }

      mpVoice = new MediaPlayer();
      mpVoice.setOnErrorListener(onVoiceErrorListener);
      mpVoice.setOnCompletionListener(onVoiceCompletionListener);
      mpVoice.setOnPreparedListener(onVoicePreparedListener);
  }

  @Override
  public void onResume(){
    InitVoiceMediaPlayer();
    super.onResume();
  }

  @Override
  public void onPause()
  {
    StopVoiceAndAnim();
    // Nulling the player makes the isPlaying checks elsewhere skip it until onResume creates a new
    // one.
    if(mpVoice!=null) { mpVoice.reset();mpVoice.release();mpVoice=null; }
    super.onPause();
  }

  /**
   * UpdateTitleBar uses this to pick the icon, and ProcInfoButtonClickEvent uses it to show the
   * lock dialog instead of the link. With zero-based indexes, card 9 is open and card 10 is
   * locked.
   */
  boolean isWikiLock(int CardIndex){ //wiki is locked from card index 10 on
    return CardIndex>=10;
  }


}
