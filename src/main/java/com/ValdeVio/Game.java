/*
 * Runs one stage of the game. It reads the stage number from the launching intent, then hands that
 * number and the saved sound setting to the Game_pen view. It also registers a listener for the
 * view's onSetting event. When that event fires, the score and two rev values are read from the
 * view and sent as extras to the Setting screen, and this screen finishes. The sound flag is
 * stored under SoundFlg in the prefkey preferences, which the other screens share, and it is read
 * again each time the options menu opens.
 */
package com.ValdeVio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public class Game extends BaseActivity {

	private Game_pen view;
	private int stage_number = 1;
	private int stage_clear = 0;
	private int stage_rev = 0;
	private int stage_rev_num = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle extra = getIntent().getExtras();
		// The launcher must put Stage_Number in the extras, because getExtras() returns null when
		// the intent has none.
		stage_number = extra.getInt("Stage_Number");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);

		view = (Game_pen) findViewById(R.id.play_view);

		SharedPreferences pref = getSharedPreferences("prefkey",MODE_PRIVATE);
		view.setSoundFlg(pref.getBoolean("SoundFlg", true));
		view.setStage(stage_number);
		// onSettingListener is set by a field initializer, so it is already built when onCreate
		// runs.
		view.setOnSettingListener(onSettingListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view's handler is stopped before its bitmaps are released.
		view.handler.stop();
		view.destroyBITMAP();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the Setting screen instead of closing the app.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,Setting.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
		// The stored flag is loaded into the view first, so a toggle saved on another screen shows
		// up in this menu title.
		view.setSoundFlg(pref.getBoolean("SoundFlg", true));
		if(view.getSoundFlg()){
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
			view.setSoundFlg(!view.getSoundFlg());
			editor.putBoolean("SoundFlg",view.getSoundFlg());
			editor.commit();
			break;
		case R.id.menu_end:
			finish();
			break;
		}
		return result;
	}
	//イベント通知用インターフェース
	private Game_pen.OnSettingListener onSettingListener =new Game_pen.OnSettingListener(){
		public void onSetting(){
			stage_clear = view.getScore();
			stage_rev = view.getRev();
			stage_rev_num = view.getRevNum();
			Intent intent = new Intent(Game.this, com.ValdeVio.Setting.class);
			intent.putExtra("SCORE", stage_clear);
			intent.putExtra("REV", stage_rev);
			intent.putExtra("REV_NUM", stage_rev_num);
			Log.d("stage_clear", "" + stage_clear);
			Log.d("stage_rev", "" + stage_rev);
			Log.d("stage_rev_num", "" + stage_rev_num);
			startActivityForResult(intent, 0);
			finish();
		}
	};

}
