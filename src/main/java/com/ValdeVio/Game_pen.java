/*
 * Runs a one-round pen-catching game as a custom View: a pen slides sideways under two hands at
 * the top, drops after a random number of frames, crosses the desk line, after which PenMove sets
 * its new speeds, and the player taps it inside the touch zone. onDraw drives everything: on the
 * first frame it loads bitmaps and resets state through ReadBitMap and SetData, then each frame it
 * advances the game with UpDate and draws the scene for the current game_flg. onTouchEvent moves
 * game_flg from 0 (start screen) to 1 (play) to 2 (result) and, on a tap in state 2, notifies the
 * OnSettingListener. Stage number, sound setting and listener come in through setters; score and
 * rating go out through the getters.
 */
package com.ValdeVio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Game_pen extends View{
	//指定サイズ
	private static final int DEF_WIDTH = 480;
	/**
	 * With DEF_WIDTH, the reference screen size; SetData compares dispX and dispY with these to
	 * get re_size_width and re_size_height.
	 */
	private static final int DEF_HEIGHT = 778;
	//実行ステージ取得
	private int stage_number = 0;
	//結果返し
	private int result_score = 0;
	/**
	 * Assigned only when the result is 2 or 3; SetData does not clear it.
	 */
	private int stage_score = 0;
	private int stage_rev = 0;
	private int stage_rev_num = 0;
	private int pen_slow = 0;
	/**
	 * One-shot flags, indexed like attack[], so a result or desk sound plays only on the first
	 * frame that reaches it; cleared in SetData and partly again during the fall.
	 */
	boolean [] sound = new boolean [8];
	private boolean sound_ochiru = false;
	//BMP変数定義
	private Bitmap bmpPen, bmpdesk,bmpStart_text ;
	private Bitmap bmpPenEfect,bmpHand_close;
	private Bitmap bmpPenHard,bmpFailure;
	private Bitmap bmphand2_Left,bmpCatch_Zone ;
	private Bitmap bmphand2_Right,bmpWhite_out;
	private Bitmap bmpHand_close_top;
	private Bitmap bmpGreat,bmpExcellent ;
	
	//サウンド
	SoundPool soundPool;
	//点滅・ペン移動・キャッチ判定
	Blink blink;
	PenMove pen_move;
	Touch touch;
	int CatchUnder;
	int VisTime ;
	int InVisTime ;
	int VisibleCnt;
	int RiverW , RiverH ;
	int handW ,handH ,handTW ,handTH ;
	//マルチ用
	int dispX , dispY ,fingerup;
	int TouchX ,catchmain;
	int TouchY ,TouchZone_Locate;
	int penW ,penH,failureH,failureW,start_textW,start_textH;
	int penY = 800,penY_Locate = 800,penX,penX_Locate,penY_speed ,penX_speed;
	int hand2W,hand2H,penEfectW,penEfectH ,hand2_LeftW,hand2_LeftH;
	int hand2_RightW , hand2_RightH ,penhardW,penhardH;
	/**
	 * game_flg: 0 start screen with blinking text, 1 pen in play, 2 result shown; only
	 * onTouchEvent and the miss check in UpDate change it.
	 */
	int game_flg,handcloseW,handcloseH,rot,ShootCnt,PenMax,Koyubi_lineW,Koyubi_lineH,DeskW,DeskH;
	int bmpCatch_ZoneW,bmpCatch_ZoneH;
	int SizeLocateX,penX_center,penY_center,successH,successW;
	int pen_top,pen_bottom,GreatRad,GoodRad,penY_DropPos,penX_DropPos,pen_bottomEx;
	int pen_defaultposY, pen_defaultposX;
	/**
	 * Direction from PenMove.PenWidthMove; UpDate multiplies it by 10 for the sideways step, and
	 * onDraw checks it against 1 and -1 for rotation and uses it for mirroring.
	 */
	int Move_Posflg;
	//各種判定変数
	boolean pen_defaultposflg;
	/**
	 * SetFlg starts true so the first onDraw loads bitmaps and calls SetData; SetData clears it,
	 * so loading happens on the first frame only.
	 */
	boolean Selectflg , SetFlg = true, OncePass ;
	int Waitingtime = 0;
	int count_time = 0;
	int rdm_start = 0;
	private int hand_point = 0;
	private int rev_judg = 0;
	private int pen_level = 0;
	private int pen_wall1 = 0;
	private int pen_wall4 = 0;
	private int pen_wall6 = 0;
	private int pen_wall9 = 0;
	boolean randflg = false,upflg = false ;
	/**
	 * mWaitFlg is set by the first state-0 UpDate, so a tap before the first frame is drawn does
	 * not start play.
	 */
	boolean mWaitFlg = false;
	/**
	 * PenMaxFlag becomes true once the pen's lower edge crosses the desk line; from then on the
	 * pen rotates, its speeds come from PenMove and taps can be judged. SetData does not reset it.
	 */
	boolean PenMaxFlag = false ;
	boolean Reverse_dojo = false;
	boolean Dojo_reverseleft = false;
	boolean Dojo_reverseright = false;
	//Blink処理
	int BlinkFlg = 0;
	//画面サイズ補正
	protected float re_size_width;//横
	protected float re_size_height;//縦
	//演出
	int efectcount;
	//スレッド変数 
	RedrawHandler handler;	// 再描画タイミング管理者
	boolean bDrawable  = false;	// Canvas描画可否フラグ

	//インタフェース
	private OnSettingListener onSettingListener;
    /**
     * When false, every soundPool.play call here is skipped, while the sound flags still advance.
     */
    boolean SoundFlg;

    //速度設定
    final int easy_pen_speed_stage1 = 15,easy_pen_speed_stage2 = 20,easy_pen_speed_stage3 = 25,easy_pen_speed_stage4 = 30,easy_pen_speed_stage5 = 35;
    /**
     * Fall speeds in pixels added to penY per UpDate; UpDate first picks a pen_speed value by
     * stage_number modulo five within 1-20 and 21-40, then its switch replaces it with an easy or
     * extra value for some stages.
     */
    final int easy_pen_speed_stage6 = 40,easy_pen_speed_stage7 = 45,easy_pen_speed_stage8 = 50,easy_pen_speed_stage9 = 55,easy_pen_speed_stage10 = 60;
    final float pen_gravite1 = 0.3f;
    final int pen_speed_stage1 = 30,pen_speed_stage2 = 35,pen_speed_stage3 = 40,pen_speed_stage4 = 45,pen_speed_stage5 = 50;
    final int pen_speed_stage6 = 55,pen_speed_stage7 = 60,pen_speed_stage8 = 65,pen_speed_stage9 = 75,pen_speed_stage10 = 85;
    final float pen_gravite2 = 0.6f;
    final int extra_pen_speed_stage1 = 20,extra_pen_speed_stage2 = 30,extra_pen_speed_stage3 = 40,extra_pen_speed_stage4 = 50,extra_pen_speed_stage5 = 60;
    final int extra_pen_speed_stage6 = 70,extra_pen_speed_stage7 = 80,extra_pen_speed_stage8 = 90,extra_pen_speed_stage9 = 100,extra_pen_speed_stage10 = 110;
    final float pen_gravite3 = 0.9f;
    //判定結果
    int result = 0;
    int MSCNT = 8;
    int[] attack = new int[MSCNT];
    protected Rect dst, src;

	
	/**
	 * Only this constructor requests focus; all three create the RedrawHandler but leave starting
	 * it to the first onDraw.
	 */
	public Game_pen(Context context) {
		super(context);
         //コンストラクタ時点ではViewのSurfaceができていない
		handler = new RedrawHandler(this, 30);
		setFocusable(true);    // イベント取得のためにフォーカスを要求
	}

	public Game_pen(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        //コンストラクタ時点ではViewのSurfaceができていない
		handler = new RedrawHandler(this, 30);
	}

	public Game_pen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//コンストラクタ時点ではViewのSurfaceができていない
		handler = new RedrawHandler(this, 30);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		//サイズを保存する
		dispX  = w;
		dispY  = h;
	}
	/**
	 * Decodes every bitmap and caches their sizes; it must run before SetData, which reads penH,
	 * penhardH, penhardW and DeskH.
	 */
	public void ReadBitMap() { 
		Resources res = this.getResources();
		// Maps the stage to a pen level: stages 1-5 and 21-25 give 1, 6-10 and 26-30 give 2, 11-15
		// and 31-35 give 3, 16-20 and 36-40 give 4; e.g. stage 28 gives level 2. Other stage
		// numbers leave pen_level as it was.
		if(1<=stage_number&&stage_number<=5||21<=stage_number&&stage_number<=25){
			pen_level = 1;
		}else if(6<=stage_number&&stage_number<=10||26<=stage_number&&stage_number<=30){
			pen_level = 2;
		}else if(11<=stage_number&&stage_number<=15||31<=stage_number&&stage_number<=35){
			pen_level = 3;
		}else if(16<=stage_number&&stage_number<=20||36<=stage_number&&stage_number<=40){
			pen_level = 4;
		}
		//難易度別のペンと背景
		switch(pen_level){
			case 1:{
			bmpPen = BitmapFactory.decodeResource(res, R.drawable.pen_easy);
			bmpdesk = BitmapFactory.decodeResource(res, R.drawable.desk_easy);
			}break; 
			case 2:{
			bmpPen = BitmapFactory.decodeResource(res, R.drawable.pen_normal);
			bmpdesk = BitmapFactory.decodeResource(res, R.drawable.desk_normal);
			} break;
			case 3:{
			bmpPen = BitmapFactory.decodeResource(res, R.drawable.pen_hard);
			bmpdesk = BitmapFactory.decodeResource(res, R.drawable.desk_hard);
			} break;
			case 4:{
			bmpPen = BitmapFactory.decodeResource(res, R.drawable.pen_extra);
			bmpdesk = BitmapFactory.decodeResource(res, R.drawable.desk_extra);
			} break;
		default:
			break;
		}
		//エフェクト
		bmpPenEfect = BitmapFactory.decodeResource(res, R.drawable.efect);
		//ハンド閉
		bmpHand_close = BitmapFactory.decodeResource(res, R.drawable.hand_close);
		bmpHand_close_top = BitmapFactory.decodeResource(res, R.drawable.hand_close_top);
		//ペン
		bmpPenHard = BitmapFactory.decodeResource(res, R.drawable.pen_hard);
		//開始文字列
		bmpStart_text = BitmapFactory.decodeResource(res, R.drawable.start_text);
		//great
		bmpGreat = BitmapFactory.decodeResource(res, R.drawable.great);
		//excellent
		bmpExcellent = BitmapFactory.decodeResource(res, R.drawable.excellent);
		//failure
		bmpFailure = BitmapFactory.decodeResource(res, R.drawable.failure);
		///タッチゾーン用背景
		bmpCatch_Zone = BitmapFactory.decodeResource(res, R.drawable.touchzone);
		//BGwhiteout
		bmpWhite_out = BitmapFactory.decodeResource(res, R.drawable.white_out);
		//ハンド上
		bmphand2_Left = BitmapFactory.decodeResource(res, R.drawable.hand2_left);
		bmphand2_Right = BitmapFactory.decodeResource(res, R.drawable.hand2_right);
		//机
		DeskW = bmpdesk.getWidth();DeskH = bmpdesk.getHeight();
		//イメージサイズを取得
		start_textW = bmpStart_text.getWidth();start_textH = bmpStart_text.getHeight();
		handcloseW = bmpHand_close.getWidth();handcloseH = bmpHand_close.getHeight();
		hand2_LeftW = bmphand2_Left.getWidth();hand2_LeftH = bmphand2_Left.getHeight();
		hand2_RightW = bmphand2_Left.getWidth();hand2_RightH = bmphand2_Left.getHeight();
		bmpCatch_ZoneW = bmpCatch_Zone.getWidth();bmpCatch_ZoneH = bmpCatch_Zone.getHeight();
		penW = bmpPen.getWidth(); penH = bmpPen.getHeight();
		penEfectW = bmpPenEfect.getWidth();penEfectH = bmpPenEfect.getHeight();
		penhardW = bmpPenHard.getWidth();penhardH = bmpPenHard.getHeight();
		failureW = bmpFailure.getWidth();failureH = bmpFailure.getHeight();
	}
	//描画
	@Override
	synchronized protected void onDraw(Canvas canvas) {
		// ReadBitMap must come first because SetData reads the bitmap sizes it stores.
		if(SetFlg){
			ReadBitMap();
			SetData();
		}
		// State advances before drawing, so each frame shows the positions computed in that same
		// frame.
		UpDate();

		// bDrawable guards one-time setup: the SoundPool is built and the RedrawHandler started on
		// the first draw, after the bitmaps exist.
		if (!bDrawable){
			bDrawable = true;
			// soundPool作成
			this.soundPool = new SoundPool(MSCNT, AudioManager.STREAM_MUSIC, 0);
			// Of these slots, 0 is played on a miss, 1 on result 3, 2 when the drop starts, 4 on
			// result 2 and 5 when the pen reaches the desk.
			attack[0] = soundPool.load(getContext(), R.raw.pen_dame, 1); 
			attack[1] = soundPool.load(getContext(), R.raw.pen_hakusyu, 1); 
			attack[2] = soundPool.load(getContext(), R.raw.pen_ochiru, 1); 
			attack[3] = soundPool.load(getContext(), R.raw.good, 1); 
			attack[4] = soundPool.load(getContext(), R.raw.great, 1); 
			attack[5] = soundPool.load(getContext(), R.raw.tukue, 1); 
			attack[6] = soundPool.load(getContext(), R.raw.extsplash, 1); 
			handler.start();
		}
	
		// 操作ゾーン
		if(game_flg == 2) {
			src = new Rect(0,	//取得x
				    0	//取得y
				    , bmpCatch_Zone.getWidth()	//取得幅
				    , bmpCatch_Zone.getHeight());//取得高さ
			// Same scaled rectangle that onTouchEvent tests taps against, so the drawn zone and
			// the hit area match.
			dst = new Rect(0, (int)(TouchZone_Locate*re_size_height), (int)(bmpCatch_Zone.getWidth() * re_size_width), (int)(TouchZone_Locate*re_size_height + (bmpCatch_Zone.getHeight()*re_size_height)));  
			canvas.drawBitmap(bmpCatch_Zone, src, dst, null);
			//タッチした所に表示
			if(result<=3&& result>1)canvas.drawBitmap(bmpHand_close_top, penX - handcloseH/4, TouchY-handcloseH/2, null);
			else 	canvas.drawBitmap(bmpHand_close_top, TouchX-handcloseH/2, TouchY-handcloseH/2, null);
			//ハンド上
			canvas.drawBitmap(bmphand2_Left, penX_DropPos -	hand2_LeftW, 0 - fingerup, null); 
			canvas.drawBitmap(bmphand2_Right, penX_DropPos +penW, 0 - fingerup, null);
			//机
			canvas.drawBitmap(bmpdesk, 0, dispY - DeskH,  null);
			// After a miss the pen keeps flying: its position is still advanced here by the
			// current speeds, inside the drawBitmap call, and it keeps rotating.
			if(result == 0){
				if(PenMaxFlag){
				rot = pen_move.PenRot(rot,penX_speed);
				canvas.save();
				if(Move_Posflg == 1)canvas.rotate(rot, penX +(penW/2), penY + (penH/2));
				if(Move_Posflg == -1)	canvas.rotate(rot, penX +(penW/2), penY + (penH/2));
				}
				//ペン
				canvas.drawBitmap(bmpPen, penX += penX_speed, penY += penY_speed, null);
			}else{
				if(PenMaxFlag){
					canvas.save();
					// On a judged result the pen snaps to upright or upside down: a rot within
					// 90..270 or -270..-90 draws it turned 180 degrees, e.g. rot 120 flips, rot 45
					// does not.
					if(rot <= -90&&rot>= -270 || rot >= 90&&rot<=270)canvas.rotate(180, penX +(penW/2), penY + (penH/2));
					else canvas.rotate(0, penX +(penW/2), penY + (penH/2));
				}
			}
			//ペン
			canvas.scale(-Move_Posflg * 1.0f, 1.0f, penX +(penW/2), penY + (penH/2));
			// The scale above mirrors the pen around its centre by -Move_Posflg: a direction of 1
			// flips it horizontally, -1 leaves it unmirrored.
			canvas.drawBitmap(bmpPen, penX, penY, null);
			canvas.restore();
			//キャッチする指位置
			if(result<=3 && result>1){	
				canvas.drawBitmap(bmpHand_close, penX - handcloseH/4, TouchY-handcloseH/2, null);
		}else canvas.drawBitmap(bmpHand_close, TouchX-handcloseH/2, TouchY-handcloseH/2, null);
		}
		// Start screen: pen centred horizontally at its start height, hands beside it, and the
		// start text shown while BlinkFlg is 0.
		if(game_flg == 0) {
			src = new Rect(0,	//取得x
				    0	//取得y
				    , bmpCatch_Zone.getWidth()	//取得幅
				    , bmpCatch_Zone.getHeight());//取得高さ
			dst = new Rect(0, (int)(TouchZone_Locate*re_size_height), (int)(bmpCatch_Zone.getWidth() * re_size_width), (int)(TouchZone_Locate*re_size_height + (bmpCatch_Zone.getHeight()*re_size_height)));  
			canvas.drawBitmap(bmpCatch_Zone, src, dst, null);
			//ハンド
			canvas.drawBitmap(bmphand2_Left, penX - hand2_LeftW, 0, null); 
			canvas.drawBitmap(bmphand2_Right, penX +penW, 0 , null);
			//机
			canvas.drawBitmap(bmpdesk,  0 , dispY - DeskH, null);
			//ペン
			canvas.drawBitmap(bmpPen, (dispX/2)-(penW/2), penY, null);
		}
		if(game_flg ==0) {
			if(BlinkFlg == 0)canvas.drawBitmap(bmpStart_text, (dispX/2)-(start_textW/2), (dispY/2)-(start_textH/2), null);
		}
		// Play screen: before the drop (ShootCnt up to rdm_start) the hands track the sliding pen;
		// after it they stay at penX_DropPos, tilted 30 degrees in opposite directions and raised
		// by fingerup.
		if(game_flg == 1) {
			src = new Rect(0,	//取得x
				    0	//取得y
				    , bmpCatch_Zone.getWidth()	//取得幅
				    , bmpCatch_Zone.getHeight());//取得高さ
			dst = new Rect(0, (int)(TouchZone_Locate*re_size_height), (int)(bmpCatch_Zone.getWidth() * re_size_width), (int)(TouchZone_Locate*re_size_height + (bmpCatch_Zone.getHeight()*re_size_height)));  
			canvas.drawBitmap(bmpCatch_Zone, src, dst, null);
			//ハンド上
			if(ShootCnt > rdm_start){	
				canvas.save();
				canvas.rotate(30, penX_DropPos, 0);
				canvas.drawBitmap(bmphand2_Left, penX_DropPos -	hand2_LeftW, 0 - fingerup, null); 
				canvas.restore();
				canvas.save();
				canvas.rotate(-30, penX_DropPos+penW+(penW/2), 0);
				canvas.drawBitmap(bmphand2_Right, penX_DropPos +penW, 0 - fingerup, null);
				canvas.restore();
			}
			
			//ハンド
			if(ShootCnt <= rdm_start){	
				canvas.drawBitmap(bmphand2_Left, penX - hand2_LeftW, 0, null); 
				canvas.drawBitmap(bmphand2_Right, penX +penW, 0, null);
			}

			//机
			canvas.drawBitmap(bmpdesk,  0 , dispY - DeskH, null);
			//ペン
			if(PenMaxFlag){
				canvas.save();
				if(Move_Posflg == 1) canvas.rotate(rot, penX +(penW/2), penY + (penH/2));
				if(Move_Posflg == -1)canvas.rotate(rot, penX +(penW/2), penY + (penH/2));
			}
			canvas.drawBitmap(bmpPen, penX , penY , null);
			if(PenMaxFlag)canvas.restore();
			// efectcount rises once per frame from the desk hit, and UpDate increments it before
			// drawing, so the effect shows at counts 1 to 5, five frames. It is offset left by
			// half its width for levels 1-3 and a third for level 4, and drawn half its height
			// below the desk line.
			if(PenMaxFlag && efectcount<=5){
				if(pen_level<=3){
					SizeLocateX = (penEfectW/2);
				}else {
					SizeLocateX = (penEfectW/3);
					}
		
				canvas.drawBitmap(bmpPenEfect, penX_DropPos - (SizeLocateX), dispY - ((DeskH/4) +(DeskH/4) +(DeskH/4))+ penEfectH/2, null);
				
			}
								
		}
		// Waitingtime counts frames in the result state; banner and sound wait 5 frames. A result
		// other than 0, 2 or 3, such as the initial 5, draws nothing.
		if(game_flg == 2) {
			Waitingtime++;
			if(Waitingtime>=5){
				switch(result){
				case 0:
					canvas.drawBitmap(bmpFailure, (dispX/2)-(failureW/2), (dispY/2)+(failureH/2), null);
					// sound[] keeps each banner sound to one play even though this block runs
					// every frame.
					if(!sound[0]){
						if(SoundFlg)soundPool.play(attack[0], 1.0f, 1.0f, 0, 0, 1.0f); 
						sound[0] = true ;
					}
				
					break;
				case 2:
					canvas.drawBitmap(bmpGreat, (dispX/2)-(bmpGreat.getWidth()/2), (dispY/2)+(bmpGreat.getHeight()/2), null);
					if(!sound[4]){
						if(SoundFlg)soundPool.play(attack[4], 1.0f, 1.0f, 0, 0, 1.0f); 
						sound[4] = true ;
					}
					break;
				case 3:
					canvas.drawBitmap(bmpExcellent, (dispX/2)-(bmpExcellent.getWidth()/2), (dispY/2)+(bmpExcellent.getHeight()/2), null);
					if(!sound[1]){
						if(SoundFlg)soundPool.play(attack[1], 1.0f, 1.0f, 0, 0, 1.0f); 
						sound[1] = true ;
					}
					break;
				default:
					break;
				}
			}
		}
	}
	//セットデータ
	public void SetData(){
		// Resets the round: fresh Blink and PenMove helpers, counters, sound flags, start position
		// and the touch scale.
		blink = new Blink();
		pen_move = new PenMove();
		SetFlg = false;
		VisTime = 0;
		InVisTime = 0;
		fingerup  = 0;
		//固定値
		OncePass = true;
		for(int flgLoop = 0;flgLoop<8;flgLoop++){
			sound[flgLoop] = false;
		}
		//ペン
		if(pen_level >=3)penY = -(penH-penhardH);
		// The start height leaves most of the pen above the top edge: penhardH of it shows for
		// levels 3 and 4, and penhardW more for lower levels.
		if(pen_level <3)penY = -(penH-penhardH)+penhardW;
		penX = (dispX/2)-(penW/2);
		penY_Locate = penH;
		penX_Locate = penW;
		rot = 0;
		upflg = false;
		penX_center = 0;penY_center = 0;
		SizeLocateX = 0;
		GreatRad = 0 ;GoodRad = 0 ;
		penX_DropPos = 0 ;penY_DropPos = 0;
		// CatchUnder reads TouchZone_Locate before the next line assigns it, so it uses the
		// previous value (0 on the first round). dispY minus three quarters of DeskH is the same
		// desk line UpDate uses for the hit.
		CatchUnder = (dispY - ((DeskH/4) +(DeskH/4) +(DeskH/4)))+ TouchZone_Locate;
		TouchZone_Locate = penhardW;
		pen_defaultposY = penY;
		pen_defaultposX = penX;
		pen_defaultposflg = false;
		randflg = true;
		ShootCnt = 0;
		count_time = 0;
		efectcount = 0;
		// 5 marks a round not yet judged.
		result = 5;
		// This value lies in 100..200, but UpDate picks a new one when play begins, before any
		// frame compares ShootCnt with it.
		rdm_start = (int)Math.floor(Math.random()*(100+1)) + 100;
		//タッチ用設定	
		//ゲーム固定サイズとの誤差を算出
		if(DEF_WIDTH>=dispX)re_size_width = ((float)DEF_WIDTH/(float)dispX);
		else re_size_width = ((float)dispX/(float)DEF_WIDTH);
		// Each factor is the larger size over the smaller, so it is never below 1: a 1080-wide
		// view gives 1080/480 = 2.25, a 320-wide view gives 480/320 = 1.5.
		if(DEF_HEIGHT>=dispY)re_size_height = ((float)DEF_HEIGHT/(float)dispY);
		else re_size_height = ((float)dispY/(float)DEF_HEIGHT);
		// catchmain 1 makes the first play-state UpDate pick the drop delay.
		catchmain = 1;

	}
	//更新
	public void UpDate(){
		// Start state: sets blink timing, chooses the fall speed for the stage and allows a tap to
		// start play.
		if(game_flg == 0){
			//点滅
			VisTime = 17;
			InVisTime = 17 + VisTime; 
			Selectflg = false;
			// VisTime 17 and InVisTime 34 go to Blink, whose returned flag decides whether onDraw
			// shows the start text.
			BlinkFlg = blink.BlinkMain( VisTime, InVisTime ,VisibleCnt);
			//ペン落下用
		if(stage_number ==1||stage_number ==6||stage_number ==11||stage_number ==16)penY_speed = pen_speed_stage1;
		else if(stage_number ==2||stage_number ==7||stage_number ==12||stage_number ==17)penY_speed = pen_speed_stage2;
		else if(stage_number ==3||stage_number ==8||stage_number ==13||stage_number ==18)penY_speed = pen_speed_stage3;
		else if(stage_number ==4||stage_number ==9||stage_number ==14||stage_number ==19)penY_speed = pen_speed_stage4;
		else if(stage_number ==5||stage_number ==10||stage_number ==15||stage_number ==20)penY_speed = pen_speed_stage5;
		else if(stage_number ==21||stage_number ==26||stage_number ==31||stage_number ==36)penY_speed = pen_speed_stage6;
		else if(stage_number ==22||stage_number ==27||stage_number ==32||stage_number ==37)penY_speed = pen_speed_stage7;
		else if(stage_number ==23||stage_number ==28||stage_number ==33||stage_number ==38)penY_speed = pen_speed_stage8;
		else if(stage_number ==24||stage_number ==29||stage_number ==34||stage_number ==39)penY_speed = pen_speed_stage9;
		else if(stage_number ==25||stage_number ==30||stage_number ==35||stage_number ==40)penY_speed = pen_speed_stage10;
		
			// Overrides the chain above for some stages: stage 17 first gets pen_speed_stage2 =
			// 35, then extra_pen_speed_stage2 = 30; stage 7 has no case and keeps 35.
			switch (stage_number) {
				case 1: penY_speed = easy_pen_speed_stage1; break;
				case 2: penY_speed = easy_pen_speed_stage2; break;
				case 3: penY_speed = easy_pen_speed_stage3; break;
				case 4: penY_speed = easy_pen_speed_stage4; break;
				case 5: penY_speed = easy_pen_speed_stage5; break;
						
				case 16: penY_speed = extra_pen_speed_stage1; break;
				case 17: penY_speed = extra_pen_speed_stage2; break;
				case 18: penY_speed = extra_pen_speed_stage3; break;
				case 19: penY_speed = extra_pen_speed_stage4; break;
				case 20: penY_speed = extra_pen_speed_stage5; break;
				case 21: penY_speed = easy_pen_speed_stage6; break;
				case 22: penY_speed = easy_pen_speed_stage7; break;
				case 23: penY_speed = easy_pen_speed_stage8; break;
				case 24: penY_speed = easy_pen_speed_stage9; break;
				case 25: penY_speed = easy_pen_speed_stage10; break;
								
				case 36: penY_speed = extra_pen_speed_stage6; break;
				case 37: penY_speed = extra_pen_speed_stage7; break;
				case 38: penY_speed = extra_pen_speed_stage8; break;
				case 39: penY_speed = extra_pen_speed_stage9; break;
				case 40: penY_speed = extra_pen_speed_stage10; break;
				default :
					break;
			}
			mWaitFlg = true;
		}
		if(game_flg == 1){	
			// catchmain runs the round: 1 picks the drop delay, 2 slides the pen until ShootCnt
			// passes it, 3 drops the pen, handles the desk hit and checks for a miss.
			switch(catchmain){
			// Picks a delay of 17..166 frames, since floor(random*150) is 0..149.
			case 1:
				//何フレーム後にペン落下させるかをランダム
				 rdm_start = (int)Math.floor(Math.random()*150)+17;
				ShootCnt  = 0;
				count_time = 0;
				catchmain = 2;
				upflg = false ;
				Reverse_dojo  = false;
				break;
			case 2:
				//ペンを移動させる
				ShootCnt++;
				// The pen moves 10 pixels a frame in the direction PenWidthMove returns for its
				// current X.
				Move_Posflg = pen_move.PenWidthMove(penX,penW,dispX,penhardW);
				penX +=(Move_Posflg*10);
				//上から落下スタート
				if(ShootCnt > rdm_start){
					// The drop position fixes where the hands and the impact effect are drawn for
					// the rest of the round.
					penX_DropPos = penX ;
					penY_DropPos = penY ;
					catchmain = 3;
				}
				break;
			case 3:
				//指開く
					count_time++;
					// Fingers stay closed for 5 frames after the drop, then rise 10 pixels a
					// frame; onDraw lifts the top hands by fingerup.
					if(count_time >= 5) {	
						fingerup+=10;
					}
				//失敗判定
				if(penY +penH < 0){	
					// Miss: the pen's lower edge (penY + penH) has gone above the top of the view,
					// ending the round with result 0.
					game_flg = 2;
					sound[0] = false;
					if(SoundFlg)soundPool.play(attack[0], 1.0f, 1.0f, 0, 0, 1.0f);
					result = 0;
				}
				//キャッチ失敗時の音のループ阻止
				for(int Circle = 1;Circle<=4;Circle++)	sound[Circle] = false;
				//机到達判定
				if(penY + penY_Locate > dispY - ((DeskH/4) +(DeskH/4) +(DeskH/4))){
					// Desk hit once penY plus penY_Locate (penH, from SetData) passes dispY minus
					// three quarters of DeskH; e.g. dispY 778 and DeskH 200 put the line at 628.
					PenMaxFlag = true;
					sound[5] = false;
					sound[6] = false;
					Reverse_dojo = true;
				}
				penY += penY_speed;
				penX += penX_speed;
				if(PenMaxFlag){
					// OncePass limits the bounce setup to the first frame after the hit: new X
					// speed (extrapenmove for level 4, BoundMoveX otherwise), new Y speed from
					// PenToss, and one desk sound.
					if(OncePass){
						if(pen_level ==4){
							penX_speed = pen_move.extrapenmove(penY_speed);
						}else{
							penX_speed = pen_move.BoundMoveX(penX,penX_Locate,dispX,CatchUnder,penY_speed);
						}
							penY_speed = pen_move.PenToss(penY_speed, penY, penY_Locate,PenMaxFlag);
							if(!sound[5]){
								if(SoundFlg)soundPool.play(attack[5], 1.0f, 1.0f, 0, 0, 1.0f);
								sound[5] = true;	
							}
							OncePass = false;
						}
					// Rotation follows the X speed on every frame after the hit, and level 4 also
					// has its X speed adjusted by changeMoveX each frame.
					rot = pen_move.PenRot(rot,penX_speed);
					efectcount++;
					if(pen_level ==4){
						penX_speed = pen_move.changeMoveX(penX,dispX,penX_speed,penX_Locate);
					}
				}
				//ペン落下音
				if(!sound_ochiru){
					// Only this code sets sound_ochiru and nothing here clears it, so the drop
					// sound plays once per view.
					if(SoundFlg)soundPool.play(attack[2], 1.0f, 1.0f, 0, 0, 1.0f);
					sound_ochiru = true;
				}
				break;
				}
		}	
		// Scoring runs only for result 2 or 3. Every branch ends up equal to stage_number, so stage 23
		// scores 23.
		if(game_flg ==2&& (result ==2||result ==3)){
			if(stage_number ==1){
				stage_score = 1;
			}else if(stage_number ==2){
				stage_score = 2;
			}else if(stage_number ==3){
				stage_score = 3;
			}else if(stage_number ==4){
				stage_score = 4;
			}else if(stage_number ==5){
				stage_score = 5;
			}else if(stage_number ==6){
				stage_score = 6;
			}else if(stage_number ==7){
				stage_score = 7;
			}else if(stage_number ==8){
				stage_score = 8;
			}else if(stage_number ==9){
				stage_score = 9;
			}else if(stage_number ==10){
				stage_score = 10;
			}else if(stage_number ==11){
				stage_score = 11;
			}else if(stage_number ==12){
				stage_score = 12;
			}else if(stage_number ==13){
				stage_score = 13;
			}else if(stage_number ==14){
				stage_score = 14;
			}else if(stage_number ==15){
				stage_score = 15;
			}else if(stage_number ==16){
				stage_score = 16;
			}else if(stage_number ==17){
				stage_score = 17;
			}else if(stage_number ==18){
				stage_score = 18;
			}else if(stage_number ==19){
				stage_score = 19;
			}else if(stage_number ==20){
				stage_score = 20;
			}else{
				stage_score = stage_number;
			}

			// Runs on each frame of a rated result, copying stage_score into result_score for the
			// getter.
			getScore();
		}
	}
	//点滅
	private int BlinkMain(int cnt){
			return BlinkFlg;
	}
	private void Blink(){}
	//横 移動
	private void PenWidthMove(int penX2, int penX_Locate2,int dispX2){}

	@Override
	synchronized public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN drives the game, handled per game_flg; other actions go to View's own
		// handling.
		int action = event.getAction();
		boolean handled = true;
		if(action==MotionEvent.ACTION_DOWN){
			if(game_flg == 0){
				if(mWaitFlg == true){
					game_flg = 1;
				}
				// Parks the closed hand past the bottom-right corner so it stays off screen until
				// the first tap in play.
				TouchX = dispX +handcloseW;
				TouchY = dispY +handcloseH;
				//ペンの大きさから判定付けを算出
				GreatRad = penH/4;
				// Catch radii scale with the pen: with penH 400, GreatRad is 100 and GoodRad 200,
				// and both are passed to Touch.CatchRank.
				GoodRad = penH/2;
				pen_wall4 = (penH/10)*4;
				pen_wall6 = (penH/10)*6;
			}else if(game_flg == 1 ){
			//CatchCheck
				TouchX = (int)event.getX();
				// The tap counts only inside the scaled touch-zone rectangle that onDraw draws;
				// outside it nothing changes.
				TouchY = (int)event.getY();
				//タッチゾーン内か判定
				if(0<= TouchX &&TouchX <= bmpCatch_ZoneW*re_size_width&&TouchY >=TouchZone_Locate*re_size_height&&TouchY  <= (TouchZone_Locate+bmpCatch_ZoneH)*re_size_height ){
					//ペンが机に当たった後なら
					if(PenMaxFlag){
						// Taps before the desk hit are ignored and play goes on; after it, the
						// rank from the pen centre and the tap ends the round.
						penX_center = penX +(penW/2);
						penY_center = penY +(penH/2);
						touch = new Touch();
						result = touch.CatchRank(penX_center, penY_center, GoodRad, GreatRad, TouchX, TouchY);
						//ゲームフラグ変更
						game_flg = 2;
						//キャッチ時カウントストップ
						ShootCnt = 0;
						}
					}
			}else if (game_flg ==2){
						//リスナーへ通知
						handler.stop();
						// A tap on the result screen stops the redraw handler and then tells the
						// listener.
						OnSettingEvent();
						}
		}else{
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	/**
	 * Releases the SoundPool and recycles each bitmap, nulling the fields so a second call does
	 * nothing. onDraw reloads bitmaps only while SetFlg is true, so the view should not draw again
	 * afterwards.
	 */
	public void destroyBITMAP() {
		if (soundPool != null) {
		soundPool.release();
		soundPool = null;
		}
		if(bmpHand_close != null){
			bmpHand_close.recycle() ;
			bmpHand_close = null;
		}
		if(bmpHand_close_top != null){
			bmpHand_close_top.recycle() ;
			bmpHand_close_top = null;
		}
		if(bmpPen != null){
			bmpPen.recycle() ;
			bmpPen = null;
			}
		if(bmpPenHard != null){
			bmpPenHard.recycle() ;
			bmpPenHard = null;
		}
		if(bmpPenEfect != null){
			bmpPenEfect.recycle() ;
			bmpPenEfect = null;
		}
		if(bmpFailure != null){
			bmpFailure.recycle() ;
			bmpFailure = null;
		}
		if(bmphand2_Left != null){
			bmphand2_Left.recycle() ;
			bmphand2_Left = null;
		}
		if(bmphand2_Right != null){
			bmphand2_Right.recycle() ;
			bmphand2_Right = null;
		}
		if(bmpCatch_Zone != null){
			bmpCatch_Zone.recycle() ;
			bmpCatch_Zone = null;
		}
		if(bmpdesk != null){
			bmpdesk.recycle() ;
			bmpdesk = null;
		}
		if(bmpStart_text != null){
			bmpStart_text.recycle() ;
			bmpStart_text = null;
		}
		if(bmpWhite_out != null){
			bmpWhite_out.recycle() ;
			bmpWhite_out = null;
		}
		if(bmpExcellent != null){
			bmpExcellent.recycle() ;
			bmpExcellent = null;
		}
		if(bmpGreat != null){
			bmpGreat.recycle() ;
			bmpGreat = null;
		}
	}
	//取得ステージ インタフェース
    public void setStage(int stage){
    	// Must be set before the first onDraw, since ReadBitMap and UpDate choose the pen, desk
    	// and fall speed from it.
    	stage_number = stage;
    }
    //リターンスコア インタフェース
    public int getScore(){ 
    	// Copies stage_score on each call: stage_number after a result of 2 or 3, 0 on a view that
    	// has not rated one.
    	result_score = stage_score;
    	return result_score; 
    } 
    //リターンレビュー インタフェース
    public int getRev(){ 
    	// Reports result: 5 until judged, 0 after a miss, otherwise the value Touch.CatchRank
    	// returned, where onDraw shows 2 as great and 3 as excellent.
    	stage_rev = result;
		return stage_rev; 
	}
    //リターンレビュー インタフェース
    public int getRevNum(){ 
    	stage_rev_num = stage_number;
		return stage_rev_num; 
	}
	//サウンド
    public boolean getSoundFlg() { return SoundFlg; }
    //サウンド_2
    public void setSoundFlg(boolean r) { SoundFlg = r ; }
    //インターフェイス
    public void setOnSettingListener(OnSettingListener listener) {
    	// OnSettingEvent, called on a tap in the result state, skips the callback when no listener
    	// is set.
    	onSettingListener = listener;
    }
	private void OnSettingEvent() {
        if(onSettingListener != null) {
        	onSettingListener.onSetting();
        }
    }

    public interface OnSettingListener {
        void onSetting();
    }
}
