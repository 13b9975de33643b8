/*
 * Drives a level-select screen whose state lives in two private preference files: "prefkey" holds
 * the sound switch, and "pref" holds per-stage clear flags, star grades and the last chosen tab.
 * onCreate builds the ad views, the sound pool and the rotating link banner. onResume runs after
 * it and again on every return to the screen; it reloads the progress, folds in the extras of the
 * starting intent, writes everything back, and only then rebuilds checkboxes, stars, tab and stage
 * listeners. Stage numbers 1–20 name stages one to five of each tab in the order easy, normal,
 * hard, extra, and 21–40 name stages six to ten in the same order. A stage tap sends that number
 * as Stage_Number and finishes this screen.
 */
package com.ValdeVio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.ValdeVio.util.MyCustomAdWhirlInterface;
import com.adwhirl.AdWhirlLayout;

import jp.Adlantis.Android.AdlantisView;
import jp.co.microad.smartphone.sdk.MicroAdLayout;

import mediba.ad.sdk.android.MasAdView;

/**
 * Stage selection screen with four difficulty tabs of ten stages each. On every resume it merges
 * the SCORE, REV and REV_NUM extras of the launching intent into the saved progress. It then ticks
 * cleared stages, draws each stage's star image and launches Game with a Stage_Number. It also
 * rotates a store-link banner and receives the ad callbacks of MyCustomAdWhirlInterface.
 */
public class Setting extends BaseActivity implements MyCustomAdWhirlInterface {
	
	/**
	 * Last SCORE extra read in onResume. Its value names the cleared stage and is 0 when the extra
	 * is absent, which matches no stage test.
	 */
	private int stage_score = 0;
	/**
	 * Last REV extra: the star grade for one stage. It is applied only when it is higher than the
	 * grade already stored for that stage.
	 */
	private int stage_rev;
	/**
	 * Last REV_NUM extra: the stage number, 1–40 in game numbering, that the REV grade belongs to.
	 */
	private int stage_rev_num;
	/**
	 * Start buttons for stages 1–5 of the easy tab, sending Stage_Number 1–5. These and the other
	 * per-tab button fields are looked up in onResume, not onCreate.
	 */
	private Button easy_stage1_button;
	private Button easy_stage2_button;
	private Button easy_stage3_button;
	private Button easy_stage4_button;
	private Button easy_stage5_button;

	/**
	 * Normal tab stages 1–5, sending Stage_Number 6–10.
	 */
	private Button normal_stage1_button;
	private Button normal_stage2_button;
	private Button normal_stage3_button;
	private Button normal_stage4_button;
	private Button normal_stage5_button;
	
	/**
	 * Hard tab stages 1–5, sending Stage_Number 11–15.
	 */
	private Button hard_stage1_button;
	private Button hard_stage2_button;
	private Button hard_stage3_button;
	private Button hard_stage4_button;
	private Button hard_stage5_button;
	
	/**
	 * Extra tab stages 1–5, sending Stage_Number 16–20.
	 */
	private Button extra_stage1_button;
	private Button extra_stage2_button;
	private Button extra_stage3_button;
	private Button extra_stage4_button;
	private Button extra_stage5_button;
	
	/**
	 * Buttons for easy stages 6–10 at indices 0–4. Index i sends Stage_Number 21 + i through
	 * onBtnClick, so index 0 sends 21.
	 */
	private Button[] easy_stage_add_button = new Button[5];
	/**
	 * Normal stages 6–10; index i sends 26 + i.
	 */
	private Button[] normal_stage_add_button = new Button[5];
	/**
	 * Hard stages 6–10; index i sends 31 + i.
	 */
	private Button[] hard_stage_add_button = new Button[5];
	/**
	 * Extra stages 6–10; index i sends 36 + i.
	 */
	private Button[] extra_stage_add_button = new Button[5];

	/**
	 * Progress file "pref", opened in onResume. changeLevel writes through it, so changeLevel must
	 * not run before onResume has assigned this field.
	 */
	private SharedPreferences mPref;	
	
	/**
	 * Root layout whose background changeLevel swaps per tab and onDestroy clears.
	 */
	RelativeLayout BackLayout;
	/**
	 * Sound switch read from "prefkey" in onCreate and again each time the options menu is
	 * prepared. Every play call on this screen checks it first, so flipping it in the menu takes
	 * effect at once.
	 */
	boolean SoundFlg;
	
	/**
	 * Tab indices passed to changeLevel and stored under the "Level" key. EASY is the fallback
	 * when nothing has been stored yet.
	 */
	private final static int EASY = 0;									//난이도
	private final static int NORMAL = 1;
	private final static int HARD = 2;
	private final static int EXTRA = 3;
	
	/**
	 * Clear flags for game stages 1–20. A stage counts as cleared only when its flag equals its
	 * own stage number; for example, stage_score7 must hold 7. A stored 0 therefore means not
	 * cleared.
	 */
	private int stage_score1;
	private int stage_score2;
	private int stage_score3;
	private int stage_score4;
	private int stage_score5;
	private int stage_score6;
	private int stage_score7;
	private int stage_score8;
	private int stage_score9;
	private int stage_score10;
	private int stage_score11;
	private int stage_score12;
	private int stage_score13;
	private int stage_score14;
	private int stage_score15;
	private int stage_score16;
	private int stage_score17;
	private int stage_score18;
	private int stage_score19;
	private int stage_score20;
	
	/**
	 * Clear flags for game stages 21–40. Field k holds 20 + k once that stage is cleared; for
	 * example, stage_score7_add holds 27 after stage 27, which is the seventh stage of the normal
	 * tab.
	 */
	private int stage_score1_add;
	private int stage_score2_add;
	private int stage_score3_add;
	private int stage_score4_add;
	private int stage_score5_add;
	private int stage_score6_add;
	private int stage_score7_add;
	private int stage_score8_add;
	private int stage_score9_add;
	private int stage_score10_add;
	private int stage_score11_add;
	private int stage_score12_add;
	private int stage_score13_add;
	private int stage_score14_add;
	private int stage_score15_add;
	private int stage_score16_add;
	private int stage_score17_add;
	private int stage_score18_add;
	private int stage_score19_add;
	private int stage_score20_add;

	/**
	 * Star grades in display order, not game order: 1–10 easy, 11–20 normal, 21–30 hard, 31–40
	 * extra, each block holding stages one to ten of its tab. onResume maps REV_NUM onto this
	 * order, so stage_rev6 takes REV_NUM 21 and stage_rev11 takes REV_NUM 6.
	 */
	private int stage_rev1;
	private int stage_rev2;
	private int stage_rev3;
	private int stage_rev4;
	private int stage_rev5;
	private int stage_rev6;
	private int stage_rev7;
	private int stage_rev8;
	private int stage_rev9;
	private int stage_rev10;
	private int stage_rev11;
	private int stage_rev12;
	private int stage_rev13;
	private int stage_rev14;
	private int stage_rev15;
	private int stage_rev16;
	private int stage_rev17;
	private int stage_rev18;
	private int stage_rev19;
	private int stage_rev20;
	private int stage_rev21;
	private int stage_rev22;
	private int stage_rev23;
	private int stage_rev24;
	private int stage_rev25;
	private int stage_rev26;
	private int stage_rev27;
	private int stage_rev28;
	private int stage_rev29;
	private int stage_rev30;
	private int stage_rev31;
	private int stage_rev32;
	private int stage_rev33;
	private int stage_rev34;
	private int stage_rev35;
	private int stage_rev36;
	private int stage_rev37;
	private int stage_rev38;
	private int stage_rev39;
	private int stage_rev40;
	
	/**
	 * Pool that plays at most one stream at a time; created in onCreate and released in onDestroy.
	 */
	private SoundPool soundPool;
	/**
	 * Sample id returned by load, passed to every play call on this screen.
	 */
	private int soundIds;
	/**
	 * Left and right volume for each play call, on the 0.0–1.0 scale SoundPool uses.
	 */
	private float spVolume = 0.99f;
	
	/**
	 * Image holding the tab title art; changeLevel sets its background and onDestroy clears it.
	 */
	private ImageView nanido;
	
