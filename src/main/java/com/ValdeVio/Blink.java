/*
 * A counter advanced once per call that reports whether a blinking item is in its visible phase,
 * its invisible phase or at the end of its cycle.
 */
package com.ValdeVio;

public class Blink {

	int BlinkFlg;//0->可視時間 1->不可視時間 2->一周
	int Time;
	int Flicker;//点滅カウント

	public void Blink(){
		BlinkFlg = 0;
		Time = 0;
		Flicker = 0;
	}
	//引数はループ時間
	public int BlinkMain(int VisibleTime,int InVisibleTime,int VisibleCnt){


		// Time advances first: with VisibleTime 3 and InVisibleTime 5, Time 0–2 gives 0, 3–5 gives
		// 1 and 6 gives 2, then the count restarts at 0.
		TimeManage();
		//可視時間
		if(Time >= 0 && Time < VisibleTime){
			BlinkFlg = 0;
		}
		//不可視時間
		if(Time >= VisibleTime && Time <= InVisibleTime){BlinkFlg = 1;}
		//一周
		if(Time > InVisibleTime ){BlinkFlg = 2;}

		return BlinkFlg;
	}

	private void TimeManage(){
		Time++;
	//一周を超えないためのロック
		if(BlinkFlg == 2){Time = 0;}
	}

	private void VisCnt(int VisibleCnt){
		Flicker--;
	}
}
