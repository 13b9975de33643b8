/*
 * Help screen that shows a static layout, puts a DirectTap icon overlay up on each resume and
 * offers the options menu that the other screens also use. The sound flag is cached in SoundFlg
 * from the prefkey preferences, read again each time the menu is prepared and written back when
 * the sound item is toggled. Back leads to the Pen_tukami title screen.
 */
package com.ValdeVio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.directtap.DirectTap;

public class Help extends BaseActivity{
boolean SoundFlg;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		SharedPreferences pref = getSharedPreferences("prefkey",MODE_PRIVATE);
		SoundFlg = pref.getBoolean("SoundFlg" , true);
	}

	//戻るキーでタイトルへ戻る
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,Pen_tukami.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the overlay of three icons of size 70 in the top-right
		// corner is rebuilt each time the screen comes back to the front.
		new DirectTap.Icon(this)
	     .setIconSize(70)
	     .setIconNumber(3)
	     .setIconOrientation(Gravity.NO_GRAVITY)
	     .setIconPosition(Gravity.TOP | Gravity.RIGHT)
	     .showOverlay();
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
		// Reading the flag again here keeps the menu title in step with a change saved by another
		// screen.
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
			// The cached value is flipped and committed synchronously, so the next screen that
			// reads it sees the new value.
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
}
