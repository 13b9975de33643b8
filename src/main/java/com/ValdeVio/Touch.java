/*
 * Grades a touch by its squared distance from the pen point: 3 inside GreatZone, 2 inside GoodZone
 * only, otherwise 0, also kept in ResultData.
 */
package com.ValdeVio;

public class Touch {
	int		ResultData;
	public void Touch(){};

	//判定処理　当たった位置を判定する
	public int CatchRank(int Pen_PosX,int Pen_PosY,
						  int GoodZone,
						   int GreatZone,int TouchX,int TouchY){
		// Squares avoid a square root, e.g. offset (3,4) gives 25, so GoodZone 5 still counts.
		if((TouchX-Pen_PosX)*(TouchX-Pen_PosX)+(TouchY-Pen_PosY)*(TouchY-Pen_PosY)<=GoodZone*GoodZone){
			//タッチ範囲内
			 ResultData=2;
			if((TouchX-Pen_PosX)*(TouchX-Pen_PosX)+(TouchY-Pen_PosY)*(TouchY-Pen_PosY)<=GreatZone*GreatZone){
				//Great範囲
				 ResultData=3;
			}
		}else{
			//タッチ範囲外
			 ResultData=0;
		}
		
		return ResultData;
	}
}
