/*
 * Title screen of the game. It wires the challenge, help and twitter controls, and it plays a
 * button sound through a SoundPool when the stored sound flag is on. It fills layout_adwhirl with
 * MicroAd and AdWhirl banners, and its performEvent callbacks add a network's view into the
 * AdWhirl layout. A Handler loop blinks the new image until onClickMoreApp runs, and that method
 * also stores KeyNew so later launches hide the image from the start. Metaps Exchanger callbacks
 * show and dismiss a loading spinner around full-screen ads, and Back, caught in dispatchKeyEvent,
 * opens the Exchanger finish screen.
 */
package com.ValdeVio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ValdeVio.util.MyCustomAdWhirlInterface;
import com.adwhirl.AdWhirlLayout;
import com.directtap.DirectTap;
import com.metaps.Exchanger;
import com.metaps.ExchangerListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.Adlantis.Android.AdlantisView;
import jp.co.microad.smartphone.sdk.MicroAdLayout;

import mediba.ad.sdk.android.MasAdView;

public class Pen_tukami extends BaseActivity implements MyCustomAdWhirlInterface, ExchangerListener
{
	SoundPool soundPool ;
	/**
	 * This sets the SoundPool's maximum number of streams and the size of attack, but only
	 * attack[0] is loaded, with the button sound.
	 */
	int MSCNT = 5;//音数
	int attack[] = new int[MSCNT];
	boolean SoundFlg;
	private Button bt_challenge ;
	private Button bt_help ;
	private Button bt_more_app;
	private ImageButton bt_twitter;
	private ImageView newImg;
	/**
	 * change flips on each blink tick, and once handlerFlg is true the loop ends at the next
	 * message.
	 */
	private boolean change;
	private boolean handlerFlg = false;
	// AdWhirlLayout
		private AdWhirlLayout adWhirlLayout;

	    // AdlantisView
	    private AdlantisView adlantisView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
			setContentView(R.layout.main);

		SharedPreferences pref = getSharedPreferences("prefkey",MODE_PRIVATE);
		SoundFlg = pref.getBoolean("SoundFlg", true);

		bt_challenge = (Button) findViewById(R.id.title_bt_challenge);
		bt_help = (Button) findViewById(R.id.title_bt_help);
		bt_twitter = (ImageButton) findViewById(R.id.twitter_bt);
		bt_more_app = (Button) findViewById(R.id.title_bt_more_app);
		newImg = (ImageView) findViewById(R.id.new_id);

		// KeyNew is set by onClickMoreApp. When it is true the image stays hidden and no blink
		// starts; otherwise message 0 starts the loop.
		if(pref.getBoolean("KeyNew", false) == true){
			newImg.setVisibility(View.INVISIBLE);
		}else{
			// handler is set by a field initializer, so it already exists here even though it is
			// declared further down.
			handler.sendEmptyMessage(0);
		}


		//ボタンの音
				soundPool = new SoundPool(MSCNT, AudioManager.STREAM_MUSIC, 0);
				attack[0] = soundPool.load(this, R.raw.button, 1);

				//背景用イメージ
				final int [] button_alpha_id = {
						R.drawable.btn_challenge_a,
						R.drawable.btn_help_a
				};