	/**
	 * Tab buttons. Their touch listeners only swap pressed and released artwork, and the tab
	 * switch itself goes through the onClick methods further down.
	 */
	private Button mEasyBtn;
	private Button mNormalBtn;
	private Button mHardBtn;
	private Button mExtraBtn;

	/**
	 * Current tab index. It is restored from "Level" on each onResume and persisted by
	 * changeLevel.
	 */
	private int mLevel;										// 難易度
	
	
	/**
	 * Set in onDestroy so that the banner handler stops posting itself again.
	 */
	private boolean mAppFinish;
	/**
	 * Store-link button. The handler swaps its artwork, and its click opens mAppUri.
	 */
	private ImageButton mAppLinkBanner;
	/**
	 * Banner state the handler reads on its next run. It starts at 0 and each run moves it to the
	 * next state.
	 */
	private int mAppType;
	/**
	 * Banner states for mAppType. Each handler run picks artwork and a store URI from the current
	 * state and then moves mAppType on.
	 */
	public final static int APP_TYPE_PIRATESSHOT2		= 0;
	public final static int APP_TYPE_DARK_KNIGT		= 1;
	public final static int APP_TYPE_Dojou			= 2;
	/**
	 * Store page the banner click opens. The click listener reads it at click time, so it follows
	 * whichever banner is showing then.
	 */
	private Uri mAppUri;
	
	
	/**
	 * Runs once per instance. It sets up sound, ads and the banner loop. Stage buttons, progress
	 * and most listeners are left to onResume, which rebuilds them on every resume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		
		//SharedPreferencesにサウンドのON・OFFが保存されているか
    	SharedPreferences pref = getSharedPreferences("prefkey",Activity.MODE_PRIVATE); 
    	// Defaults to on when the key was never written. The same file and key are read again
    	// before each options menu display.
    	SoundFlg = pref.getBoolean("SoundFlg", true );
		
		BackLayout = (RelativeLayout) findViewById(R.id.back);
		
		
		// One simultaneous stream on the music stream, default quality.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous; the returned id serves as the handle for later play calls.
		soundIds = soundPool.load(this, R.raw.button, 1);
		
		
		// ★Ad.生成
		RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// A MicroAd layout is added to the ad strip first, then the AdWhirl layout below it. Both
		// fill the width and wrap their height.
		MicroAdLayout micro_ad = new MicroAdLayout(this);
		micro_ad.init(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_adwhirl);
		layout.addView(micro_ad, adWhirlLayoutParams);
		adWhirlLayout = new AdWhirlLayout(this);
		// Registers this activity as the callback target. The performEvent methods below add their
		// network views into adWhirlLayout.
		adWhirlLayout.setAdWhirlInterface(this);
		layout.addView(adWhirlLayout, adWhirlLayoutParams);
		layout.invalidate();
		
		
		// バナー生成
		mAppLinkBanner = (ImageButton) findViewById(R.id.app_link);
		
		// Queues the first banner switch. Because it runs only after onCreate returns, it replaces
		// the URI assigned just below as soon as it runs. From then on the handler posts itself
		// again every 7000 ms until mAppFinish is set.
		mAppChangeHandler.sendEmptyMessage(0);
		// Must stay false for the handler loop to keep posting.
		mAppFinish = false;		
		
				
		// Target until the first queued banner switch runs and overwrites it.
		mAppUri = Uri.parse("market://details?id=jp.co.arttec.satbox.DarkKnightStory_Official");
		
		
		// Same view as the earlier lookup; the reference is identical.
		mAppLinkBanner = (ImageButton) findViewById(R.id.app_link);

		mAppLinkBanner.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				// The intent is built from mAppUri when the click happens, not when the listener
				// is set, so the page matches the banner shown at that moment.
				Intent intent = new Intent(Intent.ACTION_VIEW,mAppUri);
				// If no app handles the market scheme, the exception is only logged and the screen
				// stays as it is.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
}
	
    /** 基礎関数 **/ 
	public void onResume(){
		// Order matters here: progress is loaded, merged with the intent extras and committed
		// before any view is updated. That way the checkboxes and stars drawn below always match
		// what was just saved.
		super.onResume();

    	// Stage progress lives in "pref", a separate file from "prefkey", which holds the sound
    	// switch.
    	mPref = getSharedPreferences("pref", Activity.MODE_PRIVATE);
		// Missing keys default to 0, which never equals a stage number, so on a first run nothing
		// is ticked.
		stage_score1 = mPref.getInt("key1",0);
		stage_score2 = mPref.getInt("key2",0);
		stage_score3 = mPref.getInt("key3",0);
		stage_score4 = mPref.getInt("key4",0);
		stage_score5 = mPref.getInt("key5",0);
		
		stage_score6 = mPref.getInt("key6",0);
		stage_score7 = mPref.getInt("key7",0);
		stage_score8 = mPref.getInt("key8",0);
		stage_score9 = mPref.getInt("key9",0);
		stage_score10 = mPref.getInt("key10",0);

		stage_score11 = mPref.getInt("key11",0);
		stage_score12 = mPref.getInt("key12",0);
		stage_score13 = mPref.getInt("key13",0);
		stage_score14 = mPref.getInt("key14",0);
		stage_score15 = mPref.getInt("key15",0);

		stage_score16 = mPref.getInt("key16",0);
		stage_score17 = mPref.getInt("key17",0);
		stage_score18 = mPref.getInt("key18",0);
		stage_score19 = mPref.getInt("key19",0);
		stage_score20 = mPref.getInt("key20",0);

		
		// Flags for game stages 21–40 use keys key1_add through key20_add; key7_add stores stage
		// 27's flag.
		stage_score1_add = mPref.getInt("key1_add",0);
		stage_score2_add = mPref.getInt("key2_add",0);
		stage_score3_add = mPref.getInt("key3_add",0);
		stage_score4_add = mPref.getInt("key4_add",0);
		stage_score5_add = mPref.getInt("key5_add",0);
		
		stage_score6_add = mPref.getInt("key6_add",0);
		stage_score7_add = mPref.getInt("key7_add",0);
		stage_score8_add = mPref.getInt("key8_add",0);
		stage_score9_add = mPref.getInt("key9_add",0);
		stage_score10_add = mPref.getInt("key10_add",0);

		stage_score11_add = mPref.getInt("key11_add",0);
		stage_score12_add = mPref.getInt("key12_add",0);
		stage_score13_add = mPref.getInt("key13_add",0);
		stage_score14_add = mPref.getInt("key14_add",0);
		stage_score15_add = mPref.getInt("key15_add",0);

		stage_score16_add = mPref.getInt("key16_add",0);
		stage_score17_add = mPref.getInt("key17_add",0);
		stage_score18_add = mPref.getInt("key18_add",0);
		stage_score19_add = mPref.getInt("key19_add",0);
		stage_score20_add = mPref.getInt("key20_add",0);
		
		// The stageK_rev keys follow display order like the fields, not game order. A value of 0
		// draws the empty star frame.
		stage_rev1 = mPref.getInt("stage1_rev",0);
		stage_rev2 = mPref.getInt("stage2_rev",0);
		stage_rev3 = mPref.getInt("stage3_rev",0);
		stage_rev4 = mPref.getInt("stage4_rev",0);
		stage_rev5 = mPref.getInt("stage5_rev",0);
		
		stage_rev6 = mPref.getInt("stage6_rev",0);
		stage_rev7 = mPref.getInt("stage7_rev",0);
		stage_rev8 = mPref.getInt("stage8_rev",0);
		stage_rev9 = mPref.getInt("stage9_rev",0);
		stage_rev10 = mPref.getInt("stage10_rev",0);

		stage_rev11 = mPref.getInt("stage11_rev",0);
		stage_rev12 = mPref.getInt("stage12_rev",0);
		stage_rev13 = mPref.getInt("stage13_rev",0);
		stage_rev14 = mPref.getInt("stage14_rev",0);
		stage_rev15 = mPref.getInt("stage15_rev",0);

		stage_rev16 = mPref.getInt("stage16_rev",0);
		stage_rev17 = mPref.getInt("stage17_rev",0);
		stage_rev18 = mPref.getInt("stage18_rev",0);
		stage_rev19 = mPref.getInt("stage19_rev",0);
		stage_rev20 = mPref.getInt("stage20_rev",0);

		stage_rev21 = mPref.getInt("stage21_rev",0);
		stage_rev22 = mPref.getInt("stage22_rev",0);
		stage_rev23 = mPref.getInt("stage23_rev",0);
		stage_rev24 = mPref.getInt("stage24_rev",0);
		stage_rev25 = mPref.getInt("stage25_rev",0);

		stage_rev26 = mPref.getInt("stage26_rev",0);
		stage_rev27 = mPref.getInt("stage27_rev",0);
		stage_rev28 = mPref.getInt("stage28_rev",0);
		stage_rev29 = mPref.getInt("stage29_rev",0);
		stage_rev30 = mPref.getInt("stage30_rev",0);

		stage_rev31 = mPref.getInt("stage31_rev",0);
		stage_rev32 = mPref.getInt("stage32_rev",0);
		stage_rev33 = mPref.getInt("stage33_rev",0);
		stage_rev34 = mPref.getInt("stage34_rev",0);
		stage_rev35 = mPref.getInt("stage35_rev",0);
		
		stage_rev36 = mPref.getInt("stage36_rev",0);
		stage_rev37 = mPref.getInt("stage37_rev",0);
		stage_rev38 = mPref.getInt("stage38_rev",0);
		stage_rev39 = mPref.getInt("stage39_rev",0);
		stage_rev40 = mPref.getInt("stage40_rev",0);

		
		// Restores the last chosen tab; changeLevel applies it further down.
		mLevel = mPref.getInt("Level", EASY);
    	
		//Intentから取得
    	Bundle extras = getIntent().getExtras();
    	if(extras != null){
    		// getInt yields 0 when SCORE is absent, and 0 matches none of the tests that follow.
    		stage_score = extras.getInt("SCORE");
    		
    		// Values 1–20 set the first-half flag with the same index to its own number. For
    		// example, SCORE 13 sets stage_score13 to 13, which is the hard tab's third stage.
    		if(stage_score == 1){
    			stage_score1 = 1;
    		}
    		if(stage_score == 2){
    			stage_score2 = 2;
    		}
    		if(stage_score == 3){
    			stage_score3 = 3;
    		}
    		if(stage_score == 4){
    			stage_score4 = 4;
    		}
    		if(stage_score == 5){
    			stage_score5 = 5;
    		}
    		if(stage_score == 6){
    			stage_score6 = 6;
    		}
    		if(stage_score == 7){
    			stage_score7 = 7;
    		}
    		if(stage_score == 8){
    			stage_score8 = 8;
    		}
    		if(stage_score == 9){
    			stage_score9 = 9;
    		}
    		if(stage_score == 10){
    			stage_score10 = 10;
    		}
    		
    		if(stage_score == 11){
    			stage_score11 = 11;
    		}
    		if(stage_score == 12){
    			stage_score12 = 12;
    		}
    		if(stage_score == 13){
    			stage_score13 = 13;
    		}
    		if(stage_score == 14){
    			stage_score14 = 14;
    		}
    		if(stage_score == 15){
    			stage_score15 = 15;
    		}
    		
    		
    		// Values 21–40 set the second-half flag k = SCORE − 20. For example, SCORE 27 sets
    		// stage_score7_add to 27, which is the normal tab's seventh stage.
    		if(stage_score == 21){
    			stage_score1_add = 21;
    		}
    		if(stage_score == 22){
    			stage_score2_add = 22;
    		}
    		if(stage_score == 23){
    			stage_score3_add = 23;
    		}
    		if(stage_score == 24){
    			stage_score4_add = 24;
    		}
    		if(stage_score == 25){
    			stage_score5_add = 25;
    		}
    		if(stage_score == 26){
    			stage_score6_add = 26;
    		}
    		if(stage_score == 27){
    			stage_score7_add = 27;
    		}
    		if(stage_score == 28){
    			stage_score8_add = 28;
    		}
    		if(stage_score == 29){
    			stage_score9_add = 29;
    		}
    		if(stage_score == 30){
    			stage_score10_add = 30;
    		}

    		if(stage_score == 31){
    			stage_score11_add = 31;
    		}
    		if(stage_score == 32){
    			stage_score12_add = 32;
    		}
    		if(stage_score == 33){
    			stage_score13_add = 33;
    		}
    		if(stage_score == 34){
    			stage_score14_add = 34;
    		}
    		if(stage_score == 35){
    			stage_score15_add = 35;
    		}
    		
    		
    		// Game stages 16–20 and 36–40 belong to the extra tab. Their tests come after the
    		// others but follow the same rule.
    		if(stage_score == 16){
    			stage_score16 = 16;
    		}
    		if(stage_score == 17){
    			stage_score17 = 17;
    		}
    		if(stage_score == 18){
    			stage_score18 = 18;
    		}
    		if(stage_score == 19){
    			stage_score19 = 19;
    		}
    		if(stage_score == 20){
    			stage_score20 = 20;
    		}

    		if(stage_score == 36){
    			stage_score16_add = 36;
    		}
    		if(stage_score == 37){
    			stage_score17_add = 37;
    		}
    		if(stage_score == 38){
    			stage_score18_add = 38;
    		}
    		if(stage_score == 39){
    			stage_score19_add = 39;
    		}
    		if(stage_score == 40){
    			stage_score20_add = 40;
    		}
    		
    	}    
 
		//ゲーム内でもらった小悪魔
    	if(extras != null){
    		// Both default to 0 when absent; REV_NUM 0 matches no test, so no grade changes.
    		stage_rev = extras.getInt("REV");
    		stage_rev_num = extras.getInt("REV_NUM");


    		
    		// A grade is stored only when it beats the saved one, so a replay with a lower result
    		// keeps the best star. Example: with stage_rev2 at 1, REV_NUM 2 with REV 3 raises it
    		// to 3, and a later REV 2 leaves it at 3.
    		if( (stage_rev_num == 1) && (stage_rev1 < stage_rev) ){
    			stage_rev1 = stage_rev;
    		}
    		if( (stage_rev_num == 2) && (stage_rev2 < stage_rev) ){
    			stage_rev2 = stage_rev;
    		}
    		if( (stage_rev_num == 3) && (stage_rev3 < stage_rev) ){
    			stage_rev3 = stage_rev;
    		}
    		if( (stage_rev_num == 4) && (stage_rev4 < stage_rev) ){
    			stage_rev4 = stage_rev;
    		}
    		if( (stage_rev_num == 5) && (stage_rev5 < stage_rev) ){
    			stage_rev5 = stage_rev;
    		}
    		// REV_NUM 21–25 are easy stages 6–10. They land in stage_rev6–10, which keeps the easy
    		// tab's ten grades contiguous.
    		if( stage_rev_num == 21 && stage_rev6 < stage_rev ){
    			stage_rev6 = stage_rev;
    		}
    		if( stage_rev_num == 22 && stage_rev7 < stage_rev ){
    			stage_rev7 = stage_rev;
    		}
    		if( stage_rev_num == 23 && stage_rev8 < stage_rev ){
    			stage_rev8 = stage_rev;
    		}
    		if( stage_rev_num == 24 && stage_rev9 < stage_rev ){
    			stage_rev9 = stage_rev;
    		}
    		if( stage_rev_num == 25 && stage_rev10 < stage_rev ){
    			stage_rev10 = stage_rev;
    		}
    		// REV_NUM 6–10 are normal stages 1–5 and land in stage_rev11–15.
    		if( stage_rev_num == 6 && stage_rev11 < stage_rev ){
    			stage_rev11 = stage_rev;
    		}
    		if( stage_rev_num == 7 && stage_rev12 < stage_rev ){
    			stage_rev12 = stage_rev;
    		}
    		if( stage_rev_num == 8 && stage_rev13 < stage_rev ){
    			stage_rev13 = stage_rev;
    		}
    		if( stage_rev_num == 9 && stage_rev14 < stage_rev ){
    			stage_rev14 = stage_rev;
    		}
    		if( stage_rev_num == 10 && stage_rev15 < stage_rev ){
    			stage_rev15 = stage_rev;
    		}
    		// REV_NUM 26–30 fill stage_rev16–20, the second half of the normal block.
    		if( stage_rev_num == 26 && stage_rev16 < stage_rev ){
    			stage_rev16 = stage_rev;
    		}
    		if( stage_rev_num == 27 && stage_rev17 < stage_rev ){
    			stage_rev17 = stage_rev;
    		}
    		if( stage_rev_num == 28 && stage_rev18 < stage_rev ){
    			stage_rev18 = stage_rev;
    		}
    		if( stage_rev_num == 29 && stage_rev19 < stage_rev ){
    			stage_rev19 = stage_rev;
    		}
    		if( stage_rev_num == 30 && stage_rev20 < stage_rev ){
    			stage_rev20 = stage_rev;
    		}
    		// REV_NUM 11–15 and then 31–35 fill the hard block, stage_rev21–30.
    		if( stage_rev_num == 11 && stage_rev21 < stage_rev ){
    			stage_rev21 = stage_rev;
    		}
    		if( stage_rev_num == 12 && stage_rev22 < stage_rev ){
    			stage_rev22 = stage_rev;
    		}
    		if( stage_rev_num == 13 && stage_rev23 < stage_rev ){
    			stage_rev23 = stage_rev;
    		}
    		if( stage_rev_num == 14 && stage_rev24 < stage_rev ){
    			stage_rev24 = stage_rev;
    		}
    		if( stage_rev_num == 15 && stage_rev25 < stage_rev ){
    			stage_rev25 = stage_rev;
    		}
    		if( stage_rev_num == 31 && stage_rev26 < stage_rev ){
    			stage_rev26 = stage_rev;
    		}
    		if( stage_rev_num == 32 && stage_rev27 < stage_rev ){
    			stage_rev27 = stage_rev;
    		}
    		if( stage_rev_num == 33 && stage_rev28 < stage_rev ){
    			stage_rev28 = stage_rev;
    		}
    		if( stage_rev_num == 34 && stage_rev29 < stage_rev ){
    			stage_rev29 = stage_rev;
    		}
    		if( stage_rev_num == 35 && stage_rev30 < stage_rev ){
    			stage_rev30 = stage_rev;
    		}
    		// REV_NUM 16–20 and then 36–40 fill the extra block, stage_rev31–40. For these last
    		// five, game number and display index coincide.
    		if( stage_rev_num == 16 && stage_rev31 < stage_rev ){
    			stage_rev31 = stage_rev;
    		}
    		if( stage_rev_num == 17 && stage_rev32 < stage_rev ){
    			stage_rev32 = stage_rev;
    		}
    		if( stage_rev_num == 18 && stage_rev33 < stage_rev ){
    			stage_rev33 = stage_rev;
    		}
    		if( stage_rev_num == 19 && stage_rev34 < stage_rev ){
    			stage_rev34 = stage_rev;
    		}
    		if( stage_rev_num == 20 && stage_rev35 < stage_rev ){
    			stage_rev35 = stage_rev;
    		}
    		if( stage_rev_num == 36 && stage_rev36 < stage_rev ){
    			stage_rev36 = stage_rev;
    		}
    		if( stage_rev_num == 37 && stage_rev37 < stage_rev ){
    			stage_rev37 = stage_rev;
    		}
    		if( stage_rev_num == 38 && stage_rev38 < stage_rev ){
    			stage_rev38 = stage_rev;
    		}
    		if( stage_rev_num == 39 && stage_rev39 < stage_rev ){
    			stage_rev39 = stage_rev;
    		}
    		if( stage_rev_num == 40 && stage_rev40 < stage_rev ){
    			stage_rev40 = stage_rev;
    		}
    		
    		
    	}
 
    	// Writes every value back in one commit, whether merged or not. commit writes
    	// synchronously, so the file is up to date before any view is touched.
    	SharedPreferences.Editor e = mPref.edit();
    	e.putInt("key1", stage_score1);
    	e.putInt("key2", stage_score2);
    	e.putInt("key3", stage_score3);
    	e.putInt("key4", stage_score4);
    	e.putInt("key5", stage_score5);
    	
    	e.putInt("key6", stage_score6);
    	e.putInt("key7", stage_score7);
    	e.putInt("key8", stage_score8);
    	e.putInt("key9", stage_score9);
    	e.putInt("key10", stage_score10);

    	e.putInt("key11", stage_score11);
    	e.putInt("key12", stage_score12);
    	e.putInt("key13", stage_score13);
    	e.putInt("key14", stage_score14);
    	e.putInt("key15", stage_score15);
    	
    	e.putInt("key16", stage_score16);
    	e.putInt("key17", stage_score17);
    	e.putInt("key18", stage_score18);
    	e.putInt("key19", stage_score19);
    	e.putInt("key20", stage_score20);
    	
    	
    	e.putInt("key1_add", stage_score1_add);
    	e.putInt("key2_add", stage_score2_add);
    	e.putInt("key3_add", stage_score3_add);
    	e.putInt("key4_add", stage_score4_add);
    	e.putInt("key5_add", stage_score5_add);
    	
    	e.putInt("key6_add", stage_score6_add);
    	e.putInt("key7_add", stage_score7_add);
    	e.putInt("key8_add", stage_score8_add);
    	e.putInt("key9_add", stage_score9_add);
    	e.putInt("key10_add", stage_score10_add);

    	e.putInt("key11_add", stage_score11_add);
    	e.putInt("key12_add", stage_score12_add);
    	e.putInt("key13_add", stage_score13_add);
    	e.putInt("key14_add", stage_score14_add);
    	e.putInt("key15_add", stage_score15_add);
    	
    	e.putInt("key16_add", stage_score16_add);
    	e.putInt("key17_add", stage_score17_add);
    	e.putInt("key18_add", stage_score18_add);
    	e.putInt("key19_add", stage_score19_add);
    	e.putInt("key20_add", stage_score20_add);
    	
    	
    	e.putInt("stage1_rev", stage_rev1);
    	e.putInt("stage2_rev", stage_rev2);
    	e.putInt("stage3_rev", stage_rev3);
    	e.putInt("stage4_rev", stage_rev4);
    	e.putInt("stage5_rev", stage_rev5);
    	
    	e.putInt("stage6_rev", stage_rev6);
    	e.putInt("stage7_rev", stage_rev7);
    	e.putInt("stage8_rev", stage_rev8);
    	e.putInt("stage9_rev", stage_rev9);
    	e.putInt("stage10_rev", stage_rev10);

    	e.putInt("stage11_rev", stage_rev11);
    	e.putInt("stage12_rev", stage_rev12);
    	e.putInt("stage13_rev", stage_rev13);
    	e.putInt("stage14_rev", stage_rev14);
    	e.putInt("stage15_rev", stage_rev15);
    	
    	e.putInt("stage16_rev", stage_rev16);
    	e.putInt("stage17_rev", stage_rev17);
    	e.putInt("stage18_rev", stage_rev18);
    	e.putInt("stage19_rev", stage_rev19);
    	e.putInt("stage20_rev", stage_rev20);
    	
    	e.putInt("stage21_rev", stage_rev21);
    	e.putInt("stage22_rev", stage_rev22);
    	e.putInt("stage23_rev", stage_rev23);
    	e.putInt("stage24_rev", stage_rev24);
    	e.putInt("stage25_rev", stage_rev25);
    	
    	e.putInt("stage26_rev", stage_rev26);
    	e.putInt("stage27_rev", stage_rev27);
    	e.putInt("stage28_rev", stage_rev28);
    	e.putInt("stage29_rev", stage_rev29);
    	e.putInt("stage30_rev", stage_rev30);
    	
    	e.putInt("stage31_rev", stage_rev31);
    	e.putInt("stage32_rev", stage_rev32);
    	e.putInt("stage33_rev", stage_rev33);
    	e.putInt("stage34_rev", stage_rev34);
    	e.putInt("stage35_rev", stage_rev35);
    	
    	e.putInt("stage36_rev", stage_rev36);
    	e.putInt("stage37_rev", stage_rev37);
    	e.putInt("stage38_rev", stage_rev38);
    	e.putInt("stage39_rev", stage_rev39);
    	e.putInt("stage40_rev", stage_rev40);
    	
    	
    	e.commit();
    	
    	
		// Boxes are only ticked, never unticked, here. A flag holding anything but its own stage
		// number leaves its box as it is.
		if(stage_score1 == 1){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage1_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score2 == 2){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage2_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score3 == 3){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage3_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score4 == 4){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage4_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score5 == 5){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage5_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		// Easy stages 6–10 are ticked when the _add flags 1–5 hold 21–25.
		if(stage_score1_add == 21){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage6_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score2_add == 22){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage7_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score3_add == 23){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage8_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score4_add == 24){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage9_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score5_add == 25){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.easy_stage10_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}

		
		// Normal tab: stages 1–5 read stage_score6–10 against 6–10, and stages 6–10 read
		// stage_score6_add–10_add against 26–30.
		if(stage_score6 == 6){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage1_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score7 == 7){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage2_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score8 == 8){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage3_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score9 == 9){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage4_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score10 == 10){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage5_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score6_add == 26){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage6_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score7_add == 27){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage7_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score8_add == 28){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage8_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score9_add == 29){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage9_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score10_add == 30){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.normal_stage10_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		
		
		
		// Hard tab: stages 1–5 read stage_score11–15, and stages 6–10 read the _add flags 11–15
		// against 31–35.
		if(stage_score11 == 11){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage1_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score12 == 12){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage2_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score13 == 13){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage3_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score14 == 14){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage4_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score15 == 15){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage5_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score11_add == 31){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage6_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score12_add == 32){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage7_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score13_add == 33){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage8_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score14_add == 34){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage9_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score15_add == 35){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.hard_stage10_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		
		
		
		// Extra tab: stages 1–5 read stage_score16–20, and stages 6–10 read the _add flags 16–20
		// against 36–40.
		if(stage_score16 == 16){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage1_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score17 == 17){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage2_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score18 == 18){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage3_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score19 == 19){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage4_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score20 == 20){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage5_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score16_add == 36){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage6_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score17_add == 37){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage7_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score18_add == 38){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage8_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score19_add == 39){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage9_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		if(stage_score20_add == 40){
	    	CheckBox checkBox = (CheckBox) findViewById(R.id.extra_stage10_check);
	    	checkBox.setChecked(true);
	    	checkBox.invalidate();		
		}
		
        
        // Star views are filled from stage_rev1–40 in display order, ten per tab. setImg picks the
        // artwork from each grade.
        ImageView iv = (ImageView) findViewById(R.id.star_easy_1);
        setImg(iv,stage_rev1);
        
        iv = (ImageView) findViewById(R.id.star_easy_2);
        setImg(iv,stage_rev2);

        iv = (ImageView) findViewById(R.id.star_easy_3);
        setImg(iv,stage_rev3);
        
        iv = (ImageView) findViewById(R.id.star_easy_4);
        setImg(iv,stage_rev4);
        
        iv = (ImageView) findViewById(R.id.star_easy_5);
        setImg(iv,stage_rev5);
        
        iv = (ImageView) findViewById(R.id.star_easy_6);
        setImg(iv,stage_rev6);
        
        iv = (ImageView) findViewById(R.id.star_easy_7);
        setImg(iv,stage_rev7);
        
        iv = (ImageView) findViewById(R.id.star_easy_8);
        setImg(iv,stage_rev8);
        
        iv = (ImageView) findViewById(R.id.star_easy_9);
        setImg(iv,stage_rev9);
        
        iv = (ImageView) findViewById(R.id.star_easy_10);
        setImg(iv,stage_rev10);
        
        iv = (ImageView) findViewById(R.id.star_normal_1);
        setImg(iv,stage_rev11);
        
        iv = (ImageView) findViewById(R.id.star_normal_2);
        setImg(iv,stage_rev12);

        iv = (ImageView) findViewById(R.id.star_normal_3);
        setImg(iv,stage_rev13);
        
        iv = (ImageView) findViewById(R.id.star_normal_4);
        setImg(iv,stage_rev14);
        
        iv = (ImageView) findViewById(R.id.star_normal_5);
        setImg(iv,stage_rev15);
        
        iv = (ImageView) findViewById(R.id.star_normal_6);
        setImg(iv,stage_rev16);
        
        iv = (ImageView) findViewById(R.id.star_normal_7);
        setImg(iv,stage_rev17);
        
        iv = (ImageView) findViewById(R.id.star_normal_8);
        setImg(iv,stage_rev18);

        iv = (ImageView) findViewById(R.id.star_normal_9);
        setImg(iv,stage_rev19);
        
        iv = (ImageView) findViewById(R.id.star_normal_10);
        setImg(iv,stage_rev20);
        
        iv = (ImageView) findViewById(R.id.star_hard_1);
        setImg(iv,stage_rev21);
        
        iv = (ImageView) findViewById(R.id.star_hard_2);
        setImg(iv,stage_rev22);
        
        iv = (ImageView) findViewById(R.id.star_hard_3);
        setImg(iv,stage_rev23);
        
        iv = (ImageView) findViewById(R.id.star_hard_4);
        setImg(iv,stage_rev24);
        
        iv = (ImageView) findViewById(R.id.star_hard_5);
        setImg(iv,stage_rev25);
        
        iv = (ImageView) findViewById(R.id.star_hard_6);
        setImg(iv,stage_rev26);

        iv = (ImageView) findViewById(R.id.star_hard_7);
        setImg(iv,stage_rev27);
        
        iv = (ImageView) findViewById(R.id.star_hard_8);
        setImg(iv,stage_rev28);
        
        iv = (ImageView) findViewById(R.id.star_hard_9);
        setImg(iv,stage_rev29);
        
        iv = (ImageView) findViewById(R.id.star_hard_10);
        setImg(iv,stage_rev30);
        
        iv = (ImageView) findViewById(R.id.star_extra_1);
        setImg(iv,stage_rev31);
        
        iv = (ImageView) findViewById(R.id.star_extra_2);
        setImg(iv,stage_rev32);
        
        iv = (ImageView) findViewById(R.id.star_extra_3);
        setImg(iv,stage_rev33);
        
        iv = (ImageView) findViewById(R.id.star_extra_4);
        setImg(iv,stage_rev34);
        
        iv = (ImageView) findViewById(R.id.star_extra_5);
        setImg(iv,stage_rev35);
        
        iv = (ImageView) findViewById(R.id.star_extra_6);
        setImg(iv,stage_rev36);

        iv = (ImageView) findViewById(R.id.star_extra_7);
        setImg(iv,stage_rev37);
        
        iv = (ImageView) findViewById(R.id.star_extra_8);
        setImg(iv,stage_rev38);
        
        iv = (ImageView) findViewById(R.id.star_extra_9);
        setImg(iv,stage_rev39);
        
        iv = (ImageView) findViewById(R.id.star_extra_10);
        setImg(iv,stage_rev40);
    	
		// Button lookups run again on every resume. Setting a click listener replaces the previous
		// one, so repeated resumes leave one listener per button.
		easy_stage1_button = (Button) findViewById(R.id.easy_stage1);
		easy_stage2_button = (Button) findViewById(R.id.easy_stage2);
		easy_stage3_button = (Button) findViewById(R.id.easy_stage3);
		easy_stage4_button = (Button) findViewById(R.id.easy_stage4);
		easy_stage5_button = (Button) findViewById(R.id.easy_stage5);
		// Ids for easy stages 6–10, stored at indices 0–4 of easy_stage_add_button in that order.
		int[] easy_resource = {R.id.easy_stage6, R.id.easy_stage7, R.id.easy_stage8, R.id.easy_stage9, R.id.easy_stage10};
		for (int intEasy = 0; intEasy < 5; intEasy++) {
			easy_stage_add_button[intEasy] = (Button) findViewById(easy_resource[intEasy]);
		}
		
		normal_stage1_button = (Button) findViewById(R.id.normal_stage1);
		normal_stage2_button = (Button) findViewById(R.id.normal_stage2);
		normal_stage3_button = (Button) findViewById(R.id.normal_stage3);
		normal_stage4_button = (Button) findViewById(R.id.normal_stage4);
		normal_stage5_button = (Button) findViewById(R.id.normal_stage5);
		// Normal stages 6–10, with the same index order as the easy array.
		int[] normal_resource = {R.id.normal_stage6, R.id.normal_stage7, R.id.normal_stage8, R.id.normal_stage9, R.id.normal_stage10};
		for (int intNormal = 0; intNormal < 5; intNormal++) {
			normal_stage_add_button[intNormal] = (Button) findViewById(normal_resource[intNormal]);
		}
		
		hard_stage1_button = (Button) findViewById(R.id.hard_stage1);
		hard_stage2_button = (Button) findViewById(R.id.hard_stage2);
		hard_stage3_button = (Button) findViewById(R.id.hard_stage3);
		hard_stage4_button = (Button) findViewById(R.id.hard_stage4);
		hard_stage5_button = (Button) findViewById(R.id.hard_stage5);
		// Hard stages 6–10.
		int[] hard_resource = {R.id.hard_stage6, R.id.hard_stage7, R.id.hard_stage8, R.id.hard_stage9, R.id.hard_stage10};
		for (int intHard = 0; intHard < 5; intHard++) {
			hard_stage_add_button[intHard] = (Button) findViewById(hard_resource[intHard]);
		}
		
		extra_stage1_button = (Button) findViewById(R.id.extra_stage1);
		extra_stage2_button = (Button) findViewById(R.id.extra_stage2);
		extra_stage3_button = (Button) findViewById(R.id.extra_stage3);
		extra_stage4_button = (Button) findViewById(R.id.extra_stage4);
		extra_stage5_button = (Button) findViewById(R.id.extra_stage5);
		// Extra stages 6–10.
		int[] extra_resource = {R.id.extra_stage6, R.id.extra_stage7, R.id.extra_stage8, R.id.extra_stage9, R.id.extra_stage10};
		for (int intExtra = 0; intExtra < 5; intExtra++) {
			extra_stage_add_button[intExtra] = (Button) findViewById(extra_resource[intExtra]);
		}
		
		

		
		// Must be assigned before changeLevel, which sets its background.
		nanido= (ImageView) findViewById(R.id.text_nanido);

		// Shows the restored tab and writes the same level back to "pref".
		changeLevel(mLevel);
		/*****難易度選択*****/
		mEasyBtn = (Button) findViewById(R.id.btn_easy);
		mNormalBtn = (Button) findViewById(R.id.btn_normal);
		mHardBtn = (Button) findViewById(R.id.btn_hard);
		mExtraBtn = (Button) findViewById(R.id.btn_extra);
		
		/*buttonが押された時にただえ*/
		mEasyBtn.setOnTouchListener(new View.OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
        		
        		// Swaps to the pressed artwork on ACTION_DOWN and back to the normal artwork on
        		// ACTION_UP. Other actions leave the artwork alone.
        		switch(event.getAction()){
        			case MotionEvent.ACTION_DOWN:
        				mEasyBtn.setBackgroundResource(R.drawable.btn_easy_on);
        				break;
        			case MotionEvent.ACTION_UP:
        				mEasyBtn.setBackgroundResource(R.drawable.btn_easy);
        				break;
        		}
				// Returning false leaves the event unconsumed, so the button's normal click
				// handling still runs after the artwork swap.
				return false;
			}

			
		});
		mNormalBtn.setOnTouchListener(new View.OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
        		
        		switch(event.getAction()){
        			case MotionEvent.ACTION_DOWN:
        				mNormalBtn.setBackgroundResource(R.drawable.btn_normal_on);
        				break;
        			case MotionEvent.ACTION_UP:
        				mNormalBtn.setBackgroundResource(R.drawable.btn_normal);
        				break;
        		}
				// False again, so the click that switches to the normal tab still fires.
				return false;
			}

			
		});
		
		mHardBtn.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
        		
        		switch(event.getAction()){
        			case MotionEvent.ACTION_DOWN:
        				mHardBtn.setBackgroundResource(R.drawable.btn_hard_on);
        				break;
        			case MotionEvent.ACTION_UP:
        				mHardBtn.setBackgroundResource(R.drawable.btn_hard);
        				break;
        		}
        		
				// False, so the hard tab's click still fires.
				return false;
			}
			
		});
		
		mExtraBtn.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
        		
        		switch(event.getAction()){
        			case MotionEvent.ACTION_DOWN:
        				mExtraBtn.setBackgroundResource(R.drawable.btn_extra_on);
        				break;
        			case MotionEvent.ACTION_UP:
        				mExtraBtn.setBackgroundResource(R.drawable.btn_extra);
        				break;
        		}
				// False, so the extra tab's click still fires.
				return false;
			}		
			
		});
     
		 /** イージーステージ１ **/
		easy_stage1_button.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View v) {
			    	
					// Shows the pressed start artwork. The screen finishes right after, so the
					// artwork is not reset.
					easy_stage1_button.setBackgroundResource(R.drawable.btn_start_on);
					
					//サウンド
					if(SoundFlg)
						soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
					
	    			// Stage_Number 1 is easy stage 1; the merge in onResume treats SCORE 1 and
	    			// REV_NUM 1 as this stage.
	    			Intent intent = new Intent(Setting.this,Game.class);
	    			intent.putExtra("Stage_Number", 1);
	    			startActivity(intent);
	    			// Finishing means this instance is not resumed again. A later Setting starts
	    			// with its own intent, and onResume merges that intent's extras.
	    			finish();
			
			}
		});
			
			 /** イージーステージ２ **/
			easy_stage2_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						easy_stage2_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			// Easy stage 2 is game number 2; this and the next easy buttons number
		    			// straight through to 5.
		    			intent.putExtra("Stage_Number", 2);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** イージーステージ３ **/
			easy_stage3_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						easy_stage3_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 3);
		    			startActivity(intent);
		    			finish();
					
				 }
			});
			 
			 /** イージーステージ４ **/
			easy_stage4_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						easy_stage4_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 4);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** イージーステージ５ **/
			easy_stage5_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						easy_stage5_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 5);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ノーマルステージ１ **/
			normal_stage1_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						normal_stage1_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			// Normal stage 1 is game number 6. The normal tab continues through 10 for
		    			// its first five buttons.
		    			intent.putExtra("Stage_Number", 6);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ノーマルステージ２ **/
			normal_stage2_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						normal_stage2_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 7);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ノーマルステージ３ **/
			normal_stage3_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						normal_stage3_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 8);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ノーマルステージ４ **/
			normal_stage4_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						normal_stage4_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 9);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ノーマルステージ５ **/
			normal_stage5_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						normal_stage5_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 10);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ハードステージ１ **/
			hard_stage1_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						hard_stage1_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			// Hard stage 1 is game number 11, continuing through 15.
		    			intent.putExtra("Stage_Number", 11);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ハードステージ２ **/
			hard_stage2_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						hard_stage2_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 12);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ハードステージ３ **/
			hard_stage3_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						hard_stage3_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 13);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ハードステージ４ **/
			hard_stage4_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						hard_stage4_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 14);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** ハードステージ５ **/
			hard_stage5_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						hard_stage5_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 15);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});

			 /** エキストラステージ１ **/
			extra_stage1_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						extra_stage1_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			// Extra stage 1 is game number 16, continuing through 20.
		    			intent.putExtra("Stage_Number", 16);
		    			startActivity(intent);		
		    			finish();
					
				 }
			});
			 
			 /** エキストラステージ２ **/
			extra_stage2_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						extra_stage2_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 17);
		    			startActivity(intent);
		    			finish();
					
				 }
			});
			 
			 /** エキストラステージ３ **/
			extra_stage3_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						extra_stage3_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 18);
		    			startActivity(intent);
		    			finish();
					
				 }
			});
			 
			 /** エキストラステージ４ **/
			extra_stage4_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						extra_stage4_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 19);
		    			startActivity(intent);
		    			finish();
					
				 }
			});
			 
			 /** エキストラステージ５ **/
			extra_stage5_button.setOnClickListener(new View.OnClickListener() {								
				 
				 @Override
				 public void onClick(View v) {
					    	
						extra_stage5_button.setBackgroundResource(R.drawable.btn_start_on);
						
						//サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
						
		    			Intent intent = new Intent(Setting.this,Game.class);
		    			intent.putExtra("Stage_Number", 20);
		    			startActivity(intent);
		    			finish();
					
				 }
			});
			
			// イージー stage6～10 イベント処理
			easy_stage_add_button[0].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						easy_stage_add_button[0].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			// Easy stage 6 is game number 21. onBtnClick does the same launch and
		    			// finish as the inline handlers above.
		    			onBtnClick(21);
				}
			});	
			easy_stage_add_button[1].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						easy_stage_add_button[1].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(22);
				}
			});
			easy_stage_add_button[2].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						easy_stage_add_button[2].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(23);
				}
			});
			easy_stage_add_button[3].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						easy_stage_add_button[3].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(24);
				}
			});
			easy_stage_add_button[4].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						easy_stage_add_button[4].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(25);
				}
			});
			// ノーマル stage6～10 イベント処理
			normal_stage_add_button[0].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						normal_stage_add_button[0].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			// Normal stage 6 is game number 26.
		    			onBtnClick(26);
				}
			});	
			normal_stage_add_button[1].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						normal_stage_add_button[1].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(27);
				}
			});
			normal_stage_add_button[2].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						normal_stage_add_button[2].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(28);
				}
			});
			normal_stage_add_button[3].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						normal_stage_add_button[3].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(29);
				}
			});
			normal_stage_add_button[4].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						normal_stage_add_button[4].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(30);
				}
			});
			// ハード stage6～10 イベント処理
			hard_stage_add_button[0].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						hard_stage_add_button[0].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			// Hard stage 6 is game number 31.
		    			onBtnClick(31);
				}
			});	
			hard_stage_add_button[1].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						hard_stage_add_button[1].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(32);
				}
			});
			hard_stage_add_button[2].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						hard_stage_add_button[2].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(33);
				}
			});
			hard_stage_add_button[3].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						hard_stage_add_button[3].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(34);
				}
			});
			hard_stage_add_button[4].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						hard_stage_add_button[4].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(35);
				}
			});
			// エキストラ stage6～10 イベント処理
			extra_stage_add_button[0].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						extra_stage_add_button[0].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			// Extra stage 6 is game number 36; the last button sends 40.
		    			onBtnClick(36);
				}
			});	
			extra_stage_add_button[1].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						extra_stage_add_button[1].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(37);
				}
			});
			extra_stage_add_button[2].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						extra_stage_add_button[2].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(38);
				}
			});
			extra_stage_add_button[3].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						extra_stage_add_button[3].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(39);
				}
			});
			extra_stage_add_button[4].setOnClickListener(new View.OnClickListener() {								
				 @Override
				public void onClick(View v) {
						extra_stage_add_button[4].setBackgroundResource(R.drawable.btn_start_on);
						// サウンド
						if(SoundFlg)
							soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		    			onBtnClick(40);
				}
			});
	}
	
	/**
	 * Starts Game with the given Stage_Number, 21–40 from the second-half buttons, and finishes
	 * this screen, matching what the first-half handlers do inline.
	 */
	private void onBtnClick(int btnNo) {
		Intent intent = new Intent(Setting.this, Game.class);
		intent.putExtra("Stage_Number", btnNo);
		startActivity(intent);		
		finish();
	}
	
	/**
	 * Plays the button sound when enabled, then shows the easy block. changeLevel also saves the
	 * choice, so the next onResume reopens this tab.
	 */
	public void onClickEasy(View v)
	{
		if(SoundFlg)
			soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		
		changeLevel(EASY);
	}
	/**
	 * Same steps as onClickEasy, for the normal block.
	 */
	public void onClickNormal(View v)
	{
		if(SoundFlg)
			soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		
		changeLevel(NORMAL);
	}
	/**
	 * Same steps, for the hard block.
	 */
	public void onClickHard(View v)
	{
		if(SoundFlg)
			soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		
		changeLevel(HARD);
	}
	/**
	 * Same steps, for the extra block.
	 */
	public void onClickExtra(View v)
	{
		if(SoundFlg)
			soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1.0f);
		
		changeLevel(EXTRA);
	}
	
	/**
	 * Hides all four stage tables, then shows only the chosen one and sets its background, side
	 * image and title art. A level outside EASY–EXTRA leaves all four tables hidden and the images
	 * unchanged, yet is still saved as mLevel and under "Level".
	 */
	private void changeLevel(int level) {
		TableLayout easy = (TableLayout)findViewById(R.id.easy_visibility);
		TableLayout normal = (TableLayout)findViewById(R.id.normal_visibility);
		TableLayout hard = (TableLayout)findViewById(R.id.hard_visibility);
		TableLayout extra = (TableLayout)findViewById(R.id.extra_visibility);
		easy.setVisibility(TableLayout.GONE);
		normal.setVisibility(TableLayout.GONE);
		hard.setVisibility(TableLayout.GONE);
		extra.setVisibility(TableLayout.GONE);
		
		ImageView iv = (ImageView)findViewById(R.id.pen_nanido);
		// FIT_START scales the side image keeping its aspect ratio and aligns it to the top-left
		// of its view.
		iv.setScaleType(ImageView.ScaleType.FIT_START);

		switch (level) {
		case EASY: 
			BackLayout.setBackgroundResource(R.drawable.back_easy);
			easy.setVisibility(TableLayout.VISIBLE);
			iv.setImageResource(R.drawable.yokopen_easy);
			nanido.setBackgroundResource(R.drawable.text_easy);
			break;
		case NORMAL:
			BackLayout.setBackgroundResource(R.drawable.back_normal);
			normal.setVisibility(TableLayout.VISIBLE);
			iv.setImageResource(R.drawable.yokopen_normal);
			nanido.setBackgroundResource(R.drawable.text_normal);
			break;
		case HARD:
			BackLayout.setBackgroundResource(R.drawable.back_hard);
			hard.setVisibility(TableLayout.VISIBLE);
			iv.setImageResource(R.drawable.yokopen_hard);
			nanido.setBackgroundResource(R.drawable.text_hard);
			break;
		case EXTRA:
			BackLayout.setBackgroundResource(R.drawable.back_extra);
			extra.setVisibility(TableLayout.VISIBLE);
			iv.setImageResource(R.drawable.yokopen_extra);
			nanido.setBackgroundResource(R.drawable.text_extra);
			break;
		}
		
		// Stored even when unchanged, since onResume calls this with the level it just restored.
		mLevel = level;
    	
    	//永久的に保存
    	SharedPreferences.Editor e = mPref.edit();
    	// Writes through mPref, so this needs onResume to have opened the progress file first.
    	e.putInt("Level", mLevel);    
    	e.commit();
	}
	
	@Override
	/*** OptionsMenu生成時に呼ばれる **/
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflates R.menu.menu into the menu and returns the superclass result, which decides
		// whether the menu is shown.
		super.onCreateOptionsMenu(menu);
		//menu.xmlから描画
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
    	//SharedPreferencesにサウンドのON・OFFが保存されているか
    	SharedPreferences pref = getSharedPreferences("prefkey",Activity.MODE_PRIVATE); 
    	// Re-reads the saved switch each time the menu opens, so the label follows the stored
    	// value rather than any stale copy.
    	SoundFlg = pref.getBoolean("SoundFlg", true );
		Log.d("sound","s"+SoundFlg);
		
		//サウンドのメニューSwitch
		if(SoundFlg){
			// The title names the current state and the state a tap switches to.
			menu.findItem(R.id.menu_sound_switch).setTitle("Sound\n(On→Off)");
		}else{
			menu.findItem(R.id.menu_sound_switch).setTitle("Sound\n(Off→On)");		
		}

		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		// The superclass result is returned whichever item was picked.
		boolean result = super.onMenuItemSelected(featureId, item);

      	SharedPreferences pref = getSharedPreferences("prefkey",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor;
		
		switch(item.getItemId()){
		case R.id.menu_apk:
	        // Opens a store search through a market: view intent.
	        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:SAT-BOX"));
    	    startActivity(intent);
			break;
		case R.id.menu_hp:
			// Opens the web page in whatever app handles http view intents.
			Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.studio.example/games/"));
			startActivity(intent1);
			break;
		case R.id.menu_sound_switch:
			editor = pref.edit();
			// Flips the flag in memory and saves it to "prefkey". Sound calls on this screen use
			// the new value at once, and the next menu shows the flipped label.
			SoundFlg = !SoundFlg;
			editor.putBoolean("SoundFlg", SoundFlg);
			editor.commit();
			break;
		case R.id.menu_end:
    		// Ends this screen only; unlike the back key, it opens no other screen.
    		finish();			
			break;

		}

		return result;
	}
	
	
	
	/**
	 * Recursively drops background drawables from a view and its whole subtree, and also clears
	 * the image of any ImageView. Every view loses its background through the unconditional call
	 * below, so among the type branches only the ImageView one adds anything.
	 */
	public static final void cleanupView(View view)
	{
		if (view instanceof FrameLayout){
			view.setBackgroundDrawable(null);
		} else if (view instanceof ImageView){
			ImageView imageView = (ImageView)view;
			imageView.setImageDrawable(null);
		}else if (view instanceof RelativeLayout){	//背景レイアウト
			view.setBackgroundDrawable(null);
		}else if (view instanceof LinearLayout){
			view.setBackgroundDrawable(null);
		}else if (view instanceof Button){
			view.setBackgroundDrawable(null);
		}
			
		// Runs for every view, whatever its type.
		view.setBackgroundDrawable(null);

		// Descends into children; the child count is read once before the loop starts.
		if (view instanceof ViewGroup){
			ViewGroup vg = (ViewGroup)view;
			for (int i=0,size=vg.getChildCount(); i < size; i++)
				cleanupView(vg.getChildAt(i));
		}
	}
	

	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The flag is raised before queued messages are removed. No later handler run posts again,
		// and removeMessages drops the one already waiting.
		mAppFinish = true;
		mAppChangeHandler.removeMessages(0);
		

		// release frees the pool and its loaded sample, so no sound can play from this screen
		// afterwards.
		if(soundPool != null){
			soundPool.stop(soundIds);
			soundPool.release();
		}
		
		// These buttons are assigned in onResume, so this cleanup expects onResume to have run at
		// least once.
		easy_stage1_button.setBackgroundDrawable(null);
		easy_stage2_button.setBackgroundDrawable(null);
		easy_stage3_button.setBackgroundDrawable(null);
		easy_stage4_button.setBackgroundDrawable(null);
		easy_stage5_button.setBackgroundDrawable(null);
		
		normal_stage1_button.setBackgroundDrawable(null);
		normal_stage2_button.setBackgroundDrawable(null);
		normal_stage3_button.setBackgroundDrawable(null);
		normal_stage4_button.setBackgroundDrawable(null);
		normal_stage5_button.setBackgroundDrawable(null);

		hard_stage1_button.setBackgroundDrawable(null);
		hard_stage2_button.setBackgroundDrawable(null);
		hard_stage3_button.setBackgroundDrawable(null);
		hard_stage4_button.setBackgroundDrawable(null);
		hard_stage5_button.setBackgroundDrawable(null);

		extra_stage1_button.setBackgroundDrawable(null);
		extra_stage2_button.setBackgroundDrawable(null);
		extra_stage3_button.setBackgroundDrawable(null);
		extra_stage4_button.setBackgroundDrawable(null);
		extra_stage5_button.setBackgroundDrawable(null);
		
		// Drops the tab button, title and root backgrounds as well.
		mEasyBtn.setBackgroundDrawable(null);
		mNormalBtn.setBackgroundDrawable(null);
		mHardBtn.setBackgroundDrawable(null);
		mExtraBtn.setBackgroundDrawable(null);
		
		nanido.setBackgroundDrawable(null);
		BackLayout.setBackgroundDrawable(null);
		
		
	}
	

	/**
	 * Back opens the Pen_tukami screen and finishes this one, returning true so the key is
	 * consumed. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
		//戻るキーを押したとき
			Intent intent = new Intent(this,Pen_tukami.class);
			startActivity(intent);
			finish();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Maps a grade to star artwork: 0 gives star_frame, 1 star_bro, 2 star_sil and 3 star_gold.
	 * Any other value leaves the current image in place. The scale type is set to CENTER in every
	 * case, which draws the image at its own size, centred.
	 */
	private void setImg(ImageView iv, int num){
        switch(num){
		case 0:
			iv.setImageResource(R.drawable.star_frame);
            break;
		case 1:
			iv.setImageResource(R.drawable.star_bro);
            break;
		case 2:
			iv.setImageResource(R.drawable.star_sil);
            break;
		case 3:
			iv.setImageResource(R.drawable.star_gold);
            break;
         
        }
    	iv.setScaleType(ImageView.ScaleType.CENTER);

	}

	/**
	 * Empty callback kept to satisfy MyCustomAdWhirlInterface.
	 */
	@Override
	public void adWhirlGeneric() {
		
	}

	/**
	 * AdWhirl container created in onCreate. The performEvent callbacks add their network views
	 * into it, so they rely on onCreate having run.
	 */
	private AdWhirlLayout adWhirlLayout;
	
	/**
	 * Builds and initialises a new MicroAd layout and adds it inside the AdWhirl container,
	 * separately from the one onCreate placed in the strip.
	 */
	@Override
	public void performEventMicroAd() {
		//------------------------------------
		// マイクロアド
		//------------------------------------
		
		MicroAdLayout micro_ad = new MicroAdLayout(this);
		micro_ad.init(this);
        
		adWhirlLayout.addView(micro_ad);
	}

	@Override
	public void performEventAdLantis() {
		//------------------------------------
		// アドランティス
		//------------------------------------
		AdlantisView adlantis = null; 
		// Banner height in dp. It is multiplied by the display density to get pixels: density 1.5
		// gives 75 px and density 2.0 gives 100 px.
		final int diHeight = 50;  // バナーの高さ：50dp
		float density = getResources().getDisplayMetrics().density;
		adlantis = new AdlantisView(this);

		adWhirlLayout.addView(adlantis);
		// Caps the container's height at that pixel value after the view is added; the cast
		// truncates any fraction.
		adWhirlLayout.setMaxHeight((int)(diHeight*density));
	}

	/**
	 * Adds a Mediba view into the container without setting a height cap.
	 */
	@Override
	public void performEventMediba() {
		//------------------------------------
		// メディバ
		//------------------------------------
		MasAdView mediba = null;
		
		
		mediba = new MasAdView(this);
		adWhirlLayout.addView(mediba);
		
	}

//** バナー変更Handler
	private Handler mAppChangeHandler = new Handler() {
		
		// Runs on the thread that created the activity, so it can touch views directly. It shows
		// the artwork for mAppType, points mAppUri at the matching store page, advances mAppType
		// and posts itself again. Trace: state 0 shows link_appadvertise_pen12 and moves to 1;
		// 7000 ms later state 1 shows link_appadvertise_dark_official_2 and moves back to 0, so
		// the two alternate every 7 s.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch ( mAppType ) {
			case APP_TYPE_PIRATESSHOT2:
				mAppLinkBanner.setBackgroundResource(R.drawable.link_appadvertise_pen12);
				mAppType = APP_TYPE_DARK_KNIGT;
				mAppUri = Uri.parse("market://details?id=com.Pen_Tukami1_2");
				break;
			case APP_TYPE_DARK_KNIGT:
				mAppLinkBanner.setBackgroundResource(R.drawable.link_appadvertise_dark_official_2);
				mAppType = APP_TYPE_PIRATESSHOT2;

				mAppUri = Uri.parse("market://details?id=jp.co.arttec.satbox.DarkKnightStory_Official");
				break;
			// Shows link_dojou and returns the cycle to state 0.
			case APP_TYPE_Dojou:
				mAppLinkBanner.setBackgroundResource(R.drawable.link_dojou);
				mAppType = APP_TYPE_PIRATESSHOT2;
				mAppUri = Uri.parse("market://details?id=com.Dojo_Tukami");
				break;
			// Any other state changes nothing, but the loop still posts again.
			default:
				break;
			}
			
			// Posts only while mAppFinish is false. onDestroy sets it and removes pending messages
			// to end the cycle.
			if ( !mAppFinish ) {
				mAppChangeHandler.sendEmptyMessageDelayed(0, 7000);

			}
			
		}
		
	};


}