				bt_challenge.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						bt_challenge.setBackgroundResource(button_alpha_id[0]);
						if(SoundFlg){//sound
							soundPool.play(attack[0], 1, 1, 0, 0, 1);
						}
						Intent intent = new Intent(Pen_tukami.this,Setting.class);
						startActivity(intent);
						// The title screen is finished rather than kept, so coming back to it
						// means starting it again, as Help's Back handler does.
						finish();
					}
				});

				bt_help.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						bt_help.setBackgroundResource(button_alpha_id[1]);
						if(SoundFlg){//sound
							soundPool.play(attack[0], 1, 1, 0, 0, 1);
						}
						Intent intent = new Intent(Pen_tukami.this,Help.class);
						startActivity(intent);
						finish();
					}
				});
				bt_twitter.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v){
						twitterOpen();
					}
				});

				//// ************************  MicroAd再読み込み ********************************************************* ////
				    RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				    MicroAdLayout micro_ad = new MicroAdLayout(this);
				    micro_ad.init(this);
				    // Both banners go into layout_adwhirl at full width and content height, with
				    // the MicroAd one added first.
				    LinearLayout layout = (LinearLayout) findViewById(R.id.layout_adwhirl);
				    layout.addView(micro_ad, adWhirlLayoutParams);
				    adWhirlLayout = new AdWhirlLayout(this);
				    // This activity becomes the interface whose performEvent methods add network
				    // views into adWhirlLayout.
				    adWhirlLayout.setAdWhirlInterface(this);
				    layout.addView(adWhirlLayout, adWhirlLayoutParams);
				    layout.invalidate();
				//// ************************  MicroAd再読み込み  ********************************************************* ////

				//Appli起動認証
				Exchanger.start(this, APPLICATION_CODE, false);
		}
	//アプリケータップiconを無効化
		public boolean onTouchEvent(MotionEvent event){
		int eventAction = event.getAction();

		switch(eventAction){
		case MotionEvent.ACTION_DOWN:
			// Consuming ACTION_DOWN claims the whole gesture for the activity, and every other
			// action falls through to the default handling.
			return true;
		}

		return super.onTouchEvent(event);
		}
		//soundmanagement
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// A pending blink message is dropped so the loop cannot touch newImg after the screen
			// is gone, and the pool is released only if it was created.
			handler.removeMessages(0);
			if (soundPool != null){
				soundPool.release();
			}
		}


	@Override
	protected void onResume() {
		super.onResume();
		// The overlay is rebuilt on every resume: three icons of size 70 on the left edge, with
		// orientation 1.
		new DirectTap.Icon(this)
	     .setIconSize(70)
	     .setIconNumber(3)
	     .setIconOrientation(1)
	     .setIconPosition(Gravity.LEFT)
	     .showOverlay();;


	}

	//newアイコンの点滅
	 private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){

		// Each message toggles the image and posts itself again 300 ms later, so one show-hide
		// cycle takes 600 ms. Once handlerFlg is true, the next message hides the image and posts
		// nothing, which ends the loop.
		if(!handlerFlg){
		change = !change;
		// A false change shows the image and a true one hides it. The first message sets change to
		// true, so the blink starts with the image hidden.
		if(change == false){newImg.setVisibility(View.VISIBLE);}else{
			newImg.setVisibility(View.INVISIBLE);
		}
		handler.sendEmptyMessageDelayed(0, 300);
		}else{
			newImg.setVisibility(View.INVISIBLE);

		}
	}
	};

	public void onClickMoreApp(View v){
		SharedPreferences pref = getSharedPreferences("prefkey",MODE_PRIVATE);
		if(SoundFlg){//sound
		soundPool.play(attack[0], 1, 1, 0, 0, 1);
		}
		newImg.setVisibility(View.INVISIBLE);
		// Hiding the image and setting handlerFlg here stop the blink at once, and the pending
		// message then only hides it again.
		handlerFlg = true;

		SharedPreferences.Editor edit = pref.edit();
		// Saving KeyNew keeps the image hidden on later launches.
		edit.putBoolean("KeyNew", true);
		edit.commit();
		Intent intent = new Intent("android.intent.action.VIEW" , Uri.parse("http://games.studio.example/index.php/moreapp"));
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu, menu);
		 return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		SharedPreferences pref = getSharedPreferences("prefkey",MODE_PRIVATE);
		// The flag is read again so a toggle saved on another screen shows up in the menu title
		// and in the button sounds.
		SoundFlg = pref.getBoolean("SoundFlg", true);
		Log.d("sound", "s"+SoundFlg);
		if(SoundFlg){
			menu.findItem(R.id.menu_sound_switch).setTitle("Sound\n(On→Off)");
		}else{
			menu.findItem(R.id.menu_sound_switch).setTitle("Sound\n(Off→On)");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	synchronized public boolean onMenuItemSelected(int featureId, MenuItem item){
		boolean result = super.onMenuItemSelected(featureId, item);
		SharedPreferences pref = getSharedPreferences("prefkey",MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		switch (item.getItemId()){
		case R.id.menu_apk:
			Intent intent = new Intent("android.intent.action.VIEW" , Uri.parse("market://search?q=pub:" + "SampleStudio"));
			startActivity(intent);
			break;
		case R.id.menu_hp:
			Intent intentHp = new
			Intent("android.intent.action.VIEW" , Uri.parse("http://www.studio.example/games/"));
			startActivity(intentHp);
			break;
		case R.id.menu_sound_switch:
			// This flips the flag the button sounds use and commits it synchronously for the other
			// screens.
			SoundFlg = !SoundFlg;
			editor.putBoolean("SoundFlg",SoundFlg);
			editor.commit();
			break;
		case R.id.menu_end:
			finish();
			break;
		}
		return result;
	}
	//会話機能
	private void twitterOpen(){
		String tweet = null;
		// The text and the link are percent-encoded as UTF-8, so spaces and non-ASCII characters
		// survive as query parameters of the tweet intent URL.
		try {
			//文字コードエンコード処理
			tweet = "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(getResources().getString(R.string.twitter_massage_title), "UTF-8") + "&url=" + URLEncoder.encode(getResources().getString(R.string.twitter_message_url_pc), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		//Twitterを起動
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tweet)));
	}

	//Micro広告再読み込み
		//// ************************  MicroAd再読み込み ********************************************************* ////
			@Override
			public void adWhirlGeneric() {
			}

			@Override
			public void performEventMicroAd() {
				MicroAdLayout micro_ad = new MicroAdLayout(this);
			    micro_ad.init(this);
			    adWhirlLayout.addView(micro_ad);
			}

			@Override
			public void performEventAdLantis() {
				AdlantisView adlantis = new AdlantisView(this);
				float density = getResources().getDisplayMetrics().density;        // 端末密度を取得
				// This converts 50 dp to pixels: density 2.0 gives 100 px, and because the cast
				// truncates, density 1.33 gives 66.
				int maxHeight = (int) ( 50 * density) ;                           // 端末に合わせた高さを計算
				adWhirlLayout.addView(adlantis);
				adWhirlLayout.setMaxHeight(maxHeight);
			}
			@Override
			public void performEventMediba() {
				MasAdView mediba = new MasAdView(this);
				adWhirlLayout.addView(mediba);
			}

			//// ************************  MicroAd再読み込み ********************************************************* ////

			//Metapsフルスクリーンコード
			//自動表示コード
			public void showFullScreenWithout(View v){
			    // No listener is passed, so this activity's waiting and show callbacks are not
			    // used for this display.
			    Exchanger.showFullScreen(this,null);
			}
			//フルスクリーンコード
			public void showFullScreenWith(View v){
			    // This activity is passed as the listener, so onStartWaiting, onShow and
			    // onShowNotPossible manage the spinner.
			    Exchanger.showFullScreen(this,this);
			}
			private static final String APPLICATION_CODE = "YOUR_METAPS_APPLICATION_CODE";
			//プログレスダイアログ
			private ProgressDialog progressDialog = null;
			@Override
			public void onStartWaiting(Activity activity) {
			    // A new spinner that cannot be cancelled is built only when none is showing, so
			    // repeated waits do not stack dialogs.
			    if(progressDialog == null || !progressDialog.isShowing()){
			        progressDialog = new ProgressDialog(activity);
			        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        progressDialog.setMessage("Loading...");
			        progressDialog.setCancelable(false);
			        progressDialog.show();
			    }
			}
			@Override
			public void onDismiss(Activity activity, int cause) {

			    // Every cause, EXCHANGER_FINISH included, falls through to break, so dismissal
			    // does nothing.
			    switch(cause){
			        case Exchanger.EXCHANGER_FINISH :
			            // 予備枠はなく、フルスクリーンの表示を終了するタイミングです。
			        default:
			            break;
			    }
			}
			@Override
			public void onShow(Activity activity) {
			    // The spinner closes once the ad appears, and the null check covers a call that
			    // had no earlier wait.
			    if(progressDialog != null && progressDialog.isShowing()){
			        progressDialog.dismiss();
			    }
			}
			@Override
			public void onShowNotPossible(Activity activity,int errorCode) {
			    // 何らかの理由でフルスクリーンの表示ができない場合は予備枠も表示できません。
			    if(progressDialog != null && progressDialog.isShowing()){
			        progressDialog.dismiss();
			    }
			}
			@Override
			public boolean dispatchKeyEvent(KeyEvent event)
			{
			    boolean ret = false;

			    // Only the ACTION_DOWN of Back is consumed here. Its ACTION_UP and every other key
			    // go to the default dispatch.
			    if(event.getAction() == KeyEvent.ACTION_DOWN){
			        switch(event.getKeyCode()){
			            case KeyEvent.KEYCODE_BACK:
			                ret= true;
			                // 戻るキーを押してアプリを終了するタイミングで予備枠を表示します。
			                Exchanger.showFinishScreen(this,this);
			                break;
			        }
			    }
			    if(ret == false)return super.dispatchKeyEvent(event);
			    else return ret;
			}
}
